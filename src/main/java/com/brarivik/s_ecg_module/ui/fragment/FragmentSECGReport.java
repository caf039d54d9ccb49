/*
 * Shows one of two ECG report lists in a lazily loaded fragment, picked by the "report_type"
 * argument: "0" lists capture folders stored on the device for the signed-in user, and "1" pages
 * through records fetched from the server. initView builds the adapter and listeners for the
 * chosen type, and lazyInitBusiness starts the first load, so initView must run first. For a local
 * capture, the upload chain runs in order: copy the folder into staging, zip it, put the zip to
 * KS3 storage, create a server record, attach the file URL, delete the local copy, mark the record
 * complete, then ask the activity to reload. A RefreshItemEvent received while the fragment is
 * registered on EventBus replaces one remote row in place, using the position saved on the last
 * tap.
 */
package com.brarivik.s_ecg_module.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brarivik.base_module.SDKUtils;
import com.brarivik.base_module.http.BaseDataModel;
import com.brarivik.base_module.http.BaseResultModel;
import com.brarivik.base_module.http.DataHttpResultObserver;
import com.brarivik.base_module.http.ResultHttpResultObserver;
import com.brarivik.base_module.http.RetrofitClient;
import com.brarivik.base_module.http.SchedulersUtils;
import com.brarivik.base_module.ui.BaseLazyFragment;
import com.brarivik.base_module.utils.LogUtil;
import com.brarivik.base_module.utils.ToastUtils;
import com.brarivik.base_module.utils.ToolsFileOperation;
import com.brarivik.base_module.utils.ToolsZip;
import com.brarivik.s_ecg_module.R;
import com.brarivik.s_ecg_module.api.SECGApi;
import com.brarivik.s_ecg_module.bean.SECGLocalData;
import com.brarivik.s_ecg_module.bean.SECGModelUserRecord;
import com.brarivik.s_ecg_module.constant.ConstantQn;
import com.brarivik.s_ecg_module.event.RefreshItemEvent;
import com.brarivik.s_ecg_module.ui.activity.ActivitySECGReport;
import com.brarivik.s_ecg_module.ui.activity.ActivitySECGReportDetail;
import com.brarivik.s_ecg_module.ui.adapter.SECGReportAdapter;
import com.brarivik.s_ecg_module.ui.adapter.SECGReportLocalAdapter;
import com.brarivik.s_ecg_module.utils.KS3Tools;
import com.brarivik.s_ecg_module.utils.SPUtils;
import com.jakewharton.rxbinding2.view.RxView;
import com.ksyun.ks3.exception.Ks3Error;
import com.ksyun.ks3.services.handler.PutObjectResponseHandler;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 心电监测历史
 */

public class FragmentSECGReport extends BaseLazyFragment {
    /**
     * Pull-to-refresh and load-more container; it is disabled for the local list, so only the
     * remote list pages through it.
     */
    private SmartRefreshLayout mSlRefresh;
    private RecyclerView mRvReport;
    private SECGReportAdapter secgReportAdapter;
    private SECGReportLocalAdapter secgReportLocalAdapter;
    /**
     * Backing list shared with the remote adapter; each page is appended to it, and a pull refresh
     * clears it before the first page is fetched again.
     */
    private List<SECGModelUserRecord> modelUserRecordList = new ArrayList<>();
    /**
     * "0" selects the local list and "1" the remote list; any other value leaves both adapters
     * null, and every load method returns without doing anything.
     */
    private String reportType;
    private SECGModelUserRecord record;
    private SECGApi secgApi = RetrofitClient.getInstance().create(SECGApi.class);
    /**
     * Next page to request, starting at 1; it only advances after a full page arrives.
     */
    private int pageNo = 1;
    /**
     * A reply of exactly this many records is taken to mean more may follow: 20 records enables
     * load-more and moves to the next page, while 7 records ends paging.
     */
    private final static int PAGE_SIZE = 20;
    /**
     * Local records for the current user, rebuilt from storage on every call to getLocalDataList.
     */
    private List<SECGLocalData> secgLocalDataList=new ArrayList<>();
    /**
     * Bound to the looper of the thread that constructs the fragment; KS3 callbacks post through
     * it to touch the dialog and toasts.
     */
    private Handler mHandler=new Handler();
    /**
     * Read again by refreshItem to find which row a RefreshItemEvent should replace.
     */
    private int selectPos;//选中点击记录报告位置

    /**
     * The type is stored under "report_type" and read back from the arguments in both initView and
     * lazyInitBusiness.
     */
    public static FragmentSECGReport newInstance(String reportType) {
        FragmentSECGReport fragmentCardiogramReport = new FragmentSECGReport();
        Bundle arguments = new Bundle();
        arguments.putString("report_type",reportType);
        fragmentCardiogramReport.setArguments(arguments);
        return fragmentCardiogramReport;
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_secg_report_list;
    }

    @Override
    public void initView(View view) {
        // Paired with the unregister call in onDestroy; events are only acted on for the remote
        // list.
        EventBus.getDefault().register(this);
        Bundle arguments = getArguments();
        if (null != arguments) {
            reportType = arguments.getString("report_type");
        }
        mRvReport = view.findViewById(R.id.rv_report);
        mSlRefresh = view.findViewById(R.id.sl_refresh);
        mRvReport.setLayoutManager(new LinearLayoutManager(getContext()));
        // With no type, the RecyclerView gets a layout manager but no adapter.
        if (!TextUtils.isEmpty(reportType)) {
            switch (reportType) {
                case "0":
                    // Local data comes from storage, not paging, so pull gestures are turned off;
                    // reLoadData reloads this list directly instead.
                    mSlRefresh.setEnabled(false);
                    secgReportLocalAdapter = new SECGReportLocalAdapter(R.layout.item_secg_report_local, secgLocalDataList);
                    secgReportLocalAdapter.setEmptyView(R.layout.view_list_empty, mRvReport);
                    secgReportLocalAdapter.setOnItemChildClickListener((adapter, view1, position) -> {
                        if (R.id.btn_confirm == view1.getId()) {
                            // Each tap uploads the capture shown at the tapped position.
                            //上传本地文件到服务器
                            uploadFile(secgLocalDataList.get(position));
                        }
                    });
                    secgReportLocalAdapter.bindToRecyclerView(mRvReport);
                    break;
                case "1":
                    //初始化远程列表
                    secgReportAdapter = new SECGReportAdapter(R.layout.item_secg_report, modelUserRecordList);
                    secgReportAdapter.setEmptyView(R.layout.view_list_empty, mRvReport);
                    secgReportAdapter.setOnItemChildClickListener((adapter, view1, position) -> {
                        // Guards against a tap on a row whose entry was cleared by a refresh that
                        // has not repopulated the list yet.
                        if (modelUserRecordList.size() <= position) return;
                        if (view1.getId() == R.id.ll_report) {
                            //当前点击记录
                            selectPos=position;
                            // The tapped record and its position are kept so a later
                            // RefreshItemEvent for it can swap the row in place.
                            record = modelUserRecordList.get(selectPos);
                            ActivitySECGReportDetail.newInstance(getActivity(), record.getId().toString(), record.getMeasureDoctorState());
                        }
                    });
                    //刷新监听
                    mSlRefresh.setOnRefreshListener(refreshLayout -> {
                        // Resetting the page and clearing the list before querying makes the first
                        // page replace the list instead of being appended to old rows.
                        pageNo=1;
                        modelUserRecordList.clear();
                        queryRecordList();
                    });
                    //加载监听
                    mSlRefresh.setOnLoadMoreListener(refreshLayout -> queryRecordList());
                    secgReportAdapter.bindToRecyclerView(mRvReport);
                    break;
            }

        }
    }

    @Override
    protected void lazyInitBusiness() {
        // The adapters used by the load calls below are created in initView, so this must run
        // after it.
        Bundle arguments = getArguments();
        if (null != arguments) {
            reportType = arguments.getString("report_type");
        }
        if (TextUtils.isEmpty(reportType)) return;
        switch (reportType) {
            case "0":
                getLocalDataList();
                break;
            case "1":
                //显示进度条
                ((ActivitySECGReport)getActivity()).showProgressDialog();
                queryRecordList();
                break;
        }
    }

    /**
     * 按报告类型重新加载远程或本地数据源
     */
    public void reLoadData() {
        if (TextUtils.isEmpty(reportType)) return;
        switch (reportType) {
            case "0":
                getLocalDataList();
                break;
            case "1":
                // autoRefresh fires the refresh listener set in initView, which resets pageNo and
                // clears the list before querying.
                mSlRefresh.autoRefresh();
                break;
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshItem(RefreshItemEvent refreshItemEvent){
        if (TextUtils.isEmpty(reportType)) return;
        // Only the remote list holds records addressed by id, so events are ignored for the local
        // list.
        if("1".equals(reportType)){
            queryRecordItem(refreshItemEvent.getId());

        }
    }
    /**
     * 查询记录单条记录
     * */
    private void queryRecordItem(String bindId){
        // Fetches one record by id and patches it into the list; if the patch can't be made, it
        // falls back to a full reload.
        secgApi.queryMobileUserXzRecord(bindId)
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new ResultHttpResultObserver<SECGModelUserRecord>() {
                    @Override
                    protected void onSuccess(BaseResultModel<SECGModelUserRecord> dataResultModel) {
                        final SECGModelUserRecord object = dataResultModel.getResultObject();
                        // Ids are compared as strings, so they match by value. Example: selectPos
                        // 3, with id 42 at that position and 42 in the reply, replaces entry 3. If
                        // a refresh has since put another id at position 3, or shortened the list,
                        // a full reload runs instead.
                        if (object != null && selectPos < modelUserRecordList.size()
                                && String.valueOf(modelUserRecordList.get(selectPos).getId()).equals(String.valueOf(object.getId()))) {
                            //更新页面数据代替刷新
                            modelUserRecordList.set(selectPos,object);
                            secgReportAdapter.notifyDataSetChanged();
                        }else{
                            reLoadData();
                        }
                    }

                    @Override
                    protected void onFail(String errorMessage) {
                        // Any failure to fetch the single record also falls back to reloading the
                        // whole list.
                        reLoadData();
                    }
                });
    }

    /**
     * 加载远程报告列表
     */
    private void queryRecordList() {
        // Requests pageNo with PAGE_SIZE entries for the current user, using the fixed code "ZD"
        // and numbers sent as strings.
        secgApi.queryMobileUserXzRecordList(SDKUtils.user_id,"ZD", String.valueOf(pageNo), String.valueOf(PAGE_SIZE))
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new ResultHttpResultObserver<List<SECGModelUserRecord>>() {
                    @Override
                    protected void onSuccess(BaseResultModel<List<SECGModelUserRecord>> dataResultModel) {
                        final List<SECGModelUserRecord> object = dataResultModel.getResultObject();
                        // A null result adds nothing and leaves load-more as it was, but the
                        // adapter is still notified.
                        if (object != null) {
                            modelUserRecordList.addAll(object);
                            // When the total is an exact multiple of 20, one more request returns
                            // an empty list, and only then is load-more disabled and the "all
                            // loaded" toast shown.
                            if (object.size() >= PAGE_SIZE) {
                                mSlRefresh.setEnableLoadMore(true);
                                pageNo++;
                            } else {
                                mSlRefresh.setEnableLoadMore(false);
                                ToastUtils.showToast("所有评估已加载完毕");
                            }
                        }
                        secgReportAdapter.notifyDataSetChanged();
                    }
                    @Override
                    protected void onFail(String errorMessage) {
                        ToastUtils.showToast(errorMessage);
                        // After a failure, load-more stays off until a pull refresh re-enables it
                        // with a full page.
                        mSlRefresh.setEnableLoadMore(false);
                    }
                    @Override
                    public void onFinish() {
                        // Both animations are finished because the same method serves pull refresh
                        // and load-more, and either may have started this request.
                        super.onFinish();
                        if(mSlRefresh!=null){
                            mSlRefresh.finishRefresh();
                            mSlRefresh.finishLoadMore();
                        }
                        if(mRvReport.getVisibility()==View.INVISIBLE){
                            mRvReport.setVisibility(View.VISIBLE);
                        }
                        // pageNo is still 1 only when the first page was short. Example: a refresh
                        // returning 5 records keeps pageNo at 1 and scrolls to the top, while 20
                        // records moves pageNo to 2 and skips the scroll.
                        if(pageNo==1&&modelUserRecordList.size()!=0){
                            mRvReport.scrollToPosition(0);
                        }
                        //关闭进度条
                        ((ActivitySECGReport)getActivity()).closeProgressDialog();
                    }
                });
    }

    /**
     * 读取本地心电采集数据
     */
    private void getLocalDataList() {
        // Clearing first lets repeated reloads rebuild the list without duplicating entries.
        secgLocalDataList.clear();//清空本地列表
        // The stored list holds captures for all accounts; only entries whose user id equals the
        // signed-in user are kept, and entries without a user id are skipped.
        List<SECGLocalData> localDataList = SPUtils.getDataList(getContext(), "file_name_secg_data", "key_local_secg_data", SECGLocalData.class);
        for(SECGLocalData model:localDataList){
            if(!TextUtils.isEmpty(model.getUserId())){
                if(SDKUtils.user_id.equals(model.getUserId())){
                    //匹配当前登录账号的缓存数据
                    secgLocalDataList.add(model);
                }
            }
        }
        // The adapter only exists after initView has run for type "0".
        if (secgReportLocalAdapter != null) {
            secgReportLocalAdapter.notifyDataSetChanged();
        }

    }

    /**
     * 打包采集数据并上传
     */
    private void uploadFile(SECGLocalData secgLocalData) {
        // Staging, copying and zipping run synchronously here; any exception closes the dialog and
        // shows the failure toast, while KS3 errors arrive through the response handler instead.
        try {
            //显示进度条
            ((ActivitySECGReport)getActivity()).showProgressDialog("开始上传文件");
            //拷贝采集文件数据到内部目录
            String pathDir = ToolsFileOperation.obtainAppRootPath() + File.separator + "paxz_ecg_data";
            //删除原有的拷贝文件
            ToolsFileOperation.deleteFile(new File(pathDir));
            //创建文件夹
            ToolsFileOperation.createFolder(pathDir);
            //拷贝文件
            File dataDir=new File(secgLocalData.getPath());
            // If the stored path is not a directory, nothing is copied and an empty folder is
            // zipped.
            if(dataDir.isDirectory()){
                for(File f:dataDir.listFiles()){
                    ToolsFileOperation.copyFile(f.getPath(),pathDir + File.separator + f.getName());
                }
            }
            //对文件夹进行压缩zip
            String zipPath = ToolsFileOperation.obtainAppRootPath() + File.separator + "paxz_ecg_data.zip";
            ToolsZip.ZipFolder(pathDir, zipPath);
            //上传到KS3
            uploadFileToKS(zipPath,secgLocalData);
        } catch (Exception e) {
            e.printStackTrace();
            ((ActivitySECGReport)getActivity()).closeProgressDialog();
            ToastUtils.showImageToast("人工智能云平台文件上传失败", R.drawable.paxz_icon_secg_toast_notice);
        }
    }
    /**
     * Builds a handler whose callbacks post UI work through mHandler, then starts the upload with
     * the capture's metadata.
     */
    private void uploadFileToKS(String filepath ,SECGLocalData secgLocalData) {
        PutObjectResponseHandler putObjectResponseHandler = new PutObjectResponseHandler() {
            @Override
            public void onTaskProgress(double v) {
                // Progress is truncated to a whole number, so 37.8 shows as "37%".
                final String p = (int) v + "";
                LogUtil.v("uploadFileToKS -- onTaskProgress" + " : " + "上传文件中，完成进度：" + p);
                // Each progress tick updates the same dialog text through the handler; the null
                // check skips updates once the fragment has no activity.
                mHandler.post(() -> {
                    if (getActivity() != null) {
                        ((ActivitySECGReport)getActivity()).showProgressDialog("人工智能云平台文件上传进度："+p+"%");
                    }
                });
            }
            @Override
            public void onTaskCancel() {
                LogUtil.v("uploadFileToKS -- onTaskCancel" + " " + "。。。 ");
                mHandler.post(() -> {
                    if (getActivity() != null) {
                        ((ActivitySECGReport) getActivity()).closeProgressDialog();
                    }
                });
            }
            @Override
            public void onTaskFailure(int arg0, Ks3Error error, Header[] arg2, String arg3, Throwable arg4) {
                LogUtil.v("uploadFileToKS -- onTaskFailure" + " : " + "人工智能云平台文件上传失败" + error.getErrorCode() + error.getErrorMessage());
                mHandler.post(()->{
                    if (getActivity() != null) {
                        ((ActivitySECGReport) getActivity()).closeProgressDialog();
                    }
                    ToastUtils.showImageToast("人工智能云平台文件上传失败", R.drawable.paxz_icon_secg_toast_notice);
                });

            }
            @Override
            public void onTaskFinish() {
                LogUtil.v("uploadFileToKS -- onTaskFinish" + " " + "。。。 ");
            }
            @Override
            public void onTaskStart() {
                LogUtil.v("uploadFileToKS -- onTaskStart" + " " + "。。。 ");
            }
            @Override
            public void onTaskSuccess(int arg0, Header[] arg1) {
                LogUtil.v("uploadFileToKS -- onTaskSuccess" + " " + "。。。arg0 ： " + arg0 + ", Headers: " + arg1);
                mHandler.post(()->{
                    if (getActivity() == null) return;
                    ToastUtils.showImageToast("人工智能云平台文件上传成功", 0);
                    //上传结果
                    uploadResult(secgLocalData);

                    // The second toast is posted 200 ms later so it shows after the success toast.
                    mHandler.postDelayed(()-> ToastUtils.showImageToast("人工智能云平台智能诊断分析中请等待！", 0),200);
                });
            }
        };
        // Metadata attached to the stored object: bind id, start and end times, target bucket and
        // remote name; the patient description is sent empty.
        Map fileMetaInfo=new HashMap();
        fileMetaInfo.put("device_bind_id",String.valueOf(secgLocalData.getBind_id()));
        fileMetaInfo.put("data_record_start_time",""+secgLocalData.getData_record_start_time());
        fileMetaInfo.put("data_record_end_time",""+secgLocalData.getData_record_end_time());
        fileMetaInfo.put("patient_desc","");
        fileMetaInfo.put("data_record_bucket",ConstantQn.BUCKET_NAME);
        fileMetaInfo.put("data_record_remote_name",secgLocalData.getData_record_remote_name());
        LogUtil.e(secgLocalData.toString());
        // The remote name is used as the object key here, and the same name is reused by
        // uploadResult and to build the file URL.
        KS3Tools.uploadFileToKS(filepath,secgLocalData.getData_record_remote_name(),putObjectResponseHandler,fileMetaInfo);
    }



    /**
     * 总后台数据上传
     * @param secgLocalData 本地采集数据
     */
    private void uploadResult(SECGLocalData secgLocalData) {
        // Creates the server record for the capture; the dialog text switches to the upload
        // message on subscribe, and the returned record id is passed to updateXzRecordMeasureFile.
        secgApi.uploadXzRecord(SDKUtils.user_id,"ZD",secgLocalData.getBtDeviceName(),secgLocalData.getData_record_remote_name(),secgLocalData.getData_record_start_time(),secgLocalData.getData_record_end_time())
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .doOnSubscribe(disposable -> {((ActivitySECGReport)getActivity()).showProgressDialog("上传记录…");})
                .subscribe(new ResultHttpResultObserver<SECGModelUserRecord>() {
                    @Override
                    protected void onSuccess(BaseResultModel<SECGModelUserRecord> dataResultModel) {
                        SECGModelUserRecord model =dataResultModel.getResultObject();
                        if(model!=null){
                            // The file URL is a fixed prefix followed by the same remote name used
                            // as the storage key.
                            updateXzRecordMeasureFile(String.valueOf(model.getId()),"http://files.example/"+secgLocalData.getData_record_remote_name(),secgLocalData);
                        }
                    }

                    @Override
                    protected void onFail(String errorMessage) {
                        ((ActivitySECGReport)getActivity()).closeProgressDialog();
                        ToastUtils.showImageToast(errorMessage, 0);
                    }
                });
    }

    /**
     * 更新用户报告地址url
     *
     */
    private void updateXzRecordMeasureFile(String userRecordId, String url, SECGLocalData secgLocalData) {
        // Attaches the uploaded file URL to the new record; local cleanup only runs after this
        // call succeeds.
        secgApi.updateXzRecordFile(SDKUtils.user_id, userRecordId, url)
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new ResultHttpResultObserver<String>() {
                    @Override
                    protected void onSuccess(BaseResultModel<String> dataResultModel) {
                        //删除本地的采集文件夹
                        ToolsFileOperation.deleteFile(new File(secgLocalData.getPath()));
                        //删除本地配置
                        secgLocalDataList.remove(secgLocalData);
                        // Removes the capture from the full stored list so the removed capture
                        // stays gone after restart and other cached captures are kept.
                        List<SECGLocalData> allDataList = SPUtils.getDataList(getContext(), "file_name_secg_data", "key_local_secg_data", SECGLocalData.class);
                        // Iterating backwards keeps indices of unchecked entries stable while
                        // removing; entries are matched by path because the stored list is freshly
                        // read from storage.
                        for (int i = allDataList.size() - 1; i >= 0; i--) {
                            if (TextUtils.equals(allDataList.get(i).getPath(), secgLocalData.getPath())) {
                                allDataList.remove(i);
                            }
                        }
                        // Writing back the filtered list keeps other captures, including those of
                        // other accounts, in storage.
                        SPUtils.setDataList(getContext(),"file_name_secg_data","key_local_secg_data",allDataList);
                        //刷新列表
                        secgReportLocalAdapter.notifyDataSetChanged();
                        //更新采集流程完毕返回成功后关闭弹窗
                        updateXzRecordComplete(secgLocalData);
                    }
                    @Override
                    protected void onFail(String errorMessage) {
                        ((ActivitySECGReport)getActivity()).closeProgressDialog();
                        ToastUtils.showImageToast(errorMessage, 0);
                    }
                });
    }

    /**
     * 更新采集流程完毕
     *
     * @param secgLocalData 本地采集数据
     */
    private void updateXzRecordComplete(SECGLocalData secgLocalData) {
        // Marks the record complete using the capture's bind id; this is the last step of the
        // upload chain.
        secgApi.updateXzRecordComplete(String.valueOf(secgLocalData.getBind_id()))
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new DataHttpResultObserver<String>() {
                    @Override
                    protected void onSuccess(BaseDataModel<String> dataResultModel) {
                        ((ActivitySECGReport) getActivity()).closeProgressDialog();
                        ((ActivitySECGReport) getActivity()).reloadNetFgData();

                    }

                    @Override
                    protected void onFail(String errorMessage) {
                        ((ActivitySECGReport) getActivity()).closeProgressDialog();
                        ToastUtils.showImageToast(errorMessage, 0);
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the subscriber registered in initView so no RefreshItemEvent reaches a
        // destroyed fragment.
        EventBus.getDefault().unregister(this);
    }
}

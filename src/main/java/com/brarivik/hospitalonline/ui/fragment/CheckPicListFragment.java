/*
 * Shows a paged list of check pictures for one category, read from the "check_pic_tag" argument,
 * and lets the user delete pictures or upload a new one. onVisible is the single loader: refresh,
 * load-more and a finished upload all reset or move page and call it again. An upload is a
 * two-step chain: uploadCertImg sends the file and gets a file_key, then uploadResult attaches
 * that key to the category and reloads from page 1. mList is shared state: pages are appended to
 * it, it is handed to the adapter, and deletes remove from it by position.
 */
package com.brarivik.hospitalonline.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.brarivik.base_module.SDKUtils;
import com.brarivik.base_module.http.BaseDataModel;
import com.brarivik.base_module.http.BaseResultModel;
import com.brarivik.base_module.http.DataHttpResultObserver;
import com.brarivik.base_module.http.ResultHttpResultObserver;
import com.brarivik.base_module.http.SchedulersUtils;
import com.brarivik.base_module.utils.LogUtil;
import com.brarivik.base_module.utils.ToastUtils;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.bean.CheckPicDetail;
import com.brarivik.hospitalonline.bean.CheckPicListBean;
import com.brarivik.hospitalonline.bean.UploadImgResult;
import com.brarivik.hospitalonline.bean.event.ImageSelectEvent;
import com.brarivik.hospitalonline.ui.adapter.PicListAdapter;
import com.brarivik.hospitalonline.ui.base.BaseDialogFragment;
import com.brarivik.hospitalonline.ui.base.BaseFragment;
import com.brarivik.hospitalonline.ui.dialog.BrarivikProgressDialog;
import com.brarivik.hospitalonline.ui.dialog.NoticeDialog;
import com.brarivik.hospitalonline.utils.ImageUtils;
import com.brarivik.hospitalonline.utils.PaxzUtils;
import com.jakewharton.rxbinding2.view.RxView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CheckPicListFragment extends BaseFragment {
    @BindView(R.id.refresh)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.pic_recycler)
    RecyclerView recyclerView;
    @BindView(R.id.btn_upload)
    Button btnUpload;
    private PicListAdapter listAdapter;
    /**
     * Category key read from the arguments on every onVisible call; it is both the query filter
     * and the category sent with each upload, and nothing loads while it is empty.
     */
    private String picTag;
    /**
     * One-based page number, advanced before a load-more request and rolled back in onFail so a
     * retry asks for the same page.
     */
    private int page = 1;
    /**
     * Page size sent with each list request.
     */
    private int rows = 20;
    /**
     * Holds every loaded page in order; it is given to the adapter by setNewData, and delete
     * success removes from it by adapter position.
     */
    private List<CheckPicListBean> mList = new ArrayList<>();
    //加载
    private BrarivikProgressDialog loadingDialog;

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_check_pic_list_layout;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        //加载框
        initLoadingDialog();

        listAdapter = new PicListAdapter(R.layout.view_pic_list_item_layout);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.view_check_pic_list_empty_layout, null, false);
        listAdapter.setEmptyView(emptyView);
        recyclerView.setAdapter(listAdapter);

        // The delete icon asks for confirmation before deleting, and the image opens a preview of
        // the picture's network URL.
        listAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            CheckPicListBean bean = (CheckPicListBean) adapter.getData().get(position);
            if (bean != null) {
                if (view.getId() == R.id.grid_item_check_pic_delete_tv) {
                    NoticeDialog.builder()
                            .setNotice("你确定要删除这张照片吗")
                            .showDialog(getFragmentManager(), new BaseDialogFragment.OnDialogClickListener() {
                                @Override
                                public void onConfirmClick(Dialog dialog) {
                                    // position is the one captured when the icon was tapped, so
                                    // the later local removal targets that row.
                                    deleteImg(bean.getId(), position);
                                    dialog.dismiss();
                                }

                                @Override
                                public void onCancelClick(Dialog dialog) {
                                    dialog.dismiss();
                                }
                            });
                }

                if (view.getId() == R.id.grid_item_check_pic_img_iv) {
                    ImageUtils.previewNetPhoto(getBaseActivity(), bean.getPic_img());
                }
            }
        });

        // Both gestures reuse onVisible as the fetch: refresh restarts at page 1, load-more asks
        // for the next page.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                onVisible();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                onVisible();
            }
        });

        // Only the first tap in any one-second window opens the picker; further taps in that
        // second are dropped.
        RxView.clicks(btnUpload).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            ImageUtils.choosePhoto(this, 1, false, null);
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so any OK result is read as a picker selection; only
        // the first item's compressed path is uploaded.
        if (resultCode == Activity.RESULT_OK) {
            List<LocalMedia> mSelectList = PictureSelector.obtainMultipleResult(data); //选择结果回调
            if (mSelectList.size() != 0) {
                String path = mSelectList.get(0).getCompressPath(); //图片压缩路径
                uploadCertImg(path);
            }
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        Bundle bundle = getArguments();
        if (bundle != null) {
            picTag = bundle.getString("check_pic_tag");
        }
        LogUtil.e("类型：" + picTag);
        if (!TextUtils.isEmpty(picTag)) {
            showLoadingDialog();
            // Example with rows 20 and a total of 45: page 1 loads 20, page 2 brings mList to 40,
            // page 3 to 45.
            PaxzUtils.getPaxzApi().getCheckPicDetail(picTag, page, rows)
                    .compose(bindToLifecycle())
                    .compose(SchedulersUtils.applySchedulers())
                    .subscribe(new ResultHttpResultObserver<CheckPicDetail>() {
                        @Override
                        protected void onSuccess(BaseResultModel<CheckPicDetail> model) {
                            CheckPicDetail detail = model.getResultObject();
                            // When detail is null, mList and the adapter are left as they are. A
                            // total of 0 on page 1 empties the list.
                            if (detail != null && detail.getTotal() > 0) {
                                List<CheckPicListBean> list = detail.getRows();
                                if (page == 1) {
                                    mList.clear();
                                }
                                mList.addAll(list);
                                // Load-more stays enabled while fewer items are held than the
                                // server total; in the example it turns off once mList reaches 45.
                                refreshLayout.setEnableLoadMore(mList.size() >= detail.getTotal() ? false : true);
                                listAdapter.setNewData(mList);
                            } else if (detail != null && page == 1) {
                                mList.clear();
                                listAdapter.setNewData(mList);
                            }
                        }

                        @Override
                        protected void onFail(String message) {
                            // Undoes the increment from onLoadMore so the failed page is requested
                            // again next time; page 1 is never reduced.
                            if (page > 1) {
                                page--;
                            }
                            ToastUtils.showToast(message);
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            if (refreshLayout != null) {
                                refreshLayout.finishRefresh();
                                refreshLayout.finishLoadMore();
                            }
                            closeLoadingDialog();
                        }
                    });
        }
    }

    public void initLoadingDialog() {
        loadingDialog = new BrarivikProgressDialog(getContext());
        loadingDialog.setMessage(getString(R.string.loading));
    }

    /**
     * Does not reset the message, so after showLoadingDialog(String) the last message set stays
     * for later calls.
     */
    public void showLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.show();
        }
    }

    public void showLoadingDialog(String msg) {
        if (loadingDialog != null) {
            loadingDialog.setMessage(msg);
            loadingDialog.show();
        }
    }

    /**
     * Calling it when the dialog is closed or was never created does nothing.
     */
    public void closeLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.cancel();
        }
    }

    //上传选中的图片
    private void uploadCertImg(String path) {
        // An empty or null path does nothing.
        if (!TextUtils.isEmpty(path)) {
            Map<String, RequestBody> map = new HashMap<>();
            File file = new File(path);
            //防止图片过大，再进行判断大小
            if (file.length() > 10 * 1024 * 1024) {
                ToastUtils.showToast("照片大小不得超过10M");
                return;
            }
            RequestBody body_file = RequestBody.create(MediaType.parse("image/png"), file);
            // The key embeds quote characters and the file name, e.g. photo.jpg gives
            // file0";filename="photo.jpg, so a part header written as name="key" also carries the
            // filename.
            map.put("file0\";filename=\"" + file.getName(), body_file);
            // This dialog stays open through the second step and is closed in uploadResult's
            // onFinish; if the upload itself fails, onFail closes it instead.
            showLoadingDialog("解析中...");
            PaxzUtils.getPaxzApi().uploadImg(map).compose(bindToLifecycle()).compose(SchedulersUtils.applySchedulers())
                    .subscribe(new DataHttpResultObserver<UploadImgResult>() {
                        @Override
                        protected void onSuccess(BaseDataModel<UploadImgResult> model) {
                            UploadImgResult result = model.getData();
                            if (result != null) {
                                // The server's file_key is what ties the stored file to picTag in
                                // the second request.
                                uploadResult(result.getFile_key());
                            }
                        }

                        @Override
                        protected void onFail(String message) {
                            ToastUtils.showToast(message);
                            closeLoadingDialog();
                        }
                    });
        }
    }

    private void uploadResult(String file_key) {
        LogUtil.e("类型：" + picTag);
        // Sends the shared static user id from SDKUtils together with the current category and the
        // key.
        PaxzUtils.getPaxzApi().uploadResult(SDKUtils.user_id, picTag, file_key)
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new ResultHttpResultObserver<String>() {
                    @Override
                    protected void onSuccess(BaseResultModel<String> model) {
                        ToastUtils.showToast(model.getResultMessage());
                        // Reloads from page 1 so the new picture appears in a list rebuilt from
                        // the server.
                        page = 1;
                        onVisible();
                    }

                    @Override
                    protected void onFail(String message) {
                        ToastUtils.showToast(message);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        closeLoadingDialog();
                    }
                });
    }

    /**
     * On success the row is removed locally without refetching the list.
     */
    final void deleteImg(Long pic_id, int position) {
        showLoadingDialog();
        PaxzUtils.getPaxzApi().deleteImg(pic_id)
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new ResultHttpResultObserver<String>() {
                    @Override
                    protected void onSuccess(BaseResultModel<String> model) {
                        // Removes by the position captured at click time, keeping mList and the
                        // adapter rows in step.
                        mList.remove(position);
                        listAdapter.notifyItemRemoved(position);
                        ToastUtils.showToast(model.getResultMessage());
                    }

                    @Override
                    protected void onFail(String message) {
                        ToastUtils.showToast(message);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        closeLoadingDialog();
                    }
                });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImageSelect(ImageSelectEvent event) {
        if (event != null) {
            uploadCertImg(event.getImagePath());
        }
    }
}

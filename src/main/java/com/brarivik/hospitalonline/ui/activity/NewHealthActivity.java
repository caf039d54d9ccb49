/*
 * Health-education home screen. initData fetches one home-page payload, and its three lists fill a
 * grid of categories plus two media grids, recent and recommended. Tapping a category opens the
 * department page for its type. Tapping a media item records a click on the server and opens the
 * item by its file extension: as a document, an image preview, or in SimplePlayer. The search
 * field, clear text, live icon and back button each act on their own, and button taps are
 * throttled to one per second.
 */
package com.brarivik.hospitalonline.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.bean.ClassifyItemBean;
import com.brarivik.hospitalonline.bean.HealthHomeBean;
import com.brarivik.hospitalonline.bean.HealthVideo;
import com.brarivik.hospitalonline.http.api.UserApi;
import com.brarivik.hospitalonline.http.config.BaseCallModel;
import com.brarivik.hospitalonline.http.config.HttpResultObserver;
import com.brarivik.hospitalonline.http.config.RetrofitClient;
import com.brarivik.hospitalonline.http.config.SchedulersUtils;
import com.brarivik.hospitalonline.ui.adapter.CommonVideoAdapter;
import com.brarivik.hospitalonline.ui.adapter.HealthClassifyAdapter;
import com.brarivik.hospitalonline.ui.base.BaseActivity;
import com.brarivik.hospitalonline.utils.FileTypeUtil;
import com.brarivik.hospitalonline.utils.FileUtils;
import com.brarivik.hospitalonline.utils.ImageUtils;
import com.brarivik.hospitalonline.utils.ToastUtils;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 健康宣教界面
 */
public class NewHealthActivity extends BaseActivity {

    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv_classify)
    RecyclerView rvClassify;
    @BindView(R.id.rv_new)
    RecyclerView rvNew;
    @BindView(R.id.rv_recommend)
    RecyclerView rvRecommend;
    @BindView(R.id.iv_live)
    ImageView ivLive;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.tv_clear)
    TextView tvClear;

    private UserApi mApi = RetrofitClient.getInstance().create(UserApi.class);

    /**
     * All three adapters are created in initView and refilled by updateView, which replaces their
     * data wholesale.
     */
    private HealthClassifyAdapter classifyAdapter;
    private CommonVideoAdapter newVideoAdapter;
    private CommonVideoAdapter recommendAdapter;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_new_health_layout;
    }

    //页面级别
    @Override
    protected int getPageLevel() {
        return 1;
    }

    @Override
    protected void initView() {
        tvTitle.setText(getTitle());

        /*分类数据*/
        classifyAdapter = new HealthClassifyAdapter(R.layout.view_health_classify_item_layout);
        // Each of the three grids shows three items per row.
        rvClassify.setLayoutManager(new GridLayoutManager(this, 3));
        rvClassify.setAdapter(classifyAdapter);
        classifyAdapter.setOnItemClickListener((adapter, view, position) -> {
            List<ClassifyItemBean> list = adapter.getData();
            // The position is checked against the current list size and the item against null, so
            // a tap that lands after the data has changed does nothing.
            if (list.size() > position) {
                ClassifyItemBean bean = list.get(position);
                // The category's type is passed to the department page under the key video_type.
                if (bean != null) {
                    //按类型跳转科室
                    ARouter.getInstance()
                            .build("/activity/health/dept")
                            .withInt("video_type", bean.getVodeo_type())
                            .navigation();
                }
            }
        });

        /*最新的数据*/
        newVideoAdapter = new CommonVideoAdapter(R.layout.view_health_common_video_layout);
        rvNew.setLayoutManager(new GridLayoutManager(this, 3));
        rvNew.setAdapter(newVideoAdapter);
        newVideoAdapter.setOnItemClickListener((adapter, view, position) -> {
            List<HealthVideo> list = adapter.getData();
            if (list.size() > position) {
                HealthVideo bean = list.get(position);
                // The click-count request is sent before the type is checked, so it fires even
                // when the item turns out to be of an unknown type.
                if (bean != null) {
                    //统计点击量
                    onVideoClick(bean.getId());
                    // The extension from FileUtils.getPerfix is tested against the document,
                    // image, then video or audio groups in that order, and the first group that
                    // matches decides how the item opens; if none match, only a toast is shown.
                    if (FileTypeUtil.fileType(FileUtils.getPerfix(bean.getVideo()))){
                        //跳转文件查看
                        ARouter.getInstance()
                                .build("/activity/tbs/pdf")
                                .withString("web_url", bean.getVideo())
                                .withString("web_title", bean.getTitle())
                                .navigation();
                    }else if (FileTypeUtil.imageType(FileUtils.getPerfix(bean.getVideo()))){
                        //查看图片
                        ImageUtils.previewNetPhoto(this, bean.getVideo());
                    }else if (FileTypeUtil.videoType(FileUtils.getPerfix(bean.getVideo()))
                            ||FileTypeUtil.audioType(FileUtils.getPerfix(bean.getVideo()))){
                        //播放
                        Intent intent = new Intent(this, SimplePlayer.class);
                        // SimplePlayer receives the URL, title and cover picture under the keys
                        // url, title and pic.
                        intent.putExtra("url", bean.getVideo());
                        intent.putExtra("title", bean.getTitle());
                        intent.putExtra("pic", bean.getPicture());
                        startActivity(intent);
                    }else {
                        ToastUtils.showToast(this, "未知类型");
                    }
                }
            }
        });

        /*推荐数据*/
        recommendAdapter = new CommonVideoAdapter(R.layout.view_health_common_video_layout);
        rvRecommend.setLayoutManager(new GridLayoutManager(this, 3));
        rvRecommend.setAdapter(recommendAdapter);
        // Same dispatch as the recent list: record the click, then open the item by its extension.
        recommendAdapter.setOnItemClickListener((adapter, view, position) -> {
            List<HealthVideo> list = adapter.getData();
            if (list.size() > position) {
                HealthVideo bean = list.get(position);
                if (bean != null) {
                    //统计点击量
                    onVideoClick(bean.getId());
                    if (FileTypeUtil.fileType(FileUtils.getPerfix(bean.getVideo()))){
                        //跳转文件查看
                        ARouter.getInstance()
                                .build("/activity/tbs/pdf")
                                .withString("web_url", bean.getVideo())
                                .withString("web_title", bean.getTitle())
                                .navigation();
                    }else if (FileTypeUtil.imageType(FileUtils.getPerfix(bean.getVideo()))){
                        //查看图片
                        ImageUtils.previewNetPhoto(this, bean.getVideo());
                    }else if (FileTypeUtil.videoType(FileUtils.getPerfix(bean.getVideo()))
                            ||FileTypeUtil.audioType(FileUtils.getPerfix(bean.getVideo()))){
                        //播放
                        Intent intent = new Intent(this, SimplePlayer.class);
                        intent.putExtra("url", bean.getVideo());
                        intent.putExtra("title", bean.getTitle());
                        intent.putExtra("pic", bean.getPicture());
                        startActivity(intent);
                    }else {
                        ToastUtils.showToast(this, "未知类型");
                    }
                }
            }
        });

        //清除搜索文字
        RxView.clicks(tvClear)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> etSearch.setText(null));
        //跳转直播
        RxView.clicks(ivLive)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> ARouter.getInstance()
                        .build("/activity/health/live/lise")
                        .navigation());
        //返回
        RxView.clicks(rlBack)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> finish());

        //点击搜索按钮搜索
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            // Only the keyboard's search action is handled here.
            if (actionId == EditorInfo.IME_ACTION_SEARCH){
                String content = etSearch.getText().toString().trim();
                // The text is trimmed first, so an entry of only spaces, e.g. "   ", becomes empty
                // and shows the prompt instead of opening the search page.
                if (TextUtils.isEmpty(content)){
                    ToastUtils.showToast(this, "请输入搜索视频");
                }else {
                    //搜索页
                    ARouter.getInstance()
                            .build("/activity/health/education")
                            .withString("search_key", content)
                            .navigation();
                }
                // Returning true consumes the search action whether or not a search was started.
                return true;
            }
            // Any other editor action returns false so the default handling runs.
            return false;
        });
    }

    @Override
    protected void initData() {
        // One request loads the whole screen; it is bound to the activity lifecycle and passed
        // through SchedulersUtils before the observer runs.
        mApi.getHomePage()
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new HttpResultObserver<HealthHomeBean>() {
                    @Override
                    protected void onSuccess(BaseCallModel<HealthHomeBean> model) {
                        HealthHomeBean result = model.getData();
                        // A null payload leaves all three grids as they were.
                        if (result != null){
                            updateView(result);
                        }
                    }

                    @Override
                    protected void onFail(String msg) {

                    }
                });
    }

    /**
     * setNewData replaces each adapter's list with the matching list from the payload.
     */
    private void updateView(HealthHomeBean result){
        classifyAdapter.setNewData(result.getType_list());
        newVideoAdapter.setNewData(result.getRecently_list());
        recommendAdapter.setNewData(result.getRecommend_list());
    }

    /**
     * Records one view of the item with the given id; the reply is ignored, and the request is
     * bound to the lifecycle so it is dropped if the activity ends first.
     */
    private void onVideoClick(int id){
        mApi.videoClick(id)
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new HttpResultObserver<String>() {
                    @Override
                    protected void onSuccess(BaseCallModel<String> model) {

                    }

                    @Override
                    protected void onFail(String msg) {

                    }
                });
    }
}

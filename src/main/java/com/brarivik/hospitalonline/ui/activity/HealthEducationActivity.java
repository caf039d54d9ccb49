/*
 * Shows a paged list of health education items, either filtered by video_type and type_id or, when
 * a search_key extra is present, found by search text. initData shows a loading dialog and fetches
 * the first page; pull-to-refresh resets page to 1 and clears the list, while load-more fetches
 * the next page. Both fetch methods append to healthVideoList, which the adapter shares, and
 * advance page only after a full page comes back. Tapping an item reports the click to the server,
 * then opens it by file extension as a document, an image preview or a player.
 */
package com.brarivik.hospitalonline.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.bean.HealthVideo;
import com.brarivik.hospitalonline.http.api.UserApi;
import com.brarivik.hospitalonline.http.config.BaseCallModel;
import com.brarivik.hospitalonline.http.config.HttpResultObserver;
import com.brarivik.hospitalonline.http.config.RetrofitClient;
import com.brarivik.hospitalonline.http.config.SchedulersUtils;
import com.brarivik.hospitalonline.ui.adapter.HealthEducationAdapter;
import com.brarivik.hospitalonline.ui.base.BaseActivity;
import com.brarivik.hospitalonline.utils.FileTypeUtil;
import com.brarivik.hospitalonline.utils.FileUtils;
import com.brarivik.hospitalonline.utils.ImageUtils;
import com.brarivik.hospitalonline.utils.ToastUtils;
import com.jakewharton.rxbinding2.view.RxView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class HealthEducationActivity extends BaseActivity {


    @Override
    protected int getPageLevel() {
        return 1;
    }

    private HealthEducationAdapter healthEducationAdapter;
    /**
     * Backing list shared by reference with healthEducationAdapter, so every change here must be
     * followed by notifyDataSetChanged.
     */
    private List<HealthVideo> healthVideoList = new ArrayList<>();
    private UserApi userApi = RetrofitClient.getInstance().create(UserApi.class);
    /**
     * 1-based page number for the next request; it moves forward only after a full page arrives.
     */
    private int page = 1;
    /**
     * Page size sent to the server and the test for whether more pages may exist: 10 items back
     * means page++ and load-more on, while 7 items means the end was reached.
     */
    private int rows = 10;
    @Autowired
    int type_id;
    @Autowired
    String dept_name;
    /**
     * A non-empty value makes every load use getSearchList instead of getVideoList.
     */
    @Autowired(name = "search_key")
    String video_search;
    @Autowired
    int video_type;
    @BindView(R.id.rv_video)
    RecyclerView rvVideo;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;

    @Override
    protected void initView() {
        // Falls back to the activity's own title when no dept_name was passed or it is empty.
        tvTitle.setText(TextUtils.isEmpty(dept_name) ? getTitle() : dept_name);
        // throttleFirst drops repeat taps within one second, so a double tap cannot trigger back
        // twice.
        RxView.clicks(rlBack)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    onBackPressed();
                });
        rvVideo.setLayoutManager(new LinearLayoutManager(this));
        healthEducationAdapter = new HealthEducationAdapter(R.layout.item_health_video, healthVideoList);
        healthEducationAdapter.setEmptyView(R.layout.view_list_empty, rvVideo);
        healthEducationAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // The size check skips a position beyond the list, which refresh empties before
            // refilling. Only taps on the ll_video child react.
            if (healthVideoList.size() > position && view.getId() == R.id.ll_video) {
                HealthVideo healthVideo = healthVideoList.get(position);
                if (healthVideo != null) {
                    // The click is reported before the type checks, whatever the file type turns
                    // out to be.
                    onVideoClick(healthVideo.getId());
                    // Extension checks run in order (document, image, then video or audio) and the
                    // first match wins. Any other extension only shows a toast.
                    if (FileTypeUtil.fileType(FileUtils.getPerfix(healthVideo.getVideo()))) {
                        ARouter.getInstance()
                                .build("/activity/tbs/pdf")
                                .withString("web_url", healthVideo.getVideo())
                                .withString("web_title", healthVideo.getTitle())
                                .navigation();
                    } else if (FileTypeUtil.imageType(FileUtils.getPerfix(healthVideo.getVideo()))) {
                        ImageUtils.previewNetPhoto(this, healthVideo.getVideo());
                    } else if (FileTypeUtil.videoType(FileUtils.getPerfix(healthVideo.getVideo())) || FileTypeUtil.audioType(FileUtils.getPerfix(healthVideo.getVideo()))) {
                        Intent intent = new Intent(this, SimplePlayer.class);
                        intent.putExtra("url", healthVideo.getVideo());
                        intent.putExtra("title", healthVideo.getTitle());
                        intent.putExtra("pic", healthVideo.getPicture());
                        startActivity(intent);
                    } else {
                        ToastUtils.showToast(this, "未知类型");
                    }

                }
            }
        });
        rvVideo.setAdapter(healthEducationAdapter);
        // Page and list are reset before fetching, so refreshed results replace the old items
        // instead of being appended to them.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            page = 1;
            healthVideoList.clear();
            healthEducationAdapter.notifyDataSetChanged();
            if (TextUtils.isEmpty(video_search)) {
                getVideoList();
            } else {
                getSearchList();
            }
        });
        // With auto load-more off, the next page loads only when the user pulls up, not on simply
        // reaching the bottom.
        refreshLayout.setEnableAutoLoadMore(false);
        // page is not reset here, so this requests the page that the last full response advanced
        // to.
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            if (TextUtils.isEmpty(video_search)) {
                getVideoList();
            } else {
                getSearchList();
            }
        });
    }

    @Override
    protected void initData() {
        // The list stays hidden until the first request's onFinish makes it visible.
        rvVideo.setVisibility(View.INVISIBLE);
        showLoadingDialog();
        if (TextUtils.isEmpty(video_search)) {
            getVideoList();
        } else {
            getSearchList();
        }
    }

    private void getSearchList() {
        userApi.getSearchList(video_search, page, rows)
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new HttpResultObserver<List<HealthVideo>>() {
                    @Override
                    protected void onSuccess(BaseCallModel<List<HealthVideo>> dataCallModel) {
                        List<HealthVideo> healthVideos = dataCallModel.getData();
                        // A full page suggests more data may follow. A short page, including an
                        // empty one, ends paging and disables load-more.
                        if (healthVideos.size() >= rows) {
                            page++;
                            refreshLayout.setEnableLoadMore(true);
                        } else {
                            ToastUtils.showToast(HealthEducationActivity.this, "所有内容已经加载完毕");
                            refreshLayout.setEnableLoadMore(false);
                        }
                        // Appended after the page decision, so refresh depends on the earlier
                        // clear to avoid duplicates.
                        healthVideoList.addAll(healthVideos);
                        healthEducationAdapter.notifyDataSetChanged();
                    }

                    @Override
                    protected void onFail(String s) {
                        ToastUtils.showToast(HealthEducationActivity.this, s);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (refreshLayout != null) {
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                        }
                        closeLoadingDialog();
                        if (rvVideo.getVisibility() == View.INVISIBLE) {
                            rvVideo.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    private void getVideoList() {
        // The third argument, which HealthLiveListActivity fills with a patient value, is left
        // null here.
        userApi.getVideoList(video_type, type_id, null, page, rows)
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new HttpResultObserver<List<HealthVideo>>() {
                    @Override
                    protected void onFail(String s) {
                        ToastUtils.showToast(HealthEducationActivity.this, s);
                    }

                    @Override
                    protected void onSuccess(BaseCallModel<List<HealthVideo>> dataCallModel) {
                        List<HealthVideo> healthVideos = dataCallModel.getData();
                        if (healthVideos.size() >= rows) {
                            page++;
                            refreshLayout.setEnableLoadMore(true);
                        } else {
                            ToastUtils.showToast(HealthEducationActivity.this, "所有内容已经加载完毕");
                            refreshLayout.setEnableLoadMore(false);
                        }
                        healthVideoList.addAll(healthVideos);
                        healthEducationAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (refreshLayout != null) {
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                        }
                        closeLoadingDialog();
                        if (rvVideo.getVisibility() == View.INVISIBLE) {
                            rvVideo.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Reports a view count to the server and ignores both the result and any failure, so opening
     * the item never waits on it.
     */
    private void onVideoClick(int id) {
        userApi.videoClick(id)
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new HttpResultObserver<String>() {
                    @Override
                    protected void onFail(String s) {

                    }

                    @Override
                    protected void onSuccess(BaseCallModel<String> dataCallModel) {

                    }
                });
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_health_education;
    }
}

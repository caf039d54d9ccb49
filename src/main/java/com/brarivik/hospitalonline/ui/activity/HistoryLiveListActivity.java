/*
 * Shows past live recordings as a three-column grid with pull-to-refresh and load-more. Both
 * gestures share getVideoList and differ only in how they move page. The response handler clears
 * the shared list for page 1, appends the rest, and hands the list to the adapter. A short page
 * ends paging, and a failed load-more rolls page back. Tapping an item routes it by file extension
 * to a PDF viewer, an image preview or the media player.
 */
package com.brarivik.hospitalonline.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.bean.HealthVideo;
import com.brarivik.hospitalonline.http.api.UserApi;
import com.brarivik.hospitalonline.http.config.BaseCallModel;
import com.brarivik.hospitalonline.http.config.HttpResultObserver;
import com.brarivik.hospitalonline.http.config.RetrofitClient;
import com.brarivik.hospitalonline.http.config.SchedulersUtils;
import com.brarivik.hospitalonline.ui.adapter.CommonVideoAdapter;
import com.brarivik.hospitalonline.ui.base.BaseActivity;
import com.brarivik.hospitalonline.utils.FileTypeUtil;
import com.brarivik.hospitalonline.utils.FileUtils;
import com.brarivik.hospitalonline.utils.ImageUtils;
import com.brarivik.hospitalonline.utils.ToastUtils;
import com.jakewharton.rxbinding2.view.RxView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class HistoryLiveListActivity extends BaseActivity {

    @BindView(R.id.rl_back)
    RelativeLayout rlBack;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private CommonVideoAdapter videoAdapter;

    private UserApi mApi = RetrofitClient.getInstance().create(UserApi.class);

    /**
     * The page to fetch next. Load-more increments it before the request and onFail undoes that
     * increment, so after an error it still points at the last page loaded.
     */
    private int page = 1;
    private int pageSize = 15;

    private List<HealthVideo> mList = new ArrayList<>();

    @Override
    protected int getPageLevel() {
        return 1;
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_common_list_layout;
    }

    @Override
    protected void initView() {
        tvTitle.setText(getTitle());
        videoAdapter = new CommonVideoAdapter(R.layout.view_health_common_video_layout);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(videoAdapter);
        videoAdapter.setEmptyView(R.layout.view_list_empty, recyclerView);
        // Items come from adapter.getData(). The size check skips a click whose position no longer
        // exists, and null entries are ignored.
        videoAdapter.setOnItemClickListener((adapter, view, position) -> {
            List<HealthVideo> list = adapter.getData();
            if (list.size() > position) {
                HealthVideo video = list.get(position);
                if (video != null) {
                    // The extension taken from the video URL selects the viewer. Checks run in the
                    // order PDF, image, then video or audio, and anything else only shows an
                    // "unknown type" toast.
                    if (FileTypeUtil.fileType(FileUtils.getPerfix(video.getVideo()))) {//pdf
                        ARouter.getInstance().build("/activity/tbs/pdf").withString("web_url", video.getVideo()).withString("web_title", video.getTitle()).navigation();
                    } else if (FileTypeUtil.imageType(FileUtils.getPerfix(video.getVideo()))) {//图片
                        ImageUtils.previewNetPhoto(this, video.getVideo());
                    } else if (FileTypeUtil.videoType(FileUtils.getPerfix(video.getVideo()))||FileTypeUtil.audioType(FileUtils.getPerfix(video.getVideo()))) {//视频或音频
                        Intent intent = new Intent(this, SimplePlayer.class);
                        intent.putExtra("url", video.getVideo());
                        intent.putExtra("title", video.getTitle());
                        intent.putExtra("pic", video.getPicture());
                        startActivity(intent);
                    } else {
                        ToastUtils.showToast(this, "未知类型");
                    }
                }
            }
        });
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Advances before fetching so that the request asks for the next page. onFail
                // steps back if the request fails.
                page += 1;
                getVideoList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh always restarts at page 1. onSuccess then clears mList before adding the
                // new rows.
                page = 1;
                getVideoList();
            }
        });
        RxView.clicks(rlBack)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe(o -> finish());
    }

    @Override
    protected void initData() {
        showLoadingDialog();
        getVideoList();
    }

    private void getVideoList() {
        // The fixed arguments 7, -1 and "1" are passed as they stand, together with the current
        // page and pageSize.
        mApi.getVideoList(7,-1,"1",page, pageSize)
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new HttpResultObserver<List<HealthVideo>>() {
                    @Override
                    protected void onSuccess(BaseCallModel<List<HealthVideo>> response) {
                        List<HealthVideo> list = response.getData();
                        if (page == 1) {
                            mList.clear();
                        }
                        // A batch smaller than pageSize is treated as the last one. With pageSize
                        // 15, a page of 15 keeps load-more enabled, and a page of 9 shows the "all
                        // loaded" toast and disables it. The response data must be non-null here,
                        // since size() is called on it.
                        if (list.size() < pageSize) {
                            ToastUtils.showToast(HistoryLiveListActivity.this, "所有内容已经加载完毕");
                            refreshLayout.setEnableLoadMore(false);
                        } else {
                            refreshLayout.setEnableLoadMore(true);
                        }
                        mList.addAll(list);
                        // The whole accumulated list is passed back to the adapter after each
                        // page, so the grid always shows every page loaded so far.
                        videoAdapter.setNewData(mList);
                    }

                    @Override
                    protected void onFail(String msg) {
                        // The rollback applies only past page 1. A failed refresh stays at page 1
                        // and keeps the rows already shown.
                        if (page > 1) {
                            page -= 1;
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        closeLoadingDialog();
                        if (refreshLayout != null) {
                            refreshLayout.finishLoadMore();
                            refreshLayout.finishRefresh();
                        }
                        if (recyclerView != null) {
                            recyclerView.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }
}

/*
 * Shows today's live broadcasts above a grid of up to three past items. Each onResume and each
 * pull-to-refresh calls getLiveList, which hides both sections and requests today's lives by date.
 * Its onFinish then chains getHistoryLive, which fills the history grid and resizes rvLive
 * depending on whether any live items came back. Tapping a live item with a pull stream opens the
 * live player; tapping a history item opens it by file extension, and the more button opens the
 * full history list.
 */
package com.brarivik.hospitalonline.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.bean.HealthLiveItemBean;
import com.brarivik.hospitalonline.bean.HealthVideo;
import com.brarivik.hospitalonline.http.api.UserApi;
import com.brarivik.hospitalonline.http.config.BaseCallModel;
import com.brarivik.hospitalonline.http.config.HttpResultObserver;
import com.brarivik.hospitalonline.http.config.RetrofitClient;
import com.brarivik.hospitalonline.http.config.SchedulersUtils;
import com.brarivik.hospitalonline.ui.adapter.CommonVideoAdapter;
import com.brarivik.hospitalonline.ui.adapter.HealthLiveAdapter;
import com.brarivik.hospitalonline.ui.base.BaseActivity;
import com.brarivik.hospitalonline.utils.FileTypeUtil;
import com.brarivik.hospitalonline.utils.FileUtils;
import com.brarivik.hospitalonline.utils.ImageUtils;
import com.brarivik.hospitalonline.utils.ToastUtils;
import com.jakewharton.rxbinding2.view.RxView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class HealthLiveListActivity extends BaseActivity {
    private UserApi mApi = RetrofitClient.getInstance().create(UserApi.class);
    private HealthLiveAdapter liveAdapter;
    private List<HealthLiveItemBean> mList = new ArrayList<>();
    private CommonVideoAdapter videoAdapter;
    /**
     * These four values are fixed query arguments for getHistoryLive. None is changed in this
     * class, so history always asks for page 1 of 10 items.
     */
    private int video_type = 7;
    private int page = 1;
    private int pageSize = 10;
    private String patient = "1";
    private int type_id = -1;
    /**
     * Holds at most three entries after each history load.
     */
    private List<HealthVideo> historyList = new ArrayList<>();

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.rv_live)
    RecyclerView rvLive;
    @BindView(R.id.refresh_live)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ll_history)
    LinearLayout llHistory;
    @BindView(R.id.rl_more)
    RelativeLayout rlMore;
    @BindView(R.id.rv_history)
    RecyclerView rvHistory;


    @Override
    protected void initView() {
        tvTitle.setText(getTitle());
        liveAdapter = new HealthLiveAdapter(R.layout.view_health_live_item_layout);
        rvLive.setLayoutManager(new LinearLayoutManager(this));
        // A custom empty view replaces the default text with a no-live message.
        View empty = LayoutInflater.from(this).inflate(R.layout.view_list_empty, null);
        TextView tvContext = empty.findViewById(R.id.tv_context);
        tvContext.setText("暂无直播");
        liveAdapter.setEmptyView(empty);
        // Inflated against rvLive's parent with attachToRoot false, so its layout params resolve
        // without adding it to that parent.
        View header = LayoutInflater.from(this).inflate(R.layout.view_live_list_empty_header_layout, (ViewGroup) rvLive.getParent(), false);
        liveAdapter.addHeaderView(header);
        rvLive.setAdapter(liveAdapter);
        // Only items with a non-empty pull stream open the player. The whole bean travels as a
        // Parcelable.
        liveAdapter.setOnItemClickListener((adapter, view1, position) -> {
            List<HealthLiveItemBean> list = adapter.getData();
            if (list.size() > position) {
                HealthLiveItemBean healthLiveItemBean = list.get(position);
                if (!TextUtils.isEmpty(healthLiveItemBean.getPull_stream()))
                    ARouter.getInstance()
                            .build("/activity/live/play")
                            .withParcelable("live_play_bean", healthLiveItemBean)
                            .navigation();
            }
        });
        videoAdapter = new CommonVideoAdapter(R.layout.view_health_common_video_layout);
        // Three columns, matching the three-item cap on historyList.
        rvHistory.setLayoutManager(new GridLayoutManager(this, 3));
        rvHistory.setAdapter(videoAdapter);
        videoAdapter.setOnItemClickListener((adapter, view1, position) -> {
            List<HealthVideo> data = adapter.getData();
            if (data.size() > position) {
                HealthVideo healthVideo = data.get(position);
                if (healthVideo != null) {
                    // Uses the same extension order as the education list, but reports no click to
                    // the server.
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
        // Load-more is off, since both requests here fetch one fixed page and only refresh is
        // used.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(refreshLayout1 -> getLiveList());
        RxView.clicks(rlBack)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> finish());
        RxView.clicks(rlMore)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    ARouter.getInstance().build("/activity/history/live_list").navigation();
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first load also happens here, since initData is empty. Returning from the player or
        // history screen reloads both lists.
        getLiveList();
    }

    @Override
    protected void initData() {
    }

    private void getHistoryLive() {
        mApi.getVideoList(video_type, type_id, patient, page, pageSize)
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new HttpResultObserver<List<HealthVideo>>() {
                    @Override
                    protected void onSuccess(BaseCallModel<List<HealthVideo>> dataCallModel) {
                        historyList.clear();
                        historyList.addAll(dataCallModel.getData());
                        // show at most three history items
                        if (historyList.size() >= 3) {
                            // For example, 10 returned items make this subList(3, 10), whose clear
                            // leaves the first three.
                            historyList.subList(3, historyList.size()).clear();
                        }
                        videoAdapter.setNewData(historyList);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // The history section becomes visible after the request ends, even when it
                        // failed.
                        llHistory.setVisibility(View.VISIBLE);
                        // With live items, rvLive wraps its content. With none, weight 1 and
                        // MATCH_PARENT let the empty view fill the space left beside the history
                        // section.
                        if (mList != null && mList.size() > 0) {
                            rvLive.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                        } else {
                            LinearLayout.LayoutParams params= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT,1);
                            rvLive.setLayoutParams(params);
                        }
                    }

                    @Override
                    protected void onFail(String s) {

                    }
                });
    }

    private void getLiveList() {
        // Both sections stay hidden until their requests finish: rvLive in this onFinish and
        // llHistory in getHistoryLive's.
        rvLive.setVisibility(View.INVISIBLE);
        llHistory.setVisibility(View.INVISIBLE);
        // Today's date as yyyy-MM-dd in the device's default time zone selects which lives are
        // returned.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String date = dateFormat.format(new Date(System.currentTimeMillis()));
        mApi.getTodayLive(date)
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .doOnSubscribe(disposable -> showLoadingDialog())
                .subscribe(new HttpResultObserver<List<HealthLiveItemBean>>() {
                    @Override
                    protected void onSuccess(BaseCallModel<List<HealthLiveItemBean>> dataCallModel) {
                        // Replaces the list rather than appending, so each refresh shows only
                        // today's current lives.
                        mList.clear();
                        mList.addAll(dataCallModel.getData());
                        liveAdapter.setNewData(mList);
                    }

                    @Override
                    protected void onFail(String s) {
                        ToastUtils.showToast(HealthLiveListActivity.this, s);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        refreshLayout.finishRefresh();
                        rvLive.setVisibility(View.VISIBLE);
                        closeLoadingDialog();
                        // History loads only after this request ends, so its onFinish sizes rvLive
                        // from the updated mList.
                        getHistoryLive();
                    }
                });
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_health_live_list_layout;
    }

    @Override
    protected int getPageLevel() {
        return 1;
    }
}

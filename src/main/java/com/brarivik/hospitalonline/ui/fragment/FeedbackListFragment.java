/*
 * Shows the user's feedback entries as a paged list backed by feedbackListInfoList, which the
 * adapter reads directly. initData starts the first request. Pull-to-refresh and a
 * RefreshFeedEvent clear the list and reset page to 1 before requesting again, while load-more
 * requests the next page and appends it. Every request goes through getFeedbackList, whose
 * response decides whether load-more stays enabled and whether page advances. The button opens the
 * new-feedback screen, and tapping an entry opens its detail screen with that entry's id.
 */
package com.brarivik.hospitalonline.ui.fragment;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.bean.FeedbackListInfo;
import com.brarivik.hospitalonline.bean.event.RefreshFeedEvent;
import com.brarivik.hospitalonline.http.api.UserApi;
import com.brarivik.hospitalonline.http.config.BaseCallModel;
import com.brarivik.hospitalonline.http.config.HttpResultObserver;
import com.brarivik.hospitalonline.http.config.RetrofitClient;
import com.brarivik.hospitalonline.http.config.SchedulersUtils;
import com.brarivik.hospitalonline.ui.adapter.FeedbackAdapter;
import com.brarivik.hospitalonline.ui.base.BaseFragment;
import com.brarivik.hospitalonline.utils.ToastUtils;
import com.jakewharton.rxbinding2.view.RxView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的反馈列表
 */
public class FeedbackListFragment extends BaseFragment {

    @BindView(R.id.rv_feedback)
    RecyclerView rvFeedback;
    @BindView(R.id.btn_feedback)
    Button btnFeedback;
    @BindView(R.id.rl_fresh)
    SmartRefreshLayout rlFresh;

    private UserApi userApi = RetrofitClient.getInstance().create(UserApi.class);
    private FeedbackAdapter feedbackAdapter;
    private List<FeedbackListInfo> feedbackListInfoList = new ArrayList<>();

    /**
     * Page size sent with each request; a response with fewer items than this is treated as the
     * last page.
     */
    private int rows = 10;
    /**
     * One-based number of the next page to request; it is raised only after a full page arrives.
     */
    private int page = 1;

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_feedback_list;
    }

    @Override
    protected void initView() {
        RxView.clicks(btnFeedback)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe((object) -> {
                    ARouter.getInstance().build("/activity/feed").navigation();
                });

        rvFeedback.setLayoutManager(new LinearLayoutManager(getContext()));
        feedbackAdapter = new FeedbackAdapter(R.layout.item_feedback_view, feedbackListInfoList);
        feedbackAdapter.setEmptyView(R.layout.view_list_empty, rvFeedback);
        feedbackAdapter.setOnItemClickListener((adapter,view,i)->{
            // Guards against a click index that is no longer in the list, for example after a
            // refresh has cleared it.
            if (feedbackListInfoList.size() > i) {
                ARouter.getInstance().build("/activity/feedback/detail")
                        .withInt("feed_id", feedbackListInfoList.get(i).getId())
                        .navigation();
            }
        });
        feedbackAdapter.bindToRecyclerView(rvFeedback);

        rlFresh.setOnRefreshListener(refreshLayout -> {
            // Clearing and notifying first empties the view before page 1 comes back; without the
            // reset of page the refresh would fetch a later page.
            feedbackListInfoList.clear();
            feedbackAdapter.notifyDataSetChanged();
            page = 1;
            getFeedbackList();
        });
        rlFresh.setOnLoadMoreListener(refreshLayout -> {
            getFeedbackList();
        });
    }

    @Override
    protected void initData() {
        // The list stays invisible until the first request finishes in onFinish, so the adapter's
        // empty view is not shown while data is still loading.
        rvFeedback.setVisibility(View.INVISIBLE);
        getFeedbackList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(RefreshFeedEvent refreshFeedEvent) {
        // Unlike pull-to-refresh, the adapter is not notified here; the view only updates when the
        // response arrives.
        feedbackListInfoList.clear();
        page = 1;
        getFeedbackList();
    }

    private void getFeedbackList() {
        userApi.getFeedbackList(page, rows)
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new HttpResultObserver<List<FeedbackListInfo>>() {
                    @Override
                    protected void onSuccess(BaseCallModel<List<FeedbackListInfo>> result) {
                        List<FeedbackListInfo> feedbackList = result.getData();
                        if (feedbackList != null) {
                            // Example with rows 10: page 1 returns 10 items, so page becomes 2 and
                            // load-more stays on; page 2 returns 4, so page stays 2, load-more
                            // turns off and 14 items are shown.
                            if (feedbackList.size() >= rows) {
                                page++;
                                rlFresh.setEnableLoadMore(true);
                            } else {
                                rlFresh.setEnableLoadMore(false);
                            }
                        } else {
                            // A null data field is handled like a short page: load-more is turned
                            // off and nothing is appended.
                            rlFresh.setEnableLoadMore(false);
                        }
                        if (feedbackList != null) {
                            feedbackListInfoList.addAll(feedbackList);
                        }
                        feedbackAdapter.notifyDataSetChanged();
                    }

                    @Override
                    protected void onFail(String msg) {
                        // The error toast appears only while the fragment is marked visible to the
                        // user.
                        if (FeedbackListFragment.this.getUserVisibleHint()) {
                            ToastUtils.showToast(FeedbackListFragment.this.getContext(), msg);
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Both indicators are stopped because the request may have been started by
                        // either the refresh or the load-more gesture.
                        if (rlFresh != null) {
                            rlFresh.finishRefresh();
                            rlFresh.finishLoadMore();
                        }
                        if (rvFeedback.getVisibility() == View.INVISIBLE) {
                            rvFeedback.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }
}

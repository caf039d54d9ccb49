/*
 * Loads inspection results for one regular_id and type through InspectionApi, ten rows per page,
 * appending them to inspectionList, which the InspectionAdapter displays inside a
 * SmartRefreshLayout. initData and a RegularChangeEvent reset to page 1 and reload,
 * pull-to-refresh clears the list and reloads, and load-more requests the next page. requestSeq
 * tags each reload so late responses from an earlier reload are dropped. Tapping an item opens the
 * inspection detail route with regular_id, that item's report id and check_title.
 */
package com.brarivik.hospitalonline.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.bean.InspectionListInfo;
import com.brarivik.hospitalonline.bean.event.RegularChangeEvent;
import com.brarivik.hospitalonline.http.api.InspectionApi;
import com.brarivik.hospitalonline.http.config.BaseCallModel;
import com.brarivik.hospitalonline.http.config.HttpResultObserver;
import com.brarivik.hospitalonline.http.config.RetrofitClient;
import com.brarivik.hospitalonline.http.config.SchedulersUtils;
import com.brarivik.hospitalonline.ui.adapter.InspectionAdapter;
import com.brarivik.hospitalonline.ui.base.BaseFragment;
import com.brarivik.hospitalonline.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HisInspectionFragment extends BaseFragment {
    /**
     * Taken from "type_id", sent to the API as a string and stamped onto every item received.
     */
    int type;

    int regular_id;

    String check_title;

    @BindView(R.id.rv_inspection)
    RecyclerView rvInspection;
    @BindView(R.id.sl_refresh)
    SmartRefreshLayout slRefresh;
    private InspectionAdapter inspectionAdapter;
    private List<InspectionListInfo> inspectionList = new ArrayList<>();

    /**
     * Next page to request, starting at 1; it only advances when a full page arrives.
     */
    private int page = 1;
    private int rows = 10;
    /**
     * Incremented only by initData; each request captures it so responses from an earlier reload
     * can be recognised.
     */
    private int requestSeq;
    private InspectionApi inspectionApi = RetrofitClient.getInstance().create(InspectionApi.class);

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_inspection;
    }

    @Override
    protected void initView() {
        inspectionAdapter = new InspectionAdapter(inspectionList);
        inspectionAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            int viewId = view.getId();
            if (viewId == R.id.rl_inspection) {
                // The position check covers a click that lands after the list was cleared by a
                // refresh or reload.
                if (position < inspectionList.size())
                    ARouter.getInstance().build("/activity/his/inspection/detail").withInt("regular_id", regular_id).withInt("check_report_id", inspectionList.get(position).getCheckreport_id()).withString("title", check_title).navigation();
            }
        });
        rvInspection.setLayoutManager(new LinearLayoutManager(getContext()));
        rvInspection.setAdapter(inspectionAdapter);
        inspectionAdapter.setEmptyView(R.layout.view_list_empty, rvInspection);
        // Blocks touches on the list while a refresh or load-more is in progress.
        slRefresh.setDisableContentWhenRefresh(true);
        slRefresh.setDisableContentWhenLoading(true);
        slRefresh.setOnRefreshListener(refreshlayout -> {
            // Refresh restarts at page 1 and empties the list but leaves requestSeq unchanged.
            page = 1;
            inspectionList.clear();
            inspectionAdapter.notifyDataSetChanged();
            getInspectionResultList();
        });
        slRefresh.setOnLoadMoreListener(refreshLayout -> {
            // Uses the page that onSuccess already advanced after the last full page.
            getInspectionResultList();
        });
    }

    /**
     * Runs on the main thread, so it can touch views; it switches to the event's regular_id and
     * reloads from page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshRegular(RegularChangeEvent event) {
        regular_id = event.getRegular_id();
        initData();
    }

    @Override
    protected void initData() {
        // With regular_id 0, the value a missing argument gives, no request is made.
        if (regular_id != 0) {
            requestSeq++;
            page = 1;
            inspectionList.clear();
            inspectionAdapter.notifyDataSetChanged();
            // The list stays hidden until the first response finishes, and onFinish makes it
            // visible again.
            rvInspection.setVisibility(View.INVISIBLE);
            if (isVisible)
                getBaseActivity().showLoadingDialog();
            getInspectionResultList();
        }
    }

    private void getInspectionResultList() {
        final int seq = requestSeq;
        // All four parameters are sent as strings, for example "1" and "10" for the first page.
        inspectionApi.getInspectionResultList(String.valueOf(regular_id), String.valueOf(type), String.valueOf(page), String.valueOf(rows))
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new HttpResultObserver<List<InspectionListInfo>>() {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // The null checks cover a callback that arrives after the ViewBinding has
                        // cleared these views.
                        if (slRefresh != null) {
                            slRefresh.finishRefresh();
                            slRefresh.finishLoadMore();
                        }
                        if (isVisible)
                            getBaseActivity().closeLoadingDialog();

                        if (rvInspection != null && rvInspection.getVisibility() == View.INVISIBLE)
                            rvInspection.setVisibility(View.VISIBLE);
                    }

                    @Override
                    protected void onSuccess(BaseCallModel<List<InspectionListInfo>> model) {
                        // A response that started before a later initData is ignored, so it cannot
                        // append to the new list.
                        if (seq != requestSeq)
                            return;
                        if (model.getData() != null) {
                            // A full page means more may follow. With rows 10, a 10-item reply
                            // moves page from 1 to 2 and enables load-more; a 7-item reply
                            // disables it and leaves page as it is.
                            if (model.getData().size() >= rows) {
                                page++;
                                slRefresh.setEnableLoadMore(true);
                            } else {
                                slRefresh.setEnableLoadMore(false);
                            }

                            for (InspectionListInfo inspection : model.getData()) {
                                // Each item is stamped with this fragment's type so the adapter
                                // can tell which tab it belongs to.
                                inspection.setType(type);
                            }
                            inspectionList.addAll(model.getData());
                        } else {
                            slRefresh.setEnableLoadMore(false);
                        }
                        // Runs on null data too, so the empty view appears after a reload that
                        // returns nothing.
                        inspectionAdapter.notifyDataSetChanged();
                    }

                    @Override
                    protected void onFail(String message) {
                        // Failures are shown as a toast only while the fragment is visible, so
                        // hidden tabs fail silently.
                        if (isVisible)
                            ToastUtils.showToast(getContext(), message);
                    }
                });
    }
}

/*
 * Shows the sub-departments of one department in a three-column grid and routes a tapped item to a
 * web page, appointment booking or expert inquiry. onVisible loads the grid: deptType picks
 * diagnose_type, dept_id comes from the arguments, and two requests (link entries and child
 * departments) are merged into one observer that appends to mList. The observer is kept in a field
 * so a new load first unsubscribes the previous one. Loading waits until initView has created the
 * adapter, and initView triggers it if the page is already visible.
 */
package com.brarivik.hospitalonline.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.bean.DeptChildrenInfo;
import com.brarivik.hospitalonline.http.api.HospitalApi;
import com.brarivik.hospitalonline.http.config.BaseCallModel;
import com.brarivik.hospitalonline.http.config.HttpResultObserver;
import com.brarivik.hospitalonline.http.config.RetrofitClient;
import com.brarivik.hospitalonline.http.config.SchedulersUtils;
import com.brarivik.hospitalonline.ui.adapter.DeptChildrenAdapter;
import com.brarivik.hospitalonline.ui.base.BaseFragment;
import com.brarivik.hospitalonline.utils.ToastUtils;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class DeptDetailListFragment extends BaseFragment {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private DeptChildrenAdapter childrenAdapter;
    private HospitalApi hospitalApi;
    private int deptId;
    private List<DeptChildrenInfo> mList = new ArrayList<>();
    /**
     * Kept so the next onVisible can unsubscribe a load that is still running.
     */
    private HttpResultObserver<List<DeptChildrenInfo>> observer;
    /**
     * "1" for dept_children and "2" for dept_professor; any other deptType keeps the previous
     * value, initially null.
     */
    private String diagnose_type;
    /**
     * Set from the "dept_type" argument by ARouter; it picks both diagnose_type and the navigation target.
     */
    String deptType;

    {
        // Instance initializer, so the API exists from construction, before any lifecycle callback
        // uses it.
        hospitalApi = RetrofitClient.getInstance().create(HospitalApi.class);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_dept_detail_list_layout;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        childrenAdapter = new DeptChildrenAdapter(R.layout.view_dept_children_item_layout);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recyclerView.setAdapter(childrenAdapter);
        childrenAdapter.setOnItemClickListener((adapter, view, position) -> {
            List<DeptChildrenInfo> list = adapter.getData();
            // Ignores a position outside the current data.
            if (list.size() <= position) {
                return;
            }
            DeptChildrenInfo info = list.get(position);
            if (info != null) {
                // A department marked "N" only shows a toast and never navigates.
                if ("N".equals(info.getIs_effective())) {
                    ToastUtils.showToast(getContext(), "当前科室暂未上线，敬请期待");
                    return;
                }
                // A non-empty desc sends the user to the web page at the item's link, taking
                // precedence over the deptType routes.
                if (!TextUtils.isEmpty(info.getDesc())) {
                    ARouter.getInstance().build("/activity/web")
                            .withInt("web_type", 0)
                            .withString("web_url", info.getLink())
                            .navigation();
                } else if (!TextUtils.isEmpty(deptType)) {
                    if (deptType.equals("dept_children")) {
                        ARouter.getInstance().build("/activity/appointment/type/choose")
                                .withInt("dept_id", info.getDept_id())
                                .withString("dept_limit", info.getDept_limit())
                                .navigation();
                    }
                    if (deptType.equals("dept_professor"))
                        ARouter.getInstance().build("/activity/professor/inquiry").withInt("dept_id", info.getDept_id())
                                .withString("dept_limit", info.getDept_limit())
                                .navigation();
                }
            }
        });
        // Makes up for an onVisible call that ran before the adapter existed and therefore loaded
        // nothing.
        if (isVisible) {
            onVisible();
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        Bundle bundle = getArguments();
        // loads once the view exists: a pager may make the page visible before creating it
        if (bundle != null && childrenAdapter != null) {
            // Cleared before the requests start, so the two merged responses append to an empty
            // list.
            mList.clear();
            if (!TextUtils.isEmpty(deptType)) {
                if (deptType.equals("dept_children")) {
                    diagnose_type = "1";
                }
                if (deptType.equals("dept_professor")) {
                    diagnose_type = "2";
                }
            }
            // dept_id defaults to 0 when the argument is absent.
            deptId = bundle.getInt("dept_id", 0);
            Observable<BaseCallModel<List<DeptChildrenInfo>>> link = hospitalApi.getDetpLinkChildrenList(deptId);
            Observable<BaseCallModel<List<DeptChildrenInfo>>> children = hospitalApi.getDeptChildrenList(deptId, diagnose_type);
            if (observer != null) {
                observer.unSubscribe();
            }
            observer = new HttpResultObserver<List<DeptChildrenInfo>>() {
                @Override
                protected void onSuccess(BaseCallModel<List<DeptChildrenInfo>> model) {
                    mList.addAll(model.getData());
                    childrenAdapter.setNewData(mList);
                }

                @Override
                protected void onFail(String message) {

                }
            };
            observer.unSubscribe();
            // merge passes on each response as it completes, so link and child entries land in
            // mList in arrival order.
            Observable.merge(link, children).compose(bindToLifecycle())
                    .compose(SchedulersUtils.applySchedulers())
                    .subscribe(observer);
        }
    }
}

/*
 * Shows the current user's family. It loads the member list for LeadMainActivity.user_id and takes
 * the entry with a matching userId as the primary member for the header. The remaining members are
 * listed in a RecyclerView. Header and row actions open LeadAddUserActivity to edit or
 * LeadAssessListActivity to view reports, and a row delete calls the API, then posts
 * FamilyUpdateEvent. The activity subscribes to that event itself, so any FamilyUpdateEvent,
 * including its own, reloads the list through initData.
 */
package com.brarivik.lead_ecg_module.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brarivik.base_module.http.BaseDataModel;
import com.brarivik.base_module.http.DataHttpResultObserver;
import com.brarivik.base_module.http.RetrofitClient;
import com.brarivik.base_module.http.SchedulersUtils;
import com.brarivik.base_module.permission.UtilsWithPermission;
import com.brarivik.base_module.ui.BaseActivity;
import com.brarivik.base_module.utils.ToastUtils;
import com.brarivik.lead_ecg_module.R;
import com.brarivik.lead_ecg_module.adapter.LeadFamilySonItemAdapter;
import com.brarivik.lead_ecg_module.api.LeadApi;
import com.brarivik.lead_ecg_module.bean.LeadFamilyBean;
import com.brarivik.lead_ecg_module.event.FamilyUpdateEvent;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LeadFamilyActivity extends BaseActivity {

    private LeadApi mApi = RetrofitClient.getInstance().create(LeadApi.class);

    private TextView tvCount, tvName, tvPhone;
    private LeadFamilySonItemAdapter itemAdapter;
    private List<LeadFamilyBean> familyList;
    private LeadFamilyBean primaryFamily;

    public static void newInstance(Context context) {
        Intent intent = new Intent(context, LeadFamilyActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int initLayout() {
        return R.layout.activity_lead_family_layout;
    }

    @Override
    public void initView() {
        // When the permission grant is reported, initData runs from here and fetches the list. On
        // denial this path loads nothing.
        UtilsWithPermission.getReadAndWritePermission(new UtilsWithPermission.PermissionListener() {
            @Override
            public void onPermissionOk() {
                initData();
            }

            @Override
            public void onPermissionDenied() {

            }
        });

        // Pairs with the unregister in onDestroy. While registered, updateFamily receives
        // FamilyUpdateEvent on the main thread.
        EventBus.getDefault().register(this);

        TextView tv_title = findViewById(R.id.tv_title);
        RelativeLayout rl_back = findViewById(R.id.rl_back);
        RelativeLayout rl_right = findViewById(R.id.rl_right);

        tv_title.setText("家庭成员");
        rl_right.setVisibility(View.GONE);

        TextView tv_right = findViewById(R.id.tv_primary);
        tv_right.setVisibility(View.VISIBLE);

        tvName = findViewById(R.id.tv_name);
        tvPhone = findViewById(R.id.tv_phone);
        tvCount = findViewById(R.id.tv_count);

        LinearLayout ll_redact = findViewById(R.id.ll_redact);
        LinearLayout ll_look = findViewById(R.id.ll_look);

        RecyclerView recyclerView = findViewById(R.id.recycler);

        itemAdapter = new LeadFamilySonItemAdapter(R.layout.view_family_item_layout);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(itemAdapter);
        // Positions index the adapter's data, which excludes the primary member. ll_redact edits
        // that member, ll_look opens their reports, and tv_delete removes them.
        itemAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            List<LeadFamilyBean> dataList = adapter.getData();

            if (view.getId() == R.id.ll_redact) {
                LeadAddUserActivity.newInstance(this, dataList.get(position));
            }

            if (view.getId() == R.id.ll_look) {
                // The flag is true when the member's parentUserId equals its own userId.
                LeadAssessListActivity.newInstance(this, dataList.get(position).getUserId(), dataList.get(position).getParentUserId().equals(dataList.get(position).getUserId()));
            }

            if (view.getId() == R.id.tv_delete) {
                deleteFamily(dataList.get(position));
            }
        });

        RxView.clicks(rl_back)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(x -> finish());
        // Both header buttons do nothing until a load has found primaryFamily.
        RxView.clicks(ll_redact)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(x -> {
                    if (primaryFamily != null) {
                        LeadAddUserActivity.newInstance(this, primaryFamily);
                    }
                });
        RxView.clicks(ll_look)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(x -> {
                    if (primaryFamily != null) {
                        LeadAssessListActivity.newInstance(this, primaryFamily.getUserId(), primaryFamily.getParentUserId().equals(primaryFamily.getUserId()));
                    }
                });
    }

    @Override
    public void initData() {

        // The request is tied to the activity lifecycle, and results are delivered through
        // SchedulersUtils' schedulers.
        mApi.getFamilyList(String.valueOf(LeadMainActivity.user_id))
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new DataHttpResultObserver<List<LeadFamilyBean>>() {
                    @Override
                    protected void onSuccess(BaseDataModel<List<LeadFamilyBean>> model) {
                        familyList = model.getData();

                        // For a null or empty list nothing is updated, so the header and rows keep
                        // their earlier contents.
                        if (familyList != null && familyList.size() > 0) {
                            for (LeadFamilyBean bean : familyList) {
                                // Each entry whose userId matches the current user id becomes the
                                // primary member, so if several match, the last one wins. If none
                                // match, primaryFamily keeps its value from an earlier load.
                                if (!TextUtils.isEmpty(bean.getUserId()) && bean.getUserId().equals(String.valueOf(LeadMainActivity.user_id))) {
                                    primaryFamily = bean;
                                }
                            }
                            // Taking the primary out leaves only the other members. For example, 4
                            // entries with one match leave 3 rows, and the header reads
                            // "已添加3人，还能添加2人".
                            familyList.remove(primaryFamily);

                            // Runs after the removal, because updateView counts familyList for the
                            // header text.
                            updateView(primaryFamily);

                            if (itemAdapter != null) {
                                itemAdapter.setNewData(familyList);
                            }
                        }

                    }

                    @Override
                    protected void onFail(String msg) {
                        ToastUtils.showToast(msg);
                    }
                });
    }

    /**
     * Needs primaryFamily from an earlier load, since its parentUserId is sent as the owner and
     * the row's userId as the member to delete. The progress dialog opened here is closed in
     * onFinish, on success or failure.
     */
    private void deleteFamily(LeadFamilyBean bean) {
        showProgressDialog();
        mApi.deleteFamily(primaryFamily.getParentUserId(), bean.getUserId())
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new DataHttpResultObserver<String>() {
                    @Override
                    protected void onSuccess(BaseDataModel<String> model) {
                        ToastUtils.showToast(model.getMsg());

                        // After a successful delete, the row is dropped locally and the count is
                        // refreshed. The event posted below then triggers a full reload through
                        // updateFamily.
                        familyList.remove(bean);
                        if (itemAdapter != null) {
                            itemAdapter.notifyDataSetChanged();
                        }
                        // The limit is 5 members. For example, 2 remaining gives "已添加2人，还能添加3人".
                        tvCount.setText("已添加" + familyList.size() + "人，还能添加" + (5 - familyList.size()) + "人");

                        EventBus.getDefault().post(new FamilyUpdateEvent());
                    }

                    @Override
                    protected void onFail(String msg) {
                        ToastUtils.showToast(msg);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        closeProgressDialog();
                    }
                });
    }

    /**
     * Builds the header text as name(sex，age岁), e.g. sex "female" and age 30 give "(女，30岁)" after
     * the name. Does nothing when primaryFamily is null.
     */
    private void updateView(LeadFamilyBean primaryFamily) {
        if (primaryFamily != null) {
            StringBuilder name = new StringBuilder();
            name.append(primaryFamily.getName()).append("(");

            String sex = primaryFamily.getSex();
            // Only "male" and "female" are translated. Any other non-empty value is shown as
            // received, and an empty or null value is shown as 保密.
            if (!TextUtils.isEmpty(sex)) {
                if (sex.equals("male")) {
                    sex = "男";
                }
                if (sex.equals("female")) {
                    sex = "女";
                }
            } else {
                sex = "保密";
            }
            name.append(sex).append("，").append(primaryFamily.getAge()).append("岁)");

            tvName.setText(name.toString());
            tvPhone.setText(primaryFamily.getPhone());

            tvCount.setText("已添加" + familyList.size() + "人，还能添加" + (5 - familyList.size()) + "人");
        }
    }

    /**
     * Runs on the main thread for every FamilyUpdateEvent, including the one deleteFamily posts,
     * and refetches the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateFamily(FamilyUpdateEvent event) {
        if (event != null) {
            initData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here ends event delivery once the activity is destroyed.
        EventBus.getDefault().unregister(this);
    }
}

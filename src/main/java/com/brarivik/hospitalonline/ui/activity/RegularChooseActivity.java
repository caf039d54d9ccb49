/*
 * Lets the user pick one Regular entry and returns its id. initView sets up the list, its empty
 * view and a child-click handler; initData fetches the entries from UserApi, copies them into
 * regularList and marks as current the one whose id equals the injected regularId. A loading
 * dialog covers the request and is closed in onFinish. Tapping a row sets RESULT_OK with the
 * chosen id and closes the page.
 */
package com.brarivik.hospitalonline.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.bean.Regular;
import com.brarivik.hospitalonline.http.api.UserApi;
import com.brarivik.hospitalonline.http.config.BaseCallModel;
import com.brarivik.hospitalonline.http.config.HttpResultObserver;
import com.brarivik.hospitalonline.http.config.RetrofitClient;
import com.brarivik.hospitalonline.http.config.SchedulersUtils;
import com.brarivik.hospitalonline.ui.adapter.RegularChooseAdapter;
import com.brarivik.hospitalonline.ui.base.BaseActivity;
import com.brarivik.hospitalonline.utils.ToastUtils;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 选择就诊人: 列出全部就诊人, 标出当前的 (regular_id); 点选一位后以 "regular_extra" 返回其 id
 */
public class RegularChooseActivity extends BaseActivity {
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv)
    RecyclerView rv;

    /**
     * Filled by ARouter's inject in BaseActivity.onCreate, which runs before initView and
     * initData, so it is set before the list arrives; it is 0 when the extra is absent.
     */
    @Autowired(name = "regular_id")
    int regularId;

    private RegularChooseAdapter regularChooseAdapter;
    /**
     * The adapter is given this same list instance, so it must be changed in place with clear and
     * addAll; assigning a new list would leave the adapter showing the old one.
     */
    private List<Regular> regularList = new ArrayList<>();
    /**
     * Created during construction, before onCreate runs.
     */
    private UserApi mUserApi = RetrofitClient.getInstance().create(UserApi.class);

    @Override
    protected int getContentLayout() {
        return R.layout.activity_regular_choose;
    }

    @Override
    protected int getPageLevel() {
        return 2;
    }

    @Override
    protected void initView() {
        tvTitle.setText(getTitle());
        RxView.clicks(rlBack).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> finish());
        rv.setLayoutManager(new LinearLayoutManager(this));
        regularChooseAdapter = new RegularChooseAdapter(R.layout.item_regular_choose, regularList);
        // The adapter shows this view while the list is empty, which covers both the time before
        // the response and a server reply with no entries.
        View emptyView = View.inflate(this, R.layout.view_list_empty, null);
        ((TextView) emptyView.findViewById(R.id.tv_context)).setText("暂无就诊人，请先在“就诊人管理”中添加");
        regularChooseAdapter.setEmptyView(emptyView);
        regularChooseAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            Intent data = new Intent();
            // position indexes regularList, which is the adapter's own data, so the row and the
            // entry always match.
            data.putExtra("regular_extra", regularList.get(position).getRegular_id());
            // Leaving with back sets no result, so the caller gets Android's default
            // RESULT_CANCELED.
            setResult(RESULT_OK, data);
            finish();
        });
        rv.setAdapter(regularChooseAdapter);
    }

    @Override
    protected void initData() {
        mUserApi.getRegularList()
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .doOnSubscribe(disposable -> showLoadingDialog())
                .subscribe(new HttpResultObserver<List<Regular>>() {
                    @Override
                    protected void onSuccess(BaseCallModel<List<Regular>> model) {
                        // Clearing first keeps a repeated load from duplicating entries.
                        regularList.clear();
                        regularList.addAll(model.getData());
                        // For example, with regularId 5 and entries with ids 3, 5 and 8, only the
                        // second is flagged current; with regularId 0 and no matching id, none is
                        // flagged.
                        for (Regular regular : regularList) {
                            regular.setCurrent(regular.getRegular_id() == regularId);
                        }
                        regularChooseAdapter.notifyDataSetChanged();
                    }

                    @Override
                    protected void onFail(String msg) {
                        // A failure leaves the list as it was and only shows the message.
                        ToastUtils.showToast(RegularChooseActivity.this, msg);
                    }

                    @Override
                    public void onFinish() {
                        // The dialog opened in doOnSubscribe is closed here rather than in
                        // onSuccess or onFail.
                        super.onFinish();
                        closeLoadingDialog();
                    }
                });
    }
}

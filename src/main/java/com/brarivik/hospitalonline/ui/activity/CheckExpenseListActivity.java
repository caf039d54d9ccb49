package com.brarivik.hospitalonline.ui.activity;

import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.bean.Address;
import com.brarivik.hospitalonline.http.api.AddressApi;
import com.brarivik.hospitalonline.http.config.RetrofitClient;
import com.brarivik.hospitalonline.ui.adapter.AddressListAdapter;
import com.brarivik.hospitalonline.ui.base.BaseActivity;
import com.brarivik.hospitalonline.utils.ToastUtils;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Shows a list of Address items using the same item layout as the appointment expense list. The
 * back control closes the page.
 */
public class CheckExpenseListActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    private AddressApi mAddressApi = RetrofitClient.getInstance().create(AddressApi.class);
    /**
     * Shared with the adapter, so fill it in place and notify the adapter for rows to appear.
     */
    private List<Address> addressList = new ArrayList<>();
    private AddressListAdapter addressListAdapter;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_check_expense_list;
    }

    @Override
    protected int getPageLevel() {
        return 2;
    }

    @Override
    protected void initView() {
        tvTitle.setText(getTitle());
        // Back clicks within one second of the first are dropped, so finish runs once.
        RxView.clicks(rlBack).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                finish();
            }
        });

        rv.setLayoutManager(new LinearLayoutManager(this));
        addressListAdapter = new AddressListAdapter(R.layout.item_apt_expense_content, addressList);
        rv.setAdapter(addressListAdapter);
    }

    @Override
    protected void initData() {
        ToastUtils.showToast(CheckExpenseListActivity.this, "暂无记录");
        getAddressList();
    }

    private void getAddressList() {
    }
}

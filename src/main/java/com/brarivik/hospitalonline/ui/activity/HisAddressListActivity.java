/*
 * Shows one list screen in one of two modes, chosen by the typeId extra: "0" lists the user's
 * delivery addresses with select, edit, set-default and delete actions, and "1" lists pickup
 * stores page by page. initView configures the mode and creates its adapter, and initData starts
 * the first load; the load callbacks call notifyDataSetChanged on that adapter, so initView must
 * run first. Each adapter shares its backing list with this class, which edits the list in place
 * and then notifies the adapter. A chosen address or store is posted on the default EventBus and
 * the screen then finishes.
 */
package com.brarivik.hospitalonline.ui.activity;

import android.app.Dialog;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindColor;
import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.bean.Address;
import com.brarivik.hospitalonline.bean.HisStore;
import com.brarivik.hospitalonline.bean.HisStoreInfo;
import com.brarivik.hospitalonline.bean.event.RefreshHisAddressEvent;
import com.brarivik.hospitalonline.bean.event.RefreshHisAddressListEvent;
import com.brarivik.hospitalonline.bean.event.RefreshHisStoreEvent;
import com.brarivik.hospitalonline.http.api.AddressApi;
import com.brarivik.hospitalonline.http.api.PrescriptionApi;
import com.brarivik.hospitalonline.http.config.BaseCallModel;
import com.brarivik.hospitalonline.http.config.HttpResultObserver;
import com.brarivik.hospitalonline.http.config.RetrofitClient;
import com.brarivik.hospitalonline.http.config.SchedulersUtils;
import com.brarivik.hospitalonline.ui.adapter.HisAddressAdapter;
import com.brarivik.hospitalonline.ui.adapter.HisStoreAdapter;
import com.brarivik.hospitalonline.ui.base.BaseActivity;
import com.brarivik.hospitalonline.ui.base.BaseDialogFragment;
import com.brarivik.hospitalonline.ui.dialog.NoticeDialog;
import com.brarivik.hospitalonline.utils.ToastUtils;
import com.jakewharton.rxbinding2.view.RxView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description:复诊地址列表页
 */
public class HisAddressListActivity extends BaseActivity {

    //返回按钮
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    //标题
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    //复诊地址列表
    @BindView(R.id.rv_his_address)
    RecyclerView rvHisAddress;
    //添加按钮
    @BindView(R.id.btn_add)
    TextView btnAdd;
    /**
     * Root container: its background is white in address mode and gray in store mode.
     */
    @BindView(R.id.ll_root)
    LinearLayout llRoot;
    /**
     * Pull-to-refresh and load-more are turned off in address mode and driven by paging in store
     * mode.
     */
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    //复诊地址列表
    private HisAddressAdapter hisAddressAdapter;
    /**
     * Created only in store mode by initType1.
     */
    private HisStoreAdapter hisStoreAdapter;
    private AddressApi mAddressApi = RetrofitClient.getInstance().create(AddressApi.class);
    /**
     * The same instance is handed to hisAddressAdapter, so it is cleared and refilled in place
     * rather than replaced.
     */
    private List<Address> addressList = new ArrayList<>();
    private PrescriptionApi prescriptionApi = RetrofitClient.getInstance().create(PrescriptionApi.class);
    /**
     * Collects every store page loaded so far; it is shared with hisStoreAdapter and cleared only
     * by pull-to-refresh.
     */
    private List<HisStoreInfo> hisStoreInfoList = new ArrayList<>();
    /**
     * Next store page to request; it starts at 1, grows only after a full page arrives with more
     * remaining, and goes back to 1 on pull-to-refresh.
     */
    private int page = 1;
    /**
     * Page size sent with each store request, also used to spot a short last page.
     */
    private int rows = 10;
    /**
     * Expected to be "0" or "1"; any other value leaves the list with no adapter, and a null value
     * makes the String switch throw NullPointerException.
     */
    @Autowired(name = "type_id")
    String typeId;//0地址,1门店
    /**
     * When true, tapping an address row neither selects it nor closes the screen, so only the
     * edit, default and delete actions respond.
     */
    @Autowired(name = "address_manage")
    boolean isAddressManage;
    @BindColor(R.color.white)
    int white;
    @BindColor(R.color.gray_f9f9f9)
    int gray;

    @Override
    protected void initView() {
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_MM, 52);
        // throttleFirst lets only the first click in each one-second window through, so a quick
        // double tap does not run the action twice.
        RxView.clicks(rlBack)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onBackPressed();
                    }
                });
        RxView.clicks(btnAdd)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Opens the address editor with no "address_info" extra, unlike the edit
                        // action, which passes the tapped address.
                        ARouter.getInstance().build("/activity/his/address/info").navigation();
                    }
                });
        rvHisAddress.setLayoutManager(new LinearLayoutManager(this));
        switch (typeId) {
            case "0":
                initType0();
                break;
            case "1":
                initType1();
                break;
        }
    }

    @Override
    protected void initData() {
        // The list stays hidden until the first load's onFinish shows it, so the empty view is not
        // shown before the data has arrived.
        rvHisAddress.setVisibility(View.INVISIBLE);
        switch (typeId) {
            case "0":
                refreshType0();
                break;
            case "1":
                // The store request has no doOnSubscribe spinner, so it is shown here for the
                // first load only; later pull and load-more requests use the refresh layout's own
                // indicators.
                showLoadingDialog();
                refreshType1();
                break;
        }
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_his_address_list;
    }

    @Override
    protected int getPageLevel() {
        return 1;
    }

    /**
     * The back arrow also routes here, and finish is called after the default back handling.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * With refresh and load-more disabled, this list is reloaded only by refreshType0, from
     * initData and from RefreshHisAddressListEvent.
     */
    private void initType0() {
        llRoot.setBackgroundColor(white);
        tvTitle.setText("收货地址");
        btnAdd.setVisibility(View.VISIBLE);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
        hisAddressAdapter = new HisAddressAdapter(R.layout.item_his_address, addressList);
        View view = View.inflate(this, R.layout.view_list_empty, null);
        ((TextView) view.findViewById(R.id.tv_context)).setText("无地址，请添加新地址!");
        hisAddressAdapter.setEmptyView(view);

        hisAddressAdapter.setOnItemChildClickListener((adapter, view1, position) -> {
            // position indexes addressList directly, because the adapter was built on that same
            // list.
            Address address = addressList.get(position);
            switch (view1.getId()) {
                case R.id.ll_item:
                    if (!isAddressManage) {
                        // Sends the chosen address with a false flag and closes the screen.
                        EventBus.getDefault().post(new RefreshHisAddressEvent(address, false));
                        finish();
                    }
                    break;
                case R.id.ll_edit:
                    ARouter.getInstance().build("/activity/his/address/info")
                            .withParcelable("address_info", address)
                            .navigation();
                    break;
                case R.id.ll_default:
                    setDefault(address);
                    break;
                case R.id.ll_delete:
                    showDeleteDialog(address.getId());
                    break;
            }
        });
        rvHisAddress.setAdapter(hisAddressAdapter);
    }

    /**
     * Pull and load-more both call refreshType1, which appends the page given by the page field.
     */
    private void initType1() {
        llRoot.setBackgroundColor(gray);
        tvTitle.setText("自提");
        btnAdd.setVisibility(View.GONE);
        refreshLayout.setBackgroundColor(gray);
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            // Resetting page and emptying the list before the fetch keeps page 1 from being
            // appended after stores already shown.
            page = 1;
            hisStoreInfoList.clear();
            hisStoreAdapter.notifyDataSetChanged();
            refreshType1();
        });
        refreshLayout.setOnLoadMoreListener(refreshLayout -> refreshType1());
        hisStoreAdapter = new HisStoreAdapter(R.layout.item_his_store, hisStoreInfoList);
        View view = View.inflate(this, R.layout.view_list_empty, null);
        ((TextView) view.findViewById(R.id.tv_context)).setText("暂无相关门店信息");
        hisStoreAdapter.setEmptyView(view);

        hisStoreAdapter.setOnItemChildClickListener((adapter, view1, position) -> {
            // Positions past the end of the store list are ignored, so only real store rows are
            // read.
            if (position < hisStoreInfoList.size()) {
                HisStoreInfo hisStoreInfo = hisStoreInfoList.get(position);
                switch (view1.getId()) {
                    case R.id.ll_item:
                        EventBus.getDefault().post(new RefreshHisStoreEvent(hisStoreInfo));
                        finish();
                        break;
                }
            }
        });
        rvHisAddress.setAdapter(hisStoreAdapter);
    }

    /**
     * Fetches the whole address list in one request, with no paging, and replaces the list
     * contents on success.
     */
    private void refreshType0() {
        mAddressApi.getAddressList()
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .doOnSubscribe(disposable -> showLoadingDialog())
                .subscribe(new HttpResultObserver<List<Address>>() {
                    @Override
                    protected void onSuccess(BaseCallModel<List<Address>> model) {
                        addressList.clear();
                        addressList.addAll(model.getData());
                        hisAddressAdapter.notifyDataSetChanged();
                    }

                    @Override
                    protected void onFail(String message) {
                        ToastUtils.showToast(HisAddressListActivity.this, message);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        closeLoadingDialog();
                        // Shows the list after the first load whether it succeeded or failed, so a
                        // failed load still shows the empty view.
                        if (rvHisAddress.getVisibility() == View.INVISIBLE) {
                            rvHisAddress.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    /**
     * Requests the stores on page page with rows items and appends them; on success page advances
     * only when another page is expected.
     */
    private void refreshType1() {
        prescriptionApi.getPrescriptionStoreInfo(String.valueOf(page), String.valueOf(rows))
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new HttpResultObserver<HisStore>() {
                    @Override
                    protected void onSuccess(BaseCallModel<HisStore> model) {
                        HisStore data = model.getData();
                        if (data != null) {
                            List<HisStoreInfo> addressList = data.getAddress_list();
                            // An empty or missing page means nothing is left, so load-more is
                            // switched off without a toast.
                            if (addressList == null || addressList.size() == 0) {
                                refreshLayout.setEnableLoadMore(false);
                            } else {
                                // The size check runs before the new page is appended. Example
                                // with rows 10 and total 20: page 1 returns 10 items with 0 held,
                                // so page becomes 2; page 2 returns 10 with 10 held, so page
                                // becomes 3; page 3 comes back empty and load-more turns off. A
                                // page of 7 stops at once with the toast.
                                if (addressList.size() < rows || hisStoreInfoList.size() >= data.getTotal()) {
                                    refreshLayout.setEnableLoadMore(false);
                                    ToastUtils.showToast(HisAddressListActivity.this, "暂无更多门店");
                                } else {
                                    page++;
                                    refreshLayout.setEnableLoadMore(true);
                                }
                            }
                            // The received page is appended even when it was the last one.
                            if (addressList != null) {
                                hisStoreInfoList.addAll(addressList);
                            }
                            hisStoreAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    protected void onFail(String message) {
                        ToastUtils.showToast(HisAddressListActivity.this, message);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Stops both indicators, because either a pull or a load-more may have
                        // started this request.
                        if (refreshLayout != null) {
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                        }
                        closeLoadingDialog();
                        if (rvHisAddress.getVisibility() == View.INVISIBLE) {
                            rvHisAddress.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    /**
     * Resends the address's own fields with the default flag set to 1. On success the local list
     * is updated to match, with no reload: only the returned id is marked default.
     */
    private void setDefault(Address address) {
        mAddressApi.updateAddress(address.getId(),
                address.getConsignee(),
                address.getPhone(),
                address.getStreet(),
                address.getZone_id(),
                1,
                address.getZip_tag())
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new HttpResultObserver<Address>() {
                    @Override
                    protected void onSuccess(BaseCallModel<Address> model) {
                        Address data = model.getData();
                        if (data != null) {
                            for (Address item : addressList) {
                                // Every other entry is reset to 0, so at most one address stays
                                // marked default.
                                if (data.getId() == item.getId()) {
                                    item.setIs_default(1);
                                } else {
                                    item.setIs_default(0);
                                }
                            }
                            // Posts the tapped address, not the copy the server returned.
                            EventBus.getDefault().post(new RefreshHisAddressEvent(address, false));
                            hisAddressAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    protected void onFail(String message) {
                        ToastUtils.showToast(HisAddressListActivity.this, message);
                    }
                });
    }


    /**
     * 删除地址信息
     */
    private void showDeleteDialog(int id) {
        // Confirm starts the delete request and dismisses the dialog; cancel only dismisses it.
        NoticeDialog.builder().setNotice("您确定要删除此收货地址吗")
                .showDialog(getSupportFragmentManager(), new BaseDialogFragment.OnDialogClickListener() {
                    @Override
                    public void onConfirmClick(Dialog dialog) {
                        deleteAddress(id);
                        dialog.dismiss();
                    }

                    @Override
                    public void onCancelClick(Dialog dialog) {
                        dialog.dismiss();
                    }
                });
    }

    /**
     * On success only the first entry with the matching id is removed, and the event carries that
     * entry with a true flag.
     */
    private void deleteAddress(int addressId) {
        mAddressApi.deleteAddress(addressId)
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .doOnSubscribe(disposable -> showLoadingDialog())
                .subscribe(new HttpResultObserver<Boolean>() {
                    @Override
                    protected void onSuccess(BaseCallModel<Boolean> model) {
                        for (int i = 0; i < addressList.size(); i++) {
                            if (addressList.get(i).getId() == addressId) {
                                // Posted before the removal, while the entry is still in the list.
                                EventBus.getDefault().post(new RefreshHisAddressEvent(addressList.get(i), true));
                                addressList.remove(i);
                                break;
                            }
                        }
                        hisAddressAdapter.notifyDataSetChanged();
                    }

                    @Override
                    protected void onFail(String message) {
                        ToastUtils.showToast(HisAddressListActivity.this, message);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        closeLoadingDialog();
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshHisAddress(RefreshHisAddressListEvent event) {
        refreshType0();
        Address address = event.getAddress();
        if (address != null) {
            if (address.getIs_default() == 1) {
                EventBus.getDefault().post(new RefreshHisAddressEvent(address, false));
            } else {
                EventBus.getDefault().post(new RefreshHisAddressEvent(address, false, true));
            }
        }
    }
}

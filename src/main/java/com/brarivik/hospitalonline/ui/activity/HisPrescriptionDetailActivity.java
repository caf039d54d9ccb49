/*
 * Shows a hospital prescription fetched by the routed order number, lets the patient pick courier
 * delivery ("0") or hospital pickup ("1"), and submits that choice before payment. initData loads
 * the prescription and refreshView fills the page, then refreshStatus and refreshAddress decide
 * which address or store row shows and copy the current choice into prescriptionSubmitBean.
 * Address and store pickers answer through EventBus events, which swap the selection and rerun
 * refreshAddress. The pay button calls commitOrder and submitOrder, and the result either opens
 * HisPrescriptionPayDialog, whose commit leads to checkPay or a success page, or goes straight to
 * a success page.
 */
package com.brarivik.hospitalonline.ui.activity;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.bean.Address;
import com.brarivik.hospitalonline.bean.CheckPayRequest;
import com.brarivik.hospitalonline.bean.HisDrugInfo;
import com.brarivik.hospitalonline.bean.HisPayBean;
import com.brarivik.hospitalonline.bean.HisPrescriptionInfo;
import com.brarivik.hospitalonline.bean.HisPrescriptionSubmitBean;
import com.brarivik.hospitalonline.bean.HisStoreInfo;
import com.brarivik.hospitalonline.bean.event.CheckPayEvent;
import com.brarivik.hospitalonline.bean.event.RefreshHisAddressEvent;
import com.brarivik.hospitalonline.bean.event.RefreshHisStoreEvent;
import com.brarivik.hospitalonline.http.api.AppointmentApi;
import com.brarivik.hospitalonline.http.api.PrescriptionApi;
import com.brarivik.hospitalonline.http.api.UserApi;
import com.brarivik.hospitalonline.http.config.BaseCallModel;
import com.brarivik.hospitalonline.http.config.HttpResultObserver;
import com.brarivik.hospitalonline.http.config.RetrofitClient;
import com.brarivik.hospitalonline.http.config.SchedulersUtils;
import com.brarivik.hospitalonline.ui.adapter.HisDrugAdapter;
import com.brarivik.hospitalonline.ui.base.BaseActivity;
import com.brarivik.hospitalonline.ui.base.BaseDialogFragment;
import com.brarivik.hospitalonline.ui.component.SwitchView;
import com.brarivik.hospitalonline.ui.dialog.CheckPayDialog;
import com.brarivik.hospitalonline.ui.dialog.HisPrescriptionPayDialog;
import com.brarivik.hospitalonline.ui.dialog.NoticeDialog;
import com.brarivik.hospitalonline.utils.DataUtils;
import com.brarivik.hospitalonline.utils.ToastUtils;
import com.brarivik.hospitalonline.utils.Utils;
import com.jakewharton.rxbinding2.view.RxView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import me.jessyan.autosize.utils.AutoSizeUtils;
import me.jessyan.autosize.utils.ScreenUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 处方详情
 */
public class HisPrescriptionDetailActivity extends BaseActivity {

    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rl_top_bg)
    RelativeLayout rlTopBg;
    @BindView(R.id.tv_prescription_id)
    TextView tvPrescriptionId;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_sex_age)
    TextView tvSexAge;
    @BindView(R.id.tv_doctor_name)
    TextView tvDoctorName;
    @BindView(R.id.tv_prescription_card)
    TextView tvPrescriptionCard;
    @BindView(R.id.tv_prescription_time)
    TextView tvPrescriptionTime;
    @BindView(R.id.tv_prescription_describe)
    TextView tvPrescriptionDescribe;
    @BindView(R.id.rv_drug)
    RecyclerView rvDrug;
    @BindView(R.id.tv_total_sum)
    TextView tvTotalSum;
    @BindView(R.id.sv_type)
    SwitchView svType;
    @BindView(R.id.ll_prescription_address_choose)
    LinearLayout llPrescriptionAddressChoose;
    @BindView(R.id.ll_prescription_address)
    LinearLayout llPrescriptionAddress;
    @BindView(R.id.tv_address_name)
    TextView tvAddressName;
    @BindView(R.id.tv_address_phone)
    TextView tvAddressPhone;
    @BindView(R.id.tv_address_zip)
    TextView tvAddressZip;
    @BindView(R.id.tv_address_detail)
    TextView tvAddressDetail;
    @BindView(R.id.ll_prescription_store_choose)
    LinearLayout llPrescriptionStoreChoose;
    @BindView(R.id.ll_prescription_store)
    LinearLayout llPrescriptionStore;
    @BindView(R.id.tv_store_name)
    TextView tvStoreName;
    @BindView(R.id.tv_store_detail)
    TextView tvStoreDetail;
    @BindView(R.id.tv_notice)
    TextView tvNotice;
    @BindView(R.id.btn_pay)
    TextView btnPay;
    @BindView(R.id.tv_courier)
    TextView tvCourier;
    @BindView(R.id.tv_courier_copy)
    TextView tvCourierCopy;
    @BindView(R.id.cv_courier)
    CardView cvCourier;
    @BindView(R.id.ll_total)
    LinearLayout llTotal;
    @BindView(R.id.cv_address)
    CardView cvAddress;
    @BindView(R.id.tv_type)
    TextView tvType;

    /**
     * Injected from the route extra "order_no"; used for the detail request, the submit body and
     * the pay dialog.
     */
    @Autowired(name = "order_no")
    String orderNo;
    /**
     * Set only when the detail request returns data; refreshStatus, the copy button and the pay
     * dialog read it afterwards.
     */
    private HisPrescriptionInfo hisPrescriptionInfo;

    /**
     * Backing list shared with hisDrugAdapter, so it is cleared and refilled in place rather than
     * replaced.
     */
    private List<HisDrugInfo> hisDrugInfoList = new ArrayList<>();
    private HisDrugAdapter hisDrugAdapter;
    private String drugType = "0";//"0": 快递 "1":到院自取
    /**
     * Server status; only "0", "10" and "13" make the delivery choice editable and create
     * prescriptionSubmitBean.
     */
    private String status;
    private boolean hasStoreEdit;
    private PrescriptionApi prescriptionApi = RetrofitClient.getInstance().create(PrescriptionApi.class);
    /**
     * Current pickup store; an empty placepointid means no store is chosen yet, which
     * refreshAddress uses to pick between showing the store and the chooser.
     */
    private HisStoreInfo hisStoreInfo = new HisStoreInfo();
    /**
     * Current courier address; id 0 means none is chosen yet, so refreshAddress either copies the
     * server address into it or shows the chooser.
     */
    private Address hisAddressInfo = new Address();
    /**
     * Address already stored on the server for this prescription; the event handlers replace a
     * null value with an empty bean, and deleting the chosen address sets it back to null.
     */
    private HisPrescriptionInfo.AddressBean addressBean;
    /**
     * Request body for submitAddress; stays null unless the status is editable, and then
     * commitOrder does nothing.
     */
    private HisPrescriptionSubmitBean prescriptionSubmitBean;
    private AppointmentApi mAppointmentApi = RetrofitClient.getInstance().create(AppointmentApi.class);
    private UserApi userApi = RetrofitClient.getInstance().create(UserApi.class);
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    private HisPrescriptionPayDialog hisPrescriptionPayDialog;
    /**
     * Server point_type: "1" means submit then pay, "2" means submit only; it sets the button text
     * and what submitOrder does after success.
     */
    private String pointType;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_his_prescription_detail;
    }

    @Override
    protected int getPageLevel() {
        return 1;
    }

    @Override
    protected void initView() {
        // Stretches the top background by the status bar height plus 330 converted to pixels, so
        // it sits under the translucent status bar.
        rlTopBg.getLayoutParams().height = ScreenUtils.getStatusBarHeight() + AutoSizeUtils.mm2px(this, 330);
        tvTitle.setText(getTitle());

        // throttleFirst lets only the first tap in each one-second window through, which keeps
        // double taps from opening pages or sending requests twice.
        RxView.clicks(rlBack).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> onBackPressed());

        // All four address and store rows open the same list page and pass drugType as type_id, so
        // that page decides whether addresses or stores are listed.
        RxView.clicks(llPrescriptionAddressChoose).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> ARouter.getInstance().build("/activity/his/address/list")
                        .withString("type_id", drugType).navigation());
        RxView.clicks(llPrescriptionAddress).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> ARouter.getInstance().build("/activity/his/address/list")
                        .withString("type_id", drugType).navigation());
        RxView.clicks(llPrescriptionStore).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> ARouter.getInstance().build("/activity/his/address/list")
                        .withString("type_id", drugType).navigation());
        RxView.clicks(llPrescriptionStoreChoose).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> ARouter.getInstance().build("/activity/his/address/list")
                        .withString("type_id", drugType).navigation());
        // commitOrder ignores the tap when prescriptionSubmitBean is null, i.e. when the status is
        // not editable.
        RxView.clicks(btnPay).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> commitOrder());
        //复制快递单号
        RxView.clicks(tvCourierCopy).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    // The copy button is only made visible by refreshView when both the courier
                    // name and number are present.
                    String s = hisPrescriptionInfo.getEmsnumber();
                    if (!TextUtils.isEmpty(s)) {
                        Utils.copyText(HisPrescriptionDetailActivity.this, s);
                        ToastUtils.showToast(HisPrescriptionDetailActivity.this, "已复制");
                    }
                });

        // Toggling the switch flips the delivery mode (checked gives "1", pickup) and reruns
        // refreshAddress so the matching row and the submit body follow.
        svType.setOnClickCheckedListener(() -> {
            drugType = svType.isChecked() ? "1" : "0";
            refreshAddress();
        });

        rvDrug.setLayoutManager(new LinearLayoutManager(this));
        // Keeps the nested drug list from taking focus in touch mode.
        rvDrug.setFocusableInTouchMode(false);
        hisDrugAdapter = new HisDrugAdapter(R.layout.item_his_drug_info, hisDrugInfoList);
        rvDrug.setAdapter(hisDrugAdapter);
    }

    @Override
    protected void initData() {
        // The page has nothing to show until this request returns; refreshView does all filling
        // afterwards.
        getPrescriptionInfo();
    }


    @Override
    public void onBackPressed() {
        // finish follows the default back handling, so every back path through this method ends
        // the activity.
        super.onBackPressed();
        finish();
    }

    //获取处方详情
    private void getPrescriptionInfo() {
        // bindToLifecycle drops the result if the page is destroyed first; the loading dialog
        // opens on subscribe and closes in onFinish.
        prescriptionApi.getPrescriptionInfo(orderNo)
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .doOnSubscribe(s -> showLoadingDialog())
                .subscribe(new HttpResultObserver<HisPrescriptionInfo>() {
                    @Override
                    protected void onSuccess(BaseCallModel<HisPrescriptionInfo> baseResultModel) {
                        // A success with no data leaves the page unfilled and the field null.
                        if (baseResultModel.getData() != null) {
                            hisPrescriptionInfo = baseResultModel.getData();
                            refreshView(baseResultModel.getData());
                        }
                    }

                    @Override
                    protected void onFail(String error) {
                        ToastUtils.showToast(HisPrescriptionDetailActivity.this, error);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        closeLoadingDialog();
                    }
                });
    }

    //处理页面
    private void refreshView(HisPrescriptionInfo hisPrescriptionInfo) {

        //处方编号
        String orderNo = "处方号：" + (hisPrescriptionInfo.getOrderno() == null ? "" : hisPrescriptionInfo.getOrderno());
        //姓名
        String name = hisPrescriptionInfo.getRegular_name() == null ? "" : hisPrescriptionInfo.getRegular_name();
        //性别年龄
        String sexAndAge = hisPrescriptionInfo.getSex() == null ? "" : hisPrescriptionInfo.getSex() + " / " + hisPrescriptionInfo.getAge() + "岁";
        //科室／职称
        String title = hisPrescriptionInfo.getDoctor_name() == null ? "" :
                hisPrescriptionInfo.getDoctor_name() + "\r\r" + (hisPrescriptionInfo.getPositional_title() == null ? "" :
                        hisPrescriptionInfo.getPositional_title() + " / " + (hisPrescriptionInfo.getDept_name() == null ? "" : hisPrescriptionInfo.getDept_name())) ;
        //就诊卡号
        String hisPatientId = hisPrescriptionInfo.getHis_patientcard() == null ? "" : hisPrescriptionInfo.getHis_patientcard();
        //开方时间
        String getTime = hisPrescriptionInfo.getIssue_time() == 0 ? "" : sdf.format(DataUtils.getMillsTime(hisPrescriptionInfo.getIssue_time()));
        //诊疗摘要
        String describe = hisPrescriptionInfo.getDiagnose_summary() == null ? "暂无" : hisPrescriptionInfo.getDiagnose_summary();
        //订单总额
        String totalSum = hisPrescriptionInfo.getOrdersum() == null ? "" : hisPrescriptionInfo.getOrdersum();

        // Null fields give empty text, except the summary, which falls back to "暂无". Example: sex
        // "男" and age 30 give "男 / 30岁"; a null sex blanks the whole entry, age included. An issue
        // time of 0 also gives empty text.
        tvPrescriptionId.setText(orderNo);
        tvName.setText(name);
        tvSexAge.setText(sexAndAge);
        tvDoctorName.setText(title);
        tvPrescriptionCard.setText(hisPatientId);
        tvPrescriptionTime.setText(getTime);
        tvPrescriptionDescribe.setText(describe);
        tvTotalSum.setText(totalSum);

        //配送方式（0:配送 其他:自取）
        String type = hisPrescriptionInfo.getShipping_method();
        // A non-empty shipping_method from the server fixes the delivery mode: the switch is
        // hidden and a plain label shows "配送" for "0" and "自取" for any other value.
        if (!TextUtils.isEmpty(type)) {
            svType.setVisibility(View.GONE);
            tvType.setVisibility(View.VISIBLE);
            tvType.setText(type.equals("0") ? "配送" : "自取");
            // drugType takes the server value as is, so refreshAddress only reacts to "0" or "1".
            drugType = type;
        } else {
            svType.setVisibility(View.VISIBLE);
            tvType.setVisibility(View.GONE);
            // Without a server value the current switch position decides, e.g. unchecked gives "0"
            // (courier).
            drugType = svType.isChecked() ? "1": "0";
        }

        // status and addressBean must be set before refreshStatus, because it and the
        // refreshAddress call inside it read both.
        status = hisPrescriptionInfo.getStatus();

        addressBean = hisPrescriptionInfo.getAddress();

        // The list refresh and the courier card below do not depend on the status; only the
        // address area and the pay button do.
        refreshStatus();

        // Cleared before adding so a second load does not append duplicate drug rows.
        hisDrugInfoList.clear();
        hisDrugInfoList.addAll(hisPrescriptionInfo.getItem_list());
        hisDrugAdapter.notifyDataSetChanged();

        //物流信息
        if (!TextUtils.isEmpty(hisPrescriptionInfo.getEmsnumber())) {
            // Card shows only when a tracking number exists; with a courier name too, the text is
            // "name\r\rnumber" and the copy button shows, otherwise only the number with no copy
            // button.
            cvCourier.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(hisPrescriptionInfo.getExpress())) {
                tvCourier.setText(hisPrescriptionInfo.getExpress() + "\r\r" + hisPrescriptionInfo.getEmsnumber());
                tvCourierCopy.setVisibility(View.VISIBLE);
            } else {
                tvCourier.setText(hisPrescriptionInfo.getEmsnumber());
                tvCourierCopy.setVisibility(View.GONE);
            }
        } else {
            cvCourier.setVisibility(View.GONE);
        }

        // pointType is read last and drives only the button text here; submitOrder reads it again
        // after a successful submit.
        pointType = hisPrescriptionInfo.getPoint_type();
        initType();
    }

    /**
     * Maps "1" to "去支付" and "2" to "提交"; any other value keeps the layout text.
     */
    private void initType() {
        if (!TextUtils.isEmpty(pointType)) {
            switch (pointType) {
                case "1":
                    btnPay.setText("去支付");
                    break;
                case "2":

                    btnPay.setText("提交");
                    break;
            }
        }
    }

    /**
     * 刷新地址信息
     */
    private void refreshAddress() {
        // Clearing detail_address first means it is non-null at the end only if this pass filled
        // it, which decides whether the total row shows.
        if (prescriptionSubmitBean != null) {
            prescriptionSubmitBean.setDetail_address(null);
        }

        // Any drugType other than "0" or "1" changes no row visibility here.
        switch (drugType) {
            case "0":
                tvNotice.setText("运费到付,以线下配送商为准!");
                //显示快递地址
                if (addressBean != null && (addressBean.getAddress_id() != 0 || hisAddressInfo.getId() != 0)) {
                    // An already chosen address (id not 0) wins over the server address and is
                    // shown and copied into the submit body.
                    if (hisAddressInfo.getId() != 0) {
                        llPrescriptionAddressChoose.setVisibility(View.GONE);
                        llPrescriptionAddress.setVisibility(View.VISIBLE);
                        llPrescriptionStoreChoose.setVisibility(View.GONE);
                        llPrescriptionStore.setVisibility(View.GONE);
                        //刷新地址信息
                        notifyHisAddressInfo();
                    } else {
                        // Copies the server address into hisAddressInfo, rebuilding province, city
                        // and district as zone objects so notifyHisAddressInfo can read them like
                        // a picked address.
                        hisAddressInfo.setId(addressBean.getAddress_id());
                        hisAddressInfo.setConsignee(addressBean.getConsignee());
                        hisAddressInfo.setPhone(addressBean.getPhone());
                        hisAddressInfo.setZip_tag(addressBean.getZipcode());
                        hisAddressInfo.setAddressStr(addressBean.getAddress());
                        Address.ZonesBean zonesBean = new Address.ZonesBean();
                        Address.ZonesBean.AreaBean province = new Address.ZonesBean.AreaBean();
                        province.setName(addressBean.getProvince_name());
                        // A null, empty or non-numeric code becomes id 0.
                        province.setId(parseCode(addressBean.getProvince_code()));
                        zonesBean.setProvince(province);

                        Address.ZonesBean.AreaBean city = new Address.ZonesBean.AreaBean();
                        city.setName(addressBean.getCity_name());
                        city.setId(parseCode(addressBean.getCity_code()));
                        zonesBean.setCity(city);

                        Address.ZonesBean.AreaBean district = new Address.ZonesBean.AreaBean();
                        district.setName(addressBean.getDistrict_name());
                        district.setId(parseCode(addressBean.getDistrict_code()));
                        zonesBean.setArea(district);

                        hisAddressInfo.setZones(zonesBean);

                        // The copy just set a non-zero id, so this second call takes the branch
                        // above and stops after one extra pass.
                        refreshAddress();
                    }
                } else {
                    llPrescriptionAddressChoose.setVisibility(View.VISIBLE);
                    llPrescriptionAddress.setVisibility(View.GONE);
                    llPrescriptionStoreChoose.setVisibility(View.GONE);
                    llPrescriptionStore.setVisibility(View.GONE);
                }
                break;
            case "1":
                // The pickup case mirrors the courier one, with a non-empty placepointid standing
                // for a chosen store.
                tvNotice.setText("选择医院,线下自取");
                //显示门店
                if (addressBean != null && (!TextUtils.isEmpty(addressBean.getPlace_point_id()) || !TextUtils.isEmpty(hisStoreInfo.getPlacepointid()))) {
                    // A store chosen through the picker wins over the store saved on the server.
                    if (!TextUtils.isEmpty(hisStoreInfo.getPlacepointid())) {
                        llPrescriptionAddressChoose.setVisibility(View.GONE);
                        llPrescriptionAddress.setVisibility(View.GONE);
                        llPrescriptionStoreChoose.setVisibility(View.GONE);
                        llPrescriptionStore.setVisibility(View.VISIBLE);
                        //刷新门店信息
                        notifyHisStoreInfo();
                    } else {
                        // Copies the server's pickup point into hisStoreInfo; the id is non-empty
                        // here, so the call below shows it and does not recurse again.
                        hisStoreInfo.setPlacepointid(addressBean.getPlace_point_id());
                        hisStoreInfo.setPlacepointname(addressBean.getPlace_point_name());
                        hisStoreInfo.setAddress(addressBean.getPlace_point_address());
                        refreshAddress();
                    }
                } else {
                    // Neither a saved nor a chosen store exists, so only the store chooser row
                    // shows.
                    llPrescriptionAddressChoose.setVisibility(View.GONE);
                    llPrescriptionAddress.setVisibility(View.GONE);
                    llPrescriptionStoreChoose.setVisibility(View.VISIBLE);
                    llPrescriptionStore.setVisibility(View.GONE);
                }
                break;
        }

        // Runs after the switch, including after any nested call, so the submit body always
        // carries the final drugType and the total row tracks whether a destination was filled.
        if (prescriptionSubmitBean != null) {
            prescriptionSubmitBean.setAddress_type(drugType);
            if (prescriptionSubmitBean.getDetail_address() != null) {
                llTotal.setVisibility(View.VISIBLE);
            } else {
                llTotal.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Example: "110000" gives 110000, which notifyHisAddressInfo turns back into "110000"; "abc"
     * or null give 0, sent back as "0".
     */
    private int parseCode(String code) {
        try {
            return code == null ? 0 : Integer.parseInt(code);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Reads hisPrescriptionInfo, so it runs only after the detail request has stored it.
     */
    private void refreshStatus() {
        //是否显示地址
        if (hisPrescriptionInfo.getShow_address() == 0) {
            cvAddress.setVisibility(View.GONE);
        } else {
            cvAddress.setVisibility(View.VISIBLE);
        }

        //状态为 0、10、13 时可编辑地址并提交
        if (!TextUtils.isEmpty(status)) {
            // Editable states enable the four choose rows, create a fresh submit body keyed by the
            // routed orderNo (not the displayed "处方号：" text), show the pay button and prepare the
            // pay dialog.
            if (status.equals("0") || status.equals("10") || status.equals("13")) {
                llPrescriptionAddressChoose.setEnabled(true);
                llPrescriptionAddress.setEnabled(true);
                llPrescriptionStoreChoose.setEnabled(true);
                llPrescriptionStore.setEnabled(true);
                prescriptionSubmitBean = new HisPrescriptionSubmitBean();
                prescriptionSubmitBean.setOrder_no(orderNo);
                btnPay.setVisibility(View.VISIBLE);
                initHisPayNoticeDialog();
            } else {
                // Other states disable the rows so the pickers cannot open, and hide the pay
                // button; prescriptionSubmitBean is not created here.
                llPrescriptionAddressChoose.setEnabled(false);
                llPrescriptionAddress.setEnabled(false);
                llPrescriptionStoreChoose.setEnabled(false);
                llPrescriptionStore.setEnabled(false);

                btnPay.setVisibility(View.GONE);
            }

            // An empty status skips this call, so no address or store row is arranged then.
            refreshAddress();
        }
    }

    //选择地址后回执
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshHisAddress(RefreshHisAddressEvent event) {
        // The handler runs on the main thread whenever EventBus delivers a RefreshHisAddressEvent
        // to this page.
        Address address = event.getAddress();

        // An empty bean lets refreshAddress's addressBean null check pass, so the picked address's
        // own id decides what shows.
        if (addressBean == null) {
            addressBean = new HisPrescriptionInfo.AddressBean();
        }

        if (address != null) {
            if (!event.isDelete()) {
                if (event.isEdit()) {
                    // An edit only matters for the address currently chosen; edits to other
                    // addresses are ignored.
                    if (address.getId() == hisAddressInfo.getId()) {
                        hisAddressInfo = address;
                        refreshAddress();
                    }
                } else {
                    hisAddressInfo = address;
                    refreshAddress();
                }
            } else {
                // Deleting the chosen address resets it to an empty Address and drops the server
                // address, so refreshAddress shows the chooser again.
                if (address.getId() == hisAddressInfo.getId()) {
                    hisAddressInfo = new Address();
                    addressBean = null;
                    refreshAddress();
                }
            }
        }
    }

    //选择门店后回执
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshHisStore(RefreshHisStoreEvent event) {
        // Any non-null store from the picker replaces the current one; a null store changes only
        // addressBean.
        HisStoreInfo storeInfo = event.getHisStoreInfo();

        // Same reason as in refreshHisAddress: keeps the addressBean null check in refreshAddress
        // from hiding the picked store.
        if (addressBean == null) {
            addressBean = new HisPrescriptionInfo.AddressBean();
        }

        if (storeInfo != null) {
            hisStoreInfo = storeInfo;
            refreshAddress();
        }
    }

    //刷新地址信息
    private void notifyHisAddressInfo() {
        // Fills the submit body only when editable; the on-screen text below is refreshed either
        // way.
        if (prescriptionSubmitBean != null) {
            prescriptionSubmitBean.setAddress_id(hisAddressInfo.getId());
            prescriptionSubmitBean.setReceive_name(hisAddressInfo.getConsignee());
            prescriptionSubmitBean.setPhone(hisAddressInfo.getPhone());
            prescriptionSubmitBean.setPostal_code(hisAddressInfo.getZip_tag());
            prescriptionSubmitBean.setDetail_address(hisAddressInfo.getAddressStr());
            prescriptionSubmitBean.setProvince_name(hisAddressInfo.getZones().getProvince().getName());
            // Zone ids are ints here, so codes go back to the server as decimal strings, e.g. 0
            // for a missing code becomes "0".
            prescriptionSubmitBean.setProvince_code(String.valueOf(hisAddressInfo.getZones().getProvince().getId()));
            prescriptionSubmitBean.setCity_name(hisAddressInfo.getZones().getCity().getName());
            prescriptionSubmitBean.setCity_code(String.valueOf(hisAddressInfo.getZones().getCity().getId()));
            prescriptionSubmitBean.setDistrict_name(hisAddressInfo.getZones().getArea().getName());
            prescriptionSubmitBean.setDistrict_code(String.valueOf(hisAddressInfo.getZones().getArea().getId()));
        }

        // Null consignee or phone show empty, a null zip shows "邮编:暂无", and the full address is
        // the zone text followed by the detail line.
        String consignee = hisAddressInfo.getConsignee() == null ? "" : hisAddressInfo.getConsignee();
        String phone = hisAddressInfo.getPhone() == null ? "" : hisAddressInfo.getPhone();
        String zipCode = "邮编:" + (hisAddressInfo.getZip_tag() == null ? "暂无" : hisAddressInfo.getZip_tag());
        String address = hisAddressInfo.getZonesStr() + (hisAddressInfo.getAddressStr() == null ? "" : hisAddressInfo.getAddressStr());

        tvAddressName.setText(consignee);
        tvAddressPhone.setText(phone);
        tvAddressZip.setText(zipCode);
        tvAddressDetail.setText(address);
    }

    //刷新门店信息
    private void notifyHisStoreInfo() {
        // The store's address fills detail_address, which is what refreshAddress checks to show
        // the total row for pickup.
        if (prescriptionSubmitBean != null) {
            prescriptionSubmitBean.setPlace_point_id(hisStoreInfo.getPlacepointid());
            prescriptionSubmitBean.setDetail_address(hisStoreInfo.getAddress());
        }

        String name = hisStoreInfo.getPlacepointname() == null ? "" : hisStoreInfo.getPlacepointname();
        String address = hisStoreInfo.getAddress() == null ? "" : hisStoreInfo.getAddress();

        tvStoreName.setText(name);
        tvStoreDetail.setText(address);
    }

    //online线上未支付处方支付
    private void initHisPayNoticeDialog() {
        // The dialog is built here but only shown by submitOrder after a successful submit when
        // pointType is "1".
        hisPrescriptionPayDialog = new HisPrescriptionPayDialog(this, orderNo);
        hisPrescriptionPayDialog.setOnCommitListener(() -> {
            hisPrescriptionPayDialog.dismiss();
            if (hisPrescriptionInfo != null) {
                // source_type 0 goes through the payment check below; any other value skips
                // payment and opens the success page with order_form "2".
                if (hisPrescriptionInfo.getSource_type() == 0) {
                    checkPay(hisPrescriptionInfo);
                } else {
                    ARouter.getInstance().build("/activity/his/success")
                            .withString("order_id", hisPrescriptionInfo.getOrder_id())
                            .withString("order_form", "2")
                            .navigation();
                    finish();
                }

            }
        });
    }

    //获取his支付宝支付信息
    private void checkPay(HisPrescriptionInfo hisPrescriptionInfo) {
        // Opened by hand because this request has no doOnSubscribe; onFinish closes it.
        showLoadingDialog();
        CheckPayRequest checkPayRequest = new CheckPayRequest();
        checkPayRequest.setCardno(hisPrescriptionInfo.getHis_patientcard());
        checkPayRequest.setOrderno(hisPrescriptionInfo.getOrderno());
        checkPayRequest.setAdm(hisPrescriptionInfo.getAdm());
        // The payment mode is fixed to "ALIPAY"; the remaining fields come straight from the
        // loaded prescription.
        checkPayRequest.setPaymodecode("ALIPAY");
        checkPayRequest.setOrdersum(hisPrescriptionInfo.getOrdersum());
        checkPayRequest.setPatientid(hisPrescriptionInfo.getHis_patientid());
        mAppointmentApi.checkPay(checkPayRequest)
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new HttpResultObserver<HisPayBean>() {

                    @Override
                    protected void onSuccess(BaseCallModel<HisPayBean> baseResultModel) {
                        // A message containing "请确认" means the server wants confirmation:
                        // confirming posts CheckPayEvent and leaves the page, cancelling leaves
                        // the dialog open.
                        if (!TextUtils.isEmpty(baseResultModel.getMsg()) && baseResultModel.getMsg().contains("请确认")) {
                            CheckPayDialog.builder().showDialog(getSupportFragmentManager(), new BaseDialogFragment.OnDialogClickListener() {
                                @Override
                                public void onConfirmClick(Dialog dialog) {
                                    EventBus.getDefault().post(new CheckPayEvent());

                                    onBackPressed();

                                    dialog.dismiss();
                                }

                                @Override
                                public void onCancelClick(Dialog dialog) {

                                }
                            });

                        } else {
                            // Otherwise the pay data is passed to the web page as a parcelable and
                            // this page closes; with no data nothing happens beyond the loading
                            // dialog closing.
                            if (baseResultModel.getData() != null) {
                                ARouter.getInstance().build("/activity/web")
                                        .withInt("web_type", 1)
                                        .withString("order_id", hisPrescriptionInfo.getOrder_id())
                                        .withString("order_form", "2")
                                        .withParcelable("his_info", baseResultModel.getData())
                                        .navigation();
                                finish();
                            }
                        }
                    }

                    @Override
                    protected void onFail(String error) {
                        ToastUtils.showToast(HisPrescriptionDetailActivity.this, error);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        closeLoadingDialog();
                    }
                });
    }

    /**
     * Sends nothing when prescriptionSubmitBean is null, which is the case for any status outside
     * "0", "10" and "13".
     */
    private void commitOrder() {
        if (prescriptionSubmitBean != null) {
            // Pickup orders first show a notice asking the user to check the order; only its
            // confirm button submits, cancel just closes it.
            if ("1".equals(prescriptionSubmitBean.getAddress_type())) {
                NoticeDialog.builder()
                        .setNotice("该处方药品您已选择线下“自取”，请仔细核对订单信息，确认无误后完成支付")
                        .showDialog(getSupportFragmentManager(), new BaseDialogFragment.OnDialogClickListener() {
                            @Override
                            public void onConfirmClick(Dialog dialog) {
                                dialog.dismiss();

                                submitOrder();
                            }

                            @Override
                            public void onCancelClick(Dialog dialog) {
                                dialog.dismiss();
                            }
                        });

            } else {
                // Courier orders, and any other address_type, submit without a notice.
                submitOrder();
            }
        }
    }

    /**
     * Sends the delivery choice collected in prescriptionSubmitBean; the next step depends on the
     * response message and pointType.
     */
    private void submitOrder() {
        userApi.submitAddress(prescriptionSubmitBean)
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .doOnSubscribe(d -> {
                    // The loading dialog opens only for pointType "2", but both callbacks close it
                    // in every case.
                    if (!TextUtils.isEmpty(pointType) && "2".equals(pointType)) {
                        showLoadingDialog("提交中...");
                    }
                })
                .subscribe(new HttpResultObserver<Object>() {
                    @Override
                    protected void onSuccess(BaseCallModel<Object> baseResultModel) {
                        // Closed here and in onFail, since this observer has no onFinish override.
                        closeLoadingDialog();

                        if (!TextUtils.isEmpty(baseResultModel.getMsg()) && baseResultModel.getMsg().contains("请确认")) {
                            CheckPayDialog.builder().showDialog(getSupportFragmentManager(), new BaseDialogFragment.OnDialogClickListener() {
                                @Override
                                public void onConfirmClick(Dialog dialog) {
                                    EventBus.getDefault().post(new CheckPayEvent());

                                    onBackPressed();

                                    dialog.dismiss();
                                }

                                @Override
                                public void onCancelClick(Dialog dialog) {

                                }
                            });

                        } else {
                            // With no confirmation message, "1" opens the pay dialog unless it is
                            // already showing, and "2" opens the success page with order_form "3"
                            // and closes this page; other values do nothing.
                            if (!TextUtils.isEmpty(pointType)) {
                                switch (pointType) {
                                    case "1":
                                        if (hisPrescriptionPayDialog != null && !hisPrescriptionPayDialog.isShowing()) {
                                            hisPrescriptionPayDialog.show();
                                        }
                                        break;
                                    case "2":
                                        ARouter.getInstance().build("/activity/his/success")
                                                .withString("order_form", "3")
                                                .navigation();
                                        finish();
                                        break;
                                }
                            }
                        }

                    }

                    @Override
                    protected void onFail(String error) {
                        // A failed submit keeps the page and the current selection, so the user
                        // can tap the button again.
                        closeLoadingDialog();
                        ToastUtils.showToast(HisPrescriptionDetailActivity.this, error);
                    }
                });
    }

}

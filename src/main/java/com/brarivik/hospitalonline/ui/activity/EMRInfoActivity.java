/*
 * Shows one patient's medical-history form, fills it in from the record saved on the server,
 * checks it, and posts it back. initView builds the section tree from DataUtils and wires the back
 * and save buttons. initData fills the header and starts loadRegularEmrInfo. dealData then ticks
 * the saved options. emrInfo's child list is the same list object the adapter draws, so any change
 * to it appears after notifyDataSetChanged. A successful save posts RefreshEmrInfoEvent and closes
 * the screen.
 */
package com.brarivik.hospitalonline.ui.activity;

import android.text.TextUtils;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.bean.EmrInfo;
import com.brarivik.hospitalonline.bean.EmrInfoItem;
import com.brarivik.hospitalonline.bean.Regular;
import com.brarivik.hospitalonline.bean.RegularEmrInfo;
import com.brarivik.hospitalonline.bean.event.RefreshEmrInfoEvent;
import com.brarivik.hospitalonline.http.api.UserApi;
import com.brarivik.hospitalonline.http.config.BaseCallModel;
import com.brarivik.hospitalonline.http.config.HttpResultObserver;
import com.brarivik.hospitalonline.http.config.RetrofitClient;
import com.brarivik.hospitalonline.http.config.SchedulersUtils;
import com.brarivik.hospitalonline.ui.adapter.EmrInfoAdapter;
import com.brarivik.hospitalonline.ui.base.BaseActivity;
import com.brarivik.hospitalonline.utils.DataUtils;
import com.brarivik.hospitalonline.utils.ToastUtils;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class EMRInfoActivity extends BaseActivity {
    /**
     * Filled from the "regular_info" extra; its id is used both to load and to save the record,
     * and initData finishes the activity when it is null.
     */
    @Autowired(name = "regular_info")
    Regular regular;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_regular_name)
    TextView tvRegularName;
    @BindView(R.id.tv_regular_id_card)
    TextView tvRegularIdCard;
    @BindView(R.id.tv_regular_phone)
    TextView tvRegularPhone;
    @BindView(R.id.rv_emr_info)
    RecyclerView rvEmrInfo;
    @BindView(R.id.btn_save)
    Button btnSave;
    /**
     * Only the exact value "child" has an effect: it removes the obsterical_history section from
     * the form in initView.
     */
    @Autowired(name = "dept_limit")
    String deptLimit;
    /**
     * Root of the form tree; dealData and the save check read its child list, and the adapter is
     * given that same list.
     */
    private EmrInfo emrInfo;
    private EmrInfoAdapter emrInfoAdapter;
    private UserApi userApi = RetrofitClient.getInstance().create(UserApi.class);

    @Override
    protected int getContentLayout() {
        return R.layout.activity_emr_info;
    }

    @Override
    protected int getPageLevel() {
        return 2;
    }

    @Override
    protected void initView() {
        tvTitle.setText(getTitle());
        // throttleFirst keeps only the first click in each one-second window, so fast repeated
        // taps cause a single back press.
        RxView.clicks(rlBack)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(unit -> onBackPressed());
        // When a section's "other" remark is empty, its listed categories must have a selection
        RxView.clicks(btnSave)
                .throttleFirst(1, TimeUnit.SECONDS)
                .flatMap(unit -> {
                    // Each of three sections is checked the same way. If the section has a "qt"
                    // child with an empty remark, every listed category under it must have a
                    // selection. Example: in anamnesis, qt has remark "" and jb has nothing
                    // ticked, so a toast names jb and nothing is saved. Once qt has text, that
                    // section is not checked.
                    for (EmrInfoItem info1 : emrInfo.getChildList()) {
                        if ("anamnesis".equals(info1.getType())) {
                            for (EmrInfoItem info2 : info1.getChildList()) {
                                if ("qt".equals(info2.getType()) && TextUtils.isEmpty(info2.getRemark())) {
                                    for (EmrInfoItem info3 : info1.getChildList()) {
                                        if (("jb".equals(info3.getType()) || "sss".equals(info3.getType()) || "crb".equals(info3.getType()))) {
                                            // An empty string from getCheckedStr is treated as no
                                            // option ticked under that category.
                                            if ("".equals(emrInfo.getCheckedStr(info3))) {
                                                ToastUtils.showToast(this, "请填入" + info3.getName() + "内容");
                                                return Observable.empty();
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        if ("allergy_history".equals(info1.getType())) {
                            for (EmrInfoItem info2 : info1.getChildList()) {
                                if ("qt".equals(info2.getType()) && TextUtils.isEmpty(info2.getRemark())) {
                                    for (EmrInfoItem info3 : info1.getChildList()) {
                                        if (("ywgm".equals(info3.getType()) || "swgm".equals(info3.getType()))) {
                                            if ("".equals(emrInfo.getCheckedStr(info3))) {
                                                ToastUtils.showToast(this, "请填入" + info3.getName() + "内容");
                                                return Observable.empty();
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        if ("family_history".equals(info1.getType())) {
                            for (EmrInfoItem info2 : info1.getChildList()) {
                                if ("qt".equals(info2.getType()) && TextUtils.isEmpty(info2.getRemark())) {
                                    for (EmrInfoItem info3 : info1.getChildList()) {
                                        if ("jzs_jsz".equals(info3.getType())) {
                                            if ("".equals(emrInfo.getCheckedStr(info3))) {
                                                ToastUtils.showToast(this, "请填入" + info3.getName() + "内容");
                                                return Observable.empty();
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    return Observable.just(true);
                })
                .subscribe(aBoolean -> {
                    save();
                });
        // The form is built from the local item list before any server data arrives, so dealData
        // only marks options that exist in this tree.
        emrInfo = new EmrInfo();
        List<EmrInfoItem> emrInfoItemList = DataUtils.getEmrInfoItemList(this);
        // Pediatric departments do not show the obstetric history section
        if (emrInfoItemList != null && emrInfoItemList.size() > 0 && !TextUtils.isEmpty(deptLimit) && deptLimit.equals("child")) {
            // Uses the explicit iterator so items can be removed while looping; removing through
            // the list inside a for-each loop would throw ConcurrentModificationException.
            for (Iterator<EmrInfoItem> iterator = emrInfoItemList.iterator(); iterator.hasNext(); ) {
                EmrInfoItem info = iterator.next();
                if (!TextUtils.isEmpty(info.getType()) && info.getType().equals("obsterical_history")) {
                    iterator.remove();
                }
            }
        }
        emrInfo.setChildList(emrInfoItemList);
        rvEmrInfo.setLayoutManager(new LinearLayoutManager(this));
        // The adapter receives emrInfo's own child list, which is the list dealData later changes
        // in place.
        emrInfoAdapter = new EmrInfoAdapter(R.layout.item_emr_info, emrInfo.getChildList());
        rvEmrInfo.setAdapter(emrInfoAdapter);
    }

    @Override
    protected void initData() {
        // Without a patient there is nothing to load or save, so the screen closes right away.
        if (regular == null) {
            finish();
        } else {
            tvRegularName.setText(regular.getRegular_name());
            tvRegularIdCard.setText(regular.getRegular_certid());
            tvRegularPhone.setText(regular.getRegular_phone());
            loadRegularEmrInfo(regular.getRegular_id());
        }
    }

    @Override
    public void onBackPressed() {
        // Calls finish after the default back handling so the activity always closes.
        super.onBackPressed();
        finish();
    }

    /**
     * Fetches the patient's saved record. bindToLifecycle ties the request to this activity's
     * lifecycle. A response with null data leaves the form as it was built, with nothing ticked.
     */
    private void loadRegularEmrInfo(int regular_id) {
        userApi.getRegularEmrInfo(regular_id)
                .compose(this.<BaseCallModel<RegularEmrInfo>>bindToLifecycle())
                .compose(SchedulersUtils.<BaseCallModel<RegularEmrInfo>>applySchedulers())
                .subscribe(new HttpResultObserver<RegularEmrInfo>() {
                    @Override
                    protected void onSuccess(BaseCallModel<RegularEmrInfo> t) {
                        RegularEmrInfo data = t.getData();
                        if (data != null) {
                            // dealData must run after initView has set emrInfo and emrInfoAdapter,
                            // because it walks the first and refreshes the second.
                            dealData(data.getEmrInfo());
                        }
                    }

                    @Override
                    protected void onFail(String msg) {
                        ToastUtils.showToast(EMRInfoActivity.this, msg);
                    }
                });
    }

    /**
     * Sends the whole current form, wrapped with the patient id, to the server. The loading dialog
     * opens when the request is subscribed and closes in onFinish. On success the server message
     * is shown and RefreshEmrInfoEvent carries the patient id to any subscribers.
     */
    private void save() {
        RegularEmrInfo regularEmrInfo = new RegularEmrInfo(emrInfo);
        regularEmrInfo.setRegular_id(regular.getRegular_id());
        // The server receives emrInfo as the user left it, because save runs only after the
        // validation in initView has emitted true.
        userApi.saveRegularEmrInfo(regularEmrInfo)
                .compose(this.<BaseCallModel>bindToLifecycle())
                .compose(SchedulersUtils.<BaseCallModel>applySchedulers())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showLoadingDialog("保存中...");
                    }
                })
                .subscribe(new HttpResultObserver() {
                    @Override
                    protected void onSuccess(BaseCallModel t) {
                        ToastUtils.showToast(EMRInfoActivity.this, t.getMsg());
                        EventBus.getDefault().post(new RefreshEmrInfoEvent(regular.getRegular_id()));
                        // The screen closes only on success; on failure it stays open with the
                        // user's entries kept, so they can try again.
                        finish();
                    }

                    @Override
                    protected void onFail(String msg) {
                        ToastUtils.showToast(EMRInfoActivity.this, msg);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Calling super first keeps the base observer's finish handling before the
                        // dialog is closed.
                        closeLoadingDialog();
                    }
                });
    }

    /**
     * Maps the saved record onto the form. Each top section type picks the matching saved object.
     * List fields hold comma-separated option names, which are passed to checkMatchingChildren,
     * and each "qt" field is copied into that item's remark. Example: a saved jb of "A,B" ticks
     * the options named A and B under the jb item. Options are only ever set to checked, never
     * cleared, so anything ticked beforehand stays ticked.
     */
    private void dealData(EmrInfo saveEmrInfo) {
        for (EmrInfoItem info1 : emrInfo.getChildList()) {
            switch (info1.getType()) {
                case "anamnesis":
                    for (EmrInfoItem info2 : info1.getChildList()) {
                        switch (info2.getType()) {
                            case "jb":
                                // An empty or null saved field skips the split, so that category
                                // keeps its current state.
                                if (!TextUtils.isEmpty(saveEmrInfo.getAnamnesisObj().jb)) {
                                    checkMatchingChildren(saveEmrInfo.getAnamnesisObj().jb.split(","), info2);
                                }
                                break;
                            case "sss":
                                if (!TextUtils.isEmpty(saveEmrInfo.getAnamnesisObj().sss)) {
                                    checkMatchingChildren(saveEmrInfo.getAnamnesisObj().sss.split(","), info2);
                                }
                                break;
                            case "crb":
                                if (!TextUtils.isEmpty(saveEmrInfo.getAnamnesisObj().crb)) {
                                    checkMatchingChildren(saveEmrInfo.getAnamnesisObj().crb.split(","), info2);
                                }
                                break;
                            case "qt":
                                // The remark is copied as is, so a null or empty saved value
                                // overwrites any text already in the item.
                                info2.setRemark(saveEmrInfo.getAnamnesisObj().qt);
                                break;
                            default:
                                break;
                        }
                    }
                    break;
                case "allergy_history":
                    for (EmrInfoItem info2 : info1.getChildList()) {
                        switch (info2.getType()) {
                            case "ywgm":
                                if (!TextUtils.isEmpty(saveEmrInfo.getAllergyHistoryObj().ywgm)) {
                                    checkMatchingChildren(saveEmrInfo.getAllergyHistoryObj().ywgm.split(","), info2);
                                }
                                break;
                            case "swgm":
                                if (!TextUtils.isEmpty(saveEmrInfo.getAllergyHistoryObj().swgm)) {
                                    checkMatchingChildren(saveEmrInfo.getAllergyHistoryObj().swgm.split(","), info2);
                                }
                                break;
                            case "qt":
                                info2.setRemark(saveEmrInfo.getAllergyHistoryObj().qt);
                                break;
                            default:
                                break;
                        }
                    }
                    break;
                case "obsterical_history":
                    for (EmrInfoItem info2 : info1.getChildList()) {
                        switch (info2.getType()) {
                            case "hyzk":
                                if (!TextUtils.isEmpty(saveEmrInfo.getObstericalHistoryObj().hyzk)) {
                                    checkMatchingChildren(saveEmrInfo.getObstericalHistoryObj().hyzk.split(","), info2);
                                }
                                break;
                            case "syzt":
                                if (!TextUtils.isEmpty(saveEmrInfo.getObstericalHistoryObj().syzt)) {
                                    checkMatchingChildren(saveEmrInfo.getObstericalHistoryObj().syzt.split(","), info2);
                                }
                            default:
                                break;
                        }
                    }
                    break;
                case "family_history":
                    for (EmrInfoItem info2 : info1.getChildList()) {
                        switch (info2.getType()) {
                            case "jzs_jsz":
                                if (!TextUtils.isEmpty(saveEmrInfo.getFamilyHistoryObj().jzs_jsz)) {
                                    checkMatchingChildren(saveEmrInfo.getFamilyHistoryObj().jzs_jsz.split(","), info2);
                                }
                                break;
                            case "qt":
                                info2.setRemark(saveEmrInfo.getFamilyHistoryObj().qt);
                                break;
                            default:
                                break;
                        }
                    }
                    break;
                case "personal_habits":
                    for (EmrInfoItem info2 : info1.getChildList()) {
                        switch (info2.getType()) {
                            case "grxg_grxg":
                                if (!TextUtils.isEmpty(saveEmrInfo.getPersonalHabitsObj().grxg_grxg)) {
                                    checkMatchingChildren(saveEmrInfo.getPersonalHabitsObj().grxg_grxg.split(","), info2);
                                }
                                break;
                            case "qt":
                                info2.setRemark(saveEmrInfo.getPersonalHabitsObj().qt);
                                break;
                            default:
                                break;
                        }
                    }
                    break;
                default:
                    break;
            }
        }
        // One refresh after all sections are processed redraws the whole list, because the items
        // were changed in place.
        emrInfoAdapter.notifyDataSetChanged();
    }

    /**
     * Ticks each child whose name exactly equals one of the given strings. Names with no match are
     * ignored, and a repeated name just ticks the same child again. The match is exact, so "A, B"
     * yields " B" with a leading space, which will not match an option named "B".
     */
    private void checkMatchingChildren(String[] strings, EmrInfoItem info) {
        for (String string : strings) {
            for (EmrInfoItem item : info.getChildList()) {
                if (item.getName().equals(string)) {
                    item.setChecked(true);
                }
            }
        }

    }
}

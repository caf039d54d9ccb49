/*
 * Shows a risk-factor form with three checklists and keeps it in sync with the server: five yes/no
 * lifestyle and condition questions, a personal disease history and a family disease history.
 * initData fetches the saved record, and freshView copies it into the PaxzSelectBean lists and
 * into the free-text fields pastQt and familyQt. The click handlers keep each history list's
 * "none" and "other" entries consistent with the rest. The confirm button runs saveRiskFactors,
 * which writes the lists back into paxzRiskFactorInfo and posts it. The lists built by setList are
 * shared by the adapters, the loader and the saver, so their order must match the index-based
 * reads and writes.
 */
package com.brarivik.hospitalonline.ui.activity;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.brarivik.base_module.SDKUtils;
import com.brarivik.base_module.http.BaseResultModel;
import com.brarivik.base_module.http.ResultHttpResultObserver;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.bean.PaxzRiskFactorInfo;
import com.brarivik.hospitalonline.bean.PaxzSelectBean;
import com.brarivik.hospitalonline.http.api.PaxzApi;
import com.brarivik.hospitalonline.http.config.SchedulersUtils;
import com.brarivik.hospitalonline.ui.adapter.RiskFactorAdapter;
import com.brarivik.hospitalonline.ui.base.BaseActivity;
import com.brarivik.hospitalonline.ui.dialog.InputDialog;
import com.brarivik.hospitalonline.utils.PaxzUtils;
import com.brarivik.hospitalonline.utils.ToastUtils;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class RiskFactorsActivity extends BaseActivity {


    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;

    @BindView(R.id.rv_factor_ph)
    RecyclerView rvFactorPh; //不良生活习惯
    private RiskFactorAdapter riskFactorAdapter1;
    /**
     * Five rows in phName order. saveRiskFactors and freshView address them by index 0 to 4, so
     * reordering phName changes which field each row maps to.
     */
    private List<PaxzSelectBean> riskPHList;


    @BindView(R.id.rv_refactor_his1)
    RecyclerView rvRefactorHis1; //个人疾病史
    @BindView(R.id.tv_other_his1)
    TextView tvOtherHis1;
    private RiskFactorAdapter riskFactorAdapter2;
    private List<PaxzSelectBean> riskHisList1;


    @BindView(R.id.rv_refactor_his2)
    RecyclerView rvRefactorHis2;  //家族疾病史
    @BindView(R.id.tv_other_his2)
    TextView tvOtherHis2;
    private RiskFactorAdapter riskFactorAdapter3;
    private List<PaxzSelectBean> riskHisList2;

    private PaxzApi paxzApi = PaxzUtils.getPaxzApi();


    /**
     * Starts as an empty record, so saving still has an object to fill if the fetch returns none.
     * It is replaced wholesale when the fetch succeeds.
     */
    private PaxzRiskFactorInfo paxzRiskFactorInfo = new PaxzRiskFactorInfo();

    private final String[] phName = new String[]{"是否吸烟", "是否喝酒", "是否有高血压", "是否血脂异常", "是否有糖尿病"};
    private final String[] hisName1 = new String[]{"无", "冠心病", "心力衰竭", "脑血管病", "周围血管病", "肾脏疾病", "其他"};
    private final String[] hisName2 = new String[]{"无", "高血压", "糖尿病", "冠心病", "脑卒中", "其他"};
    /**
     * Codes sent to the server for each history entry, matched to hisName1 and hisName2 by
     * position. Each array must be the same length as its name array, or getLocalList leaves every
     * code in that list null.
     */
    private final String[] hisNamePy1 = {"WU", "GXB", "XLSJ", "NXGB", "ZWXGB", "SZJB", "QT"};
    private final String[] hisNamePy2 = {"WU", "GXY", "TNB", "GXB", "NZZ", "QT"};

    /**
     * Free text typed for the "other" entry of each history list; null means no text.
     */
    String pastQt, familyQt;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_risk_factors2;
    }

    @Override
    protected int getPageLevel() {
        return 2;
    }

    @Override
    protected void initView() {
        tvTitle.setText(getTitle());

        RxView.clicks(rlBack).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> onBackPressed());


        // The lists must exist before the adapters below are created from them.
        setList();//初始化所有list


        rvFactorPh.setLayoutManager(new LinearLayoutManager(this));
        rvRefactorHis1.setLayoutManager(new LinearLayoutManager(this));
        rvRefactorHis2.setLayoutManager(new LinearLayoutManager(this));

        riskFactorAdapter1 = new RiskFactorAdapter(riskPHList);
        rvFactorPh.setAdapter(riskFactorAdapter1);

        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        // One decoration instance is added to both history lists; the lifestyle list gets no
        // divider.
        itemDecoration.setDrawable(getResources().getDrawable(R.drawable.bg_shape_divider_risk));
        riskFactorAdapter2 = new RiskFactorAdapter(riskHisList1);
        rvRefactorHis1.setAdapter(riskFactorAdapter2);
        rvRefactorHis1.addItemDecoration(itemDecoration);
        // The row is toggled first, then the list is reconciled by check type: 1 is the 无 (none)
        // entry, 2 is the 其他 (other) entry, and 0 is an ordinary condition.
        riskFactorAdapter2.setOnItemClickListener((adapter, view, position) -> {
            PaxzSelectBean paxzSelectBean = riskHisList1.get(position);
            paxzSelectBean.setCheck(!paxzSelectBean.isCheck());
            switch (paxzSelectBean.getCheckType()) {
                // Checking none unchecks every other entry in this list and drops any typed text,
                // because none excludes the rest.
                case 1: {
                    if (paxzSelectBean.isCheck()) {
                        for (PaxzSelectBean psb : riskHisList1) {
                            if (psb.getCheckType() != 1) {
                                psb.setCheck(false);
                            }
                        }
                        pastQt = null;
                        tvOtherHis1.setVisibility(View.GONE);
                    }
                    break;
                }
                // Checking other unchecks none and opens an input dialog prefilled with the
                // current text. Confirm stores and shows the text. Cancel clears the text but
                // leaves the entry checked, so saving is refused until text is entered.
                case 2: {
                    if (paxzSelectBean.isCheck()) {
                        for (PaxzSelectBean psb : riskHisList1) {
                            if (psb.getCheckType() == 1) {
                                psb.setCheck(false);
                            }
                        }
                        InputDialog.builder().setTitleStr("个人既往病史").setContextStr(pastQt).showDialog(getSupportFragmentManager(), new InputDialog.OnInputDialogClickListener() {
                            @Override
                            public void onCancelClick(Dialog dialog) {
                                pastQt = null;
                            }

                            @Override
                            public void onConfirmClick(Dialog dialog, String inputResult) {
                                pastQt = inputResult;
                                tvOtherHis1.setVisibility(View.VISIBLE);
                                tvOtherHis1.setText("其他个人既往病史：" + pastQt);
                            }
                        });
                    } else {
                        // Unchecking other discards its text and hides the summary line.
                        pastQt = null;
                        tvOtherHis1.setVisibility(View.GONE);
                    }

                    break;
                }
                // Checking an ordinary condition only clears none; an existing other entry and its
                // text are kept.
                default: {
                    if (paxzSelectBean.isCheck()) {
                        for (PaxzSelectBean psb : riskHisList1) {
                            if (psb.getCheckType() == 1) {
                                psb.setCheck(false);
                            }
                        }
                    }
                    break;
                }
            }
            // Several rows may have changed, so the whole list is redrawn.
            adapter.notifyDataSetChanged();
        });
        riskFactorAdapter3 = new RiskFactorAdapter(riskHisList2);
        rvRefactorHis2.setAdapter(riskFactorAdapter3);
        rvRefactorHis2.addItemDecoration(itemDecoration);
        // Applies the same rules as the personal list above to the family list, using familyQt and
        // tvOtherHis2.
        riskFactorAdapter3.setOnItemClickListener((adapter, view, position) -> {
            PaxzSelectBean paxzSelectBean = riskHisList2.get(position);
            paxzSelectBean.setCheck(!paxzSelectBean.isCheck());
            switch (paxzSelectBean.getCheckType()) {
                case 1: {
                    if (paxzSelectBean.isCheck()) {
                        for (PaxzSelectBean psb : riskHisList2) {
                            if (psb.getCheckType() != 1) {
                                psb.setCheck(false);
                            }
                        }
                        familyQt = null;
                        tvOtherHis2.setVisibility(View.GONE);
                    }
                    break;
                }
                case 2: {
                    if (paxzSelectBean.isCheck()) {
                        for (PaxzSelectBean psb : riskHisList2) {
                            if (psb.getCheckType() == 1) {
                                psb.setCheck(false);
                            }
                        }
                        InputDialog.builder().setTitleStr("家族病史").setContextStr(familyQt).showDialog(getSupportFragmentManager(), new InputDialog.OnInputDialogClickListener() {
                            @Override
                            public void onCancelClick(Dialog dialog) {
                                familyQt = null;
                            }

                            @Override
                            public void onConfirmClick(Dialog dialog, String inputResult) {
                                familyQt = inputResult;
                                tvOtherHis2.setVisibility(View.VISIBLE);
                                tvOtherHis2.setText("其他家族病史：" + familyQt);
                            }
                        });
                    } else {
                        familyQt = null;
                        tvOtherHis2.setVisibility(View.GONE);
                    }

                    break;
                }
                default: {
                    if (paxzSelectBean.isCheck()) {
                        for (PaxzSelectBean psb : riskHisList2) {
                            if (psb.getCheckType() == 1) {
                                psb.setCheck(false);
                            }
                        }
                    }
                    break;
                }
            }
            adapter.notifyDataSetChanged();
        });


        // Throttled so that a quick double tap does not send two save requests.
        RxView.clicks(btnConfirm).throttleFirst(1, TimeUnit.SECONDS).subscribe(o ->
                saveRiskFactors()
        );
    }

    @Override
    protected void initData() {
        getRiskFactors();
    }

    private void getRiskFactors() {
        paxzApi.getRiskFactors(SDKUtils.user_id).compose(this.bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new ResultHttpResultObserver<PaxzRiskFactorInfo>() {
                    @Override
                    protected void onSuccess(BaseResultModel<PaxzRiskFactorInfo> result) {
                        // A null payload keeps the empty initial record and leaves every row
                        // unchecked.
                        if (result.getResultObject() != null) {
                            paxzRiskFactorInfo = result.getResultObject();
                            freshView();
                        }
                    }


                    @Override
                    protected void onFail(String errorMessage) {
                        ToastUtils.showToast(RiskFactorsActivity.this, errorMessage);
                        // After a failed load, confirm stays disabled, so nothing can be saved
                        // from this screen.
                        btnConfirm.setEnabled(false);
                    }
                });
    }


    private void saveRiskFactors() {
        // These five reads rely on riskPHList keeping phName's order.
        paxzRiskFactorInfo.setIsSmoke(riskPHList.get(0).isCheck() ? "Y" : "N");
        paxzRiskFactorInfo.setIsDrink(riskPHList.get(1).isCheck() ? "Y" : "N");
        paxzRiskFactorInfo.setIsHighXy(riskPHList.get(2).isCheck() ? "Y" : "N");
        paxzRiskFactorInfo.setIsXzAbnormal(riskPHList.get(3).isCheck() ? "Y" : "N");
        paxzRiskFactorInfo.setIsDiabetes(riskPHList.get(4).isCheck() ? "Y" : "N");

        // Checked none and ordinary entries are joined by code, each with a trailing comma:
        // checking 冠心病 and 脑血管病 gives "GXB,NXGB,". The other entry adds no code and is carried
        // only by pastQt.
        StringBuilder builder = new StringBuilder();
        for (PaxzSelectBean paxzSelectBean : riskHisList1) {
            if (paxzSelectBean.isCheck()) {
                if (paxzSelectBean.getCheckType() == 2) {
                    // Returns before any request is sent if other is checked without text. By then
                    // the Y/N fields above have already been written into paxzRiskFactorInfo.
                    if (TextUtils.isEmpty(pastQt)) {
                        ToastUtils.showToast(RiskFactorsActivity.this, "请输入其他既往病史");
                        return;
                    }
                } else {
                    builder.append(paxzSelectBean.getPyName()).append(",");
                }
            }
        }
        paxzRiskFactorInfo.setPastQt(pastQt);
        // When pastQt has text but no coded entry is checked, the code string would be empty, so
        // it becomes "No,".
        if (!TextUtils.isEmpty(paxzRiskFactorInfo.getPastQt()) && TextUtils.isEmpty(builder.toString())) {
            builder.append("No").append(",");
        }
        paxzRiskFactorInfo.setPastHistory(builder.toString());

        // Builds the family list the same way, checked against familyQt.
        builder = new StringBuilder();
        for (PaxzSelectBean paxzSelectBean : riskHisList2) {
            if (paxzSelectBean.isCheck()) {
                if (paxzSelectBean.getCheckType() == 2) {
                    if (TextUtils.isEmpty(familyQt)) {
                        ToastUtils.showToast(RiskFactorsActivity.this, "请输入其他家族病史");
                        return;
                    }
                } else {
                    builder.append(paxzSelectBean.getPyName()).append(",");
                }
            }
        }
        paxzRiskFactorInfo.setFamilyQt(familyQt);
        if (!TextUtils.isEmpty(paxzRiskFactorInfo.getFamilyQt()) && TextUtils.isEmpty(builder.toString())) {
            builder.append("No").append(",");
        }
        paxzRiskFactorInfo.setFamilyHistory(builder.toString());

        paxzApi.saveRiskFactors(paxzRiskFactorInfo).compose(this.bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .doOnSubscribe(disposable -> this.showLoadingDialog())
                .subscribe(new ResultHttpResultObserver() {
                    @Override
                    protected void onSuccess(BaseResultModel result) {
                        ToastUtils.showToast(RiskFactorsActivity.this, result.getResultMessage());
                    }


                    @Override
                    protected void onFail(String errorMessage) {
                        ToastUtils.showToast(RiskFactorsActivity.this, errorMessage);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        RiskFactorsActivity.this.closeLoadingDialog();
                    }
                });
    }


    private void setList() {
        // The lifestyle list gets no codes (null), so its rows are saved and restored by index
        // only.
        riskPHList = getLocalList(phName, RiskFactorAdapter.TYPE_0, null);
        riskHisList1 = getLocalList(hisName1, RiskFactorAdapter.TYPE_1, hisNamePy1);
        riskHisList2 = getLocalList(hisName2, RiskFactorAdapter.TYPE_1, hisNamePy2);
    }

    private List<PaxzSelectBean> getLocalList(String[] names, int itemType, String[] pyNames) {
        List<PaxzSelectBean> ps = new ArrayList<>();
        for (String s : names) {
            PaxzSelectBean paxzSelectBean = new PaxzSelectBean(itemType);
            paxzSelectBean.setName(s);
            // The check type comes from the display text: 无 becomes 1 (exclusive none), 其他 becomes
            // 2 (needs text), and everything else becomes 0.
            switch (s) {
                case "无": {
                    paxzSelectBean.setCheckType(1);
                    break;
                }
                case "其他": {
                    paxzSelectBean.setCheckType(2);
                    break;
                }
                default: {
                    paxzSelectBean.setCheckType(0);
                    break;
                }
            }
            ps.add(paxzSelectBean);
        }
        // Codes are attached by position only when the counts match. A mismatched array is ignored
        // entirely, which leaves every code null.
        if (pyNames != null && pyNames.length == ps.size()) {
            for (int i = 0; i < ps.size(); i++) {
                ps.get(i).setPyName(pyNames[i]);
            }
        }
        return ps;
    }


    private void freshView() {
        // A flag is checked only when its value is exactly "Y"; any other value leaves the row
        // unchecked.
        riskPHList.get(0).setCheck(paxzRiskFactorInfo.getIsSmoke().equals("Y"));
        riskPHList.get(1).setCheck(paxzRiskFactorInfo.getIsDrink().equals("Y"));
        riskPHList.get(2).setCheck(paxzRiskFactorInfo.getIsHighXy().equals("Y"));
        riskPHList.get(3).setCheck(paxzRiskFactorInfo.getIsXzAbnormal().equals("Y"));
        riskPHList.get(4).setCheck(paxzRiskFactorInfo.getIsDiabetes().equals("Y"));

        for (PaxzSelectBean paxzSelectBean : riskHisList1) {
            if (paxzRiskFactorInfo.getPastHistory() != null) {
                // Matches by substring on the comma-joined codes. For example, pastHistory
                // "GXB,SZJB," checks 冠心病 and 肾脏疾病.
                paxzSelectBean.setCheck(paxzRiskFactorInfo.getPastHistory().contains(paxzSelectBean.getPyName()));
            }
            // Runs after the substring check, so the other entry's state depends on whether pastQt
            // exists, not on its code.
            if (paxzSelectBean.getCheckType() == 2) {
                paxzSelectBean.setCheck(paxzRiskFactorInfo.getPastQt() != null);
            }
        }
        if (paxzRiskFactorInfo.getPastQt() != null) {
            tvOtherHis1.setVisibility(View.VISIBLE);
            // Restores pastQt, so a later save keeps the text without reopening the dialog.
            pastQt = paxzRiskFactorInfo.getPastQt();
            tvOtherHis1.setText("其他个人既往病史：" + pastQt);

        } else {
            tvOtherHis1.setVisibility(View.GONE);
        }

        for (PaxzSelectBean paxzSelectBean : riskHisList2) {
            if (paxzRiskFactorInfo.getFamilyHistory() != null) {
                paxzSelectBean.setCheck(paxzRiskFactorInfo.getFamilyHistory().contains(paxzSelectBean.getPyName()));
            }
            if (paxzSelectBean.getCheckType() == 2) {
                paxzSelectBean.setCheck(paxzRiskFactorInfo.getFamilyQt() != null);
            }
        }
        if (paxzRiskFactorInfo.getFamilyQt() != null) {
            tvOtherHis2.setVisibility(View.VISIBLE);
            familyQt = paxzRiskFactorInfo.getFamilyQt();
            tvOtherHis2.setText("其他家族病史：" + familyQt);
        } else {
            tvOtherHis2.setVisibility(View.GONE);
        }

        // The adapters hold these same list objects, so notifying them is enough to redraw the
        // restored state.
        riskFactorAdapter1.notifyDataSetChanged();
        riskFactorAdapter2.notifyDataSetChanged();
        riskFactorAdapter3.notifyDataSetChanged();
    }
}

/*
 * Shows one month of medication-intake records as a day-by-dose grid, with a summary text below
 * it. initData splits the injected month into week ranges, fills the week picker and triggers the
 * first load. getDrugDetail sends a detail request and a conclusion request for the current
 * startDate/endDate range. The two callbacks share requestCount so the loading dialog closes only
 * after both have finished. freshData rebuilds the two table lists, freshConclusion builds the
 * HTML summary, and a RefreshDrugRecordEvent or a picker choice reloads the same way.
 */
package com.brarivik.hospitalonline.ui.activity;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.brarivik.base_module.SDKUtils;
import com.brarivik.base_module.http.BaseResultModel;
import com.brarivik.base_module.http.ResultHttpResultObserver;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.bean.DrugRecordConclusion;
import com.brarivik.hospitalonline.bean.DrugRecordDetail;
import com.brarivik.hospitalonline.bean.DrugRecordDetailTableBean;
import com.brarivik.hospitalonline.bean.event.RefreshDrugRecordEvent;
import com.brarivik.hospitalonline.http.api.PaxzApi;
import com.brarivik.hospitalonline.http.config.SchedulersUtils;
import com.brarivik.hospitalonline.ui.adapter.DrugRecordDetailTableAdapter;
import com.brarivik.hospitalonline.ui.base.BaseActivity;
import com.brarivik.hospitalonline.ui.dialog.SinglePickerBottomDialog;
import com.brarivik.hospitalonline.utils.DateUtils;
import com.brarivik.hospitalonline.utils.NumberUtil;
import com.brarivik.hospitalonline.utils.PaxzUtils;
import com.brarivik.hospitalonline.utils.SPUtils;
import com.jakewharton.rxbinding2.view.RxView;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import me.jessyan.autosize.utils.AutoSizeUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DrugRecordDetailActivity extends BaseActivity {
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_right)
    RelativeLayout rlRight;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_drug_date)
    TextView tvDrugDate;
    @BindView(R.id.rv_record_title)
    RecyclerView rvRecordTitle;
    @BindView(R.id.rv_record_content)
    RecyclerView rvRecordContent;
    @BindView(R.id.tv_drug_conclusion)
    TextView tvDrugConclusion;
    @BindView(R.id.tv_empty_content)
    TextView tvEmptyContent;
    @BindView(R.id.rl_empty)
    RelativeLayout rlEmpty;
    @BindView(R.id.rl_sv)
    RelativeLayout rlSv;
    @BindView(R.id.rl_tips)
    RelativeLayout rlTips;

    /**
     * Filled from the "month" extra before use and passed unchanged to DateUtils.getMonthWeekDay,
     * which decides its accepted format.
     */
    @Autowired(name = "month")
    String month;

    /**
     * The title grid holds two header cells, then a name cell and a usage cell per drug, which is
     * why its layout has two columns.
     */
    private List<DrugRecordDetailTableBean> drugRecordDetailTableTitleList = new ArrayList<>();
    /**
     * The content grid holds one header cell per day, then for each drug one row per daily dose
     * with one status cell per day.
     */
    private List<DrugRecordDetailTableBean> drugRecordDetailTableContentList = new ArrayList<>();
    private DrugRecordDetailTableAdapter drugRecordDetailTableTitleAdapter;
    private DrugRecordDetailTableAdapter drugRecordDetailTableContentAdapter;
    /**
     * startDate and endDate are the range sent with both requests; initData sets them first and
     * the week picker later replaces them.
     */
    private String startDate;
    private String endDate;

    private PaxzApi paxzApi = PaxzUtils.getPaxzApi();
    private SinglePickerBottomDialog singlePickerBottomDialog;
    private List<String> weekList = new ArrayList<>();
    /**
     * Counts finished requests of the current pair; whichever callback reaches 2 closes the dialog
     * and resets the count to 0.
     */
    private int requestCount = 0;


    @Override
    protected int getPageLevel() {
        return 2;
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_drug_record_detail;
    }

    @Override
    protected void initView() {
        tvTitle.setText(getTitle());
        rlRight.setVisibility(View.VISIBLE);
        ivRight.setImageResource(R.drawable.icon_drug_date);
        // throttleFirst drops repeat clicks within one second, so a fast double tap runs the
        // action once.
        RxView.clicks(rlBack).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> onBackPressed());
        // The picker is created in initData, so this handler relies on initData having run before
        // the first tap.
        RxView.clicks(rlRight).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> singlePickerBottomDialog.show());
        rvRecordTitle.setLayoutManager(new GridLayoutManager(this, 2));
        GridSpacingItemDecoration gridSpacingItemDecoration = new GridSpacingItemDecoration(2, AutoSizeUtils.mm2px(this, 2), false);
        rvRecordTitle.addItemDecoration(gridSpacingItemDecoration);
        drugRecordDetailTableTitleAdapter = new DrugRecordDetailTableAdapter(drugRecordDetailTableTitleList);
        drugRecordDetailTableTitleAdapter.bindToRecyclerView(rvRecordTitle);
        drugRecordDetailTableContentAdapter = new DrugRecordDetailTableAdapter(drugRecordDetailTableContentList);
        drugRecordDetailTableContentAdapter.bindToRecyclerView(rvRecordContent);
        // Only status cells have a dateStr set, so taps on day-header cells do nothing and taps on
        // dose cells open that day's page.
        drugRecordDetailTableContentAdapter.setOnItemClickListener((adapter, view, position) -> {
            DrugRecordDetailTableBean drugRecordDetailTableBean = drugRecordDetailTableContentList.get(position);
            if (!TextUtils.isEmpty(drugRecordDetailTableBean.getDateStr())) {
                ARouter.getInstance().build("/activity/drug/record/detail/date")
                        .withString("date", drugRecordDetailTableBean.getDateStr())
                        .navigation();
            }
        });
        // Message shown in the empty state when there are no records.
        tvEmptyContent.setText("暂无用药记录");
        // The table starts invisible and stays so until the first result calls showResultView.
        rlSv.setVisibility(View.INVISIBLE);
        rlEmpty.setVisibility(View.GONE);
        // The tips overlay shows until it is tapped once; that tap stores the "not_first_ins"
        // flag, so later visits skip it.
        rlTips.setVisibility(SPUtils.getBoolean(this, "not_first_ins") ? View.GONE : View.VISIBLE);
        RxView.clicks(rlTips).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            rlTips.setVisibility(View.GONE);
            SPUtils.put(this, "not_first_ins", true);
        });
    }

    @Override
    protected void initData() {
        // Each element is a week as {start, end}. The whole month therefore runs from the first
        // week's [0] to the last week's [1], and an empty list would throw here.
        List<String[]> monthWeekDays = DateUtils.getMonthWeekDay(month);
        startDate = monthWeekDays.get(0)[0];
        endDate = monthWeekDays.get(monthWeekDays.size() - 1)[1];
        // Picker label 0 means the whole month and label i means week i. A 5-week month gives 6
        // labels.
        weekList.add("本月全部");
        for (int i = 1; i <= monthWeekDays.size(); i++) {
            weekList.add("第" + NumberUtil.int2chineseNum(i) + "周");
        }
        singlePickerBottomDialog = new SinglePickerBottomDialog(this);
        singlePickerBottomDialog.setData(weekList);
        singlePickerBottomDialog.setOnSelectedListener(selected -> {
            // Labels are unique, so indexOf maps a choice back to its position. For example, "week
            // 3" is index 3 and reads monthWeekDays.get(2).
            int index = weekList.indexOf(selected);
            if (index == 0) {
                startDate = monthWeekDays.get(0)[0];
                endDate = monthWeekDays.get(monthWeekDays.size() - 1)[1];
            } else {
                startDate = monthWeekDays.get(index - 1)[0];
                endDate = monthWeekDays.get(index - 1)[1];
            }
            getDrugDetail();
        });
        getDrugDetail();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * true shows the empty view and hides the table; false does the reverse.
     */
    private void showResultView(boolean state) {
        rlEmpty.setVisibility(state ? View.VISIBLE : View.GONE);
        rlSv.setVisibility(state ? View.GONE : View.VISIBLE);
    }

    private void getDrugDetail() {
        // One dialog covers both requests below; it is closed from their onFinish callbacks, not
        // here.
        showLoadingDialog();
        // Both requests use the same user id and range and are bound to the activity lifecycle
        // through bindToLifecycle.
        paxzApi.getRecordDetail(SDKUtils.user_id, startDate, endDate)
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new ResultHttpResultObserver<DrugRecordDetail>() {
                    @Override
                    protected void onSuccess(BaseResultModel<DrugRecordDetail> model) {
                        DrugRecordDetail drugRecordDetail = model.getResultObject();
                        // A null payload is treated like no data and shows the empty view.
                        if (drugRecordDetail != null) {
                            freshData(drugRecordDetail);
                        } else {
                            showResultView(true);
                        }
                    }

                    @Override
                    protected void onFail(String error) {
                        showResultView(true);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // This relies on each observer's onFinish running once per request, so the
                        // dialog closes only after both requests end in either order.
                        requestCount++;
                        if (requestCount == 2) {
                            closeLoadingDialog();
                            requestCount = 0;
                        }
                    }
                });
        paxzApi.getRecordConclusion(SDKUtils.user_id, startDate, endDate)
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new ResultHttpResultObserver<DrugRecordConclusion>() {
                    @Override
                    protected void onSuccess(BaseResultModel<DrugRecordConclusion> model) {
                        DrugRecordConclusion drugRecordConclusion = model.getResultObject();
                        if (drugRecordConclusion != null) {
                            freshConclusion(drugRecordConclusion);
                        } else {
                            // With no conclusion, the text is cleared so an earlier range's
                            // summary does not remain.
                            tvDrugConclusion.setText("");
                        }
                    }

                    @Override
                    protected void onFail(String error) {
                        tvDrugConclusion.setText("");
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        requestCount++;
                        if (requestCount == 2) {
                            closeLoadingDialog();
                            requestCount = 0;
                        }
                    }
                });
    }

    private void initTitleData() {
        // Both lists are cleared here, so each reload starts from just the two fixed header cells
        // plus whatever freshData appends.
        drugRecordDetailTableTitleList.clear();
        drugRecordDetailTableContentList.clear();
        drugRecordDetailTableTitleList.add(new DrugRecordDetailTableBean("药名", 0, 0));
        drugRecordDetailTableTitleList.add(new DrugRecordDetailTableBean("用法", 0, 0));
    }

    private void freshData(DrugRecordDetail drugRecordDetail) {
        List<String> timeList = drugRecordDetail.getTime_list();
        // With no days, the empty view is shown and the adapters are left untouched.
        if (timeList == null || timeList.size() == 0) {
            showResultView(true);
            return;
        }
        // The header label runs from the first day string to the last, joined by the character
        // "至".
        tvDrugDate.setText(timeList.get(0) + "至" + timeList.get(timeList.size() - 1));
        // The column count equals the number of days, so each grid row is one day per column.
        // Seven days give seven columns, and status cells wrap every seven.
        rvRecordContent.setLayoutManager(new GridLayoutManager(this, drugRecordDetail.getTime_list().size()));
        GridSpacingItemDecoration gridSpacingItemDecoration = new GridSpacingItemDecoration(drugRecordDetail.getTime_list().size(),
                AutoSizeUtils.mm2px(this, 2), false);
        // freshData adds exactly one decoration per run, so this loop removes that single earlier
        // one and spacing does not stack across reloads.
        if (rvRecordContent.getItemDecorationCount() != 0) {
            for (int i = 0; i < rvRecordContent.getItemDecorationCount(); i++) {
                rvRecordContent.removeItemDecorationAt(i);
            }
        }
        rvRecordContent.addItemDecoration(gridSpacingItemDecoration);
        initTitleData();
        for (int i = 0; i < timeList.size(); i++) {
            String time = timeList.get(i);
            // Day headers show only the last two characters of each time string and use type 1; a
            // string shorter than two characters would throw.
            DrugRecordDetailTableBean drugRecordDetailTableBean = new DrugRecordDetailTableBean(time.substring(time.length() - 2),
                    1, 0);
            drugRecordDetailTableContentList.add(drugRecordDetailTableBean);
        }
        List<DrugRecordDetail.DrugRecordBean> drugRecordBeans = drugRecordDetail.getDrug_record();
        // With days but no drugs, the day headers sit in the list but the empty view is shown and
        // the adapters are not notified.
        if (drugRecordBeans == null || drugRecordBeans.size() == 0) {
            showResultView(true);
            return;
        }
        showResultView(false);
        for (int i = 0; i < drugRecordBeans.size(); i++) {
            DrugRecordDetail.DrugRecordBean drugRecordBean = drugRecordBeans.get(i);
            // Type 2 marks drug rows. The third argument alternates 1 and 0 by drug index, so
            // neighbouring drugs get different values.
            DrugRecordDetailTableBean title = new DrugRecordDetailTableBean(drugRecordBean.getName(),
                    2, i % 2 == 0 ? 1 : 0);
            DrugRecordDetailTableBean usage = new DrugRecordDetailTableBean("一日" + drugRecordBean.getUserType() + "次",
                    2, i % 2 == 0 ? 1 : 0);
            // The weight is the doses per day (getUserType), the same count that sets how many
            // grid rows this drug takes below.
            title.setWeight(drugRecordBean.getUserType());
            usage.setWeight(drugRecordBean.getUserType());
            drugRecordDetailTableTitleList.add(title);
            drugRecordDetailTableTitleList.add(usage);
        }
        // For each drug, this adds getUserType rows, each with one cell per entry of that drug's
        // timeList. Cell k of row j takes the j-th eatStatus of day k and the date
        // timeList.get(k). A drug taken twice daily over seven days adds 14 cells. The drug's
        // timeList must not be longer than the shared timeList, and each eatStatus list needs at
        // least getUserType entries.
        for (int i = 0; i < drugRecordBeans.size(); i++) {
            DrugRecordDetail.DrugRecordBean drugRecordBean = drugRecordBeans.get(i);
            for (int j = 0; j < drugRecordBean.getUserType(); j++) {
                for (int k = 0; k < drugRecordBean.getTimeList().size(); k++) {
                    DrugRecordDetail.DrugRecordBean.TimeListBean timeListBean = drugRecordBean.getTimeList().get(k);
                    DrugRecordDetailTableBean drugRecordDetailTableBean = new DrugRecordDetailTableBean(null, 3,
                            i % 2 == 0 ? 1 : 0);
                    drugRecordDetailTableBean.setStatus(timeListBean.getEatStatus().get(j));
                    drugRecordDetailTableBean.setDateStr(timeList.get(k));
                    drugRecordDetailTableContentList.add(drugRecordDetailTableBean);
                }
            }

        }
        // Both adapters are refreshed only after the lists are fully rebuilt.
        drugRecordDetailTableTitleAdapter.notifyDataSetChanged();
        drugRecordDetailTableContentAdapter.notifyDataSetChanged();
    }

    private void freshConclusion(DrugRecordConclusion drugRecordConclusion) {
        // Builds one HTML string in which font tags colour the numbers and each line ends with
        // <br/>; Html.fromHtml turns it into styled text.
        StringBuffer conclusion = new StringBuffer();
        if (drugRecordConclusion.getTotals() != null) {
            conclusion.append("本周期应服用药品共计" +
                    "<font color=\"#258FF8\">" + drugRecordConclusion.getTotals().getType_num() + "</font>" +
                    "种," +
                    "<font color=\"#258FF8\">" + drugRecordConclusion.getTotals().getTotals() + "</font>" +
                    "次");
            conclusion.append("<br/>");
        }
        if (drugRecordConclusion.getEat_total() != null) {
            conclusion.append("实际服药共计" +
                    "<font color=\"#258FF8\">" + drugRecordConclusion.getEat_total().getType_num() + "</font>" +
                    "种," +
                    "<font color=\"#258FF8\">" + drugRecordConclusion.getEat_total().getTotals() + "</font>" +
                    "次");
            conclusion.append("<br/>");
        }
        // The overall intake ratio line is always added, even when the totals sections above are
        // skipped.
        conclusion.append("总体服药率为" +
                "<font color=\"#258FF8\">" + drugRecordConclusion.getEat_ratio() + "%</font>");
        conclusion.append("<br/>");
        if (drugRecordConclusion.getAll_drug() != null) {
            for (DrugRecordConclusion.AllDrugBean allDrugBean : drugRecordConclusion.getAll_drug()) {
                conclusion.append("药品名称" +
                        "<font color=\"#258FF8\">" + (allDrugBean.getDrug() == null ? "" : allDrugBean.getDrug()) + "</font>,"
                        + "服药率为" +
                        "<font color=\"#258FF8\">" + allDrugBean.getRatio() + "%</font>");
                conclusion.append("<br/>");
            }
        }
        if (drugRecordConclusion.getDrug() != null) {
            // The lowest-adherence drug is coloured differently from the other highlighted values
            // to set it apart.
            conclusion.append("服药依从性最差的药品名是" +
                    "<font color=\"#F87425\">" + (drugRecordConclusion.getDrug().getDrug() == null ? "" : drugRecordConclusion.getDrug().getDrug()) + "</font>,"
                    + "服药率为" +
                    "<font color=\"#F87425\">" + drugRecordConclusion.getDrug().getRatio() + "%</font>");
            conclusion.append("<br/>");
        }
        tvDrugConclusion.setText(Html.fromHtml(conclusion.toString()));
    }

    /**
     * Delivered on the main thread; it reloads with the currently selected range, not the whole
     * month.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(RefreshDrugRecordEvent refreshDrugRecordEvent) {
        if (refreshDrugRecordEvent != null) {
            getDrugDetail();
        }
    }

}

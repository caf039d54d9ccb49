/*
 * Lists records for a time range that the user picks from four tabs (day, week, month, year) in a
 * RecyclerView. initView binds the views and the adapter, then calls onClick(mTvDay), so the day
 * tab is selected and the first load starts. Each tab click restyles the four labels, shows only
 * the chosen underline, stores the tab's index in mCurrentSelect and passes it to
 * queryXtRecordList. That method turns the index into a start date ending today, calls
 * BGApi.getRecordList, sorts the result with ModelXtTools and hands it to the adapter. A progress
 * dialog is shown before the request and closed in onFinish.
 */
package com.brarivik.bg_module.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brarivik.base_module.SDKUtils;
import com.brarivik.base_module.http.BaseDataModel;
import com.brarivik.base_module.http.DataHttpResultObserver;
import com.brarivik.base_module.http.RetrofitClient;
import com.brarivik.base_module.http.SchedulersUtils;
import com.brarivik.base_module.ui.BaseActivity;
import com.brarivik.base_module.ui.BaseFragment;
import com.brarivik.base_module.utils.ToastUtils;
import com.brarivik.base_module.utils.ToolsTimeFormat;
import com.brarivik.bg_module.R;
import com.brarivik.bg_module.api.BGApi;
import com.brarivik.bg_module.bean.BGDayRecord;
import com.brarivik.bg_module.bean.BGModelUserDayRecordList;
import com.brarivik.bg_module.widget.ModelXtTools;

import java.util.ArrayList;
import java.util.Date;
import java.util.Objects;

public class BGFragmentRecordForm extends BaseFragment implements View.OnClickListener {
    private RecyclerView xtRecordLV = null;
    private BGRecordFormAdapter formAdapter;
    private TextView mTvDay;
    private TextView mTvMonth;
    private TextView mTvWeek;
    private TextView mTvYear;
    private View mVMonth;
    private View mVYear;
    private View mVDay;
    private View mVWeek;
    private int selectColor;
    private int normalColor;
    /**
     * Starts at -1, so no tab counts as selected and the first onClick(mTvDay) is not skipped by
     * the early return. After that it holds 0 for day, 1 for week, 2 for month and 3 for year.
     */
    private int mCurrentSelect = -1;
    /**
     * The API proxy is created once per fragment instance when its fields are set up.
     */
    private BGApi mApi = RetrofitClient.getInstance().create(BGApi.class);

    @Override
    public int initLayout() {
        return R.layout.bg_fragment_record_form_layout;
    }

    @Override
    public void initView(View rootView) {
        mTvDay = rootView.findViewById(R.id.tv_day);
        mTvMonth = rootView.findViewById(R.id.tv_month);
        mTvWeek = rootView.findViewById(R.id.tv_week);
        mTvYear = rootView.findViewById(R.id.tv_year);
        mVDay = rootView.findViewById(R.id.v_day);
        mVMonth = rootView.findViewById(R.id.v_month);
        mVWeek = rootView.findViewById(R.id.v_week);
        mVYear = rootView.findViewById(R.id.v_year);
        selectColor = getResources().getColor(R.color.bg_bg_selector_color);
        normalColor = getResources().getColor(R.color.bg_bp_color_999999);
        xtRecordLV = rootView.findViewById(R.id.fragment_xt_record_list_lv);

        formAdapter = new BGRecordFormAdapter(R.layout.bg_view_record_form_item_layout);
        //创建默认的线性LayoutManager
        xtRecordLV.setLayoutManager(new LinearLayoutManager(getContext()));
        xtRecordLV.setAdapter(formAdapter);
        // The empty layout is inflated without a parent and handed to the adapter for the case
        // with no records.
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.bg_view_empty_layout, null, false);
        formAdapter.setEmptyView(emptyView);
        mTvDay.setOnClickListener(this);
        mTvMonth.setOnClickListener(this);
        mTvWeek.setOnClickListener(this);
        mTvYear.setOnClickListener(this);
        // This must come after the adapter and listeners are set, because the query it starts
        // writes into formAdapter.
        onClick(mTvDay);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_day) {
            // Tapping the tab that is already selected returns before restyling or querying, so no
            // duplicate request is sent.
            if (mCurrentSelect == 0) {
                return;
            }
            mTvDay.setTextColor(selectColor);
            mTvDay.getPaint().setFakeBoldText(true);
            mTvWeek.setTextColor(normalColor);
            mTvWeek.getPaint().setFakeBoldText(false);
            mTvMonth.setTextColor(normalColor);
            mTvMonth.getPaint().setFakeBoldText(false);
            mTvYear.setTextColor(normalColor);
            mTvYear.getPaint().setFakeBoldText(false);
            mVDay.setVisibility(View.VISIBLE);
            mVWeek.setVisibility(View.GONE);
            mVMonth.setVisibility(View.GONE);
            mVYear.setVisibility(View.GONE);
            mCurrentSelect = 0;
        } else if (id == R.id.tv_week) {
            if (mCurrentSelect == 1) {
                return;
            }
            mTvDay.setTextColor(normalColor);
            mTvDay.getPaint().setFakeBoldText(false);
            mTvWeek.setTextColor(selectColor);
            mTvWeek.getPaint().setFakeBoldText(true);
            mTvMonth.setTextColor(normalColor);
            mTvMonth.getPaint().setFakeBoldText(false);
            mTvYear.setTextColor(normalColor);
            mTvYear.getPaint().setFakeBoldText(false);
            mVDay.setVisibility(View.GONE);
            mVWeek.setVisibility(View.VISIBLE);
            mVMonth.setVisibility(View.GONE);
            mVYear.setVisibility(View.GONE);
            mCurrentSelect = 1;
        } else if (id == R.id.tv_month) {
            if (mCurrentSelect == 2) {
                return;
            }
            mTvDay.setTextColor(normalColor);
            mTvDay.getPaint().setFakeBoldText(false);
            mTvWeek.setTextColor(normalColor);
            mTvWeek.getPaint().setFakeBoldText(false);
            mTvMonth.setTextColor(selectColor);
            mTvMonth.getPaint().setFakeBoldText(true);
            mTvYear.setTextColor(normalColor);
            mTvYear.getPaint().setFakeBoldText(false);
            mVDay.setVisibility(View.GONE);
            mVWeek.setVisibility(View.GONE);
            mVMonth.setVisibility(View.VISIBLE);
            mVYear.setVisibility(View.GONE);
            mCurrentSelect = 2;
        } else if (id == R.id.tv_year) {
            if (mCurrentSelect == 3) {
                return;
            }
            mTvDay.setTextColor(normalColor);
            mTvDay.getPaint().setFakeBoldText(false);
            mTvWeek.setTextColor(normalColor);
            mTvWeek.getPaint().setFakeBoldText(false);
            mTvMonth.setTextColor(normalColor);
            mTvMonth.getPaint().setFakeBoldText(false);
            mTvYear.setTextColor(selectColor);
            mTvYear.getPaint().setFakeBoldText(true);
            mVDay.setVisibility(View.GONE);
            mVWeek.setVisibility(View.GONE);
            mVMonth.setVisibility(View.GONE);
            mVYear.setVisibility(View.VISIBLE);
            mCurrentSelect = 3;
        }
        // Runs only when the selection changed. An id outside the four tabs skips every branch and
        // re-queries the current range.
        queryXtRecordList(mCurrentSelect);
    }

    /**
     * 查询记录数据集合
     *
     * @param selectIndex -- 记录类型时间,0-day,1-week,2-month,3-year
     */
    private void queryXtRecordList(int selectIndex) {
        // requireNonNull throws if the fragment is detached, and the cast requires the host to be
        // a BaseActivity.
        BaseActivity activity = (BaseActivity) Objects.requireNonNull(getActivity());
        activity.showProgressDialog();
        Date date = new Date();
        // The range always ends today, as a yyyy-MM-dd string.
        String endTime = ToolsTimeFormat.convertDateToString("yyyy-MM-dd", date);
        // The start date stays empty for an index outside 0–3.
        String startTime = "";
        if (selectIndex == 2) {//month
            startTime = ToolsTimeFormat.getThisMonthDay(date);
        } else if (selectIndex == 1) {//week
            startTime = ToolsTimeFormat.getThisWeekDay(date);
        } else if (selectIndex == 0) {//day
            startTime = ToolsTimeFormat.getToday(date);
        } else if (selectIndex == 3) {//year
            startTime = ToolsTimeFormat.getThisYearDay(date);
        }
        // The third and fourth arguments carry the date range. bindToLifecycle ties the
        // subscription to this fragment's lifecycle before the scheduler transformer is applied.
        mApi.getRecordList(SDKUtils.user_id, null, startTime, endTime)
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new DataHttpResultObserver<BGModelUserDayRecordList>() {
                    @Override
                    protected void onSuccess(BaseDataModel<BGModelUserDayRecordList> model) {
                        BGModelUserDayRecordList listData = model.getData();
                        // Null data leaves the rows from the previous range on screen.
                        if (listData != null) {
                            // The records are sorted before display, so the adapter receives them
                            // in the order set by sortXtDayRecordList.
                            ArrayList<BGDayRecord> recordList = ModelXtTools.sortXtDayRecordList(listData.getDataRecordList());
                            formAdapter.setNewData(recordList);
                        }
                    }

                    // A failure shows the message and clears the rows of the previous range. The
                    // progress dialog is still closed in onFinish.
                    @Override
                    protected void onFail(String msg) {
                        formAdapter.setNewData(new ArrayList<BGDayRecord>());
                        ToastUtils.showToast(msg);
                    }

                    @Override
                    public void onFinish() {
                        // The dialog opened at the start of the query is closed here, whether the
                        // request succeeded or failed.
                        super.onFinish();
                        ((BaseActivity) Objects.requireNonNull(getActivity())).closeProgressDialog();
                    }
                });
    }
}

/*
 * Renders one row per AppointmentRecord in the user's appointment list: dates, status text, doctor
 * or department, patient, and a type icon chosen from the category code. When both hex strings on
 * the record are present, the status badges take their colours from them. For status "00" or "06"
 * with an overdue time still in the future, a countdown replaces the badge. When it ends, the
 * adapter calls AppointmentApi.updateStatus for that appointment. On success it posts a
 * RefreshAptListEvent on the EventBus; on failure it shows the message as a toast.
 */
package com.brarivik.hospitalonline.ui.adapter;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.bean.AppointmentRecord;
import com.brarivik.hospitalonline.bean.event.RefreshAptListEvent;
import com.brarivik.hospitalonline.http.api.AppointmentApi;
import com.brarivik.hospitalonline.http.config.BaseCallModel;
import com.brarivik.hospitalonline.http.config.HttpResultObserver;
import com.brarivik.hospitalonline.http.config.RetrofitClient;
import com.brarivik.hospitalonline.http.config.SchedulersUtils;
import com.brarivik.hospitalonline.ui.base.CommonViewHolder;
import com.brarivik.hospitalonline.ui.component.MyCountdownView;
import com.brarivik.hospitalonline.utils.ImageUtils;
import com.brarivik.hospitalonline.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 功能描述：我的预约Adapter
 */
public class AppointmentListAdapter extends BaseQuickAdapter<AppointmentRecord, CommonViewHolder> {

    @BindColor(R.color.red) int red;
    @BindColor(R.color.orange) int orange;
    @BindColor(R.color.light_gray) int gray;
    @BindColor(R.color.green) int green;
    @BindColor(R.color.blue_253CF8) int blue;
    @BindColor(R.color.cyan_258FF8) int cyan;

    //预约类型：3-图文,4-语音
    private List<String> category = new ArrayList<>();
    /**
     * One Retrofit service, created in the constructor and shared by the countdown callbacks of
     * all rows.
     */
    private AppointmentApi mAppointmentApi;
    /**
     * Formats the booking date with a hyphenated year-month-day pattern; this instance is shared
     * by all rows.
     */
    private SimpleDateFormat timeSdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    /**
     * Formats the diagnosis date with Chinese year, month and day characters between the numbers.
     */
    private SimpleDateFormat aptTimeSdf = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault());

    public AppointmentListAdapter(int layoutResId, List<AppointmentRecord> data) {
        super(layoutResId, data);

        // Created once here rather than per row, so every countdown callback reuses the same
        // service instance.
        mAppointmentApi = RetrofitClient.getInstance().create(AppointmentApi.class);

        category.add("3");
        category.add("4");
    }

    @Override
    protected void convert(CommonViewHolder helper, AppointmentRecord item) {

        // Injects the colour fields for this row's context; this runs again on every bind.
        ButterKnife.bind(this, helper.itemView);

        // Toggles the top spacer view by whether the item is first in the data list; indexOf finds
        // it by equals.
        helper.setGone(R.id.v_head, getData().indexOf(item) == 0);

        String status = item.getStatus();
        String status_str = item.getStatus_str();
        // The long refund status text is shortened to "退款" before it fills both badges.
        if ("患者主动退款".equals(status_str)) status_str = "退款";

        TextView mTvDoctorName = helper.getView(R.id.tv_doctor_name);
        // With a doctor name, the name is limited to one line of 4 ems. Without one, the
        // department name takes its place, may wrap, and maxEms is set to its character count, so
        // dept_name must not be null here.
        if (item.getDoctor_name() != null) {
            mTvDoctorName.setSingleLine(true);
            mTvDoctorName.setMaxEms(4);
        } else {
            mTvDoctorName.setSingleLine(false);
            mTvDoctorName.setMaxEms(item.getDept_name().length());
        }

        // 设置状态
        helper.setText(R.id.tv_apt_time, aptTimeSdf.format(item.getAppointment_diagnose_time()) + (item.getPeriod_name() == null ? "" : " / " + item.getPeriod_name()))
                .setText(R.id.tv_time, timeSdf.format(item.getAppointment_time()))
                .setText(R.id.tv_apt_status, status_str)
                .setText(R.id.tv_apt_status2, status_str)
                .setText(R.id.tv_doctor_name, item.getDoctor_name() == null ? item.getDept_name() : item.getDoctor_name())
                .setGone(R.id.tv_doctor_info, item.getDoctor_name() != null)
                .setText(R.id.tv_doctor_info, item.getDoctor_name() == null ? "" :
                        (item.getPositional_title() == null ? "" : item.getPositional_title() + " / ") + item.getDept_name())
                .setText(R.id.tv_regular_info, item.getPatient_name());

        TextView mTvPayState = helper.getView(R.id.tv_apt_status);
        TextView mTvPayState2 = helper.getView(R.id.tv_apt_status2);
        LinearLayout mLlOverdueTime = helper.getView(R.id.ll_over_due_time);
        MyCountdownView mCdvRemainingTime = helper.getView(R.id.cdv_remaining_time);

        // Both hex strings are required; Color.parseColor throws IllegalArgumentException on a
        // malformed value.
        if (item.getText_rbg() != null && item.getBg_rbg() != null) {
            mTvPayState.setTextColor(Color.parseColor(item.getText_rbg()));
            // Tints the badge background drawable with the record's background colour.
            mTvPayState.getBackground().setColorFilter(Color.parseColor(item.getBg_rbg()), PorterDuff.Mode.SRC);
            mTvPayState2.setTextColor(Color.parseColor(item.getText_rbg()));
            mTvPayState2.getBackground().setColorFilter(Color.parseColor(item.getBg_rbg()), PorterDuff.Mode.SRC);
        }


        // Only statuses "00" and "06" can show the countdown. Every other status, and a deadline
        // already passed, hides the countdown, shows the badge and stops the timer, which also
        // resets a recycled row.
        if ("00".equals(status) || "06".equals(status)) {
            if (item.getOverdue_time() > System.currentTimeMillis()) {
                mLlOverdueTime.setVisibility(View.VISIBLE);
                mTvPayState.setVisibility(View.GONE);
                // overdue_time is compared with currentTimeMillis, so it is in epoch milliseconds;
                // dividing by 1000 gives the view seconds, e.g. 5000 ms becomes 5.
                mCdvRemainingTime.start((int) (item.getOverdue_time() / 1000));
                // Each bind replaces the listener, so only the item most recently bound to this
                // view triggers the status update.
                mCdvRemainingTime.setOnCountdownEndListener(cv -> {
                    // Sends null as the second argument. On success, the event names the
                    // appointment by its apt_id so a subscriber can refresh that entry.
                    mAppointmentApi.updateStatus(item.getApt_id(), null)
                            .compose(SchedulersUtils.applySchedulers())
                            .subscribe(new HttpResultObserver() {
                                @Override
                                protected void onSuccess(BaseCallModel result) {
                                    EventBus.getDefault().post(new RefreshAptListEvent(item.getApt_id()));
                                }

                                @Override
                                protected void onFail(String message) {
                                    // mContext is the context held by BaseQuickAdapter.
                                    ToastUtils.showToast(mContext, message);
                                }
                            });
                });
            } else {
                mLlOverdueTime.setVisibility(View.GONE);
                mTvPayState.setVisibility(View.VISIBLE);
                mCdvRemainingTime.stop();
            }
        } else {
            mLlOverdueTime.setVisibility(View.GONE);
            mTvPayState.setVisibility(View.VISIBLE);
            mCdvRemainingTime.stop();
        }

        ImageView mIvAptType = helper.getView(R.id.iv_apt_type);
        String category_str = item.getCategory_str();
        // This must not be null: a switch on a null String throws NullPointerException.
        String category = item.getCategory();

        // The type label falls back to empty when category_str is null.
        helper.setText(R.id.tv_apt_type, category_str == null ? "" : category_str);

        // Codes other than "0" to "5" leave the icon as it was.
        switch (category) {
            case "0"://专家
                ImageUtils.load(mContext, R.drawable.icon_round_zhuanjia, mIvAptType, null);
                break;
            case "1"://专科
                ImageUtils.load(mContext, R.drawable.icon_round_zhuanke, mIvAptType, null);
                break;
            case "2"://团队
                ImageUtils.load(mContext, R.drawable.icon_round_tuandui, mIvAptType, null);
                break;
            case "3"://图文
                ImageUtils.load(mContext, R.drawable.icon_round_text, mIvAptType, null);
                break;
            case "4"://语音
                ImageUtils.load(mContext, R.drawable.icon_round_audio, mIvAptType, null);
                break;
            case "5"://处方配药
                ImageUtils.load(mContext, R.drawable.icon_round_drug, mIvAptType, null);
                break;
        }
    }
}

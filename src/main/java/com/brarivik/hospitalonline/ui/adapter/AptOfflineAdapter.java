/*
 * Binds each AptOfflineItemInfo to an offline appointment row: booking date, doctor and
 * department, scheduled day with session and queue number, patient, and a payment-status badge.
 * Badge colours depend on the status code and are applied after the view is reset to its
 * remembered default colours. Status "00" with a future overdue time shows a countdown and a pay
 * button in place of the badge. When the countdown ends, OfflineAppointmentApi.postUpdateState is
 * called for the order; success posts a RefreshOfflineAptEvent and failure shows a toast.
 */
package com.brarivik.hospitalonline.ui.adapter;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.bean.AptOfflineItemInfo;
import com.brarivik.hospitalonline.bean.event.RefreshOfflineAptEvent;
import com.brarivik.hospitalonline.http.api.OfflineAppointmentApi;
import com.brarivik.hospitalonline.http.config.BaseCallModel;
import com.brarivik.hospitalonline.http.config.HttpResultObserver;
import com.brarivik.hospitalonline.http.config.RetrofitClient;
import com.brarivik.hospitalonline.http.config.SchedulersUtils;
import com.brarivik.hospitalonline.ui.base.CommonViewHolder;
import com.brarivik.hospitalonline.ui.component.MyCountdownView;
import com.brarivik.hospitalonline.utils.DataUtils;
import com.brarivik.hospitalonline.utils.DateStringUtils;
import com.brarivik.hospitalonline.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class AptOfflineAdapter extends BaseQuickAdapter<AptOfflineItemInfo, CommonViewHolder> {

    /**
     * Each text/background pair colours the badge for one status: pair 0 for "00", pair 2 for
     * "01", pair 1 for "03".
     */
    @BindColor(R.color.orange)
    int textState0;
    @BindColor(R.color.color_FFF5EE)
    int bgState0;
    @BindColor(R.color.color_F82625)
    int textState1;
    @BindColor(R.color.color_FFE9E9)
    int bgState1;
    @BindColor(R.color.green_10C15B)
    int textState2;
    @BindColor(R.color.color_DDFFED)
    int bgState2;

    /**
     * Created once in the constructor and reused by the countdown callback of every row.
     */
    private OfflineAppointmentApi offlineAppointmentApi;

    public AptOfflineAdapter(int layoutResId, List<AptOfflineItemInfo> data) {
        super(layoutResId, data);
        offlineAppointmentApi = RetrofitClient.getInstance().create(OfflineAppointmentApi.class);
    }

    @Override
    protected void convert(CommonViewHolder helper, AptOfflineItemInfo item) {
        ButterKnife.bind(this, helper.itemView);
        // An insert_time of 0 leaves only the prefix. Any other value is converted by
        // DataUtils.getMillsTime and then formatted as yyyy-MM-dd.
        String apt_make_time = "预约时间：" + (item.getInsert_time() == 0 ? "" : DateStringUtils.getDateString(DataUtils.getMillsTime(item.getInsert_time()), "yyyy-MM-dd"));
        String doctor_name = (item.getDoctor_name() == null ? "" : item.getDoctor_name());
        // The " / " separator is always present, so when title and department are both null the
        // text is just " / ".
        String doctor_info = (item.getDoctor_title() == null ? "" : item.getDoctor_title()) +
                " / " +
                (item.getDepartment_name() == null ? "" : item.getDepartment_name());
        // The conditional binds more loosely than +, so a null arrange_day empties the whole line.
        // Otherwise the line is day, " / ", session, a space and queue number, e.g. day D, session
        // S, queue 12 gives "D / S 12".
        String apt_time = item.getArrange_day() == null ? "" : item.getArrange_day() + " / " +
                (item.getSessionname() == null ? "" : item.getSessionname()) + " " +
                (item.getLock_queue_no() == null ? "" : item.getLock_queue_no());

        String apt_regular = (item.getRegular_name() == null ? "" : item.getRegular_name());
        String state_str = item.getPay_status() == null ? "" : item.getPay_status();

        TextView mTvPayState = helper.getView(R.id.tv_apt_status);
        TextView mTvPayState2 = helper.getView(R.id.tv_apt_status2);
        LinearLayout mLlOverdueTime = helper.getView(R.id.ll_over_due_time);
        MyCountdownView mCdvRemainingTime = helper.getView(R.id.cdv_remaining_time);

        TextView mBtnPay = helper.getView(R.id.btn_pay);

        // Both badges get the same text, but tv_apt_status2 is coloured only for status "00".
        mTvPayState.setText(state_str);
        mTvPayState2.setText(state_str);

        String status = item.getStatus();
        // An empty or null status skips every colour, countdown and pay-button update below.
        if (!TextUtils.isEmpty(status)) {
            // Restoring the default colours first keeps an earlier status's tint off this row,
            // since "02" and unmatched codes apply none.
            resetStatusColours(mTvPayState);
            resetStatusColours(mTvPayState2);
            switch (status) {
                case "00":
                    mTvPayState.getBackground().setColorFilter(bgState0, PorterDuff.Mode.SRC);
                    mTvPayState.setTextColor(textState0);
                    mTvPayState2.getBackground().setColorFilter(bgState0, PorterDuff.Mode.SRC);
                    mTvPayState2.setTextColor(textState0);
                    break;
                case "01":
                    mTvPayState.getBackground().setColorFilter(bgState2, PorterDuff.Mode.SRC);
                    mTvPayState.setTextColor(textState2);
                    break;
                case "02":
                    break;
                case "03":
                    mTvPayState.getBackground().setColorFilter(bgState1, PorterDuff.Mode.SRC);
                    mTvPayState.setTextColor(textState1);
                    break;
            }
            // The countdown needs status "00" and a deadline, converted by DataUtils.getMillsTime,
            // that is later than the current time.
            if ("00".equals(status) && DataUtils.getMillsTime(item.getOverdue_time()) > System.currentTimeMillis()) {
                mLlOverdueTime.setVisibility(View.VISIBLE);
                mCdvRemainingTime.start(item.getOverdue_time());
                // Replaced on each bind, so the listener always refers to the item currently bound
                // to this view.
                mCdvRemainingTime.setOnCountdownEndListener(cv -> {
                    // The update is keyed by order_id. The event carries no id, so subscribers can
                    // only refresh the whole offline list.
                    offlineAppointmentApi.postUpdateState(item.getOrder_id())
                            .compose(SchedulersUtils.applySchedulers())
                            .subscribe(new HttpResultObserver() {
                                @Override
                                protected void onSuccess(BaseCallModel result) {
                                    EventBus.getDefault().post(new RefreshOfflineAptEvent());
                                }

                                @Override
                                protected void onFail(String message) {
                                    ToastUtils.showToast(mContext, message);
                                }
                            });
                });
                // In countdown mode the badge is hidden and the pay button shown; the else branch
                // reverses both and stops the timer.
                mTvPayState.setVisibility(View.GONE);
                mBtnPay.setVisibility(View.VISIBLE);
            } else {
                mCdvRemainingTime.stop();
                mLlOverdueTime.setVisibility(View.GONE);
                mTvPayState.setVisibility(View.VISIBLE);
                mBtnPay.setVisibility(View.GONE);
            }
        }

        // These texts are set for every status, including an empty one; btn_pay clicks go to the
        // adapter's child-click listener.
        helper.setText(R.id.tv_apt_make_time, apt_make_time)
                .setText(R.id.tv_doctor_name, doctor_name)
                .setText(R.id.tv_doctor_info, doctor_info)
                .setText(R.id.tv_apt_time, apt_time)
                .setText(R.id.tv_apt_regular, apt_regular)
                .addOnClickListener(R.id.btn_pay);
    }

    /**
     * Returns a badge to its starting colours. The first call stores the view's original
     * ColorStateList as a tag keyed by R.id.tv_apt_status; later calls clear the background filter
     * and restore that list. convert calls this before applying any status colour, so the stored
     * list is the untinted one.
     */
    private void resetStatusColours(TextView tv) {
        tv.getBackground().clearColorFilter();
        Object defaultColours = tv.getTag(R.id.tv_apt_status);
        if (defaultColours instanceof ColorStateList) {
            tv.setTextColor((ColorStateList) defaultColours);
        } else {
            tv.setTag(R.id.tv_apt_status, tv.getTextColors());
        }
    }
}

/*
 * Binds each DiagnosisInfo order to a list row. It fills the text fields, tints the status tag by
 * status code and joins the check items into one line. It then either shows the pay time or shows
 * a payment countdown with a pay button. The color fields are filled by ButterKnife.bind at the
 * start of convert. When a countdown ends, the row calls AppointmentApi.updateStatus for that
 * order and, on success, posts a RegularChangeEvent on EventBus. Taps on the row and on the pay
 * button go to the adapter's child click listener.
 */
package com.brarivik.hospitalonline.ui.adapter;

import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.bean.DiagnosisInfo;
import com.brarivik.hospitalonline.bean.event.RegularChangeEvent;
import com.brarivik.hospitalonline.http.api.AppointmentApi;
import com.brarivik.hospitalonline.http.config.BaseCallModel;
import com.brarivik.hospitalonline.http.config.HttpResultObserver;
import com.brarivik.hospitalonline.http.config.RetrofitClient;
import com.brarivik.hospitalonline.http.config.SchedulersUtils;
import com.brarivik.hospitalonline.ui.base.CommonViewHolder;
import com.brarivik.hospitalonline.ui.component.MyCountdownView;
import com.brarivik.hospitalonline.utils.DataUtils;
import com.brarivik.hospitalonline.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class DiagnosisAdapter extends BaseQuickAdapter<DiagnosisInfo, CommonViewHolder> {

    /**
     * Ten colors in background/text pairs. They stay 0 until convert calls ButterKnife.bind, which
     * reads them from the row view's context through DiagnosisAdapter_ViewBinding.
     */
    @BindColor(R.color.color_FFF5EE) int bg_orange;
    @BindColor(R.color.orange) int text_orange;
    @BindColor(R.color.color_EBF5FF) int bg_blue;
    @BindColor(R.color.blue) int text_blue;
    @BindColor(R.color.color_FFE9E9) int bg_red;
    @BindColor(R.color.color_F82625) int text_red;
    @BindColor(R.color.gray_F5F5F5) int bg_gray;
    @BindColor(R.color.light_gray) int text_gray;
    @BindColor(R.color.color_DDFFED) int bg_green;
    @BindColor(R.color.green_10C15B) int text_green;

    /**
     * One AppointmentApi service per adapter, used only by the countdown-end callbacks to update
     * an order's status.
     */
    private AppointmentApi mAppointmentApi = RetrofitClient.getInstance().create(AppointmentApi.class);
    /**
     * Formats the pay time in the device's default locale and is shared by every row this adapter
     * binds.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

    public DiagnosisAdapter(int layoutResId, List<DiagnosisInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(CommonViewHolder helper, DiagnosisInfo item) {
        // Runs on every bind so the color fields hold real values before the status switch below
        // reads them.
        ButterKnife.bind(this, helper.itemView);

        String diagnosis_item = item.getOrderno() == null ? "" : item.getOrderno();
        String status = item.getStatus_str() == null ? "" : item.getStatus_str();
        String name = item.getRegular_name() == null ? "" : item.getRegular_name();
        // A null sex yields a single space; otherwise sex and age are joined, e.g. sex F and age
        // 30 give "F / 30岁".
        String sex_age = item.getSex() == null ? " " : item.getSex() + " / " + item.getAge() + "岁";
        // Amounts get a ¥ prefix, e.g. an item sum of 120 shows "¥120"; a null amount leaves the
        // field empty.
        String pay = item.getItemsum() == null ? "" : "¥" + item.getItemsum();
        String pay_total = item.getOrdersum() == null ? "" : "¥" + item.getOrdersum();

        LinearLayout ll_pay_time = helper.getView(R.id.ll_pay_time);
        TextView tv_diagnosis_status = helper.getView(R.id.tv_diagnosis_status);
        TextView btn_pay = helper.getView(R.id.btn_pay);
        // Rows are recycled, so the pay-time block and the pay button are reset to their defaults
        // before the status and pay-time checks decide otherwise.
        ll_pay_time.setVisibility(View.VISIBLE);
        btn_pay.setVisibility(View.GONE);
        String status_code = item.getStatus();
        // The status code picks the tag colors, and SRC mode replaces the background drawable's
        // color with the chosen one. An empty code, or one not listed, leaves the tint and text
        // color as they were.
        if (!TextUtils.isEmpty(status_code)) {
            switch (status_code) {
                case "1":
                case "2":
                case "3":
                case "4":
                case "7":
                    tv_diagnosis_status.getBackground().setColorFilter(bg_blue, PorterDuff.Mode.SRC);
                    tv_diagnosis_status.setTextColor(text_blue);
                    break;

                case "0":
                case "10":
                    tv_diagnosis_status.getBackground().setColorFilter(bg_orange, PorterDuff.Mode.SRC);
                    tv_diagnosis_status.setTextColor(text_orange);
                    break;

                case "13":
                    tv_diagnosis_status.getBackground().setColorFilter(bg_red, PorterDuff.Mode.SRC);
                    tv_diagnosis_status.setTextColor(text_red);
                    break;

                case "6":
                    tv_diagnosis_status.getBackground().setColorFilter(bg_gray, PorterDuff.Mode.SRC);
                    tv_diagnosis_status.setTextColor(text_gray);
                    break;

                case "8":
                case "11":
                case "12":
                    tv_diagnosis_status.getBackground().setColorFilter(bg_green, PorterDuff.Mode.SRC);
                    tv_diagnosis_status.setTextColor(text_green);
                    break;

                // Codes 14 and 5 also hide the pay-time block, so the pay-time and countdown
                // branch below is skipped for these rows.
                case "14":
                    tv_diagnosis_status.getBackground().setColorFilter(bg_gray, PorterDuff.Mode.SRC);
                    tv_diagnosis_status.setTextColor(text_gray);
                    ll_pay_time.setVisibility(View.GONE);
                    break;

                case "5":
                    tv_diagnosis_status.getBackground().setColorFilter(bg_red, PorterDuff.Mode.SRC);
                    tv_diagnosis_status.setTextColor(text_red);
                    ll_pay_time.setVisibility(View.GONE);
                    break;
            }
        }
        String check_item = "";
        String check_item_count = "";
        StringBuilder item_name = new StringBuilder();
        List<String> check_item_list = item.getCheck_item_list();
        // Joins the check items with "、" and puts none after the last one, e.g. [A, B, C] gives
        // "A、B、C" and the count "共3项". A null or empty list leaves both texts empty.
        if (null != check_item_list && check_item_list.size() != 0) {
            for (int i = 0; i < check_item_list.size(); i++) {
                if (i != check_item_list.size() - 1) {
                    item_name.append(check_item_list.get(i));
                    item_name.append("、");
                } else {
                    item_name.append(check_item_list.get(i));
                }
            }
            check_item = item_name.toString();
            check_item_count = "共" + check_item_list.size() + "项";
        }
        MyCountdownView cdv_remaining_time = helper.getView(R.id.cdv_remaining_time);
        // Stopped on every bind, so the only countdown left running for this row is one started
        // below for the current item.
        cdv_remaining_time.stop();
        // Runs only when the status switch left the pay-time block visible.
        if (ll_pay_time.getVisibility() == View.VISIBLE) {
            TextView tv_pay_time = helper.getView(R.id.tv_pay_time);
            LinearLayout ll_remaining_time = helper.getView(R.id.ll_remaining_time);
            // A nonzero pay time shows the formatted time and hides both the countdown and the pay
            // button.
            if (item.getPay_time() != 0){
                tv_pay_time.setVisibility(View.VISIBLE);
                ll_remaining_time.setVisibility(View.GONE);
                btn_pay.setVisibility(View.GONE);
                tv_pay_time.setText(item.getPay_time() != 0 ? sdf.format(DataUtils.getMillsTime(item.getPay_time())) : "");

            } else {
                tv_pay_time.setVisibility(View.GONE);
                // With no pay time, the countdown and pay button show only while the overdue time,
                // as returned by DataUtils.getMillsTime, is later than now. Otherwise both stay
                // hidden.
                if (DataUtils.getMillsTime(item.getOverdue_time()) > System.currentTimeMillis()) {
                    ll_remaining_time.setVisibility(View.VISIBLE);
                    btn_pay.setVisibility(View.VISIBLE);
                    cdv_remaining_time.start(item.getOverdue_time());
                    // once the payment countdown runs out, ask the server to update the order status
                    cdv_remaining_time.setOnCountdownEndListener(cv -> mAppointmentApi.updateStatus(null, item.getOrderno())
                            .compose(SchedulersUtils.applySchedulers())
                            .subscribe(new HttpResultObserver() {
                                @Override
                                protected void onSuccess(BaseCallModel success) {
                                    // Posting the order's regular id lets RegularChangeEvent
                                    // subscribers react to the status change.
                                    EventBus.getDefault().post(new RegularChangeEvent(item.getRegular_id()));
                                }

                                @Override
                                protected void onFail(String msg) {
                                    // A failed update shows the message passed to onFail as a
                                    // toast.
                                    ToastUtils.showToast(mContext, msg);
                                }
                            }));
                } else {
                    ll_remaining_time.setVisibility(View.GONE);
                    btn_pay.setVisibility(View.GONE);
                    cdv_remaining_time.stop();
                }
            }
        }
        // Texts are set after the visibility logic. Clicks on the row container and on the pay
        // button are reported through the adapter's child click listener.
        helper.setText(R.id.tv_diagnosis_item, diagnosis_item)
                .setText(R.id.tv_diagnosis_status, status)
                .setText(R.id.tv_name, name)
                .setText(R.id.tv_sex_age, sex_age)
                .setText(R.id.tv_pay, pay)
                .setText(R.id.tv_check_item, check_item)
                .setText(R.id.tv_check_item_count, check_item_count)
                .setText(R.id.tv_pay_total, pay_total)
                .addOnClickListener(R.id.rl_diagnosis)
                .addOnClickListener(R.id.btn_pay);
    }

}

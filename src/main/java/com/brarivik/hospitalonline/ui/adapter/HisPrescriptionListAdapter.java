/*
 * Binds prescription orders into rows. For each row it builds the header texts, tints the status
 * badge by status code, and picks between showing the payment time and a live countdown to the pay
 * deadline. When a countdown ends, the row calls AppointmentApi.updateStatus for the order; on
 * success it posts a RegularChangeEvent with the item's regular id on the EventBus, and on failure
 * it shows a toast. The colour fields, the one date formatter and the one API proxy are shared by
 * every row of the adapter.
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
import com.brarivik.hospitalonline.bean.PrescriptionListInfo;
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
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class HisPrescriptionListAdapter extends BaseQuickAdapter<PrescriptionListInfo, CommonViewHolder> {
    /**
     * These ten colours are filled by HisPrescriptionListAdapter_ViewBinding each time convert
     * calls ButterKnife.bind, and stay 0 before that.
     */
    @BindColor(R.color.color_FFF5EE)
    int bg_orange;
    @BindColor(R.color.orange)
    int text_orange;
    @BindColor(R.color.color_EBF5FF)
    int bg_blue;
    @BindColor(R.color.blue)
    int text_blue;
    @BindColor(R.color.color_FFE9E9)
    int bg_red;
    @BindColor(R.color.color_F82625)
    int text_red;
    @BindColor(R.color.gray_F5F5F5)
    int bg_gray;
    @BindColor(R.color.light_gray)
    int text_gray;
    @BindColor(R.color.color_DDFFED)
    int bg_green;
    @BindColor(R.color.green_10C15B)
    int text_green;
    /**
     * One formatter serves every row; it turns the payment time into text such as "2020-01-02
     * 03:04:05".
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    /**
     * The API proxy is created once per adapter, when the field initialises, and is reused by
     * every countdown-end callback.
     */
    private AppointmentApi mAppointmentApi = RetrofitClient.getInstance().create(AppointmentApi.class);

    public HisPrescriptionListAdapter(int layoutResId, List<PrescriptionListInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(CommonViewHolder helper, PrescriptionListInfo item) {
        // This bind must run before the status switch below, which reads the colour fields.
        ButterKnife.bind(this, helper.itemView);
        String code = "处方号：" + (item.getOrderno() == null ? "" : item.getOrderno());
        String status = item.getStatus_str() == null ? "" : item.getStatus_str();
        String name = item.getRegular_name() == null ? "" : item.getRegular_name();
        // A null sex empties the whole string; otherwise sex "女" with age 30 gives "女 / 30岁".
        String sex_age = item.getSex() == null ? "" : item.getSex() + " / " + item.getAge() + "岁";
        // A null doctor name empties the whole line, even when a department is present. Otherwise
        // the name is followed by two "\r" characters, then "title / dept", with a null title or
        // dept shown as "".
        String doctor_name = item.getDoctor_name() == null ? "" : (item.getDoctor_name() + "\r\r" + (item.getPositional_title() == null ? "" : item.getPositional_title()) + " / " + (item.getDept_name() == null ? "" : item.getDept_name()));
        String item_sum = item.getItemsum() == null ? "" : item.getItemsum();
        String order_sum = item.getOrdersum() == null ? "" : item.getOrdersum();
        StringBuilder sb = new StringBuilder();
        String count = "";
        String checkItem = "";
        // The check items are joined with "、" and no trailing separator: the list [A, B, C] gives
        // "A、B、C" and the count "共3项". A null or empty list leaves both strings "".
        if (item.getCheck_item_list() != null && item.getCheck_item_list().size() != 0) {
            count = "共" + item.getCheck_item_list().size() + "项";
            for (int i = 0; i < item.getCheck_item_list().size(); i++) {
                if (i != item.getCheck_item_list().size() - 1) {
                    sb.append(item.getCheck_item_list().get(i)).append("、");
                } else {
                    sb.append(item.getCheck_item_list().get(i));
                }
            }
            checkItem = sb.toString();
        }

        TextView tv_prescription_status = helper.getView(R.id.tv_prescription_status);
        TextView tv_pay_time = helper.getView(R.id.tv_pay_time);
        LinearLayout ll_remaining_time = helper.getView(R.id.ll_remaining_time);
        MyCountdownView cdv_remaining_time = helper.getView(R.id.cdv_remaining_time);
        TextView btnPay = helper.getView(R.id.btn_pay);
        LinearLayout ll_pay_time = helper.getView(R.id.ll_pay_time);
        // The row view may have been bound to another item before, so any running countdown is
        // stopped and the button label is reset to its default before the new state is chosen.
        cdv_remaining_time.stop();
        btnPay.setText("查看详情");
        // "1" shows the pay-time block and "2" hides it. Any other value, null or "" leaves
        // whatever visibility the recycled view last had.
        String point_type = item.getPoint_type();
        if (!TextUtils.isEmpty(point_type)) {
            switch (point_type) {
                case "1":
                    ll_pay_time.setVisibility(View.VISIBLE);
                    break;
                case "2":
                    ll_pay_time.setVisibility(View.GONE);
                    break;
            }
        }
        // Status chooses the badge colours. "0" and "10" are orange; "13" is orange and relabels
        // the button; "12" and "5" are red and hide the pay-time block whatever point_type said;
        // "2" and "3" are blue; any other non-empty code is green. A null or empty status keeps
        // the previous colours.
        String status1 = item.getStatus();
        if (!TextUtils.isEmpty(status1)) {
            switch (status1) {
                case "0":
                case "10":
                    tv_prescription_status.getBackground().setColorFilter(bg_orange, PorterDuff.Mode.SRC);
                    tv_prescription_status.setTextColor(text_orange);
                    break;
                case "13":
                    tv_prescription_status.getBackground().setColorFilter(bg_orange, PorterDuff.Mode.SRC);
                    tv_prescription_status.setTextColor(text_orange);
                    // If the pay-time block is still visible, the branch below sets the button
                    // text again, replacing this label.
                    btnPay.setText("去处理");
                    break;
                case "12":
                case "5":
                    tv_prescription_status.getBackground().setColorFilter(bg_red, PorterDuff.Mode.SRC);
                    tv_prescription_status.setTextColor(text_red);
                    ll_pay_time.setVisibility(View.GONE);
                    break;
                case "2":
                case "3":
                    tv_prescription_status.getBackground().setColorFilter(bg_blue, PorterDuff.Mode.SRC);
                    tv_prescription_status.setTextColor(text_blue);
                    break;
                default:
                    tv_prescription_status.getBackground().setColorFilter(bg_green, PorterDuff.Mode.SRC);
                    tv_prescription_status.setTextColor(text_green);
                    break;
            }
        }
        //判断支付按钮时间是否显示
        if (ll_pay_time.getVisibility() == View.VISIBLE) {
            // A non-zero pay_time means the order is paid. The timestamp goes through
            // DataUtils.getMillsTime before formatting, so the ternary's "" branch is never
            // reached here.
            if (item.getPay_time() != 0) {
                tv_pay_time.setVisibility(View.VISIBLE);
                ll_remaining_time.setVisibility(View.GONE);
                btnPay.setText("查看详情");
                tv_pay_time.setText(item.getPay_time() == 0 ? "" : sdf.format(new Date(DataUtils.getMillsTime(item.getPay_time()))));
            } else {
                tv_pay_time.setVisibility(View.GONE);
                // The countdown runs only while the converted overdue time is later than now; the
                // view itself is started with the raw overdue_time value.
                if (DataUtils.getMillsTime(item.getOverdue_time()) > System.currentTimeMillis()) {
                    ll_remaining_time.setVisibility(View.VISIBLE);
                    tv_pay_time.setVisibility(View.GONE);
                    btnPay.setText("去支付");
                    cdv_remaining_time.start(item.getOverdue_time());
                    // Each bind sets the listener again, so it always captures the item currently
                    // shown in this row. The null first argument and the order number go to
                    // updateStatus, and results are delivered on the schedulers chosen by
                    // SchedulersUtils.
                    cdv_remaining_time.setOnCountdownEndListener(cv ->
                            mAppointmentApi.updateStatus(null, item.getOrderno())
                                    .compose(SchedulersUtils.applySchedulers())
                                    .subscribe(new HttpResultObserver() {
                                        @Override
                                        protected void onSuccess(BaseCallModel callModel) {
                                            EventBus.getDefault().post(new RegularChangeEvent(item.getRegular_id()));
                                        }

                                        @Override
                                        protected void onFail(String error) {
                                            ToastUtils.showToast(mContext, error);
                                        }
                                    })
                    );
                } else {
                    // The pay deadline has passed without payment, so no countdown is shown and
                    // the button offers details only.
                    ll_remaining_time.setVisibility(View.GONE);
                    btnPay.setText("查看详情");
                    cdv_remaining_time.stop();
                }
            }
        }
        helper.getView(R.id.tv_prescription_id).setSelected(true);
        // Taps on btn_check and btn_pay reach the child-click listener with the position only, not
        // the label picked above, so the handler must read the item's state itself.
        helper.setText(R.id.tv_prescription_id, code)
                .setText(R.id.tv_prescription_status, status)
                .setText(R.id.tv_name, name)
                .setText(R.id.tv_sex_age, sex_age)
                .setText(R.id.tv_doctor_name, doctor_name)
                .setText(R.id.tv_prescription_item, checkItem)
                .setText(R.id.tv_prescription_item_count, count)
                .setText(R.id.tv_pay, item_sum)
                .setText(R.id.tv_pay_total, order_sum)
                .addOnClickListener(R.id.btn_check, R.id.btn_pay);
    }
}

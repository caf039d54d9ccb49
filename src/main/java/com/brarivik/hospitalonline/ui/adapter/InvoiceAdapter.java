/*
 * Binds each invoice order to a row: the order type icon and label, the invoicing status with its
 * text, background and colour, the order subject, patient, payment time, amount and button labels.
 * Status 0 marks an order still waiting for an invoice, and every other value is shown as
 * invoiced. Clicks on the content area and the QR-code button are reported as child clicks.
 */
package com.brarivik.hospitalonline.ui.adapter;

import android.text.TextUtils;

import butterknife.BindColor;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.bean.InvoiceBaseInfo;
import com.brarivik.hospitalonline.ui.base.CommonViewHolder;
import com.brarivik.hospitalonline.utils.DataUtils;
import com.brarivik.hospitalonline.utils.DateStringUtils;

/**
 * 订单
 */

public class InvoiceAdapter extends BaseQuickAdapter<InvoiceBaseInfo, CommonViewHolder> {

    /**
     * Status text colours, filled from resources by InvoiceAdapter_ViewBinding when convert calls
     * ButterKnife.bind.
     */
    @BindColor(R.color.orange)
    int orange;
    @BindColor(R.color.blue_258FF8)
    int blue;


    public InvoiceAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(CommonViewHolder helper, InvoiceBaseInfo item) {
        // Binding on every row makes sure orange and blue are filled before they are read below.
        // The binding only looks up two colours.
        ButterKnife.bind(this, helper.itemView);

        // Only "01" and "03" set the icon and label. Other types clear them.
        switch (item.getOrder_type()) {
            case "01":
                helper.setImageResource(R.id.iv_order_type, R.drawable.icon_round_guahao)
                        .setText(R.id.tv_order_type, "挂号费");
                break;
            case "03":
                helper.setImageResource(R.id.iv_order_type, R.drawable.icon_round_zhenliao)
                        .setText(R.id.tv_order_type, "诊疗费");
                break;
            default:
                // Resource 0 clears the image, so a recycled row drops the previous type's icon.
                helper.setImageResource(R.id.iv_order_type, 0)
                        .setText(R.id.tv_order_type, "");
                break;
        }

        // Here setGone's true means visible, so the top spacer shows only on the first row and the
        // QR button only when an invoice code exists. A pay time of 0 leaves the time blank. Other
        // pay times go through DataUtils.getMillsTime and are formatted as year-month-day
        // hour:minute.
        helper.setGone(R.id.v_head, getData().indexOf(item) == 0)
                .setText(R.id.tv_order_status, item.getInvoice_status() == 0 ? "待开票" : "已开票")
                .setBackgroundRes(R.id.tv_order_status, item.getInvoice_status() == 0 ? R.drawable.shape_bg_order_unpay : R.drawable.shape_bg_order_pay)
                .setTextColor(R.id.tv_order_status, item.getInvoice_status() == 0 ? orange : blue)
                .setText(R.id.tv_order_obj, item.getOrder_str() == null ? "" : item.getOrder_str())
                .setText(R.id.tv_order_name, item.getRegular_name() == null ? "" : item.getRegular_name())
                .setText(R.id.tv_order_time, item.getPay_time() != 0 ? DateStringUtils.getDateString(DataUtils.getMillsTime(item.getPay_time()), "yyyy年MM月dd日 HH:mm") : "")
                .setText(R.id.tv_order_pay, "¥" + item.getPay_value())
                .setText(R.id.btn_confirm, item.getInvoice_status() == 0 ? "票据" : "查看票据")
                .setGone(R.id.btn_2_qr_code, !TextUtils.isEmpty(item.getInvoice_code()))
                .addOnClickListener(R.id.ll_content, R.id.btn_2_qr_code)
        ;
    }
}

/*
 * Fills each row of the registration-fee list from an Order. Null text fields become empty
 * strings, an insert_time of 0 leaves the time blank, and any other value is converted with
 * DataUtils.getMillsTime and formatted as yyyy-MM-dd HH:mm. The fee is DataUtils.getMoney of
 * pay_value with a ￥ prefix.
 */
package com.brarivik.hospitalonline.ui.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.bean.Order;
import com.brarivik.hospitalonline.ui.base.CommonViewHolder;
import com.brarivik.hospitalonline.utils.DataUtils;
import com.brarivik.hospitalonline.utils.DateStringUtils;

import java.util.List;

/**
 * 挂号费: 每行一笔订单 (项目、就诊人、时间、金额)
 */
public class AptExpenseListAdapter extends BaseQuickAdapter<Order, CommonViewHolder> {

    public AptExpenseListAdapter(int layoutResId, @Nullable List<Order> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(CommonViewHolder helper, Order item) {
        // setText returns the holder, so all four fields are set in one chain.
        helper.setText(R.id.tv_order_name, item.getOrder_str() == null ? "" : item.getOrder_str())
                .setText(R.id.tv_regular_name, item.getRegular_name() == null ? "" : item.getRegular_name())
                .setText(R.id.tv_order_time, item.getInsert_time() == 0 ? ""
                        : DateStringUtils.getDateString(DataUtils.getMillsTime(item.getInsert_time()), "yyyy-MM-dd HH:mm"))
                .setText(R.id.tv_order_fee, "￥" + DataUtils.getMoney(item.getPay_value()));
    }
}

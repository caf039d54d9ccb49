/*
 * Shows each reminder record as its time followed by a taken or not-taken label. For records not
 * yet taken it shows an update button that posts a DrugRecordUpdateEvent on the default EventBus.
 */
package com.brarivik.hospitalonline.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.bean.DrugRecordDetailDateInfo;
import com.brarivik.hospitalonline.bean.event.DrugRecordUpdateEvent;
import com.brarivik.hospitalonline.ui.base.CommonViewHolder;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class DrugRecordDetailDateTimeAdapter extends BaseQuickAdapter<DrugRecordDetailDateInfo.RecordListBean, CommonViewHolder> {


    public DrugRecordDetailDateTimeAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(CommonViewHolder helper, DrugRecordDetailDateInfo.RecordListBean item) {
        String time = item.getReminder_time() == null ? "" : item.getReminder_time();
        // Status 0 means not taken. Any other value is shown as taken, with the signal icon
        // visible and the update button hidden.
        String text = item.getReminder_status() == 0 ? "未服用" : "已服用";
        helper.setText(R.id.tv_content, time + text)
                .setGone(R.id.iv_signal, item.getReminder_status() == 0 ? false : true)
                .setGone(R.id.tv_update, item.getReminder_status() == 0 ? true : false)
                .addOnClickListener(R.id.tv_update);
        // throttleFirst lets through at most one click per second, so a double tap posts a single
        // event.
        RxView.clicks(helper.getView(R.id.tv_update))
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(unit -> EventBus.getDefault().post(new DrugRecordUpdateEvent(item)));
    }
}

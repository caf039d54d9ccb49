/*
 * Lets the user pick how many doses a day (1 to 4) and a clock time for each, then reports both to
 * a listener. Two lists of PaxzSelectBean back two RecyclerViews. Picking a count resizes the time
 * list through setTimeList. Tapping a time slot opens one shared TimePickerDialog, which writes
 * its result back into that slot. setData can preload a saved choice, and the confirm button joins
 * all slot times into one comma-separated string.
 */
package com.brarivik.hospitalonline.ui.dialog;

import android.app.Dialog;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.bean.PaxzSelectBean;
import com.brarivik.hospitalonline.ui.adapter.RiskFactorAdapter;
import com.brarivik.hospitalonline.ui.base.BaseDialogFragment;
import com.brarivik.hospitalonline.utils.NumberUtil;
import com.brarivik.hospitalonline.utils.ToastUtils;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class DrugFrequencyDialog extends BaseDialogFragment {
    /**
     * setNumList creates one option for each value from 1 to this bound.
     */
    private static final int MAX_REMIND_COUNT = 4;   //最大提醒次数
    @BindView(R.id.rl_close)
    RelativeLayout rlClose;
    @BindView(R.id.rv_num)
    RecyclerView rvNum;
    @BindView(R.id.rv_time)
    RecyclerView rvTime;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;

    private List<PaxzSelectBean> numSelectList = new ArrayList<>();
    /**
     * setTimeList keeps this list's size equal to the count last passed to it; each entry's value
     * stays empty until a time is picked.
     */
    private List<PaxzSelectBean> timeSelectList = new ArrayList<>();
    private RiskFactorAdapter numSelectAdapter;
    private RiskFactorAdapter timeSelectAdapter;
    private TimePickerDialog timePickerDialog;

    private OnFrequencyClickListener onFrequencyClickListener;

    public void setOnFrequencyClickListener(OnFrequencyClickListener onFrequencyClickListener) {
        this.onFrequencyClickListener = onFrequencyClickListener;
    }

    @Override
    public void initView() {
        getDialog().getWindow().setBackgroundDrawableResource(R.color.transparent);
        RxView.clicks(rlClose).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> dismiss());
        // setNumList does nothing if setData already filled the lists, so a preloaded choice
        // survives into the adapters.
        setNumList();
        rvNum.setLayoutManager(new LinearLayoutManager(getContext()));
        rvTime.setLayoutManager(new LinearLayoutManager(getContext()));
        // One divider object is shared by both lists, so both use the same drawable.
        DividerItemDecoration divider = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        divider.setDrawable(getResources().getDrawable(R.drawable.bg_shape_divider_risk));
        rvNum.addItemDecoration(divider);
        rvTime.addItemDecoration(divider);
        numSelectAdapter = new RiskFactorAdapter(numSelectList);
        numSelectAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Every option is unchecked before the tapped one is checked, keeping a single
            // selection. Picking 3 after 1 then adds two empty slots and keeps the first slot's
            // time.
            for (PaxzSelectBean model : numSelectList) {
                model.setCheck(false);
            }
            PaxzSelectBean paxzSelectBean = numSelectList.get(position);
            paxzSelectBean.setCheck(true);
            setTimeList(paxzSelectBean.getCount());
            adapter.notifyDataSetChanged();
            // The time list changed size in place, so its adapter must be refreshed too or it
            // shows stale rows.
            timeSelectAdapter.notifyDataSetChanged();
        });
        numSelectAdapter.bindToRecyclerView(rvNum);

        timeSelectAdapter = new RiskFactorAdapter(timeSelectList);
        // The picker field is read at tap time, so creating it only after binding below is enough.
        timeSelectAdapter.setOnItemClickListener((adapter, view, position) -> {
            PaxzSelectBean paxzSelectBean = timeSelectList.get(position);
            if (!TextUtils.isEmpty(paxzSelectBean.getValue())) {
                timePickerDialog.setTime(paxzSelectBean.getValue());
            }
            // The listener is replaced on every tap so that confirm writes into the slot just
            // tapped.
            timePickerDialog.setOnTimePickDialogClickListener(new TimePickerDialog.OnTimePickDialogClickListener() {
                @Override
                public void onConfirmClick(Dialog dialog, String time) {
                    paxzSelectBean.setValue(time);
                    adapter.notifyDataSetChanged();
                    dialog.dismiss();
                }

                @Override
                public void onCancelClick(Dialog dialog) {
                    dialog.dismiss();
                }
            });
            timePickerDialog.show();
        });
        timeSelectAdapter.bindToRecyclerView(rvTime);
        timePickerDialog = new TimePickerDialog(getContext());

        RxView.clicks(btnConfirm).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            if (onFrequencyClickListener != null) {
                StringBuilder time = new StringBuilder();
                // Stops at the first empty slot with a toast naming it, its full-width colon
                // removed; no partial result is sent.
                for (PaxzSelectBean paxzSelectBean : timeSelectList) {
                    String value = paxzSelectBean.getValue();
                    if (!TextUtils.isEmpty(value)) {
                        time.append(value);
                        time.append(",");
                    } else {
                        ToastUtils.showToast(getContext(), "请选择" + paxzSelectBean.getName().replaceAll("：", ""));
                        return;
                    }
                }
                // Drops the trailing comma: slots 08:00 and 20:00 give "08:00,20:00". The count
                // sent is the slot total as a string, such as "2".
                String drugTime = time.deleteCharAt(time.length() - 1).toString();
                onFrequencyClickListener.onConfirm(String.valueOf(timeSelectList.size()), drugTime);
            }
        });
    }

    /**
     * Runs its body only once. It labels options like 2次/天 with count 2, checks the first one and
     * gives the time list one slot.
     */
    private void setNumList() {
        if (numSelectList.size() == 0) {
            for (int i = 1; i <= MAX_REMIND_COUNT; i++) {
                PaxzSelectBean paxzSelectBean = new PaxzSelectBean(RiskFactorAdapter.TYPE_5);
                paxzSelectBean.setName(i + "次/天");
                paxzSelectBean.setCount(i);
                numSelectList.add(paxzSelectBean);
            }
            numSelectList.get(0).setCheck(true);
            setTimeList(numSelectList.get(0).getCount());
        }
    }

    /**
     * Resizes the slot list to count and keeps existing entries. Growing from 2 to 4
     * pre-increments oldCount to 3 and then 4, adds those two slots, and stops at 5. Shrinking
     * from 4 to 2 clears indices 2 to 3, dropping those slots and their times.
     */
    private void setTimeList(int count) {
        int oldCount = timeSelectList.size();
        if (oldCount < count) {
            while (++oldCount <= count) {
                PaxzSelectBean dialogItem = new PaxzSelectBean(RiskFactorAdapter.TYPE_6);
                dialogItem.setName("时间" + NumberUtil.int2chineseNum(oldCount) + "：");
                timeSelectList.add(dialogItem);
            }
        } else if (oldCount > count) {
            timeSelectList.subList(count, oldCount).clear();
        }
    }

    /**
     * 设置用药频率
     */
    public void setData(String times, String freq) {
        // Builds the options first so this works before initView; empty input keeps the default of
        // once a day.
        setNumList();
        if (TextUtils.isEmpty(times) || TextUtils.isEmpty(freq)) return;
        for (PaxzSelectBean bean : numSelectList) {
            // times must equal an option label exactly, such as 3次/天. With no match, every option
            // is unchecked and the slot list keeps its current size.
            if (times.equals(bean.getName())) {
                bean.setCheck(true);
                setTimeList(bean.getCount());
            } else {
                bean.setCheck(false);
            }
        }
        // Slot i takes the i-th comma-separated piece of freq, so 3次/天 with 08:00,12:00,18:00
        // fills three slots in order.
        for (int i = 0; i < timeSelectList.size(); i++) {
            timeSelectList.get(i).setValue(freq.split(",")[i]);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.drug_frequency_dialog;
    }

    public interface OnFrequencyClickListener {
        void onConfirm(String times, String times_freq);
    }
}

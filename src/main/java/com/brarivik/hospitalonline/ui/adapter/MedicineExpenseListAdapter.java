/*
 * Shows one prescription per row in an expense list. The medicines in its detail list are joined
 * into a summary line and their prices are summed with BigDecimal. The issue time and prescription
 * number are printed, and a nested RecyclerView lists the same medicines through
 * MedicineInPrescriptionExpenseListAdapter.
 */
package com.brarivik.hospitalonline.ui.adapter;

import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.bean.Medicine;
import com.brarivik.hospitalonline.bean.Prescription;
import com.brarivik.hospitalonline.ui.base.CommonViewHolder;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class MedicineExpenseListAdapter extends BaseQuickAdapter<Prescription, CommonViewHolder> {

    /**
     * The pattern prints the date, then a hyphen, a space and the hour and minute. One formatter
     * is kept per adapter and reused for each row.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd- HH:mm", Locale.getDefault());

    public MedicineExpenseListAdapter(int layoutResId, @Nullable List<Prescription> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(CommonViewHolder helper, Prescription item) {
        List<Medicine> medicineList = item.getDetail();
        StringBuilder name = new StringBuilder();
        BigDecimal price = BigDecimal.ZERO;
        // Each name is appended with a trailing comma, and each price is added as a BigDecimal. An
        // empty detail list leaves the name empty and the total at zero.
        for (int i = 0; i < medicineList.size(); i++) {
            name.append(medicineList.get(i).getName());
            name.append(",");
            price = price.add(new BigDecimal(medicineList.get(i).getPrice()));
        }
        String info = "";
        // The substring drops the last comma. With medicines A, B and C the line reads A,B,C等3件,
        // while a single medicine shows just its name.
        if (!TextUtils.isEmpty(name)) {
            info = name.substring(0, name.length() - 1);
            if (medicineList.size() > 1)
                info += "等" + medicineList.size() + "件";
        }
        // The fee shows price.doubleValue(), so a total of 12.50 prints as 12.5.
        helper.setText(R.id.tv_time, sdf.format(item.getIssue_time()))
                .setText(R.id.tv_prescription_no, item.getPrescription_number())
                .setText(R.id.tv_medicine_name_info, info)
                .setText(R.id.tv_fee, String.valueOf(price.doubleValue()));
        RecyclerView recyclerView = helper.getView(R.id.rv);
        // A new layout manager and adapter are attached on each bind because the holder is
        // recycled between prescriptions.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(new MedicineInPrescriptionExpenseListAdapter(R.layout.item_medicine_content_in_expense, medicineList));
    }
}

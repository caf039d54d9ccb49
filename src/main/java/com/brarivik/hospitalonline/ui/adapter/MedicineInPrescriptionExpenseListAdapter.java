/*
 * Fills each medicine row with its name, its spec and quantity, and its price prefixed with ￥.
 */
package com.brarivik.hospitalonline.ui.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.bean.Medicine;
import com.brarivik.hospitalonline.ui.base.CommonViewHolder;

import java.util.List;

/**
 * 一张处方中的药品: 名称、规格 x 数量、金额
 */
public class MedicineInPrescriptionExpenseListAdapter extends BaseQuickAdapter<Medicine, CommonViewHolder> {

    public MedicineInPrescriptionExpenseListAdapter(int layoutResId, @Nullable List<Medicine> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(CommonViewHolder helper, Medicine item) {
        // A null spec becomes empty, so spec "10mg" with quantity 3 shows "10mg x3" and a null
        // spec shows " x3"; the price is appended as getPrice returns it.
        helper.setText(R.id.tv_medicine_name, item.getName())
                .setText(R.id.tv_medicine_spec, (item.getSpec() == null ? "" : item.getSpec()) + " x" + item.getQuantity())
                .setText(R.id.tv_medicine_price, "￥" + item.getPrice());
    }
}

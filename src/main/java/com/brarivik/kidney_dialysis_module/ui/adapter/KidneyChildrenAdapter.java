/*
 * Binds one dialysis record row and fills each blank field with "-". Records are numbered
 * backwards from the list size, and glucose and calcium are merged into one label.
 */
package com.brarivik.kidney_dialysis_module.ui.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brarivik.kidney_dialysis_module.R;
import com.brarivik.kidney_dialysis_module.bean.KidneyItem;

public class KidneyChildrenAdapter extends BaseQuickAdapter<KidneyItem,BaseViewHolder> {

    public KidneyChildrenAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, KidneyItem item) {
        helper.setText(R.id.start_time,item.getStart_time())
        .setText(R.id.id,"记录"+(getData().size()-helper.getLayoutPosition()))
        .setText(R.id.abdomen_time,TextUtils.isEmpty(item.getAbdomen_time())?"-":item.getAbdomen_time())
        .setText(R.id.capacity,TextUtils.isEmpty(item.getUltrafiltration_capacity())?"-":item.getUltrafiltration_capacity());

        TextView calcium= (TextView) helper.getView(R.id.calcium);

        // The calcium view shows glucose and calcium when both are present, otherwise "-".
        if(!TextUtils.isEmpty(item.getGlucose()) && !TextUtils.isEmpty(item.getCalcium())){
            // Glucose is parsed as an integer and divided by 100, so "250" becomes 2.5 and is
            // shown as "2.5%" in front of the calcium label.
            float f=Integer.parseInt(item.getGlucose())/100f;
            String  calciumStr = null;

            // Calcium codes "1" and "2" pick the high-calcium and low-calcium label.
            switch (item.getCalcium()){
                case "1":
                    calciumStr="高钙";
                    break;
                case "2":
                    calciumStr="低钙";
                    break;
            }
            calcium.setText(f+"%"+calciumStr);
        }else{
            calcium.setText("-");
        }
        // Filling and drainage share one view as filling/drainage. Each side falls back to "-" on
        // its own, for example "2000/-".
        helper.setText(R.id.filling,(TextUtils.isEmpty(item.getFilling_amount())?"-":item.getFilling_amount())+"/"+(TextUtils.isEmpty(item.getDrainage())?"-":item.getDrainage()));

    }
}

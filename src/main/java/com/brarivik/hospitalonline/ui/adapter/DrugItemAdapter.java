/*
 * Renders editable drug rows (specification, name and number) and writes every edit straight back
 * into the row's DrugItemInfo. Rows are recycled, so each EditText keeps its current TextWatcher
 * in its tag. convert removes the old watcher, sets the text, and then attaches a new watcher tied
 * to the current item. The add button shows only on the last row, and taps on delete and add go to
 * the adapter's child click listener.
 */
package com.brarivik.hospitalonline.ui.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.bean.DrugItemInfo;

public class DrugItemAdapter extends BaseQuickAdapter<DrugItemInfo, BaseViewHolder> {

    public DrugItemAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, DrugItemInfo item) {
        EditText editSpecification = (EditText) helper.getView(R.id.et_specification);
        EditText editName = (EditText) helper.getView(R.id.et_name);
        EditText editNumber = (EditText) helper.getView(R.id.et_number);

        //清空编辑框上一次的监听
        if (editSpecification.getTag() instanceof TextWatcher) {
            // Without this, setText below would fire the previous item's watcher and write this
            // row's text into that item.
            editSpecification.removeTextChangedListener((TextWatcher) editSpecification.getTag());
        }
        if (editName.getTag() instanceof TextWatcher) {
            editName.removeTextChangedListener((TextWatcher) editName.getTag());
        }
        if (editNumber.getTag() instanceof TextWatcher) {
            editNumber.removeTextChangedListener((TextWatcher) editNumber.getTag());
        }

        // The text is set before the new watchers are attached, so filling the field does not
        // write back into the item.
        editSpecification.setText(item.getDrugSpecification());
        editName.setText(item.getDrugName());
        editNumber.setText(item.getDrugNumber());

        //保存数据
        TextWatcher textWatcherSpecification = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                item.setDrugSpecification(s.toString());
            }
        };
        editSpecification.addTextChangedListener(textWatcherSpecification);
        // The tag is how the next convert on this view finds this watcher and removes it.
        editSpecification.setTag(textWatcherSpecification);

        TextWatcher textWatcherName = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                item.setDrugName(s.toString());
            }
        };
        editName.addTextChangedListener(textWatcherName);
        editName.setTag(textWatcherName);


        TextWatcher textWatcherNumber = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                item.setDrugNumber(s.toString());
            }
        };
        editNumber.addTextChangedListener(textWatcherNumber);
        editNumber.setTag(textWatcherNumber);

        // The add button is visible only on the last row. With three items, positions 0 and 1 hide
        // it and position 2 shows it.
        helper.setGone(R.id.rl_add, helper.getLayoutPosition() == mData.size() - 1)
                .addOnClickListener(R.id.rl_delete)
                .addOnClickListener(R.id.rl_add);
    }
}

/*
 * Binds the entries of one record section in two forms: type 1 rows show a four-column grid of
 * tappable options whose checked flags are toggled in place, and type 2 rows show a remark field
 * with a length counter. Both forms write straight into the EmrInfoItem objects they were given,
 * so the caller reads results from that same list. A type 2 row keeps its text-change subscription
 * in the EditText's tag so the next bind can cancel it.
 */
package com.brarivik.hospitalonline.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.bean.EmrInfoItem;
import com.brarivik.hospitalonline.ui.base.CommonViewHolder;
import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;

public class EmrInfoItemAdapter extends BaseMultiItemQuickAdapter<EmrInfoItem, CommonViewHolder> {

    public EmrInfoItemAdapter(List<EmrInfoItem> data) {
        super(data);
        addItemType(1, R.layout.item_emr_info_item);
        addItemType(2, R.layout.item_emr_info_item_qt);
    }

    @Override
    protected void convert(final CommonViewHolder helper,  final EmrInfoItem emrInfoItem) {
        int type = helper.getItemViewType();
        switch (type) {
            case 1:
                // Visibility depends on the adapter's second entry, not on this row: with entries
                // [type 1, type 2] the title is shown, while with one entry or [type 1, type 1] it
                // is gone.
                helper.setGone(R.id.tv_title, getItemCount() == 1 || getItem(1).getItemType() != 2);
                helper.setText(R.id.tv_title, emrInfoItem.getName());
                final RecyclerView rv = helper.getView(R.id.rv);
                final List<EmrInfoItem> textList = emrInfoItem.getChildList();
                EMRHistoryAdapter eMRHistoryAdapter = new EMRHistoryAdapter(R.layout.item_emr_history, textList);
                eMRHistoryAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        final EmrInfoItem item = textList.get(position);
                        // Other options are cleared before the clicked one is toggled. In
                        // single-choice mode each option with a different name is unchecked;
                        // options sharing the clicked name keep their state.
                        if (emrInfoItem.isSingleChoose()) {
                            for (EmrInfoItem textInfo : textList) {
                                if (!textInfo.getName().equals(item.getName()))
                                    textInfo.setChecked(false);
                            }
                        } else {
                            // In multi-choice mode the option named "无" excludes the rest:
                            // choosing it unchecks the others, and choosing any other option
                            // unchecks it. Example: with A and B checked, tapping "无" leaves only
                            // "无" checked.
                            if ("无".equals(item.getName())) {
                                for (EmrInfoItem textInfo : textList) {
                                    if (!textInfo.getName().equals(item.getName()))
                                        textInfo.setChecked(false);
                                }
                            } else {
                                for (EmrInfoItem textInfo : textList) {
                                    if ("无".equals(textInfo.getName()))
                                        textInfo.setChecked(false);
                                }
                            }
                        }
                        // The clicked option is flipped, not set, so tapping a checked option
                        // unchecks it, in single-choice mode too.
                        item.setChecked(!item.isChecked());
                        adapter.notifyDataSetChanged();
                        // 防止RecyclerView item焦点被抢
                        helper.itemView.setFocusable(true);
                        helper.itemView.setFocusableInTouchMode(true);
                        helper.itemView.requestFocus();
                    }
                });
                rv.setAdapter(eMRHistoryAdapter);
                rv.setLayoutManager(new GridLayoutManager(mContext, 4));
                break;
            case 2:
                final EditText et_fix = helper.getView(R.id.et_fix);
                final TextView tv_qt_length = helper.getView(R.id.tv_qt_length);
                // Disposal must come before setText: a recycled EditText would otherwise still be
                // subscribed for its previous item, and setText would copy this item's remark into
                // that item.
                Object previous = et_fix.getTag(R.id.et_fix);
                if (previous instanceof Disposable) {
                    ((Disposable) previous).dispose();
                }
                // An empty remark clears the field.
                if (!TextUtils.isEmpty(emrInfoItem.getRemark())) {
                    et_fix.setText(emrInfoItem.getRemark());
                } else {
                    et_fix.setText("");
                }
                // RxTextView.textChanges emits the current text on subscribe, so the counter fills
                // at once. The saved remark is the trimmed text and the count is its length:
                // typing " ab " shows "2/50字" and saves "ab".
                Disposable disposable = RxTextView.textChanges(et_fix).subscribe(new Consumer<CharSequence>() {
                    @Override
                    public void accept(CharSequence editable) throws Exception {
                        String content = editable.toString().trim();
                        tv_qt_length.setText(content.length() + "/50字");
                        emrInfoItem.setRemark(content);
                    }
                });
                et_fix.setTag(R.id.et_fix, disposable);
                break;
        }
    }
}

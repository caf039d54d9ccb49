/*
 * Renders a questionnaire tree recursively: each row binds one question or option by its view
 * type, and a row with children gets a nested EvaluationAllAdapter over them with the row's item
 * as parentItem. Selection state lives only in answer strings; a non-empty answer marks an option
 * as chosen, and a parent's answer summarises its children. Clicks are handled by the listener the
 * outer row attaches to the nested adapter, which rewrites answers, rebinds the nested list and
 * posts a CheckAnswerEvent carrying pos. The same pos is handed unchanged to each nested level.
 */
package com.brarivik.hospitalonline.ui.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brarivik.base_module.utils.DisplayUtil;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.bean.EvaluationItem;
import com.brarivik.hospitalonline.bean.event.CheckAnswerEvent;
import com.brarivik.hospitalonline.bean.event.EvaluationInputEvent;
import com.brarivik.hospitalonline.ui.base.CommonViewHolder;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class EvaluationAllAdapter extends BaseMultiItemQuickAdapter<EvaluationItem, CommonViewHolder> {
    /**
     * The question whose children this adapter shows; its type picks single-choice, multi-choice
     * or type-13 icons and, for type 13, the layout of view type 6.
     */
    private EvaluationItem parentItem;
    private EvaluationItem changedItem;
    private boolean isShow;

    /**
     * Index given to the top-level adapter and copied into each nested adapter; it is the only
     * payload of the CheckAnswerEvent posted after a click.
     */
    private int pos;

    /**
     * Sets pos only and registers no item types, so it is reached only through the public
     * constructor.
     */
    private EvaluationAllAdapter(List<EvaluationItem> data, int pos) {
        super(data);
        this.pos = pos;
    }

    /**
     * @param parentItem 父题目，其类型用于区分单选还是多选
     */
    public EvaluationAllAdapter(List<EvaluationItem> data, EvaluationItem parentItem, int pos) {
        // parentItem must be non-null, since its type is read below. Types 3 and 4 share one
        // layout, type 7 uses the default type-6 layout, and type 13 reuses type 2's; type 6
        // switches layout only under a type-13 parent.
        this(data, pos);
        this.parentItem = parentItem;
        addItemType(2, R.layout.item_evaluation_questions_2);
        addItemType(3, R.layout.item_evaluation_questions_4);
        addItemType(4, R.layout.item_evaluation_questions_4);
        if (parentItem.getType() == 13) {
            addItemType(6, R.layout.item_evaluation_questions_6_13);
        } else {
            addItemType(6, R.layout.item_evaluation_questions_6);
        }
        addItemType(7, R.layout.item_evaluation_questions_6);
        addItemType(12, R.layout.item_evaluation_questions_12);
        addItemType(13, R.layout.item_evaluation_questions_2);
    }

    public EvaluationItem getParentItem() {
        return parentItem;
    }

    @Override
    protected void convert(final CommonViewHolder helper, final EvaluationItem item) {
        RecyclerView rv = helper.getView(R.id.rv_evaluation);
        // Keeps the nested list from taking focus on touch.
        rv.setFocusableInTouchMode(false);
        switch (helper.getItemViewType()) {
            case 2:
            case 3:
            case 4:
                helper.setText(R.id.tv_evaluation_item_title, item.getContent() != null ? item.getContent() : "");
                break;
            case 6:
                // For option rows, the parent's type picks the icons: type 2 uses single-choice
                // icons, type 3 multi-choice icons, and type 13 shows the option text only while
                // it is chosen. Other parent types set neither text nor icon here.
                if (parentItem != null) {
                    switch (parentItem.getType()) {
                        case 2:
                            helper.setText(R.id.tv_evaluation_selector, item.getContent() != null ? item.getContent() : "");
                            if (!TextUtils.isEmpty(item.getAnswer())) {
                                helper.setBackgroundRes(R.id.iv_evaluation_selector, R.drawable.icon_evaluation_single_selected);
                            } else {
                                helper.setBackgroundRes(R.id.iv_evaluation_selector, R.drawable.icon_evaluation_single_normal);
                            }
                            break;
                        case 3:
                            helper.setText(R.id.tv_evaluation_selector, item.getContent() != null ? item.getContent() : "");
                            if (!TextUtils.isEmpty(item.getAnswer())) {
                                helper.setBackgroundRes(R.id.iv_evaluation_selector, R.drawable.icon_evaluation_multi_selected);
                            } else {
                                helper.setBackgroundRes(R.id.iv_evaluation_selector, R.drawable.icon_evaluation_multi_normal);
                            }
                            break;
                        case 13: {
                            if (!TextUtils.isEmpty(item.getAnswer())) {
                                helper.setVisible(R.id.tv_evaluation_selector, true);
                                helper.setText(R.id.tv_evaluation_selector, item.getContent() != null ? item.getContent() : "");
                                helper.setBackgroundRes(R.id.iv_evaluation_selector, R.drawable.icon_evaluation_single_selected);
                            } else {
                                helper.setVisible(R.id.tv_evaluation_selector, false);
                                helper.setBackgroundRes(R.id.iv_evaluation_selector, R.drawable.icon_evaluation_single_normal);
                            }
                        }
                        break;
                    }
                }
                // Registers ll_evaluation_selector as a child-click target so taps reach the
                // listener attached by the parent row.
                helper.addOnClickListener(R.id.ll_evaluation_selector);
                break;
            case 7:
                helper.setText(R.id.tv_evaluation_selector, item.getContent() != null ? item.getContent() : "");
                if (parentItem != null) {
                    switch (parentItem.getType()) {
                        case 3:
                            //多选
                            if (!TextUtils.isEmpty(item.getAnswer())) {
                                helper.setBackgroundRes(R.id.iv_evaluation_selector, R.drawable.icon_evaluation_multi_selected);
                                // This event is posted on each bind, not only on a click; because
                                // a click calls notifyDataSetChanged, each type-7 option under a
                                // multi-choice parent reposts its current state after any tap in
                                // that list.
                                EventBus.getDefault().post(new EvaluationInputEvent(true, item));
                            } else {
                                helper.setBackgroundRes(R.id.iv_evaluation_selector, R.drawable.icon_evaluation_multi_normal);
                                EventBus.getDefault().post(new EvaluationInputEvent(false, item));
                            }
                            break;
                        case 2: {
                            //单选
                            if (!TextUtils.isEmpty(item.getAnswer())) {
                                helper.setBackgroundRes(R.id.iv_evaluation_selector, R.drawable.icon_evaluation_single_selected);
                            } else {
                                helper.setBackgroundRes(R.id.iv_evaluation_selector, R.drawable.icon_evaluation_single_normal);
                            }
                        }
                        break;
                    }
                }
                helper.addOnClickListener(R.id.ll_evaluation_selector);
                break;
            case 12:
                helper.setText(R.id.tv_evaluation_item_title, item.getContent() != null ? item.getContent() : "");
                //横向表格
                LinearLayout ll_context_layout = helper.getView(R.id.ll_context);
                // Option columns are added only when the row has none yet. A recycled row drops
                // the columns it already holds first.
                ll_context_layout.removeAllViews();
                if (ll_context_layout.getChildCount() == 0 && item.getOption() != null && item.getOption().size() != 0) {
                    for (String context : item.getOption()) {
                        TextView textView = new TextView(mContext);
                        textView.setTextColor(Color.parseColor("#4B7AEA"));
                        textView.setGravity(Gravity.CENTER);
                        textView.setPadding(DisplayUtil.dip2px(mContext, 15), 0, DisplayUtil.dip2px(mContext, 15), 0);
                        // Width 0 with weight 1 splits the row evenly among options, e.g. three
                        // options take a third each.
                        textView.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
                        // Text size is given in millimetres (COMPLEX_UNIT_MM), not sp.
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_MM, 43);
                        textView.setText(context);
                        ll_context_layout.addView(textView);
                    }
                }
                break;
            case 13:
                helper.setText(R.id.tv_evaluation_item_title, item.getContent() != null ? item.getContent() : "");
                break;
        }
        // The nested list is set up only for items with children. Item types 2 and 3 lay children
        // in two columns with side padding; type 13 uses one column per child, so four children
        // sit in a single row of four; other types get a vertical list.
        if (item.getChild() != null && item.getChild().size() != 0) {
            if (item.getType() == 2 || item.getType() == 3) {
                rv.setPadding(DisplayUtil.dip2px(mContext, 30), 0, DisplayUtil.dip2px(mContext, 28.5f), 0);
                GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
                rv.setLayoutManager(gridLayoutManager);
            } else if (item.getType() == 13) {
                int count = item.getChild().size();
                rv.setLayoutManager(new GridLayoutManager(mContext, count));
            } else {
                rv.setLayoutManager(new LinearLayoutManager(mContext));
            }
            // The current item becomes the nested adapter's parentItem, which is how nested rows
            // learn whether they are single- or multi-choice.
            EvaluationAllAdapter eMRHistoryAdapter = new EvaluationAllAdapter(item.getChild(), item, this.pos);
            eMRHistoryAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    if (view.getId() == R.id.ll_evaluation_selector) {
                        // This switch reads the outer item, the parent of the option clicked at
                        // position.
                        switch (item.getType()) {
                            case 3:
                                //多选
                                if (!TextUtils.isEmpty(item.getChild().get(position).getAnswer())) {
                                    item.getChild().get(position).setAnswer(null);
                                } else {
                                    item.getChild().get(position).setAnswer(String.valueOf(position));
                                }
                                //需要将所有多选题目拼接为一个字符串
                                StringBuilder stringBuilder = new StringBuilder();
                                for (int i = 0; i < item.getChild().size(); i++) {
                                    if (!TextUtils.isEmpty(item.getChild().get(i).getAnswer())) {
                                        stringBuilder.append(String.valueOf(i));
                                        stringBuilder.append(",");
                                    }
                                }
                                // The parent's answer is the comma-joined indices of chosen
                                // children with the trailing comma dropped: children 0 and 2
                                // chosen give "0,2"; none chosen gives null.
                                if (stringBuilder.length() != 0) {
                                    stringBuilder.deleteCharAt(stringBuilder.lastIndexOf(","));
                                    item.setAnswer(stringBuilder.toString());
                                }else {
                                    item.setAnswer(null);
                                }
                                break;
                            case 2: {
                                // Single choice: the clicked child gets its index, the others are
                                // cleared, and the parent's answer becomes that index, e.g.
                                // tapping position 1 of three gives children null, "1", null and
                                // parent "1". Tapping the chosen option again keeps it chosen.
                                for (EvaluationItem child : item.getChild()) {
                                    if (item.getChild().indexOf(child) == position) {
                                        item.getChild().get(position).setAnswer(String.valueOf(position));
                                    } else {
                                        item.getChild().get(item.getChild().indexOf(child)).setAnswer(null);
                                    }
                                }
                                item.setAnswer(String.valueOf(position));
                                //单选
                            }
                            break;
                            // Type 13 applies the same single-choice rule as type 2.
                            case 13: {
                                for (EvaluationItem child : item.getChild()) {
                                    if (item.getChild().indexOf(child) == position) {
                                        item.getChild().get(position).setAnswer(String.valueOf(position));
                                    } else {
                                        item.getChild().get(item.getChild().indexOf(child)).setAnswer(null);
                                    }
                                }
                                item.setAnswer(String.valueOf(position));
                            }
                            break;
                        }
                    }
                    // Runs on each child click, also for a parent type other than 2, 3 or 13 where
                    // no answer changes, so the nested list is rebound and the event posted
                    // regardless.
                    adapter.notifyDataSetChanged();
                    EventBus.getDefault().post(new CheckAnswerEvent(pos));
                }
            });
            rv.setAdapter(eMRHistoryAdapter);
        }
    }

    /**
     * Stores the item and flag, then rebinds every row of this adapter.
     */
    public void setChangedItem(EvaluationItem changedItem, boolean isShow) {
        this.changedItem = changedItem;
        this.isShow = isShow;
        notifyDataSetChanged();
    }
}

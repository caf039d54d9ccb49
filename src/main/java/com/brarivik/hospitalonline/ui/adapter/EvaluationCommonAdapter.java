/*
 * Renders a tree of EvaluationItem questions and options as nested RecyclerViews. Any row whose
 * item has children builds a fresh EvaluationCommonAdapter for its rv_child and passes itself as
 * that adapter's parent, so this one class draws every level of the tree. For option rows the
 * parent's type decides what a tap does: under a type 2 parent one option is selected, and under a
 * type 3 parent options toggle and their indexes are joined into the parent's answer. Text boxes,
 * a date dialog, a single picker and an image-upload list write directly into item answers. Most
 * answer changes post a CheckAnswerEvent carrying pos, which every nested adapter receives
 * unchanged from the adapter above it.
 */
package com.brarivik.hospitalonline.ui.adapter;

import android.app.Dialog;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindColor;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.bean.EvaluationItem;
import com.brarivik.hospitalonline.bean.event.CheckAnswerEvent;
import com.brarivik.hospitalonline.bean.event.Jump2ImageEvent;
import com.brarivik.hospitalonline.ui.base.CommonViewHolder;
import com.brarivik.hospitalonline.ui.dialog.DatePickDialog;
import com.brarivik.hospitalonline.ui.dialog.SinglePickerBottomDialog;
import com.brarivik.hospitalonline.utils.DataUtils;
import com.brarivik.hospitalonline.utils.DateStringUtils;
import com.brarivik.hospitalonline.utils.ImageUtils;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.disposables.Disposable;

import me.jessyan.autosize.utils.AutoSizeUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Multi-type adapter whose view types come from the EvaluationItem values; the public constructor
 * maps each type to a layout, and convert branches on the same type numbers.
 */
public class EvaluationCommonAdapter extends BaseMultiItemQuickAdapter<EvaluationItem, CommonViewHolder> {

    /**
     * Item whose children this adapter shows. Its type chooses layouts in the constructor and
     * click behaviour in convert, and single- and multi-choice taps rewrite its answer.
     */
    private EvaluationItem parentItem;
    /**
     * Created on first use and then reused for every date row in this adapter; each call to
     * showDayPickDialog replaces its listener and start value.
     */
    private DatePickDialog datePickerDialog;
    /**
     * Created on first use and then reused for every picker row in this adapter; each call to
     * showSinglePickBottomDialog resets its data, selection and listener.
     */
    private SinglePickerBottomDialog singlePickerBottomDialog;
    /**
     * Passed unchanged to every nested adapter and put into every CheckAnswerEvent this adapter
     * posts, so events from any depth carry the value given at the top.
     */
    private int pos;
    /**
     * Every nested adapter is built with false, so the top styling, the per-option icon arrays and
     * the two-character title trim apply only to the outermost level.
     */
    private boolean isTop;
    /**
     * Depth used for left indentation. It grows by one only when a selected option under a single-
     * or multi-choice parent opens its children; other nested adapters keep the same value.
     */
    private int index;
    /**
     * Pixels per indentation step. Indented rows get paddingLeft * (index + 1): 20 at index 0, 40
     * at index 1.
     */
    private int paddingLeft = 20;
    /**
     * Holds the unNeed list of the last bound item that had both a non-empty unNeed list and an
     * answer. Each such bind replaces the contents, and other binds leave them in place.
     */
    private List<Integer> unNeed = new ArrayList<>();

    /**
     * Filled by ButterKnife.bind in convert and used as the title colour of a selected top-level
     * single-choice option; textNormal below is used when the option is not selected.
     */
    @BindColor(R.color.blue_4B7AEA)
    int textSelected;
    @BindColor(R.color.text_color_black)
    int textNormal;

    /**
     * Cap on images in a type 17 row. The add footer appears only while fewer images are listed,
     * and the same 4 is sent in each Jump2ImageEvent.
     */
    public final int maxImgCount = 4;//上传图片的总数

    /**
     * Only sets up the base list. The public constructor calls it and then registers the layouts,
     * so every instance from outside has a parent and a layout map.
     */
    private EvaluationCommonAdapter(List<EvaluationItem> data) {
        super(data);
    }

    /**
     * Returns the RecyclerView that the base class has this adapter attached to, for callers that
     * hold only the adapter.
     */
    public RecyclerView getRV() {
        return getRecyclerView();
    }

    /**
     * isTop判断是第一层，需要特殊样式
     */
    public EvaluationCommonAdapter(List<EvaluationItem> data, EvaluationItem parentItem, boolean isTop, int pos, int index) {
        // parentItem must not be null, because its type is read just below to pick layouts and
        // convert reads its type and children for option rows.
        this(data);
        this.parentItem = parentItem;
        this.pos = pos;
        this.isTop = isTop;
        this.index = index;
        // Types 1, 15 and 16 share one layout. convert separates them: 15 opens a date dialog and
        // 16 opens a single picker from the same area.
        addItemType(1, R.layout.item_evaluation_type_1_c);
        addItemType(15, R.layout.item_evaluation_type_1_c);
        addItemType(16, R.layout.item_evaluation_type_1_c);

        addItemType(2, R.layout.item_evaluation_type_2);
        addItemType(3, R.layout.item_evaluation_type_3);
        addItemType(5, R.layout.item_evaluation_type_5);
        //第一层且父项为单选时使用顶部样式
        if (isTop && parentItem.getType() == 2) {
            // The _t layouts are registered only here. A nested adapter, or a top adapter whose
            // parent is not type 2, always gets the plain layouts for types 6, 4 and 7.
            addItemType(6, R.layout.item_evaluation_type_6_t);
            addItemType(4, R.layout.item_evaluation_type_4_t);
            addItemType(7, R.layout.item_evaluation_type_7_t);
        } else {
            addItemType(6, R.layout.item_evaluation_type_6);
            addItemType(4, R.layout.item_evaluation_type_4);
            addItemType(7, R.layout.item_evaluation_type_7);
        }
        // Type 8 holds a free text answer with no selection state.
        addItemType(8, R.layout.item_evaluation_type_8);
        //多选套图
        addItemType(17, R.layout.item_evaluation_type_17);

    }

    public EvaluationItem getParentItem() {
        return parentItem;
    }

    /**
     * Returns the live field, not a copy, so what the caller sees changes whenever convert binds a
     * qualifying item.
     */
    public List<Integer> getUnNeed() {
        return unNeed;
    }

    /**
     * Runs on every bind of a recycled row. Each branch therefore sets child-list visibility from
     * the current item and creates new child adapters and click or text subscriptions.
     */
    @Override
    protected void convert(CommonViewHolder helper, EvaluationItem item) {
        // Binds the @BindColor fields on each row bind, so textSelected and textNormal hold their
        // resource values before the top-level single-choice branches use them.
        ButterKnife.bind(this, helper.itemView);
        //嵌套的RecyclerView
        RecyclerView rv_child = helper.getView(R.id.rv_child);
        // Keeps the nested list from taking focus in touch mode.
        rv_child.setFocusableInTouchMode(false);
        //1.顶部第一项圆角
        if (isTop) {
            // Top rows get the rounded white background and a 20 mm top and bottom margin on their
            // child list, converted to pixels.
            rv_child.setBackgroundResource(R.drawable.shape_bg_evaluation_selector_white);
            //修改调查题Margin
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rv_child.getLayoutParams();
            // The cast requires rv_child to sit inside a LinearLayout in every layout registered
            // above; any other parent type would throw here.
            params.topMargin = AutoSizeUtils.mm2px(mContext, 20);
            params.bottomMargin = AutoSizeUtils.mm2px(mContext, 20);

            // Sets the params back on the view so the changed margins take effect.
            rv_child.setLayoutParams(params);
        }
        // Runs only for items that have both an answer and a non-empty unNeed list; other items
        // leave the shared list as it was.
        if (item.getUnNeed() != null && item.getUnNeed().size() != 0 && !TextUtils.isEmpty(item.getAnswer())) {
            unNeed.clear();
            unNeed.addAll(item.getUnNeed());
        }
        //item样式类型
        switch (helper.getItemViewType()) {
            // Types 1, 2 and 3 are header rows. They indent by depth and always show their
            // children, whatever has been answered.
            case 1:
            case 2:
            case 3:
                //父类无Padding 子类padding
                helper.itemView.setPadding(paddingLeft * (index + 1), 0, 0, 0);
                //2.有子面板
                if (item.getChild() != null && item.getChild().size() != 0) {
                    // Headers open children at the same depth index; only selected options under
                    // type 2 or type 3 parents pass index + 1.
                    rv_child.setVisibility(View.VISIBLE);
                    //2.1 获取子布局
                    rv_child.setLayoutManager(new LinearLayoutManager(mContext));
                    EvaluationCommonAdapter horizontalAdapter = new EvaluationCommonAdapter(item.getChild(), item, false, pos, index);
                    rv_child.setAdapter(horizontalAdapter);
                } else {
                    rv_child.setVisibility(View.GONE);
                }

                //题目
                helper.setText(R.id.tv_evaluation_name, item.getContent());
                // The flag is true only when the content is non-empty, so the title's visibility
                // follows the content.
                helper.setGone(R.id.tv_evaluation_name, !TextUtils.isEmpty(item.getContent()));
                break;

            // Type 4 is a plain option row. What a tap does depends on the parent's type, not on
            // this row's own type.
            case 4:
                if (isTop) {
                    //第一层去掉前两个字符
                    helper.setText(R.id.tv_evaluation_name, item.getContent().substring(2));
                } else {
                    //题目
                    helper.setText(R.id.tv_evaluation_name, item.getContent());
                }
                //处理点击
                switch (parentItem.getType()) {
                    //单选
                    case 2:
                        // Under single- and multi-choice parents the selector icon is shown; the
                        // type 4 and default parent branches below hide it.
                        helper.setGone(R.id.iv_evaluation_selector, true);
                        if (isTop) {
                            //选中态切换
                            if (TextUtils.isEmpty(item.getAnswer())) {
                                // At top level each option takes its own icon from the gray or
                                // blue array, indexed by its position among the parent's children:
                                // option 0 uses entry 0 of the chosen array.
                                helper.setImageResource(R.id.iv_evaluation_selector, DataUtils.iconSelectorsGray[parentItem.getChild().indexOf(item)]);
                                helper.setBackgroundRes(R.id.ll_evaluation_area, R.color.transparent);
                                helper.setTextColor(R.id.tv_evaluation_name, textNormal);
                            } else {
                                // A selected top option gets the blue icon, the checked background
                                // and the textSelected colour; an unselected one gets gray, a
                                // transparent background and textNormal.
                                helper.setImageResource(R.id.iv_evaluation_selector, DataUtils.iconSelectorsBlue[parentItem.getChild().indexOf(item)]);
                                helper.setBackgroundRes(R.id.ll_evaluation_area, R.drawable.shape_bg_question_checked);
                                helper.setTextColor(R.id.tv_evaluation_name, textSelected);
                            }

                        } else {
                            //选中态切换
                            if (TextUtils.isEmpty(item.getAnswer())) {
                                helper.setImageResource(R.id.iv_evaluation_selector, R.drawable.icon_evaluation_single_normal);
                            } else {
                                helper.setImageResource(R.id.iv_evaluation_selector, R.drawable.icon_evaluation_single_selected);
                            }
                        }
                        //子面板显示
                        if (!TextUtils.isEmpty(item.getAnswer())) {
                            // Children are shown only while this option holds an answer. Their
                            // adapter gets index + 1, so their rows indent one step further.
                            if (item.getChild() != null && item.getChild().size() != 0) {
                                rv_child.setVisibility(View.VISIBLE);
                                //2.1 获取子布局
                                rv_child.setLayoutManager(new LinearLayoutManager(mContext));
                                EvaluationCommonAdapter horizontalAdapter = new EvaluationCommonAdapter(item.getChild(), item, false, pos, index + 1);
                                rv_child.setAdapter(horizontalAdapter);
                            } else {
                                rv_child.setVisibility(View.GONE);
                            }
                        } else {
                            // When the option is not selected, clearChild also wipes every answer
                            // below it, so a hidden sub-panel cannot keep answers that would still
                            // count.
                            rv_child.setVisibility(View.GONE);
                            clearChild(item);//未选中时清空子面板数据
                        }
                        //点击
                        RxView.clicks(helper.getView(R.id.ll_evaluation_area))
                                .throttleFirst(1, TimeUnit.SECONDS)
                                .subscribe(o -> {
                                    //清空所有选项中的答案
                                    for (EvaluationItem evaluationItem : parentItem.getChild()) {
                                        // First empties every sibling's answer, so at most one
                                        // option under this parent stays answered.
                                        if (!TextUtils.isEmpty(evaluationItem.getAnswer())) {
                                            evaluationItem.setAnswer(null);
                                        }
                                    }
                                    //item是否被选中
                                    if (TextUtils.isEmpty(item.getAnswer())) {
                                        // The stored answer is the option's position among its
                                        // siblings written as a string, and the parent gets the
                                        // same value: tapping the third option writes "2" to both.
                                        item.setAnswer(String.valueOf(parentItem.getChild().indexOf(item)));
                                        //相互通知
                                        parentItem.setAnswer(String.valueOf(parentItem.getChild().indexOf(item)));
                                    } else {
                                        item.setAnswer(null);
                                    }
                                    // Rebinds every row in this adapter so icons, backgrounds and
                                    // sub-panels follow the new answers.
                                    notifyDataSetChanged();
                                    // Lets listeners recheck the entry identified by pos after the
                                    // change.
                                    EventBus.getDefault().post(new CheckAnswerEvent(pos));
                                });
                        break;
                    //多选
                    case 3:
                        // Multi-choice options use the checkbox-style icons at every depth; no
                        // per-option icon array is used here.
                        helper.setGone(R.id.iv_evaluation_selector, true);
                        //选中态切换
                        if (TextUtils.isEmpty(item.getAnswer())) {
                            helper.setImageResource(R.id.iv_evaluation_selector, R.drawable.icon_evaluation_multi_normal);
                        } else {
                            helper.setImageResource(R.id.iv_evaluation_selector, R.drawable.icon_evaluation_multi_selected);
                        }
                        //子面板显示
                        if (!TextUtils.isEmpty(item.getAnswer())) {
                            if (item.getChild() != null && item.getChild().size() != 0) {
                                rv_child.setVisibility(View.VISIBLE);
                                //2.1 获取子布局
                                rv_child.setLayoutManager(new LinearLayoutManager(mContext));
                                EvaluationCommonAdapter horizontalAdapter = new EvaluationCommonAdapter(item.getChild(), item, false, pos, index + 1);
                                rv_child.setAdapter(horizontalAdapter);
                            } else {
                                rv_child.setVisibility(View.GONE);
                            }
                        } else {
                            rv_child.setVisibility(View.GONE);
                            clearChild(item);//未选中时清空子面板数据
                        }
                        //点击
                        RxView.clicks(helper.getView(R.id.ll_evaluation_area))
                                .throttleFirst(1, TimeUnit.SECONDS)
                                .subscribe(o -> {
                                    //item是否被选中
                                    if (TextUtils.isEmpty(item.getAnswer())) {
                                        // Toggles only this option. Unlike single choice, the
                                        // siblings keep their answers.
                                        item.setAnswer(String.valueOf(parentItem.getChild().indexOf(item)));
                                    } else {
                                        item.setAnswer(null);
                                    }
                                    //找到答案组合成string
                                    StringBuilder stringBuilder = new StringBuilder();
                                    // Rebuilds the parent answer from scratch by scanning all
                                    // siblings in order, so indexes come out sorted whatever the
                                    // click order. With options 0 and 2 selected it builds "0,2,"
                                    // and then drops the last comma to give "0,2".
                                    for (int i = 0; i < parentItem.getChild().size(); i++) {
                                        if (!TextUtils.isEmpty(parentItem.getChild().get(i).getAnswer())) {
                                            stringBuilder.append(String.valueOf(i));
                                            stringBuilder.append(",");
                                        }
                                    }
                                    //父类答案
                                    if (stringBuilder.length() != 0) {
                                        stringBuilder.deleteCharAt(stringBuilder.lastIndexOf(","));
                                        parentItem.setAnswer(stringBuilder.toString());
                                    } else {
                                        // With no option selected the parent answer becomes null,
                                        // not an empty string.
                                        parentItem.setAnswer(null);
                                    }
                                    notifyDataSetChanged();
                                    EventBus.getDefault().post(new CheckAnswerEvent(pos));
                                });
                        break;
                    // When the parent is itself type 4, this row works as a label: indented by
                    // depth, children always shown at the same index, selector hidden and no tap
                    // handler.
                    case 4:
                        //父类无Padding 子类padding
                        helper.itemView.setPadding(paddingLeft * (index + 1), 0, 0, 0);
                        //子面板显示
                        if (item.getChild() != null && item.getChild().size() != 0) {
                            rv_child.setVisibility(View.VISIBLE);
                            //2.1 获取子布局
                            rv_child.setLayoutManager(new LinearLayoutManager(mContext));
                            //下级
                            rv_child.setAdapter(new EvaluationCommonAdapter(item.getChild(), item, false, pos, index));
                        } else {
                            rv_child.setVisibility(View.GONE);
                        }
                        //题目
                        helper.setText(R.id.tv_evaluation_name, item.getContent());
                        // Hides the selector icon, since this branch attaches no tap handler.
                        helper.setGone(R.id.iv_evaluation_selector, false);
                        break;
                    // Any other parent type: children are always shown, no extra indent is set and
                    // no tap handler is attached.
                    default:
                        //子面板显示
                        if (item.getChild() != null && item.getChild().size() != 0) {
                            rv_child.setVisibility(View.VISIBLE);
                            //2.1 获取子布局
                            rv_child.setLayoutManager(new LinearLayoutManager(mContext));
                            //下级
                            EvaluationCommonAdapter dicAdapter4 = new EvaluationCommonAdapter(item.getChild(), item, false, pos, index);
                            rv_child.setAdapter(dicAdapter4);
                        } else {
                            rv_child.setVisibility(View.GONE);
                        }
                        //题目
                        helper.setText(R.id.tv_evaluation_name, item.getContent());
                        helper.setGone(R.id.iv_evaluation_selector, false);
                        break;
                }
                break;
            // Type 5 is a text entry that still counts as answered when empty, because an empty
            // box stores the option's index as its answer.
            case 5:
                //下级子类
                if (item.getChild() != null && item.getChild().size() != 0) {
                    rv_child.setVisibility(View.VISIBLE);
                    //2.1 获取子布局
                    rv_child.setLayoutManager(new LinearLayoutManager(mContext));
                    EvaluationCommonAdapter cascadeAdp = new EvaluationCommonAdapter(item.getChild(), item, false, pos, index);
                    rv_child.setAdapter(cascadeAdp);
                } else {
                    rv_child.setVisibility(View.GONE);
                }

                //提示语
                if (!TextUtils.isEmpty(item.getNote())) {
                    // A non-empty note fills and shows the note area; otherwise the area is
                    // removed from the layout.
                    helper.setText(R.id.tv_evaluation_note, item.getNote())
                            .setVisible(R.id.ll_evaluation_note, true);
                } else {
                    helper.setGone(R.id.ll_evaluation_note, false);
                }
                //显示答案
                EditText etType5Answer = helper.getView(R.id.ev_evaluation_name);
                // Disposes the subscription left by the previous bind of this recycled view.
                // Without this, the old lambda would keep copying this box's text into the item it
                // was bound to before.
                disposeTextChanges(etType5Answer);
                // An answer that DataUtils.isNumeric accepts is read as the index value stored for
                // an empty box, not as typed text, so the box is shown empty.
                if (TextUtils.isEmpty(item.getAnswer()) || DataUtils.isNumeric(item.getAnswer())) {
                    etType5Answer.setText("");
                } else {
                    etType5Answer.setText(item.getAnswer());
                }
                //输入字数限制
                if (item.getMaxLength() != 0) {
                    // The cap applies only when maxLength is non-zero. The counter then starts
                    // from the trimmed current text: "ab " with a cap of 10 shows 2/10.
                    InputFilter[] filters = {new InputFilter.LengthFilter(item.getMaxLength())};
                    etType5Answer.setFilters(filters);
                    helper.setText(R.id.tv_count_right, ((EditText) helper.getView(R.id.ev_evaluation_name)).getText().toString().trim().length() + "/" + item.getMaxLength());
                }
                //输入类型限制
                DataUtils.setInputType(etType5Answer, item.getInputType());
                // The new subscription is stored in the view tag under the same id, so the next
                // bind can dispose it. textChanges emits the current text on subscribe, so binding
                // alone writes an answer and posts an event.
                etType5Answer.setTag(R.id.ev_evaluation_name, RxTextView.textChanges(etType5Answer)
                        .subscribe(charSequence -> {
                            //为空时答案记为选项序号
                            if (!TextUtils.isEmpty(charSequence.toString().trim())) {
                                // Trimmed text wins. Blank text falls back to the option's index,
                                // so the second sibling with an empty box stores "1" and still
                                // reads as answered.
                                item.setAnswer(charSequence.toString().trim());
                            } else {
                                item.setAnswer(String.valueOf(parentItem.getChild().indexOf(item)));
                            }
                            helper.setText(R.id.tv_count_right, charSequence.toString().trim().length() + "/" + item.getMaxLength());
                            // Posted on every emission, including the first one made at bind time.
                            EventBus.getDefault().post(new CheckAnswerEvent(pos));
                        }));

                break;
            // Type 6 is an option row with pictures. Taps follow the parent's type as for type 4,
            // but children are shown whenever they exist, not only when the option is selected.
            case 6:

                //子面板显示
                if (item.getChild() != null && item.getChild().size() != 0) {
                    rv_child.setVisibility(View.VISIBLE);
                    //2.1 获取子布局
                    rv_child.setLayoutManager(new LinearLayoutManager(mContext));
                    //下级
                    EvaluationCommonAdapter dicAdapter0 = new EvaluationCommonAdapter(item.getChild(), item, false, pos, index);
                    rv_child.setAdapter(dicAdapter0);
                } else {
                    rv_child.setVisibility(View.GONE);
                }
                //图片显示
                LinearLayout ll_evaluation_image = helper.getView(R.id.ll_evaluation_image);
                // Each URL gets a new ImageView with 20 mm padding on all sides, loaded through
                // ImageUtils, in list order.
                if (item.getImageUrls() != null && item.getImageUrls().size() != 0) {
                    ll_evaluation_image.setVisibility(View.VISIBLE);
                    // The container is cleared first, so binding the view again does not add
                    // images twice or keep another item's images.
                    ll_evaluation_image.removeAllViews();
                    if (ll_evaluation_image.getChildCount() == 0) {
                        for (String urlS : item.getImageUrls()) {
                            ImageView imageView = new ImageView(mContext);
                            int padding = AutoSizeUtils.mm2px(mContext, 20);
                            imageView.setPadding(padding, padding, padding, padding);
                            ImageUtils.load(mContext, urlS, imageView, null);
                            ll_evaluation_image.addView(imageView);
                        }
                    }
                } else {
                    ll_evaluation_image.setVisibility(View.GONE);
                }

                // At top level the first two characters of the content are dropped from the title;
                // nested rows show the full content.
                if (isTop) {
                    helper.setText(R.id.tv_evaluation_name, item.getContent().substring(2));
                } else {
                    //题目
                    helper.setText(R.id.tv_evaluation_name, item.getContent());
                }
                //处理点击
                switch (parentItem.getType()) {
                    //单选
                    case 2:
                        // Same per-option icon and colour handling as type 4, except that this row
                        // does not change the selector icon's visibility.
                        if (isTop) {
                            //选中态切换
                            if (TextUtils.isEmpty(item.getAnswer())) {
                                helper.setImageResource(R.id.iv_evaluation_selector, DataUtils.iconSelectorsGray[parentItem.getChild().indexOf(item)]);
                                helper.setBackgroundRes(R.id.ll_evaluation_area, R.color.transparent);
                                helper.setTextColor(R.id.tv_evaluation_name, textNormal);
                            } else {
                                helper.setImageResource(R.id.iv_evaluation_selector, DataUtils.iconSelectorsBlue[parentItem.getChild().indexOf(item)]);
                                helper.setBackgroundRes(R.id.ll_evaluation_area, R.drawable.shape_bg_question_checked);
                                helper.setTextColor(R.id.tv_evaluation_name, textSelected);
                            }

                        } else {
                            //选中态切换
                            if (TextUtils.isEmpty(item.getAnswer())) {
                                helper.setImageResource(R.id.iv_evaluation_selector, R.drawable.icon_evaluation_single_normal);
                            } else {
                                helper.setImageResource(R.id.iv_evaluation_selector, R.drawable.icon_evaluation_single_selected);
                            }
                        }
                        //点击
                        RxView.clicks(helper.getView(R.id.ll_evaluation_area))
                                .throttleFirst(1, TimeUnit.SECONDS)
                                .subscribe(o -> {
                                    //清空所有选项中的答案
                                    for (EvaluationItem evaluationItem : parentItem.getChild()) {
                                        // Empties every sibling's answer before this option takes
                                        // its index, keeping at most one option answered.
                                        if (!TextUtils.isEmpty(evaluationItem.getAnswer())) {
                                            evaluationItem.setAnswer(null);
                                        }
                                    }
                                    //item是否被选中
                                    if (TextUtils.isEmpty(item.getAnswer())) {
                                        // Both this option and the parent get the option's sibling
                                        // index as a string.
                                        item.setAnswer(String.valueOf(parentItem.getChild().indexOf(item)));
                                        //相互通知
                                        parentItem.setAnswer(String.valueOf(parentItem.getChild().indexOf(item)));
                                    } else {
                                        item.setAnswer(null);
                                    }
                                    // Rebinds the rows and posts the check event, as for type 4.
                                    notifyDataSetChanged();
                                    EventBus.getDefault().post(new CheckAnswerEvent(pos));
                                });
                        break;
                    //多选
                    case 3:
                        //选中态切换
                        if (TextUtils.isEmpty(item.getAnswer())) {
                            helper.setImageResource(R.id.iv_evaluation_selector, R.drawable.icon_evaluation_multi_normal);
                        } else {
                            helper.setImageResource(R.id.iv_evaluation_selector, R.drawable.icon_evaluation_multi_selected);
                        }

                        //点击
                        RxView.clicks(helper.getView(R.id.ll_evaluation_area))
                                .throttleFirst(1, TimeUnit.SECONDS)
                                .subscribe(o -> {
                                    //item是否被选中
                                    if (TextUtils.isEmpty(item.getAnswer())) {
                                        // Toggles only this option; the parent answer is then
                                        // rebuilt from all siblings as a sorted, comma-joined
                                        // index list.
                                        item.setAnswer(String.valueOf(parentItem.getChild().indexOf(item)));
                                    } else {
                                        item.setAnswer(null);
                                    }
                                    //找到答案组合成string
                                    StringBuilder stringBuilder = new StringBuilder();
                                    // Scans siblings in order, so the joined indexes are
                                    // ascending: selected options 1 and 3 give "1,3".
                                    for (int i = 0; i < parentItem.getChild().size(); i++) {
                                        if (!TextUtils.isEmpty(parentItem.getChild().get(i).getAnswer())) {
                                            stringBuilder.append(String.valueOf(i));
                                            stringBuilder.append(",");
                                        }
                                    }
                                    //父类答案
                                    if (stringBuilder.length() != 0) {
                                        stringBuilder.deleteCharAt(stringBuilder.lastIndexOf(","));
                                        parentItem.setAnswer(stringBuilder.toString());
                                    } else {
                                        parentItem.setAnswer(null);
                                    }
                                    notifyDataSetChanged();
                                    EventBus.getDefault().post(new CheckAnswerEvent(pos));
                                });

                        break;
                    // Other parent types get no tap handler on this row.
                    default:
                        break;
                }
                break;
            // Type 7 is an option with a text box that is shown only while the option is selected.
            case 7:
                //2.有子面板
                if (item.getChild() != null && item.getChild().size() != 0) {
                    rv_child.setVisibility(View.VISIBLE);
                    //2.1 获取子布局
                    rv_child.setLayoutManager(new LinearLayoutManager(mContext));
                    EvaluationCommonAdapter multiAdapter = new EvaluationCommonAdapter(item.getChild(), item, false, pos, index);
                    rv_child.setAdapter(multiAdapter);
                } else {
                    rv_child.setVisibility(View.GONE);
                }

                // At top level the first two characters of the content are dropped from the title.
                if (isTop) {
                    //第一层去掉前两个字符
                    helper.setText(R.id.tv_evaluation_name, item.getContent().substring(2));
                } else {
                    //题目
                    helper.setText(R.id.tv_evaluation_name, item.getContent());

                }
                //处理点击
                switch (parentItem.getType()) {
                    //单选
                    case 2:
                        if (isTop) {
                            //选中态切换
                            if (TextUtils.isEmpty(item.getAnswer())) {
                                helper.setImageResource(R.id.iv_evaluation_selector, DataUtils.iconSelectorsGray[parentItem.getChild().indexOf(item)]);
                                helper.setBackgroundRes(R.id.ll_evaluation_area, R.color.transparent);
                                helper.setTextColor(R.id.tv_evaluation_name, textNormal);
                                // An unselected top option hides its text box along with the
                                // unselected styling.
                                helper.getView(R.id.ll_ev_evaluation_name).setVisibility(View.GONE);

                            } else {
                                helper.setImageResource(R.id.iv_evaluation_selector, DataUtils.iconSelectorsBlue[parentItem.getChild().indexOf(item)]);
                                helper.setBackgroundRes(R.id.ll_evaluation_area, R.drawable.shape_bg_question_checked);
                                helper.setTextColor(R.id.tv_evaluation_name, textSelected);
                                // A selected top option shows its text box together with the blue
                                // icon and checked styling.
                                helper.getView(R.id.ll_ev_evaluation_name).setVisibility(View.VISIBLE);

                            }

                        } else {
                            //选中态切换
                            if (TextUtils.isEmpty(item.getAnswer())) {
                                helper.setImageResource(R.id.iv_evaluation_selector, R.drawable.icon_evaluation_single_normal);
                                // Nested single-choice rows use the radio icons and show the text
                                // box only while selected.
                                helper.getView(R.id.ll_ev_evaluation_name).setVisibility(View.GONE);
                            } else {
                                helper.setImageResource(R.id.iv_evaluation_selector, R.drawable.icon_evaluation_single_selected);
                                helper.getView(R.id.ll_ev_evaluation_name).setVisibility(View.VISIBLE);
                            }
                        }
                        //点击
                        RxView.clicks(helper.getView(R.id.ll_evaluation_area))
                                .throttleFirst(1, TimeUnit.SECONDS)
                                .subscribe(o -> {
                                    //清空所有选项中的答案
                                    for (EvaluationItem evaluationItem : parentItem.getChild()) {
                                        if (!TextUtils.isEmpty(evaluationItem.getAnswer())) {
                                            evaluationItem.setAnswer(null);
                                        }
                                    }

                                    //item是否被选中
                                    if (TextUtils.isEmpty(item.getAnswer())) {
                                        item.setAnswer(String.valueOf(parentItem.getChild().indexOf(item)));
                                        //相互通知
                                        parentItem.setAnswer(String.valueOf(parentItem.getChild().indexOf(item)));
                                    } else {
                                        item.setAnswer(null);
                                    }
                                    notifyDataSetChanged();
                                    EventBus.getDefault().post(new CheckAnswerEvent(pos));
                                });
                        break;
                    //多选
                    case 3:
                        // Multi-choice rows show the text box only while the option is answered.
                        if (TextUtils.isEmpty(item.getAnswer())) {
                            helper.setImageResource(R.id.iv_evaluation_selector, R.drawable.icon_evaluation_multi_normal);
                            helper.getView(R.id.ll_ev_evaluation_name).setVisibility(View.GONE);

                        } else {
                            helper.setImageResource(R.id.iv_evaluation_selector, R.drawable.icon_evaluation_multi_selected);
                            helper.getView(R.id.ll_ev_evaluation_name).setVisibility(View.VISIBLE);

                        }
                        //点击
                        RxView.clicks(helper.getView(R.id.ll_evaluation_area))
                                .throttleFirst(1, TimeUnit.SECONDS)
                                .subscribe(o -> {
                                    //item是否被选中
                                    if (TextUtils.isEmpty(item.getAnswer())) {
                                        item.setAnswer(String.valueOf(parentItem.getChild().indexOf(item)));
                                    } else {
                                        item.setAnswer(null);
                                    }
                                    //找到答案组合成string
                                    StringBuilder stringBuilder = new StringBuilder();
                                    for (int i = 0; i < parentItem.getChild().size(); i++) {
                                        if (!TextUtils.isEmpty(parentItem.getChild().get(i).getAnswer())) {
                                            stringBuilder.append(String.valueOf(i));
                                            stringBuilder.append(",");
                                        }
                                    }
                                    //父类答案
                                    if (stringBuilder.length() != 0) {
                                        stringBuilder.deleteCharAt(stringBuilder.lastIndexOf(","));
                                        parentItem.setAnswer(stringBuilder.toString());
                                    } else {
                                        parentItem.setAnswer(null);
                                    }
                                    notifyDataSetChanged();
                                    EventBus.getDefault().post(new CheckAnswerEvent(pos));
                                });

                        // There is no default branch, so under any other parent type the row keeps
                        // its layout state and gets no tap handler.
                        break;
                }
                //显示答案
                EditText etType7Answer = helper.getView(R.id.ev_evaluation_name);
                //数字答案为选项序号，不显示
                if (TextUtils.isEmpty(item.getAnswer()) || DataUtils.isNumeric(item.getAnswer())) {
                    etType7Answer.setText("");
                } else {
                    etType7Answer.setText(item.getAnswer());
                }
                //输入字数限制
                if (item.getMaxLength() != 0) {
                    InputFilter[] filters = {new InputFilter.LengthFilter(item.getMaxLength())};
                    etType7Answer.setFilters(filters);
                    // Counter shown as trimmed length over the cap: "hello" with a cap of 50 shows
                    // 5/50.
                    helper.setText(R.id.tv_count_right, ((EditText) helper.getView(R.id.ev_evaluation_name)).getText().toString().trim().length() + "/" + item.getMaxLength());
                }
                //输入类型限制
                DataUtils.setInputType(etType7Answer, item.getInputType());

                //获得焦点时才监听输入
                TextWatcher textWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // The counter follows each change made while the box has focus.
                        helper.setText(R.id.tv_count_right, s.toString().trim().length() + "/" + item.getMaxLength());
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Blank text leaves the previous answer, which is usually the index set by
                        // the tap, so clearing the box keeps the option selected. The event is
                        // posted either way.
                        if (!TextUtils.isEmpty(s.toString().trim()))
                            item.setAnswer(s.toString().trim());
                        EventBus.getDefault().post(new CheckAnswerEvent(pos));
                    }
                };
                // The watcher is attached only while the box has focus, so the setText calls
                // during binding do not rewrite the answer. Each bind sets a new focus listener,
                // replacing the one set before.
                etType7Answer.setOnFocusChangeListener((v, hasFocus) -> {
                    if (hasFocus) {
                        etType7Answer.addTextChangedListener(textWatcher);
                    } else {
                        etType7Answer.removeTextChangedListener(textWatcher);
                    }
                });

                break;
            //多行输入
            case 8:
                //子面板显示
                if (item.getChild() != null && item.getChild().size() != 0) {
                    rv_child.setVisibility(View.VISIBLE);
                    //2.1 获取子布局
                    rv_child.setLayoutManager(new LinearLayoutManager(mContext));
                    //下级
                    rv_child.setAdapter(new EvaluationCommonAdapter(item.getChild(), item, false, pos, index));
                } else {
                    rv_child.setVisibility(View.GONE);
                }
                //题目显示
                if (!TextUtils.isEmpty(item.getContent())) {
                    helper.setText(R.id.tv_evaluation_name, item.getContent());
                } else {
                    helper.setGone(R.id.tv_evaluation_name, false);
                }
                //显示答案
                EditText etType8Answer = helper.getView(R.id.ev_evaluation_name);
                // Same disposal of the previous bind's textChanges subscription as for type 5, so
                // a recycled box stops writing into its old item.
                disposeTextChanges(etType8Answer);
                // Unlike types 5 and 7, any stored text is shown as it is, because this type never
                // stores an index value.
                if (TextUtils.isEmpty(item.getAnswer())) {
                    etType8Answer.setText("");
                } else {
                    etType8Answer.setText(item.getAnswer());
                }
                //输入字数限制
                if (item.getMaxLength() != 0) {
                    // Length cap only when maxLength is non-zero; this type has no counter.
                    InputFilter[] filters = {new InputFilter.LengthFilter(item.getMaxLength())};
                    etType8Answer.setFilters(filters);
                }
                //输入类型限制
                DataUtils.setInputType(etType8Answer, item.getInputType());
                // Stored in the tag so the next bind can dispose it. The first emission at
                // subscribe time writes the current text back into the item.
                etType8Answer.setTag(R.id.ev_evaluation_name, RxTextView.textChanges(etType8Answer)
                        .subscribe(charSequence -> {
                            // Stores trimmed text even when it is empty, so clearing the box
                            // leaves an empty answer that TextUtils.isEmpty treats as unanswered.
                            item.setAnswer(charSequence.toString().trim());
                            EventBus.getDefault().post(new CheckAnswerEvent(pos));
                        }));
                break;
            //日期选择
            case 15:
                //父类无Padding 子类padding
                helper.itemView.setPadding(paddingLeft * (index + 1), 0, 0, 0);
                //2.有子面板
                if (item.getChild() != null && item.getChild().size() != 0) {
                    // Date rows show their children whenever they exist and keep the same depth
                    // index.
                    rv_child.setVisibility(View.VISIBLE);
                    //2.1 获取子布局
                    rv_child.setLayoutManager(new LinearLayoutManager(mContext));
                    EvaluationCommonAdapter multiAdapter2 = new EvaluationCommonAdapter(item.getChild(), item, false, pos, index);
                    rv_child.setAdapter(multiAdapter2);
                } else {
                    rv_child.setVisibility(View.GONE);
                }

                //题目
                helper.setText(R.id.tv_evaluation_name, item.getContent());
                if (!TextUtils.isEmpty(item.getAnswer())) {
                    helper.setText(R.id.tv_evaluation_area, item.getAnswer());
                }
                // Taps open the shared date dialog for this item, throttled so only the first tap
                // in each second gets through.
                RxView.clicks(helper.getView(R.id.ll_evaluation_area))
                        .throttleFirst(1, TimeUnit.SECONDS)
                        .subscribe(o -> {
                            // The answer changes only when the dialog is confirmed.
                            showDayPickDialog(item);
                        });
                break;
            //单项选择器
            case 16:
                //父类无Padding 子类padding
                helper.itemView.setPadding(paddingLeft * (index + 1), 0, 0, 0);
                //2.有子面板
                if (item.getChild() != null && item.getChild().size() != 0) {
                    rv_child.setVisibility(View.VISIBLE);
                    //2.1 获取子布局
                    rv_child.setLayoutManager(new LinearLayoutManager(mContext));
                    rv_child.setAdapter(new EvaluationCommonAdapter(item.getChild(), item, false, pos, index));
                } else {
                    rv_child.setVisibility(View.GONE);
                }

                //题目
                helper.setText(R.id.tv_evaluation_name, item.getContent());
                if (!TextUtils.isEmpty(item.getAnswer())) {
                    helper.setText(R.id.tv_evaluation_area, item.getAnswer());
                }
                // Taps open the shared single picker for this item, at most once per second.
                RxView.clicks(helper.getView(R.id.ll_evaluation_area))
                        .throttleFirst(1, TimeUnit.SECONDS)
                        .subscribe(o -> {
                            // The picker returns early and shows nothing when the item has no
                            // options.
                            showSinglePickBottomDialog(item);
                        });
                break;
            // Type 17 is an option with an image-upload list. Its answer holds either an index
            // value or comma-separated entries that line up by position with getLocalMedia(),
            // since the delete handler removes the same position from both.
            case 17:
                //2.有子面板
                if (item.getChild() != null && item.getChild().size() != 0) {
                    rv_child.setVisibility(View.VISIBLE);
                    //2.1 获取子布局
                    rv_child.setLayoutManager(new LinearLayoutManager(mContext));
                    EvaluationCommonAdapter adapter = new EvaluationCommonAdapter(item.getChild(), item, false, pos, index);
                    rv_child.setAdapter(adapter);
                } else {
                    rv_child.setVisibility(View.GONE);
                }

                if (isTop) {
                    //第一层去掉前两个字符
                    helper.setText(R.id.tv_evaluation_name, item.getContent().substring(2));
                } else {
                    //题目
                    helper.setText(R.id.tv_evaluation_name, item.getContent());

                }
                //处理点击
                switch (parentItem.getType()) {
                    //多选
                    case 3:
                        //选中态切换
                        if (TextUtils.isEmpty(item.getAnswer())) {
                            helper.setImageResource(R.id.iv_evaluation_selector, R.drawable.icon_evaluation_multi_normal);
                            // Under a multi-choice parent the upload list is hidden until the
                            // option is answered.
                            helper.getView(R.id.rv_image).setVisibility(View.GONE);

                        } else {
                            helper.setImageResource(R.id.iv_evaluation_selector, R.drawable.icon_evaluation_multi_selected);
                            // Answering the option shows the upload list.
                            helper.getView(R.id.rv_image).setVisibility(View.VISIBLE);


                        }

                        //点击
                        RxView.clicks(helper.getView(R.id.ll_evaluation_area))
                                .throttleFirst(1, TimeUnit.SECONDS)
                                .subscribe(o -> {
                                    //item是否被选中
                                    if (TextUtils.isEmpty(item.getAnswer())) {
                                        item.setAnswer(String.valueOf(parentItem.getChild().indexOf(item)));
                                    } else {
                                        item.setAnswer(null);
                                    }
                                    //找到答案组合成string
                                    StringBuilder stringBuilder = new StringBuilder();
                                    for (int i = 0; i < parentItem.getChild().size(); i++) {
                                        if (!TextUtils.isEmpty(parentItem.getChild().get(i).getAnswer())) {
                                            stringBuilder.append(String.valueOf(i));
                                            stringBuilder.append(",");
                                        }
                                    }
                                    //父类答案
                                    if (stringBuilder.length() != 0) {
                                        stringBuilder.deleteCharAt(stringBuilder.lastIndexOf(","));
                                        parentItem.setAnswer(stringBuilder.toString());
                                    } else {
                                        parentItem.setAnswer(null);
                                    }
                                    notifyDataSetChanged();
                                    EventBus.getDefault().post(new CheckAnswerEvent(pos));


                                });


                        break;
                    //单选
                    case 2:
                        // Top-level single choice uses the per-option icon arrays and also shows
                        // the upload list only while selected.
                        if (isTop) {
                            //选中态切换
                            if (TextUtils.isEmpty(item.getAnswer())) {
                                helper.setImageResource(R.id.iv_evaluation_selector, DataUtils.iconSelectorsGray[parentItem.getChild().indexOf(item)]);
                                helper.setBackgroundRes(R.id.ll_evaluation_area, R.color.transparent);
                                helper.setTextColor(R.id.tv_evaluation_name, textNormal);
                                helper.getView(R.id.rv_image).setVisibility(View.GONE);

                            } else {
                                helper.setImageResource(R.id.iv_evaluation_selector, DataUtils.iconSelectorsBlue[parentItem.getChild().indexOf(item)]);
                                helper.setBackgroundRes(R.id.ll_evaluation_area, R.drawable.shape_bg_question_checked);
                                helper.setTextColor(R.id.tv_evaluation_name, textSelected);
                                helper.getView(R.id.rv_image).setVisibility(View.VISIBLE);

                            }

                        } else {
                            //选中态切换
                            if (TextUtils.isEmpty(item.getAnswer())) {
                                helper.setImageResource(R.id.iv_evaluation_selector, R.drawable.icon_evaluation_single_normal);
                                helper.getView(R.id.ll_ev_evaluation_name).setVisibility(View.GONE);

                            } else {
                                helper.setImageResource(R.id.iv_evaluation_selector, R.drawable.icon_evaluation_single_selected);
                                helper.getView(R.id.ll_ev_evaluation_name).setVisibility(View.VISIBLE);
                            }
                        }

                        //点击
                        RxView.clicks(helper.getView(R.id.ll_evaluation_area))
                                .throttleFirst(1, TimeUnit.SECONDS)
                                .subscribe(o -> {
                                    //清空所有选项中的答案
                                    for (EvaluationItem evaluationItem : parentItem.getChild()) {
                                        if (!TextUtils.isEmpty(evaluationItem.getAnswer())) {
                                            evaluationItem.setAnswer(null);
                                        }
                                    }

                                    //item是否被选中
                                    if (TextUtils.isEmpty(item.getAnswer())) {
                                        item.setAnswer(String.valueOf(parentItem.getChild().indexOf(item)));
                                        //相互通知
                                        parentItem.setAnswer(String.valueOf(parentItem.getChild().indexOf(item)));
                                    } else {
                                        item.setAnswer(null);
                                    }
                                    notifyDataSetChanged();
                                    EventBus.getDefault().post(new CheckAnswerEvent(pos));
                                });
                        break;
                }

                // Paths to show in the upload list for this bind; it stays empty when there are no
                // images.
                List<String> imgUrl = new ArrayList<>();
                // An empty or numeric answer means the option carries no images, so the stored
                // media list is dropped. Otherwise every stored media's compressed path is listed,
                // which requires getLocalMedia() to be non-null whenever the answer is other text.
                if (TextUtils.isEmpty(item.getAnswer()) || DataUtils.isNumeric(item.getAnswer())) {
                    item.setLocalMedia(null);
                } else {
                    for (LocalMedia e : item.getLocalMedia()) {
                        imgUrl.add(e.getCompressPath());
                    }
                }
                //RecyclerView
                final RecyclerView rv_image = helper.getView(R.id.rv_image);
                // Keeps the image list from taking focus in touch mode, like rv_child.
                rv_image.setFocusableInTouchMode(false);

                // A new upload adapter is created on every bind and attached below, replacing the
                // one from the previous bind.
                rv_image.setLayoutManager(new LinearLayoutManager(mContext));
                final EvaluationImageUploadAdapter uploadAdapter = new EvaluationImageUploadAdapter(R.layout.item_evaluation_image_upload);
                // Handles taps on the delete and upload views inside each image cell.
                uploadAdapter.setOnItemChildClickListener((adapter1, view, position) -> {

                    switch (view.getId()) {
                        case R.id.iv_delete:
                            // position is the cell's adapter position; with no header it is also
                            // the index into imgUrl and getLocalMedia().
                            item.getLocalMedia().remove(position);
                            // Entries are comma-separated, so a comma means there are at least two
                            // entries to keep apart.
                            if (item.getAnswer().contains(",")) {
                                // Removes the entry at the deleted position and rejoins with
                                // commas placed only between entries: "a,b,c" with position 1
                                // becomes "a,c".
                                String[] imageRoll = item.getAnswer().split(",");
                                List<String> asList = new ArrayList<>(Arrays.asList(imageRoll));
                                asList.remove(position);
                                StringBuilder param = new StringBuilder();
                                for (int i = 0; i < asList.size(); i++) {
                                    if (i == asList.size() - 1) {
                                        param.append(asList.get(i));
                                    } else {
                                        param.append(asList.get(i));
                                        param.append(",");
                                    }
                                }
                                item.setAnswer(param.toString());
                            } else {
                                // A single entry cannot be split, so deleting it puts the option's
                                // index back as the answer. The option stays selected, and the
                                // next bind sees a numeric answer and drops the media list.
                                item.setAnswer(String.valueOf(parentItem.getChild().indexOf(item)));
                            }
                            // Rebinds so the images and the footer are rebuilt from the new
                            // answer; no CheckAnswerEvent is posted here.
                            notifyDataSetChanged();
                            break;
                        case R.id.iv_upload:
                            // Posts the tapped position, the cap 4 and the current media list for
                            // whoever handles image picking.
                            EventBus.getDefault().post(new Jump2ImageEvent("1", position, 4, item.getLocalMedia()));
                            break;
                    }
                });


                // The adapter is attached to rv_image before footers and data are set up on it.
                uploadAdapter.bindToRecyclerView(rv_image);
                uploadAdapter.removeAllFooterView();
                // The add footer appears only while fewer than maxImgCount images are listed: 3
                // images show it, 4 hide it.
                if (imgUrl.size() < maxImgCount) {
                    View upImgView = View.inflate(mContext, R.layout.item_evaluation_image_upload, null);
                    final EvaluationImageUploadAdapter finalUploadAdapter = uploadAdapter;
                    RxView.clicks(upImgView)
                            .throttleFirst(1, TimeUnit.SECONDS)
                            .subscribe(o -> {
                                // Sets the same tag string on the item and on the upload adapter,
                                // then posts a request starting at position 0 with the cap and the
                                // current media.
                                item.setTag("responseImage");
                                finalUploadAdapter.setTag("responseImage");
                                EventBus.getDefault().post(new Jump2ImageEvent("2", 0, 4, item.getLocalMedia()));
                            });
                    uploadAdapter.addFooterView(upImgView);
                }
                // Data is set last, so the list shows the paths collected above, with the footer
                // when one was added.
                uploadAdapter.setNewData(imgUrl);
                break;
            default:
                break;
        }
    }

    /**
     * Disposes the textChanges subscription that a previous bind stored in the view's tag. A
     * missing tag, or a tag holding anything else, is ignored.
     */
    private void disposeTextChanges(EditText editText) {
        Object old = editText.getTag(R.id.ev_evaluation_name);
        if (old instanceof Disposable) {
            ((Disposable) old).dispose();
        }
    }

    /**
     * Depth-first walk that clears answers at every level below item. Item's own answer and the
     * tree's shape are left alone, and a null child list ends that branch.
     */
    private void clearChild(EvaluationItem item) {
        if (item.getChild() != null) {
            for (EvaluationItem evaluationItem : item.getChild()) {
                if (!TextUtils.isEmpty(evaluationItem.getAnswer()))
                    evaluationItem.setAnswer(null);
                // Recurses even when this child had no answer, so deeper answers are cleared too.
                clearChild(evaluationItem);
            }
        }
    }

    /**
     * Returns without showing anything when the item has no options. The dialog is reused, so its
     * data, selection and listener are reset on every call to point at this item.
     */
    private void showSinglePickBottomDialog(final EvaluationItem item) {
        if (item.getOption() == null || item.getOption().size() == 0) {
            return;
        }
        //选择器
        if (singlePickerBottomDialog == null) {
            singlePickerBottomDialog = new SinglePickerBottomDialog(mContext);
        }
        singlePickerBottomDialog.setData(item.getOption());
        if (!TextUtils.isEmpty(item.getAnswer())) {
            // Preselects the option whose text equals the current answer.
            singlePickerBottomDialog.setSelectedStr(item.getOption().indexOf(item.getAnswer()));
        }
        // The chosen string itself becomes the answer, not its index; rebinding then shows it in
        // the row's area.
        singlePickerBottomDialog.setOnSelectedListener(s -> {
            item.setAnswer(s);
            notifyDataSetChanged();
            EventBus.getDefault().post(new CheckAnswerEvent(pos));
        });
        // Skips show when the dialog is already on screen.
        if (!singlePickerBottomDialog.isShowing()) {
            singlePickerBottomDialog.show();
        }
    }

    /**
     * 底部滚动的日期选择器
     */
    private void showDayPickDialog(final EvaluationItem item) {
        // Created once on first use; its listener is replaced on each call, so a confirm writes
        // into the item that was just tapped.
        if (datePickerDialog == null) {
            datePickerDialog = new DatePickDialog(mContext);
        }
        if (!TextUtils.isEmpty(item.getAnswer())) {
            datePickerDialog.setBirthday(item.getAnswer());
        } else {
            // With no saved answer, the dialog starts at the current date formatted as yyyy-MM-dd.
            datePickerDialog.setBirthday(DateStringUtils.getDateString(System.currentTimeMillis(), "yyyy-MM-dd"));
        }
        datePickerDialog.setOnBirthdayPickerDialogClickListener(new DatePickDialog.OnBirthdayPickerDialogClickListener() {
            @Override
            public void onConfirmClick(Dialog dialog, String time) {
                // The returned string is stored as it is, and notifyDataSetChanged shows it in the
                // row's area text.
                item.setAnswer(time);
                notifyDataSetChanged();
                dialog.dismiss();
                EventBus.getDefault().post(new CheckAnswerEvent(pos));
            }


            @Override
            public void onCancelClick(Dialog dialog) {
                // Cancel only closes the dialog and leaves the answer unchanged.
                dialog.dismiss();
            }
        });
        if (!datePickerDialog.isShowing()) {
            datePickerDialog.show();
        }
    }

}

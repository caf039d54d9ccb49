/*
 * Binds one table row per day of glucose records: a MM-dd day label and eight cells, one per
 * measurement type from the code table below. setCell fills each cell with the parsed reading,
 * colors it by its status and makes it open the record result screen. Cells without a usable
 * reading stay blank and do nothing when tapped. Because rows are recycled, setCell first clears
 * text and click handling, and it keeps the view's original text colors in its tag for statuses it
 * does not recognize.
 */
package com.brarivik.bg_module.ui;

import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brarivik.base_module.utils.ToolsTimeFormat;
import com.brarivik.bg_module.R;
import com.brarivik.bg_module.bean.BGDayRecord;
import com.brarivik.bg_module.bean.BGModelUserRecordListItem;
import com.brarivik.bg_module.widget.ModelXtTools;

import java.util.Date;

public class BGRecordFormAdapter extends BaseQuickAdapter<BGDayRecord, BaseViewHolder> {

  public BGRecordFormAdapter(int layoutResId) {
    super(layoutResId);
  }

  @Override
  protected void convert(BaseViewHolder helper, final BGDayRecord item) {
    // If convertStringToDate returns null, the day label is left empty.
    Date date = ToolsTimeFormat.convertStringToDate("yyyy-MM-dd", item.getMeasureTime());
    String measureTime = "";
    if (date != null) {
      measureTime = ToolsTimeFormat.convertDateToString("MM-dd", date);
    }
    TextView tv_day = (TextView) helper.getView(R.id.tv_day);
    TextView tv_1 = (TextView) helper.getView(R.id.tv_1);
    TextView tv_2 = (TextView) helper.getView(R.id.tv_2);
    TextView tv_3 = (TextView) helper.getView(R.id.tv_3);
    TextView tv_4 = (TextView) helper.getView(R.id.tv_4);
    TextView tv_5 = (TextView) helper.getView(R.id.tv_5);
    TextView tv_6 = (TextView) helper.getView(R.id.tv_6);
    TextView tv_7 = (TextView) helper.getView(R.id.tv_7);
    TextView tv_8 = (TextView) helper.getView(R.id.tv_8);
    tv_day.setText(measureTime);
    /*
     * type值的意义
     * "1" ： "凌晨"
     * "2" ： "早餐前"
     * "3" ： "早餐后"
     * "4" ： "午餐前"
     * "5" ： "午餐后"
     * "6" ： "晚餐前"
     * "7" ： "晚餐后"
     * "8" : "睡前"
     */
    //凌晨
    setCell(item.getMorning(), tv_1, item.getMeasureTime(), "1", "凌晨");
    //早餐前
    setCell(item.getBeforeBreakfast(), tv_2, item.getMeasureTime(), "2", "早餐前");
    //早餐后
    setCell(item.getAfterBreakfast(), tv_3, item.getMeasureTime(), "3", "早餐后");
    //午餐前
    setCell(item.getBeforeLunch(), tv_4, item.getMeasureTime(), "4", "午餐前");
    //午餐后
    setCell(item.getAfterLunch(), tv_5, item.getMeasureTime(), "5", "午餐后");
    //晚餐前
    setCell(item.getBeforeDinner(), tv_6, item.getMeasureTime(), "6", "晚餐前");
    //晚餐后
    setCell(item.getAfterDinner(), tv_7, item.getMeasureTime(), "7", "晚餐后");
    //睡前
    setCell(item.getBeforeSleep(), tv_8, item.getMeasureTime(), "8", "睡前");
  }


  /**
   * Text and click handling are reset first because the view may come from a recycled row. The
   * view's original text colors are saved in its tag on the first bind only, so later binds can
   * restore them when the status is not normal, high or low.
   */
  private void setCell(BGDayRecord.Record record, TextView textView, final String measureTime, final String status, final String statusText) {
    textView.setText("");
    if (textView.getTag() == null) {
      textView.setTag(textView.getTextColors());
    }
    textView.setOnClickListener(v -> {
      //清除复用行遗留的点击事件
    });
    if (record != null) {
      // A missing or non-numeric value gives an empty string, so the cell stays blank and keeps
      // only the no-op listener.
      String xtView = formatValue(record.getXtzReswiult());
      if (!TextUtils.isEmpty(xtView)) {
        textView.setText(xtView);
        //判断表格内容显示不同颜色
        if ("normal".equals(record.getXtStatus())) {
          //常值
          textView.setTextColor(0xFF44E8CA);
        } else if ("high".equals(record.getXtStatus())) {
          //偏高
          textView.setTextColor(0xFFFF5453);
        } else if ("low".equals(record.getXtStatus())) {
          //偏低
          textView.setTextColor(0xFFFDCA04);
        } else {
          textView.setTextColor((ColorStateList) textView.getTag());
        }
        // Builds a list item for the result screen from this cell's own day, type code and label;
        // a reading taken within two hours gets the label suffixed with (2h内).
        textView.setOnClickListener(v -> {
          BGModelUserRecordListItem model = new BGModelUserRecordListItem();
          model.setMeasureTime(measureTime);
          model.setStatus(status);
          model.setIsWithin2h(record.getWithin2h());
          if (model.isWithin2h()) {
            model.setStatusText(statusText + "(2h内)");
          } else {
            model.setStatusText(statusText);
          }
          model.setType(ModelXtTools.getTypeByStatus(record.getXtStatus()));
          model.setXtzResult(record.getXtzReswiult());
          BGActivityRecordResult.newInstance(mContext, model);
        });
      }
    }
  }

  /**
   * Normalizes the value through Float, so "5.60" becomes "5.6"; null or non-numeric text is
   * caught and gives an empty string.
   */
  private String formatValue(String value) {
    String result = "";
    try {
      result += Float.valueOf(value);
    } catch (Exception e) {
    }
    return result;
  }
}

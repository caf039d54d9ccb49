/*
 * Shows each feedback entry as its content, its submission time and its reply state, with the
 * state colored grey or blue. ButterKnife.bind fills those two colors on every row before they are
 * used.
 */
package com.brarivik.hospitalonline.ui.adapter;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import butterknife.BindColor;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.bean.FeedbackListInfo;
import com.brarivik.hospitalonline.ui.base.CommonViewHolder;
import com.brarivik.hospitalonline.utils.DataUtils;
import com.brarivik.hospitalonline.utils.DateStringUtils;

import java.util.List;

public class FeedbackAdapter extends BaseQuickAdapter<FeedbackListInfo, CommonViewHolder> {

    @BindColor(R.color.color_grey_999999)
    int colorNot;
    @BindColor(R.color.blue_4b7aea)
    int colorYet;

    public FeedbackAdapter(int layoutResId, @Nullable List<FeedbackListInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(CommonViewHolder helper, FeedbackListInfo item) {
        ButterKnife.bind(this, helper.itemView);

        // Turns each two-character sequence of backslash and n in the stored text into a real line
        // break. Null or empty content shows blank.
        String content = TextUtils.isEmpty(item.getContent())?"":item.getContent().replace("\\n","\n");
        // An insert_time of 0 shows the unknown label. Any other value goes through
        // DataUtils.getMillsTime and is then formatted as yyyy-MM-dd HH:mm.
        String time = "反馈时间："+(item.getInsert_time()==0?"未知":
                DateStringUtils.getDateString(DataUtils.getMillsTime(item.getInsert_time()),"yyyy-MM-dd HH:mm"));
        // A status_code of 0 means unreplied, shown with the grey colorNot. Any other code means
        // replied, shown with the blue colorYet.
        String state = item.getStatus_code()==0?"未回复":"已回复";
        helper.setText(R.id.tv_feedback_content,content)
                .setText(R.id.tv_feedback_time,time)
                .setText(R.id.tv_feedback_state,state)
                .setTextColor(R.id.tv_feedback_state,item.getStatus_code()==0?colorNot:colorYet);
    }
}

/*
 * Shows a centred tip message in the chat list. inflateContentView finds the text view in
 * layout_tips_msg_item, and bindContentView then reads the message's remote extension to set its
 * text. inflateContentView must run first, because bindContentView writes to the view it looks up.
 */
package com.brarivik.hospitalonline.ui.adapter;

import android.widget.TextView;

import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.uikit.adapter.BaseMultiItemFetchLoadAdapter;
import com.brarivik.hospitalonline.uikit.utils.LogUtil;
import com.brarivik.hospitalonline.uikit.viewholer.MsgViewHolderBase;

import java.util.Map;

public class MyTipMsgViewHolder extends MsgViewHolderBase {


    private TextView bodyTextView;

    public MyTipMsgViewHolder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    public void inflateContentView() {
        bodyTextView = (TextView)findViewById(R.id.tv_msg_content);
    }

    @Override
    public void bindContentView() {
        Map<String, Object> remoteExtension = message.getRemoteExtension();
        LogUtil.e(MyTipMsgViewHolder.class.getSimpleName(),"接受到结束问诊的消息");
        // The text changes only when the extension holds finishApt set to true. A missing
        // extension, a missing key or false leaves the text as it was, and a non-Boolean value
        // throws ClassCastException.
        if (remoteExtension != null) {
            Boolean finishApt = (Boolean) remoteExtension.get("finishApt");
            if (finishApt != null && finishApt) {
                bodyTextView.setText("您的问诊已结束,感谢使用!");
            }
        }
    }

    @Override
    public int getContentResId() {
        return R.layout.layout_tips_msg_item;
    }

    @Override
    protected boolean isMiddleItem() {
        return true;
    }

}

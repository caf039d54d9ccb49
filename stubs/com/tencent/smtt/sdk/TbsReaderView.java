/* Stand-in for Tencent X5/TBS TbsReaderView (not served): no document engine; shows the opened file's name as text. */
package com.tencent.smtt.sdk;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import java.io.File;

public class TbsReaderView extends TextView {
    private static final String FORMATS = "|pdf|doc|docx|xls|xlsx|ppt|pptx|txt|epub|";

    public interface ReaderCallback {
        void onCallBackAction(Integer actionType, Object args, Object result);
    }

    public TbsReaderView(Context context, ReaderCallback callback) {
        super(context);
        setGravity(Gravity.CENTER);
    }

    /** true for the document formats the reader takes, by extension. */
    public boolean preOpen(String fileExt, boolean forceOpen) {
        return fileExt != null && !fileExt.isEmpty() && FORMATS.contains("|" + fileExt.toLowerCase() + "|");
    }

    public void openFile(Bundle bundle) {
        String path = bundle.getString("filePath");
        setText(path == null ? "" : new File(path).getName());
    }

    public void onStop() {
    }
}

/* Stand-in for the Symetia 12-lead ECG SDK (not served): no ECG cloud to upload to; the result broadcast goes out at once without a response, i.e. the upload failed. */
package com.symetia.ecg.axd.lib.upload.tools;

import android.content.Context;
import android.content.Intent;

import com.symetia.ecg.axd.lib.collect.bean.EcgUserInfo;

public class UploadEcgTools {
    private static final String ACTION_UPLOAD_RESULT = "com.ecg.collect_upload.result";

    public void uploadEcg(Context context, String ecgNo, EcgUserInfo user) {
        context.sendBroadcast(new Intent(ACTION_UPLOAD_RESULT).setPackage(context.getPackageName()));
    }
}

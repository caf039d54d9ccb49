/* Stand-in for the Symetia 12-lead ECG SDK (not served): no ECG device can be reached, so collecting ends at once with ret_code/err_msg and no ecg files. Declared in the app's manifest. */
package com.symetia.ecg.axd.lib.collect.userInterface;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class EcgCollectingActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED, new Intent().putExtra("ret_code", "-1").putExtra("err_msg", "未连接心电设备"));
        finish();
    }
}

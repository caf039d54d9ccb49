/* Stand-in for the Symetia 12-lead ECG SDK (not served): the ECG renderer is not rebuilt; shows as text which recording was asked for (local file or ecg id). Declared in the app's manifest. */
package com.symetia.ecg.axd.lib.playback.userInterface;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import java.io.File;

public class EcgPlaybackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String file = getIntent().getStringExtra("ecg_file");
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText("1".equals(getIntent().getStringExtra("source")) && file != null
                ? new File(file).getName() : "ECG " + getIntent().getStringExtra("ecg_id"));
        setContentView(text);
    }
}

/* Stand-in for the Symetia 12-lead ECG SDK (not served): plays back an ECG, from a local file (source "1", ecg_file) or by its ECG number among those collected on this phone (source "0", ecg_id; there is no ECG cloud to fetch others from). It draws the file's samples; what it can't find or read it returns at once with result code 11243 and ret_code/err_msg. Declared in the app's manifest. */
package com.symetia.ecg.axd.lib.playback.userInterface;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seeker.luckychart.charts.ECGChartView;
import com.seeker.luckychart.model.ECGPointValue;
import com.seeker.luckychart.model.chartdata.ECGChartData;
import com.seeker.luckychart.model.container.ECGPointContainer;
import com.symetia.ecg.axd.lib.collect.EcgDataSeriaManager.EcgDataSeriaManager;

import java.io.File;
import java.io.IOException;

public class EcgPlaybackActivity extends Activity {
    private static final int RESULT_PLAYBACK = 11243;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String file = getIntent().getStringExtra("ecg_file");
        if (!"1".equals(getIntent().getStringExtra("source"))) {
            EcgDataSeriaManager.EcgSerilizeData data = EcgDataSeriaManager.getInstance()
                    .getEcgSerilizeDataFromEcgNo(getIntent().getStringExtra("ecg_id"));
            file = data == null ? null : data.getEcgData().getEcgDataFile();
        }
        float[] samples;
        try {
            if (file == null) throw new IOException("no ECG");
            samples = EcgDataSeriaManager.read(file);
        } catch (IOException e) {
            setResult(RESULT_PLAYBACK, new Intent().putExtra("ret_code", "-1").putExtra("err_msg", "心电数据不存在"));
            finish();
            return;
        }
        ECGPointValue[] points = new ECGPointValue[samples.length];
        for (int i = 0; i < samples.length; i++) {
            points[i] = new ECGPointValue();
            points[i].setCoorY(samples[i]);
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText("心电回放 " + new File(file).getName() + " " + samples.length / 100 + "秒");
        title.setTextSize(16);
        root.addView(title);
        ECGChartView chart = new ECGChartView(this);
        chart.setChartData(ECGChartData.create(ECGPointContainer.create(points)));
        chart.applyRenderUpdate();
        root.addView(chart, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (240 * getResources().getDisplayMetrics().density)));
        setContentView(root);
    }
}

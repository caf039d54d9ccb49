/* Stand-in for the Symetia 12-lead ECG SDK (not served): no collector can be reached, so the ECG file handed in (a test's offer, or the setting -Decg.file) plays the device's part. The screen draws its samples and, after their time (100 a second), saves them as the phone's recording, keeps it under a new ECG number and returns ecg_no_list / ecg_file; with no file, or no bound device, collecting ends at once with ret_code/err_msg. Declared in the app's manifest. */
package com.symetia.ecg.axd.lib.collect.userInterface;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seeker.luckychart.charts.ECGChartView;
import com.seeker.luckychart.model.ECGPointValue;
import com.seeker.luckychart.model.chartdata.ECGChartData;
import com.seeker.luckychart.model.container.ECGPointContainer;
import com.symetia.ecg.axd.lib.collect.EcgDataSeriaManager.EcgDataSeriaManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class EcgCollectingActivity extends Activity {
    private static String offered;

    /** The ECG file the next collecting delivers, as a collector would (null: none). */
    public static void offer(File file) {
        offered = file == null ? null : file.getPath();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String source = offered != null ? offered : System.getProperty("ecg.file");
        List<String> sn = getIntent().getStringArrayListExtra("device_sn_list");
        if (sn == null || sn.isEmpty() || sn.get(0) == null || sn.get(0).isEmpty()) {
            fail("未绑定心电设备");
            return;
        }
        float[] samples;
        try {
            if (source == null) throw new IOException("no collector");
            samples = EcgDataSeriaManager.read(source);
        } catch (IOException e) {
            fail("未连接心电设备");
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
        title.setText("心电采集中 " + sn.get(0));
        title.setTextSize(16);
        root.addView(title);
        ECGChartView chart = new ECGChartView(this);
        chart.setChartData(ECGChartData.create(ECGPointContainer.create(points)));
        chart.applyRenderUpdate();
        root.addView(chart, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (240 * getResources().getDisplayMetrics().density)));
        setContentView(root);
        // the collector streams 100 samples a second; the recording ends with the last one
        new Handler(Looper.getMainLooper()).postDelayed(() -> save(samples), samples.length * 10L);
    }

    private void save(float[] samples) {
        String ecgNo = "ECG" + System.currentTimeMillis();
        File file = new File(getFilesDir(), "ecg" + File.separator + ecgNo + ".txt");
        StringBuilder text = new StringBuilder();
        for (float v : samples) text.append(v).append('\n');
        try {
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(text.toString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (IOException e) {
            fail("心电数据保存失败");
            return;
        }
        EcgDataSeriaManager.getInstance().put(ecgNo, file.getPath());
        ArrayList<String> numbers = new ArrayList<>();
        numbers.add(ecgNo);
        ArrayList<String> files = new ArrayList<>();
        files.add(file.getPath());
        setResult(RESULT_OK, new Intent().putExtra("ret_code", "0").putExtra("err_msg", "")
                .putStringArrayListExtra("ecg_no_list", numbers).putStringArrayListExtra("ecg_file", files));
        finish();
    }

    private void fail(String msg) {
        setResult(RESULT_CANCELED, new Intent().putExtra("ret_code", "-1").putExtra("err_msg", msg));
        finish();
    }
}

/*
 * Draws a scrolling ECG trace as an ordinary View and reports heart-rate averages to a listener.
 * dataOperator50 converts each byte packet to millivolts, corrects it with
 * ECGBaseLine.operatorNew, and band-pass filters and scales it. It then writes the result into a
 * 1280-sample ring buffer at index2 and calls invalidate(), so that onDraw repaints the grid and
 * then the trace from that buffer. Heart rate comes either from R-peak detection over a full
 * buffer or from values carried in device packets, and each source is averaged over a short
 * window.
 */
package com.brarivik.s_ecg_module.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.brarivik.base_module.utils.LogUtil;
import com.brarivik.base_module.utils.ToolsContext;
import com.brarivik.s_ecg_module.utils.BPreprocessor;
import com.brarivik.s_ecg_module.utils.BluetoothTools;
import com.brarivik.s_ecg_module.utils.DataUtils;
import com.brarivik.s_ecg_module.utils.ECGBaseLine;
import com.brarivik.s_ecg_module.utils.QrsDetect;

import java.util.ArrayList;
import java.util.List;

public class SECGXdtDrawView extends View {
    /**
     * Ring-buffer capacity, and also the number of samples across the width.
     */
    private int maxDataSize = 1280;
    /**
     * Write cursor. It equals the list size while the buffer fills, then wraps from 1280 to 0 just
     * before the next overwrite.
     */
    private int index2 = 0;
    private int backgroundHeight = 0;
    private int backgroundWidth = 0;

    /**
     * Pixels per sample. For example, a 1280 px wide view gives exactly 1 px per sample.
     */
    private float xPerWidth;
    private float startY = 0, stopY = 0;

    private List<Double> xdtList2 = new ArrayList<>();
    private Paint bgLineP = new Paint();
    private Paint bg2LineP = new Paint();
    private Paint xdtLineP = new Paint();
    private Paint xdtLineP2 = new Paint();
    private Paint xdtCricleP = new Paint();

    /**
     * Rolling window of the last five R-peak rates.
     */
    private List<Integer> listCount = new ArrayList<>();
    /**
     * Rolling window of the last ten device-reported rates.
     */
    private List<Integer> list1 = new ArrayList<>();

    /**
     * Grid spacing (5.2 dp) and the base of the trace gain.
     */
    private int YScale;
    private UpdateAvgXlListener updateAvgXlListener;

    public SECGXdtDrawView(Context context) {
        this(context, null);
    }

    public SECGXdtDrawView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSubV();
    }

    private void initSubV() {
        YScale = ToolsContext.dip2px(getContext(), 5.2f);

        //背景线的画笔
        bgLineP.setStyle(Paint.Style.FILL_AND_STROKE);//画笔的填充样式
        bgLineP.setAntiAlias(true);//抗锯齿
        bgLineP.setColor(Color.parseColor("#626F86"));//给画线的画笔选色
        bgLineP.setStrokeWidth(1);//画笔的宽度

        //背景线的画笔
        bg2LineP.setStyle(Paint.Style.FILL_AND_STROKE);//画笔的填充样式
        bg2LineP.setAntiAlias(true);//抗锯齿
        bg2LineP.setColor(Color.parseColor("#CCCCCC"));//给画线的画笔选色
        bg2LineP.setStrokeWidth(1);//画笔的宽度

        xdtLineP.setColor(Color.parseColor("#FF0000"));
        xdtLineP.setStrokeWidth(4);

        xdtLineP2.setColor(Color.parseColor("#67738A"));
        xdtLineP2.setStrokeWidth(4);

        xdtCricleP.setColor(Color.parseColor("#ff0000"));
        xdtCricleP.setStrokeWidth(4);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        xPerWidth = w * 1.0f / maxDataSize;
        backgroundHeight = h;
        backgroundWidth = w;
    }


    private void drawGrid(Canvas canvas) {
        canvas.drawColor(Color.parseColor("#02173C"));//背景图
        //绘制横向线条
        canvas.drawLine(0, 0, 0, backgroundHeight, bgLineP);
        int i = 0;
        // Horizontal lines step up from the bottom edge, and every fifth one uses the #CCCCCC
        // paint.
        for (; YScale * i <= backgroundHeight; i++) {
            if (i % 5 == 0) {
                canvas.drawLine(0, backgroundHeight - YScale * i, backgroundWidth, backgroundHeight - YScale * i, bg2LineP);
            } else {
                canvas.drawLine(0, backgroundHeight - YScale * i, backgroundWidth, backgroundHeight - YScale * i, bgLineP);
            }
        }
        canvas.drawLine(0, backgroundHeight, backgroundHeight, backgroundHeight, bgLineP);
        // getWidth() matches backgroundWidth once onSizeChanged has run.
        for (int j = 0; YScale * j <= getWidth(); j++) {
            if (j % 5 == 0) {
                canvas.drawLine(YScale * j, backgroundHeight, YScale * j, 0, bg2LineP);
            } else {
                canvas.drawLine(YScale * j, backgroundHeight, YScale * j, 0, bgLineP);
            }
        }
    }


    private void drawPath(Canvas canvas) {
        if (xdtList2.size() > 0) {

            for (int i = 1, size = xdtList2.size(); i < size; i++) {
                // Leaves an unpainted gap of about eleven samples after the write cursor. Before
                // the buffer wraps no gap shows, because index2 equals size.
                if (i >= index2 && i <= index2 + 10) {
                    //在当前写入位置之后留出空隙，不画线
                } else {
                    // Maps a sample to centre minus value, so larger values plot higher on screen.
                    startY = xdtList2.get(i - 1).floatValue() + backgroundHeight / 2;
                    stopY = xdtList2.get(i).floatValue() + backgroundHeight / 2;
                    //转换成向上的Y轴
                    startY = backgroundHeight - startY;
                    stopY = backgroundHeight - stopY;
                    canvas.drawLine((i - 1) * xPerWidth, startY, i * xPerWidth, stopY, xdtLineP2);
                }
            }

            // Highlights the newest sample at index2 − 1.
            if (index2 > 0) {
                canvas.drawCircle((index2 - 1) * xPerWidth, backgroundHeight / 2 - xdtList2.get(index2 - 1).floatValue(), 10, xdtLineP2);
            }
        }
    }

    /**
     * The grid goes first because its background fill covers the whole canvas.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        //绘制矩形框
        drawGrid(canvas);
        //绘制走向曲线
        drawPath(canvas);
    }

    public void dataOperator50(byte[] data) {
        List<Double> mvADC;
        //数据修正
        mvADC = ECGBaseLine.operatorNew(BPreprocessor.obtainMvArrByAdc(data));
        // If the baseline step yields null, the packet is dropped and no redraw is requested.
        if (mvADC == null) {
            return;
        }

        // For example, a YScale of 10 gives a gain of about 130.
        double multiple = YScale * 2.6f * 5; //波形放大
        //滤波预处理
        double[] prevData = BluetoothTools.obtainFilterXdtDataBandPass(mvADC);
        for (int i = 0; i < prevData.length; i++) {
            prevData[i] = prevData[i] * multiple;
        }
        for (double entity : prevData) {
            // Fills up to 1280 samples, then overwrites the oldest sample at the cursor.
            if (xdtList2.size() < maxDataSize) {
                xdtList2.add(entity);
            } else {
                if (index2 == maxDataSize) {
                    index2 = 0;
                }
                xdtList2.set(index2, entity);
            }
            index2++;
        }
        // Schedules onDraw so the new samples appear on screen.
        invalidate();
    }

    public interface UpdateAvgXlListener {
        void updateAvgXl(int avgXl);
    }

    public void setUpdateAvgXlListener(UpdateAvgXlListener listener) {
        this.updateAvgXlListener = listener;
    }

    /**
     * Estimates heart rate from the first and last R peaks in a full buffer. Nothing is reported
     * with fewer than two peaks.
     */
    public void updateHeartRate() {
        if (xdtList2.size() == 1280) {
            //寻找R波峰
            int[] find = QrsDetect.qrs(xdtList2);
            if (find.length > 1) {
                int startI = 0;
                int stopI = 0;
                for (int i = 0, len = find.length; i < len; i++) {
                    if (i == 0) {
                        startI = find[i];
                    }
                    if (i == len - 1) {
                        stopI = find[i];
                    }
                }
                int rr = find.length - 1;
                //心率计算
                int intXl = rr * 15360 / (stopI - startI);
                LogUtil.e("找到" + find.length + "个R间期，平均：" + (startI - stopI) / rr + "ms,心率：" + intXl);

                listCount.add(intXl);

                // Keeps five estimates, so each reported value is their integer mean.
                if (listCount.size() > 5) {
                    listCount.remove(0);
                }

                int sum = 0;
                for (Integer entity : listCount) {
                    sum += entity;
                }
                int avgXl = sum / listCount.size();
                if (updateAvgXlListener != null) {
                    updateAvgXlListener.updateAvgXl(avgXl);
                }
            }
        }
    }

    private List<Integer> list2 = new ArrayList<>();

    /**
     * Takes a rate from bytes 1 and 2 of the packet and reports the mean of the last ten such
     * values.
     */
    public void updateHeartRate(byte[] data) {
        int result = DataUtils.covert(data[1], data[2], false);
        list1.add(result);

        if (list1.size() > 10) {
            list1.remove(0);
        }

        int sum = 0;
        for (Integer entity : list1) {
            sum += entity;
        }
        int avgXl = sum / list1.size();
        if (updateAvgXlListener != null) {
            updateAvgXlListener.updateAvgXl(avgXl);
        }

    }
}

/*
 * Draws a scrolling ECG trace on a SurfaceView from a background thread and reports heart-rate
 * averages to a listener. dataOperator50 turns each byte packet into millivolts, band-pass filters
 * and scales the values, and writes them into a 1280-sample ring buffer (xdtList2) at the cursor
 * index2. surfaceCreated starts a thread, and surfaceDestroyed stops it through mIsDrawing. While
 * it runs, that thread locks the canvas, paints the grid and then the trace, and posts the frame.
 * drawPath and dataOperator50 share the buffer under the view's monitor. Heart rate comes either
 * from R-peak detection on a full buffer or from values carried in device packets, and each source
 * is averaged over a short window.
 */
package com.brarivik.s_ecg_module.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.brarivik.base_module.utils.LogUtil;
import com.brarivik.base_module.utils.ToolsContext;
import com.brarivik.s_ecg_module.utils.BPreprocessor;
import com.brarivik.s_ecg_module.utils.BluetoothTools;
import com.brarivik.s_ecg_module.utils.DataUtils;
import com.brarivik.s_ecg_module.utils.QrsDetect;

import java.util.ArrayList;
import java.util.List;

public class SECGXdtDrawSurfaceView extends SurfaceView implements SurfaceHolder.Callback, Runnable {
    /**
     * Ring-buffer capacity, and also the number of samples spread across the full width.
     */
    private int maxDataSize = 1280;
    /**
     * Next write position in xdtList2. While the buffer is filling it equals the list size.
     * Afterwards it reaches 1280 and is reset to 0 just before the next write.
     */
    private int index2 = 0;
    private int backgroundHeight = 0;
    private int backgroundWidth = 0;

    /**
     * Horizontal pixels per sample. For example, a 640 px wide view gives 0.5 px per sample.
     */
    private float xPerWidth;
    private float startY = 0, stopY = 0;

    /**
     * Filtered, scaled samples in pixels, measured from the vertical centre.
     */
    private List<Double> xdtList2 = new ArrayList<>();
    private Paint bgLineP = new Paint();
    private Paint bg2LineP = new Paint();
    private Paint xdtLineP = new Paint();
    private Paint xdtLineP2 = new Paint();
    private Paint xdtCricleP = new Paint();

    /**
     * Last five rates from R-peak detection, oldest first.
     */
    private List<Integer> listCount = new ArrayList<>();
    /**
     * Last ten rates taken from device packets, oldest first.
     */
    private List<Integer> list1 = new ArrayList<>();

    private Canvas mCanvas;
    /**
     * Loop flag for the drawing thread. It is set before the thread starts and cleared in
     * surfaceDestroyed.
     */
    private boolean mIsDrawing;
    private SurfaceHolder mSurfaceHolder;
    /**
     * Grid cell size in pixels (5.2 dp). It is also the base of the waveform gain.
     */
    private int YScale;
    private UpdateAvgXlListener updateAvgXlListener;

    public SECGXdtDrawSurfaceView(Context context) {
        this(context, null);
    }

    public SECGXdtDrawSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSurfaceHolder = getHolder();
        // Drawing depends on this registration, because the drawing thread is only started from
        // surfaceCreated.
        mSurfaceHolder.addCallback(this);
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

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mIsDrawing = true;
        // A new thread is started for each surface creation and exits once mIsDrawing turns false.
        new Thread(this).start();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mIsDrawing = false;
    }

    @Override
    public void run() {
        long start = System.currentTimeMillis();
        while (mIsDrawing) {
            draw();
        }
        long end = System.currentTimeMillis();
        if (end - start < 100) {
            try {
                Thread.sleep(100 - (end - start));
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    private void draw() {
        try {
            // lockCanvas returns null when the surface is not available. The resulting exception
            // is caught below, and the finally block only posts a canvas that was actually locked.
            mCanvas = mSurfaceHolder.lockCanvas();
            //绘制矩形框
            drawGrid(mCanvas);
            //绘制走向曲线
            drawPath(mCanvas);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (mCanvas != null) {
                mSurfaceHolder.unlockCanvasAndPost(mCanvas);
            }
        }
    }


    private void drawGrid(Canvas canvas) {
        // Filling the whole canvas first erases the previous frame.
        canvas.drawColor(Color.parseColor("#02173C"));//背景图
        //绘制横向线条
        canvas.drawLine(0, 0, 0, backgroundHeight, bgLineP);
        int i = 0;
        // Draws horizontal lines every YScale px, counted up from the bottom edge, with every
        // fifth line in bg2LineP. For example, a height of 260 and a YScale of 10 give 27 lines,
        // with the bg2LineP lines at 0, 50, …, 250 px.
        for (; YScale * i <= backgroundHeight; i++) {
            if (i % 5 == 0) {
                canvas.drawLine(0, backgroundHeight - YScale * i, backgroundWidth, backgroundHeight - YScale * i, bg2LineP);
            } else {
                canvas.drawLine(0, backgroundHeight - YScale * i, backgroundWidth, backgroundHeight - YScale * i, bgLineP);
            }
        }
        canvas.drawLine(0, backgroundHeight, backgroundHeight, backgroundHeight, bgLineP);
        // Vertical lines use the same spacing from x = 0, so the grid cells are square.
        for (int j = 0; YScale * j <= backgroundWidth; j++) {
            if (j % 5 == 0) {
                canvas.drawLine(YScale * j, backgroundHeight, YScale * j, 0, bg2LineP);
            } else {
                canvas.drawLine(YScale * j, backgroundHeight, YScale * j, 0, bgLineP);
            }
        }
    }


    /**
     * Synchronized so that a frame never reads xdtList2 while dataOperator50 is writing it.
     */
    private synchronized void drawPath(Canvas canvas) {
        if (xdtList2.size() > 0) {

            for (int i = 1, size = xdtList2.size(); i < size; i++) {
                // Skips segments from the write cursor through ten samples after it, which leaves
                // a gap where old data is about to be overwritten. While the buffer is filling,
                // index2 equals size, so no gap appears.
                if (i >= index2 && i <= index2 + 10) {
                    //在当前写入位置之后留出空隙，不画线
                } else {
                    // Adding half the height and then subtracting from the height gives centre
                    // minus value, so positive samples plot upward. For example, a height of 400
                    // and a value of 50 give y = 150.
                    startY = xdtList2.get(i - 1).floatValue() + backgroundHeight / 2;
                    stopY = xdtList2.get(i).floatValue() + backgroundHeight / 2;
                    //转换成向上的Y轴
                    startY = backgroundHeight - startY;
                    stopY = backgroundHeight - stopY;
                    canvas.drawLine((i - 1) * xPerWidth, startY, i * xPerWidth, stopY, xdtLineP2);
                }
            }

            // Marks the most recently written sample with a circle of radius 10.
            if (index2 > 0) {
                canvas.drawCircle((index2 - 1) * xPerWidth, backgroundHeight / 2 - xdtList2.get(index2 - 1).floatValue(), 10, xdtLineP2);
            }
        }
    }

    public synchronized void dataOperator50(byte[] data) {
        List<Double> mvADC;
        mvADC = BPreprocessor.obtainMvArrByAdc(data);

        // Gain is YScale × 13. For example, a YScale of 10 gives about 130, so a filtered 0.5 is
        // drawn 65 px above the centre.
        double multiple = YScale * 2.6f * 5; //波形放大
        //滤波预处理
        double[] prevData = BluetoothTools.obtainFilterXdtDataBandPass(mvADC);
        for (int i = 0; i < prevData.length; i++) {
            prevData[i] = prevData[i] * multiple;
        }
        for (double entity : prevData) {
            // Appends until 1280 samples exist, then overwrites in place, so the list never grows
            // past 1280.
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
    }

    public interface UpdateAvgXlListener {
        void updateAvgXl(int avgXl);
    }

    public void setUpdateAvgXlListener(UpdateAvgXlListener listener) {
        this.updateAvgXlListener = listener;
    }

    /**
     * Only runs once the buffer is full, and only reports when QrsDetect finds at least two peaks.
     */
    public void updateHeartRate() {
        if (xdtList2.size() == 1280) {
            //寻找R波峰
            int[] find = QrsDetect.qrs(xdtList2);
            if (find.length > 1) {
                int startI = 0;
                int stopI = 0;
                // Keeps only the first and last peak positions.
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

                // Sliding window of five readings. For example, 70, 72 and 74 average to 72, and
                // integer division drops any remainder.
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

    /**
     * Reads a rate from bytes 1 and 2 of a device packet, so data needs at least three bytes. The
     * listener receives the integer mean of the last ten values.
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

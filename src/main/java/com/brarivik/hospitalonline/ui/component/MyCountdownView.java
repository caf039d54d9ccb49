package com.brarivik.hospitalonline.ui.component;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.Locale;

/**
 * 支付倒计时: start(截止时间, 秒) 每秒显示剩余的 分:秒, 到时通知 OnCountdownEndListener; stop 停止
 */
public class MyCountdownView extends AppCompatTextView {

    public interface OnCountdownEndListener {
        void onEnd(MyCountdownView cv);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnCountdownEndListener onCountdownEndListener;
    private long endMillis;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long left = endMillis - System.currentTimeMillis();
            if (left <= 0) {
                setText("00:00");
                if (onCountdownEndListener != null) onCountdownEndListener.onEnd(MyCountdownView.this);
                return;
            }
            long seconds = (left + 999) / 1000;
            setText(String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60));
            handler.postDelayed(this, 1000);
        }
    };

    public MyCountdownView(Context context) {
        super(context);
    }

    public MyCountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start(int overdueSeconds) {
        stop();
        endMillis = overdueSeconds * 1000L;
        tick.run();
    }

    public void stop() {
        handler.removeCallbacks(tick);
    }

    public void setOnCountdownEndListener(OnCountdownEndListener listener) {
        this.onCountdownEndListener = listener;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stop();
    }
}

/*
 * Bottom sheet that records up to one minute of audio and reports the resulting wav path and
 * elapsed time. One tap target toggles between recording and paused, driving both the
 * AudioRecorder and a one-second Handler tick that updates the mm:ss label and stops at the limit.
 * Reset discards the take and prepares the recorder again under the same file name. Finish pauses
 * if needed and notifies the show listener. isRecording, isPause, isOver and elapsedMillis are
 * shared by the click handlers, the recorder's busy callback and the tick.
 */
package com.brarivik.hospitalonline.ui.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.media.MediaRecorder;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.ui.component.onAudioDialogLShowListener;
import com.brarivik.hospitalonline.ui.component.onAudioSuccessListener;
import com.brarivik.hospitalonline.utils.AudioRecorder;
import com.brarivik.hospitalonline.utils.RecordFileUtils;
import com.brarivik.hospitalonline.utils.RecordStreamListener;
import com.brarivik.hospitalonline.utils.ToastUtils;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.concurrent.TimeUnit;

public class MessageAudioDialog extends BottomSheetDialog {

    @BindView(R.id.rl_close)
    RelativeLayout rlClose;

    @BindView(R.id.tv_time)
    TextView tvTime;

    @BindView(R.id.tv_reset)
    TextView tvReset;

    @BindView(R.id.tv_success)
    TextView tvSuccess;

    @BindView(R.id.tv_audio)
    TextView tvAudio;

    @BindDrawable(R.drawable.shape_message_audio_normal_bg)
    Drawable normalBg;

    @BindDrawable(R.drawable.shape_message_audio_recording_bg)
    Drawable recordingBg;

    /**
     * True while a take is running; the toggle handler reads it to choose between starting and
     * pausing.
     */
    private boolean isRecording = false;

    private AudioRecorder recorder;
    private MediaRecorder mediaRecorder;

    /**
     * The name is fixed when the dialog is constructed; reset prepares the recorder again under
     * this same name.
     */
    private String fileName = "" + System.currentTimeMillis();

    private onAudioDialogLShowListener mDialogListener;

    /**
     * Set once the time cap is hit; it makes the toggle show only a limit toast until reset clears
     * it.
     */
    private boolean isOver = false;

    /**
     * Runs once per second while not paused. For example, an elapsedMillis of 7000 is shown as
     * "00:07".
     */
    private Runnable timeRunnable = new Runnable() {
        @Override
        public void run() {
            // While paused, the tick neither counts nor reposts itself, so the chain ends;
            // resuming posts a fresh one.
            if (!isPause) {
                elapsedMillis = elapsedMillis + 1000;
                StringBuilder sb = new StringBuilder();
                // Takes minutes within the hour and seconds within the minute, and zero-pads each
                // to two digits.
                int minute = (int) ((elapsedMillis % (1000 * 60 * 60)) / (1000 * 60));
                int second = (int) ((elapsedMillis % (1000 * 60)) / 1000);
                String m = String.valueOf(minute);
                String s = String.valueOf(second);
                if (m.length() == 1) {
                    sb.append("0").append(m).append(":");
                } else {
                    sb.append(m).append(":");
                }
                if (s.length() == 1) {
                    sb.append("0").append(s);
                } else {
                    sb.append(s);
                }
                tvTime.setText(sb.toString());
                // The cap fires on the tick that reaches 60000 ms. At 59000 the test 59000 > 59000
                // is false, so ticking continues; the next tick shows "01:00", pauses the recorder
                // and clears every pending tick.
                if (elapsedMillis > (60 * 1000) - 1000) {
                    ToastUtils.showToast(getContext(), "录音最长为60秒,请先发送");
                    if (recorder != null) {
                        recorder.pauseRecord();
                    }
                    tvAudio.setBackground(normalBg);
                    tvAudio.setText("继续录音");
                    isRecording = false;
                    isOver = true;
                    mHandler.removeCallbacksAndMessages(null);
                } else {
                    // Below the cap, the tick schedules itself again one second later.
                    mHandler.postDelayed(this, 1000);
                }
            }

        }
    };

    private onAudioSuccessListener mListener;

    /**
     * Created with no looper argument, so ticks run on the looper of the thread that constructed
     * the dialog.
     */
    private Handler mHandler = new Handler();

    /**
     * Read by the tick to decide whether to count; set by pausing, by the busy callback and by
     * finish.
     */
    private boolean isPause = false;

    private long elapsedMillis = 0;

    public MessageAudioDialog(Context context) {
        this(context, 0);
    }

    public MessageAudioDialog(Context context, int theme) {
        super(context, theme);
        init();
    }

    public void setOnAudioDialogLShowListener(onAudioDialogLShowListener listener) {
        mDialogListener = listener;
    }

    public void setOnAudioSuccessListener(onAudioSuccessListener listener) {
        mListener = listener;
    }

    private void init() {
        // Not cancelable; the close button is the exit path, and it also stops the tick and
        // releases the recorder.
        setCancelable(false);
        setContentView(R.layout.view_appointment_message_audio_dialog_layout);
        ButterKnife.bind(this);

        recorder = new AudioRecorder();
        // Prepares the recorder under fileName before any tap; reset repeats this step.
        recorder.createDefaultAudio(fileName);

        // When the recorder reports busy, the flags and button switch to the paused state so the
        // tick stops. The recorder itself is not paused here.
        recorder.setOnAudioBusyListener(() -> {
            if (recorder != null) {
                isPause = true;
                tvAudio.setBackground(normalBg);
                tvAudio.setText("继续录音");
                isRecording = false;
            }
        });

        recorder.setListener(new RecordStreamListener() {

            @Override
            public void onRecording(byte[] data, int begin, int end) {

            }

            @Override
            public void onSuccess(String path) {
                if (mListener != null) {
                    // Converts the recorder's path to the wav file's absolute path and passes
                    // elapsedMillis as the duration in milliseconds.
                    mListener.onSuccess(RecordFileUtils.getWavFileAbsolutePath(path), elapsedMillis);
                }
            }

            @Override
            public void finishRecord() {

            }
        });

        RxView.clicks(rlClose)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe(o -> {
                    // Clearing the handler keeps any pending tick from updating views after
                    // dismissal; release gets false here, as in reset.
                    dismiss();
                    mHandler.removeCallbacksAndMessages(null);
                    recorder.release(false);
                });

        RxView.clicks(tvAudio)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe(o -> {
                    if (!isOver) {
                        if (!isRecording) {
                            isPause = false;
                            // Any pending tick is removed before posting, so resuming cannot run
                            // two chains and count two seconds per second.
                            mHandler.removeCallbacks(timeRunnable);
                            mHandler.postDelayed(timeRunnable, 1000);
                            isRecording = true;
                            tvAudio.setBackground(recordingBg);
                            tvAudio.setText("暂停");
                            recorder.startRecord();
                        } else {
                            isPause = true;
                            tvAudio.setBackground(normalBg);
                            tvAudio.setText("继续录音");
                            isRecording = false;
                            recorder.pauseRecord();
                        }
                        // Reset and finish become visible after the first toggle.
                        tvReset.setVisibility(View.VISIBLE);
                        tvSuccess.setVisibility(View.VISIBLE);
                    } else {
                        // After the cap, the toggle only repeats the limit toast.
                        ToastUtils.showToast(getContext(), "录音最长为60秒,请先发送");
                    }
                });

        RxView.clicks(tvReset)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe(o -> {
                    // Drops the current take with release(false), zeroes the counter and label,
                    // prepares the recorder under the same fileName and clears isOver so recording
                    // can start again.
                    recorder.release(false);
                    elapsedMillis = 0;
                    isRecording = false;
                    tvAudio.setText("点击录音");
                    tvAudio.setBackground(normalBg);
                    recorder.createDefaultAudio(fileName);
                    mHandler.removeCallbacksAndMessages(null);
                    tvTime.setText("00:00");
                    isOver = false;
                });

        RxView.clicks(tvSuccess)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe(o -> {
                    // If a take is still running it is paused first, so it stops before the show
                    // listener reacts.
                    if (recorder.getStatus() == AudioRecorder.Status.STATUS_START) {
                        isPause = true;
                        isRecording = false;
                        recorder.pauseRecord();
                        tvAudio.setBackground(normalBg);
                        tvAudio.setText("继续录音");
                    }
                    if (mDialogListener != null) {
                        mDialogListener.onDialogShow();
                    }
                });
    }

    /**
     * Releases the recorder with true, unlike close and reset, which pass false. The recorder's
     * onSuccess callback is the one that forwards the path and elapsedMillis to mListener.
     */
    public void onSuccess() {
        if (recorder != null) {
            recorder.release(true);
        }

    }
}

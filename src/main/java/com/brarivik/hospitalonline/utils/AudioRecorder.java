/*
 * Records microphone audio as raw PCM into one file per recording segment and, on stop, merges the
 * segments into a single WAV file. A status field drives everything: the create methods set READY,
 * startRecord sets START and submits a writer task that loops while the status stays START, and
 * pause, stop, release or cancel change the status so that loop ends. Resuming after a pause
 * writes a new segment file. release merges every segment on the same thread pool after waiting
 * for the last writer. Calls must go create, start, optionally pause and start again, then stop or
 * cancel.
 */
package com.brarivik.hospitalonline.utils;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

import com.brarivik.hospitalonline.ui.component.onAudioBusyListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class AudioRecorder{
    private final static int AUDIO_SAMPLE_RATE = 16000;	//采样率
    private final static int AUDIO_CHANNEL = AudioFormat.CHANNEL_IN_MONO;	//声道
    private final static int AUDIO_ENCODING = AudioFormat.ENCODING_PCM_16BIT;	//编码
    private final static int AUDIO_INPUT = MediaRecorder.AudioSource.MIC;	//音频输入

    private int bufferSizeInBytes = 0;	//缓冲区字节大小
    private AudioRecord audioRecord;	//录音对象
    /**
     * Volatile because the writer task polls it on a pool thread while the caller's thread changes
     * it; leaving START is what ends that loop.
     */
    private volatile Status status = Status.STATUS_NO_READY;	//录音状态
    private String fileName;	//文件名
    /**
     * Segment base names in recording order; release merges them in this order, so the WAV keeps
     * the sequence of pauses and resumes.
     */
    private List<String> filesName = new ArrayList<>();	//录音文件集合，合成一个文件名
    private RecordStreamListener listener;	//录音回调
    private ExecutorService mExecutorService = Executors.newCachedThreadPool();	//线程池
    /**
     * Holds only the most recent writer task; the merge waits on it so the last segment file is
     * closed before it is read.
     */
    private Future<?> writerFuture;
    private onAudioBusyListener busyListener;

    public void setOnAudioBusyListener(onAudioBusyListener listener){
        busyListener = listener;
    }

    /**
     * 录音对象的状态
     */
    public enum Status{
        /**
         * The state before any create call and again after release or cancel; startRecord refuses
         * to run here.
         */
        STATUS_NO_READY,
        STATUS_READY,
        STATUS_START,
        STATUS_PAUSE,
        STATUS_STOP
    }

    public void createAudio(String fileName, int audioInput,int audioSampleRate,int audioChannel,int audioEncoding){
        // Uses the smallest buffer the platform accepts for these settings; the writer reads and
        // writes chunks of at most this many bytes.
        bufferSizeInBytes = AudioRecord.getMinBufferSize(audioSampleRate, audioChannel, audioEncoding);
        audioRecord = new AudioRecord(audioInput,audioSampleRate,audioChannel,audioEncoding,bufferSizeInBytes);
        this.fileName = fileName;
        status = Status.STATUS_READY;
    }

    /**
     * 创建默认的录音对象
     *
     * @param fileName   文件名
     */
    public void createDefaultAudio(String fileName){
        // At 16 kHz mono 16-bit PCM, one second is 16000 × 2 = 32000 bytes, so a 10-second segment
        // file holds 320,000 bytes.
        bufferSizeInBytes = AudioRecord.getMinBufferSize(AUDIO_SAMPLE_RATE,AUDIO_CHANNEL,AUDIO_ENCODING);
        audioRecord = new AudioRecord(AUDIO_INPUT,AUDIO_SAMPLE_RATE,AUDIO_CHANNEL,AUDIO_ENCODING,bufferSizeInBytes);
        this.fileName = fileName;
        // Setting READY here is what startRecord needs before it will run.
        status = Status.STATUS_READY;
    }

    /**
     * 开始录音
     */
    public void startRecord() {
        if (status == Status.STATUS_NO_READY || audioRecord == null){
            throw new IllegalStateException("录音尚未初始化,请检查是否禁止了录音权限~");
        }

        if (status == Status.STATUS_START){
            throw new IllegalStateException("正在录音");
        }

        audioRecord.startRecording();
        // If the hardware did not enter the recording state, the status stays unchanged, no
        // segment is added and only the busy listener is told.
        if (audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING){

            String fileName_ = fileName;
            // A fresh start writes to the plain name; after a pause the current segment count is
            // appended, so with name "rec" the segments become "rec", "rec1", "rec2".
            if (status == Status.STATUS_PAUSE){
                fileName_ = fileName_ + filesName.size();
            }

            filesName.add(fileName_);

            // Set before submitting the writer; otherwise its while loop could see a non-START
            // status and exit at once.
            status = Status.STATUS_START;

            final String finalFileName = fileName_;
            writerFuture = mExecutorService.submit(() -> writeDataTOFile(finalFileName));
        } else {
            if (busyListener != null){
                busyListener.onBusy();
            }
        }
    }

    /**
     * 暂停录音
     */
    public void pauseRecord() {
        if (status != Status.STATUS_START){
            throw new IllegalStateException("没有在录音");
        } else {
            // The AudioRecord is stopped but kept, so startRecord can restart it; the writer loop
            // sees PAUSE, ends and closes the current segment.
            audioRecord.stop();
            status = Status.STATUS_PAUSE;
        }
    }

    /**
     * 停止录音
     */
    public void stopRecord() {
        // Any state past READY passes this check. release(false) merges without calling onSuccess,
        // so stopping this way gives no success callback.
        if (status == Status.STATUS_NO_READY || status == Status.STATUS_READY){
            throw new IllegalStateException("录音尚未开始");
        } else {
            audioRecord.stop();
            status = Status.STATUS_STOP;
            // 开始合并
            release(false);

        }
    }

    /**
     * 释放录音对象
     */
    public void release(boolean b){
        //合并文件
        try {

            // With no segments recorded nothing is merged, but the recorder is still released
            // below.
            if (filesName.size() > 0){
                List<String> filePaths = new ArrayList<>();

                for (String fileName : filesName){
                    filePaths.add(RecordFileUtils.getPcmFileAbsolutePath(fileName));
                }

                //清除
                filesName.clear();
                // filesName is already cleared; the merge works only on filePaths built above, so
                // a new recording can fill the list while the merge runs.
                mergePCMFilesToWAVFile(filePaths,b);

            }
        } catch (IllegalStateException e){
            // Rethrows with the same message; when this happens the release steps below are
            // skipped.
            throw new IllegalStateException(e.getMessage());
        }
        if (audioRecord != null){
            audioRecord.release();
            audioRecord = null;
        }
        status = Status.STATUS_NO_READY;
    }

    /**
     * 取消录音
     */
    public void cancel() {
        // Drops the segment list without merging, so no WAV is produced; leaving START also ends
        // any running writer loop.
        filesName.clear();
        fileName = null;

        if (audioRecord != null){
            audioRecord.release();
            audioRecord = null;
        }
        status = Status.STATUS_NO_READY;

    }

    //将录音数据写入文件
    private void writeDataTOFile(String fileName){
        // One buffer is reused for every read, and listeners receive this same array, so data kept
        // past the callback must be copied.
        byte[] audioData = new byte[bufferSizeInBytes];
        int readSize = 0;
        FileOutputStream fos = null;

        try {
            File file = new File(RecordFileUtils.getPcmFileAbsolutePath(fileName));

            // Any existing file of the same name is deleted first, so each segment starts from an
            // empty file.
            if (file.exists()) {
                file.delete();
            }

            fos = new FileOutputStream(file);

        } catch (IllegalStateException e){
            Log.e("AudioRecorder",e.getMessage());
            throw new IllegalStateException(e.getMessage());
        } catch (FileNotFoundException e) {
            // On FileNotFoundException fos stays null: the loop still drains the recorder until
            // the status changes but writes and forwards nothing.
            Log.e("AudioRecorder",e.getMessage());
        }

        while (status == Status.STATUS_START){

            // The field is read into a local on each pass because release or cancel on another
            // thread can null audioRecord between the check and the read.
            AudioRecord record = audioRecord;
            if (record != null){
                readSize = record.read(audioData, 0, bufferSizeInBytes);
            }

            if (readSize > 0 && fos != null){
                try {
                    fos.write(audioData, 0, readSize);
                    if (listener != null){
                        //回调音频数据
                        listener.onRecording(audioData, 0,readSize);
                    }
                } catch (IOException e){
                    Log.e("AudioRecorder",e.getMessage());
                }
            }
        }

        // Called once per segment, after the loop ends, whether or not any data was written.
        if (listener != null){
            listener.finishRecord();
        }

        if (fos != null){
            try {
                fos.close();// 关闭写入流
            } catch (IOException e){
                Log.e("AudioRecorder",e.getMessage());
            }
        }
    }

    /**
     * 将多个pcm文件合并为一个wav文件
     */
    private void mergePCMFilesToWAVFile(List<String> filePaths,boolean b){
        // Copied to finals before going async because cancel or a new recording may change
        // fileName and writerFuture before the task runs.
        final String wavName = fileName;
        final Future<?> writer = writerFuture;
        //耗时操作，异步执行
        mExecutorService.execute(() -> {
            if (writer != null){
                try {
                    // Blocks this pool thread until the last writer has closed its file; if that
                    // task failed, the error is logged and the merge still runs.
                    writer.get();
                } catch (Exception e){
                    Log.e("AudioRecorder", String.valueOf(e.getMessage()));
                }
            }
            // The WAV takes the base name without any segment suffix; a failure is thrown on the
            // pool thread, so it reaches that thread's uncaught-exception handler, not any caller.
            if (!PcmToWav.mergePCMFilesToWAVFile(filePaths,RecordFileUtils.getWavFileAbsolutePath(wavName))){
                Log.e("AudioRecorder","mergePCMFilesToWAVFile fail");
                throw new IllegalStateException("mergePCMFilesToWAVFile fail");
            } else {
                if (listener != null && b){
                    listener.onSuccess(wavName);
                }
            }
        });

    }

    /**
     * Converts the single PCM file of fileName to a WAV on the pool; fileName is read when the
     * task runs, not when it is submitted.
     */
    private void makePCMFileToWAVFile(){

        mExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                if (!PcmToWav.makePCMFileToWAVFile(RecordFileUtils.getPcmFileAbsolutePath(fileName),RecordFileUtils.getWavFileAbsolutePath(fileName),true)){
                    Log.e("AudioRecorder","makePCMFileToWAVFile fail");
                    throw new IllegalStateException("makePCMFileToWAVFile fail");
                }
            }
        });
    }

    /**
     * 获取录音对象的状态
     */
    public Status getStatus(){
        return status;
    }

    /**
     * 获取录音文件个数
     */
    public int getPcmFilesCount(){
        // Counts segments recorded since the last release or cancel; it drops to zero as soon as
        // release starts merging.
        return filesName.size();
    }

    public RecordStreamListener getListener() {
        return listener;
    }

    public void setListener(RecordStreamListener listener) {
        this.listener = listener;
    }

}

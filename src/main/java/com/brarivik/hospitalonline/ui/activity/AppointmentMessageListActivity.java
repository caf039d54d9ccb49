/*
 * Shows the message thread for one appointment and lets the user reply with text, up to
 * maxImgCount pictures, or a voice recording. initData fetches the messages and a base-info header
 * through ChatApi, and updateView turns that header into the remaining-ask counts, the closed or
 * open state, and a live countdown to the consultation deadline. Sending goes through sendMessage:
 * pictures are uploaded first through EmrApi and their returned keys are sent with the text
 * through uploadMessage, which clears the draft and calls initData again on success. Voice rows
 * share one MediaPlayer and one Timer/TimerTask ticker, so any path that starts a clip or a
 * recording first clears the other rows' play flags and cancels the ticker.
 */
package com.brarivik.hospitalonline.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.slidingpanelayout.widget.SlidingPaneLayout;

import butterknife.BindDrawable;
import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.request.RequestOptions;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.bean.AudioSendInfo;
import com.brarivik.hospitalonline.bean.ChatBaseInfo;
import com.brarivik.hospitalonline.bean.ChatListInfo;
import com.brarivik.hospitalonline.bean.ChatSendInfo;
import com.brarivik.hospitalonline.bean.MessageBaseInfo;
import com.brarivik.hospitalonline.bean.P2PEmrInfo;
import com.brarivik.hospitalonline.bean.UploadImg;
import com.brarivik.hospitalonline.bean.event.ChatMessageUpdateEvent;
import com.brarivik.hospitalonline.bean.event.ContactMsgClearEvent;
import com.brarivik.hospitalonline.bean.event.RefreshUnreadEvent;
import com.brarivik.hospitalonline.http.api.ChatApi;
import com.brarivik.hospitalonline.http.api.EmrApi;
import com.brarivik.hospitalonline.http.config.BaseCallModel;
import com.brarivik.hospitalonline.http.config.HttpResultObserver;
import com.brarivik.hospitalonline.http.config.RetrofitClient;
import com.brarivik.hospitalonline.http.config.SchedulersUtils;
import com.brarivik.hospitalonline.ui.adapter.ChatListAdapter;
import com.brarivik.hospitalonline.ui.adapter.EMRUploadImgAdapter;
import com.brarivik.hospitalonline.ui.base.BaseActivity;
import com.brarivik.hospitalonline.ui.base.BaseDialogFragment;
import com.brarivik.hospitalonline.ui.dialog.AudioSuccessDialog;
import com.brarivik.hospitalonline.ui.dialog.MessageAudioDialog;
import com.brarivik.hospitalonline.ui.fragment.EMRFragment;
import com.brarivik.hospitalonline.utils.FileUtils;
import com.brarivik.hospitalonline.utils.ImageUtils;
import com.brarivik.hospitalonline.utils.LogUtils;
import com.brarivik.hospitalonline.utils.TimeUtil;
import com.brarivik.hospitalonline.utils.ToastUtils;
import com.brarivik.hospitalonline.utils.permission.UtilsWithPermission;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 留言列表
 */
public class AppointmentMessageListActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_close)
    TextView tvClose;
    @BindView(R.id.rl_time)
    RelativeLayout rlTime;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.tv_head_count)
    TextView tvHeadCount;

    @BindView(R.id.et_desc)
    EditText etDesc;
    /**
     * These two fields are the ones the ARouter injector writes; aptId keys every server request
     * here, and category decides in updateView whether the audio button is shown.
     */
    String aptId;
    String category;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    @BindView(R.id.tv_message_count)
    TextView tvMessageCount;
    @BindView(R.id.rv_message)
    RecyclerView rvMessage;
    @BindView(R.id.rv_img)
    RecyclerView rvImg;
    @BindView(R.id.ll_audio)
    LinearLayout llAudio;
    @BindView(R.id.slid)
    SlidingPaneLayout slid;
    @BindView(R.id.ll_cancel)
    LinearLayout llCancel;
    @BindView(R.id.ll_message)
    LinearLayout llMessage;
    @BindView(R.id.scroll)
    NestedScrollView scrollView;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.tv_doctor_name)
    TextView tvDoctorName;
    @BindView(R.id.iv_head_img)
    ImageView ivHead;
    /**
     * Found by id in initView and filled by configSlid with the first EMR record for the side
     * pane.
     */
    private EMRFragment emrFragment;
    private EMRUploadImgAdapter emrUploadImgAdapter;
    @BindView(R.id.tv_message)
    TextView tvMessage;
    @BindDrawable(R.drawable.icon_chat_upload_img)
    Drawable uploadImg;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;

    /**
     * Picture uploads use a client from getTimeInstance(180), separate from the getInstance()
     * client behind mApi.
     */
    private EmrApi mEmrApi = RetrofitClient.getTimeInstance(180).create(EmrApi.class);
    /**
     * Holds the picked pictures plus, when there are fewer than maxImgCount, one trailing
     * UploadImg(1) entry that the grid shows as the add tile; localMediaList holds the picker's
     * raw selection, which is passed back to the picker and the previewer.
     */
    private List<UploadImg> uploadImgList = new ArrayList<>();
    private List<LocalMedia> localMediaList = new ArrayList<>();
    private int maxImgCount = 8;
    private ChatApi mApi = RetrofitClient.getInstance().create(ChatApi.class);
    private List<P2PEmrInfo> p2PEmrInfoList = new ArrayList<>();
    /**
     * Trimmed text of etDesc, kept current by the textChanges subscription; the send button checks
     * it for emptiness.
     */
    private String message;
    ChatListAdapter listAdapter;
    /**
     * Replaced with a new instance for each clip in initPlayer, and released and set to null after
     * an audio upload and in onDestroy, which is why most uses check for null.
     */
    MediaPlayer mediaPlayer = new MediaPlayer();
    /**
     * The timer and its task form the 500 ms progress ticker for the playing clip; they are
     * cancelled on pause, completion, error, pull-to-refresh, recording start and destroy.
     */
    private Timer mTimer;
    TimerTask mTimerTask;
    /**
     * The list the adapter shows; playAudio and its ticker index into it with the adapter
     * position.
     */
    List<ChatListInfo> messages = new ArrayList<>();
    /**
     * True for loads started by pull-to-refresh, by the end of the countdown, or the first load;
     * it picks the loading text and the success toast, and initData's onFinish resets it to false.
     */
    private boolean isRefresh = true;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private Disposable subscribe;
    /**
     * Set once a countdown has run out, so later updateView calls never start a second countdown.
     */
    private boolean isShowTime = false;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_appointment_message_list_layout;
    }

    @Override
    protected int getPageLevel() {
        return 2;
    }

    @Override
    protected void initView() {
        tvTitle.setText(getTitle());
        setNeedHiddenInput(false);
        // Must be looked up before configSlid runs at the end of initView, since its success
        // callback calls refreshView on it.
        emrFragment = (EMRFragment) getSupportFragmentManager().findFragmentById(R.id.fg_emr);
        listAdapter = new ChatListAdapter(R.layout.view_message_item_layout);
        rvMessage.setLayoutManager(new LinearLayoutManager(this));
        ((DefaultItemAnimator) rvMessage.getItemAnimator()).setSupportsChangeAnimations(false);
        // The list sits inside the NestedScrollView, so the outer view does the scrolling.
        rvMessage.setNestedScrollingEnabled(false);
        rvMessage.setAdapter(listAdapter);
        // The audio icon toggles that row's clip, the patient icon opens the sliding pane, and the
        // pay label opens the appointment manage screen with index 1.
        listAdapter.setOnItemChildClickListener((adapter1, view, position) -> {
            List<ChatListInfo> data1 = adapter1.getData();
            // Guards against a position that no longer exists after the data was replaced.
            if (data1.size() > position) {
                ChatListInfo info = data1.get(position);
                if (info != null) {
                    if (view.getId() == R.id.iv_audio) {
                        // Stops whichever other row is playing so only one clip plays at a time;
                        // it pauses the shared player and cancels the task, while mTimer itself is
                        // left for playAudio to cancel.
                        for (int i = 0; i < data1.size(); i++) {
                            ChatListInfo info1 = data1.get(i);
                            AudioSendInfo sound_keys = info1.getSound_keys();
                            if (sound_keys != null && i != position) {
                                if (sound_keys.isPlay()) {
                                    sound_keys.setPlay(false);
                                    mediaPlayer.pause();
                                    if (mTimerTask != null) {
                                        mTimerTask.cancel();
                                        mTimerTask = null;
                                    }
                                }
                            }
                        }

                        AudioSendInfo sound_keys = info.getSound_keys();
                        if (sound_keys != null) {
                            // Tapping a playing row pauses it; tapping a stopped row builds a
                            // fresh player for its URL through initPlayer, so playback restarts
                            // from the beginning rather than resuming.
                            if (sound_keys.isPlay()) {
                                sound_keys.setPlay(false);
                                mediaPlayer.pause();
                                if (mTimerTask != null) {
                                    mTimerTask.cancel();
                                    mTimerTask = null;
                                }
                            } else {
                                initPlayer(sound_keys.getUrl(), position);
                            }
                        }
                        // Every audio tap, play or pause, reports the message as heard to the
                        // server.
                        updateSoundState(info);
                        // A full refresh is needed because the loop above may have changed flags
                        // on rows other than the tapped one.
                        adapter1.notifyDataSetChanged();
                    } else if (view.getId() == R.id.iv_patient) {
                        if (slid != null)
                            slid.openPane();
                    } else if (view.getId() == R.id.tv_pay) {
                        ARouter.getInstance()
                                .build("/activity/appointment/manage")
                                .withInt("index",1)
                                .navigation();
                    }
                }
            }
        });
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        rvImg.setLayoutManager(gridLayoutManager);
        rvImg.setNestedScrollingEnabled(false);
        emrUploadImgAdapter = new EMRUploadImgAdapter(uploadImgList);
        emrUploadImgAdapter.setChatType("1");
        // This layout is the grid's empty view while uploadImgList is empty, with its tips text
        // hidden; its add icon also gets the click subscription further down.
        View view = LayoutInflater.from(this).inflate(R.layout.view_confirm_appointment_picture_empty_layout, null);
        view.findViewById(R.id.tv_tips).setVisibility(View.GONE);
        ImageView ivAdd = view.findViewById(R.id.iv_add);
        ivAdd.setImageDrawable(uploadImg);
        emrUploadImgAdapter.setEmptyView(view);
        rvImg.setAdapter(emrUploadImgAdapter);
        emrUploadImgAdapter.setOnItemChildClickListener((adapter, view1, position) -> {
            switch (view1.getId()) {
                case R.id.iv_img:
                    // The tapped grid position is used as an index into localMediaList; the add
                    // tile is only ever appended at the end, so it never shifts the picture
                    // positions before it.
                    ImageUtils.previewPhoto(this, position, localMediaList);
                    break;

                case R.id.iv_delete:
                    if (uploadImgList.size() > 0) {
                        uploadImgList.remove(position);
                        localMediaList.remove(position);
                        // Example: a full grid holds 8 pictures and no tile, since a tile is only
                        // added below maxImgCount; deleting one leaves 7, so a tile is appended
                        // again unless one is already there.
                        if (uploadImgList.size() == (maxImgCount - 1)) {
                            boolean hasAddTile = false;
                            for (UploadImg img : uploadImgList) {
                                if (img.getItemType() == 1) {
                                    hasAddTile = true;
                                    break;
                                }
                            }
                            if (!hasAddTile) {
                                uploadImgList.add(new UploadImg(1));
                            }
                        }

                        // When only the tile is left, the list is emptied so the grid falls back
                        // to the empty view with its own add icon.
                        if (uploadImgList.size() == 1 && uploadImgList.get(0).getItemType() == 1) {
                            uploadImgList.clear();
                        }
                    }
                    emrUploadImgAdapter.notifyDataSetChanged();
                    break;

                // The add tile inside the grid opens the picker with the current selection
                // preselected.
                case R.id.iv_add:
                    //添加图片
                    ImageUtils.choosePhoto(this, maxImgCount, false, localMediaList);
                    break;
            }
        });

        // Before reloading, the ticker is stopped, any playing clip is paused, and every row with
        // a clip is set to not playing with its pause flag set, whether or not it was playing.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            isRefresh = true;
            if (mTimer != null) {
                mTimer.cancel();
                mTimer = null;
            }
            if (mTimerTask != null) {
                mTimerTask.cancel();
                mTimerTask = null;
            }
            if (messages != null) {
                for (ChatListInfo message : messages) {
                    if (message.getSound_keys() != null) {
                        if (message.getSound_keys().isPlay()) {
                            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                                mediaPlayer.pause();
                            }
                        }
                        message.getSound_keys().setPlay(false);
                        message.getSound_keys().setPause(true);
                    }
                }
            }
            listAdapter.notifyDataSetChanged();
            initData();
        });
        //添加图片
        RxView.clicks(ivAdd).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            hideInput();
            ImageUtils.choosePhoto(this, maxImgCount, false, localMediaList);
        });
        //录音权限
        RxView.clicks(llAudio).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            UtilsWithPermission.getAudioPermissions(new UtilsWithPermission.PermissionsListener() {
                @Override
                public void onPermissionsOk() {
                    if (validateMicAvailability()) {
                        for (int i = 0; i < messages.size(); i++) {
                            AudioSendInfo sound_keys = messages.get(i).getSound_keys();
                            if (sound_keys != null) {
                                if (sound_keys.isPlay()) {
                                    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                                        mediaPlayer.pause();
                                    }
                                    sound_keys.setPlay(false);
                                    if (mTimerTask != null) {
                                        mTimerTask.cancel();
                                        mTimerTask = null;
                                    }
                                }
                            }
                        }
                        if (listAdapter != null) {
                            listAdapter.notifyDataSetChanged();
                        }

                        showAudioDialog();
                    } else {
                        ToastUtils.showToast(AppointmentMessageListActivity.this, "录音被其他应用使用中");
                    }
                }

                @Override
                public void onPermissionsDown() {
                    // When the audio permission is refused, requestPermission is called with an
                    // explanation text.
                    requestPermission("示例健康请求获取您的'录音'权限");
                }
            });
        });
        // The 500 ms delay lets the newly visible input box be laid out before scrolling to the
        // bottom.
        RxView.clicks(tvMessage).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            llMessage.setVisibility(View.VISIBLE);
            scrollView.postDelayed(() -> scrollView.fullScroll(View.FOCUS_DOWN), 500);
        });
        RxView.clicks(rlBack).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            finish();
        });
        //监听留言框
        RxTextView.textChanges(etDesc).subscribe(charSequence -> {
            message = charSequence.toString().trim();
            tvMessageCount.setText(charSequence.toString().length() + "/200字");
        });
        //发送消息
        RxView.clicks(btnConfirm).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            // A send needs either text or at least one grid entry; the grid is never left holding
            // only the add tile, so a non-empty list means at least one picture.
            if (TextUtils.isEmpty(message) && uploadImgList.size() <= 0) {
                ToastUtils.showToast(this, "请输入留言内容");
                return;
            }
            sendMessage(message);
        });

        // Loads the EMR records for the side pane once, independent of the message reloads.
        configSlid();
    }

    private void updateSoundState(ChatListInfo listInfo) {
        // Reports the clip's message as heard; on success the row's read_state becomes "1", the
        // list is redrawn, and RefreshUnreadEvent and ContactMsgClearEvent tell other subscribers
        // to update. Failures are ignored.
        mApi.updateSound(listInfo.getMessage_id())
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new HttpResultObserver<String>() {
                    @Override
                    protected void onSuccess(BaseCallModel<String> baseCallModel) {
                        //变更录音已读状态
                        listInfo.setRead_state("1");
                        if (listAdapter != null) listAdapter.notifyDataSetChanged();
                        EventBus.getDefault().post(new RefreshUnreadEvent());
                        EventBus.getDefault().post(new ContactMsgClearEvent(aptId));

                    }

                    @Override
                    protected void onFail(String msg) {

                    }
                });
    }

    /**
     * Opens a short-lived recorder on the microphone at 44100 Hz mono (buffer size 44100) and
     * tries to start it; the result is false if the recorder cannot be initialized or does not
     * reach the recording state, and the finally block releases it on every path.
     */
    final boolean validateMicAvailability() {
        Boolean available = true;
        AudioRecord recorder =
                new AudioRecord(MediaRecorder.AudioSource.MIC, 44100,
                        AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_DEFAULT, 44100);
        try {
            // A fresh recorder that does not report STOPPED is counted as unavailable, but the
            // checks still continue.
            if (recorder.getRecordingState() != AudioRecord.RECORDSTATE_STOPPED) {
                available = false;
            }

            // Returning here skips startRecording, but the finally block still releases the
            // recorder.
            if (recorder.getState() != AudioRecord.STATE_INITIALIZED) {
                return false;
            }
            recorder.startRecording();
            // If start did not reach the RECORDING state, the microphone is treated as in use by
            // something else.
            if (recorder.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
                recorder.stop();
                available = false;
            }
            recorder.stop();
        } finally {
            recorder.release();
        }
        return available;
    }

    /**
     * Compares raw screen coordinates with the view's on-screen bounds, edges included; for
     * example a view at (0, 1000) measured 1080 by 300 covers y 1000 to 1300, so a touch at y 1300
     * is inside. A null view counts as outside.
     */
    private boolean isTouchPointInView(View view, int x, int y) {
        if (view == null) {
            return false;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        int right = left + view.getMeasuredWidth();
        int bottom = top + view.getMeasuredHeight();
        if (y >= top && y <= bottom && x >= left && x <= right) {
            return true;
        }
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int x = (int) ev.getRawX();
        int y = (int) ev.getRawY();
        // This runs before the event reaches any child, so tapping tvMessage first hides llMessage
        // on touch and then its click handler shows it again; the event is always passed on and
        // never consumed here.
        if (!isTouchPointInView(llMessage, x, y)) {
            hideInput();
            llMessage.setVisibility(View.GONE);
            return super.dispatchTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Releases the previous player and prepares a new one asynchronously; playback itself starts
     * in the prepared listener that playAudio installs. If setDataSource fails, playAudio is
     * skipped and a toast is shown.
     */
    private void initPlayer(String path, int position) {
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.reset();//重置为初始状态
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepareAsync();
            playAudio(position);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showToast(this, "播放失败");
        }
    }

    private void playAudio(int position) {
        if (mediaPlayer == null) return;
        // The position must still exist in messages, because the ticker and the listeners below
        // all read that row.
        if (messages == null || messages.size() <= position) {
            return;
        }
        ChatListInfo chatListInfo = messages.get(position);
        chatListInfo.getSound_keys().setPlay(true);
        // Cancelling the old timer first keeps a single ticker alive when a new clip starts.
        if (mTimer != null) {
            mTimer.cancel();
        }
        mTimer = new Timer();
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(() -> {
                    // Runs on the UI thread every 500 ms from now; progress is stored in whole
                    // seconds, for example a current position of 2750 ms gives 2.
                    ChatListInfo listInfo = messages.get(position);
                    if (listInfo.getSound_keys() != null) {
                        LogUtils.e(listInfo.getSound_keys().getProgress() + "进度。。。");
                        if (listInfo.getSound_keys().isPlay()) {
                            if (mediaPlayer != null) {
                                listInfo.getSound_keys().setProgress(mediaPlayer.getCurrentPosition() / 1000);
                            }
                            // Only this row is redrawn on each tick.
                            if (listAdapter != null) listAdapter.notifyItemChanged(position);
                        }
                    }
                });

            }
        };
        mTimer.schedule(mTimerTask, 0, 500);
        // On completion both flags are cleared, the ticker is stopped, and this player is stopped
        // and released; the field is not cleared, so the next initPlayer call replaces it.
        mediaPlayer.setOnCompletionListener(mp -> {
            chatListInfo.getSound_keys().setPlay(false);
            chatListInfo.getSound_keys().setPause(false);
            if (mTimer != null) {
                mTimer.cancel();
                mTimer = null;
            }
            if (mTimerTask != null) {
                mTimerTask.cancel();
                mTimerTask = null;
            }
            if (mp != null) {
                mp.stop();
                mp.release();
            }
            listAdapter.notifyItemChanged(position);
        });
        // Looping is turned off and playback starts only when preparation finishes; the row is
        // redrawn then so it shows the playing state.
        mediaPlayer.setOnPreparedListener(mp -> {
            mp.setLooping(false);
            mp.start();
            listAdapter.notifyItemChanged(position);
        });

        // Returning true marks the error handled, so the completion listener is not called. Only
        // the ticker stops, the row is marked stopped and the player is reset.
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            if (mTimer != null) {
                mTimer.cancel();
                mTimer = null;
            }
            if (mTimerTask != null) {
                mTimerTask.cancel();
                mTimerTask = null;
            }
            mp.reset();
            chatListInfo.getSound_keys().setPlay(false);
            listAdapter.notifyItemChanged(position);
            return true;
        });
    }

    private void sendMessage(String message) {
        // With pictures attached, the add tile is removed first so only real files are uploaded;
        // the text is then read again from etDesc in the upload callback rather than taken from
        // the argument.
        if (uploadImgList.size() > 0) {
            //说明有图片需要上传
            int removeIndex = -1;
            // The loop only records the tile's index, and removal happens after it, so the list is
            // never changed while it is being iterated.
            for (UploadImg img : uploadImgList) {
                if (img.getItemType() == 1) {
                    removeIndex = uploadImgList.indexOf(img);
                }
            }
            if (removeIndex != -1) {
                uploadImgList.remove(removeIndex);
            }

            uploadImgs();
        } else {
            ChatSendInfo sendInfo = new ChatSendInfo();
            sendInfo.setContent(message);
            sendInfo.setApt_id(aptId);
            uploadMessage(sendInfo);
        }
    }

    /**
     * 上传图片
     */
    private void uploadImgs() {
        // Each key names part i and appends a filename attribute; for example picture 0 at a path
        // ending in a.png gives the key file0\";filename=\"a.png.
        Map<String, RequestBody> params = new HashMap<>();
        for (int i = 0; i < uploadImgList.size(); i++) {
            File file = new File(uploadImgList.get(i).getFile_url());
            // Every picture is sent with the image/png media type, whatever its actual format.
            RequestBody requestBody = RequestBody.create(MediaType.parse("image/png"), file);
            params.put("file" + i + "\";filename=\"" + file.getName(), requestBody);
        }

        showLoadingDialog("上传图片...");

        mEmrApi.uploadImg("", params)
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new HttpResultObserver<List<UploadImg>>() {
                    @Override
                    protected void onSuccess(BaseCallModel<List<UploadImg>> baseCallModel) {
                        ChatSendInfo sendInfo = new ChatSendInfo();
                        // Keys are collected in the order the server returns them; if none come
                        // back, the message is sent without image keys.
                        List<UploadImg> imgs = baseCallModel.getData();
                        if (imgs != null && imgs.size() > 0) {
                            List<String> keys = new ArrayList<>();
                            for (UploadImg img : imgs) {
                                keys.add(img.getFile_key());
                            }
                            sendInfo.setImage_keys(keys);
                        }
                        sendInfo.setApt_id(aptId);
                        sendInfo.setContent(etDesc.getText().toString().trim());
                        uploadMessage(sendInfo);
                    }

                    // The loading dialog is closed only here; on success it stays open for
                    // uploadMessage. The add tile removed by sendMessage is restored when there is
                    // room, for example 3 pictures become 3 plus the tile.
                    @Override
                    protected void onFail(String msg) {
                        closeLoadingDialog();
                        if (uploadImgList.size() > 0 && uploadImgList.size() < maxImgCount) {
                            uploadImgList.add(new UploadImg(1));
                        }
                        emrUploadImgAdapter.notifyDataSetChanged();
                        ToastUtils.showToast(AppointmentMessageListActivity.this, "上传失败");
                    }
                });

    }

    /**
     * 发送留言
     */
    private void uploadMessage(ChatSendInfo sendInfo) {
        // On success the draft text, pictures and selection are cleared and initData reloads the
        // thread, closing the loading dialog in its onFinish; on failure the dialog is closed and
        // the server's message is shown.
        showLoadingDialog("发送留言中...");
        mApi.sendChatInfo(sendInfo)
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new HttpResultObserver<String>() {
                    @Override
                    protected void onSuccess(BaseCallModel<String> baseCallModel) {
                        etDesc.setText(null);
                        uploadImgList.clear();
                        localMediaList.clear();
                        emrUploadImgAdapter.notifyDataSetChanged();
                        initData();
                        ToastUtils.showToast(AppointmentMessageListActivity.this, "留言发送成功");
                    }

                    @Override
                    protected void onFail(String msg) {
                        closeLoadingDialog();
                        ToastUtils.showToast(AppointmentMessageListActivity.this, msg);
                    }
                });
    }

    @Override
    protected void initData() {
        // After a send, isRefresh is false, so the reload keeps the sending text and shows no
        // refresh toast.
        showLoadingDialog(isRefresh ? "加载中..." : "发送留言中...");
        mApi.getChatInfo(aptId)
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new HttpResultObserver<MessageBaseInfo>() {
                    @Override
                    protected void onSuccess(BaseCallModel<MessageBaseInfo> baseCallModel) {
                        MessageBaseInfo info = baseCallModel.getData();
                        if (info != null) {
                            ChatBaseInfo baseInfo = info.getBase_info();
                            // The list is replaced only when the message count changes; with an
                            // equal count the current rows, including their play flags, are kept
                            // and only the header is updated.
                            if (messages.size() != info.getMessages().size()) {
                                messages.clear();
                                messages.addAll(info.getMessages());
                                if (messages != null && messages.size() > 0) {
                                    for (ChatListInfo message : messages) {
                                        // Each message gets the doctor and patient names and
                                        // images from the shared header, because the rows display
                                        // them per item.
                                        message.setDoctor_image_url(baseInfo.getDoctor_image_url());
                                        message.setDoctor_name(baseInfo.getDoctor_name());
                                        message.setPatient_image_url(baseInfo.getPatient_image_url());
                                        message.setPatient_name(baseInfo.getPatient_name());
                                    }
                                }
                                listAdapter.setNewData(messages);
                            }
                            updateView(baseInfo);
                            if (isRefresh) {
                                ToastUtils.showToast(AppointmentMessageListActivity.this, "刷新成功");
                            }
                        }
                    }

                    @Override
                    protected void onFail(String msg) {
                        // A failed load closes the screen instead of showing an empty thread.
                        ToastUtils.showToast(AppointmentMessageListActivity.this, "网络原因，获取留言失败，请重新再试");
                        finish();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (refreshLayout != null) {
                            refreshLayout.finishRefresh();
                        }
                        isRefresh = false;
                        if (scrollView != null)
                            scrollView.postDelayed(() -> {
                                if (scrollView != null)
                                    scrollView.fullScroll(View.FOCUS_DOWN);
                            }, 500);
                        EventBus.getDefault().post(new RefreshUnreadEvent());
                        EventBus.getDefault().post(new ContactMsgClearEvent(aptId));
                        closeLoadingDialog();
                    }
                });
    }

    private void configSlid() {
        // Builds its own EmrApi from the default client; it shadows the field of the same name
        // used for picture uploads.
        EmrApi mEmrApi = RetrofitClient.getInstance().create(EmrApi.class);
        mEmrApi.getEmrStr(aptId)
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new HttpResultObserver<List<P2PEmrInfo>>() {
                    @Override
                    protected void onSuccess(BaseCallModel<List<P2PEmrInfo>> baseCallModel) {
                        if (baseCallModel.getData() != null) {
                            p2PEmrInfoList.clear();
                            p2PEmrInfoList.addAll(baseCallModel.getData());
                            if (!p2PEmrInfoList.isEmpty()) {
                                emrFragment.refreshView(p2PEmrInfoList.get(0));
                            }
                        }
                    }

                    @Override
                    protected void onFail(String msg) {
                        ToastUtils.showLongToast(AppointmentMessageListActivity.this, msg);
                    }
                });
    }


    private void updateView(ChatBaseInfo baseInfo) {
        if (baseInfo != null) {
            // diagnose_time is compared in seconds times 1000 against currentTimeMillis; the
            // consultation counts as ended when close_by is "2" or the deadline is less than one
            // second away, and otherwise the closed panel carries the no-asks-left text.
            if ((!TextUtils.isEmpty(baseInfo.getClose_by()) &&
                    baseInfo.getClose_by().equals("2")) || baseInfo.getDiagnose_time() * 1000L - System.currentTimeMillis()<1000) {
                tvCount.setVisibility(View.GONE);
                tvClose.setText("问诊已结束！");
            }else {
                tvClose.setText("本次留言次数已用完，请通过其它方式联系医生！");
            }

            // Before the first question (ask_times 0 or less) the input box is open; after that it
            // starts hidden behind a continue button.
            if (baseInfo.getAsk_times() <= 0) {
                tvMessage.setText("留言");
                llMessage.setVisibility(View.VISIBLE);
            } else {
                tvMessage.setText("继续留言");
                llMessage.setVisibility(View.GONE);
            }

            // The countdown starts only when the chat is not closed, asks remain, a deadline is
            // set, and no earlier countdown has run out.
            if (TextUtils.isEmpty(baseInfo.getClose_by()) && (baseInfo.getMax_ask_times() - baseInfo.getAsk_times()) > 0 && baseInfo.getDiagnose_time() > 0 && !isShowTime) {
                if (baseInfo.getDiagnose_time() * 1000L - System.currentTimeMillis()<1000){
                    rlTime.setVisibility(View.GONE);
                } else {
                    rlTime.setVisibility(View.VISIBLE);
                    // Ticks every second until the activity is destroyed; when the remaining time
                    // falls within the last second, it disposes itself, hides the timer row and
                    // reloads so the header reflects the closed state.
                    subscribe = Observable.interval(1, TimeUnit.SECONDS)
                            .compose(bindUntilEvent(ActivityEvent.DESTROY))
                            .compose(SchedulersUtils.applySchedulers())
                            .subscribe(i -> {
                                long diff = baseInfo.getDiagnose_time() * 1000L - System.currentTimeMillis();
                                if (diff <= 1000 && diff > 0) {
                                    if (subscribe != null && !subscribe.isDisposed()) {
                                        subscribe.dispose();
                                        rlTime.setVisibility(View.GONE);
                                        isShowTime = true;
                                        isRefresh = true;
                                        initData();
                                    }
                                } else {
                                    // Passes 24 when less than 86400000 ms (one day) remain,
                                    // otherwise 48, together with the remaining milliseconds.
                                    String elapseTimeForShow = TimeUtil.getElapseTimeForShow(diff < 86400000 ? 24 : 48,diff);
                                    if (tvTime != null)
                                        tvTime.setText(elapseTimeForShow + "后问诊结束");
                                }


                            });
                }


            } else {
                rlTime.setVisibility(View.GONE);
            }
            // Remaining asks are max minus used; for example max 3 with 1 used shows 3 allowed and
            // 2 left, and the input hint shows the same 2.
            tvCount.setText("本次问诊可提问" + baseInfo.getMax_ask_times() + "次，剩余" + (baseInfo.getMax_ask_times() - baseInfo.getAsk_times()) + "次");
            etDesc.setHint("还可以提问" + (baseInfo.getMax_ask_times() - baseInfo.getAsk_times()) + "次");
            // A maximum of 9999 or more is displayed as unlimited.
            if (baseInfo.getMax_ask_times() >= 9999) {
                tvHeadCount.setText("1.问诊期间,您的提问不限次数");
            } else {
                tvHeadCount.setText("1.问诊期间,您可提问最多" + baseInfo.getMax_ask_times() + "次");
            }
            // The closed state applies when no asks remain, is_over is "1", or the deadline is
            // within one second; it then shows the closed panel and hides both the continue button
            // and the input box, overriding the earlier choice for llMessage.
            boolean cancel = (baseInfo.getMax_ask_times() - baseInfo.getAsk_times()) <= 0 || baseInfo.getIs_over().equals("1") ||baseInfo.getDiagnose_time()*1000L - System.currentTimeMillis()<1000 ? true : false;
            llCancel.setVisibility(cancel ? View.VISIBLE : View.GONE);
            tvMessage.setVisibility(cancel ? View.GONE : View.VISIBLE);
            llMessage.setVisibility(cancel ? View.GONE : View.VISIBLE);
            ImageUtils.load(AppointmentMessageListActivity.this, baseInfo.getDoctor_image_url(), ivHead, new RequestOptions().circleCrop());
            tvDoctorName.setText(baseInfo.getDoctor_name() + "医生");
            // Category "4" shows the audio button and "3" or "5" hide it; any other value leaves
            // its visibility unchanged.
            if (!TextUtils.isEmpty(category)) {
                if (category.equals("4")) {
                    llAudio.setVisibility(View.VISIBLE);
                }
                if (category.equals("3") || category.equals("5")) {
                    llAudio.setVisibility(View.GONE);
                }
            }
        }

    }

    final void showAudioDialog() {
        // The text box is closed while recording, and the continue button is shown so the user can
        // reopen it.
        llMessage.setVisibility(View.GONE);
        tvMessage.setVisibility(View.VISIBLE);
        MessageAudioDialog audioDialog = new MessageAudioDialog(this);
        audioDialog.show();
        if (audioDialog.getWindow() != null) {
            WindowManager.LayoutParams lp = audioDialog.getWindow().getAttributes();
            // A dim amount of 0 leaves the screen behind the recording dialog undimmed.
            lp.dimAmount = 0;
            audioDialog.getWindow().setAttributes(lp);
        }

        // When the recording dialog asks for confirmation, a second dialog appears; only its
        // confirm button calls audioDialog.onSuccess.
        audioDialog.setOnAudioDialogLShowListener(() ->
                AudioSuccessDialog.builder()
                        .setNotice("确认完成录音?")
                        .setBtnStr("完成", "取消")
                        .showDialog(getSupportFragmentManager(), new BaseDialogFragment.OnDialogClickListener() {
                            @Override
                            public void onConfirmClick(Dialog mDialog) {
                                audioDialog.onSuccess();
                                mDialog.dismiss();
                            }

                            @Override
                            public void onCancelClick(Dialog mDialog) {
                                mDialog.dismiss();
                            }
                        })
        );

        // The recording dialog is dismissed in every case; the length check and upload are posted
        // to the UI thread, and recordings of zero or less are rejected with a toast.
        audioDialog.setOnAudioSuccessListener((audioPath, currentSecond) -> {
            runOnUiThread(() -> {
                if (currentSecond <= 0) {
                    ToastUtils.showToast(AppointmentMessageListActivity.this, "录音时间过短,请重新录音");
                    return;
                }
                uploadAudio(audioPath, currentSecond);
            });
            audioDialog.dismiss();
        });
    }

    /**
     * 上传录音
     */
    private void uploadAudio(String audioPath, long currentSecond) {
        Map<String, RequestBody> params = new HashMap<>();
        File file = new File(audioPath);
        // The recording goes as a single part named file0 with the audio/wave type, using the same
        // filename key form as the picture upload.
        RequestBody requestBody = RequestBody.create(MediaType.parse("audio/wave"), file);
        params.put("file0\";filename=\"" + file.getName(), requestBody);

        showLoadingDialog("上传音频...");
        mApi.uploadAudio(params)
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new HttpResultObserver<UploadImg>() {
                    @Override
                    protected void onSuccess(BaseCallModel<UploadImg> baseCallModel) {
                        if (baseCallModel.getData() != null) {
                            AudioSendInfo audioSendInfo = new AudioSendInfo();
                            audioSendInfo.setKey(baseCallModel.getData().getFile_key());
                            // The duration sent is currentSecond divided by 1000 with integer
                            // truncation, for example 4500 gives 4.
                            audioSendInfo.setTime((int) (currentSecond / 1000));
                            ChatSendInfo sendInfo = new ChatSendInfo();
                            sendInfo.setApt_id(aptId);
                            sendInfo.setSound_keys(audioSendInfo);
                            uploadMessage(sendInfo);

                            // The shared player is released and set to null after sending; the
                            // next audio tap creates a new one in initPlayer, and the other paths
                            // check for null.
                            if (mediaPlayer != null) {
                                mediaPlayer.release();
                                mediaPlayer = null;
                            }
                        }
                    }

                    @Override
                    protected void onFail(String msg) {
                        ToastUtils.showToast(AppointmentMessageListActivity.this, "录音发送失败");
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        closeLoadingDialog();
                    }
                });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A new picker result replaces both lists; only entries whose compressed path
        // FileUtils.isPicture accepts go into the grid, and the tile is appended for 1 to 7
        // pictures, for example 3 pictures become 3 plus the tile while 8 get none.
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            // 图片选择结果回调
            List<LocalMedia> localMedias = PictureSelector.obtainMultipleResult(data);
            localMediaList.clear();
            localMediaList.addAll(localMedias);
            uploadImgList.clear();
            for (LocalMedia localMedia : localMediaList) {
                if (FileUtils.isPicture(localMedia.getCompressPath())) {
                    UploadImg img = new UploadImg();
                    img.setFile_url(localMedia.getCompressPath());
                    uploadImgList.add(img);
                }
            }
            if (uploadImgList.size() < maxImgCount && uploadImgList.size() > 0) {
                uploadImgList.add(new UploadImg(1));
            }
            emrUploadImgAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        // The player is released and the ticker cancelled before super.onDestroy, so no tick or
        // callback keeps touching the list afterwards.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
        super.onDestroy();
    }

    /**
     * Delivered on the main thread; any non-null update event reloads the whole thread through
     * initData.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageUpdate(ChatMessageUpdateEvent event) {
        if (event != null)
            initData();
    }
}

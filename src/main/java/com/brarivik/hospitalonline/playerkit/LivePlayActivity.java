/*
 * Shows one live session. initView fills the header from liveBean, hands pull_stream to videoView
 * and makes sure one ChatRoomFragment sits in fl_chat_room; onPostCreate then joins that fragment
 * to the bean's room. Playback follows the activity: it starts in onResume, pauses in onPause and
 * stops in onDestroy. Back presses, the header button included, reach the chat fragment first, and
 * liveBean must already be set when initView runs.
 */
package com.brarivik.hospitalonline.playerkit;

import android.os.Bundle;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.bean.HealthLiveItemBean;
import com.brarivik.hospitalonline.playerkit.chatroom.ChatRoomFragment;
import com.brarivik.hospitalonline.ui.base.BaseActivity;
import com.brarivik.hospitalonline.ui.component.MediaController;
import com.jakewharton.rxbinding2.view.RxView;
import com.pili.pldroid.player.widget.PLVideoTextureView;

import java.util.concurrent.TimeUnit;

/**
 * 直播观看: 播放直播流 (pull_stream), 下方是该直播的聊天室 (roomid)
 */
public class LivePlayActivity extends BaseActivity {

    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_live_doctor)
    TextView tvLiveDoctor;
    @BindView(R.id.videoView)
    PLVideoTextureView videoView;

    @Autowired(name = "live_play_bean")
    HealthLiveItemBean liveBean;

    /**
     * Set in initView and read in onPostCreate and onBackPressed; after a configuration change the
     * restored instance is reused instead of a new one.
     */
    private ChatRoomFragment chatRoomFragment;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_live_play;
    }

    @Override
    protected int getPageLevel() {
        return 1;
    }

    @Override
    protected void initView() {
        // Keeps the display on while this window is visible, so a long stream is not cut off by
        // the screen timeout.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Goes through onBackPressed rather than finish so the chat fragment can consume the tap;
        // taps within one second count once.
        RxView.clicks(rlBack)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> onBackPressed());
        tvTitle.setText(liveBean.getLive_theme());
        // Two spaces separate the parts: doctor_name X with dept_name Y shows "X  Y".
        tvLiveDoctor.setText(liveBean.getDoctor_name() + "  " + liveBean.getDept_name());
        videoView.setMediaController(new MediaController(this, true, true));
        videoView.setVideoPath(liveBean.getPull_stream());

        chatRoomFragment = (ChatRoomFragment) getSupportFragmentManager().findFragmentById(R.id.fl_chat_room);
        if (chatRoomFragment == null) {
            chatRoomFragment = new ChatRoomFragment();
            // commitNow attaches the fragment synchronously, so it is in place when onPostCreate
            // calls init.
            getSupportFragmentManager().beginTransaction().add(R.id.fl_chat_room, chatRoomFragment).commitNow();
        }
    }

    @Override
    protected void initData() {
    }

    /**
     * 聊天室界面的视图在 onStart 后才建好, 之后再进入聊天室
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        chatRoomFragment.init(liveBean.getRoomid());
    }

    @Override
    protected void onResume() {
        super.onResume();
        videoView.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoView.pause();
    }

    @Override
    protected void onDestroy() {
        // Stopped before super.onDestroy so playback ends before the base teardown runs.
        videoView.stopPlayback();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // A true return means the fragment handled back, and the activity stays open.
        if (chatRoomFragment != null && chatRoomFragment.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }
}

/*
 * Plays one media URL, passed in the intent extras, full screen in a PLVideoTextureView. For a
 * live item it also asks the server for the stream's status. initView reads the extras, then sets
 * up the player, the cover, the buffering indicator, the media controller with its speed listener,
 * and the rotate button. initData then uses the controller that initView created, so initView must
 * run first. It fetches the live status when live_id is positive, warns about the network, toggles
 * the music icon, and ties the title bar to the controller. onResume starts playback, onPause
 * pauses it and dismisses the controller's window, and onDestroy stops it.
 */
package com.brarivik.hospitalonline.ui.activity;

import android.content.res.Configuration;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.bean.LiveDetailBean;
import com.brarivik.hospitalonline.http.api.UserApi;
import com.brarivik.hospitalonline.http.config.BaseCallModel;
import com.brarivik.hospitalonline.http.config.HttpResultObserver;
import com.brarivik.hospitalonline.http.config.RetrofitClient;
import com.brarivik.hospitalonline.http.config.SchedulersUtils;
import com.brarivik.hospitalonline.ui.base.BaseActivity;
import com.brarivik.hospitalonline.ui.component.MediaController;
import com.brarivik.hospitalonline.utils.FileTypeUtil;
import com.brarivik.hospitalonline.utils.FileUtils;
import com.brarivik.hospitalonline.utils.ImageUtils;
import com.brarivik.hospitalonline.utils.NetUtils;
import com.brarivik.hospitalonline.utils.ToastUtils;
import com.jakewharton.rxbinding2.view.RxView;
import com.pili.pldroid.player.widget.PLVideoTextureView;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 单文件播放
 */
public class SimplePlayer extends BaseActivity {

    private static final String TAG = SimplePlayer.class.getSimpleName();
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.videoView)
    PLVideoTextureView videoView;
    @BindView(R.id.CoverView)
    ImageView CoverView;
    @BindView(R.id.LoadingView)
    LinearLayout LoadingView;
    @BindView(R.id.ig_music)
    ImageView igMusic;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.ll_live_status)
    LinearLayout llLiveStatus;
    @BindView(R.id.tv_live_status)
    TextView tvLiveStatus;
    @BindView(R.id.rotate)
    RelativeLayout rlRotate;

    private String videoUrl;
    private String coverUrl;
    private String title;
    private int live_id;

    private MediaController mMediaController;
    /**
     * Index handed to setDisplayAspectRatio. It starts at 1 and onClickSwitchScreen steps it
     * through 0 to 4.
     */
    private int mDisplayAspectRatio = 1;

    private UserApi mApi = RetrofitClient.getInstance()
            .create(UserApi.class);

    /**
     * Each speed button in MediaController calls back here, and each callback passes its own fixed
     * value to videoView.setPlaySpeed.
     */
    private MediaController.OnClickSpeedAdjustListener mOnClickSpeedAdjustListener = new MediaController.OnClickSpeedAdjustListener() {
        @Override
        public void onClickNormal() {
            videoView.setPlaySpeed(65537);
        }

        @Override
        public void onClickFaster() {
            videoView.setPlaySpeed(131073);
        }

        @Override
        public void onClickSlower() {
            videoView.setPlaySpeed(65538);
        }
    };

    @Override
    protected void initView() {
        // Hide the status bar and navigation bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            View decorView = getWindow().getDecorView();
            // Immersive sticky mode hides both bars. A swipe shows them briefly and they hide
            // again without the flags being reset.
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
        // Keeps the display on while this window is visible, so a screen timeout does not cut
        // playback.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // These fields are filled once from the url, pic, title and live_id extras. A missing
        // live_id reads as 0, which marks the item as not live.
        videoUrl = getIntent().getStringExtra("url");
        coverUrl = getIntent().getStringExtra("pic");
        title = getIntent().getStringExtra("title");
        live_id = getIntent().getIntExtra("live_id",0);

        // Playback starts with no rotation; the rotate button changes the angle from here through
        // the field i.
        videoView.setDisplayOrientation(0);
        tvTitle.setSelected(true);
        tvTitle.setText(title);
        // throttleFirst keeps only the first click in each one-second window, so a quick double
        // tap calls onBackPressed once.
        RxView.clicks(rlBack)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> onBackPressed());
        videoView.setBufferingIndicator(LoadingView);
        // Only non-live items (live_id 0 or below) get coverUrl loaded into CoverView and
        // registered as the player's cover view.
        if (live_id <= 0) {
            ImageUtils.load(this, coverUrl, CoverView, null);
            videoView.setCoverView(CoverView);
        }
        videoView.setVideoPath(videoUrl);
        // The controller is created here and used again by initData and onPause, so both depend on
        // initView having run.
        mMediaController = new MediaController(this, false, false);
        mMediaController.setOnClickSpeedAdjustListener(mOnClickSpeedAdjustListener);
        videoView.setMediaController(mMediaController);

        videoView.setDisplayAspectRatio(mDisplayAspectRatio);

        RxView.clicks(rlRotate)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    // Each click adds 90 degrees, giving 90, 180, 270 and 360. On the next click i
                    // would be 450, which is over 360, so it resets to 0.
                    i += 90;
                    i = i > 360 ? 0 : i;
                    videoView.setDisplayOrientation(i);
                });
    }

    private int i = 0;//旋转角度

    @Override
    protected void initData() {
        // Only a positive live_id triggers the live status request.
        if (live_id>0){
            getLiveDetail(live_id);
        }
        // A network state of 0 from NetUtils shows the use_tip_net toast. Setup continues either
        // way.
        if (NetUtils.getNetWorkState(this) == 0) {
            ToastUtils.showLongToast(this, getString(R.string.use_tip_net));
        }
        String perfix = FileUtils.getPerfix(videoUrl);
        // FileTypeUtil.audioType judges the getPerfix result for videoUrl. When it is true,
        // igMusic is shown; otherwise it is set to GONE and takes no space.
        boolean audioStatus = FileTypeUtil.audioType(perfix);
        if (audioStatus) {
            igMusic.setVisibility(View.VISIBLE);
        } else {
            igMusic.setVisibility(View.GONE);
        }

        // The title bar follows the controller: it is shown with it and made INVISIBLE, keeping
        // its space, when it hides. The null checks cover callbacks that arrive after rlTitle has
        // been cleared.
        mMediaController.setOnShownListener(() -> {
            if (rlTitle!=null){
                rlTitle.setVisibility(View.VISIBLE);
            }
        });
        mMediaController.setOnHiddenListener(() -> {
            if (rlTitle!=null){
                rlTitle.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * Fetches the detail list and looks at each entry whose live_id equals liveId. Status 1 shows
     * llLiveStatus with a not-yet-started message and status 2 with an ended message. Other
     * statuses, a null list or a failed request leave the banner unchanged.
     */
    private void getLiveDetail(final int liveId) {
        mApi.getLiveDetail(liveId)
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new HttpResultObserver<List<LiveDetailBean>>() {
                    @Override
                    protected void onSuccess(BaseCallModel<List<LiveDetailBean>> callModel) {
                        List<LiveDetailBean> data = callModel.getData();
                        if (data != null) {
                            for (LiveDetailBean liveDetailBean : data) {
                                if (liveDetailBean.getLive_id()==liveId){
                                    if (liveDetailBean.getStatus() == 1) {
                                        llLiveStatus.setVisibility(View.VISIBLE);
                                        tvLiveStatus.setText("医生暂未开播～");
                                    } else if (liveDetailBean.getStatus() == 2) {
                                        llLiveStatus.setVisibility(View.VISIBLE);
                                        tvLiveStatus.setText("直播已结束～");
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    protected void onFail(String errorMsg) {

                    }
                });
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_simple_play;
    }

    @Override
    protected int getPageLevel() {
        return 0;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The controller's getWindow_2 window is dismissed before the player pauses, so it is not
        // left on screen.
        mMediaController.getWindow_2().dismiss();
        videoView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Playback starts or resumes each time the activity comes to the foreground, including the
        // first time after initView sets the path.
        videoView.start();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onDestroy() {
        // Playback stops before the base class teardown in super.onDestroy runs.
        videoView.stopPlayback();
        super.onDestroy();
    }

    public void onClickSwitchScreen(View v) {
        // Cycles the index 1→2→3→4→0 and applies it at once. For example, from 4 the index becomes
        // (4 + 1) % 5 = 0.
        mDisplayAspectRatio = (mDisplayAspectRatio + 1) % 5;
        videoView.setDisplayAspectRatio(mDisplayAspectRatio);
    }

    /**
     * 返回键
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}

/* Stand-in for Qiniu PLDroid player (not served): plays through an android.widget.VideoView. */
package com.pili.pldroid.player.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.pili.pldroid.player.IMediaController;

public class PLVideoTextureView extends FrameLayout implements IMediaController.MediaPlayerControl {
    private final VideoView video;
    private MediaPlayer player;
    private float speed = 1f;
    private View bufferingIndicator;
    private View coverView;
    private IMediaController controller;

    public PLVideoTextureView(Context context) {
        this(context, null);
    }

    public PLVideoTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        video = new VideoView(context);
        addView(video, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        video.setOnPreparedListener(mp -> {
            player = mp;
            applySpeed();
            show(bufferingIndicator, false);
        });
        video.setOnInfoListener((mp, what, extra) -> {
            if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                show(bufferingIndicator, true);
            } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                show(bufferingIndicator, false);
            } else if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                show(coverView, false);
            }
            return false;
        });
    }

    private static void show(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    public void setVideoPath(String path) {
        show(bufferingIndicator, true);
        // The path goes straight to Android's VideoView here, so only sources the platform
        // MediaPlayer can open will play, whereas the Qiniu player also plays live streams such as
        // RTMP.
        video.setVideoPath(path);
    }

    /** Shown from setVideoPath until the video is prepared, and while it buffers. */
    public void setBufferingIndicator(View view) {
        bufferingIndicator = view;
    }

    /** Shown until the first frame is drawn. */
    public void setCoverView(View view) {
        coverView = view;
        show(view, true);
    }

    public void setMediaController(IMediaController controller) {
        this.controller = controller;
        if (controller != null) {
            controller.setMediaPlayer(this);
            controller.setAnchorView(this);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (controller != null && event.getAction() == MotionEvent.ACTION_DOWN) {
            if (controller.isShowing()) {
                controller.hide();
            } else {
                controller.show();
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    /** Speed as numerator in the high 16 bits over denominator in the low 16 bits, e.g. 0x20001 is 2/1. */
    public void setPlaySpeed(int speed) {
        int den = speed & 0xFFFF;
        this.speed = den == 0 ? 1f : (float) (speed >>> 16) / den;
        applySpeed();
    }

    private void applySpeed() {
        if (player != null) {
            try {
                player.setPlaybackParams(new PlaybackParams().setSpeed(speed));
            } catch (IllegalStateException | IllegalArgumentException ignored) {
                // the player takes the speed when it can
            }
        }
    }

    /** Rotates the picture clockwise by degrees. */
    public void setDisplayOrientation(int degrees) {
        video.setRotation(degrees);
    }

    /** VideoView keeps the video's own aspect ratio, whatever the mode. */
    public void setDisplayAspectRatio(int ratio) {
    }

    @Override
    public void start() {
        video.start();
    }

    @Override
    public void pause() {
        video.pause();
    }

    public void stopPlayback() {
        video.stopPlayback();
        player = null;
    }

    @Override
    public long getDuration() {
        return video.getDuration();
    }

    @Override
    public long getCurrentPosition() {
        return video.getCurrentPosition();
    }

    @Override
    public void seekTo(long pos) {
        video.seekTo((int) pos);
    }

    @Override
    public boolean isPlaying() {
        return video.isPlaying();
    }

    @Override
    public int getBufferPercentage() {
        return video.getBufferPercentage();
    }
}

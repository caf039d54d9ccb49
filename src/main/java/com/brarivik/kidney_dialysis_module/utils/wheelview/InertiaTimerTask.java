/*
 * Drives a WheelView fling from a repeating timer: each run moves the wheel's total scroll offset
 * by velocity/100, reduces the speed by 20 toward zero and sends message 1000 to its handler. At
 * speed 20 or less it cancels the wheel's future task and sends message 2000 instead.
 */
package com.brarivik.kidney_dialysis_module.utils.wheelview;

import java.util.TimerTask;

/**
 * Fling animation step: scrolls the wheel by the current velocity and slows it down each run.
 */
public final class InertiaTimerTask extends TimerTask {

    private final WheelView mWheelView;

    private float mCurrentVelocityY;
    private final float mFirstVelocityY;

    public InertiaTimerTask(WheelView mWheelView, float velocityY) {
        this.mWheelView = mWheelView;
        this.mFirstVelocityY = velocityY;
        // Integer.MAX_VALUE marks the first run, where the start velocity is clamped to plus or
        // minus 2000. From 2000 the wheel moves for 99 runs, and the 100th run stops it.
        mCurrentVelocityY = Integer.MAX_VALUE;
    }

    @Override
    public final void run() {
        if (mCurrentVelocityY == Integer.MAX_VALUE) {
            if (Math.abs(mFirstVelocityY) > 2000F) {
                mCurrentVelocityY = mFirstVelocityY > 0 ? 2000F : -2000F;
            } else {
                mCurrentVelocityY = mFirstVelocityY;
            }
        }
        if (Math.abs(mCurrentVelocityY) >= 0F && Math.abs(mCurrentVelocityY) <= 20F) {
            mWheelView.cancelFuture();
            mWheelView.getHandler().sendEmptyMessage(2000);
            return;
        }
        // The division truncates toward zero, so a speed of 1980 gives a 19 px step. A positive
        // velocity lowers the offset.
        int dy = (int) (mCurrentVelocityY / 100F);
        mWheelView.setTotalScrollY(mWheelView.getTotalScrollY() - dy);
        if (!mWheelView.isLoop()) {
            float itemHeight = mWheelView.getItemHeight();
            float top = (-mWheelView.getInitPosition()) * itemHeight;
            float bottom = (mWheelView.getItemsCount() - 1 - mWheelView.getInitPosition()) * itemHeight;
            // When the offset comes within a quarter item of either end, that limit becomes the
            // offset from before this step. The check below then snaps back to it and sets the
            // speed to 40 or -40. The decay cuts this to 20, so the next run stops.
            if (mWheelView.getTotalScrollY() - itemHeight * 0.25 < top) {
                top = mWheelView.getTotalScrollY() + dy;
            } else if (mWheelView.getTotalScrollY() + itemHeight * 0.25 > bottom) {
                bottom = mWheelView.getTotalScrollY() + dy;
            }

            if (mWheelView.getTotalScrollY() <= top) {
                mCurrentVelocityY = 40F;
                mWheelView.setTotalScrollY((int) top);
            } else if (mWheelView.getTotalScrollY() >= bottom) {
                mWheelView.setTotalScrollY((int) bottom);
                mCurrentVelocityY = -40F;
            }
        }
        if (mCurrentVelocityY < 0.0F) {
            mCurrentVelocityY += 20F;
        } else {
            mCurrentVelocityY -= 20F;
        }
        mWheelView.getHandler().sendEmptyMessage(1000);
    }
}

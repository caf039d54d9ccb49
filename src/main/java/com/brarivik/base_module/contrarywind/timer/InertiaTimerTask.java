/*
 * Keeps a wheel scrolling after release, as a repeating timer task that moves the wheel's total
 * scroll offset by one hundredth of a decaying velocity on each run. The first run clamps the
 * release velocity to ±2000. Each later step takes 20 off the velocity's size and posts message
 * 1000 to the wheel's handler. Once the size is 20 or less, the task cancels the wheel's scheduled
 * work and posts message 2000 instead. On a wheel that does not loop, reaching either end pins the
 * offset there.
 */
package com.brarivik.base_module.contrarywind.timer;

import com.brarivik.base_module.contrarywind.view.WheelView;

import java.util.TimerTask;

/**
 * 松手后按初速度惯性滚动
 */
public final class InertiaTimerTask extends TimerTask {

    //当前的Y轴速度
    private float mCurrentVelocityY;
    //松手时的初始速度y轴(垂直速度)
    private final float mFirstVelocityY;
    private final WheelView mWheelView;

    public InertiaTimerTask(WheelView wheelView, float velocityY) {
        super();
        this.mWheelView = wheelView;
        this.mFirstVelocityY = velocityY;
        // Integer.MAX_VALUE marks that run has not yet read the release velocity.
        this.mCurrentVelocityY = Integer.MAX_VALUE;
    }

    @Override
    public final void run() {
        //首次运行时取初始速度，并限制在±2000以内
        if (mCurrentVelocityY == Integer.MAX_VALUE) {
            if (Math.abs(mFirstVelocityY) > 2000F) {
                mCurrentVelocityY = (mFirstVelocityY > 0.0F ? 2000F : -2000F);
            } else {
                mCurrentVelocityY = mFirstVelocityY;
            }
        }
        if (Math.abs(mCurrentVelocityY) >= 0.0F && Math.abs(mCurrentVelocityY) <= 20F) {
            //速度足够小时停止惯性滚动，取消定时器
            mWheelView.cancelFuture();
            //通知WheelView滚动到选中项
            mWheelView.getHandler().sendEmptyMessage(2000);
            return;
        }

        // A velocity of 1500 gives a step of 15, and a positive velocity lowers the offset.
        int y = (int) (mCurrentVelocityY / 100.0F);
        //item总滚动距离
        mWheelView.setTotalScrollY(mWheelView.getTotalScrollY() - y);
        //不循环的时候限制滚动范围
        if (!mWheelView.isLoop()) {
            float itemHeight = mWheelView.getItemHeight();
            //滚动范围的上限位置
            float top = (-mWheelView.getInitPosition()) * itemHeight;
            //滚动范围的下限位置
            float bottom = (mWheelView.getItemsCount() - 1 - mWheelView.getInitPosition()) * itemHeight;

            // Within a quarter item of an end, that bound becomes the offset before this step, so
            // a step toward that end is undone by the pinning below.
            double threshold = itemHeight * 0.25;
            if (mWheelView.getTotalScrollY() - threshold < top) {
                top = mWheelView.getTotalScrollY() + y;
            } else if (mWheelView.getTotalScrollY() + threshold > bottom) {
                bottom = mWheelView.getTotalScrollY() + y;
            }

            if (mWheelView.getTotalScrollY() <= top) {
                // A velocity of 40 drops to 20 after the decay, so the next run stops the scroll.
                mCurrentVelocityY = 40F;
                mWheelView.setTotalScrollY((int) top);
            } else if (mWheelView.getTotalScrollY() >= bottom) {
                mWheelView.setTotalScrollY((int) bottom);
                mCurrentVelocityY = -40F;
            }
        }

        //每次运行速度向0衰减
        if (mCurrentVelocityY < 0.0F) {
            // For example, -100 becomes -80 and 100 becomes 80, so either sign moves toward zero.
            mCurrentVelocityY = mCurrentVelocityY + 20F;
        } else {
            mCurrentVelocityY = mCurrentVelocityY - 20F;
        }
        mWheelView.getHandler().sendEmptyMessage(1000);
    }
}

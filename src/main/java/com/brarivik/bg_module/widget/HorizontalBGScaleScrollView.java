/*
 * Horizontal ruler whose content is (max − min) × spacing pixels wide, with the pointer fixed at
 * the centre of the visible width while the content scrolls under it. onMeasure finds how many
 * scale units half the visible width covers. onDrawPointer turns the scroller's final X into the
 * current value, clamps it, reports it to the listener and draws the red pointer. Drags feed
 * smoothScrollBy, and lifting the finger sets the scroller's final X to match the clamped value.
 */
package com.brarivik.bg_module.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.brarivik.base_module.utils.ToolsContext;

import java.math.BigDecimal;

public class HorizontalBGScaleScrollView extends BaseBGScaleView {

    /**
     * Minor ticks per scale unit. initVar runs before this initializer, so it must not read this
     * field.
     */
    private int divider = 20;//每个大刻度内的小刻度数
    public HorizontalBGScaleScrollView(Context context) {
        super(context);
    }

    public HorizontalBGScaleScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalBGScaleScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public HorizontalBGScaleScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void initVar() {

        // With the defaults (0 to 200, spacing 100 px) the content is 20000 px wide. The height is
        // four minor-tick heights, and major ticks are twice a minor tick.
        mRectWidth = (int) ((mMax-mMin) * mScaleMargin);//刻度尺总宽度
        mRectHeight = mScaleHeight*4;
        mScaleMaxHeight = mScaleHeight*2;

        final ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(mRectWidth, mRectHeight);
        setLayoutParams(layoutParams);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(mRectHeight, View.MeasureSpec.AT_MOST));

        mScaleScrollViewRange = getMeasuredWidth();
        // Scale value at the centre of the visible width at scroll 0, e.g. width 1000, spacing
        // 100, min 0 give 1000 / 100 / 2 = 5. mTempScale starts at its whole part.
        mTempScale = (int) (mScaleScrollViewRange / mScaleMargin / 2 + mMin);
        mMidCountScale = mScaleScrollViewRange / mScaleMargin / 2 + mMin;
        //传入你要计算的值
        BigDecimal scaleScrollViewRangeB = new BigDecimal(mScaleScrollViewRange);
        BigDecimal scaleMarginB = new BigDecimal(mScaleMargin);
        mMidCountScale = scaleScrollViewRangeB.divide(scaleMarginB).divide(new BigDecimal(2)).add(new BigDecimal(mMin)).floatValue();
    }

    @Override
    protected void onDrawLine(Canvas canvas, Paint paint) {
        canvas.drawLine(0, mRectHeight, mRectWidth, mRectHeight, paint);
    }

    @Override
    protected void onDrawScale(Canvas canvas, Paint paint) {
        paint.setTextSize(ToolsContext.dip2px(getContext(), 14));
        float x = 0;


        // Tick count is (max − min) × divider, e.g. 200 × 20 = 4000. Tick i sits at spacing × i /
        // divider px with integer division, so i = 20 lands at 100 px, and every divider-th tick
        // is a taller, labelled one.
        int max = new BigDecimal(mMax).add(new BigDecimal(-mMin)).multiply(new BigDecimal(divider)).intValue();
        for (int i = 0; i < max; i++) {
            if (i % divider == 0) {
                x = mScaleMargin * (i) / divider;
                canvas.drawLine(x, mRectHeight, x, mRectHeight - mScaleMaxHeight, paint);
                String scale = String.valueOf(i / 20);
                canvas.drawText(scale, x, mRectHeight - (int) (mScaleMaxHeight * 1.3), paint);
            } else {
                x = mScaleMargin * (i) / divider;
                canvas.drawLine(x, mRectHeight, x, mRectHeight - mScaleHeight, paint);
            }
        }
    }

    @Override
    protected void onDrawPointer(Canvas canvas, Paint pain) {
        //绘制当前或者默认刻度指示器
        pain.setColor(0xffff0000);

        BigDecimal scaleScrollViewRangeB = new BigDecimal(mScaleScrollViewRange);
        BigDecimal scaleMarginB = new BigDecimal(mScaleMargin);

        BigDecimal midCountScaleB = scaleScrollViewRangeB.divide(scaleMarginB).divide(new BigDecimal(2));

        int finalX = mScroller.getFinalX();
        BigDecimal finalXB = new BigDecimal(finalX);
        BigDecimal lineDistanceB = finalXB.divide(scaleMarginB);
        // Value = finalX / spacing + half-width units + mMin, rounded to 2 decimals, e.g. final X
        // 250 with width 1000 and spacing 100 gives 2.5 + 5 = 7.5. The final X is used, so the
        // value shows where an animation will end.
        mCountScale = lineDistanceB.add(midCountScaleB).add(new BigDecimal(mMin)).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
        if (mCountScale > mMax){
            scrollToScale(mMax);
            mCountScale = mMax;
        }
        if (mCountScale < mMin) {
            scrollToScale(mMin);
            mCountScale = mMin;
        }
        if (null != mScrollListener)
            mScrollListener.onScaleScroll(mCountScale);

        // Half width plus final X (500 + 250 = 750) is the centre of the visible area once the
        // view has scrolled to that X.
        float x = midCountScaleB.multiply(scaleMarginB).add(new BigDecimal(finalX)).floatValue();


        canvas.drawLine(x, mRectHeight, x, mRectHeight - mScaleMaxHeight - mScaleHeight, pain);

    }
    @Override
    public void scrollToScale(float cur) {
        if (cur > mMax) {
            cur = mMax;
        }
        if (cur < mMin) {
            cur = mMin;
        }

        BigDecimal scaleBigDecimal = new BigDecimal(cur);
        BigDecimal currentScaleBigDecimal = new BigDecimal(-mCountScale);
        BigDecimal scaleMarginBigDecimal = new BigDecimal(mScaleMargin);

        // Pixel distance is (target − value from the last draw) × spacing, e.g. (8 − 7.5) × 100 =
        // 50.
        Float floatScale = scaleBigDecimal.add(currentScaleBigDecimal).multiply(scaleMarginBigDecimal).floatValue();

        // Non-zero results within one pixel become ±1, so 0.4 gives 1, and a tiny change still
        // moves. Larger results are truncated toward zero.
        int cx = -1 < floatScale && floatScale < 0 ? -1 : 0 < floatScale && floatScale < 1 ? 1 : floatScale.intValue();

        smoothScrollBy(cx, 0);
    }

    /*
        请求父布局不拦截触摸事件
         */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Keeps ancestors such as a scrolling container from taking over the drag.
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (mScroller != null && !mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }
                mScrollLastX = x;
                return true;
            case MotionEvent.ACTION_MOVE:
                // A finger moving left gives a positive dx, which scrolls the content left and
                // raises the value.
                int dx = (mScrollLastX - x) * 1;

                // mTempScale holds the whole part of the value after the previous move, which
                // shows the direction of travel. A further drag past mMin or mMax goes to the
                // default handling instead of scrolling.
                if (mCountScale - mTempScale < 0) {
                    if (mCountScale <= mMin && dx <= 0) {//表示已经被"拖"到最左边了
                        return super.onTouchEvent(event);
                    }
                } else if (mCountScale - mTempScale > 0) {
                    if (mCountScale >= mMax && dx >= 0) {//表示已经被"拖"到大最右边了
                        return super.onTouchEvent(event);
                    }
                }
                smoothScrollBy(dx, 0);
                mScrollLastX = x;
                postInvalidate();
                mTempScale = (int) mCountScale;

                return true;
            case MotionEvent.ACTION_UP:
                if (mCountScale < mMin)
                    mCountScale = mMin;
                if (mCountScale > mMax)
                    mCountScale = mMax;
                // Inverse of the onDrawPointer formula, since mMidCountScale already includes
                // mMin: value 7.5 with mid 5 and spacing 100 gives final X 250.
                int finalX = (int) ((mCountScale - mMidCountScale) * mScaleMargin);
                mScroller.setFinalX(finalX);
                postInvalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}

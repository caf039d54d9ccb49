/*
 * Abstract scale view that reads its range, tick spacing and tick height from XML attributes, then
 * lets a subclass derive further sizes in initVar. Drawing is split into three subclass hooks, and
 * movement goes through a Scroller whose positions computeScroll applies frame by frame.
 * setCurScale clamps a value into range and hands it to the subclass's scrollToScale.
 */
package com.brarivik.bo_module.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Scroller;

import com.brarivik.base_module.utils.ToolsContext;
import com.brarivik.bo_module.R;

public abstract class BaseBOScaleView extends View {

    /**
     * These are indices into ATTR, and so into the TypedArray that init builds from it; each must
     * match the position of its attribute in that array.
     */
    public static final int LF_SCALE_MIN = 0;
    public static final int LF_SCALE_MAX = 1;
    public static final int LF_SCALE_MARGIN = 2;

    public static final int LF_SCALE_HEIGHT = 3;
    public static final int LF_SCALE_CURRENT = 4;
    public static final int[] ATTR = {
            R.attr.lf_scale_view_min, R.attr.lf_scale_view_max,
            R.attr.lf_scale_view_margin, R.attr.lf_scale_view_height
    };

    /**
     * 当前标尺的最小值
     */
    protected float mMin;
    /**
     * 当前标尺的最大值
     */
    protected float mMax;

    /**
     * 两根刻度的值相差的值
     */
    protected int mTempScale;

    /**
     * 大刻度高度
     */
    protected int mScaleHeight;
    /**
     * 刻度之间的间距
     */
    protected int mScaleMargin;

    /**
     * 中间刻度的长度
     */
    protected int mScaleMaxHeight;

    /**
     * 一个刻度的实际宽度
     */
    protected int mRectWidth;
    /**
     * 一条线刻度高度
     */
    protected int mRectHeight;
    /**
     * 一个刻度实际的值
     */
    protected float mCountScale;
    /**
     * 中间刻度的长度
     */
    protected float mMidCountScale;
    /**
     * Scroller实例
     */
    protected Scroller mScroller;
    /**
     * 上一次的x值
     */
    protected int mScrollLastX;

    /**
     * 当前view可以滚动的范围
     */
    protected float mScaleScrollViewRange;


    protected OnScrollListener mScrollListener;

    public BaseBOScaleView(Context context) {
        super(context);
        init(null);

    }

    public BaseBOScaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public BaseBOScaleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    public BaseBOScaleView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs);
    }

    /**
     * Loads the four styled values with defaults of 0, 200, 100 px and 10 dp, recycles the array,
     * then calls initVar last so subclasses can derive sizes from these fields. This runs inside
     * the constructor, so subclass field initializers have not yet run when initVar executes.
     */
    protected void init(AttributeSet attribute) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attribute, ATTR);
        mMin = typedArray.getInteger(LF_SCALE_MIN, 0);
        mMax = typedArray.getInteger(LF_SCALE_MAX, 200);
        mScaleMargin = typedArray.getDimensionPixelOffset(LF_SCALE_MARGIN, 100);
        mScaleHeight = typedArray.getDimensionPixelOffset(LF_SCALE_HEIGHT, ToolsContext.dip2px(getContext(), 10.0F));
        typedArray.recycle();
        mScroller = new Scroller(getContext());
        initVar();
    }

    protected abstract void initVar();


    @Override
    protected void onDraw(Canvas canvas) {

        // A new Paint is made on each draw and shared by the three hooks in this fixed order, so
        // the pointer lands on top and any setting one hook changes carries into the next.
        Paint paint = new Paint();
        paint.setColor(Color.GRAY);
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setTextAlign(Paint.Align.CENTER);
        onDrawLine(canvas, paint);
        onDrawScale(canvas, paint);
        onDrawPointer(canvas, paint);
        super.onDraw(canvas);
    }

    protected abstract void onDrawScale(Canvas canvas, Paint paint);

    protected abstract void onDrawPointer(Canvas canvas, Paint paint);

    protected abstract void onDrawLine(Canvas canvas, Paint paint);

    /**
     * Clamps into [mMin, mMax] before scrolling, e.g. 250 with the default range becomes 200 and
     * -5 becomes 0.
     */
    public void setCurScale(float scale) {
        if (scale > mMax) {
            scale = mMax;
        }

        if (scale < mMin) {
            scale = mMin;
        }

        // Skips values outside the range, including NaN
        if (scale >= mMin && scale <= mMax) {
            scrollToScale(scale);
            postInvalidate();
        }
    }


    public abstract void scrollToScale(float scale);

    /**
     * The framework calls this while drawing; while the Scroller is still animating, it moves the
     * view to the current position and invalidates so another frame follows.
     */
    @Override
    public void computeScroll() {
        super.computeScroll();
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            invalidate();
        }
    }

    /**
     * Starts from the Scroller's final position rather than the current scroll, so back-to-back
     * calls add up; nothing here invalidates, so motion begins only once the view is redrawn.
     */
    public void smoothScrollBy(int dx, int dy) {
        mScroller.startScroll(mScroller.getFinalX(), mScroller.getFinalY(), dx, dy);
    }

    /**
     * 滚动到指定位置
     */
    public void smoothScrollTo(int newVal, int newY) {
        // Converts an absolute target into a delta from that final position, e.g. final X 300 and
        // target 500 give dx 200.
        int dx = newVal - mScroller.getFinalX();
        int dy = newY - mScroller.getFinalY();
        smoothScrollBy(dx, dy);
    }


    public interface OnScrollListener {
        void onScaleScroll(float newVal);
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        mScrollListener = onScrollListener;
    }

    /**
     * These setters only assign: they neither redraw, re-clamp the current position nor rerun
     * initVar.
     */
    public void setmMax(float mMax) {
        this.mMax = mMax;
    }

    public void setmMin(int mMin) {
        this.mMin = mMin;
    }
}

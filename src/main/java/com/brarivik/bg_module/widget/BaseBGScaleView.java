/*
 * Abstract base for a horizontal-scrolling ruler view. init reads min, max, tick spacing and tick
 * height from XML attributes, creates a Scroller and then calls the subclass hook initVar. Each
 * frame, onDraw builds one grey stroke Paint and passes it to the subclass hooks in line, scale,
 * pointer order, so the pointer is painted over the ticks. smoothScrollBy queues a move on the
 * Scroller, and computeScroll copies the animated position into the view's scroll offset.
 */
package com.brarivik.bg_module.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Scroller;

import com.brarivik.base_module.utils.ToolsContext;
import com.brarivik.bg_module.R;

public abstract class BaseBGScaleView extends View {
    /**
     * Positions in ATTR that init passes to the TypedArray getters.
     */
    public static final int LF_SCALE_MIN = 0;//最小值
    public static final int LF_SCALE_MAX = 1;//最大值
    public static final int LF_SCALE_MARGIN = 2;//刻度间距
    public static final int LF_SCALE_HEIGHT = 3;//刻度线高度
    public static final int LF_SCALE_CURRENT = 4; //默认刻度

    protected int mScaleMaxHeight;//提示尺标高度
    protected int mScaleHeight;//尺标高度
    protected int mScaleMargin;//尺标间距

    protected float mMin;//最小值

    protected float mMax;//最大值
    protected float mCountScale;//计算后的刻度

    protected Scroller mScroller; //滚动器
    protected OnScrollListener mScrollListener;

    protected int mScrollLastX;//上次触摸的X坐标
    protected int mTempScale;//临时记录上次的刻度

    protected float mScaleScrollViewRange;  // 刻度尺可视宽度
    protected float mMidCountScale; // 刻度尺中间刻度值
    protected int mRectHeight;  // 刻度尺高度
    protected int mRectWidth;   // 刻度尺宽度

    public static final int[] ATTR = new int[]{
            R.attr.lf_scale_view_min,
            R.attr.lf_scale_view_max,
            R.attr.lf_scale_view_margin,
            R.attr.lf_scale_view_height,
    };

    public BaseBGScaleView(Context context){
        super(context);
        init(null);
    }
    public BaseBGScaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }
    public BaseBGScaleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }
    public BaseBGScaleView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs);
    }
    /**
     * With attrs null (the one-argument constructor) the defaults apply: min 0, max 200, spacing
     * 100 px, tick height 10 dp. initVar runs from the constructor, before any subclass field
     * initializers.
     */
    protected void init(AttributeSet attrs) {
        final TypedArray array =  getContext().obtainStyledAttributes(attrs, ATTR);
        mMin = array.getInteger(LF_SCALE_MIN, 0);
        mMax = array.getInteger(LF_SCALE_MAX, 200);
        mScaleMargin = array.getDimensionPixelOffset(LF_SCALE_MARGIN, 100);
        mScaleHeight = array.getDimensionPixelOffset(LF_SCALE_HEIGHT, ToolsContext.dip2px(getContext(), 10));
        array.recycle();

        mScroller = new Scroller(getContext());
        initVar();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint paint = new Paint();
        paint.setColor(0xff888888);
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setTextAlign(Paint.Align.CENTER);

        onDrawLine(canvas, paint);
        onDrawScale(canvas, paint);
        onDrawPointer(canvas, paint);

        super.onDraw(canvas);
    }
    protected abstract void initVar();

    protected abstract void onDrawLine(Canvas canvas, Paint paint);

    protected abstract void onDrawScale(Canvas canvas, Paint paint);

    protected abstract void onDrawPointer(Canvas canvas, Paint pain);

    //通过外界设置当前刻度
    public void setCurScale(float cur){
        // Clamps to [mMin, mMax] first, so with the defaults 250 becomes 200, then lets the
        // subclass scroll and posts a redraw.
        if(cur > mMax){
            cur = mMax;
        }
        if(cur < mMin){
            cur = mMin;
        }
        if(cur >= mMin && cur <= mMax){
            scrollToScale(cur);
            postInvalidate();
        }
    }
    //移动到指定刻度
    public abstract void scrollToScale(float cur);

    @Override
    public void computeScroll() {
        super.computeScroll();
        // computeScrollOffset stays true while the animation runs, and invalidate schedules
        // another frame. Each of those draws calls computeScroll again, which repeats until the
        // scroller finishes.
        if(mScroller.computeScrollOffset()){
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            invalidate();
        }
    }

    /**
     * 移动
     *
     * @param dx
     * @param dy
     */
    public void smoothScrollBy(int dx, int dy) {
        // Starts from the scroller's final position, not its current one. Two 50 px calls made
        // during one animation therefore add up to a 100 px target.
        mScroller.startScroll(mScroller.getFinalX(), mScroller.getFinalY(), dx, dy);
    }

    /**
     * 缓慢移动到指定位置
     *
     * @param fx x坐标
     * @param fy y坐标
     */
    public void smoothScrollTo(int fx, int fy) {

        // Turns an absolute target into an offset from that same final position, e.g. final X 300
        // and target 500 give dx 200.
        smoothScrollBy(fx - mScroller.getFinalX(), fy - mScroller.getFinalY());
    }

    /**
     * 滚动改变监听
     */
    public interface OnScrollListener {
        void onScaleScroll(float scale);
    }

    public void setOnScrollListener(OnScrollListener listener) {
        mScrollListener = listener;
    }

    /**
     * Only the field changes; mRectWidth, derived from mMax and mMin in initVar, keeps its earlier
     * value.
     */
    public void setmMax(float mMax) {
        this.mMax = mMax;
    }

    public void setmMin(int mMin) {
        this.mMin = mMin;
    }
}

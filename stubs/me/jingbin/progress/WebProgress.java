/* Stand-in for WebProgress (me.jingbin.progress, not served): a thin horizontal bar showing a web page's load progress. */
package me.jingbin.progress;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;

/** The bar creeps forward after show(), follows setWebProgress, and fills and disappears on hide(). */
public class WebProgress extends FrameLayout {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int startColor = 0xFF3F51B5;
    private int endColor = startColor;
    private float progress;
    private ValueAnimator animator;

    public WebProgress(Context context) {
        this(context, null);
    }

    public WebProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WebProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
    }

    public void setColor(String color) {
        setColor(color, color);
    }

    /** A gradient from startColor at the left to endColor at the right end of the bar. */
    public void setColor(String startColor, String endColor) {
        this.startColor = Color.parseColor(startColor);
        this.endColor = Color.parseColor(endColor);
        paint.setShader(null);
        invalidate();
    }

    public void show() {
        setAlpha(1f);
        setVisibility(View.VISIBLE);
        progress = 0;
        animateTo(30, 1000, false);
    }

    /** newProgress in percent (0 to 100). */
    public void setWebProgress(int newProgress) {
        if (getVisibility() != View.VISIBLE) {
            setAlpha(1f);
            setVisibility(View.VISIBLE);
        }
        if (newProgress > progress) {
            animateTo(Math.min(newProgress, 100), 300, false);
        }
    }

    public void hide() {
        animateTo(100, 200, true);
    }

    private void animateTo(float target, long duration, final boolean thenHide) {
        if (animator != null) {
            animator.removeAllListeners();
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(progress, target);
        animator.setDuration(duration);
        animator.addUpdateListener(a -> {
            progress = (float) a.getAnimatedValue();
            if (thenHide) {
                setAlpha(1f - a.getAnimatedFraction() * 0.5f);
            }
            invalidate();
        });
        if (thenHide) {
            animator.addListener(new android.animation.AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(android.animation.Animator animation) {
                    setVisibility(View.GONE);
                    progress = 0;
                }
            });
        }
        animator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int h = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        paint.setShader(null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (paint.getShader() == null) {
            paint.setShader(new LinearGradient(0, 0, Math.max(1, getWidth()), 0, startColor, endColor, Shader.TileMode.CLAMP));
        }
        canvas.drawRect(0, 0, getWidth() * progress / 100f, getHeight(), paint);
    }
}

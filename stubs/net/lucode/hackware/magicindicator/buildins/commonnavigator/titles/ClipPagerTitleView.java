/* Stand-in for MagicIndicator (not served): a tab title that draws its text centred in one colour (over the indicator). */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class ClipPagerTitleView extends View implements IPagerTitleView {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mPadding;
    private String mText = "";

    public ClipPagerTitleView(Context context) {
        super(context);
        mPadding = (int) (10 * context.getResources().getDisplayMetrics().density);
        mPaint.setTextSize(16 * context.getResources().getDisplayMetrics().scaledDensity);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setText(String text) {
        mText = text == null ? "" : text;
        requestLayout();
        invalidate();
    }

    public void setTextColor(int textColor) {
        mPaint.setColor(textColor);
        invalidate();
    }

    /** Text size in pixels. */
    public void setTextSize(float textSize) {
        mPaint.setTextSize(textSize);
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        int width = (int) mPaint.measureText(mText) + 2 * mPadding;
        int height = (int) (fm.descent - fm.ascent) + mPadding;
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        float baseline = getHeight() / 2f - (fm.ascent + fm.descent) / 2;
        canvas.drawText(mText, getWidth() / 2f, baseline, mPaint);
    }

    @Override
    public void onSelected(int index, int totalCount) {
    }

    @Override
    public void onDeselected(int index, int totalCount) {
    }

    /**
     * In MagicIndicator, onLeave and onEnter set the clip percent and direction and redraw, so a
     * second, clip colour sweeps across the text; here both do nothing, and the text stays in one
     * colour.
     */
    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
    }
}

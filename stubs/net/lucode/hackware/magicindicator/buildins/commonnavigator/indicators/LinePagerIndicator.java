/* Stand-in for MagicIndicator (not served): a (rounded) line drawn under the selected title, sliding with the pager. */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import androidx.core.graphics.ColorUtils;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.List;

public class LinePagerIndicator extends View implements IPagerIndicator {

    /** The line spans the whole title. */
    public static final int MODE_MATCH_EDGE = 0;
    /** The line has the width set by setLineWidth, centred under the title. */
    public static final int MODE_EXACTLY = 2;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mLine = new RectF();
    private int mMode = MODE_MATCH_EDGE;
    private float mLineHeight;
    private float mLineWidth;
    private float mRoundRadius;
    private float mYOffset;
    private int[] mColors;
    private List<RectF> mTitleBounds;
    private int mPosition;
    private float mOffset;

    public LinePagerIndicator(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        mLineHeight = 3 * density;
        mLineWidth = 10 * density;
    }

    public void setMode(int mode) {
        mMode = mode;
        invalidate();
    }

    public void setColors(int... colors) {
        mColors = colors;
        invalidate();
    }

    public void setLineWidth(float lineWidth) {
        mLineWidth = lineWidth;
        invalidate();
    }

    public void setLineHeight(float lineHeight) {
        mLineHeight = lineHeight;
        invalidate();
    }

    public void setRoundRadius(float roundRadius) {
        mRoundRadius = roundRadius;
        invalidate();
    }

    public void setYOffset(float yOffset) {
        mYOffset = yOffset;
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mPosition = position;
        mOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPositionDataProvide(List<RectF> titleBounds) {
        mTitleBounds = titleBounds;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mTitleBounds == null || mTitleBounds.isEmpty()) {
            return;
        }
        int last = mTitleBounds.size() - 1;
        RectF current = mTitleBounds.get(Math.max(0, Math.min(mPosition, last)));
        // Past the last title, this stub holds the line on the last one, where MagicIndicator
        // extrapolates an imagined title beyond the end.
        RectF next = mTitleBounds.get(Math.max(0, Math.min(mPosition + 1, last)));
        float left = left(current) + (left(next) - left(current)) * mOffset;
        float right = right(current) + (right(next) - right(current)) * mOffset;
        float bottom = getHeight() - mYOffset;
        mLine.set(left, bottom - mLineHeight, right, bottom);
        if (mColors != null && mColors.length > 0) {
            int from = mColors[Math.abs(mPosition) % mColors.length];
            int to = mColors[Math.abs(mPosition + 1) % mColors.length];
            mPaint.setColor(ColorUtils.blendARGB(from, to, mOffset));
        }
        canvas.drawRoundRect(mLine, mRoundRadius, mRoundRadius, mPaint);
    }

    private float left(RectF title) {
        // Any mode but MODE_EXACTLY spans the whole title in this stub, including MagicIndicator's
        // MODE_WRAP_CONTENT (1), which there hugs the title's content.
        return mMode == MODE_EXACTLY ? title.centerX() - mLineWidth / 2 : title.left;
    }

    private float right(RectF title) {
        return mMode == MODE_EXACTLY ? title.centerX() + mLineWidth / 2 : title.right;
    }
}

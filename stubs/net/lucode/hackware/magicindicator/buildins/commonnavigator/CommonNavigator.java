/* Stand-in for MagicIndicator (not served): a row of tab titles from a CommonNavigatorAdapter with its indicator behind them. */
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.graphics.RectF;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.ArrayList;
import java.util.List;

public class CommonNavigator extends FrameLayout implements IPagerNavigator {

    private CommonNavigatorAdapter mAdapter;
    private boolean mAdjustMode;
    private boolean mAttached;
    private IPagerIndicator mIndicator;
    private final List<IPagerTitleView> mTitles = new ArrayList<>();
    /** How selected each title is now: 1 selected, 0 not. */
    private float[] mSelectedness = new float[0];
    private int mSelected;
    private int mScrollPosition;
    private float mScrollOffset;
    private int mScrollState;
    /** A finger drag started the current scroll. */
    private boolean mDragged;
    /** Moved straight to a selected page (tap or code), so its settling scroll is skipped. */
    private boolean mSnapped;

    public CommonNavigator(Context context) {
        super(context);
    }

    /** true: titles share the full width (by weight); false: titles take their own width and scroll. */
    public void setAdjustMode(boolean adjustMode) {
        mAdjustMode = adjustMode;
        if (mAttached) {
            notifyDataSetChanged();
        }
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        mAdapter = adapter;
        if (mAttached) {
            notifyDataSetChanged();
        }
    }

    public IPagerTitleView getPagerTitleView(int index) {
        return index >= 0 && index < mTitles.size() ? mTitles.get(index) : null;
    }

    @Override
    public void onAttachToMagicIndicator() {
        mAttached = true;
        notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetChanged() {
        removeAllViews();
        mTitles.clear();
        Context context = getContext();
        int count = mAdapter == null ? 0 : mAdapter.getCount();
        LinearLayout titleContainer = new LinearLayout(context);
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = mAdapter.getTitleView(context, i);
            LinearLayout.LayoutParams lp = mAdjustMode
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, mAdapter.getTitleWeight(context, i))
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            titleContainer.addView((View) title, lp);
            mTitles.add(title);
        }
        FrameLayout content = new FrameLayout(context);
        mIndicator = mAdapter == null ? null : mAdapter.getIndicator(context);
        if (mIndicator instanceof View) {
            content.addView((View) mIndicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        content.addView(titleContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (mAdjustMode) {
            addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        } else {
            HorizontalScrollView scrollView = new HorizontalScrollView(context);
            scrollView.setHorizontalScrollBarEnabled(false);
            scrollView.setFillViewport(true);
            scrollView.addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        if (mSelected >= count) {
            mSelected = Math.max(0, count - 1);
        }
        mScrollPosition = mSelected;
        mScrollOffset = 0;
        mSelectedness = new float[count];
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = mTitles.get(i);
            if (i == mSelected) {
                mSelectedness[i] = 1;
                title.onEnter(i, count, 1, true);
                title.onSelected(i, count);
            } else {
                title.onLeave(i, count, 1, true);
                title.onDeselected(i, count);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mIndicator == null) {
            return;
        }
        List<RectF> bounds = new ArrayList<>();
        for (IPagerTitleView title : mTitles) {
            View view = (View) title;
            bounds.add(new RectF(view.getLeft(), view.getTop(), view.getRight(), view.getBottom()));
        }
        mIndicator.onPositionDataProvide(bounds);
        mIndicator.onPageScrolled(mScrollPosition, mScrollOffset, 0);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // after a tap the titles and line are already on the target: the settling scroll is not replayed
        if (mSnapped && mScrollState == ViewPager.SCROLL_STATE_SETTLING) {
            // MagicIndicator forwards every scroll to its titles and indicator, so there the line
            // slides through the settle; this stub jumps to the target and drops the settle.
            return;
        }
        int count = mTitles.size();
        if (count == 0) {
            return;
        }
        boolean leftToRight = position + positionOffset >= mScrollPosition + mScrollOffset;
        mScrollPosition = position;
        mScrollOffset = positionOffset;
        for (int i = 0; i < count; i++) {
            float target = i == position ? 1 - positionOffset : i == position + 1 ? positionOffset : 0;
            if (target < mSelectedness[i]) {
                mTitles.get(i).onLeave(i, count, 1 - target, leftToRight);
            } else if (target > mSelectedness[i]) {
                mTitles.get(i).onEnter(i, count, target, leftToRight);
            }
            mSelectedness[i] = target;
        }
        if (mIndicator != null) {
            mIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        int count = mTitles.size();
        if (position < 0 || position >= count) {
            return;
        }
        if (position != mSelected) {
            mTitles.get(mSelected).onDeselected(mSelected, count);
        }
        mSelected = position;
        mTitles.get(position).onSelected(position, count);
        if (!mDragged) {
            mSnapped = false;
            onPageScrolled(position, 0, 0);
            mSnapped = true;
        }
        if (!mAdjustMode && getChildCount() > 0) {
            View title = (View) mTitles.get(position);
            ((HorizontalScrollView) getChildAt(0)).smoothScrollTo(title.getLeft() + title.getWidth() / 2 - getWidth() / 2, 0);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        mScrollState = state;
        if (state != ViewPager.SCROLL_STATE_SETTLING) {
            mSnapped = false;
            mDragged = state == ViewPager.SCROLL_STATE_DRAGGING;
        }
    }
}

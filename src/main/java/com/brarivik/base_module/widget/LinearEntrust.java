/*
 * Spacing and divider decoration for a RecyclerView that uses a LinearLayoutManager.
 * getItemOffsets reserves topBottom and leftRight pixels around each item, and onDraw paints the
 * inherited mDivider drawable into the gap between neighbouring visible items. Both methods branch
 * on the manager's orientation. Both also cast the layout manager, so any other manager type fails
 * with a ClassCastException. Sizes and the drawable come from SpacesItemDecorationEntrust.
 */
package com.brarivik.base_module.widget;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

public class LinearEntrust extends SpacesItemDecorationEntrust {

    public LinearEntrust(int topBottom, int leftRight, int splitColor) {
        super(topBottom, leftRight, splitColor);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {

        LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();

        // Nothing is drawn without a divider drawable or when no children are laid out.
        if (mDivider == null || layoutManager.getChildCount() == 0) {
            return;
        }

        int childSize = parent.getChildCount();
        final int orientation = layoutManager.getOrientation();

        if (orientation == OrientationHelper.VERTICAL) {
            final int widthSize = parent.getWidth();
            // Stops one short of the last visible child, so no divider follows the final row.
            for (int m = 0; m < childSize - 1; m++) {
                View childView = parent.getChildAt(m);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) childView.getLayoutParams();

                // getItemOffsets sets each child's top gap to topBottom. With topBottom 10, the
                // shift is (10 + 1 - 10) / 2 = 0 in integer division, so the band starts at the
                // child's bottom and fills the next item's top gap.
                float dividerTop = childView.getBottom() + ((layoutManager.getTopDecorationHeight(childView) + 1) - topBottom) / 2;
                float dividerLeft = layoutManager.getLeftDecorationWidth(childView);
                float dividerBottom = dividerTop + topBottom;
                // The right edge is inset by the left decoration width, so the band is symmetric
                // inside the leftRight margins.
                float dividerRight = widthSize - layoutManager.getLeftDecorationWidth(childView);

                mDivider.setBounds((int) dividerLeft,(int) dividerTop,(int) dividerRight, (int)dividerBottom);
                mDivider.draw(c);
            }
        } else {
            final int heightSize = parent.getHeight();
            for (int m = 0; m < childSize - 1; m++) {
                View childView = parent.getChildAt(m);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) childView.getLayoutParams();

                // This is the horizontal counterpart of the vertical case. The left gap equals
                // leftRight, so v is (leftRight + 1 - leftRight) / 2 = 0, and the band starts at
                // the child's right edge.
                float v = ((layoutManager.getLeftDecorationWidth(childView) + 1) - leftRight) / 2;
                float dividerLeft = childView.getRight() + v;
                float dividerRight = dividerLeft + leftRight;
                float dividerTop = layoutManager.getTopDecorationHeight(childView);
                float dividerBottom = heightSize - layoutManager.getTopDecorationHeight(childView);

                mDivider.setBounds((int) dividerLeft, (int) dividerTop, (int) dividerRight, (int) dividerBottom);
                mDivider.draw(c);
            }
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();

        if (layoutManager.getOrientation() == OrientationHelper.VERTICAL) {
            // Only the last adapter item gets an extra bottom gap, so the list ends with spacing.
            // Every item gets top, left and right gaps.
            if (parent.getChildAdapterPosition(view) == layoutManager.getItemCount() - 1) {
                outRect.bottom = topBottom;
            }
            outRect.top = topBottom;
            outRect.left = leftRight;
            outRect.right = leftRight;
        } else {
            // In horizontal lists the last item alone gets a trailing right gap. Every item gets
            // left, top and bottom gaps.
            if (parent.getChildAdapterPosition(view) == layoutManager.getItemCount() - 1) {
                outRect.right = leftRight;
            }
            outRect.top = topBottom;
            outRect.left = leftRight;
            outRect.bottom = topBottom;
        }
    }

}

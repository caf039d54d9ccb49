package com.brarivik.hospitalonline.ui.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 报告详情各段之间的分隔线: 同 DividerItemDecoration, 但最后一段之后不画
 */
public class InspectionDetailDecoration extends DividerItemDecoration {

    public InspectionDetailDecoration(Context context, int orientation) {
        super(context, orientation);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == state.getItemCount() - 1) {
            outRect.setEmpty();
        } else {
            super.getItemOffsets(outRect, view, parent, state);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (getDrawable() == null) return;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (parent.getChildAdapterPosition(child) == state.getItemCount() - 1) continue;
            int top = child.getBottom() + ((RecyclerView.LayoutParams) child.getLayoutParams()).bottomMargin;
            getDrawable().setBounds(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + getDrawable().getIntrinsicHeight());
            getDrawable().draw(c);
        }
    }
}

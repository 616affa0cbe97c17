/*
 * Lets a RecyclerView size itself to its content by measuring every item in onMeasure. Each item
 * view is fetched from the recycler, measured with its margins and then recycled, with the results
 * passed back through the shared measuredSize array. A horizontal list sums item widths and takes
 * its height from the first item. A vertical list sums heights and takes its width from the first
 * item.
 */
package com.rennonia.presentation.view.detail.photo.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class PhotoLinearLayoutManager extends LinearLayoutManager {
    private int[] measuredSize = new int[2];

    public PhotoLinearLayoutManager(Context context) {
        super(context);
    }

    public PhotoLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public PhotoLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        int widthSize = View.MeasureSpec.getSize(widthSpec);
        int heightSize = View.MeasureSpec.getSize(heightSpec);

        int width = 0;
        int height = 0;
        for (int i = 0; i < getItemCount(); i++) {
            // Take a horizontal list of three items, each 100 wide with 5 px margins on each side
            // and 80 high: width becomes 110 × 3 = 330 and height is 80. An empty adapter leaves
            // both at 0.
            measureChild(recycler, i, View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), measuredSize);
            if (getOrientation() == HORIZONTAL) {  //横向排列
                width += measuredSize[0];
                height = i == 0 ? measuredSize[1] : height;  //高度取第一个元素的值
            } else {
                height += measuredSize[1];
                width = i == 0 ? measuredSize[0] : width;
            }
        }
        // Only EXACTLY replaces the measured size. AT_MOST and UNSPECIFIED keep the summed content
        // size.
        switch (widthMode) {
            case View.MeasureSpec.EXACTLY:
                width = widthSize;
            default:
        }
        switch (heightMode) {
            case View.MeasureSpec.EXACTLY:
                height = heightSize;
            default:
        }
        setMeasuredDimension(width, height);
    }

    private void measureChild(RecyclerView.Recycler recycler, int position, int widthSpec, int heightSpec, int[] measuredSize) {
        View view = recycler.getViewForPosition(position);
        if (view != null) {
            RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();

            int childWidthSpec = ViewGroup.getChildMeasureSpec(
                    widthSpec, getPaddingLeft() + getPaddingRight(), p.width);
            int childHeightSpec = ViewGroup.getChildMeasureSpec(
                    heightSpec, getPaddingTop() + getPaddingBottom(), p.height);

            view.measure(childWidthSpec, childHeightSpec);

            // Margins are added so the totals include the gaps between items.
            measuredSize[0] = view.getMeasuredWidth() + p.leftMargin + p.rightMargin;
            measuredSize[1] = view.getMeasuredHeight() + p.bottomMargin + p.topMargin;
            // Returning the view to the recycler lets the real layout pass reuse it.
            recycler.recycleView(view);
        }

    }
}

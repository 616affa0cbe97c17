/*
 * A ListView that measures itself tall enough for all of its rows, so it does not scroll on its
 * own.
 */
package com.rennonia.library.widget.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class NoCacheListView extends ListView {


    public NoCacheListView(Context context) {
        super(context);
    }

    public NoCacheListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoCacheListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size that fits MeasureSpec's 30-bit size field;
        // with AT_MOST, ListView adds up its rows' heights instead of clipping to the parent.
        int maxHeight = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, maxHeight);
    }
}

/*
 * Passes GridView a height spec of AT_MOST Integer.MAX_VALUE >> 2 in place of the parent's spec,
 * so the grid measures tall enough for every row.
 */
package com.rennonia.library.widget.topTab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * GridView that measures its full height so that all rows show inside a scrolling parent.
 */

public class SGridView extends GridView {


    public SGridView(Context context) {
        super(context);
    }

    public SGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SGridView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Shifting by 2 keeps the size inside MeasureSpec's size field, because the top two bits
        // of the int hold the mode.
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);

    }

}

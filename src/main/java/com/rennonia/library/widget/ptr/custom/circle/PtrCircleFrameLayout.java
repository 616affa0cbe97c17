/*
 * Pull-to-refresh frame whose constructors each create a PtrCircleHeader and register it both as
 * the header view and as a UI handler, so the header receives the frame's refresh and position
 * callbacks.
 */
package com.rennonia.library.widget.ptr.custom.circle;

import android.content.Context;
import android.util.AttributeSet;

import com.rennonia.library.widget.ptr.PtrFrameLayout;

public class PtrCircleFrameLayout extends PtrFrameLayout {

    public PtrCircleFrameLayout(Context context) {
        super(context);
        initHeader();
    }

    public PtrCircleFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHeader();
    }

    public PtrCircleFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initHeader();
    }

    private void initHeader() {
        PtrCircleHeader circleHeader = new PtrCircleHeader(getContext());
        setHeaderView(circleHeader);
        addUiHandler(circleHeader);
    }
}

package com.rennonia.library.widget.drag;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The home screen's floating gift icon. Its picture comes from the children the layout gives it.
 */
public class HomeGiftDragView extends SuperDragView {

    public HomeGiftDragView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

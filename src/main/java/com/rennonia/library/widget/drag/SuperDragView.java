package com.rennonia.library.widget.drag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * A floating view the finger can drag. While drag is enabled it takes every touch: it follows the
 * finger with its centre under it and reports the start and the end of each gesture. Positions
 * are in the parent's coordinates. The start is where the finger went down; the end is where the
 * finger went up on x, and the top the view would have with its centre under the finger on y.
 * The view itself goes back to its laid-out place at the end, so the listener decides where it
 * stays (and whether a short gesture counts as a click).
 */
public class SuperDragView extends FrameLayout {

    private boolean dragEnabled;
    private OnDragListener dragListener;

    public interface OnDragListener {
        void onDragStart(SuperDragView view, float startX, float startY);

        void onDragEnd(SuperDragView view, float endX, float endY);
    }

    public SuperDragView(Context context) {
        this(context, null);
    }

    public SuperDragView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public void setDragListener(OnDragListener listener) {
        dragListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragEnabled || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!dragEnabled) {
            return super.onTouchEvent(event);
        }
        // The finger in the parent's coordinates, whatever the current translation.
        float x = getLeft() + getTranslationX() + event.getX();
        float y = getTop() + getTranslationY() + event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (dragListener != null) {
                    dragListener.onDragStart(this, x, y);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                setTranslationX(x - getWidth() / 2f - getLeft());
                setTranslationY(y - getHeight() / 2f - getTop());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setTranslationX(0);
                setTranslationY(0);
                if (dragListener != null) {
                    dragListener.onDragEnd(this, x, y - getHeight() / 2f);
                }
                break;
        }
        return true;
    }
}

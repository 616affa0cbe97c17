/*
 * Keeps the wheel position as one float offset in pixels, and draws each item at its distance from
 * the middle. A drag changes the offset directly, held within 0 and maxOffset. On release, a tap,
 * a fling or a snap starts the OverScroller, and computeScroll copies the scroller's position into
 * the offset on each frame. When the scroller stops, mode decides the next step: a fling snaps to
 * the nearest item, and a snap settles, which rounds to a whole item and calls the listener only
 * if the index changed.
 */
package com.rennonia.library.widget.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical picker wheel of text items. The item in the middle is the selected one; the user
 * drags or flings the wheel, it settles on the nearest item and tells the listener that item's
 * index. A tap on another item scrolls to it. Setting the data does not call the listener.
 */
public class LoopView extends View {

    /**
     * Sets the measured height: 7 rows of 72 px (36 dp at density 2) come to 504 px, plus padding.
     */
    private static final int VISIBLE_ITEMS = 7;
    private static final int SNAP_DURATION = 200;

    /**
     * Tells computeScroll what a finished scroller should lead to.
     */
    private static final int MODE_IDLE = 0;
    private static final int MODE_FLING = 1;
    private static final int MODE_SNAP = 2;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final OverScroller scroller;
    /**
     * From ViewConfiguration: the movement that still counts as a tap, and the bounds on fling
     * speed.
     */
    private final int touchSlop;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    private VelocityTracker velocityTracker;

    private List<String> items = new ArrayList<>();
    private float itemHeight;
    private int initPosition;
    // How far the wheel is turned, in pixels: the selected index times itemHeight.
    private float offset;
    private float downY;
    private float lastY;
    private int mode = MODE_IDLE;
    /**
     * The index last set or reported; settle compares against it, so the listener fires only on
     * change.
     */
    private int selectedIndex;
    private OnWheelSelectListener loopListener;

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        itemHeight = 36 * density;
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
        linePaint.setColor(Color.parseColor("#dddddd"));
        linePaint.setStrokeWidth(Math.max(1, density));
        scroller = new OverScroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    /**
     * @param height item height in pixels
     */
    public void setItemHeight(float height) {
        if (height > 0) {
            // Rescales the offset so the same item stays selected: an offset of 72 at height 36 is
            // index 2, and at height 50 it becomes 100.
            offset = offset / itemHeight * height;
            itemHeight = height;
            requestLayout();
            invalidate();
        }
    }

    /**
     * @param size text size in pixels
     */
    public void setTextSize(float size) {
        textPaint.setTextSize(size);
        invalidate();
    }

    public void setLoopListener(OnWheelSelectListener listener) {
        loopListener = listener;
    }

    /**
     * The index the wheel shows when the next data list is set.
     */
    public void setInitPosition(int position) {
        initPosition = position;
    }

    /**
     * Same as setInitPosition; the address picker calls it before each refill of its wheels.
     */
    public void setInitPositionForAddress(int position) {
        setInitPosition(position);
    }

    /**
     * Replaces the items and turns the wheel to the init position, held to the list.
     */
    public void setDataList(List<String> list) {
        // Copies the list, so later changes to the caller's list do not reach the wheel.
        items = list == null ? new ArrayList<String>() : new ArrayList<>(list);
        // Stops any running scroll, so a late computeScroll cannot move the new data.
        scroller.forceFinished(true);
        mode = MODE_IDLE;
        // The init position is held to the list: 10 with 4 items gives index 3.
        selectedIndex = clampIndex(initPosition);
        offset = selectedIndex * itemHeight;
        invalidate();
    }

    private int clampIndex(int index) {
        // For an empty list min gives -1 and max lifts it to 0, so the result is 0 even with no
        // items.
        return Math.max(0, Math.min(items.size() - 1, index));
    }

    private float maxOffset() {
        // With 5 items at 72 px, the offset runs from 0 to 288.
        return Math.max(0, items.size() - 1) * itemHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize lets the parent's height spec cap the preferred height.
        int height = (int) (itemHeight * VISIBLE_ITEMS) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        // Two lines bound the selected slot in the middle.
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, linePaint);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Moves the baseline so the text is centred vertically on its row.
        float textMiddle = (fm.ascent + fm.descent) / 2;
        for (int i = 0; i < items.size(); i++) {
            // With rows 72 px high and an offset of 144, item 3 is 72 px below the centre.
            float distance = i * itemHeight - offset;
            // Items more than half the height plus one row from the centre are off screen and are
            // skipped.
            if (Math.abs(distance) > centerY + itemHeight) {
                continue;
            }
            // The nearer an item is to the middle, the darker it is drawn.
            float fade = Math.min(1f, Math.abs(distance) / (centerY + itemHeight));
            // An item within half a row of the centre uses the darker colour; the alpha falls from
            // 255 at the centre to 51 at the edge, for example 153 at fade 0.5.
            boolean centred = Math.abs(distance) < itemHeight / 2;
            textPaint.setColor(centred ? Color.parseColor("#333333") : Color.parseColor("#999999"));
            textPaint.setAlpha((int) (255 * (1 - fade * 0.8f)));
            canvas.drawText(items.get(i), centerX, centerY + distance - textMiddle, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no items, touches get the plain View handling.
        if (items.isEmpty()) {
            return super.onTouchEvent(event);
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A touch down stops any fling or snap, so the finger catches the wheel.
                scroller.forceFinished(true);
                mode = MODE_IDLE;
                downY = event.getY();
                lastY = downY;
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking over the vertical drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // A finger moving down lowers the offset and shows earlier items, held within the
                // list.
                offset = Math.max(0, Math.min(maxOffset(), offset - (event.getY() - lastY)));
                lastY = event.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Pixels per second, capped at the maximum fling speed.
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                float velocity = velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                // Counts as a tap only on ACTION_UP, with less than touchSlop of movement; a
                // cancel never taps.
                if (Math.abs(event.getY() - downY) < touchSlop && event.getActionMasked() == MotionEvent.ACTION_UP) {
                    // A tap turns the tapped item to the middle.
                    int tapped = clampIndex(Math.round((offset + event.getY() - getHeight() / 2f) / itemHeight));
                    // At height 504, offset 144 and rows 72 px high, a tap at y 324 gives (144 +
                    // 324 - 252) / 72 = 3, so the wheel scrolls to 216.
                    scrollToOffset(tapped * itemHeight);
                } else if (Math.abs(velocity) > minFlingVelocity) {
                    mode = MODE_FLING;
                    // The velocity is negated because an upward swipe, which has negative
                    // velocity, raises the offset; the fling is held within 0 and maxOffset.
                    scroller.fling(0, (int) offset, 0, (int) -velocity, 0, 0, 0, (int) maxOffset());
                    postInvalidateOnAnimation();
                } else {
                    // A slow release snaps to the nearest item.
                    snap();
                }
                break;
        }
        return true;
    }

    private void snap() {
        // An offset of 100 with 72 px rows is 1.39 rows, which rounds to item 1, at 72.
        scrollToOffset(clampIndex(Math.round(offset / itemHeight)) * itemHeight);
    }

    private void scrollToOffset(float target) {
        // The int cast truncates, so a gap under one pixel counts as zero and settles at once.
        int distance = (int) (target - offset);
        if (distance == 0) {
            settle();
            return;
        }
        mode = MODE_SNAP;
        // Runs for SNAP_DURATION ms from the truncated current offset.
        scroller.startScroll(0, (int) offset, 0, distance, SNAP_DURATION);
        postInvalidateOnAnimation();
    }

    /**
     * Lines the wheel up exactly on the nearest item and reports it if it changed.
     */
    private void settle() {
        mode = MODE_IDLE;
        int index = clampIndex(Math.round(offset / itemHeight));
        // Clears any fraction left by the scroller's whole-pixel positions.
        offset = index * itemHeight;
        invalidate();
        // A tap on the item already selected reports nothing.
        if (index != selectedIndex) {
            selectedIndex = index;
            if (loopListener != null) {
                loopListener.onItemSelected(index);
            }
        }
    }

    @Override
    public void computeScroll() {
        // Runs during drawing; each step copies the position and asks for the next frame.
        if (scroller.computeScrollOffset()) {
            offset = scroller.getCurrY();
            postInvalidateOnAnimation();
        } else if (mode == MODE_FLING) {
            snap();
        } else if (mode == MODE_SNAP) {
            // When a snap ends, the wheel settles; in idle mode nothing happens.
            settle();
        }
    }
}

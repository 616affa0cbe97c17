/*
 * Moves a header and a content view together by a vertical offset kept in a PtrIndicator.
 * dispatchTouchEvent decides, move by move, whether the finger pulls the content or the children
 * get the event. movePos turns finger deltas into offsets, and moveTo animates offsets through
 * onAnimationUpdate; both end in updatePos. updatePos shifts the views, drives the status cycle
 * and tells the UI handlers. onLayout places the views from the same offset, so a relayout keeps
 * the pull. A pull needs both views, so setHeaderView must have been called and a content child
 * inflated.
 */
package com.rennonia.library.widget.ptr;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Pull-to-refresh container. It holds a header, set with setHeaderView, above one content child
 * taken from the layout. A downward pull that the PullRefreshListener allows moves both down; a
 * release past getOffsetToRefresh() starts the refresh, which keeps the header showing until
 * refreshComplete(). The UI handlers are told of every state and position change.
 */
public class PtrFrameLayout extends ViewGroup implements ValueAnimator.AnimatorUpdateListener {

    /**
     * The cycle is INIT, then PREPARE when the content leaves offset 0, then LOADING on a release
     * past the refresh offset, then COMPLETE on refreshComplete, then INIT again at offset 0.
     * PREPARE also returns to INIT at 0 when no refresh started.
     */
    public final static byte PTR_STATUS_INIT = 1;
    public final static byte PTR_STATUS_PREPARE = 2;
    public final static byte PTR_STATUS_LOADING = 3;
    public final static byte PTR_STATUS_COMPLETE = 4;

    // A pull of 17 px moves the content by 10 px.
    private static final float RESISTANCE = 1.7f;
    // The release point is 1.2 header heights down.
    private static final float RATIO_OF_HEADER_TO_REFRESH = 1.2f;
    /**
     * Both are milliseconds. 200 is for an ordinary close, or for bringing a loading header back
     * to its own height. 500 is for the close after a completed refresh.
     */
    private static final int DURATION_TO_CLOSE = 200;
    private static final int DURATION_TO_CLOSE_HEADER = 500;

    private byte status = PTR_STATUS_INIT;
    private View headerView;
    private View contentView;
    /**
     * Includes the header's vertical margins and is set in onMeasure. Before the first measure it
     * is 0, so getOffsetToRefresh is 0 too.
     */
    private int headerHeight;
    private PtrHandlerChain uiHandlers = PtrHandlerChain.createChain();
    private PullRefreshListener ptrHandler;
    private final PtrIndicator indicator = new PtrIndicator();
    private final int touchSlop;
    /**
     * Null whenever no offset animation runs.
     */
    private ValueAnimator scrollAnimator;

    // The exact content offset; the indicator holds it rounded down to whole pixels.
    private float exactPos;
    /**
     * Where the gesture started, used for the slop and direction test. lastY gives the delta of
     * each move.
     */
    private float downX;
    private float downY;
    private float lastY;
    private boolean underTouch;
    // True once the current gesture has started moving the content.
    private boolean pulling;
    // True while the children have been sent a cancel for the current pull.
    private boolean childrenCancelled;

    public PtrFrameLayout(Context context) {
        this(context, null);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Replaces any earlier header. A header without layout params spans the width and wraps its
     * height.
     */
    public void setHeaderView(View header) {
        if (header == headerView) {
            return;
        }
        if (headerView != null && headerView != header) {
            removeView(headerView);
        }
        if (header.getLayoutParams() == null) {
            header.setLayoutParams(new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        headerView = header;
        // The header is appended as the last child; findContentView skips it, so the content is
        // still found.
        addView(header);
    }

    public void addUiHandler(PtrUiHandler handler) {
        PtrHandlerChain.addHandler(uiHandlers, handler);
    }

    public void setPtrHandler(PullRefreshListener handler) {
        ptrHandler = handler;
    }

    public int getOffsetToRefresh() {
        // Worked example: a 100 px header gives 120 px. With RESISTANCE 1.7, that takes about 204
        // px of finger travel.
        return (int) (headerHeight * RATIO_OF_HEADER_TO_REFRESH);
    }

    public boolean isRefreshing() {
        return status == PTR_STATUS_LOADING;
    }

    /**
     * Ends a refresh: the header shows its complete state and closes. Calls outside a refresh do
     * nothing.
     */
    public void refreshComplete() {
        if (status != PTR_STATUS_LOADING) {
            return;
        }
        status = PTR_STATUS_COMPLETE;
        uiHandlers.onUIRefreshComplete(this);
        // Under a finger the release closes the header instead.
        if (!underTouch) {
            // Reaching 0 through updatePos puts the status back to INIT and calls onUIReset.
            moveTo(0, DURATION_TO_CLOSE_HEADER);
        }
    }

    /**
     * Plain ViewGroup dispatch, without the pull handling.
     */
    public boolean dispatchTouchEventSuper(MotionEvent e) {
        return super.dispatchTouchEvent(e);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        // Disabled, or missing either view: plain dispatch with no pulling.
        if (!isEnabled() || contentView == null || headerView == null) {
            return dispatchTouchEventSuper(e);
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                underTouch = true;
                pulling = false;
                childrenCancelled = false;
                downX = e.getX();
                downY = e.getY();
                lastY = downY;
                // A finger stops a running close and holds the content where it is.
                stopScroll();
                // Children always see the down. Returning true keeps the rest of the gesture here
                // even when no child took it.
                dispatchTouchEventSuper(e);
                return true;
            case MotionEvent.ACTION_MOVE:
                // lastY advances even on moves inside the slop, so the pull starts from the delta
                // of the first move past it. Example: down at 100 and slop 8. A move to 105 is
                // passed on; a move to 112 (total 12) pulls with dy 7, giving 7 / 1.7 ≈ 4.1, so 4
                // px.
                float dy = e.getY() - lastY;
                lastY = e.getY();
                if (!pulling) {
                    float totalY = Math.abs(e.getY() - downY);
                    // Short or mostly sideways moves stay with the children.
                    if (totalY < touchSlop || Math.abs(e.getX() - downX) > totalY) {
                        return dispatchTouchEventSuper(e);
                    }
                }
                boolean moveDown = dy > 0;
                boolean awayFromTop = indicator.hasLeftStartPosition();
                // A downward move at the top pulls only when the handler allows it, and never with
                // no handler. Upward moves at the top go to the children.
                if (moveDown && !awayFromTop
                        && (ptrHandler == null || !ptrHandler.checkCanRefresh(this, contentView, headerView))) {
                    return dispatchTouchEventSuper(e);
                }
                // Once the content is off the top, moves both ways are taken; upward ones push it
                // back.
                if (moveDown || awayFromTop) {
                    pulling = true;
                    if (!childrenCancelled) {
                        // Sent once per pull, so children drop any press or scroll begun before
                        // the pull took over.
                        sendEventToChildren(e, MotionEvent.ACTION_CANCEL);
                        childrenCancelled = true;
                    }
                    movePos(dy / RESISTANCE);
                    // Back at the top, the rest of the gesture goes to the children again.
                    if (indicator.isInStartPosition()) {
                        // A fresh down lets the children take over from here, for example to
                        // scroll a list up.
                        sendEventToChildren(e, MotionEvent.ACTION_DOWN);
                        childrenCancelled = false;
                    }
                    return true;
                }
                return dispatchTouchEventSuper(e);
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                underTouch = false;
                if (indicator.hasLeftStartPosition()) {
                    onRelease();
                    // A tap that only stopped a running close never cancelled the children. They
                    // still get the up and can see a click.
                    if (childrenCancelled) {
                        return true;
                    }
                }
                return dispatchTouchEventSuper(e);
        }
        return dispatchTouchEventSuper(e);
    }

    private void sendEventToChildren(MotionEvent e, int action) {
        // The action is changed on a copy, so the original event is left as it was.
        MotionEvent copy = MotionEvent.obtain(e);
        copy.setAction(action);
        dispatchTouchEventSuper(copy);
        copy.recycle();
    }

    /**
     * A release past the refresh offset starts the refresh and keeps the header showing; any other
     * release closes it.
     */
    private void onRelease() {
        // Only PREPARE can start a refresh, so a release during LOADING or COMPLETE never starts a
        // second one.
        if (status == PTR_STATUS_PREPARE && indicator.getCurrentPos() >= getOffsetToRefresh()) {
            status = PTR_STATUS_LOADING;
            uiHandlers.onUIRefreshBegin(this);
            if (ptrHandler != null) {
                ptrHandler.onRefreshBegin(this);
            }
        }
        if (status == PTR_STATUS_LOADING) {
            // A loading header pulled further shrinks back to its own height; one released lower
            // stays where it is.
            if (indicator.getCurrentPos() > headerHeight) {
                moveTo(headerHeight, DURATION_TO_CLOSE);
            }
        } else {
            // Also covers a refresh completed from inside onRefreshBegin.
            moveTo(0, status == PTR_STATUS_COMPLETE ? DURATION_TO_CLOSE_HEADER : DURATION_TO_CLOSE);
        }
    }

    private void movePos(float delta) {
        // exactPos keeps the fraction so small moves add up. Three moves of 1 px give 0.59, 1.18
        // and 1.76, so the offsets are 0, 1 and 1 instead of 0 each time. Negative results clamp
        // to 0.
        float to = exactPos + delta;
        if (to < 0) {
            to = 0;
        }
        exactPos = to;
        updatePos((int) to);
    }

    private void updatePos(int to) {
        int change = to - indicator.getCurrentPos();
        // Sub-pixel steps change nothing on screen, so no handler is called.
        if (change == 0) {
            return;
        }
        indicator.setCurrentPos(to);
        // Leaving the top starts a pull.
        if (status == PTR_STATUS_INIT && indicator.getLastPos() == 0 && to > 0) {
            status = PTR_STATUS_PREPARE;
            uiHandlers.onUIRefreshPrepare(this);
        }
        // Offsetting moves the views without a layout pass.
        headerView.offsetTopAndBottom(change);
        contentView.offsetTopAndBottom(change);
        invalidate();
        uiHandlers.onUIPositionChange(this, underTouch, status, indicator);
        // LOADING is kept even at 0, so a refresh outlives the user pushing the header away.
        if (indicator.isInStartPosition() && (status == PTR_STATUS_PREPARE || status == PTR_STATUS_COMPLETE)) {
            status = PTR_STATUS_INIT;
            uiHandlers.onUIReset(this);
        }
    }

    private void moveTo(int to, int duration) {
        // Stopping first means two animators never drive the offset at once. It also resyncs
        // exactPos.
        stopScroll();
        if (indicator.getCurrentPos() == to) {
            return;
        }
        // ofInt yields whole pixels. Each value reaches updatePos through onAnimationUpdate.
        scrollAnimator = ValueAnimator.ofInt(indicator.getCurrentPos(), to);
        scrollAnimator.setDuration(duration);
        scrollAnimator.addUpdateListener(this);
        scrollAnimator.start();
    }

    private void stopScroll() {
        if (scrollAnimator != null) {
            // Listeners go first, so nothing from this animator reaches updatePos after it is
            // dropped.
            scrollAnimator.removeAllUpdateListeners();
            scrollAnimator.cancel();
            scrollAnimator = null;
        }
        // A drag that follows starts from the offset on screen, without a leftover fraction.
        exactPos = indicator.getCurrentPos();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int to = (Integer) animation.getAnimatedValue();
        exactPos = to;
        updatePos(to);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // If no child exists yet, onMeasure tries again.
        findContentView();
    }

    /**
     * The content is the last child that is not the header.
     */
    private void findContentView() {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child != headerView) {
                contentView = child;
                return;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (contentView == null) {
            findContentView();
        }
        int width = 0;
        int height = 0;
        if (headerView != null) {
            measureChildWithMargins(headerView, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) headerView.getLayoutParams();
            headerHeight = headerView.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
        }
        if (contentView != null) {
            measureChildWithMargins(contentView, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) contentView.getLayoutParams();
            width = contentView.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            height = contentView.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
        }
        // The size comes from the content alone; the header sits above the top edge and adds
        // nothing.
        width += getPaddingLeft() + getPaddingRight();
        height += getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int offset = indicator.getCurrentPos();
        if (headerView != null) {
            MarginLayoutParams lp = (MarginLayoutParams) headerView.getLayoutParams();
            int left = getPaddingLeft() + lp.leftMargin;
            // At offset 0 the header lies just above the top edge. Example: with a 100 px header
            // and offset 60, its top is at -40 plus padding and margin.
            int top = getPaddingTop() + lp.topMargin + offset - headerHeight;
            headerView.layout(left, top, left + headerView.getMeasuredWidth(), top + headerView.getMeasuredHeight());
        }
        if (contentView != null) {
            MarginLayoutParams lp = (MarginLayoutParams) contentView.getLayoutParams();
            int left = getPaddingLeft() + lp.leftMargin;
            int top = getPaddingTop() + lp.topMargin + offset;
            contentView.layout(left, top, left + contentView.getMeasuredWidth(), top + contentView.getMeasuredHeight());
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the animator so it does not keep moving views that left the window.
        stopScroll();
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Measuring and layout cast every child's params to MarginLayoutParams.
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }
}

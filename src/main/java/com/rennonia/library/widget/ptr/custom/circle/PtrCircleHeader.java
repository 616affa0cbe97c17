/*
 * Pull-to-refresh header that shows a progress arc, an arrow, a loading view and a text message,
 * switching among them from the frame's UI callbacks. Pulling under touch draws the arc in
 * proportion to the distance pulled. Crossing the refresh offset changes only the message to the
 * release text. Refreshing hides the arc and arrow in favour of the loading view, and completion
 * keeps the loading view with the complete message.
 */
package com.rennonia.library.widget.ptr.custom.circle;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennonia.R;
import com.rennonia.library.widget.ptr.PtrFrameLayout;
import com.rennonia.library.widget.ptr.PtrIndicator;
import com.rennonia.library.widget.ptr.PtrUiHandler;

public class PtrCircleHeader extends LinearLayout implements PtrUiHandler {

    private ImageView arrowView;
    private View loadingView;
    private TextView messageView;
    private DrawCircle drawCircle;

    public PtrCircleHeader(Context context) {
        this(context, null);
    }

    public PtrCircleHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PtrCircleHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Each view found in the inflated layout must be of the type it is cast to, or the cast throws
     * ClassCastException.
     */
    private void init(Context context) {
        View root = LayoutInflater.from(context).inflate(R.layout.header_circle, this);
        drawCircle = (DrawCircle) root.findViewById(R.id.draw_circle);
        arrowView = (ImageView) root.findViewById(R.id.iv_arrow);
        loadingView = root.findViewById(R.id.iv_loading);
        messageView = (TextView) root.findViewById(R.id.tvMsg);
    }

    /**
     * Resets the views when the UI is reset.
     */
    @Override
    public void onUIReset(PtrFrameLayout frame) {
        resetState();
    }

    /**
     * Only the arrow animation and the loading view are reset here; the arc, message and arrow
     * come back with the next showPullProgress from onUIRefreshPrepare.
     */
    private void resetState() {
        clearArrowAnimation();
        loadingView.setVisibility(INVISIBLE);
    }

    private void clearArrowAnimation() {
        arrowView.clearAnimation();
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        showPullProgress(0);
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        showRefreshing();
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        showComplete();
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator mPtrIndicator) {
        // Example with an offset of 120: currentPos 30 under touch with status 2 sets the arc to
        // 0.25, which DrawCircle draws as 82.5 degrees. Moving from 110 to 125 switches to the
        // release text, and moving from 130 back to 120 restores the pull-down text.
        int mOffsetToRefresh = frame.getOffsetToRefresh();
        int currentPos = mPtrIndicator.getCurrentPos();

        int lastPos = mPtrIndicator.getLastPos();

        if (currentPos < mOffsetToRefresh) {
            // pull not enough
            if (isUnderTouch && status == 2) {
                // under touch
                showPullProgress(1f * currentPos / mOffsetToRefresh);
            }
        }

        if (lastPos < mOffsetToRefresh && currentPos >= mOffsetToRefresh) {//reach release point
            if (isUnderTouch && status == 2) {
                showRelease(frame);
            }
        } else if (lastPos > mOffsetToRefresh && currentPos <= mOffsetToRefresh) {//back from release point
            if (isUnderTouch && status == 2) {
                showPullDown();
            }
        }
    }

    private void showPullProgress(float percent) {
        drawCircle.setVisibility(VISIBLE);
        loadingView.setVisibility(INVISIBLE);
        updateProgress(percent);
        messageView.setText(getResources().getString(R.string.cube_ptr_pull_down_to_refresh));
        arrowView.setVisibility(VISIBLE);
        arrowView.setImageResource(R.drawable.d_arrow);
    }

    private void showRelease(PtrFrameLayout frame) {
        // A move across the offset during an ongoing refresh leaves the refreshing text in place.
        if (frame.isRefreshing()) {
            return;
        }
        messageView.setText(getResources().getString(R.string.cube_ptr_release_to_refresh));

    }

    private void showRefreshing() {
        arrowView.clearAnimation();
        arrowView.setVisibility(INVISIBLE);
        drawCircle.setVisibility(INVISIBLE);
        loadingView.setVisibility(VISIBLE);
        messageView.setText(R.string.cube_ptr_refreshing);
    }

    private void showComplete() {
        drawCircle.setVisibility(INVISIBLE);
        loadingView.setVisibility(VISIBLE);
        messageView.setText(getResources().getString(R.string.cube_ptr_refresh_complete));
        arrowView.setVisibility(INVISIBLE);
    }

    /**
     * Restores the arc and the pull-down text without changing progress; the next under-touch move
     * below the offset updates the arc.
     */
    private void showPullDown() {
        drawCircle.setVisibility(VISIBLE);
        loadingView.setVisibility(INVISIBLE);
        messageView.setText(getResources().getString(R.string.cube_ptr_pull_down_to_refresh));
    }

    private void updateProgress(float percent) {
        drawCircle.setProgress(percent);
    }

    /**
     * Only defers to the superclass; this header runs no animation that would need stopping on
     * detach.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

}

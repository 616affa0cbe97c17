package com.rennonia.library.widget.ptr;

/**
 * Receives the pull-to-refresh state changes of a PtrFrameLayout, such as a header that draws the
 * pull progress. The status byte is one of the PtrFrameLayout.PTR_STATUS_* values.
 */
public interface PtrUiHandler {

    /**
     * The content is back at the top and the frame is idle again.
     */
    void onUIReset(PtrFrameLayout frame);

    /**
     * The content has just left the top: a pull is starting.
     */
    void onUIRefreshPrepare(PtrFrameLayout frame);

    /**
     * The pull was released past the refresh offset and the refresh starts.
     */
    void onUIRefreshBegin(PtrFrameLayout frame);

    /**
     * refreshComplete() was called; the header closes after this.
     */
    void onUIRefreshComplete(PtrFrameLayout frame);

    void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator);
}

package com.rennonia.library.widget.ptr;

/**
 * Where the content of a PtrFrameLayout stands: its offset from the top in pixels now and before
 * the last move. 0 is the resting position.
 */
public class PtrIndicator {

    private int currentPos = 0;
    private int lastPos = 0;

    public int getCurrentPos() {
        return currentPos;
    }

    public int getLastPos() {
        return lastPos;
    }

    void setCurrentPos(int pos) {
        lastPos = currentPos;
        currentPos = pos;
    }

    boolean isInStartPosition() {
        return currentPos == 0;
    }

    boolean hasLeftStartPosition() {
        return currentPos > 0;
    }
}

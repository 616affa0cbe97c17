/*
 * Guards run() with an idle/running/done state, so repeated starts run it at most once until
 * reset, and finish fires a stored callback.
 */
package com.rennonia.library.widget.ptr;

public abstract class StatefulRunnable implements Runnable {
    private static final byte STATE_IDLE = 0;
    private static final byte STATE_RUNNING = 1;
    private static final byte STATE_DONE = 2;

    private byte state = STATE_IDLE;

    private Runnable callback;

    public void start() {
        startWithCallback(null);
    }

    public void startWithCallback(Runnable callback) {
        // A null argument keeps any callback set earlier.
        if (callback != null) {
            this.callback = callback;
        }
        switch (state) {
            case STATE_IDLE: {
                state = STATE_RUNNING;
                run();
                break;
            }
            case STATE_RUNNING: {
            }
            break;
            // Starting a finished task does not rerun it; it replays the callback at once through
            // finish.
            case STATE_DONE: {
                finish();
            }
            break;
        }
    }

    public void reset() {
        state = STATE_IDLE;
    }

    public void finish() {
        if (callback != null) {
            callback.run();
        }
        state = STATE_DONE;
    }

    public void setCallback(Runnable runnable) {
        this.callback = runnable;
    }
}

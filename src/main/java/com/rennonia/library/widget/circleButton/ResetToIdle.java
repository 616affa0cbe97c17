package com.rennonia.library.widget.circleButton;

/**
 * Puts the button back to idle once its error has shown.
 */
class ResetToIdle implements Runnable {
    final CircularProgressButton button;

    ResetToIdle(CircularProgressButton button) {
        this.button = button;
    }

    @Override
    public void run() {
        button.setProgress(CircularProgressButton.IDLE_STATE_PROGRESS);
    }
}

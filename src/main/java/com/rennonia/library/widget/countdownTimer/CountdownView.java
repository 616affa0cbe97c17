package com.rennonia.library.widget.countdownTimer;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Shows the time left as HH:MM:SS, ticking once a second, and tells its listener when it reaches
 * zero. Hours are not folded into days, so 30 hours show as 30:00:00.
 */
public class CountdownView extends TextView {

    private CountDownTimer timer;
    private OnCountdownEndListener endListener;

    public interface OnCountdownEndListener {
        void onFinish(CountdownView countdownView);
    }

    public CountdownView(Context context) {
        this(context, null);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCountdownEndListener(OnCountdownEndListener listener) {
        endListener = listener;
    }

    /**
     * Starts counting down from the given time, replacing any running countdown. A time of zero or
     * less does nothing.
     */
    public void start(long millis) {
        stop();
        if (millis <= 0) {
            return;
        }
        showTime(millis);
        timer = new Ticker(this, millis);
        timer.start();
    }

    /**
     * Cancels the countdown without telling the listener.
     */
    public void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    void showTime(long millis) {
        long seconds = (millis + 999) / 1000;
        setText(TimeFormatter.padTwoDigits((int) (seconds / 3600)) + ":"
                + TimeFormatter.padTwoDigits((int) (seconds % 3600 / 60)) + ":"
                + TimeFormatter.padTwoDigits((int) (seconds % 60)));
    }

    void onEnd() {
        timer = null;
        showTime(0);
        if (endListener != null) {
            endListener.onFinish(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stop();
    }

    /**
     * Drives the view once a second.
     */
    static class Ticker extends CountDownTimer {
        private final CountdownView view;

        Ticker(CountdownView view, long millis) {
            super(millis, 1000);
            this.view = view;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            view.showTime(millisUntilFinished);
        }

        @Override
        public void onFinish() {
            view.onEnd();
        }
    }
}

package com.rennonia.library.widget.riseText;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * A TextView that counts from one number to another. While running it shows two decimals; at the
 * end it shows String.valueOf(to), so callers can compare the text with the float they set.
 */
public class RiseNumberTextView extends TextView implements ValueAnimator.AnimatorUpdateListener {

    private static final long DEFAULT_DURATION = 1000;

    private float fromNumber;
    private float toNumber;
    private long duration = DEFAULT_DURATION;
    private ValueAnimator animator;

    public RiseNumberTextView(Context context) {
        this(context, null);
    }

    public RiseNumberTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNumberRange(float from, float to) {
        fromNumber = from;
        toNumber = to;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void start() {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(fromNumber, toNumber);
        animator.setDuration(duration);
        animator.addUpdateListener(this);
        animator.start();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (animation.getAnimatedFraction() >= 1f) {
            setText(String.valueOf(toNumber));
        } else {
            setText(String.format(Locale.US, "%.2f", (Float) animation.getAnimatedValue()));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A cancelled count still shows its final number.
        if (animator != null && animator.isRunning()) {
            animator.cancel();
            setText(String.valueOf(toNumber));
        }
    }
}

package com.rennonia.library.widget.circleButton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A button that shows its progress instead of its text. setProgress picks the state: 0 idle (the
 * text), 1..99 progress (a spinning or filling arc), 100 complete (a tick) and -1 error (a cross).
 * The state listener hears each change of state; an error returns to idle after a short pause, so
 * the listener's onIdle also follows an error.
 */
public class CircularProgressButton extends Button {

    public static final int IDLE_STATE_PROGRESS = 0;
    public static final int ERROR_STATE_PROGRESS = -1;
    public static final int SUCCESS_STATE_PROGRESS = 100;

    private static final int STATE_IDLE = 0;
    private static final int STATE_PROGRESS = 1;
    private static final int STATE_COMPLETE = 2;
    private static final int STATE_ERROR = 3;

    // How long the error cross shows before the button goes back to idle.
    private static final long ERROR_DURATION = 1000;
    private static final long SPIN_FRAME = 16;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();
    private final Runnable resetToIdle = new ResetToIdle(this);
    private int progress = IDLE_STATE_PROGRESS;
    private int state = STATE_IDLE;
    private boolean indeterminateProgressMode;
    private float spinAngle;
    private StateChangeListener stateListener;

    /**
     * Told when the button enters the idle, complete or progress state.
     */
    public interface StateChangeListener {
        void onIdle();

        void onComplete();

        void onProgressStart();
    }

    public CircularProgressButton(Context context) {
        this(context, null);
    }

    public CircularProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    public void setCpbStateListener(StateChangeListener listener) {
        stateListener = listener;
    }

    /**
     * In indeterminate mode the progress arc spins; otherwise it fills with the progress value.
     */
    public void setIndeterminateProgressMode(boolean indeterminate) {
        indeterminateProgressMode = indeterminate;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        removeCallbacks(resetToIdle);
        int newState;
        if (progress == IDLE_STATE_PROGRESS) {
            newState = STATE_IDLE;
        } else if (progress == ERROR_STATE_PROGRESS) {
            newState = STATE_ERROR;
        } else if (progress >= SUCCESS_STATE_PROGRESS) {
            newState = STATE_COMPLETE;
        } else {
            newState = STATE_PROGRESS;
        }
        invalidate();
        if (newState == state) {
            if (state == STATE_ERROR) {
                postDelayed(resetToIdle, ERROR_DURATION);
            }
            return;
        }
        state = newState;
        switch (state) {
            case STATE_IDLE:
                if (stateListener != null) {
                    stateListener.onIdle();
                }
                break;
            case STATE_PROGRESS:
                if (stateListener != null) {
                    stateListener.onProgressStart();
                }
                break;
            case STATE_COMPLETE:
                if (stateListener != null) {
                    stateListener.onComplete();
                }
                break;
            case STATE_ERROR:
                postDelayed(resetToIdle, ERROR_DURATION);
                break;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(resetToIdle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (state == STATE_IDLE) {
            super.onDraw(canvas);
            return;
        }
        // The background is already drawn; the mark replaces the text.
        paint.setColor(getCurrentTextColor());
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float r = Math.min(getWidth(), getHeight()) / 4f;
        switch (state) {
            case STATE_PROGRESS:
                arcRect.set(cx - r, cy - r, cx + r, cy + r);
                if (indeterminateProgressMode) {
                    canvas.drawArc(arcRect, spinAngle, 270, false, paint);
                    spinAngle = (spinAngle + 10) % 360;
                    postInvalidateDelayed(SPIN_FRAME);
                } else {
                    canvas.drawArc(arcRect, -90, 360f * progress / SUCCESS_STATE_PROGRESS, false, paint);
                }
                break;
            case STATE_COMPLETE:
                canvas.drawLine(cx - r, cy, cx - r / 3, cy + r * 2 / 3, paint);
                canvas.drawLine(cx - r / 3, cy + r * 2 / 3, cx + r, cy - r * 2 / 3, paint);
                break;
            case STATE_ERROR:
                canvas.drawLine(cx - r * 2 / 3, cy - r * 2 / 3, cx + r * 2 / 3, cy + r * 2 / 3, paint);
                canvas.drawLine(cx + r * 2 / 3, cy - r * 2 / 3, cx - r * 2 / 3, cy + r * 2 / 3, paint);
                break;
        }
    }
}

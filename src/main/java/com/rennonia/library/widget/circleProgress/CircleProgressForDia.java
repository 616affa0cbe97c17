/*
 * setCurrentState, startLoading and stopLoading only change fields and request a redraw, and
 * onDraw decides from those fields what to paint. While spinning is set, each draw paints the arc,
 * advances its angle and posts the next frame, so the animation is a loop of redraws. stopLoading,
 * or detaching from the window, clears the flag, and the loop ends at the next draw.
 */
package com.rennonia.library.widget.circleProgress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A round state mark for dialogs. State 1 is loading, an arc that spins while started; state 2
 * is success (a tick), 3 failure (a cross) and 4 a notice (an exclamation mark), each drawn inside
 * a full circle once loading stops.
 */
public class CircleProgressForDia extends View {

    public static final int STATE_LOADING = 1;
    public static final int STATE_SUCCESS = 2;
    public static final int STATE_FAIL = 3;
    public static final int STATE_WARNING = 4;

    /**
     * Delay between spin frames, about 60 frames a second.
     */
    private static final long FRAME = 16;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int currentState = STATE_LOADING;
    private boolean spinning;
    private float angle;

    public CircleProgressForDia(Context context) {
        this(context, null);
    }

    public CircleProgressForDia(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        paint.setColor(Color.WHITE);
    }

    public void setCurrentState(int state) {
        currentState = state;
        invalidate();
    }

    public void startLoading() {
        spinning = true;
        invalidate();
    }

    public void stopLoading() {
        spinning = false;
        invalidate();
    }

    /**
     * Same as startLoading.
     */
    public void startAnim() {
        startLoading();
    }

    /**
     * Same as stopLoading.
     */
    public void stopAnim() {
        stopLoading();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        spinning = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = paint.getStrokeWidth();
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The stroke width is subtracted so that the outer circle's line stays inside the view. A
        // view too small for that draws nothing.
        float r = Math.min(getWidth(), getHeight()) / 2f - stroke;
        if (r <= 0) {
            return;
        }
        rect.set(cx - r, cy - r, cx + r, cy + r);
        // While spinning, the arc shows in any state. The loading state shows a still arc when not
        // spinning.
        if (currentState == STATE_LOADING || spinning) {
            canvas.drawArc(rect, angle, 270, false, paint);
            if (spinning) {
                // Each frame turns the 270-degree arc by 10 degrees, which is one full turn every
                // 36 frames.
                angle = (angle + 10) % 360;
                postInvalidateDelayed(FRAME);
            }
            return;
        }
        canvas.drawCircle(cx, cy, r, paint);
        // The marks fit in half the radius, so for r = 30 the tick spans cx - 15 to cx + 15.
        float m = r / 2;
        switch (currentState) {
            case STATE_SUCCESS:
                canvas.drawLine(cx - m, cy, cx - m / 3, cy + m * 2 / 3, paint);
                canvas.drawLine(cx - m / 3, cy + m * 2 / 3, cx + m, cy - m * 2 / 3, paint);
                break;
            case STATE_FAIL:
                canvas.drawLine(cx - m, cy - m, cx + m, cy + m, paint);
                canvas.drawLine(cx + m, cy - m, cx - m, cy + m, paint);
                break;
            case STATE_WARNING:
                canvas.drawLine(cx, cy - m, cx, cy + m / 3, paint);
                // With the round cap and the stroke width, this point is drawn as a dot below the
                // line.
                canvas.drawPoint(cx, cy + m * 4 / 5, paint);
                break;
        }
    }
}

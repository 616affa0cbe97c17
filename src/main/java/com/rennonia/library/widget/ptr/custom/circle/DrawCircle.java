/*
 * Draws an unfilled arc whose sweep follows a progress value set from outside; each setProgress
 * call invalidates the view so it redraws.
 */
package com.rennonia.library.widget.ptr.custom.circle;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 按进度绘制圆弧
 */
public class DrawCircle extends View {

    private RectF arcBounds = new RectF();
    private Paint paint;
    private int strokeWidth = 2;
    private float progress = 0.0f;

    public DrawCircle(Context context) {
        super(context);
        initPaint();
    }

    public DrawCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public DrawCircle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.parseColor("#999999"));
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setProgress(float progress){
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // The arc needs a square box, so the shorter side is used and the square sits in the
        // top-left corner.
        if (width != height) {
            int min = Math.min(width, height);
            width = height = min;
        }

        // Insetting by half the stroke keeps it inside the view; with strokeWidth 2, the integer
        // division gives 1.
        arcBounds.left = strokeWidth / 2;
        arcBounds.top = strokeWidth / 2;
        arcBounds.right = width - strokeWidth / 2;
        arcBounds.bottom = height - strokeWidth / 2;

        // Starts just above the 3 o'clock position and sweeps clockwise by 330 × progress: 0.5
        // draws 165 degrees, 1 leaves a 30-degree gap, and progress is not clamped.
        canvas.drawArc(arcBounds, -20, 330*progress, false, paint);
    }
}

/*
 * setPro clamps and stores a percentage, then requests a redraw. onDraw paints the track across
 * the padded area, then the fill over the left share given by the percentage, and then the label
 * centred by its font metrics. The height comes from the text size and the width from the parent's
 * measure spec.
 */
package com.rennonia.library.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Horizontal download progress bar: a rounded grey track filled from the left up to the
 * percentage given to setPro, with the percentage written in the middle.
 */
public class PBView extends View {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int pro;

    public PBView(Context context) {
        this(context, null);
    }

    public PBView(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setColor(Color.parseColor("#e5e5e5"));
        fillPaint.setColor(Color.parseColor("#f34b4a"));
        textPaint.setColor(Color.parseColor("#333333"));
        textPaint.setTextAlign(Paint.Align.CENTER);
        // 12 sp, so the label follows the user's font size setting.
        textPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    /**
     * @param pro percentage, held to 0..100
     */
    public void setPro(int pro) {
        this.pro = Math.max(0, Math.min(100, pro));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The bar is 1.6 times the text size tall, so the label fits inside it.
        int height = (int) (textPaint.getTextSize() * 1.6f) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        // A corner radius of half the height gives fully round ends.
        float corner = (bottom - top) / 2;
        rect.set(left, top, right, bottom);
        canvas.drawRoundRect(rect, corner, corner, trackPaint);
        // At 0 the fill would have no width, so it is not drawn.
        if (pro > 0) {
            // At 25 on a track that starts at 10 and is 200 px wide, the fill ends at 10 + 50 =
            // 60.
            rect.set(left, top, left + (right - left) * pro / 100f, bottom);
            canvas.drawRoundRect(rect, corner, corner, fillPaint);
        }
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Ascent is negative and descent positive, so subtracting their mean puts the middle of
        // the glyphs on the bar's centre line.
        float baseline = (top + bottom) / 2 - (fm.ascent + fm.descent) / 2;
        canvas.drawText(pro + "%", (left + right) / 2, baseline, textPaint);
    }
}

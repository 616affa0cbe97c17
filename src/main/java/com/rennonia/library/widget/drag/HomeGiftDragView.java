package com.rennonia.library.widget.drag;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

/**
 * The home screen's floating gift icon. Children given by the layout are shown as they are; with
 * none it draws a small gift box itself.
 */
public class HomeGiftDragView extends SuperDragView {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final int defaultSize;

    public HomeGiftDragView(Context context, AttributeSet attrs) {
        super(context, attrs);
        defaultSize = (int) (56 * getResources().getDisplayMetrics().density);
        setWillNotDraw(false);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (getChildCount() > 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            setMeasuredDimension(resolveSize(defaultSize, widthMeasureSpec), resolveSize(defaultSize, heightMeasureSpec));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getChildCount() > 0) {
            return;
        }
        float w = getWidth();
        float h = getHeight();
        // A red box under a wider lid, crossed by a gold ribbon.
        paint.setColor(Color.parseColor("#f34b4a"));
        rect.set(w * 0.18f, h * 0.42f, w * 0.82f, h * 0.9f);
        canvas.drawRoundRect(rect, w * 0.05f, w * 0.05f, paint);
        rect.set(w * 0.1f, h * 0.26f, w * 0.9f, h * 0.44f);
        canvas.drawRoundRect(rect, w * 0.05f, w * 0.05f, paint);
        paint.setColor(Color.parseColor("#ffd24d"));
        canvas.drawRect(w * 0.44f, h * 0.26f, w * 0.56f, h * 0.9f, paint);
        canvas.drawCircle(w * 0.38f, h * 0.18f, w * 0.1f, paint);
        canvas.drawCircle(w * 0.62f, h * 0.18f, w * 0.1f, paint);
    }
}

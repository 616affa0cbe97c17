package com.rennonia.library.util.ui;

import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/**
 * 加粗并着色
 * Bold text in the given colour (a colour value, not a resource id).
 */
public class BoldForegroundColorSpan extends MetricAffectingSpan {

    private final int color;

    public BoldForegroundColorSpan(int color) {
        this.color = color;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setFakeBoldText(true);
        ds.setColor(color);
    }

    @Override
    public void updateMeasureState(TextPaint ds) {
        ds.setFakeBoldText(true);
    }
}

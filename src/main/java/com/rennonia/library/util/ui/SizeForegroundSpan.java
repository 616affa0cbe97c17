package com.rennonia.library.util.ui;

import android.text.TextPaint;
import android.text.style.AbsoluteSizeSpan;

/**
 * 字号与颜色
 * Text size (in dp when dip is true, else pixels) and text colour in one span.
 */
public class SizeForegroundSpan extends AbsoluteSizeSpan {

    private final int color;

    public SizeForegroundSpan(int size, boolean dip, int color) {
        super(size, dip);
        this.color = color;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(color);
    }
}

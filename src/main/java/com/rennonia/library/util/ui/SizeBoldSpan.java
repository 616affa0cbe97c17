package com.rennonia.library.util.ui;

import android.text.TextPaint;
import android.text.style.AbsoluteSizeSpan;

/**
 * 字号加粗
 * Text size (in dp when dip is true, else pixels) in bold.
 */
public class SizeBoldSpan extends AbsoluteSizeSpan {

    public SizeBoldSpan(int size, boolean dip) {
        super(size, dip);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setFakeBoldText(true);
    }

    @Override
    public void updateMeasureState(TextPaint ds) {
        super.updateMeasureState(ds);
        ds.setFakeBoldText(true);
    }
}

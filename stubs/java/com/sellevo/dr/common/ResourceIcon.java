// Stand-in for the dianru SDK's built-in images (com.sellevo.dr.common), which is not served.
// SWITCH_EXPLAIN shows the user which switch to turn on: a switch in its "on" state, drawn for a
// 64x32dp box (green rounded track, white knob at the right end).
package com.sellevo.dr.common;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;

public enum ResourceIcon {
    SWITCH_EXPLAIN;

    public Drawable getDrawable(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        GradientDrawable track = new GradientDrawable();
        track.setCornerRadius(16 * density);
        track.setColor(Color.parseColor("#4CD964"));
        GradientDrawable knob = new GradientDrawable();
        knob.setShape(GradientDrawable.OVAL);
        knob.setColor(Color.WHITE);
        LayerDrawable icon = new LayerDrawable(new Drawable[]{track, knob});
        int gap = (int) (2 * density + 0.5f);
        icon.setLayerInset(1, (int) (34 * density + 0.5f), gap, gap, gap);
        return icon;
    }
}

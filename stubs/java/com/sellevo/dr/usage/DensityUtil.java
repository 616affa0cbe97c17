// Stand-in for the dianru SDK's size helper (com.sellevo.dr.usage), which is not served: dp to
// pixels for the screen's density, rounded.
package com.sellevo.dr.usage;

import android.content.Context;

public class DensityUtil {
    public static int dp2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}

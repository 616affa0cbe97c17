// Stand-in for the dianru SDK's device facts (com.sellevo.dr.common), which is not served: the
// Android API level the app runs on.
package com.sellevo.dr.common;

import android.os.Build;

public class SystemInfo {
    public static int sdkInt = Build.VERSION.SDK_INT;
}

// Stand-in for the dianru SDK's logger (com.sellevo.dr.usage), which is not served: writes errors
// to the Android log.
package com.sellevo.dr.usage;

import android.util.Log;

public class Logger {
    private static final String TAG = "DRSdk";

    public static void error(String message) {
        Log.e(TAG, message);
    }
}

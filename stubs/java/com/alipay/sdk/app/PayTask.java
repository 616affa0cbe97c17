// Stand-in for the Alipay SDK's payment call (com.alipay.sdk.app), which is not served. There is
// no payment service behind it: every payment ends unpaid, answered at once as cancelled by the
// user (resultStatus 6001) in the SDK's result format. Nothing here can make it answer paid.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    public PayTask(Activity activity) {
    }

    /**
     * Blocking in the SDK, so callers run it on a worker thread. Here it returns at once.
     */
    public String pay(String orderInfo, boolean showLoading) {
        return "resultStatus={6001};memo={cancelled: no payment service};result={}";
    }
}

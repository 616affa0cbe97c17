// Stand-in for the datouniao offer-wall SDK's settings bean (com.datouniao.AdPublisher), which is
// not served: who the user is, the app's keys, and who hears of finished offers.
package com.datouniao.AdPublisher;

import android.content.Context;

public class AppConfig {
    String clientUserId;
    String appId;
    String secretKey;
    Context ctx;
    ReceiveNotifier receiveNotifier;

    public void setClientUserID(String clientUserId) {
        this.clientUserId = clientUserId;
    }

    public void setAppID(String appId) {
        this.appId = appId;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    public void setCtx(Context ctx) {
        this.ctx = ctx;
    }

    public void setReceiveNotifier(ReceiveNotifier receiveNotifier) {
        this.receiveNotifier = receiveNotifier;
    }
}

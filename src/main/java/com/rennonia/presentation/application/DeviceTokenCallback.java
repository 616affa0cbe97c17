/*
 * Receives the push-registration result and stores the device token in HB100Application's static
 * field. A failure is ignored, so the token keeps its previous value, which starts as "".
 */
package com.rennonia.presentation.application;

import com.umeng.message.IUmengRegisterCallback;

// 注册推送服务，每次调用register方法都会回调该接口
class DeviceTokenCallback implements IUmengRegisterCallback {

    final HB100Application application;

    DeviceTokenCallback(HB100Application application) {
        this.application = application;
    }

    @Override
    public void onSuccess(final String deviceToken) {
        // Written from the push SDK's callback, so HB100Application.getDeviceToken returns ""
        // until this has run.
        HB100Application.deviceToken = deviceToken;
    }

    @Override
    public void onFailure(String s, String s1) {

    }
}

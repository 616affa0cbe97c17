/*
 * Implements UMShareListener with empty result, error and cancel callbacks, so no share outcome
 * triggers any work here.
 */
package com.rennonia.library.util;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 友盟分享回调
 */
class UmengShareCallback implements UMShareListener {
    final ShareUtils shareUtils;
    UmengShareCallback(ShareUtils shareUtils) {
        this.shareUtils = shareUtils;
    }

    @Override
    public void onResult(SHARE_MEDIA shareMedia) {

    }

    @Override
    public void onError(SHARE_MEDIA shareMedia, Throwable throwable) {

    }

    @Override
    public void onCancel(SHARE_MEDIA shareMedia) {

    }
}

package com.rennonia.presentation.view.home.fragment;

import okhttp3.Request;
import android.util.Log;

import com.google.gson.Gson;
import com.rennonia.library.net.callback.NetCallback;
import com.rennonia.presentation.model.sharelist.ShareTypeCallback;

/**
 * Parses the share categories and has the owner build one page per category. Any other code, or
 * a failed request, leaves the tab without pages.
 */
class ShareTypeResponseHandler extends NetCallback {

    final ShareFragment owner;

    ShareTypeResponseHandler(ShareFragment shareFragment) {
        owner = shareFragment;
    }

    @Override
    public void onResponse(String response) {
        ShareTypeCallback typeCallback = new Gson().fromJson(response, ShareTypeCallback.class);
        if ("0".equals(typeCallback.getStatus().getCode()) && null != typeCallback.getData()) {
            owner.setupPages(typeCallback.getData());
        }
    }

    @Override
    public void onError(Request request, Exception e) {
        Log.e("ShareFragment", "share types error");
    }
}

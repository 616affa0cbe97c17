package com.rennonia.library.widget.diaolg;

import android.content.Context;
import android.graphics.Bitmap;

import com.rennonia.library.net.callback.BitmapCallback;
import com.rennonia.library.util.ShareUtils;
import com.rennonia.presentation.model.sharelist.ShareList;
import com.rennonia.library.widget.toast.SimpleToast;

import okhttp3.Request;

/**
 * Receives the article's picture and shares the article to WeChat as a web page with that picture
 * as its thumbnail, through the browser app chosen by the listener (uc1 and uc2 are the ids the
 * share goes out under).
 */
class UcImageLoadCallback extends BitmapCallback {
    /**
     * Shares to a WeChat chat.
     */
    UcImageLoadCallback(final OpenUcBrowserListener listener, final String uc1, final String uc2) {
        this(listener.context, listener.shareList, uc1, uc2, ShareUtils.TYPE_WECHAT_SESSION);
    }

    /**
     * @param type ShareUtils.TYPE_WECHAT_SESSION or TYPE_WECHAT_TIMELINE
     */
    UcImageLoadCallback(final Context context, final ShareList shareList, final String uc1, final String uc2, final int type) {
        this.context = context;
        this.shareList = shareList;
        this.uc1 = uc1;
        this.uc2 = uc2;
        this.type = type;
    }

    private final Context context;
    private final ShareList shareList;
    private final String uc1;
    private final String uc2;
    private final int type;

    @Override
    public void onResponse(Object response) {
        ShareUtils.shareWebpage(context, uc1, uc2, shareList.getTitle(), shareList.getSharecontent(),
                shareList.getShareurl(), type, (Bitmap) response);
    }

    @Override
    public void onError(Request request, Exception e) {
        SimpleToast.getInstance().show(context, "服务器异常！请稍后再试");
    }
}

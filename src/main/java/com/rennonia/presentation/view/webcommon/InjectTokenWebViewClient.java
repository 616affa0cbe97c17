/*
 * WebView client that forwards page start, page finish, error and url-override events to a
 * WebPageListener. It serves any request whose url contains the inject-token marker from the app's
 * assets as JavaScript. In listener mode every url load is reported to the listener and the
 * WebView is told the app handles it; with default loading the base client decides.
 */
package com.rennonia.presentation.view.webcommon;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.IOException;

public class InjectTokenWebViewClient extends WebViewClient {
    /**
     * False by default, so the listener sees url loads unless setUseDefaultLoading(true) is
     * called.
     */
    private boolean useDefaultLoading = false;
    private WebPageListener listener;
    private Context context;
    private static final String INJECT_TOKEN_PREFIX = "**inject_token**/";

    public InjectTokenWebViewClient(WebPageListener listener, Context context) {
        this.context = context;
        this.listener = listener;
    }

    public void setUseDefaultLoading(boolean useDefault) {
        this.useDefaultLoading = useDefault;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Starting at true means that in listener mode the WebView never loads the url itself; the
        // listener has to load it if that is wanted.
        boolean load = true;
        if (useDefaultLoading) {
            load = super.shouldOverrideUrlLoading(view, url);
        } else {
            listener.shouldOverrideUrl(view, url);
        }

        return load;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        listener.onPageFinished2(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        listener.onPageStarted2(view, url, favicon);
    }

    @SuppressLint("NewApi")
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        // The base result is kept when the url has no marker or the asset cannot be opened.
        WebResourceResponse response = super.shouldInterceptRequest(view, url);
        // Serve the part after the token marker from the app's assets as JavaScript
        if (url != null && url.contains(INJECT_TOKEN_PREFIX)) {
            int i = url.indexOf(INJECT_TOKEN_PREFIX);
            String subUrl = url.substring(i + INJECT_TOKEN_PREFIX.length(), url.length());
            try {
                // The opened asset stream becomes the response body, with a JavaScript MIME type.
                response = new WebResourceResponse("application/javascript", "UTF8", context.getAssets().open(subUrl));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return response;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        listener.onReceivedError2(view, errorCode, description, failingUrl);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Every SSL error cancels the load, so pages with certificate problems never show, and the
        // listener is not told.
        handler.cancel();
    }

    public interface WebPageListener {
        void shouldOverrideUrl(WebView view, String url);

        void onPageFinished2(WebView view, String url);

        void onPageStarted2(WebView view, String url, Bitmap favicon);

        void onReceivedError2(WebView view, int errorCode, String description, String failingUrl);
    }
}

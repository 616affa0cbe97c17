/*
 * Loads the intent's "url" extra into a WebView exactly as given, with no base prefix or signing,
 * under the title from the "title" extra. onInit finds the views and must run before the other
 * overrides, which set the web and chrome clients, configure WebSettings and load the page. Links
 * passed to shouldOverrideUrl are loaded here directly, and the back key walks the WebView history
 * before leaving. Offline state and load errors show bundled asset pages, and onDestroy releases
 * the WebView.
 */
package com.rennonia.presentation.view.detail;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.rennonia.R;
import com.rennonia.library.util.account.AccountUtil;
import com.rennonia.library.widget.diaolg.DialogUtil;
import com.rennonia.library.widget.ptr.custom.circle.PtrCircleFrameLayout;
import com.rennonia.presentation.application.HB100Application;
import com.rennonia.presentation.model.localevent.ClickBean;
import com.rennonia.presentation.view.base.BaseWebViewActivity;
import com.rennonia.presentation.view.webcommon.InjectTokenWebViewClient;
import com.rennonia.presentation.view.webcommon.ProgressWebChromeClient;


public class NoParamDetailActivity extends BaseWebViewActivity {
    String url;
    WebView webView;
    private RelativeLayout centerTitle;
    ProgressWebChromeClient chromeClient;
    /**
     * When true, onInit shows the title icon and onHide attaches the click listener to the center
     * title as well.
     */
    private boolean needTitleImg = false;
    private PtrCircleFrameLayout ptrLayout;
    private ProgressBar progressBar;
    private RelativeLayout contentLayout;
    private RelativeLayout leftBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        checkNetwork();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * 离线时提示并显示错误页面
     */
    private void checkNetwork() {

        String status = AccountUtil.getNetworkState(this);
        // Only the exact string "OFFLINE" triggers the no-network dialog, with
        // NoParamDetailBackClickListener, and the local error page.
        if ("OFFLINE".equals(status)) {

            DialogUtil.showNoNetworkDialog(this, new NoParamDetailBackClickListener(this));
            //加载错误页面
            webView.loadUrl("file:///android_asset/error.html");
        }
    }

    @Override
    public void onInit() {
        setGestureActive(true);
        String title = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");
        needTitleImg = getIntent().getBooleanExtra("needTitleImg", false);
        if (needTitleImg) {
            centerTitle = findView(R.id.rl_common_title_center);
            // titleIcon and, below, titleView are locals, so this activity keeps no reference to
            // them after onInit.
            ImageView titleIcon = findView(R.id.iv_common_title_bar_center);
            titleIcon.setVisibility(View.VISIBLE);
        }
        contentLayout = findView(R.id.rl_other_detail_content);
        webView = findView(R.id.wv_other_detail);
        leftBack = findView(R.id.rl_common_title_left);
        TextView titleView = findView(R.id.tv_common_title_bar_title);
        titleView.setText(title);
        progressBar = findView(R.id.loading_other_detail);
        ptrLayout = findView(R.id.ptr_other_detail);
        // refreshComplete in onPageFinished2 ends each pull-to-refresh.
        ptrLayout.setPtrHandler(new NoParamDetailRefreshListener(this));
    }

    @Override
    public void onShow() {
        InjectTokenWebViewClient client = new InjectTokenWebViewClient(this, this);
        webView.setWebViewClient(client);
    }

    @Override
    public void onHide() {
        BackClickListener backClickListener = new BackClickListener();
        leftBack.setOnClickListener(backClickListener);
        if (needTitleImg) {
            // The listener's switch only matches the back area, so a click on the center title
            // reaches no case and does nothing.
            centerTitle.setOnClickListener(backClickListener);
        }
    }

    @Override
    public void onReleaseView() {
        checkNetwork();
        // The url extra is loaded as is, so it must already be a complete URL.
        webView.loadUrl(url);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_other_detail;
    }

    @Override
    @SuppressLint("AddJavascriptInterface")
    public void onPageFinished2(WebView view, String url) {
        ptrLayout.refreshComplete();
        if (!ClickBean.getInstance().canClick()) {
            // A blocked ClickBean is reset by NoParamDetailClickResetTask, posted on the WebView
            // to run 200 ms after the page finishes.
            view.postDelayed(new NoParamDetailClickResetTask(this), 200);
        }
    }

    @Override
    public void onPageStarted2(WebView view, String url, Bitmap favicon) {

    }

    @Override
    public void shouldOverrideUrl(WebView view, String url) {
        Log.e("NoParamDetailActivity", "no params shouldOverride:" + url);
        // The clicked URL is loaded into this WebView, then connectivity is checked; when offline,
        // the error page load follows and replaces it.
        webView.loadUrl(url);
        checkNetwork();
    }

    @Override
    public void onReceivedError2(WebView view, int errorCode, String description, String failingUrl) {
        // Stops the failed load and blanks the view; connect failures and timeouts then show
        // serverDown.html and all other codes show error.html.
        view.stopLoading();
        view.loadUrl("about:blank");
        // 连接失败或超时时显示服务器故障页面
        if (errorCode == WebViewClient.ERROR_CONNECT || errorCode == WebViewClient.ERROR_TIMEOUT) {
            view.loadUrl("file:///android_asset/serverDown.html");
        } else {
            //加载错误页面
            view.loadUrl("file:///android_asset/error.html");
        }
    }

    @Override
    public void initWebChromeClient() {
        // Only progress reporting is attached; no done listener is set.
        chromeClient = new ProgressWebChromeClient(progressBar);
        webView.setWebChromeClient(chromeClient);
    }

    @Override
    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface", "NewApi"})
    public void onError2() {
        String ua = webView.getSettings().getUserAgentString();
        // Appends a space, the ua_app_name string and the version name to the default user agent.
        webView.getSettings().setUserAgentString(ua + " " + getString(R.string.ua_app_name) +
                AccountUtil.getVersionName(HB100Application.getApplication()));
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);

        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setAllowFileAccess(true);

        // 设置缓存
        webView.getSettings().setAppCacheEnabled(true);

        // 设置可以使用js
        webView.getSettings().setJavaScriptEnabled(true);
        // On API 16 and above, pages from file URLs may not read other files or other origins,
        // though direct file access stays enabled.
        if (Build.VERSION.SDK_INT >= 16) {
            webView.getSettings().setAllowFileAccessFromFileURLs(false);
            webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        }
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);

        // 允许加载图片
        webView.getSettings().setLoadsImagesAutomatically(true);
        // Images load automatically on every API level here, with no wait for the page to finish.
        webView.getSettings().setLoadsImagesAutomatically(true);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.getSettings().setGeolocationEnabled(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyWebView();
        System.gc();
    }

    /**
     * Clears history and disk cache, blanks the page, removes the WebView from contentLayout
     * before destroying it, and nulls the field so repeat calls do nothing.
     */
    private void destroyWebView() {
        if (webView != null) {
            webView.clearHistory();
            webView.clearCache(true);
            webView.loadUrl("about:blank");
            contentLayout.removeView(webView);
            webView.destroy();
            webView = null;
        }
    }

    @Override
    public void onBackPressed() {
        // Back first steps through WebView history; only when none is left does it finish with the
        // slide-right exit animation.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
            overridePendingTransition(0, R.anim.base_slide_right_out);
        }
    }

    private class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rl_common_title_left:
                    // Re-enables ClickBean clicks before finishing, so the flag is not left
                    // blocked after this screen closes.
                    ClickBean.getInstance().setCanClick(true);
                    finish();
                    overridePendingTransition(0, R.anim.base_slide_right_out);
                    break;
            }
        }
    }


}

/*
 * Hosts a WebView page whose title and URL come from the launching Intent, signing the URL with
 * the user through ApiRequests before each load, and swaps in bundled error pages when offline or
 * when a load fails. onError2 configures the WebView settings and exposes the JSInteraction bridge
 * as "android". initWebChromeClient ties page progress to the loading bar, and onShow installs the
 * token-injecting WebViewClient. When the override extra is set, pay navigations are intercepted:
 * checkout pages load with a Referer header, and the weixin pay scheme is handed to another app.
 * onResume then notifies the bridge and reloads the page.
 */
package com.rennonia.presentation.view.detail;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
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
import com.rennonia.library.util.AppState;
import com.rennonia.library.util.ApiRequests;
import com.rennonia.library.util.ApiUrls;
import com.rennonia.library.util.account.AccountUtil;
import com.rennonia.library.widget.diaolg.DialogUtil;
import com.rennonia.library.widget.toast.SimpleToast;
import com.rennonia.library.widget.ptr.custom.circle.PtrCircleFrameLayout;
import com.rennonia.presentation.application.HB100Application;
import com.rennonia.presentation.model.localevent.ClickBean;
import com.rennonia.presentation.usercache.UserManager;
import com.rennonia.presentation.view.base.BaseWebViewActivity;
import com.rennonia.presentation.view.webcommon.InjectTokenWebViewClient;
import com.rennonia.presentation.view.webcommon.JSInteraction;
import com.rennonia.presentation.view.webcommon.ProgressWebChromeClient;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

public class OtherDetailActivity extends BaseWebViewActivity {


    WebView webView;
    String url;
    ProgressWebChromeClient chromeClient;
    JSInteraction jsInteraction;
    /**
     * 是否处理URL
     */
    private boolean isOverride;
    private TextView titleText;
    private ProgressBar loadingBar;
    private RelativeLayout contentLayout;
    private RelativeLayout titleLeftLayout;
    private PtrCircleFrameLayout refreshLayout;
    private boolean needTitleImg = false;
    private RelativeLayout titleCenterLayout;
    /**
     * Set only after the pay scheme has been handed out successfully; onResume clears it and
     * reloads the signed URL once.
     */
    private boolean wxPayPending = false;
    /**
     * Raw map of extra request headers; it only ever holds the Referer entry added in onInit when
     * override is on, and is sent only with tenpay checkout loads.
     */
    private Map extraHeaders = new HashMap();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        checkNetwork();
        // The ao flag is raised together with wxPayPending when leaving for WeChat; it is cleared
        // before wxPaySuc is called, so a later resume does not repeat the call.
        if (AppState.isAo() && webView != null) {
            AppState.setAo(false);
            jsInteraction.wxPaySuc();
        }
        // Reloads the original Intent URL re-signed with the user, rather than whatever page the
        // WebView was last showing.
        if (wxPayPending) {
            wxPayPending = false;
            webView.loadUrl(ApiRequests.signUrlWithUser(this, url, ""));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private void checkNetwork() {
        // Matches only the literal "OFFLINE" state. In that case it both shows the no-network
        // dialog and replaces the page with the bundled error.html. It runs on each resume, before
        // the first load and on every intercepted navigation.
        if ("OFFLINE".equals(AccountUtil.getNetworkState(this))) {
            DialogUtil.showNoNetworkDialog(this, new OtherDetailClickListener(this));
            webView.loadUrl("file:///android_asset/error.html");
        }
    }


    @Override
    public void onInit() {
        setTranslucentStatus(true);
        String title = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");
        needTitleImg = getIntent().getBooleanExtra("needTitleImg", false);
        // Only the exact string "override" enables interception; a missing extra gives null and
        // leaves it off.
        isOverride = "override".equals(getIntent().getStringExtra("override"));
        if (isOverride) {
            extraHeaders.put("Referer", ApiUrls.baseUrl);
        }
        // titleCenterLayout is assigned only here, so onHide repeats the needTitleImg check before
        // touching it.
        if (needTitleImg) {
            //需要标题图片时显示标题图片
            titleCenterLayout = (RelativeLayout) findView(R.id.rl_common_title_center);
            ((ImageView) findView(R.id.iv_common_title_bar_center)).setVisibility(View.VISIBLE);
        }
        contentLayout = (RelativeLayout) findView(R.id.rl_other_detail_content);
        webView = (WebView) findView(R.id.wv_other_detail);
        titleLeftLayout = (RelativeLayout) findView(R.id.rl_common_title_left);
        titleText = (TextView) findView(R.id.tv_common_title_bar_title);
        titleText.setText(title);
        loadingBar = (ProgressBar) findView(R.id.loading_other_detail);
        refreshLayout = (PtrCircleFrameLayout) findView(R.id.ptr_other_detail);
        // Pull-to-refresh is handed to OtherDetailRefreshHandler; onPageFinished2 ends the refresh
        // indicator.
        refreshLayout.setPtrHandler(new OtherDetailRefreshHandler(this));
    }

    @Override
    public void onShow() {
        InjectTokenWebViewClient client = new InjectTokenWebViewClient(this, this);
        webView.setWebViewClient(client);
    }

    @Override
    public void onHide() {
        View.OnClickListener listener = new BackClickListener();
        titleLeftLayout.setOnClickListener(listener);
        if (needTitleImg) {
            titleCenterLayout.setOnClickListener(listener);
        }
    }

    @Override
    public void onReleaseView() {
        checkNetwork();
        // checkNetwork runs first and may already have shown the dialog and loaded error.html
        // before this signed load is issued.
        webView.loadUrl(ApiRequests.signUrlWithUser(this, url, ""));

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_other_detail;
    }

    @Override
    @SuppressLint("AddJavascriptInterface")
    public void onPageFinished2(WebView view, String url) {
        refreshLayout.refreshComplete();
        // If ClickBean currently blocks clicks, ClickEnableTask is posted on the WebView to run
        // 200 ms after the page finishes.
        if (!ClickBean.getInstance().canClick()) {
            webView.postDelayed(new ClickEnableTask(this), 200);
        }
        try {
            // Below KitKat onError2 turns automatic image loading off, so images are only fetched
            // here, once the page itself has finished.
            if (!(view.getSettings().getLoadsImagesAutomatically())) {
                webView.getSettings().setLoadsImagesAutomatically(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onPageStarted2(WebView view, String url, Bitmap favicon) {
    }

    @Override
    public void shouldOverrideUrl(WebView view, String url) {
        checkNetwork();
        // Every intercepted navigation re-checks the network; nothing else happens unless override
        // was requested.
        if (isOverride) {
            Log.e("OtherDetailActivity", "uuu:" + url);
            // Checkout pages on this host are loaded in place with the Referer header from
            // extraHeaders.
            if (url.startsWith("https://wx.tenpay.com/cgi-bin/mmpayweb-bin/checkmweb")) {
                webView.loadUrl(url, extraHeaders);
            } else if (url.contains("weixin://wap/pay")) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    wxPayPending = true;
                    // Back from WeChat, onResume asks the server for the order's state.
                    AppState.setAo(true);
                } catch (Exception e) {
                    SimpleToast.getInstance().show(this, "请安装微信");
                }


            }
        }
    }

    @Override
    public void onReceivedError2(WebView view, int errorCode, String description, String failingUrl) {
        // The failed load is stopped and the view blanked before a bundled page is chosen:
        // connection and timeout errors show serverDown.html, and any other code shows error.html.
        view.stopLoading();
        view.loadUrl("about:blank");

        Log.e("OtherDetailActivity", "description:" + description);
        if (errorCode == WebViewClient.ERROR_CONNECT || errorCode == WebViewClient.ERROR_TIMEOUT) {
            view.loadUrl("file:///android_asset/serverDown.html");
        } else {
            view.loadUrl("file:///android_asset/error.html");
        }


    }

    @Override
    public void initWebChromeClient() {
        // Page progress drives loadingBar, and OtherDetailJsListener is registered to hear when
        // progress completes.
        chromeClient = new ProgressWebChromeClient(loadingBar);
        chromeClient.setProgressDoneListener(new OtherDetailJsListener(this));
        webView.setWebChromeClient(chromeClient);
    }

    @Override
    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface", "NewApi"})
    public void onError2() {
        // Appends a space, the app name string and AccountUtil's suffix to the WebView's default
        // user agent.
        String ua = webView.getSettings().getUserAgentString();
        webView.getSettings().setUserAgentString(ua + " " + getString(R.string.ua_app_name) +
                AccountUtil.getUserAgentSuffix(HB100Application.getApplication()));

        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setAllowFileAccess(true); // 设置可以访问文件
        webView.getSettings().setAppCacheEnabled(true);// 启用APP缓存
        webView.getSettings().setJavaScriptEnabled(true);
        if (Build.VERSION.SDK_INT >= 16) {
            webView.getSettings().setAllowFileAccessFromFileURLs(true);
        }
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setLoadsImagesAutomatically(true);
        // Overrides the unconditional true above: below KitKat images stay off until
        // onPageFinished2 re-enables them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.getSettings().setLoadsImagesAutomatically(true);
        } else {
            webView.getSettings().setLoadsImagesAutomatically(false);
        }
        final DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // mDensity holds the display width in pixels, which picks the initial scale in percent;
        // e.g. width 720 gives 190, 480 gives 140 (above 450), 320 gives 120, and 300 or less
        // gives 100.
        int mDensity = getWindowManager().getDefaultDisplay().getWidth();
        if (mDensity > 650) {
            webView.setInitialScale(190);
        } else if (mDensity > 520) {
            webView.setInitialScale(160);
        } else if (mDensity > 450) {
            webView.setInitialScale(140);
        } else if (mDensity > 300) {
            webView.setInitialScale(120);
        } else {
            webView.setInitialScale(100);
        }
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.getSettings().setGeolocationEnabled(true);
        // The bridge gets the title view, the WebView and the user id; page scripts reach it as
        // the global "android", and onResume calls wxPaySuc on it.
        jsInteraction = new JSInteraction(this, titleText, webView, UserManager.getInstance(this).getUser().getId());
        webView.addJavascriptInterface(jsInteraction, "android");

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseWebView();
        System.gc();
    }

    private void releaseWebView() {
        // History and cache are cleared, the view is blanked and detached from contentLayout, then
        // destroyed; nulling the field makes a repeat call a no-op.
        if (webView != null) {
            webView.clearHistory();
            webView.clearCache(true);
            webView.loadUrl("about:blank");
            contentLayout.removeView(webView);
            webView.destroy();
            webView = null;
        }
    }

    private class BackClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Only the left title layout's id re-enables clicks and finishes with the slide-out
            // animation; clicks from any other view, including the centre title layout, do
            // nothing.
            switch (v.getId()) {
                case R.id.rl_common_title_left:
                    ClickBean.getInstance().setCanClick(true);
                    finish();
                    overridePendingTransition(0, R.anim.base_slide_right_out);
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Plays the same slide-right exit as the title back button.
        super.onBackPressed();
        overridePendingTransition(0, R.anim.base_slide_right_out);
    }
}

/*
 * Hosts the offer-wall list page in a WebView and sets up every wall SDK with the current user's
 * id, once for as long as AppState.isAm() is false. onInit reads the title and URL extras and
 * looks up the views. onShow installs the web client and runs that one-time setup, onError2
 * configures the WebView and adds the JS bridge, and onReleaseView loads the user-signed URL. The
 * network is checked on each resume and before each load, and an offline state brings up a dialog
 * and the bundled error page.
 */
package com.rennonia.presentation.view.detail.offer;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.gm.tasklist.GMTestLog;
import cn.gm.tasklist.OpenIntegralWall;

import com.bb.dd.BeiduoPlatform;
import com.dc.wall.DianCai;
import com.hongbaoyi.DevInit;
import com.umeng.analytics.MobclickAgent;
import com.rennonia.R;
import com.rennonia.library.util.ApiRequests;
import com.rennonia.library.util.ApiUrls;
import com.rennonia.library.util.AppState;
import com.rennonia.library.util.account.AccountUtil;
import com.rennonia.library.widget.diaolg.DialogUtil;
import com.rennonia.library.widget.ptr.custom.circle.PtrCircleFrameLayout;
import com.rennonia.presentation.application.HB100Application;
import com.rennonia.presentation.usercache.UserManager;
import com.rennonia.presentation.model.User;
import com.rennonia.presentation.model.localevent.ClickBean;
import com.rennonia.presentation.view.base.BaseWebViewActivity;
import com.rennonia.presentation.view.webcommon.InjectTokenWebViewClient;
import com.rennonia.presentation.view.webcommon.JSInteraction;
import com.rennonia.presentation.view.webcommon.ProgressWebChromeClient;
import com.sellevo.dr.sdk.DRSdk;
import com.zy.phone.SDKInit;

/**
 * 积分墙列表页Activity
 */
public class OfferListDetailActivity extends BaseWebViewActivity {

    /**
     * Parent of webView; releaseWebView detaches the WebView from it before destroying it.
     */
    private RelativeLayout contentLayout;

    private PtrCircleFrameLayout refreshLayout;

    WebView webView;

    private RelativeLayout titleLeftLayout;

    private TextView titleView;

    private ProgressBar progressBar;

    ProgressWebChromeClient chromeClient;

    JSInteraction jsInterface;

    /**
     * ApiUrls.baseUrl followed by the "url" extra; onReleaseView signs it before each load.
     */
    String pageUrl;


    @Override
    public void initWebChromeClient() {
        // progressBar must already be set by onInit; when progress completes, an
        // OfferListJsInterfaceInstaller bound to this activity runs.
        chromeClient = new ProgressWebChromeClient(progressBar);
        chromeClient.setProgressDoneListener(new OfferListJsInterfaceInstaller(this));
        webView.setWebChromeClient(chromeClient);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Runs on every resume, so coming back while offline shows the dialog again.
        checkNetwork();
    }


    /**
     * Reacts only to the exact string "OFFLINE" from AccountUtil; any other state does nothing. It
     * uses webView, so onInit must have run.
     */
    private void checkNetwork() {
        if ("OFFLINE".equals(AccountUtil.getNetworkState(this))) {
            DialogUtil.showNoNetworkDialog(this, new OfferListClickListener(this));
            webView.loadUrl("file:///android_asset/error.html");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseWebView();
        System.gc();
    }


    /**
     * Clears history and cache, loads about:blank, detaches the view from contentLayout and
     * destroys it, then nulls the field so a second call does nothing.
     */
    private void releaseWebView() {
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
    public void onInit() {
        setGestureActive(true);
        String title = getIntent().getStringExtra("title");    //pageTitle
        // A missing "url" extra appends the text "null" to the base URL.
        pageUrl = ApiUrls.baseUrl + getIntent().getStringExtra("url");
        contentLayout = (RelativeLayout) findView(R.id.rl_content);
        webView = (WebView) findView(R.id.wv_offerList);
        titleLeftLayout = (RelativeLayout) findView(R.id.rl_common_title_left);
        titleView = (TextView) findView(R.id.tv_common_title_bar_title);
        titleView.setText(title);
        progressBar = (ProgressBar) findView(R.id.loading_offerList);
        refreshLayout = (PtrCircleFrameLayout) findView(R.id.ptr_offerList);
        refreshLayout.setPtrHandler(new OfferListPullRefreshListener(this));
    }


    @Override
    public void onShow() {
        InjectTokenWebViewClient webViewClient = new InjectTokenWebViewClient(this, this);
        webView.setWebViewClient(webViewClient);

        // The flag is set before the SDK calls, so once it is set no later onShow in any instance
        // repeats the setup, even if a call below throws.
        if (!AppState.isAm()) {
            AppState.setAm(true);

            // Every SDK is given the same user id as a string.
            User user = UserManager.getInstance(this).getUser();

            DRSdk.initialize(this, false, "");
            DRSdk.setUserId(String.valueOf(user.getId()));
            BeiduoPlatform.setAppId(this, getString(R.string.beiduo_app_id), getString(R.string.beiduo_secret_key));
            BeiduoPlatform.setUserId(String.valueOf(user.getId()));
            SDKInit.initAd(this, getString(R.string.zhongyi_app_id), String.valueOf(user.getId()));
            DianCai.initApp(this, getString(R.string.diancai_app_id), getString(R.string.diancai_secret_key));
            DianCai.setUserId(String.valueOf(user.getId()));
            DevInit.initGoogleContext(this, "YOUR_DIANLE_APP_ID");
            DevInit.setCurrentUserID(this, String.valueOf(user.getId()));
            OpenIntegralWall.setGbKeyCode(this, "YOUR_GUOMENG_KEY_CODE");
            GMTestLog.setTest();
        }
    }

    @Override
    public void onHide() {
        BackClickListener backClickListener = new BackClickListener();
        titleLeftLayout.setOnClickListener(backClickListener);

        // chromeClient is created in initWebChromeClient, which must run before onHide.
        chromeClient.setFirstProgressListener(new OfferListClickDelayListener(this));
    }

    @Override
    public void onReleaseView() {
        // The offline check runs before each load.
        checkNetwork();
        // pageUrl is signed with user data through ApiRequests.signUrlWithUser, with an empty
        // third argument.
        webView.loadUrl(ApiRequests.signUrlWithUser(this, pageUrl, ""));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_offer_list_detail;
    }

    @Override
    public void onPageFinished2(WebView view, String url) {
        // Stops the pull-to-refresh spinner once the page is done.
        refreshLayout.refreshComplete();
        // Clicks are re-enabled 200 ms after the page finishes, on the UI thread.
        if (!ClickBean.getInstance().canClick()) {
            new Handler().postDelayed(new OfferListActivityClickResetTask(this), 200);
        }

        WebSettings webSettings = view.getSettings();
        boolean imageState = webSettings.getLoadsImagesAutomatically();
        // Before API 19 image loading is off during the load (see onError2). It is switched
        // on here once the page is done.
        if (!imageState) {
            webView.getSettings().setLoadsImagesAutomatically(true);
        }

    }


    @Override
    public void onPageStarted2(WebView view, String url, Bitmap favicon) {

    }

    @Override
    public void shouldOverrideUrl(WebView view, String url) {

    }

    @Override
    public void onReceivedError2(WebView view, int errorCode, String description, String failingUrl) {
        view.stopLoading();
        view.loadUrl("about:blank");
        // Codes -6 and -8 show serverDown.html; every other code shows error.html.
        if (errorCode != -6 && errorCode != -8) {
            view.loadUrl("file:///android_asset/error.html");
        } else {
            view.loadUrl("file:///android_asset/serverDown.html");
        }
    }


    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface", "NewApi"})
    @Override
    public void onError2() {
        String ua = webView.getSettings().getUserAgentString();
        // Appends a space, the ua_app_name string and AccountUtil's suffix to the default user
        // agent.
        webView.getSettings().setUserAgentString(ua + " " + getString(R.string.ua_app_name) + AccountUtil.getUserAgentSuffix(HB100Application.getApplication()));
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // File access is on, but from API 16 up, pages loaded from file URLs may not read other
        // files or other origins.
        if (Build.VERSION.SDK_INT >= 16) {
            webView.getSettings().setAllowFileAccess(true);
        }
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setJavaScriptEnabled(true);
        if (Build.VERSION.SDK_INT >= 16) {
            webView.getSettings().setAllowFileAccessFromFileURLs(false);
            webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        }
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setLoadsImagesAutomatically(true);

        // From API 19 up images load at once; below it they stay off until onPageFinished2 turns
        // them on.
        if (Build.VERSION.SDK_INT >= 19) {
            webView.getSettings().setLoadsImagesAutomatically(true);
        } else {
            webView.getSettings().setLoadsImagesAutomatically(false);
        }

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int temp = getWindowManager().getDefaultDisplay().getWidth();
        // Scale by display width in pixels: 720 gives 190, 600 gives 160, 480 gives 140, 320 gives
        // 120, and 300 or less gives 100.
        if (temp > 650) {
            webView.setInitialScale(190);
        } else if (temp > 520) {
            webView.setInitialScale(160);
        } else if (temp > 450) {
            webView.setInitialScale(140);
        } else if (temp > 300) {
            webView.setInitialScale(120);
        } else {
            webView.setInitialScale(100);
        }
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.getSettings().setGeolocationEnabled(true);
        // The user is read again here instead of being kept in a field; its id goes to the bridge
        // that page script reaches as window.android.
        User user = UserManager.getInstance(this).getUser();
        jsInterface = new JSInteraction(this, titleView, webView, user.getId());
        webView.addJavascriptInterface(jsInterface, "android");
    }

    @Override
    public void onBackPressed() {
        // Clicks are re-enabled before leaving, so the shared flag is not left off for the next
        // screen.
        if (!ClickBean.getInstance().canClick()) {
            ClickBean.getInstance().setCanClick(true);
        }
        super.onBackPressed();
        overridePendingTransition(0, R.anim.base_slide_right_out);
    }


    /**
     * 点击事件监听类
     */
    private class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // Only the title bar's left area is handled: finish runs, then the click flag is reset
            // and the slide-out animation set.
            switch (view.getId()) {
                case R.id.rl_common_title_left:
                    finish();
                    if (!ClickBean.getInstance().canClick()) {
                        ClickBean.getInstance().setCanClick(true);
                    }
                    overridePendingTransition(0, R.anim.base_slide_right_out);
                    break;
            }
        }
    }

}

/*
 * Shows a web page named by the intent's "url" extra, under a title from the "title" extra, with
 * pull-to-refresh and a title-bar share action whose dialog uses the share extras.
 * BaseWebViewActivity hooks split the setup: onInit reads extras and binds views,
 * initWebChromeClient builds the progress client, onError2 configures WebView settings and the
 * JavaScript bridge, onShow installs the page client, onHide wires the title listeners and
 * onReleaseView loads the page. The shared ClickBean gate blocks repeat taps. Page completion,
 * back navigation and the title back button reopen it.
 */
package com.rennonia.presentation.view.detail;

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

import com.umeng.analytics.MobclickAgent;
import com.rennonia.R;
import com.rennonia.library.util.account.AccountUtil;
import com.rennonia.library.widget.diaolg.DialogUtil;
import com.rennonia.library.widget.ptr.custom.circle.PtrCircleFrameLayout;
import com.rennonia.presentation.application.HB100Application;
import com.rennonia.presentation.model.User;
import com.rennonia.presentation.model.localevent.ClickBean;
import com.rennonia.presentation.usercache.UserManager;
import com.rennonia.presentation.view.base.BaseWebViewActivity;
import com.rennonia.presentation.view.webcommon.InjectTokenWebViewClient;
import com.rennonia.presentation.view.webcommon.JSInteraction;
import com.rennonia.presentation.view.webcommon.ProgressWebChromeClient;

public class TitleShareActivity extends BaseWebViewActivity {
    WebView webView;
    private ProgressBar loadingBar;
    private PtrCircleFrameLayout ptrFrame;
    private RelativeLayout contentLayout;
    private RelativeLayout titleLeftLayout;
    private RelativeLayout titleRightLayout;
    private TextView titleTextView;
    ProgressWebChromeClient chromeClient;
    /**
     * Page address taken from the "url" extra. Every onReleaseView reloads this address, not the
     * page the user has navigated to.
     */
    String pageUrl;
    /**
     * The share dialog contents come from intent extras; any missing extra stays null and is
     * passed to the dialog as null.
     */
    private String shareImage;
    private String shareTitle;
    private String shareContent;
    private String shareUrl;
    private String shareBigImage;
    JSInteraction jsInteraction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        checkOffline();
    }

    /**
     * Treats the device as offline only when AccountUtil reports exactly "OFFLINE". In that case
     * it shows the no-network dialog with TitleShareBackClickListener and swaps in the bundled
     * error page. It needs webView from onInit.
     */
    private void checkOffline() {
        String currentNet = AccountUtil.getNetworkState(this);
        boolean isOffline = "OFFLINE".equals(currentNet);
        if (isOffline) {
            DialogUtil.showNoNetworkDialog(this, new TitleShareBackClickListener(this));
            webView.loadUrl("file:///android_asset/error.html");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onInit() {
        setGestureActive(true);
        // The extras are read without checks, so a missing one is null; a null title leaves the
        // title text empty.
        String title = getIntent().getStringExtra("title");
        shareTitle = getIntent().getStringExtra("shareTitle");
        shareContent = getIntent().getStringExtra("shareContent");
        shareImage = getIntent().getStringExtra("shareImg");
        shareUrl = getIntent().getStringExtra("shareUrl");
        pageUrl = getIntent().getStringExtra("url");
        shareBigImage = getIntent().getStringExtra("shareBigImg");
        contentLayout = (RelativeLayout) findView(R.id.rl_tShare_content);
        webView = (WebView) findView(R.id.wv_share);
        titleLeftLayout = (RelativeLayout) findView(R.id.rl_common_title_left);
        titleRightLayout = (RelativeLayout) findView(R.id.rl_common_title_right);
        // The right title button is hidden here, and nothing in this class makes it visible again.
        titleRightLayout.setVisibility(View.GONE);
        titleTextView = (TextView) findView(R.id.tv_common_title_bar_title);
        titleTextView.setText(title);
        loadingBar = (ProgressBar) findView(R.id.loading_share);
        ptrFrame = (PtrCircleFrameLayout) findView(R.id.ptr_tShare);
        ptrFrame.setPtrHandler(new TitleShareRefreshListener(this));
    }

    @Override
    public void onShow() {
        InjectTokenWebViewClient injectTokenWebViewClient = new InjectTokenWebViewClient(this, this);
        webView.setWebViewClient(injectTokenWebViewClient);
    }

    /**
     * 设置Listener.
     */
    @Override
    public void onHide() {
        // Only the two title areas get the listener. This hook also needs chromeClient from
        // initWebChromeClient.
        TitleShareClickListener listener = new TitleShareClickListener();
        titleLeftLayout.setOnClickListener(listener);
        titleRightLayout.setOnClickListener(listener);
        chromeClient.setFirstProgressListener(new TitleShareWebClickGuard(this));
    }

    @Override
    public void onReleaseView() {
        checkOffline();
        // Connectivity is checked first, and then the page URL from the intent is loaded in every
        // case.
        webView.loadUrl(pageUrl);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_title_share;
    }

    @Override
    @SuppressLint("AddJavascriptInterface")
    public void onPageFinished2(WebView view, String url) {
        // Ends any pull-to-refresh. If the click gate is closed, it posts TitleShareClickResetTask
        // to run 200 ms later on this thread's looper.
        ptrFrame.refreshComplete();
        if (!ClickBean.getInstance().canClick()) {
            new Handler().postDelayed(new TitleShareClickResetTask(this), 200);
        }
        try {
            // Below KitKat, onError2 starts with image loading off; this turns it back on once a
            // page finishes. The catch keeps a settings failure from breaking the callback.
            boolean isImgLoad = view.getSettings().getLoadsImagesAutomatically();
            if (!isImgLoad) {
                webView.getSettings().setLoadsImagesAutomatically(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPageStarted2(WebView view, String url, Bitmap facIcon) {
    }

    @Override
    public void shouldOverrideUrl(WebView view, String url) {

    }

    @Override
    public void onReceivedError2(WebView view, int errorCode, String description, String failingUrl) {
        // Stops the failed load and blanks the view. Error codes -6 and -8 then get
        // serverDown.html, and any other code gets error.html.
        view.stopLoading();
        view.loadUrl("about:blank");
        if (errorCode == -6 || errorCode == -8) {
            view.loadUrl("file:///android_asset/serverDown.html");
        } else {
            view.loadUrl("file:///android_asset/error.html");
        }
    }

    @Override
    public void initWebChromeClient() {
        chromeClient = new ProgressWebChromeClient(loadingBar);
        // The progress client drives loadingBar with TitleShareJsInstaller as its progress-done
        // listener; onHide adds a first-progress listener to the same client.
        chromeClient.setProgressDoneListener(new TitleShareJsInstaller(this));
        webView.setWebChromeClient(chromeClient);
    }

    @Override
    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface", "NewApi"})
    public void onError2() {
        // Appends the app-name resource and AccountUtil's suffix to the current user agent, so
        // calling this twice would append them twice.
        String http_user_agent = webView.getSettings().getUserAgentString();
        webView.getSettings().setUserAgentString(http_user_agent + " " + getString(R.string.ua_app_name) + AccountUtil.getUserAgentSuffix(HB100Application.getApplication()));
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        if (Build.VERSION.SDK_INT >= 16) {
            webView.getSettings().setAllowFileAccess(true);
        }
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setJavaScriptEnabled(true);
        if (Build.VERSION.SDK_INT >= 16) {
            webView.getSettings().setAllowFileAccessFromFileURLs(true);
        }
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setLoadsImagesAutomatically(true);
        // KitKat and later keep automatic images on; older versions start with them off until
        // onPageFinished2 restores them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            webView.getSettings().setLoadsImagesAutomatically(true);
        else
            webView.getSettings().setLoadsImagesAutomatically(false);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Zoom percentage follows the display width in pixels. For example, a 480 px width passes
        // >450 but not >520, giving 140.
        int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        if (screenWidth > 650) {
            webView.setInitialScale(190);
        } else if (screenWidth > 520) {
            webView.setInitialScale(160);
        } else if (screenWidth > 450) {
            webView.setInitialScale(140);
        } else if (screenWidth > 300) {
            webView.setInitialScale(120);
        } else {
            webView.setInitialScale(100);
        }
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);

        webView.getSettings().setGeolocationEnabled(true);
        User user = UserManager.getInstance(this).getUser();
        // Pages reach this bridge as the global "android" object. Unlike the one in
        // ShareDetailActivity, this constructor takes no close-all layout.
        jsInteraction = new JSInteraction(this, titleTextView, webView, user.getId());
        webView.addJavascriptInterface(jsInteraction, "android");

    }

    @Override
    public void onBackPressed() {
        // Reopens the shared gate so a tap blocked here does not stay blocked after this screen
        // closes.
        if (!ClickBean.getInstance().canClick()) {
            ClickBean.getInstance().setCanClick(true);
        }
        super.onBackPressed();
        overridePendingTransition(0, R.anim.base_slide_right_out);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseWebView();
        System.gc();
    }

    /**
     * Detaches the view from contentLayout before destroying it, then nulls the field, so a second
     * call does nothing.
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

    /**
     * The back branch reopens the gate without checking it first. The share branch logs its
     * analytics event on every tap, but it closes the gate and opens the dialog only while the
     * gate is open.
     */
    private class TitleShareClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rl_common_title_left:
                    finish();
                    if (!ClickBean.getInstance().canClick())
                        ClickBean.getInstance().setCanClick(true);
                    overridePendingTransition(0, R.anim.base_slide_right_out);
                    break;
                case R.id.rl_common_title_right:
                    MobclickAgent.onEventValue(TitleShareActivity.this, "apprenticeDetail_share", null, 0);
                    if (ClickBean.getInstance().canClick()) {
                        ClickBean.getInstance().setCanClick(false);
                        DialogUtil.showShareOtherDialog(TitleShareActivity.this, shareTitle,
                                shareContent, shareImage, shareUrl, shareBigImage);
                    }
                    break;
                default:
                    break;
            }
        }
    }
}

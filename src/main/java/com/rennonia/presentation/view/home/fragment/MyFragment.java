package com.rennonia.presentation.view.home.fragment;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Build;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.rennonia.R;
import com.rennonia.library.util.ApiRequests;
import com.rennonia.library.util.ApiUrls;
import com.rennonia.library.util.AppState;
import com.rennonia.library.util.PrefsUtil;
import com.rennonia.library.util.account.AccountUtil;
import com.rennonia.presentation.application.HB100Application;
import com.rennonia.presentation.usercache.UserManager;
import com.rennonia.presentation.model.localevent.DragControl;
import com.rennonia.presentation.view.base.BaseWebViewFragment;
import com.rennonia.presentation.view.webcommon.InjectTokenWebViewClient;
import com.rennonia.presentation.view.webcommon.JSInteraction;
import com.rennonia.presentation.view.webcommon.ProgressWebChromeClient;

import de.greenrobot.event.EventBus;

/**
 * 我的Tab: loads the account index page signed with the user, with a settings button over it.
 * Reloads come from one-shot flags kept in prefs.
 */
public class MyFragment extends BaseWebViewFragment {

    /**
     * webView and jsInteraction are package-visible because MyJsCallback reads them.
     */
    WebView webView;
    private ProgressBar progressBar;
    private ProgressWebChromeClient webChromeHandler;
    private InjectTokenWebViewClient webClient;
    /**
     * Stays true until the first onLoad. onReleaseView does nothing while it is set, so no page
     * loads before the tab is first shown.
     */
    private boolean firstLoad = true;
    JSInteraction jsInteraction;

    @Override
    public void onResume() {
        super.onResume();
        if (null != webView) {
            // A "refresh" value in "my_refresh" (left by My tasks and phone binding) or in
            // "my_detail_refresh" (left by the account detail pages) forces one reload, and both
            // flags are cleared.
            if ("refresh".equals(PrefsUtil.getString(getActivity(), "my_refresh"))
                    || "refresh".equals(PrefsUtil.getString(getActivity(), "my_detail_refresh"))) {
                webView.loadUrl(ApiRequests.signUrlWithUser(getActivity(), ApiUrls.accountIndexUrl, ""));
                PrefsUtil.setString(getActivity(), "my_refresh", "");
                PrefsUtil.setString(getActivity(), "my_detail_refresh", "");
            }
        }
    }

    @Override
    public void onInit() {
        // Views are looked up once; repeated onInit calls keep the existing references.
        if (null == webView) {
            webView = (WebView) findView(R.id.wv_fragment_my);
            progressBar = (ProgressBar) findView(R.id.loading_fragment_my);
        }
    }

    @Override
    public void onShow() {
        // webClient doubles as a first-show flag, so the client is set up only once.
        if (null == webClient) {
            webClient = new InjectTokenWebViewClient(this, getActivity());
            webView.setWebViewClient(webClient);
        }
    }

    @Override
    public void initWebChromeClient() {
        // Created once, so repeated calls keep the same progress listener.
        if (null == webChromeHandler) {
            webChromeHandler = new ProgressWebChromeClient(progressBar);
            webChromeHandler.setProgressDoneListener(new MyJsCallback(this));
            webView.setWebChromeClient(webChromeHandler);
        }
    }

    @Override
    public void onHide() {
        // The settings button opens the system settings screen (about, version check, logout).
        findView(R.id.iv_fragment_my_setting).setOnClickListener(new MySettingClickListener(this));
    }

    @Override
    public void onReleaseView() {
        if (!firstLoad && null != webView) {
            webView.loadUrl(ApiRequests.signUrlWithUser(getActivity(), ApiUrls.accountIndexUrl, ""));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my;
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface", "NewApi"})
    @Override
    public void onError2() {
        // The same settings as the other web tabs. Calling this twice appends the user agent
        // suffix twice.
        String webUserAgent = webView.getSettings().getUserAgentString();
        webView.getSettings().setUserAgentString(webUserAgent + " " + getString(R.string.ua_app_name) + AccountUtil.getUserAgentSuffix(HB100Application.getApplication()));
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        if (Build.VERSION.SDK_INT >= 16) {
            webView.getSettings().setAllowFileAccessFromFileURLs(false);
        }
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setDatabaseEnabled(true);
        // Before API 19, images are held back during loading and turned on again in
        // onPageFinished2.
        webView.getSettings().setLoadsImagesAutomatically(Build.VERSION.SDK_INT >= 19);
        // Initial scale steps with the screen width in pixels, as in the other web tabs.
        int width = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        if (width > 650) {
            webView.setInitialScale(190);
        } else if (width > 520) {
            webView.setInitialScale(160);
        } else if (width > 450) {
            webView.setInitialScale(140);
        } else if (width > 300) {
            webView.setInitialScale(120);
        } else {
            webView.setInitialScale(100);
        }
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.getSettings().setGeolocationEnabled(true);
        // A user must be present when this runs. Pages reach the bridge as "android"; its
        // refreshWV("2") reloads the account index page in this web view.
        jsInteraction = new JSInteraction(getActivity(), webView, UserManager.getInstance(getActivity()).getUser().getId());
        webView.addJavascriptInterface(jsInteraction, "android");
    }

    @Override
    public void onPageFinished2(WebView view, String url) {
        // Restores the image loading that was held back on pre-19 devices.
        if (!view.getSettings().getLoadsImagesAutomatically()) {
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
        // connect (-6) and timeout (-8) errors show the server-down page
        if (errorCode != -6 && errorCode != -8) {
            view.loadUrl("file:///android_asset/error.html");
        } else {
            view.loadUrl("file:///android_asset/serverDown.html");
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Coming from the share tab (home_tab5) clears the image memory cache; then this tab is
        // recorded.
        if (isVisibleToUser) {
            if (HB100Application.getApplication().getString(R.string.home_tab5).equals(AppState.getCurrentTab())) {
                ImageLoader.getInstance().clearMemoryCache();
            }
            AppState.setCurrentTab(HB100Application.getApplication().getString(R.string.home_tab4));
        }
    }

    @Override
    public void onLoad() {
        DragControl dragControl = DragControl.getInstance();
        dragControl.setIsHome(false);
        EventBus.getDefault().post(dragControl);
        MobclickAgent.onEventValue(getActivity(), "home_mine", null, 0);
        // firstLoad is cleared before onReleaseView, which skips the load while it is set. A
        // stale "my_finish" flag is discarded, so the first show loads the page only once.
        if (firstLoad) {
            firstLoad = false;
            onReleaseView();
            PrefsUtil.setString(getActivity(), "my_finish", "");
        }
        if (null != webView) {
            // A "finish" value in "my_finish" (left by a home reload) forces one reload, and the
            // flag is cleared.
            if ("finish".equals(PrefsUtil.getString(getActivity(), "my_finish"))) {
                PrefsUtil.setString(getActivity(), "my_finish", "");
                webView.loadUrl(ApiRequests.signUrlWithUser(getActivity(), ApiUrls.accountIndexUrl, ""));
            }
        }
    }
}

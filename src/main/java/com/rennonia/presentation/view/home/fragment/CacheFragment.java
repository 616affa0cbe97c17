/*
 * Web-view tab fragment that shows the signed withdraw index page inside a pull-to-refresh layout.
 * onInit binds the views once and attaches CacheRefreshHandler. onShow attaches
 * InjectTokenWebViewClient once and sets the title. initWebChromeClient attaches a progress client
 * whose done listener is CacheJsCallback. onError2 sets up WebSettings, an initial scale chosen
 * from the display width, and the "android" JavaScript bridge. Reloads are driven by the firstLoad
 * flag and two preference flags, "home_refresh" (checked in onResume) and "cache_finish" (checked
 * in onLoad), each cleared once it triggers a load.
 */
package com.rennonia.presentation.view.home.fragment;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.rennonia.R;
import com.rennonia.library.util.ApiRequests;
import com.rennonia.library.util.ApiUrls;
import com.rennonia.library.util.AppState;
import com.rennonia.library.util.PrefsUtil;
import com.rennonia.library.util.account.AccountUtil;
import com.rennonia.library.widget.ptr.custom.circle.PtrCircleFrameLayout;
import com.rennonia.presentation.application.HB100Application;
import com.rennonia.presentation.usercache.UserManager;
import com.rennonia.presentation.model.localevent.DragControl;
import com.rennonia.presentation.view.base.BaseWebViewFragment;
import com.rennonia.presentation.view.webcommon.InjectTokenWebViewClient;
import com.rennonia.presentation.view.webcommon.JSInteraction;
import com.rennonia.presentation.view.webcommon.ProgressWebChromeClient;

import de.greenrobot.event.EventBus;

public class CacheFragment extends BaseWebViewFragment {

    private TextView titleText;
    private ImageView leftIcon;
    /**
     * Package-private so that CacheRefreshHandler and CacheJsCallback can reach the web view, the
     * chrome client and the bridge.
     */
    WebView webView;
    private ProgressBar progressBar;
    private PtrCircleFrameLayout ptrLayout;
    ProgressWebChromeClient webChromeHandler;
    private InjectTokenWebViewClient webClient;
    /**
     * Stays true until the first onLoad, and onReleaseView does nothing while it is true.
     */
    private boolean firstLoad = true;
    JSInteraction jsInteraction;

    @Override
    public void onResume() {
        super.onResume();
        // Before the views are bound, the flag is left untouched so that a later resume can still
        // act on it.
        if (null != webView) {
            String refreshHome = PrefsUtil.getString(getActivity(), "home_refresh");
            // The flag is cleared after loading, so each "refresh" write causes exactly one
            // reload.
            if ("refresh".equals(refreshHome)) {
                webView.loadUrl(ApiRequests.signUrlWithUser(getActivity(),ApiUrls.withdrawIndexUrl, ""));
                PrefsUtil.setString(getActivity(), "home_refresh", "");
            }
        }
    }

    @Override
    public void onInit() {
        // If either view is missing, all views are looked up again. Otherwise repeated calls do
        // not bind again or add a second refresh handler.
        if (null == webView || null == ptrLayout) {
            titleText = (TextView) findView(R.id.tv_common_title_bar_title);
            leftIcon = (ImageView) findView(R.id.iv_common_title_bar_left_icon);
            webView = (WebView) findView(R.id.wv_fragment_cache);
            progressBar = (ProgressBar) findView(R.id.loading_fragment_cache);
            ptrLayout = (PtrCircleFrameLayout) findView(R.id.ptr_fragment_cache);
            ptrLayout.setPtrHandler(new CacheRefreshHandler(this));
        }
    }

    @Override
    public void onShow() {
        // The null check makes this body run once per instance. It uses webView, leftIcon and
        // titleText, so onInit must have run first.
        if (null == webClient) {
            webClient = new InjectTokenWebViewClient(this, getActivity());
            webView.setWebViewClient(webClient);
            leftIcon.setVisibility(View.GONE);
            titleText.setText(getString(R.string.home_tab3));
        }
    }

    @Override
    public void initWebChromeClient() {
        // Runs once per instance and needs progressBar and webView to be bound already.
        if (null == webChromeHandler) {
            webChromeHandler = new ProgressWebChromeClient(progressBar);
            webChromeHandler.setProgressDoneListener(new CacheJsCallback(this));
            webView.setWebChromeClient(webChromeHandler);
        }
    }

    @Override
    public void onHide() {

    }

    @Override
    public void onReleaseView() {
        // onLoad clears firstLoad before calling this method. Any earlier call, such as a retry
        // click, therefore loads nothing.
        if (!firstLoad) {
            if (null != webView) {
                webView.loadUrl(ApiRequests.signUrlWithUser(getActivity(), ApiUrls.withdrawIndexUrl, ""));
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_cache;
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface" , "NewApi"})
    @Override
    public void onError2() {
        String webUserAgent = webView.getSettings().getUserAgentString();
        // The app name and the account suffix are appended to the existing user agent, not used in
        // its place.
        webView.getSettings().setUserAgentString(webUserAgent + " " + getActivity().getString(R.string.ua_app_name) + AccountUtil.getUserAgentSuffix(HB100Application.getApplication()));
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        // setAllowFileAccessFromFileURLs is only available from API 16.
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
        webView.getSettings().setLoadsImagesAutomatically(true);
        // Below API 19, images start disabled and onPageFinished2 turns them back on, so they load
        // after the page finishes.
        if (Build.VERSION.SDK_INT >= 19) {
            webView.getSettings().setLoadsImagesAutomatically(true);
        } else {
            webView.getSettings().setLoadsImagesAutomatically(false);
        }

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        // The width is in pixels and every check is strict. For example, 720 gives 190, 480 gives
        // 140, 301 gives 120, and exactly 300 falls through to 100.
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
        // The current user is dereferenced here, so a user must be present in UserManager.
        jsInteraction = new JSInteraction(getActivity(), webView, UserManager.getInstance(getActivity()).getUser().getId());
        webView.addJavascriptInterface(jsInteraction, "android");
    }

    @SuppressLint("AddJavascriptInterface")
    @Override
    public void onPageFinished2(WebView view, String url) {
        // This ends the pull spinner whatever started the load. It also shows the view again after
        // onReceivedError2 hid it.
        ptrLayout.refreshComplete();
        view.setVisibility(View.VISIBLE);
        // Turns images back on if they were disabled on older API levels.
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
        // The view is hidden and the load stopped before a bundled asset page is loaded in its
        // place. onPageFinished2 makes the view visible again.
        view.setVisibility(View.GONE);
        view.stopLoading();
        // connect (-6) and timeout (-8) errors show the server-down page
        if (errorCode != -6 && errorCode != -8) {
            // Every error code except -6 and -8 shows the generic error page.
            view.loadUrl("file:///android_asset/error.html");
        } else {
            view.loadUrl("file:///android_asset/serverDown.html");
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // On each show, AppState's current tab is set to this tab's title string. If the previous
        // value was the home_tab5 string, the image memory cache is cleared first.
        if (isVisibleToUser) {
            if (HB100Application.getApplication().getString(R.string.home_tab5).equals(AppState.getCurrentTab())) {
                ImageLoader.getInstance().clearMemoryCache();
            }
            AppState.setCurrentTab(HB100Application.getApplication().getString(R.string.home_tab3));
        }
    }

    @Override
    public void onLoad() {
        DragControl dragControl = DragControl.getInstance();
        // Subscribers receive the shared DragControl with isHome set to false, and the analytics
        // event is logged on every load.
        dragControl.setIsHome(false);
        EventBus.getDefault().post(dragControl);
        MobclickAgent.onEventValue(getActivity(), "home_cache", null, 0);
        // firstLoad is cleared before onReleaseView so that this first call actually loads.
        // "cache_finish" is also reset so a stale value does not start a second load straight
        // away.
        if (firstLoad) {
            firstLoad = false;
            onReleaseView();
            PrefsUtil.setString(getActivity(), "cache_finish", "");
        }
        if (null != webView) {
            String cacheFinish = PrefsUtil.getString(getActivity(), "cache_finish");
            // A "finish" value written elsewhere causes one reload and is then cleared.
            if ("finish".equals(cacheFinish)) {
                PrefsUtil.setString(getActivity(), "cache_finish", "");
                webView.loadUrl(ApiRequests.signUrlWithUser(getActivity(), ApiUrls.withdrawIndexUrl, ""));
            }
        }
    }
}

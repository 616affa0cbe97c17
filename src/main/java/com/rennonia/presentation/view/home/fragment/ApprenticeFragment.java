/*
 * Hosts a web page in a WebView that has pull-to-refresh, a progress bar and a JavaScript bridge,
 * through hooks overridden from BaseWebViewFragment. onInit binds the views and the refresh
 * handler. onShow and initWebChromeClient each attach their client once. onError2 sets up the
 * WebView settings and the bridge. The firstLoad flag delays the first page load until onLoad
 * runs. After that, each onReleaseView call loads the index URL again. onPageFinished2 and
 * onReceivedError2 end the refresh indicator and choose a local fallback page.
 */
package com.rennonia.presentation.view.home.fragment;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.DisplayMetrics;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.rennonia.R;
import com.rennonia.library.util.ApiRequests;
import com.rennonia.library.util.ApiUrls;
import com.rennonia.library.util.AppState;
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

/**
 * 徒弟Tab
 */

public class ApprenticeFragment extends BaseWebViewFragment {
    WebView webView;
    private ProgressBar progressBar;
    PtrCircleFrameLayout ptrFrameLayout;
    /** 该Fragment是否是第一次被加载 */
    private boolean firstLoad = true;
    /**
     * Created lazily in onShow so that only one client is ever attached to the WebView.
     */
    private InjectTokenWebViewClient webViewClient;
    JSInteraction jsInteraction;
    ProgressWebChromeClient webChromeClient;
    /**
     * 初始化方法
     * 初始化控件及下拉刷新监听器
     */
    @Override
    public void onInit() {
        // Views are looked up only while either reference is still null, so repeated onInit calls
        // reuse the bound views and do not add a second refresh handler.
        if (webView == null || ptrFrameLayout == null) {
            webView = ((WebView) findView(R.id.wv_fragment_apprentice));
            progressBar = ((ProgressBar) findView(R.id.loading_fragment_apprentice));
            ptrFrameLayout = ((PtrCircleFrameLayout) findView(R.id.ptr_fragment_apprentice));
            ptrFrameLayout.setPtrHandler(new HomeWebRefreshHandler(this));
        }
    }

    /**
     * 初始化WebViewClient
     */
    @Override
    public void onShow() {
        if (webViewClient == null) {
            webViewClient = new InjectTokenWebViewClient(this, getActivity());
            webView.setWebViewClient(webViewClient);
        }
    }

    /**
     * 初始化WebChromeClient
     */
    @Override
    public void initWebChromeClient() {
        if (webChromeClient == null) {
            webChromeClient = new ProgressWebChromeClient(progressBar);
            // HomeWebJsCallback is told when progress completes; the client is attached only the
            // first time this method runs.
            webChromeClient.setProgressDoneListener(new HomeWebJsCallback(this));
            webView.setWebChromeClient(webChromeClient);
        }
    }

    @Override
    public void onHide() {

    }

    /**
     * 加载页面
     */
    @Override
    public void onReleaseView() {
        // Does nothing while firstLoad is true, so the first load comes only from onLoad. Every
        // later call reloads the index URL, passed through signUrlIfLoggedIn.
        if (!firstLoad&&webView!=null) {
        webView.loadUrl(ApiRequests.signUrlIfLoggedIn(getActivity(), ApiUrls.sfIndexUrl));
        }
    }

    /**
     * @return 布局文件ID
     */
    @Override
    public int getLayoutId() {
        return R.layout.fragment_apprentice;
    }

    /**
     * 当WebView加载完成时的回调方法
     */
    @Override
    @SuppressLint("AddJavascriptInterface")
    public void onPageFinished2(WebView view, String url) {
        // Ends the pull-to-refresh indicator for any finished page, including the local error
        // pages loaded in onReceivedError2.
        ptrFrameLayout.refreshComplete();
        // Turns image loading back on when onError2 left it off (below SDK 19), so images are
        // fetched only after the page itself has loaded.
        if (!view.getSettings().getLoadsImagesAutomatically()) {
            webView.getSettings().setLoadsImagesAutomatically(true);
        }
    }

    /**
     * 当WebView开始加载页面时的回调方法
     */
    @Override
    public void onPageStarted2(WebView view, String url, Bitmap favicon) {

    }

    @Override
    public void shouldOverrideUrl(WebView view, String url) {

    }

    /**
     * 当WebView加载失败时的回调方法
     */
    @Override
    public void onReceivedError2(WebView view, int errorCode, String description, String failingUrl) {
        // Stops the failing load before replacing it with a local asset page.
        view.stopLoading();
        // Codes -6 and -8 show serverDown.html, and every other code shows error.html; for
        // example, errorCode -2 falls to the default branch.
        switch (errorCode) {
            case -6:
            case -8:
                view.loadUrl("file:///android_asset/serverDown.html");
                break;
            default:
                view.loadUrl("file:///android_asset/error.html");
                break;
        }
    }

    /**
     * 设置WebView属性及JS交互接口
     */
    @Override
    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface", "NewApi"})
    public void onError2() {
        // Appends the app name string and the account suffix to the WebView's default user agent,
        // keeping the original string as the prefix.
        String orgUserAgent = webView.getSettings().getUserAgentString();
        webView.getSettings().setUserAgentString(orgUserAgent + " " + getString(R.string.ua_app_name) + AccountUtil.getUserAgentSuffix(HB100Application.getApplication()));
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        // These two file-URL access settings exist only from JELLY_BEAN, so they are applied only
        // on that level or higher.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            webView.getSettings().setAllowFileAccessFromFileURLs(false);
            webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        }
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setLoadsImagesAutomatically(true);
        // Replaces the unconditional true set just above: below SDK 19, images wait until
        // onPageFinished2 enables them.
        if (Build.VERSION.SDK_INT >= 19) {
            webView.getSettings().setLoadsImagesAutomatically(true);
        } else {
            webView.getSettings().setLoadsImagesAutomatically(false);
        }
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // The screen width picks the initial scale in percent. For example, width 480 is above 450
        // but not above 520, so the scale is 140. A width of 300 or less gives 100.
        int screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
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
        // The bridge is built with the current user's id from UserManager and is exposed to page
        // scripts under the name "android".
        jsInteraction = new JSInteraction(getActivity(),webView, UserManager.getInstance(getActivity()).getUser().getId());
        webView.addJavascriptInterface(jsInteraction, "android");
    }

    /**
     * 判断fragment是否在前台
     * @param isVisibleToUser true 是显示
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // On becoming visible, clears the image loader's memory cache only when the previous tab
        // was home_tab5, then records home_tab2 as the current tab in AppState.
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser){
            if (HB100Application.getApplication().getString(R.string.home_tab5).equals(AppState.getCurrentTab())){
                ImageLoader.getInstance().clearMemoryCache();
            }
            AppState.setCurrentTab(HB100Application.getApplication().getString(R.string.home_tab2));

        }
    }


    @Override
    public void onLoad() {
        // Posts the shared DragControl instance with isHome set to false on the EventBus, and
        // records an analytics event, every time this runs.
        DragControl dragControl = DragControl.getInstance();
        dragControl.setIsHome(false);
        EventBus.getDefault().post(dragControl);
        MobclickAgent.onEventValue(getActivity(),"home_apprentice",null,0);
        // firstLoad must be cleared before onReleaseView is called, because onReleaseView skips
        // loading while the flag is still true.
        if(firstLoad) {
            firstLoad = false;
            this.onReleaseView();
        }
    }
}

/*
 * Shows one share task's detail page in a WebView, with income figures from the intent's
 * ShareList, pull-to-refresh, a slide-open share panel and title-bar actions. BaseWebViewActivity
 * hooks split the setup: onInit reads the intent and binds views, initWebChromeClient builds the
 * progress client, onError2 configures WebView settings and the JavaScript bridge, onShow installs
 * the page client, onHide wires listeners, and onReleaseView loads the detail URL. The ClickBean
 * singleton is a shared click gate: handlers close it before acting, and page loads, panel toggles
 * and back navigation reopen it. Every open instance is kept in AppState's share list, so one tap
 * can close them all.
 */
package com.rennonia.presentation.view.detail;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.rennonia.R;
import com.rennonia.library.util.ActivityUtil;
import com.rennonia.library.util.ApiUrls;
import com.rennonia.library.util.AppState;
import com.rennonia.library.util.account.AccountUtil;
import com.rennonia.library.util.PrefsUtil;
import com.rennonia.library.widget.diaolg.DialogUtil;
import com.rennonia.library.widget.ptr.custom.circle.PtrCircleFrameLayout;
import com.rennonia.presentation.application.HB100Application;
import com.rennonia.presentation.model.User;
import com.rennonia.presentation.model.localevent.ClickBean;
import com.rennonia.presentation.model.sharelist.ShareList;
import com.rennonia.presentation.usercache.UserManager;
import com.rennonia.presentation.view.base.BaseWebViewActivity;
import com.rennonia.presentation.view.webcommon.InjectTokenWebViewClient;
import com.rennonia.presentation.view.webcommon.JSInteraction;
import com.rennonia.presentation.view.webcommon.ProgressWebChromeClient;

/**
 * Description :分享悬赏详情
 */

public class ShareDetailActivity extends BaseWebViewActivity {
    private LinearLayout detailLayout;
    // 分享链接
    String detailUrl;
    private ShareList shareList;
    /**
     * Panel whose height toggleSharePanel animates; its full height is measured once and cached in
     * animHeight.
     */
    View animPart;
    /**
     * Set to null by releaseWebView during onDestroy.
     */
    WebView webView;
    private ProgressBar loadingBar;
    private PtrCircleFrameLayout ptrFrame;
    private RelativeLayout contentLayout;
    private RelativeLayout titleLeftLayout;
    private RelativeLayout titleRightLayout;
    private TextView titleTextView;
    private TextView titleBarTextView;
    /**
     * Cached full height of animPart in pixels. A value of 0 means it has not been measured yet,
     * so toggleSharePanel reads it again.
     */
    private int animHeight = 0;
    private RelativeLayout titleLeftRightLayout;
    /**
     * Assigned only when the share_detail_tip_show preference is true on a release build; in every
     * other case it stays null.
     */
    LinearLayout tipLayout;
    private User user;
    /**
     * Bridge object that pages reach as the global "android" object; onError2 builds it with the
     * current user's id.
     */
    JSInteraction jsInteraction;
    /**
     * Created in initWebChromeClient. onHide dereferences it, so that hook must already have run.
     */
    ProgressWebChromeClient chromeClient;
    private View shadowView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this instance in the app-wide list so the close-all title button can finish
        // every open detail screen. Back navigation removes it again, either through onBackPressed
        // or the title back button.
        AppState.getShareActivities().add(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        checkOffline();
        ImageLoader.getInstance().clearMemoryCache();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Treats the device as offline only when AccountUtil reports exactly "OFFLINE". In that case
     * it shows the no-network dialog with ShareDetailFinishListener and swaps the page for the
     * bundled error asset. Any other state, including null, leaves the page alone. It needs
     * webView from onInit and is called from onResume, onReleaseView and shouldOverrideUrl.
     */
    private void checkOffline() {
        String currentNet = AccountUtil.getNetworkState(this);
        boolean isOffline = "OFFLINE".equals(currentNet);
        if (isOffline) {
            DialogUtil.showNoNetworkDialog(this, new ShareDetailFinishListener(this));
            webView.loadUrl("file:///android_asset/error.html");
        }
    }

    @Override
    public void onInit() {
        setGestureActive(true);
        String title = AppState.isReleaseBuild ? getResources().getString(R.string.share_list) : "";
        // The intent must carry a ShareList under "share"; if it is absent, the getDetailurl call
        // below throws a NullPointerException.
        shareList = (ShareList) getIntent().getSerializableExtra("share");
        titleLeftRightLayout = (RelativeLayout) findView(R.id.rl_common_title_left_right);
        detailUrl = shareList.getDetailurl();
        contentLayout = (RelativeLayout) findView(R.id.rl_share_detail_content);
        webView = (WebView) findView(R.id.wv_share_detail);

        TextView tb1 = (TextView) findView(R.id.tb1);
        TextView tb2 = (TextView) findView(R.id.tb2);
        String income1 = shareList.getIncome() + "";
        String income2 = shareList.getVipIncome() + "";

        tb1.setText(income1);
        tb2.setText(income2);
        shadowView = findView(R.id.shadow);
        animPart = findView(R.id.anim_part);
        titleBarTextView = (TextView) findView(R.id.ttv);
        titleBarTextView.setText(AppState.imei);

        if (PrefsUtil.getBoolean(this, "share_detail_tip_show") && AppState.isReleaseBuild) {
            tipLayout = (LinearLayout) findView(R.id.ll_share_detail_tip);
            LinearLayout closeLayout = (LinearLayout) findView(R.id.ll_share_detail_close);
            tipLayout.setVisibility(View.VISIBLE);
            closeLayout.setOnClickListener(new ShareDetailCloseTipListener(this));
        }
        titleLeftLayout = (RelativeLayout) findView(R.id.rl_common_title_left);
        titleRightLayout = (RelativeLayout) findView(R.id.rl_common_title_right);
        // The right title button starts out visible; onError2 later hides it for users whose vip
        // value is positive.
        titleRightLayout.setVisibility(View.VISIBLE);
        TextView rightText = (TextView) findView(R.id.tv_common_title_bar_right);
        rightText.setText("");
        detailLayout = (LinearLayout) findView(R.id.ll_share_detail);
        // Non-release builds hide the detail row, while release builds keep the visibility set by
        // the layout.
        if (!AppState.isReleaseBuild) {
            detailLayout.setVisibility(View.GONE);
        }
        titleTextView = (TextView) findView(R.id.tv_common_title_bar_title);
        titleTextView.setText(title);

        loadingBar = (ProgressBar) findView(R.id.loading_share_detail);
        ptrFrame = (PtrCircleFrameLayout) findView(R.id.ptr_share_detail);
        ptrFrame.setPtrHandler(new ShareDetailPullHandler(this));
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
        // One listener serves all seven clickable views and dispatches on view id. The chrome
        // client must already exist, because it receives ShareDetailWebListener here.
        ShareDetailClickListener listener = new ShareDetailClickListener();
        titleLeftLayout.setOnClickListener(listener);
        titleRightLayout.setOnClickListener(listener);
        detailLayout.setOnClickListener(listener);
        View doShare = findView(R.id.do_share);
        doShare.setOnClickListener(listener);
        View hintBottom = findView(R.id.rl_hint_bottom);
        hintBottom.setOnClickListener(listener);
        View shadowView = findView(R.id.shadow);
        shadowView.setOnClickListener(listener);
        titleLeftRightLayout.setOnClickListener(listener);
        chromeClient.setFirstProgressListener(new ShareDetailWebListener(this));
    }

    @Override
    public void onReleaseView() {
        checkOffline();
        Log.e("ShareDetailActivity", "murl:" + detailUrl);
        // Always loads the original detail URL from the intent's ShareList, not whichever page the
        // user has navigated to since.
        webView.loadUrl(detailUrl);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_share_detail;
    }

    @Override
    @SuppressLint("AddJavascriptInterface")
    public void onPageFinished2(WebView view, String url) {
        // Ends any pull-to-refresh animation, whether or not a pull started this load.
        ptrFrame.refreshComplete();
        // If some handler left the click gate closed, ShareDetailResetTask is posted to run 200 ms
        // later on this thread's looper.
        if (!ClickBean.getInstance().canClick()) {
            new Handler().postDelayed(new ShareDetailResetTask(this), 200);
        }
        try {
            // Below KitKat, onError2 turns automatic image loading off; this turns it back on once
            // a page finishes. The catch keeps a settings failure from breaking the callback.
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
        // Navigation inside the page is handed to ActivityUtil.loadOwnPage, and connectivity is
        // checked again afterwards.
        ActivityUtil.loadOwnPage(webView, url);
        checkOffline();

    }

    @Override
    public void onReceivedError2(WebView view, int errorCode, String description, String failingUrl) {
        // Stops the failed load and blanks the view before choosing a bundled page. Error codes -6
        // and -8 get serverDown.html, and any other code gets error.html.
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
        // The progress client drives loadingBar and uses ShareDetailJsBridgeInjector as its
        // progress-done listener; onHide later adds a first-progress listener to the same client.
        chromeClient = new ProgressWebChromeClient(loadingBar);
        chromeClient.setProgressDoneListener(new ShareDetailJsBridgeInjector(this));
        webView.setWebChromeClient(chromeClient);

    }

    @Override
    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface", "NewApi"})
    public void onError2() {
        // Appends the app-name string resource and AccountUtil's suffix to the WebView's current
        // user agent, with one space before them. Running this again would append them a second
        // time.
        String userAgent = webView.getSettings().getUserAgentString();
        webView.getSettings().setUserAgentString(userAgent + " " + getString(R.string.ua_app_name) + AccountUtil.getUserAgentSuffix(HB100Application.getApplication()));
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        if (Build.VERSION.SDK_INT >= 16) {
            webView.getSettings().setAllowFileAccessFromFileURLs(true);
        }
        webView.getSettings().setDatabaseEnabled(true);
        // The unconditional true is overridden just below: KitKat and later keep images on, while
        // older versions start with them off until onPageFinished2 restores them.
        webView.getSettings().setLoadsImagesAutomatically(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.getSettings().setLoadsImagesAutomatically(true);
        } else {
            webView.getSettings().setLoadsImagesAutomatically(false);
        }
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Picks an initial zoom percentage from the display width in pixels. For example, a width
        // of 600 fails the >650 test but passes >520, giving 160; widths of 300 or less get 100.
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
        // Relies on onInit having bound titleRightLayout and titleTextView. A user with a positive
        // vip value gets no right-hand button, which is the one whose click opens the VIP page.
        user = UserManager.getInstance(this).getUser();
        if (user.getVip() > 0) {
            titleRightLayout.setVisibility(View.GONE);
        } else {
            titleRightLayout.setVisibility(View.VISIBLE);
        }
        // The bridge receives the title text, the close-all layout, the web view and the user id.
        jsInteraction = new JSInteraction(this, titleTextView, titleLeftRightLayout, webView, user.getId());
        webView.addJavascriptInterface(jsInteraction, "android");
    }

    /**
     * Expands or collapses animPart over 400 ms by animating an int between 0 and its full height.
     * ShareDetailBannerHeightUpdater receives the values when expanding, and
     * ShareDetailHeaderHeightUpdater when collapsing. The height is read only while the cache is
     * 0, so an unmeasured panel is read again on the next call. Example: a 300 px panel is made
     * visible with its shadow and then runs 0 to 300; collapsing hides the shadow at once and runs
     * 300 to 0. The gate is reopened as soon as the animation starts, not when it ends.
     */
    private void toggleSharePanel(boolean expand) {
        if (animHeight == 0) {
            animHeight = animPart.getHeight();
        }
        int max = animHeight;
        Log.e("ShareDetailActivity", "max:" + max + "  show:" + expand);
        if (expand) {
            animPart.setVisibility(View.VISIBLE);
            shadowView.setVisibility(View.VISIBLE);
            ValueAnimator anim = ValueAnimator.ofInt(0, max);
            anim.setDuration(400);
            ShareDetailBannerHeightUpdater bannerHeightUpdater = new ShareDetailBannerHeightUpdater(this);
            anim.addUpdateListener(bannerHeightUpdater);
            anim.start();
        } else {
            shadowView.setVisibility(View.GONE);
            ValueAnimator anim = ValueAnimator.ofInt(max, 0);
            anim.setDuration(400);
            ShareDetailHeaderHeightUpdater heightUpdater = new ShareDetailHeaderHeightUpdater(this);
            anim.addUpdateListener(heightUpdater);
            anim.start();
        }
        ClickBean.getInstance().setCanClick(true);
    }

    @Override
    public void onBackPressed() {
        // Reopens the shared gate so a tap blocked here does not stay blocked on the next screen,
        // and unregisters this instance before the base class finishes it.
        if (!ClickBean.getInstance().canClick()) {
            ClickBean.getInstance().setCanClick(true);
        }
        AppState.getShareActivities().remove(this);
        super.onBackPressed();
        // Replaces the exit transition with a right slide-out and no enter animation.
        overridePendingTransition(0, R.anim.base_slide_right_out);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseWebView();
        System.gc();
    }

    /**
     * Clears history and cache, blanks the page, and detaches the view from contentLayout before
     * destroying it, then nulls the field. The null guard makes a second call do nothing.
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
     * Dispatches on view id. Most branches check and close the shared click gate before acting, so
     * repeat taps are ignored until something reopens it; the back branch never checks the gate.
     */
    private class ShareDetailClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rl_common_title_left:
                    MobclickAgent.onEventValue(ShareDetailActivity.this, "shareDetail_back", null, 0);
                    finish();
                    if (!ClickBean.getInstance().canClick())
                        ClickBean.getInstance().setCanClick(true);
                    // The title back button mirrors onBackPressed: it reopens the gate, leaves the
                    // share list and slides out.
                    AppState.getShareActivities().remove(ShareDetailActivity.this);
                    ShareDetailActivity.this.overridePendingTransition(0, R.anim.base_slide_right_out);
                    break;
                case R.id.rl_common_title_left_right:
                    if (ClickBean.getInstance().canClick()) {
                        MobclickAgent.onEventValue(ShareDetailActivity.this, "shareDetail_closeAll", null, 0);
                        ClickBean.getInstance().setCanClick(false);

                        // finish() does not remove entries from this list, so the list is not
                        // changed during the loop, and clear() afterwards drops every entry. This
                        // branch leaves the gate closed.
                        for (ShareDetailActivity activity : AppState.getShareActivities()) {
                            activity.finish();
                        }
                        AppState.getShareActivities().clear();
                        System.gc();
                    }
                    break;
                case R.id.rl_hint_bottom:
                    if (ClickBean.getInstance().canClick()) {
                        ClickBean.getInstance().setCanClick(false);
                        // toggleSharePanel reopens the gate once the expand animation has started.
                        toggleSharePanel(true);
                    }
                    break;
                case R.id.do_share:
                    if (v.getId() == R.id.rl_common_title_right) {
                        MobclickAgent.onEventValue(ShareDetailActivity.this, "shareDetail_top", null, 0);
                    } else {
                        MobclickAgent.onEventValue(ShareDetailActivity.this, "shareDetail_shareBt", null, 0);
                    }
                    // The analytics event is sent even while the gate is closed; the share dialog
                    // opens only when the gate is open.
                    if (ClickBean.getInstance().canClick()) {
                        ClickBean.getInstance().setCanClick(false);
                        DialogUtil.showShareContentDialog(ShareDetailActivity.this, shareList);
                    }
                    break;
                case R.id.rl_common_title_right:
                    if (ClickBean.getInstance().canClick()) {
                        ClickBean.getInstance().setCanClick(false);
                        // Opens the VIP page through ActivityUtil.startOverrideDetail; this branch
                        // leaves the gate closed.
                        ActivityUtil.startOverrideDetail(ShareDetailActivity.this, "", ApiUrls.vipUrl);
                    }
                    break;
                case R.id.shadow:
                    if (ClickBean.getInstance().canClick()) {
                        ClickBean.getInstance().setCanClick(false);
                        // Tapping the shadow is the only path in this class that collapses the
                        // panel.
                        toggleSharePanel(false);
                    }
                    break;
                default:
                    break;
            }
        }
    }
}

/*
 * Shows a titled web page for a relative path from the launching intent, prefixing ApiUrls.baseUrl
 * and signing it with ApiRequests.signUrlWithUser before loading. onInit reads the intent extras
 * and looks up the views; the other overrides dereference webView, so they need onInit to have
 * run, and they install the web and chrome clients, configure WebSettings and the JavaScript
 * bridge, and load the page. When needTitleImg is set, the center title opens a dropdown built
 * from PopBean entries parsed from the "pop" extra, and each entry reloads the same path with a
 * different val parameter. Offline state and load errors swap in local asset pages, and onDestroy
 * releases the WebView.
 */
package com.rennonia.presentation.view.detail;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.rennonia.R;
import com.rennonia.library.util.ApiRequests;
import com.rennonia.library.util.ApiUrls;
import com.rennonia.library.util.PrefsUtil;
import com.rennonia.library.util.account.AccountUtil;
import com.rennonia.library.widget.diaolg.DialogUtil;
import com.rennonia.library.widget.ptr.custom.circle.PtrCircleFrameLayout;
import com.rennonia.presentation.application.HB100Application;
import com.rennonia.presentation.usercache.UserManager;
import com.rennonia.presentation.model.UInfoCallback;
import com.rennonia.presentation.model.User;
import com.rennonia.presentation.model.localevent.ClickBean;
import com.rennonia.presentation.model.localevent.PopBean;
import com.rennonia.presentation.view.base.BaseWebViewActivity;
import com.rennonia.presentation.view.webcommon.InjectTokenWebViewClient;
import com.rennonia.presentation.view.webcommon.JSInteraction;
import com.rennonia.presentation.view.webcommon.ProgressWebChromeClient;

import java.util.ArrayList;
import java.util.List;

public class MyDetailActivity extends BaseWebViewActivity {
    String url;
    WebView webView;
    String title;

    private RelativeLayout contentLayout;
    private ProgressBar progressBar;
    JSInteraction jsInteraction;
    private MenuClickListener menuListener;
    /**
     * When true, onInit parses popBeans and finds the popup views, and onHide makes the center
     * title clickable; when false those fields stay null and the popup path is never reached.
     */
    private boolean needTitleImg = false;
    List<TextView> popItemViews;
    private PopupWindow popupWindow;
    private PopBean[] popBeans;
    View popBg;
    TextView titleView;
    ImageView titleIcon;
    ProgressWebChromeClient chromeClient;
    /**
     * Indices of the previously and currently selected popup entry, 0 being the first; each menu
     * selection copies currentIndex into lastIndex before overwriting it.
     */
    int lastIndex = 0;
    int currentIndex = 0;
    private RelativeLayout leftBack;
    private RelativeLayout centerTitle;
    /**
     * Set through setNeedReload and consumed by the next onResume.
     */
    private boolean needReload = false;

    private PtrCircleFrameLayout ptrLayout;

    public void setNeedReload(boolean needReload) {
        this.needReload = needReload;
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        checkNetwork();
        // The flag is cleared before reloading, so each setNeedReload(true) causes one reload and
        // one user-info post on the next resume.
        if (needReload) {
            Log.e("MyDetailActivity", "relod");
            needReload = false;
            webView.reload();
            ApiRequests.postUserInfo(this, UserManager.getInstance(this).getUser().getId(), new UInfoCallback(this));
        }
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

        // Only the exact string "OFFLINE" counts as offline; any other state, including null,
        // leaves the current page alone, otherwise a dialog with a back-click listener is shown
        // and the bundled error page replaces the content.
        String status = AccountUtil.getNetworkState(this);
        if ("OFFLINE".equals(status)) {

            DialogUtil.showNoNetworkDialog(this, new MyDetailBackClickListener(this));
            //加载错误页面
            webView.loadUrl("file:///android_asset/error.html");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_detail;
    }


    @Override
    public void onInit() {
        setGestureActive(true);
        title = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");
        Log.e("MyDetailActivity", "" + url);
        needTitleImg = getIntent().getBooleanExtra("needTitleImg", false);
        if (needTitleImg) {
            popItemViews = new ArrayList<>();
            String str = getIntent().getStringExtra("pop");
            Log.e("MyDetailActivity", "" + str);
            // The "pop" extra is a JSON array parsed into PopBean[]; showPopup shows one row per
            // element, so its length sets how many of the seven menu rows and six dividers appear.
            popBeans = new Gson().fromJson(str, PopBean[].class);
            popBg = findView(R.id.pop_bg);
            centerTitle = findView(R.id.rl_common_title_center);
            titleIcon = findView(R.id.iv_common_title_bar_center);
            titleIcon.setVisibility(View.VISIBLE);
        }
        contentLayout = findView(R.id.rl_my_detail_content);
        webView = findView(R.id.wv_my_detail);
        leftBack = findView(R.id.rl_common_title_left);
        titleView = findView(R.id.tv_common_title_bar_title);
        titleView.setText(title);
        // 标记首页和我的页面需要刷新
        if (!getString(R.string.cache_record).equals(title) && !getString(R.string.cache_detail).equals(title) && !getString(R.string.change_pwd).equals(title)) {
            PrefsUtil.setString(this, "home_refresh", "refresh");
            PrefsUtil.setString(this, "my_detail_refresh", "refresh");
        }
        progressBar = findView(R.id.loading_my_detail);
        ptrLayout = findView(R.id.ptr_my_detail);
        // The pull-to-refresh state is ended in onPageFinished2 through refreshComplete.
        ptrLayout.setPtrHandler(new MyDetailRefreshListener(this));
    }

    @Override
    public void onShow() {
        InjectTokenWebViewClient client = new InjectTokenWebViewClient(this, this);
        webView.setWebViewClient(client);
    }

    @Override
    public void onHide() {
        // One listener instance serves the back area, the center title and every popup row,
        // because showPopup attaches this same menuListener; showPopup is reached only through
        // this listener, so the field is already set there.
        menuListener = new MenuClickListener();
        leftBack.setOnClickListener(menuListener);
        if (needTitleImg) {
            centerTitle.setOnClickListener(menuListener);
        }
    }

    @Override
    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface", "NewApi"})
    public void onError2() {
        // Keeps the default user agent and appends a space, then the ua_app_name string and the
        // version name with nothing between them.
        String ua = webView.getSettings().getUserAgentString();
        webView.getSettings().setUserAgentString(ua + " " + getString(R.string.ua_app_name) + AccountUtil.getVersionName(HB100Application.getApplication()));

        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);

        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setAllowFileAccess(true);

        // 设置缓存
        webView.getSettings().setAppCacheEnabled(true);

        // 设置可以使用js
        webView.getSettings().setJavaScriptEnabled(true);

        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        // Direct file access is enabled above, but on API 16 and above pages loaded from file URLs
        // may not read other files or other origins.
        if (Build.VERSION.SDK_INT >= 16) {
            webView.getSettings().setAllowFileAccessFromFileURLs(false);
            webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        }
        // 允许加载图片
        webView.getSettings().setLoadsImagesAutomatically(true);

        // Before KitKat images are turned off here and switched back on in onPageFinished2, so on
        // those versions images wait until the first page finishes; on KitKat and later they load
        // immediately.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.getSettings().setLoadsImagesAutomatically(true);
        } else {
            webView.getSettings().setLoadsImagesAutomatically(false);
        }

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // mDensity holds the display width in pixels, which picks the initial scale: for example
        // 720 is above 650 and gives 190, 480 lies between 450 and 520 and gives 140, and 300 or
        // less gives 100.
        int mDensity = getWindowManager().getDefaultDisplay().getWidth();
        if (mDensity > 650)
            webView.setInitialScale(190);
        else if (mDensity > 520)
            webView.setInitialScale(160);
        else if (mDensity > 450)
            webView.setInitialScale(140);
        else if (mDensity > 300)
            webView.setInitialScale(120);
        else
            webView.setInitialScale(100);

        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.getSettings().setGeolocationEnabled(true);

        // The bridge is registered under the name "android" in both branches; with a signed-in
        // user it also gets the title view and user id, otherwise only the web view.
        User user = UserManager.getInstance(this).getUser();
        //为webView设置和js交互的接口方法所在的对象
        if (user != null) {
            Log.e("MyDetailActivity", "user not null");
            jsInteraction = new JSInteraction(this, titleView, webView, user.getId());
            webView.addJavascriptInterface(jsInteraction, "android");
        } else {
            jsInteraction = new JSInteraction(this, webView);
            webView.addJavascriptInterface(jsInteraction, "android");
        }
    }

    @Override
    public void initWebChromeClient() {
        chromeClient = new ProgressWebChromeClient(progressBar);
        // MyDetailJsInstaller is notified when the progress client reports loading done.
        chromeClient.setProgressDoneListener(new MyDetailJsInstaller(this));
        webView.setWebChromeClient(chromeClient);
    }

    @Override
    public void onReleaseView() {
        checkNetwork();
        // The intent path is appended to ApiUrls.baseUrl and signed with an empty extra parameter,
        // the same URL the first popup entry loads.
        webView.loadUrl(ApiRequests.signUrlWithUser(this, ApiUrls.baseUrl + url, ""));
    }

    @Override
    public void shouldOverrideUrl(WebView view, String url) {
        // Only checks connectivity and logs; this override loads nothing itself.
        checkNetwork();
        Log.e("MyDetailActivity", "url:" + url);
    }

    @Override
    public void onPageStarted2(WebView view, String url, Bitmap favicon) {

    }

    @Override
    @SuppressLint("AddJavascriptInterface")
    public void onPageFinished2(WebView view, String url) {
        ptrLayout.refreshComplete();
        // When ClickBean reports clicks blocked, MyDetailClickResetTask is posted on a new Handler
        // to run 200 ms after the page finishes.
        if (!ClickBean.getInstance().canClick()) {
            new Handler().postDelayed(new MyDetailClickResetTask(this), 200);
        }
        try {
            // Turns images back on after a finished page for the versions where onError2 switched
            // them off; any settings exception is only printed.
            if (!view.getSettings().getLoadsImagesAutomatically()) {
                webView.getSettings().setLoadsImagesAutomatically(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReceivedError2(WebView view, int errorCode, String description, String failingUrl) {
        // Stops the failed load and blanks the view before choosing a local page: connection
        // failures and timeouts get serverDown.html, every other error code gets error.html.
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


    private class MenuClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // The back arrow closes the activity with the slide-right exit animation, the same
                // one onBackPressed uses.
                case R.id.rl_common_title_left:
                    finish();
                    overridePendingTransition(0, R.anim.base_slide_right_out);
                    break;
                case R.id.rl_common_title_center:
                    showPopup(v);
                    break;
                // Row 1 loads the base page without a val parameter and titles it with the
                // cache_detail string, not popBeans[0]'s name; rows 2 to 7 append "&val=" plus
                // popBeans[i].getVal() for row i+1 and show that bean's name, then each records
                // the index and dismisses the popup.
                case R.id.tv_pop_content_item1:
                    webView.loadUrl(ApiRequests.signUrlWithUser(MyDetailActivity.this, ApiUrls.baseUrl + url, ""));
                    lastIndex = currentIndex;
                    currentIndex = 0;
                    titleView.setText(getString(R.string.cache_detail));
                    popupWindow.dismiss();
                    break;
                case R.id.tv_pop_content_item2:
                    webView.loadUrl(ApiRequests.signUrlWithUser(MyDetailActivity.this, ApiUrls.baseUrl + url, "&val=" + popBeans[1].getVal()));
                    lastIndex = currentIndex;
                    currentIndex = 1;
                    titleView.setText(popBeans[1].getName());
                    popupWindow.dismiss();
                    break;
                case R.id.tv_pop_content_item3:
                    webView.loadUrl(ApiRequests.signUrlWithUser(MyDetailActivity.this, ApiUrls.baseUrl + url, "&val=" + popBeans[2].getVal()));
                    lastIndex = currentIndex;
                    currentIndex = 2;
                    titleView.setText(popBeans[2].getName());
                    popupWindow.dismiss();
                    break;
                case R.id.tv_pop_content_item4:
                    webView.loadUrl(ApiRequests.signUrlWithUser(MyDetailActivity.this, ApiUrls.baseUrl + url, "&val=" + popBeans[3].getVal()));
                    lastIndex = currentIndex;
                    currentIndex = 3;
                    titleView.setText(popBeans[3].getName());
                    popupWindow.dismiss();
                    break;
                case R.id.tv_pop_content_item5:
                    webView.loadUrl(ApiRequests.signUrlWithUser(MyDetailActivity.this, ApiUrls.baseUrl + url, "&val=" + popBeans[4].getVal()));
                    lastIndex = currentIndex;
                    currentIndex = 4;
                    titleView.setText(popBeans[4].getName());
                    popupWindow.dismiss();
                    break;
                case R.id.tv_pop_content_item6:
                    webView.loadUrl(ApiRequests.signUrlWithUser(MyDetailActivity.this, ApiUrls.baseUrl + url, "&val=" + popBeans[5].getVal()));
                    lastIndex = currentIndex;
                    currentIndex = 5;
                    titleView.setText(popBeans[5].getName());
                    popupWindow.dismiss();
                    break;
                case R.id.tv_pop_content_item7:
                    webView.loadUrl(ApiRequests.signUrlWithUser(MyDetailActivity.this, ApiUrls.baseUrl + url, "&val=" + popBeans[6].getVal()));
                    lastIndex = currentIndex;
                    currentIndex = 6;
                    titleView.setText(popBeans[6].getName());
                    popupWindow.dismiss();
                    break;
            }
        }
    }

    private void showPopup(View parent) {
        // The popup is built once on first open and reused; later opens only resize, animate and
        // show it, so changes to popBeans after that do not reach the rows.
        if (popupWindow == null) {
            popupWindow = new PopupWindow(this);
            View popContent = View.inflate(this, R.layout.pop_content, null);
            int[] ids = {R.id.tv_pop_content_item1, R.id.tv_pop_content_item2, R.id.tv_pop_content_item3, R.id.tv_pop_content_item4
                    , R.id.tv_pop_content_item5, R.id.tv_pop_content_item6, R.id.tv_pop_content_item7};
            // Rows are filled from popBeans in order through the ids table, so element i goes to
            // row i+1; only the first row gets the highlight color, and only at build time.
            for (int i = 0; i < popBeans.length; i++) {
                TextView tab = (TextView) popContent.findViewById(ids[i]);
                tab.setText(popBeans[i].getName());
                tab.setVisibility(View.VISIBLE);
                tab.setOnClickListener(menuListener);
                popItemViews.add(tab);
                if (i == 0) {
                    tab.setTextColor(Color.rgb(0xEB, 0x63, 0x63));
                }
            }
            // One fewer divider than entries is shown: with 4 beans, rows 1 to 4 and dividers 1 to
            // 3 become visible, and a single entry shows no divider.
            if (popBeans.length >= 2) {
                int size = popBeans.length - 1;
                int[] dividerIds = {R.id.divider1, R.id.divider2, R.id.divider3, R.id.divider4, R.id.divider5, R.id.divider6};
                for (int i = 0; i < size; i++) {
                    View divider = popContent.findViewById(dividerIds[i]);
                    divider.setVisibility(View.VISIBLE);
                }
            }
            popupWindow.setFocusable(true);
            popupWindow.setTouchable(true);
            popupWindow.setContentView(popContent);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            popupWindow.setAnimationStyle(R.style.pop_anim);
        }
        // Each open shows the background overlay and rotates the title icon 180 degrees about its
        // center over 400 ms, keeping the rotated state, and installs MyDetailTabDismissListener
        // for closing.
        popBg.setVisibility(View.VISIBLE);
        popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        RotateAnimation ra = new RotateAnimation(0, 180,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        ra.setDuration(400); // 执行动画的时间
        ra.setFillAfter(true);// 保持动画执行过后的状态
        ra.setFillEnabled(true);
        titleIcon.startAnimation(ra);
        popupWindow.setOnDismissListener(new MyDetailTabDismissListener(this));
        popupWindow.showAsDropDown(parent, 0, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyWebView();
        System.gc();
    }

    /**
     * Clears history and cache including disk files, loads a blank page, detaches the WebView from
     * contentLayout and then destroys it; nulling the field makes a second call do nothing.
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
        // Leaves the activity at once without stepping back through the WebView's history, using
        // the same exit animation as the back arrow.
        super.onBackPressed();
        overridePendingTransition(0, R.anim.base_slide_right_out);
    }
}

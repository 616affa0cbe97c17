/*
 * Shows one web page in a WebView, taking the url, title and optional title image from the
 * launching intent. The base activity's hooks split the setup. onInit finds the views and reads
 * the extras, onShow installs the web view client, and onHide wires the title taps.
 * initWebChromeClient binds the progress bar, and onError2 applies the WebView settings. Each
 * resume, onReleaseView and every overridden link run checkNetwork, which loads either the intent
 * url or the bundled error page. The WebView is torn down in onDestroy.
 */
package com.rennonia.presentation.view.detail.sp;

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

public class NoParamDetailActivity2 extends BaseWebViewActivity {

    /**
     * Assigned in onInit and set to null by releaseWebView; checkNetwork and onBackPressed use it
     * without a null check.
     */
    WebView webView;
    private PtrCircleFrameLayout ptrLayout;
    private RelativeLayout titleCenterLayout;
    private RelativeLayout contentLayout;
    private RelativeLayout titleLeftLayout;
    ProgressWebChromeClient chromeClient;
    private ProgressBar progressBar;
    /**
     * Gates both finding titleCenterLayout in onInit and setting its listener in onHide, so that
     * field is only used when it was assigned.
     */
    private boolean needTitleImage = false;
    /**
     * Read from the intent extra in onInit; null if the extra is missing.
     */
    String url;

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
     * When offline, shows the retry dialog and loads the bundled error page; otherwise loads url.
     * Retry runs the check again.
     */
    private void checkNetwork() {
        //如果是离线模式，显示断网dialog
        if ("OFFLINE".equals(AccountUtil.getNetworkState(this))) {
            DialogUtil.showNoNetworkDialog(this, new android.view.View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkNetwork();
                }
            });
            webView.loadUrl("file:///android_asset/error.html");
        } else {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onInit() {
        setGestureActive(true);

        String title = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");
        // Defaults to false when the extra is absent, which leaves the title image hidden and
        // titleCenterLayout unset.
        needTitleImage = getIntent().getBooleanExtra("needTitleImg", false);

        if (needTitleImage) {
            titleCenterLayout = (RelativeLayout) findView(R.id.rl_common_title_center);
            ImageView titleImg = (ImageView) findView(R.id.iv_common_title_bar_center);
            titleImg.setVisibility(View.VISIBLE);
        }

        contentLayout = (RelativeLayout) findView(R.id.rl_other_detail_content);
        webView = (WebView) findView(R.id.wv_other_detail);
        titleLeftLayout = (RelativeLayout) findView(R.id.rl_common_title_left);

        TextView titleText = (TextView) findView(R.id.tv_common_title_bar_title);
        titleText.setText(title);

        // progressBar must be set here before initWebChromeClient runs, or the chrome client
        // receives null.
        progressBar = (ProgressBar) findView(R.id.loading_other_detail);

        //下拉刷新
        ptrLayout = (PtrCircleFrameLayout) findView(R.id.ptr_other_detail);
        ptrLayout.setPtrHandler(new DetailRefreshHandler(this));
    }

    @Override
    public void onShow() {
        // The default loading flag is set before the client is attached to the WebView.
        InjectTokenWebViewClient client = new InjectTokenWebViewClient(this, this);
        client.setUseDefaultLoading(true);
        webView.setWebViewClient(client);
    }

    @Override
    public void onHide() {
        //标题监听
        View.OnClickListener listener = new TitleBackListener();
        titleLeftLayout.setOnClickListener(listener);
        if (needTitleImage) {
            // TitleBackListener only acts on the left title id, so taps on this centre layout
            // reach its default branch and do nothing.
            titleCenterLayout.setOnClickListener(listener);
        }
    }

    @Override
    public void onReleaseView() {
        // Runs the network check, which loads url when online.
        checkNetwork();

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_other_detail;
    }


    @Override
    @SuppressLint("AddJavascriptInterface")
    public void onPageFinished2(WebView arg0, String arg1) {
        // Ends the pull-to-refresh indicator after any page finishes, including the bundled error
        // page.
        ptrLayout.refreshComplete();
        //防重复点击
        if (!ClickBean.getInstance().canClick()) {
            // The repeat-click guard is reset by ResetClickTask after 200 ms.
            new Handler().postDelayed(new ResetClickTask(this), 200);
        }
    }

    @Override
    public void onPageStarted2(WebView view, String url, Bitmap favicon) {

    }


    @Override
    public void shouldOverrideUrl(WebView view, String url) {
        Log.e("NoParamDetailActivity", "no params shouldOverride:" + url);
        // Here url names the parameter, while checkNetwork below reads the field set from the
        // intent.
        webView.loadUrl(url);
        checkNetwork();
    }


    @Override
    public void onReceivedError2(WebView view, int errorCode, String description, String failingUrl) {
    }


    @Override
    public void initWebChromeClient() {
        // 复写WebChromeClient类
        chromeClient = new ProgressWebChromeClient(progressBar);
        webView.setWebChromeClient(chromeClient);
    }

    @Override
    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface", "NewApi"})
    public void onError2() {
        String userAgent = webView.getSettings().getUserAgentString();
        //获取应用名称
        String appName = getString(R.string.ua_app_name);
        // 获取渠道号
        String channel = AccountUtil.getChannel(HB100Application.getApplication(), getString(R.string.default_channel));
        // The appName and channel strings are joined with no separator. Example: a default agent X
        // becomes "X " followed by appName and then channel.
        String fullUserAgent = userAgent + " " + appName + channel;
        webView.getSettings().setUserAgentString(fullUserAgent);
        webView.getSettings().setUseWideViewPort(true); // 可任意比例缩放
        webView.getSettings().setLoadWithOverviewMode(true); // setUseWideViewPort方法设置webview推荐使用的窗口。setLoadWithOverviewMode方法是设置webview加载的页面的模式。

        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true); // 设置js可以直接打开窗口，如window.open()，默认为false
        webView.getSettings().setAllowFileAccess(true);                        // 设置可以访问文件
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setJavaScriptEnabled(true);                   //允许js代码

        // These two setters exist only from API 16 (JELLY_BEAN), hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            webView.getSettings().setAllowFileAccessFromFileURLs(false);
            webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        }
        //支持HTML5的一些新特性
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setLoadsImagesAutomatically(true);    //支持自动加载图片
        webView.getSettings().setLoadsImagesAutomatically(true);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);   //提高渲染的优先级
        webView.getSettings().setGeolocationEnabled(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is released after the base activity's own teardown.
        releaseWebView();
        System.gc();
    }

    private void releaseWebView() {
        if (webView != null) {
            webView.clearHistory();
            webView.clearCache(true);
            // Loading a blank page stops the current page's content before the view is detached.
            webView.loadUrl("about:blank");
            // WebView.destroy is meant to be called after the view has been removed from the view
            // hierarchy, so removal comes first.
            contentLayout.removeView(webView);
            webView.destroy();
            // Clearing the field makes a second call do nothing.
            webView = null;
        }
    }

    @Override
    public void onBackPressed() {
        // Back steps through web history first; the activity only closes when there is no earlier
        // page.
        if (webView.canGoBack()) {// 表示按返回键时的操作
            webView.goBack();
        } else {
            super.onBackPressed();
            // No enter animation is used; the leaving screen slides out to the right.
            overridePendingTransition(0, R.anim.base_slide_right_out);
        }
    }

    private class TitleBackListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rl_common_title_left:
                    //防重复点击-设置可点击
                    ClickBean.getInstance().setCanClick(true);
                    //结束当前页面:
                    finish();
                    // The exit transition matches the one in onBackPressed.
                    overridePendingTransition(0, R.anim.base_slide_right_out);
                    break;
                default:
                    break;
            }
        }
    }

}

/*
 * Shows the page named by the "url" intent extra in a WebView, under a title taken from the
 * "title" extra, with a progress bar and pull-to-refresh. onInit stores the views that onShow,
 * onHide, onReleaseView, initWebChromeClient and onError2 use, so it has to run before them.
 * onError2 configures the WebView and its JavaScript bridge, and onReleaseView loads the url
 * without signing it. Each load path first runs checkNetwork, which swaps in a bundled error page
 * when the device is offline.
 */
package com.rennonia.presentation.view.detail;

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
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.rennonia.R;
import com.rennonia.library.util.ActivityUtil;
import com.rennonia.library.util.account.AccountUtil;
import com.rennonia.library.widget.diaolg.DialogUtil;
import com.rennonia.library.widget.ptr.custom.circle.PtrCircleFrameLayout;
import com.rennonia.presentation.application.HB100Application;
import com.rennonia.presentation.usercache.UserManager;
import com.rennonia.presentation.model.localevent.ClickBean;
import com.rennonia.presentation.view.base.BaseWebViewActivity;
import com.rennonia.presentation.view.webcommon.InjectTokenWebViewClient;
import com.rennonia.presentation.view.webcommon.JSInteraction;
import com.rennonia.presentation.view.webcommon.ProgressWebChromeClient;

/**
 * 主播详情
 *
 */
public class AnchorDetailActivity extends BaseWebViewActivity {

  private RelativeLayout titleLeftLayout;
  private RelativeLayout contentLayout;
  private ProgressBar progressBar;
  private PtrCircleFrameLayout ptrLayout;

  JSInteraction jsInteraction;
  ProgressWebChromeClient chromeClient;
  String url;
  /**
   * Assigned in onInit and nulled in releaseWebView; the other methods use it without a check, so
   * they rely on running between those two.
   */
  WebView webView;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override protected void onResume() {
    super.onResume();
    MobclickAgent.onResume(this);
    // Rechecks connectivity each time the screen returns to the foreground.
    checkNetwork();
  }

  @Override protected void onPause() {
    super.onPause();
    MobclickAgent.onPause(this);
  }

  /**
   * Only the exact state "OFFLINE" counts as no network; it then shows the no-network dialog and
   * loads the bundled error.html. Any other state, null included, leaves the page as it is.
   */
  private void checkNetwork() {
    //获取网络状态
    String netWorkState = AccountUtil.getNetworkState(this);
    if ("OFFLINE".equals(netWorkState)) {
      DialogUtil.showNoNetworkDialog(this, new AnchorDetailClickListener(this));
      //加载错误页
      webView.loadUrl("file:///android_asset/error.html");
    }
  }

  @Override public void onInit() {
    setGestureActive(true);
    String title = getIntent().getStringExtra("title");
    url = getIntent().getStringExtra("url");

    contentLayout = (RelativeLayout) findView(R.id.rl_anchor_detail_content);
    //加载网页
    webView = (WebView) findView(R.id.wv_anchor_detail);
    //标题栏设置 左侧返回
    titleLeftLayout = (RelativeLayout) findView(R.id.rl_common_title_left);
    //标题栏上的标题文字 动态设置
    TextView tvTitle = (TextView) findView(R.id.tv_common_title_bar_title);
    tvTitle.setText(title);
    //加载中
    progressBar = (ProgressBar) findView(R.id.loading_anchor_detail);

    // onPageFinished2 calls refreshComplete on this layout to end a pull-to-refresh.
    ptrLayout = (PtrCircleFrameLayout) findView(R.id.ptr_anchor_detail);
    //设置网页下拉刷新
    ptrLayout.setPtrHandler(new AnchorDetailPullHandler(this));
  }

  @Override public void onShow() {
    //设置WebViewClient
    InjectTokenWebViewClient webClient = new InjectTokenWebViewClient(this, this);
    webView.setWebViewClient(webClient);
  }

  @Override public void onHide() {
    // Binds the title-bar back button, which needs titleLeftLayout to have been set by onInit.
    AnchorBackClickListener anchorBackClickListener = new AnchorBackClickListener();
    titleLeftLayout.setOnClickListener(anchorBackClickListener);
  }

  @Override public void onReleaseView() {
    checkNetwork();
    Log.e("AnchorDetailActivity", "url:" + url);
    // Loads the url exactly as it was passed in, without signing it.
    webView.loadUrl(url);
  }

  @Override public int getLayoutId() {
    return R.layout.activity_anchor_detail;
  }

  @Override @SuppressLint("AddJavascriptInterface") public void onPageFinished2(WebView view,
      String url) {
    ptrLayout.refreshComplete();
    try {
      // On devices before KitKat, onError2 turns image loading off, so images wait until the first
      // page finishes and this branch turns them back on.
      if (!view.getSettings().getLoadsImagesAutomatically()) {
        webView.getSettings().setLoadsImagesAutomatically(true);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    // While ClickBean blocks clicks, AnchorDetailClickResetTask is posted to run 200 ms later.
    if (!ClickBean.getInstance().canClick()) {
      new Handler().postDelayed(new AnchorDetailClickResetTask(this), 200);
    }
  }

  @Override public void onPageStarted2(WebView view, String url, Bitmap favicon) {
  }

  @Override public void shouldOverrideUrl(WebView view, String url) {
    checkNetwork();
    // In-page navigation rechecks the network, then passes the webView and url to
    // ActivityUtil.loadOwnPage.
    ActivityUtil.loadOwnPage(webView, url);
  }

  @Override public void onReceivedError2(WebView view, int errorCode, String description,
      String failingUrl) {
    view.stopLoading();
    view.loadUrl("about:blank");
    // Once the failed load is stopped and blanked, ERROR_CONNECT or ERROR_TIMEOUT show
    // serverDown.html; every other code, for example ERROR_HOST_LOOKUP, shows error.html.
    if (errorCode == WebViewClient.ERROR_CONNECT
        || errorCode == WebViewClient.ERROR_TIMEOUT) {  //服务器挂机
      view.loadUrl("file:///android_asset/serverDown.html");
    } else {
      view.loadUrl("file:///android_asset/error.html");
    }
  }

  /**
   * 返回按扭
   */
  private class AnchorBackClickListener implements View.OnClickListener {

    @Override public void onClick(View v) {
      // Only the back layout's id acts: it closes the screen, which slides out to the right, with
      // 0 as the enter animation.
      switch (v.getId()) {
        //左侧返回按扭
        case R.id.rl_common_title_left:
          finish();
          overridePendingTransition(0, R.anim.base_slide_right_out);
          break;
        default:
          break;
      }
    }
  }

  @Override public void initWebChromeClient() {
    //设置JSInteraction
    chromeClient = new ProgressWebChromeClient(progressBar);
    chromeClient.setProgressDoneListener(new AnchorDetailJsInstaller(this));
    webView.setWebChromeClient(chromeClient);
  }

  @SuppressLint({ "SetJavaScriptEnabled", "AddJavascriptInterface", "NewApi" }) @Override
  public void onError2() {
    // A space, the app-name string and AccountUtil's suffix are appended to the current agent, so
    // each call adds them again.
    final String defaultUserAgent = webView.getSettings().getUserAgentString();
    //在webView的userAgent后面添加上应用的userAgent
    webView.getSettings()
        .setUserAgentString(defaultUserAgent
            + " "
            + getString(R.string.ua_app_name)
            + AccountUtil.getUserAgentSuffix(HB100Application.getApplication()));

    webView.getSettings().setUseWideViewPort(true);
    webView.getSettings().setLoadWithOverviewMode(true);
    //initWebViewSettings
    webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
      webView.getSettings().setAllowFileAccessFromFileURLs(true);
    }
    webView.getSettings().setAllowFileAccess(true);
    webView.getSettings().setAppCacheEnabled(true);

    //加上这句话才能使用javascript方法
    webView.getSettings().setJavaScriptEnabled(true);
    //for localStorage
    webView.getSettings().setDomStorageEnabled(true);
    webView.getSettings().setDatabaseEnabled(true);

    //设置图片
    webView.getSettings().setLoadsImagesAutomatically(true);
    // Overrides the true set just above: KitKat and later load images at once, while older
    // versions defer them to onPageFinished2.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      webView.getSettings().setLoadsImagesAutomatically(true);
    } else {
      webView.getSettings().setLoadsImagesAutomatically(false);
    }
    //取得窗口属性

    DisplayMetrics metrics = new DisplayMetrics();
    getWindowManager().getDefaultDisplay().getMetrics(metrics);
    //窗口的实际宽度
    int width = getWindowManager().getDefaultDisplay().getWidth();
    // Maps the display width in pixels to an initial zoom in percent, testing the widest band
    // first. For example, 480 px is not over 650 or 520 but is over 450, so it gets 140. Exactly
    // 650 px gets 160, and 300 px or less gets 100.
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

    //添加 javascript 接口
    jsInteraction = new JSInteraction(this, webView,
        UserManager.getInstance(this).getUser().getId());
    // Page scripts reach jsInteraction, built with the current user's id, as the global object
    // android.
    webView.addJavascriptInterface(jsInteraction, "android");
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    releaseWebView();
    // 强制释放内存
    System.gc();
  }

  /**
   * Clears history and cache, blanks the page and detaches the view from contentLayout before
   * destroy(). The null check plus the reset make repeat calls do nothing.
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

  @Override public void onBackPressed() {
    super.onBackPressed();
    // Uses the same slide-out exit as the title-bar back button.
    overridePendingTransition(0, R.anim.base_slide_right_out);
  }
}

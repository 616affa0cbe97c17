/*
 * Hosts a WebView guide page for the single offer wall picked by the "platForm" extra, opens that
 * wall's SDK and later asks it for the user's balance. onInit reads the extras, starts
 * OfferDaemonService, opens the wall and looks up the views. onShow then builds the balance
 * listeners for the same key, and queryScore uses them on every resume after the first. onError2
 * configures the page, onReleaseView loads it with a device-signed URL, and a failed load swaps in
 * a bundled error page. ResultHandler turns codes 0 to 6 into the reward dialog, and ClickBean's
 * shared click flag is reset on back, resume and page finish.
 */
package com.rennonia.presentation.view.detail.offer;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.gm.tasklist.GMScoreManager;
import cn.gm.tasklist.GMScoreManagerCallBack;
import cn.gm.tasklist.OpenIntegralWall;

import com.bb.dd.BeiduoPlatform;
import com.bb.dd.listener.IGetListener;
import com.bb.dd.listener.IReduceListener;
import com.datouniao.AdPublisher.AppConfig;
import com.datouniao.AdPublisher.AppConnect;
import com.datouniao.AdPublisher.GetAmountNotifier;
import com.dc.wall.DianCai;
import com.dc.wall.IQueryMoneyNotifier;
import com.dc.wall.IReduceMoneyNotifier;
import com.hongbaoyi.DevInit;
import com.hongbaoyi.GetTotalMoneyListener;
import com.hongbaoyi.SpendMoneyListener;
import com.umeng.analytics.MobclickAgent;
import com.rennonia.R;
import com.rennonia.library.util.ApiRequests;
import com.rennonia.library.util.ApiUrls;
import com.rennonia.library.util.PrefsUtil;
import com.rennonia.library.util.account.AccountUtil;
import com.rennonia.library.widget.diaolg.DialogUtil;
import com.rennonia.library.widget.ptr.custom.circle.PtrCircleFrameLayout;
import com.rennonia.module.service.OfferDaemonService;
import com.rennonia.presentation.application.HB100Application;
import com.rennonia.presentation.usercache.UserManager;
import com.rennonia.presentation.model.User;
import com.rennonia.presentation.model.localevent.ClickBean;
import com.rennonia.presentation.view.base.BaseWebViewActivity;
import com.rennonia.presentation.view.webcommon.InjectTokenWebViewClient;
import com.rennonia.presentation.view.webcommon.JSInteraction;
import com.rennonia.presentation.view.webcommon.ProgressWebChromeClient;
import com.sellevo.dr.sdk.DRScoreInterface;
import com.sellevo.dr.sdk.DRSdk;
import com.zy.phone.SDKInit;
import com.zy.phone.net.Integral;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Timer;

/**
 * 积分墙通用页面Activity
 */
public class OfferGuideActivity extends BaseWebViewActivity {

    /**
     * Parent of webView; releaseWebView detaches the WebView from it before destroying it.
     */
    private RelativeLayout contentLayout;

    private PtrCircleFrameLayout refreshLayout;

    WebView webView;

    private RelativeLayout titleLeftLayout;

    private TextView titleView;

    private ProgressBar progressBar;

    /**
     * Kept from the datouniao branch of onInit so queryScore can call GetAmount on the same
     * connection.
     */
    private AppConnect appConnect;
    /**
     * Balance listeners, one per platform key, created in onShow and handed to the SDK in
     * queryScore; those for other keys stay null.
     */
    private IGetListener getListener;
    private IQueryMoneyNotifier queryNotifier;
    private GetAmountNotifier amountNotifier;
    private Integral integralCallback;
    private GetTotalMoneyListener totalMoneyListener;
    private GMScoreManagerCallBack scoreCallback;
    private DRScoreInterface scoreInterface;

    ProgressWebChromeClient chromeClient;
    JSInteraction jsInterface;

    /**
     * Logged-in user read in onInit; its id is the user id given to the walls and to
     * JSInteraction.
     */
    User user;
    /**
     * Created in onInit; onDestroy empties its queue so a delayed click reset cannot run after the
     * activity is gone.
     */
    ResultHandler messageHandler;

    /**
     * Set in onInit; getTopTask uses it, so that method must not run before onInit.
     */
    private ActivityManager activityManager;

    /**
     * Parsed from the "rate" extra in onInit; 100 when the extra is missing or empty.
     */
    float rate;
    /**
     * Cleared to 0 by ResultHandler each time it shows the reward dialog.
     */
    float pendingScore;
    /**
     * Wall key from the "platForm" extra; every switch in this class branches on it, and a key
     * with no case does nothing there.
     */
    private String platform = "";
    String pageUrl;
    /**
     * Lets onResume skip the first resume, so the balance is queried only when the user returns to
     * this screen.
     */
    private boolean firstResume = true;


    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseWebView();
        // Sends a broadcast with the action "com.hb100.killself" to any receiver registered for
        // it.
        sendBroadcast(new Intent("com.hb100.killself"));
        // A null token removes every pending callback and message, including a queued
        // ActivityClickResetTask.
        messageHandler.removeCallbacksAndMessages(null);
        // Only a request to the VM; collection is not guaranteed.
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // The first resume only clears the flag; later resumes re-enable clicks and refresh the
        // balance.
        if(!firstResume){
            if (!ClickBean.getInstance().canClick()) {
                ClickBean.getInstance().setCanClick(true);
            }
            // A null or empty platform skips the query; "".equals(null) is false, so the null
            // check is what keeps null out.
            if (!"".equals(platform) && platform != null) {
                queryScore();
            }
        }else{
            firstResume = false;
        }
    }

    @Override
    public void onInit() {
        setGestureActive(true);

        activityManager = (ActivityManager) this.getSystemService(ACTIVITY_SERVICE);

        String title = getIntent().getStringExtra("title");    //pageTitle
        platform = getIntent().getStringExtra("platForm");
        // A missing "url" extra appends the text "null" to the base URL.
        pageUrl = ApiUrls.baseUrl + getIntent().getStringExtra("url");
        String tmp = getIntent().getStringExtra("rate");
        // Example: "50" gives 50.0f, null or "" gives 100, and non-numeric text makes
        // Float.valueOf throw NumberFormatException.
        rate = "".equals(tmp) || tmp == null ? 100 : Float.valueOf(tmp);

        user = UserManager.getInstance(this).getUser();
        messageHandler = new ResultHandler(this);

        // The service is started with the "noId" extra 818 each time onInit runs; starting a
        // service that is already running delivers the intent again instead of creating a second
        // instance.
        Intent intent = new Intent(this, OfferDaemonService.class);
        intent.putExtra("noId", 818);
        startService(intent);
        // A key with no case opens nothing; a null platform makes the String switch throw
        // NullPointerException.
        switch (platform) {
            case "datouniao":
                // The config carries the user id, the app id and secret key from string resources,
                // this activity as context and a DtnReceiveListener; the AppConnect it yields is
                // kept for queryScore.
                AppConfig appConfig = new AppConfig();
                appConfig.setClientUserID(String.valueOf(user.getId()));
                appConfig.setAppID(getString(R.string.dtn_app_id));
                appConfig.setSecretKey(getString(R.string.dtn_sectet_key));
                appConfig.setCtx(this);
                appConfig.setReceiveNotifier(new DtnReceiveListener(this));
                appConnect = AppConnect.getInstance(appConfig);
                appConnect.ShowAdsOffers();
                break;
            case "dianle":  //dianle
                DevInit.showOffers(this);
                break;
            case "diancai":  //diancai
                DianCai.showOfferWall();
                break;
            case "dianru":
                DRSdk.showOfferWall(this, 1);
                break;
            case "beiduo":
                BeiduoPlatform.showOfferWall(this);
                break;
            case "guomeng":
                // The ScoreCallback given here has an empty onSuccess; this key's balance comes
                // back through scoreCallback in queryScore.
                OpenIntegralWall.initAndSetCallBack(OfferGuideActivity.this, new ScoreCallback());
                OpenIntegralWall.getInstance().show(String.valueOf(user.getId()));
                break;
            case "zhongyi":
                SDKInit.initAdList(OfferGuideActivity.this);
                break;
        }
        // The views are looked up after the wall is launched. onShow, onError2 and
        // onHide dereference webView, titleView and titleLeftLayout, so they must run after
        // this method.
        contentLayout = (RelativeLayout) findView(R.id.rl_content);
        webView = (WebView) findView(R.id.wv_offerGuide);
        titleLeftLayout = (RelativeLayout) findView(R.id.rl_common_title_left);
        titleView = (TextView) findView(R.id.tv_common_title_bar_title);
        titleView.setText(title);
        progressBar = (ProgressBar) findView(R.id.loading_offerGuide);
        refreshLayout = (PtrCircleFrameLayout) findView(R.id.ptr_offerGuide);
        refreshLayout.setPtrHandler(new OfferGuidePullRefreshListener(this));
    }


    @Override
    public void onShow() {
        InjectTokenWebViewClient webViewClient = new InjectTokenWebViewClient(this, this);
        webView.setWebViewClient(webViewClient);

        // Builds listeners only for the current key; queryScore reads the query-side ones, so a
        // balance query before onShow would pass null to the SDK.
        switch (platform) {
            case "dianru":
                scoreInterface = new DianruScoreListener(this);
                break;
            case "dianle":
                spendListener = new DianleSpendListener(this);
                totalMoneyListener = new DianleTotalMoneyListener(this);
                break;
            case "diancai":
                reduceNotifier = new DiancaiReduceListener(this);
                queryNotifier = new DiancaiQueryListener(this);
                break;
            case "datouniao":
                amountNotifier = new DtnAmountListener(this);
                break;
            case "beiduo":
                reduceListener = new BeiduoReduceListener(this);
                getListener = new BeiduoGetListener(this);
                break;
            case "zhongyi":
                integralCallback = new IntegralCallback(this);
                break;
            case "guomeng":
                scoreCallback = new GmScoreCallback(this);
                break;
        }
    }

    @Override
    public void onHide() {
        BackClickListener backClickListener = new BackClickListener();
        // The listener reacts only to the title bar's left area.
        titleLeftLayout.setOnClickListener(backClickListener);

        // chromeClient is created in initWebChromeClient, which must have run before onHide, or
        // this call throws NullPointerException.
        chromeClient.setFirstProgressListener(new ClickDelayListener(this));
    }

    @Override
    public void onReleaseView() {
        // pageUrl is signed with device data through ApiRequests.signUrlWithDevice before loading.
        webView.loadUrl(ApiRequests.signUrlWithDevice(this, pageUrl));
    }

    /**
     * The balance query for the current platform. Results arrive later through the listener
     * created in onShow. Platforms with no case here are never queried.
     */
    private void queryScore() {
        switch (platform) {
            case "dianle":
                DevInit.getTotalMoney(this, totalMoneyListener);
                break;
            case "diancai":
                DianCai.queryMoney(queryNotifier);
                break;
            case "dianru":
                DRSdk.getScore(this, scoreInterface);
                break;
            case "beiduo":
                BeiduoPlatform.getMoney(getListener);
                break;
            case "zhongyi":
                SDKInit.checkIntegral(integralCallback);
                break;
            case "datouniao":
                // appConnect is set only by the datouniao branch of onInit, the same key that
                // reaches this case.
                appConnect.GetAmount(amountNotifier);
                break;
            case "guomeng":
                Log.e("OfferGuideActivity", "1111");
                GMScoreManager.SelectScore(OfferGuideActivity.this, scoreCallback, user.getId() + "");
                break;
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_offer_guide;
    }

    @Override
    public void onPageFinished2(WebView view, String url) {
        // Stops the pull-to-refresh spinner whether or not the load came from a refresh.
        refreshLayout.refreshComplete();

        // Clicks are re-enabled 200 ms after the page finishes. The task is posted to
        // messageHandler and runs on the UI thread.
        if (!ClickBean.getInstance().canClick()) {
            messageHandler.postDelayed(new ActivityClickResetTask(this), 200);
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
        // The failed load is stopped and cleared before a bundled page is shown.
        view.stopLoading();
        view.loadUrl("about:blank");
        // Codes -6 and -8 show serverDown.html; every other code shows error.html.
        if (errorCode != -6 && errorCode != -8) {
            view.loadUrl("file:///android_asset/error.html");
        } else {
            view.loadUrl("file:///android_asset/serverDown.html");
        }
    }

    @Override
    public void initWebChromeClient() {
        // progressBar is looked up in onInit, so this must run after it; when progress completes,
        // a JsInterfaceInstaller bound to this activity runs.
        chromeClient = new ProgressWebChromeClient(progressBar);
        chromeClient.setProgressDoneListener(new JsInterfaceInstaller(this));
        webView.setWebChromeClient(chromeClient);
    }


    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface", "NewApi"})
    @Override
    public void onError2() {
        String ua = webView.getSettings().getUserAgentString();
        // Appends a space, the ua_app_name string and AccountUtil's suffix to the WebView's own
        // user agent.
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
        // Scale by display width in pixels with strict comparisons: 720 gives 190, 600 gives 160,
        // 480 gives 140, 320 gives 120, and 300 or less gives 100.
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
        // The bridge gets the title view, the WebView and the user id, and page script reaches it
        // as window.android.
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
        // No enter animation; the leaving screen slides out to the right.
        overridePendingTransition(0, R.anim.base_slide_right_out);
    }


    /**
     * 点击事件监听类
     */
    private class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // Only the title bar's left area is handled: finish runs first, then the click flag is
            // reset and the exit animation set, as in onBackPressed.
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

    /**
     * 更新UI的Handler
     */
    static class ResultHandler extends Handler {
        /**
         * A weak reference, so queued messages do not keep a finished activity alive; get()
         * returns null once it has been collected.
         */
        private WeakReference<OfferGuideActivity> activityRef;

        public ResultHandler(OfferGuideActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            OfferGuideActivity refer = activityRef.get();
            // Codes 0 to 6 all show the same success dialog and clear pendingScore. All but 2 show
            // msg.obj followed by "元" as the amount; 2 shows no amount and also stores an empty
            // "dtn_done" preference. Other codes are ignored.
            switch (msg.what) {
                case 0:
                    DialogUtil.showOfferDialog(refer, false, "提交成功", "奖励将在5分钟内到账！", 1, msg.obj + "元");
                    refer.pendingScore = 0f;
                    break;
                case 1:
                    DialogUtil.showOfferDialog(refer, false, "提交成功", "奖励将在5分钟内到账！", 1, msg.obj + "元");
                    refer.pendingScore = 0f;
                    break;
                case 2:
                    DialogUtil.showOfferDialog(refer, false, "提交成功", "奖励将在5分钟内到账！", 0, "");
                    refer.pendingScore = 0f;
                    PrefsUtil.setString(refer, "dtn_done", "");
                    break;
                case 3:
                    DialogUtil.showOfferDialog(refer, false, "提交成功", "奖励将在5分钟内到账！", 1, msg.obj + "元");
                    refer.pendingScore = 0f;
                    break;
                case 4:
                    DialogUtil.showOfferDialog(refer, false, "提交成功", "奖励将在5分钟内到账！", 1, msg.obj + "元");
                    refer.pendingScore = 0f;
                    break;
                case 5:
                    DialogUtil.showOfferDialog(refer, false, "提交成功", "奖励将在5分钟内到账！", 1, msg.obj + "元");
                    refer.pendingScore = 0f;
                    break;
                case 6:
                    DialogUtil.showOfferDialog(refer, false, "提交成功", "奖励将在5分钟内到账！", 1, msg.obj + "元");
                    refer.pendingScore = 0f;
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 扣款回调
     */
    IReduceListener reduceListener;
    SpendMoneyListener spendListener;
    IReduceMoneyNotifier reduceNotifier;


    /**
     * Returns the first entry of getRunningTasks(1), or null when that list is null or empty.
     */
    public ActivityManager.RunningTaskInfo getTopTask() {
        List<ActivityManager.RunningTaskInfo> runningTasks = activityManager.getRunningTasks(1);
        return runningTasks != null && !runningTasks.isEmpty() ? runningTasks.get(0) : null;
    }

    /**
     * True only for a non-null topTask whose top activity's package name and class name both equal
     * the given strings exactly; a null topTask gives false.
     */
    public boolean isTopActivity(ActivityManager.RunningTaskInfo topTask, String packageName, String className) {
        if (topTask != null) {
            ComponentName topActivity = topTask.topActivity;
            Log.e("OfferGuideActivity", topActivity.getPackageName() + "   " + topActivity.getClassName());
            if (topActivity.getPackageName().equals(packageName) && topActivity.getClassName().equals(className)) {
                return true;
            }
        }
        return false;
    }

}

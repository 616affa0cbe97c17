/*
 * Shows a web guide page for one high-value task, plus a native bar that lets the user claim the
 * task, toggle a reminder or move on to the task detail. Setup is split across the base-class
 * hooks: onInit reads the url and ad id from the intent and binds views, onShow installs the
 * WebViewClient and both network callbacks, and onHide wires the clicks. onReleaseView reloads the
 * signed page and asks the server for the ad status again. adInfo and actionType are read here but
 * never assigned in this class, so they must be set from outside before the task button or the
 * remind flag is tapped. Taps are gated by the shared ClickBean canClick flag.
 */
package com.rennonia.presentation.view.detail.highvalue;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.rennonia.R;
import com.rennonia.library.net.callback.NetCallback;
import com.rennonia.library.util.ActivityUtil;
import com.rennonia.library.util.ApiRequests;
import com.rennonia.library.util.AppState;
import com.rennonia.library.util.PrefsUtil;
import com.rennonia.library.util.account.AccountUtil;
import com.rennonia.library.util.ui.BoldForegroundColorSpan;
import com.rennonia.library.widget.countdownTimer.CountdownView;
import com.rennonia.library.widget.diaolg.DialogUtil;
import com.rennonia.library.widget.ptr.custom.circle.PtrCircleFrameLayout;
import com.rennonia.presentation.application.HB100Application;
import com.rennonia.presentation.model.User;
import com.rennonia.presentation.model.adinfo.AdInfo;
import com.rennonia.presentation.model.localevent.ClickBean;
import com.rennonia.presentation.usercache.UserManager;
import com.rennonia.presentation.view.base.BaseWebViewActivity;
import com.rennonia.presentation.view.webcommon.InjectTokenWebViewClient;
import com.rennonia.presentation.view.webcommon.JSInteraction;
import com.rennonia.presentation.view.webcommon.ProgressWebChromeClient;

import java.math.BigDecimal;

public class HighValueGuideActivity extends BaseWebViewActivity {
    /**
     * Page address from the intent extra "url"; onReleaseView signs it with device data before
     * each load.
     */
    String url;
    /**
     * Ad identifier from the intent; it is sent with the status, visit, favorite and cancel
     * requests.
     */
    String adId;
    private RelativeLayout titleLeftLayout;
    WebView webView;
    private RelativeLayout contentLayout;
    private PtrCircleFrameLayout ptrFrame;
    TextView remindFlagView;
    LinearLayout remindLayout;
    Button taskButton;
    RelativeLayout alarmLayout;
    private ProgressBar progressBar;
    CountdownView countdownView;
    JSInteraction jsInteraction;
    ProgressWebChromeClient chromeClient;
    /**
     * Read by showTaskDialog and GuideClickListener; it must be non-null before either runs, or
     * they throw NullPointerException.
     */
    AdInfo adInfo;
    /**
     * Stays true until the first onResume, which skips the reload; every later resume calls
     * onReleaseView.
     */
    private boolean firstLoad = true;
    private NetCallback claimCallback;
    private NetCallback offlineCallback;
    /**
     * Chooses what the task button does: 100 posts a visit request (claim), 1 opens the high-value
     * detail screen and 2 closes this screen; any other value does nothing.
     */
    int actionType;
    /**
     * 领取任务 对话框是否已显示，防止重复点击，弹出多个 dialog
     */
    boolean dialogShown = false;
    /**
     * 是否已点击领取任务。
     */
    boolean claiming;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reset on every create, so a recreated activity also skips the reload on its first
        // resume.
        firstLoad = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        checkNetwork();
        //每次进入，判断是否要做刷新处理
        if (!firstLoad) {
            onReleaseView();
        } else {
            firstLoad = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * 网络不可用时弹窗并加载错误页。
     */
    private void checkNetwork() {
        // Shows the no-network dialog whenever AccountUtil reports "OFFLINE"; the dialog's
        // listener receives this activity.
        if ("OFFLINE".equals(AccountUtil.getNetworkState(this))) {//网络不可用
            DialogUtil.showNoNetworkDialog(this, new HighValueGuideClickListener(this));
            // 首次初始化时 webView 尚未创建
            if (webView != null) {
                // webView is null during the first onInit call and after releaseWebView, so the
                // error page is only loaded when a view exists.
                webView.loadUrl("file:///android_asset/error.html");
            }
        }
    }

    @Override
    public void onInit() {
        // Runs before webView is assigned below, which is why checkNetwork checks webView for
        // null.
        checkNetwork();
        setGestureActive(true);
        url = getIntent().getStringExtra("url");
        adId = getIntent().getStringExtra(getString(R.string.ad_id));
        // Writes the shared "home_refresh" preference as "refresh"; the task button and the remind
        // flag write the same value.
        PrefsUtil.setString(this, "home_refresh", "refresh");
        contentLayout = (RelativeLayout) findView(R.id.rl_hv_guide_content);
        webView = (WebView) findView(R.id.wv_hv_guide);
        titleLeftLayout = (RelativeLayout) findView(R.id.rl_common_title_left);
        final TextView titleView = (TextView) findView(R.id.tv_common_title_bar_title);
        titleView.setText("活动详情");
        remindFlagView = (TextView) findView(R.id.remind_flag);
        remindLayout = (LinearLayout) findView(R.id.ll_remind);
        //领取任务
        taskButton = (Button) findView(R.id.bt_task);
        //alarm
        alarmLayout = (RelativeLayout) findView(R.id.rl_alarm);
        //count down view
        countdownView = (CountdownView) findView(R.id.detail_cdv);
        progressBar = (ProgressBar) findView(R.id.loading_hv_guide);
        ptrFrame = (PtrCircleFrameLayout) findView(R.id.ptr_hv_guide);
        // Pull-to-refresh is handled by HighValueGuideRefreshHandler, which receives this
        // activity.
        ptrFrame.setPtrHandler(new HighValueGuideRefreshHandler(this));
    }

    @Override
    public void onShow() {
        //WebViewClient
        InjectTokenWebViewClient webClient = new InjectTokenWebViewClient(this, this);
        webView.setWebViewClient(webClient);
        // claimCallback receives the postAdVisit reply from the task button, and offlineCallback
        // receives the postAdStatus reply from requestGuideInfo. Both are null until this method
        // runs.
        claimCallback = new HighValueGuideStatusCallback(this);
        offlineCallback = new HighValueGuideAdInfoCallback(this);
    }

    @Override
    public void onHide() {
        //title back .
        GuideClickListener clickListener = new GuideClickListener();
        // One listener instance serves all three views and chooses its action by view id.
        titleLeftLayout.setOnClickListener(clickListener);
        remindFlagView.setOnClickListener(clickListener);
        //领取任务
        taskButton.setOnClickListener(clickListener);
    }

    @Override
    public void onReleaseView() {
        // The URL is signed again on every reload, and the ad status is requested again so the
        // native bar follows the page.
        webView.loadUrl(ApiRequests.signUrlWithDevice(this, url));
        requestGuideInfo();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_high_value_guide;
    }

    @SuppressLint("AddJavascriptInterface")
    @Override
    public void onPageFinished2(WebView view, String url) {
        // Ends the pull-to-refresh animation after every finished page, including the bundled
        // error pages.
        ptrFrame.refreshComplete();
        // Before KitKat, onError2 turns automatic image loading off; it is switched back on once
        // the page has finished.
        if (!view.getSettings().getLoadsImagesAutomatically()) {
            webView.getSettings().setLoadsImagesAutomatically(true);
        }
        // Only while ClickBean blocks taps, HighValueGuideResetTask is posted to run 200 ms later
        // on this thread's Handler.
        if (!ClickBean.getInstance().canClick()) {
            new Handler().postDelayed(new HighValueGuideResetTask(this), 200);
        }
    }

    @Override
    public void onPageStarted2(WebView view, String url, Bitmap favicon) {

    }

    @Override
    public void shouldOverrideUrl(WebView view, String url) {
        // Every in-page navigation re-checks the network and may show the dialog and the error
        // page.
        checkNetwork();
    }

    @Override
    public void onReceivedError2(WebView view, int errorCode, String description, String failingUrl) {
        //加载错误资源.
        view.stopLoading();
        // about:blank first drops the partly loaded page; then a bundled page replaces it.
        view.loadUrl("about:blank");
        // -6 and -8 are WebViewClient.ERROR_CONNECT and ERROR_TIMEOUT; they load the server-down
        // page, and every other error code loads the generic error page.
        if (errorCode == -6 || errorCode == -8) {//ERROR_CONNECT   ERROR_TIMEOUT
            // 服务器维护
            view.loadUrl("file:///android_asset/serverDown.html");
        } else {
            // net error 网络错误！
            view.loadUrl("file:///android_asset/error.html");
        }
    }

    @Override
    public void initWebChromeClient() {
        // The progress bar follows page loading through the chrome client, which calls
        // HighValueGuideWebCallback when loading is done.
        chromeClient = new ProgressWebChromeClient(progressBar);
        chromeClient.setProgressDoneListener(new HighValueGuideWebCallback(this));
        webView.setWebChromeClient(chromeClient);
    }

    @SuppressLint({"AddJavascriptInterface", "SetJavaScriptEnabled", "NewApi"})
    @Override
    public void onError2() {
        // The user agent becomes the default string, a space, ua_app_name, and the suffix from
        // AccountUtil.
        String userAgent = webView.getSettings().getUserAgentString();
        webView.getSettings().setUserAgentString(
                userAgent + " " + getString(R.string.ua_app_name)
                        + AccountUtil.getUserAgentSuffix(HB100Application.getApplication()));
        // Auto fit in screen.
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);

        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // On Jelly Bean and later, pages loaded from file URLs may not read other files or other
        // origins; plain file access is still switched on below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            webView.getSettings().setAllowFileAccessFromFileURLs(false);
            webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        }
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAppCacheEnabled(true);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        // The value set here is overridden just below: true on KitKat and later, false before
        // KitKat, where onPageFinished2 turns it back on.
        webView.getSettings().setLoadsImagesAutomatically(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.getSettings().setLoadsImagesAutomatically(true);
        } else {
            webView.getSettings().setLoadsImagesAutomatically(false);
        }

        DisplayMetrics metrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // The initial scale is chosen from the display width in pixels: 720 gives 190, 600 gives
        // 160, 480 gives 140, 360 gives 120, and exactly 300 gives 100, because every check is a
        // strict greater-than.
        int defaultWidth = this.getWindowManager().getDefaultDisplay().getWidth();
        if (defaultWidth > 650) {
            webView.setInitialScale(190);
        } else if (defaultWidth > 520) {
            webView.setInitialScale(160);
        } else if (defaultWidth > 450) {
            webView.setInitialScale(140);
        } else if (defaultWidth > 300) {
            webView.setInitialScale(120);
        } else {
            webView.setInitialScale(100);
        }

        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.getSettings().setGeolocationEnabled(true);
        // Create an instance of JSInteraction
        User user = UserManager.getInstance(this).getUser();
        // The bridge is created with the current user's id. Page scripts reach it as the global
        // object "android".
        jsInteraction = new JSInteraction(this, webView, user.getId());
        // Set the interface between JSInteraction instance and JavaScript
        webView.addJavascriptInterface(jsInteraction, "android");
    }

    final void requestGuideInfo() {
        User user = UserManager.getInstance(this).getUser();
        // The status reply goes to offlineCallback, so onShow must already have run.
        ApiRequests.postAdStatus(this, user.getId(), adId, offlineCallback);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is torn down after the base-class cleanup; System.gc only asks the runtime
        // for a collection.
        releaseWebView();
        System.gc();
    }

    private void releaseWebView() {
        if (webView != null) {
            webView.clearHistory();
            // Order matters: clear history and cache, blank the page, detach the view from
            // contentLayout, destroy it, then null the field so checkNetwork skips it.
            webView.clearCache(true);
            webView.loadUrl("about:blank"); // clearView() is deprecated, load about:blank instead
            //clear this webView reference 。
            contentLayout.removeView(webView);
            webView.destroy();
            webView = null;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The same slide-right exit animation is used by the title back button.
        overridePendingTransition(0, R.anim.base_slide_right_out);
    }

    /**
     * 展示领取任务对话框
     */
    final void showTaskDialog() {
        //多次点击。
        if (!dialogShown) {
            // A new dialog is built on each call; dialogShown stops a second one while the first
            // is still up.
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); // 去掉底部的黑色边框
            dialog.getWindow().setWindowAnimations(R.style.commonDialogWindowAnim);
            dialog.setContentView(R.layout.dialog_get_task);
            final TextView tvTitle = (TextView) dialog.findViewById(R.id.tv_common_dialog_title);
            final TextView tvContent = (TextView) dialog.findViewById(R.id.tv_common_dialog_content);
            final TextView tvCancel = (TextView) dialog.findViewById(R.id.tv_common_dialog_left);
            final TextView tvConfirm = (TextView) dialog.findViewById(R.id.tv_common_dialog_right);
            //会员 或 普通用户。
            final View clVip = dialog.findViewById(R.id.bt_sure_bind);
            final RelativeLayout rlV = (RelativeLayout) dialog.findViewById(R.id.rl_v);
            final RelativeLayout rlNormal = (RelativeLayout) dialog.findViewById(R.id.rl_normal);
            final TextView tv1 = (TextView) dialog.findViewById(R.id.tv_1);
            final TextView tv2 = (TextView) dialog.findViewById(R.id.tv_2);
            final TextView tvVTitle = (TextView) dialog.findViewById(R.id.tv_v_title);
            final TextView tvH = (TextView) dialog.findViewById(R.id.tv_h);
            boolean vip = false;
            //会员奖励与普通奖励不同，且当前用户不是会员
            if (!adInfo.getStepMoney().equals(adInfo.getStepMoneyVip()) && UserManager.getInstance(HighValueGuideActivity.this).getUser().getVip() <= 0) {
                vip = true;
                rlNormal.setVisibility(View.GONE);
                rlV.setVisibility(View.VISIBLE);
                clVip.setVisibility(View.VISIBLE);
                tvConfirm.setVisibility(View.GONE);
                final TextView tvRight = (TextView) dialog.findViewById(R.id.tv_right2);
                tvVTitle.setText(String.format("确定要%s元领取该任务？", AppState.trimTrailingZeros(adInfo.getStepMoney())));
                final String str = "VIP会员奖励：" + AppState.trimTrailingZeros(adInfo.getStepMoneyVip()) + "元";
                final SpannableString ss = new SpannableString(str);
                // The span bolds the text between "：" and the first "元". In "VIP会员奖励：2元" that is
                // just "2".
                ss.setSpan(new BoldForegroundColorSpan(Color.rgb(0x33, 0x33, 0x33)), str.indexOf("：") + 1, str.indexOf("元"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv1.setText(ss);
                final String str2 = "普通用户奖励：" + AppState.trimTrailingZeros(adInfo.getStepMoney()) + "元";
                final SpannableString ss2 = new SpannableString(str2);
                ss2.setSpan(new BoldForegroundColorSpan(Color.rgb(0x33, 0x33, 0x33)), str2.indexOf("：") + 1, str2.indexOf("元"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv2.setText(ss2);
                // The BigDecimal difference is exact. For example, "2.00" minus "1.50" is "0.50"
                // before trimTrailingZeros is applied.
                tvH.setText("VIP会员领取该任务可多赚" + AppState.trimTrailingZeros(new BigDecimal(adInfo.getStepMoneyVip()).subtract(new BigDecimal(adInfo.getStepMoney())).toPlainString()) + "元，快来升级VIP吧！");
                tvCancel.setText("确定" + AppState.trimTrailingZeros(adInfo.getStepMoney()) + "元领");
                tvRight.setText("升级VIP");
                // In the upsell layout, the left view (tvCancel) becomes the claim-at-normal-price
                // button and gets the confirm listener. The VIP view gets the upgrade listener,
                // and tvConfirm is hidden.
                tvCancel.setOnClickListener(new HighValueGuideDialogConfirmListener(this, dialog));
                clVip.setOnClickListener(new HighValueGuideVipClickListener(this, dialog));
            } else {
                tvCancel.setVisibility(View.GONE);
                tvConfirm.setBackgroundResource(R.drawable.bg_right2);
                rlNormal.setVisibility(View.VISIBLE);
                rlV.setVisibility(View.GONE);
            }
            // tvConfirm always gets the cancel-named listener; in the normal layout it is labelled
            // "执行任务" below.
            tvConfirm.setOnClickListener(new HighValueGuideDialogCancelListener(this, dialog));
            //多赚
            if (vip) {
                tvTitle.setText(String.format("确定要%s元领取该任务？", adInfo.getStepMoney()));
                // This text uses float subtraction rounded to 2 places HALF_UP, so "2.00" and
                // "1.50" give 0.5. It does not trim zeros like the text above.
                final BigDecimal bigDecimal = new BigDecimal(Float.valueOf(adInfo.getStepMoneyVip()) - Float.valueOf(adInfo.getStepMoney()));
                tvContent.setText("VIP用户领取该任务可多赚" + bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue()
                        + "元，您可升级VIP后重新领取，还有更多高额任务尽在VIP专享。");
            } else {
                tvTitle.setText("领取成功");
                // getDuration is inserted exactly as the server returned it.
                tvContent.setText("领取成功后务必在" + adInfo.getDuration() + "内按要求完成任务，逾期不完成将回收任务。");
                tvConfirm.setText("执行任务");
            }
            // The dialog cannot be cancelled by back or by an outside touch, so it closes only
            // through its buttons; HighValueGuideDismissListener receives this activity.
            dialog.setOnDismissListener(new HighValueGuideDismissListener(this));
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            // Set only after show(); this class never resets it.
            dialogShown = true;
        }
    }

    class GuideClickListener implements View.OnClickListener {
        /**
         * Gives the notify callbacks a handle to the outer activity.
         */
        final HighValueGuideActivity activity = HighValueGuideActivity.this;

        private GuideClickListener() {
        }

        @Override
        public void onClick(View v) {
            // The first accepted tap closes the shared gate. The back path reopens it right away
            // because the screen is closing. The task and remind paths leave it closed for other
            // code to reopen.
            if (ClickBean.getInstance().canClick()) {
                ClickBean.getInstance().setCanClick(false);
                switch (v.getId()) {
                    case R.id.rl_common_title_left:
                        finish();
                        ClickBean.getInstance().setCanClick(true);
                        overridePendingTransition(0, R.anim.base_slide_right_out);
                        break;
                    case R.id.bt_task:
                        PrefsUtil.setString(HighValueGuideActivity.this, "home_refresh", "refresh");
                        //根据状态处理任务按钮
                        switch (actionType) {
                            case 100:
                                claiming = true;
                                final User user = UserManager.getInstance(HighValueGuideActivity.this).getUser();
                                // The visit reply goes to claimCallback, which onShow created.
                                ApiRequests.postAdVisit(HighValueGuideActivity.this, user.getId(), adId, claimCallback);
                                break;
                            case 1:
                                //offer
                                ActivityUtil.startHighValueDetail(HighValueGuideActivity.this, adInfo.getInfos(), adInfo.getUrl(), adInfo.getAsync(), adInfo.getMsg());
                                break;
                            case 2:
                                finish();
                                overridePendingTransition(0, R.anim.base_slide_right_out);
                                break;
                        }
                        break;
                    case R.id.remind_flag:
                        //标记首页要刷新
                        PrefsUtil.setString(HighValueGuideActivity.this, "home_refresh", "refresh");
                        final User user;
                        // 0 时添加提醒，否则取消提醒
                        if (adInfo.getRemindFlag() == 0) {
                            user = UserManager.getInstance(HighValueGuideActivity.this).getUser();
                            ApiRequests.postAdFavorite(HighValueGuideActivity.this, String.valueOf(user.getId()), adId, new HighValueNotifyAddCallback(this));
                        } else {
                            user = UserManager.getInstance(HighValueGuideActivity.this).getUser();
                            ApiRequests.postAdCancel(HighValueGuideActivity.this, String.valueOf(user.getId()), adId, new HighValueNotifyCancelCallback(this));
                        }
                        break;

                }
            }
        }
    }


}

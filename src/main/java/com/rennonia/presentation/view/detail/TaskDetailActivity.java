/*
 * Shows one ad task: a WebView loads the signed detail page for the "adid" extra while loadAdInfo
 * fetches the task record, and AdInfoRequestCallback turns that record's times, buttonType,
 * appType and install state into the countdown or remind bar, button colours and texts, and the
 * integer buttonState. ButtonClickListener then dispatches on buttonState to download or install
 * an APK, launch an app, post progress through ApiRequests.postTaskBtype, share text or images, or
 * open the claim, input, fail and confirm dialogs. A process-wide ClickBean flag gates clicks:
 * handlers close it before acting, the paths that stay on this screen reopen it, and onResume
 * reopens it on return. EventBus, registered in onShow, delivers download progress (ProBean) and
 * image-save results (ShareImgHelpEntity), the latter relayed through ShareHandler to the main
 * thread. Every resume after the first reloads the page and the record unless the "task_not_re"
 * preference asks to skip once.
 */
package com.rennonia.presentation.view.detail;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.rennonia.R;
import com.rennonia.library.net.callback.NetCallback;
import com.rennonia.library.util.ActivityUtil;
import com.rennonia.library.util.ApiRequests;
import com.rennonia.library.util.ApiUrls;
import com.rennonia.library.util.ApkUtils;
import com.rennonia.library.util.AppState;
import com.rennonia.library.util.DeviceIdUtils;
import com.rennonia.library.util.ImageUtils;
import com.rennonia.library.util.PrefsUtil;
import com.rennonia.library.util.ShareUtils;
import com.rennonia.library.util.SystemUtils;
import com.rennonia.library.util.account.AccountUtil;
import com.rennonia.library.util.ui.BoldForegroundColorSpan;
import com.rennonia.library.widget.PBView;
import com.rennonia.library.widget.countdownTimer.CountdownView;
import com.rennonia.library.widget.diaolg.DialogUtil;
import com.rennonia.library.widget.ptr.custom.circle.PtrCircleFrameLayout;
import com.rennonia.library.widget.toast.LoadingDialog;
import com.rennonia.library.widget.toast.SimpleToast;
import com.rennonia.module.service.InstallDaemonService;
import com.rennonia.module.service.TaskDownloadService;
import com.rennonia.presentation.application.HB100Application;
import com.rennonia.presentation.usercache.UserManager;
import com.rennonia.presentation.model.Status;
import com.rennonia.presentation.model.User;
import com.rennonia.presentation.model.adinfo.AdInfo;
import com.rennonia.presentation.model.adinfo.AdInfoCallback;
import com.rennonia.presentation.model.adinfo.ParamsEntity;
import com.rennonia.presentation.model.localevent.ClickBean;
import com.rennonia.presentation.model.localevent.DownLoadBean;
import com.rennonia.presentation.model.localevent.ProBean;
import com.rennonia.presentation.model.localevent.ShareImgHelpEntity;
import com.rennonia.presentation.model.localevent.TabEventBean;
import com.rennonia.presentation.model.localevent.TaskBean;
import com.rennonia.presentation.model.taskinfo.TaskInfoStringback;
import com.rennonia.presentation.view.base.BaseWebViewActivity;
import com.rennonia.presentation.view.webcommon.InjectTokenWebViewClient;
import com.rennonia.presentation.view.webcommon.JSInteraction;
import com.rennonia.presentation.view.webcommon.ProgressWebChromeClient;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;
import okhttp3.Request;

public class TaskDetailActivity extends BaseWebViewActivity {

    /**
     * Created in onShow and reused by every loadAdInfo call, so each reload of the record is
     * handled by this one instance; loadAdInfo passes it on as-is.
     */
    private AdInfoRequestCallback adInfoCallback;

    /**
     * Read from the "adid" intent extra; it is appended to the signed detail URL, keys every API
     * call, filters ProBean and ShareImgHelpEntity events, and forms the share image file prefix
     * "xmtask" + adId.
     */
    String adId;
    /**
     * Copied from the record only in the started-task branch of the response handler, then sent
     * with postTaskBtype and put into the download service intent; it stays null while the task is
     * still upcoming.
     */
    String taskId;
    /**
     * From the "type" extra; stored into TaskBean before a download, and when it is anything other
     * than "0" the record's showCommitBtn may replace the single task button with the bottom bar.
     */
    private String adType;
    /**
     * From the "from" extra; when it equals "my_task", leaving through buttonState 6 sets result
     * code 555 before finishing.
     */
    private String fromSource;

    // 返回上一页按钮
    private RelativeLayout titleLeftLayout;
    //分享攻略按钮
    private View titleRightLayout;
    // 页面标题
    private TextView titleText;
    /**
     * 点击任务按钮时执行的操作类型，-1 表示任务状态异常
     */
    private int buttonState = -1;

    // 任务按钮
    Button taskDetailButton;
    // web页面
    WebView webView;
    // 顶层刷新控件
    private PtrCircleFrameLayout refreshLayout;
    // 网页加载进度
    private ProgressBar loadingProgressBar;
    // 内容Layout
    private RelativeLayout contentLayout;

    /***** 判断vip任务*/
    private int vipTag;

    /**
     * 底部按钮
     */
    private LinearLayout okLayout;
    /**
     * Submit view in the bottom bar; a click opens photo upload except for the two buttonState and
     * appType pairs handled in onClick. It is hidden for buttonType 6, 11, and the installed
     * isNeadCheck11 case.
     */
    private TextView doPostView;
    /**
     * Second task button sharing ButtonClickListener with taskDetailButton; clicks from it set
     * fromTaskButton, which skips or changes several side effects in onClick.
     */
    private TextView taskButtonView;
    /***** 任务执行进度View*/
    private PBView taskProgressView;


    /****倒计时提醒**/
    private LinearLayout remindLayout;
    /**
     * Shows "取消设置" when remindFlag is 1, is hidden when it is 2, and otherwise shows the
     * add-reminder text; a click posts an add request when remindFlag is 0 and a cancel request
     * for any other value.
     */
    private TextView remindFlagView;//提醒开关
    /**
     * Only set to "即将开始" when remindFlag is 2, taking the place of the hidden remind switch.
     */
    private TextView notStartView; //即将开始

    /**
     * Started with a start-time or expire-time delta from the record, stopped when the task has
     * expired and in onDestroy; its end listener is attached in onHide.
     */
    private CountdownView countdownView;
    /**
     * Visible while either countdown runs; hidden only when the expire time is not after the
     * request time.
     */
    private RelativeLayout alarmLayout;

    /**
     * Snapshot of the logged-in user taken in onInit; its id, vip level and bind state drive the
     * API calls and claim checks. It is not refreshed on reload, and only the fans check in case
     * 100 reads a fresh user.
     */
    User user;
    /**
     * Drives loadingProgressBar and, when loading reaches completion, hands control to
     * TaskDetailJsBridgeInjector.
     */
    ProgressWebChromeClient webChromeClient;
    /**
     * Registered on the page as the "android" JavaScript interface in onError2; built with the
     * user id when a user exists.
     */
    JSInteraction jsInteraction;

    /*****
     * 任务详情对象
     */
    AdInfo adInfo;
    /**
     * From the "appType" extra; selects which buttonType table runs, which checks guard a click on
     * buttonState 100, and which claim-dialog variant is built. Two switch statements use it
     * directly, and a Java switch on a null String throws, so those paths need the extra present.
     */
    private String appType;
    /**
     * When true at the moment a successful record arrives, it is cleared and showGetTaskDialog
     * runs once, so a pending claim dialog appears only after fresh data is on screen.
     */
    boolean vipGetTaskDialogShown = false;
    /**
     * Makes a non-VIP user see the claim dialog only on the first appType "9" claim click; later
     * clicks go straight to showInputDialog.
     */
    private boolean getTaskPromptShown = false;
    /**
     * Set only after dialog.show() succeeds; while it is true showGetTaskDialog builds nothing, so
     * at most one claim dialog is shown until something sets it back to false.
     */
    boolean getTaskDialogShown = false;

    /**
     * Lets onResume tell the first resume after onCreate, which must not reload, from later
     * returns to this screen, which do.
     */
    private boolean firstResume = true;

    /**
     * Created with the activity on the main thread, so its messages run there; it is emptied in
     * onDestroy so no queued share message is handled after destruction.
     */
    private ShareHandler shareHandler = new ShareHandler(this);

    /**
     * Moves share progress onto the main thread: what 2 shows the saving dialog, 0 shares the
     * saved images, 1 reopens the click gate and shows failure; other codes are ignored. Holding
     * the activity through a WeakReference keeps a pending message from keeping the activity
     * reachable.
     */
    private static class ShareHandler extends Handler {
        private WeakReference<TaskDetailActivity> activityRef;

        public ShareHandler(TaskDetailActivity cobwebActivity) {
            activityRef = new WeakReference<TaskDetailActivity>(cobwebActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            TaskDetailActivity activity = activityRef.get();
            switch (msg.what) {
                // Rebuilds one file Uri per entry in getShareImgs, naming file i "xmtask" + adId +
                // i + ".jpg" under the same /app/share/ directory and prefix that case 22 passed
                // to saveImagesInBackground; adId "42" with two images gives xmtask420.jpg and
                // xmtask421.jpg. The click gate is not reopened on this path.
                case 0://成功
                    LoadingDialog.getInstance().show(activity, 2, "开始分享", "", 0L);
                    //开始分享
                    ArrayList<Uri> images = new ArrayList<>();
                    for (int i = 0; i < activity.adInfo.getShareImgs().size(); i++) {
                        // add(i, …) with ascending i appends, so the Uri list keeps the order of
                        // getShareImgs.
                        images.add(i, Uri.fromFile(new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/app/share/", "xmtask" + activity.adId + i + ".jpg")));
                    }
                    Log.e("InnerHandler", "text:" + activity.adInfo.getShareText());
                    ShareUtils.getInstance().shareImagesToTimeline(activity, activity.adInfo.getShareText(), "", images);
                    break;
                case 1://失败
                    // Failure reopens the gate that case 22 of the button handler left closed, so
                    // the user can retry.
                    ClickBean.getInstance().setCanClick(true);
                    LoadingDialog.getInstance().show(activity, 3, "分享失败", "", 0L);
                    break;
                case 2://start
                    LoadingDialog.getInstance().show(activity, 1, "保存图片中", "", 0L);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Resetting firstResume here makes the onResume that directly follows creation skip
     * onReleaseView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        firstResume = true;
    }

    /**
     * Calls onReleaseView on every resume except the first, unless the "task_not_re" preference is
     * true; that flag is consumed by setting it back to false, so exactly one return is skipped.
     * The share-help click sets it, so coming back from the help page keeps the current state. The
     * gate is reopened because launching another app or screen left it closed.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Analytics session start, paired with MobclickAgent.onPause in onPause.
        MobclickAgent.onResume(this);
        if (!firstResume) {
            if (PrefsUtil.getBoolean(this, "task_not_re", false)) {
                PrefsUtil.setBoolean(this, "task_not_re", false);
            } else {
                onReleaseView();
            }
            ClickBean.getInstance().setCanClick(true);
        } else {
            firstResume = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Reads the intent extras and binds views; a missing "vipTag" defaults to 0, which disables
     * the VIP-only check in case 100. The right title button is made visible only for appType "6",
     * and onHide attaches its listener only if it is visible at that moment.
     */
    @Override
    public void onInit() {
        setGestureActive(true);
        adId = getIntent().getStringExtra("adid");
        adType = getIntent().getStringExtra("type");
        appType = getIntent().getStringExtra("appType");
        fromSource = getIntent().getStringExtra("from");
        vipTag = getIntent().getIntExtra("vipTag", 0);
        user = UserManager.getInstance(this).getUser();

        titleLeftLayout = (RelativeLayout) findView(R.id.rl_common_title_left);//返回
        titleText = (TextView) findView(R.id.tv_common_title_bar_title);//title
        titleRightLayout = findView(R.id.rl_common_title_right2);//分享攻略
        TextView titleRight = (TextView) findView(R.id.tv_common_title_bar_right2);//分享攻略

        if ("6".equals(appType)) {
            titleRightLayout.setVisibility(View.VISIBLE);
            titleRight.setText("如何分享");
        }

        okLayout = (LinearLayout) findView(R.id.ll_ok);
        doPostView = (TextView) findView(R.id.do_post);
        taskButtonView = (TextView) findView(R.id.bt_task);

        taskProgressView = (PBView) findView(R.id.pb_task_detail);

        remindLayout = (LinearLayout) findView(R.id.ll_remind);
        remindFlagView = (TextView) findView(R.id.remind_flag);
        notStartView = (TextView) findView(R.id.tv_not_start);

        alarmLayout = (RelativeLayout) findView(R.id.rl_alarm);
        countdownView = (CountdownView) findView(R.id.detail_cdv);

        contentLayout = (RelativeLayout) findView(R.id.rl_task_detail_content);
        taskDetailButton = (Button) findView(R.id.bt_task_detail);
        webView = (WebView) findView(R.id.wv_task_detail);
        loadingProgressBar = (ProgressBar) findView(R.id.loading_task_detail);
        refreshLayout = (PtrCircleFrameLayout) findView(R.id.ptr_task_detail);
        // Pull-to-refresh is handled by TaskDetailPullHandler; onPageFinished2 calls
        // refreshComplete to end the animation.
        refreshLayout.setPtrHandler(new TaskDetailPullHandler(this));

    }

    /**
     * Installs the token-injecting WebViewClient, subscribes to EventBus (undone in onDestroy) and
     * creates the callback object that loadAdInfo hands to ApiRequests.
     */
    @Override
    public void onShow() {
        // 添加web页面的拦截器
        InjectTokenWebViewClient webViewClient = new InjectTokenWebViewClient(this, this);
        webView.setWebViewClient(webViewClient);
        EventBus.getDefault().register(this);
        adInfoCallback = new AdInfoRequestCallback();
    }

    /**
     * One ButtonClickListener serves all clickable views and dispatches on the clicked view id;
     * the title-right view gets it only when onInit made it visible for appType "6".
     */
    @Override
    public void onHide() {
        ButtonClickListener buttonClickListener = new ButtonClickListener();
        taskDetailButton.setOnClickListener(buttonClickListener);
        titleLeftLayout.setOnClickListener(buttonClickListener);
        doPostView.setOnClickListener(buttonClickListener);
        taskButtonView.setOnClickListener(buttonClickListener);
        remindFlagView.setOnClickListener(buttonClickListener);
        countdownView.setOnCountdownEndListener(new TaskDetailCountdownListener(this));
        if (titleRightLayout.getVisibility() == View.VISIBLE) {
            titleRightLayout.setOnClickListener(buttonClickListener);
        }
    }

    /**
     * Offline, it shows the no-network dialog and the bundled error page and skips the record
     * request. Online, it loads the detail URL signed by ApiRequests with "&adid=" + adId
     * appended, prompts for usage access on appType "0", then requests the record; page and record
     * load side by side with no ordering between them.
     */
    @Override
    public void onReleaseView() {
        if ("OFFLINE".equals(AccountUtil.getNetworkState(this))) {
            DialogUtil.showNoNetworkDialog(this, new TaskDetailClickListener(this));
            webView.loadUrl("file:///android_asset/error.html");
        } else {
            webView.loadUrl
                    (ApiRequests.signUrlWithUser
                            (this, ApiUrls.detailUrl, "&adid=" + adId));

            if ("0".equals(appType)) {
                showPermissionDialog();
            }
            // 加载task详情.
            loadAdInfo();
        }
    }


    /* 无网络时显示错误页 */
    private void checkNetwork() {
        // Called from shouldOverrideUrl on each navigation; when offline it replaces the target
        // with the bundled error page, and online it does nothing.
        if ("OFFLINE".equals(AccountUtil.getNetworkState(this))) {
            webView.loadUrl("file:///android_asset/error.html");
        }
    }


    /**
     * Only on API 21 and above, and only when usage access is not yet granted and the device
     * offers a settings screen for it, so devices without that screen get no dialog.
     */
    private void showPermissionDialog() {//请求权限
        if (Build.VERSION.SDK_INT >= 21) {
            if (!AccountUtil.isUsageAccessGranted(this)) {
                if (AccountUtil.hasUsageAccessSettings(this)) {
                    DialogUtil.showUsageAccessDialog(this);
                }
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_task_detail;
    }

    @Override
    public void initWebChromeClient() {
        // ProgressWebChromeClient drives loadingProgressBar; TaskDetailJsBridgeInjector is its
        // completion listener.
        webChromeClient = new ProgressWebChromeClient(loadingProgressBar);
        webChromeClient.setProgressDoneListener(new TaskDetailJsBridgeInjector(this));
        webView.setWebChromeClient(webChromeClient);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface", "NewApi"})
    @Override
    public void onError2() {
        // Appends a space, the ua_app_name string and the app version to the default user agent,
        // so requests from this page carry the app name and version.
        String uaString = webView.getSettings().getUserAgentString();
        String newUa = uaString + " "
                + getString(R.string.ua_app_name)
                + AccountUtil.getVersionName(HB100Application.getApplication());
        webView.getSettings().setUserAgentString(newUa);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        if (Build.VERSION.SDK_INT >= 16) {
            webView.getSettings().setAllowFileAccess(true);
        }
        // 开启缓存
        webView.getSettings().setAppCacheEnabled(true);
        // 开启 JavaScript 支持
        webView.getSettings().setJavaScriptEnabled(true);
        // 开启 DOM storage API 功能
        webView.getSettings().setDomStorageEnabled(true);
        if (Build.VERSION.SDK_INT >= 16) {
            webView.getSettings().setAllowFileAccessFromFileURLs(true);
        }
        // 开启 database storage API 功能
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setLoadsImagesAutomatically(true);
        // Below API 19 automatic image loading is switched off so the page's first layout proceeds
        // without images; onPageFinished2 switches it back on once the page completes.
        if (Build.VERSION.SDK_INT >= 19) {
            webView.getSettings().setLoadsImagesAutomatically(true);
        } else {
            webView.getSettings().setLoadsImagesAutomatically(false);
        }

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        // Initial scale is chosen from the raw display width in pixels with strict > thresholds:
        // 720 gives 190, 600 gives 160, exactly 650 also gives 160, 480 gives 140, 320 gives 120,
        // and 300 or less gives 100.
        int width = getWindowManager().getDefaultDisplay().getWidth();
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
        // 判断是否登录.

        User user = UserManager.getInstance(this).getUser();
        // With a logged-in user JSInteraction is built with the user id; with none the
        // two-argument constructor is used.
        if (user != null) {
            jsInteraction = new JSInteraction(this, webView, user.getId());
        } else {
            jsInteraction = new JSInteraction(this, webView);
        }
        // 注册JS接口
        webView.addJavascriptInterface(jsInteraction, "android");
    }

    @SuppressLint("AddJavascriptInterface")
    @Override
    public void onPageFinished2(WebView view, String url) {
        // Ends the pull-to-refresh animation started by TaskDetailPullHandler whenever any page
        // finishes.
        refreshLayout.refreshComplete();
        // If a click still holds the gate closed when a page finishes, a TaskDetailResetTask is
        // posted 200 ms later on a Handler bound to the current thread.
        if (!ClickBean.getInstance().canClick()) {
            new Handler().postDelayed(new TaskDetailResetTask(this), 200L);
        }
        // Restores the automatic image loading that onError2 turned off below API 19; the
        // try/catch keeps a failing settings call from escaping the callback.
        try {
            if (!view.getSettings().getLoadsImagesAutomatically()) {
                webView.getSettings().setLoadsImagesAutomatically(true);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onPageStarted2(WebView view, String url, Bitmap favicon) {
    }

    @Override
    public void shouldOverrideUrl(WebView view, String url) {
        // Every intercepted navigation is routed through checkNetwork, so going offline swaps in
        // the local error page.
        checkNetwork();
    }

    @Override
    public void onReceivedError2(WebView view, int errorCode, String description, String failingUrl) {
        // Stops the failed load and passes through about:blank before the bundled page, so the
        // error page replaces the broken content instead of appearing beside it.
        view.stopLoading();
        view.loadUrl("about:blank");
        if (errorCode == WebViewClient.ERROR_CONNECT//error=-6
                || errorCode == WebViewClient.ERROR_TIMEOUT) {//error=-8
            view.loadUrl("file:///android_asset/serverDown.html");
        } else {
            view.loadUrl("file:///android_asset/error.html");
        }
    }

    /**
     * 开始下载
     */
    private void startTaskDownload() {
        // Requires mounted external storage and enough space per SystemUtils before anything else.
        // Only one download is tracked app-wide: while DownLoadBean reports one active, the method
        // only toasts that app's name and percent, with the already-downloading text when it is
        // this task's app.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            if (SystemUtils.getSdCardState().equals(SystemUtils.SdCardState.SD_CARD_SPACE_NOT_ENOUGH)) {
                SimpleToast.getInstance().show(this, getString(R.string.sd_too_small));
            } else {
                if (DownLoadBean.getInstance().isStart()) {//正在下载
                    // 当前下载任务是否是自己的
                    if (adInfo.getName().equals(DownLoadBean.getInstance().getAppName())) {
                        SimpleToast.getInstance().show(this, DownLoadBean.getInstance().getAppName() +
                                getString(R.string.already_downloading) + DownLoadBean.getInstance().getCurrentPercent() + "%...请稍候...");
                    } else {
                        SimpleToast.getInstance().show(this, DownLoadBean.getInstance().getAppName() +
                                getString(R.string.downloading) + DownLoadBean.getInstance().getCurrentPercent() + "%");
                    }
                } else {//未下载
                    // Before a new download, the task identity is written into the shared TaskBean
                    // and the "task_pack", "app_name", "task_id", "task_desc" and "ad_id"
                    // preferences, replacing any earlier task's values.
                    TaskBean.getInstance().setIsRunning(true);
                    TaskBean.getInstance().setPackName(adInfo.getPagename());
                    TaskBean.getInstance().setAppName(adInfo.getName());
                    TaskBean.getInstance().setAdType(adType);
                    // The APK path is <external storage>/app/<app name>.apk, so two tasks whose
                    // app names match share one file.
                    final String fileName = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + "app" + "/"
                            + adInfo.getName() + ".apk";
                    PrefsUtil.setString(TaskDetailActivity.this, "task_pack", adInfo.getPagename());
                    PrefsUtil.setString(this, "app_name", adInfo.getName());
                    PrefsUtil.setString(this, "task_id", adInfo.getTaskid());
                    PrefsUtil.setString(this, "task_desc", adInfo.getBrief());
                    PrefsUtil.setString(this, "ad_id", adId);
                    // time_count is half of paramS by integer division: paramS 60 gives 30, paramS
                    // 7 gives 3, and paramS 0 gives 0, the same value the explicit zero branch
                    // stores.
                    if (adInfo.getParamS() == 0) {
                        PrefsUtil.setInt(this, "time_count", 0);
                        TaskBean.getInstance().setTotlaCount(0);
                    } else {
                        TaskBean.getInstance().setTotlaCount(adInfo.getParamS() / 2);
                        PrefsUtil.setInt(this, "time_count", adInfo.getParamS() / 2);
                    }
                    File apkFolder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + "app");
                    // An existing file is reused only when its canonical path stays inside the app
                    // folder (a name containing "../" fails) and ApkUtils accepts it;
                    // InstallDaemonService is then started before the install prompt, and TaskBean
                    // is marked able to start.
                    if (isInsideFolder(apkFolder, new File(fileName)) && ApkUtils.isValidApk(this, fileName)) {
                        /**
                         * 1.本地已经下载过，可以直接启动
                         */
                        TaskBean.getInstance().setCanStart(true);
                        Intent remoteIntent = new Intent(this, InstallDaemonService.class);
                        startService(remoteIntent);
                        ApkUtils.installApk(this, fileName);
                    } else {
                        // Without a reusable file, dtype "1" opens actPage in an external viewer
                        // and posts btype "1"; any other non-null dtype queues TaskDownloadService
                        // with "alw" always true, while a null dtype adds "alw" only when
                        // buttonState is 0. Every queue path requires the download URL to contain
                        // "apk" somewhere, otherwise the not_apk toast is shown.
                        if (adInfo.getDtype() != null) {
                            /**
                             * 2.dtype=1  走系统浏览器
                             */
                            if ("1".equals(adInfo.getDtype())) {
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(adInfo.getActPage()));
                                startActivity(intent);

                                // Sends taskId, which is null unless a started-task record has
                                // been loaded.
                                ApiRequests.postTaskBtype
                                        (this, user.getId(), adId, "1", taskId, new TaskInfoStringback(this, "1"));

                            } else {
                                if (adInfo.getDownload().contains("apk")) {
                                    SimpleToast.getInstance().show(TaskDetailActivity.this,
                                            adInfo.getName() + getString(R.string.already_download_queue));
                                    Intent remoteIntent = new Intent(TaskDetailActivity.this,
                                            TaskDownloadService.class);
                                    remoteIntent.putExtra("packName", adInfo.getPagename());
                                    remoteIntent.putExtra("appName", adInfo.getName());
                                    remoteIntent.putExtra("url", adInfo.getDownload());
                                    remoteIntent.putExtra("adid", adId);
                                    remoteIntent.putExtra("taskId", taskId);
                                    remoteIntent.putExtra("alw", true);
                                    startService(remoteIntent);
                                } else {
                                    SimpleToast.getInstance().show(TaskDetailActivity.this, getString(R.string.not_apk));
                                }
                            }
                        } else {
                            if (adInfo.getDownload().contains("apk")) {
                                /**
                                 * 3.所有正常下载
                                 */
                                SimpleToast.getInstance().show(TaskDetailActivity.this,
                                        adInfo.getName() + getString(R.string.already_download_queue));
                                Intent remoteIntent = new Intent(TaskDetailActivity.this,
                                        TaskDownloadService.class);
                                remoteIntent.putExtra("packName", adInfo.getPagename());
                                remoteIntent.putExtra("appName", adInfo.getName());
                                remoteIntent.putExtra("url", adInfo.getDownload());
                                remoteIntent.putExtra("adid", adId);
                                remoteIntent.putExtra("taskId", taskId);
                                if (buttonState == 0) {
                                    remoteIntent.putExtra("alw", true);
                                }
                                startService(remoteIntent);
                            } else {
                                SimpleToast.getInstance().show(TaskDetailActivity.this, getString(R.string.not_apk));
                            }
                        }
                    }
                }
            }
        } else {
            SimpleToast.getInstance().show(TaskDetailActivity.this, getString(R.string.sd_not_found));
        }


    }


    /**
     * Resolves both paths canonically, which removes "." and ".." segments, and compares with a
     * trailing separator so a sibling such as /sdcard/app2/x.apk is not counted as inside
     * /sdcard/app. An IOException while resolving counts as outside.
     */
    private static boolean isInsideFolder(File folder, File file) {
        try {
            String folderPath = folder.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(folderPath);
        } catch (IOException e) {
            return false;
        }
    }


    /* 释放资源 */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is torn down before the EventBus unregister and handler cleanup below, so
        // the activity stops receiving events and share messages after the page is gone.
        releaseWebView();
        if (countdownView != null) {
            countdownView.stop();
        }
        LoadingDialog.getInstance().dismiss();
        EventBus.getDefault().unregister(this);
        // Passing null removes every pending message of ShareHandler, so a save result arriving
        // late no longer shows a dialog.
        shareHandler.removeCallbacksAndMessages(null);
        System.gc();
    }

    /* 释放WebView */
    private void releaseWebView() {
        // The null check makes a second call harmless; the view is detached from contentLayout
        // before destroy, and the field is nulled so later null checks see it as released.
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
     * 加载广告详情
     */
    final void loadAdInfo() {
        // The response arrives in adInfoCallback; both its success and error paths reopen the
        // click gate.
        ApiRequests.postAdInfo(this, user.getId(), adId, adInfoCallback);
    }

    /* 加载待完成任务回调处理 */
    private class AdInfoRequestCallback extends NetCallback {
        @Override
        public void onResponse(Object o) {
            // The network layer delivers the body as an Object that is cast to String before
            // parsing.
            handleAdInfoResponse((String) o);
        }

        @Override
        public void onError(Request request, Exception e) {
            ClickBean.getInstance().setCanClick(true);
        }

        /**
         * Parses the JSON into AdInfoCallback with Gson; only status code "0" updates the screen,
         * any other code toasts the status's cninfo. The title is filled only here, and the
         * task-button handler treats an empty title as "no record loaded".
         */
        public void handleAdInfoResponse(String arg) {
            ClickBean.getInstance().setCanClick(true);
            Log.e("AdInfoCallBack", "这里:" + arg);
            Gson gson = new Gson();
            AdInfoCallback response = gson.fromJson(arg, AdInfoCallback.class);
            Status sta = response.getStatus();
            if (("0").equals(sta.getCode())) {
                adInfo = response.getData();
                titleText.setText("任务详情");

                //即将到来
                if (adInfo.getStartTime() > adInfo.getRequestTime()) {
                    alarmLayout.setVisibility(View.VISIBLE);
                    okLayout.setVisibility(View.GONE);
                    taskDetailButton.setVisibility(View.GONE);
                    remindLayout.setVisibility(View.VISIBLE);
                    countdownView.start(adInfo.getStartTime() - adInfo.getRequestTime());
                    if (1 == adInfo.getRemindFlag()) {
                        remindFlagView.setText("取消设置");
                    } else if (2 == adInfo.getRemindFlag()) {
                        remindFlagView.setVisibility(View.GONE);
                        notStartView.setText("即将开始");
                    } else {
                        remindFlagView.setText(getString(R.string.detail_remind));
                    }
                } else {

                    // A started task shows the time left until expireTime, e.g. expireTime 9000
                    // with requestTime 2000 starts a 7000 countdown; at or past expiry the
                    // countdown is stopped and hidden.
                    if (adInfo.getExpireTime() > adInfo.getRequestTime()) {
                        alarmLayout.setVisibility(View.VISIBLE);
                        countdownView.start(adInfo.getExpireTime() - adInfo.getRequestTime());
                    } else {
                        countdownView.stop();
                        alarmLayout.setVisibility(View.GONE);
                    }
                    remindLayout.setVisibility(View.GONE);
                    taskId = adInfo.getTaskid();
                    //正常状态
                    taskDetailButton.setText(adInfo.getButtonName());
                    taskButtonView.setText(adInfo.getButtonName());
                    doPostView.setVisibility(View.VISIBLE);
                    // For appType "0" the buttonType table depends on whether the package from
                    // getPagename is installed; all other app types use the third table, where
                    // buttonType 1 takes its state from appType and, for "8", from the record's
                    // target.
                    if ("0".equals(appType)) {
                        taskDetailButton.setVisibility(View.VISIBLE);
                        if (AccountUtil.isAppInstalled(TaskDetailActivity.this, adInfo.getPagename())) {
                            // 应用已安装
                            switch (adInfo.getButtonType()) {
                                case 0:
                                    // Installed app with buttonType 0: isNeadCheck11 turns the
                                    // claim into state 401, labels both buttons already_install,
                                    // hides the submit view and posts btype "11" at once, so every
                                    // reload of such a record posts it again.
                                    if (adInfo.isNeadCheck11()) {
                                        taskDetailButton.setText(R.string.already_install);
                                        taskButtonView.setText(R.string.already_install);
                                        taskDetailButton.setBackgroundColor(Color.parseColor("#cccccc"));
                                        taskButtonView.setBackgroundColor(Color.parseColor("#cccccc"));
                                        doPostView.setVisibility(View.GONE);
                                        buttonState = 401;
                                        ApiRequests.postTaskBtype
                                                (TaskDetailActivity.this, user.getId(), adId, "11", taskId, new TaskInfoStringback(TaskDetailActivity.this, "11"));
                                    } else {
                                        buttonState = 100;
                                        taskDetailButton.setBackgroundColor(Color.parseColor("#f34b4a"));
                                        taskButtonView.setBackgroundColor(Color.parseColor("#77d0de"));
                                    }
                                    break;
                                case 1:
                                    buttonState = 3;
                                    taskDetailButton.setBackgroundColor(Color.parseColor("#f34b4a"));
                                    taskButtonView.setBackgroundColor(Color.parseColor("#77d0de"));
                                    break;
                                case 2:
                                    buttonState = 6;
                                    taskDetailButton.setBackgroundColor(Color.parseColor("#f34b4a"));
                                    taskButtonView.setBackgroundColor(Color.parseColor("#77d0de"));
                                    break;
                                case 3:
                                case 7:
                                    buttonState = 6;
                                    taskDetailButton.setBackgroundColor(Color.parseColor("#cccccc"));
                                    taskButtonView.setBackgroundColor(Color.parseColor("#cccccc"));
                                    break;
                                // Case 8 has no break and runs into case 9, so the final state is
                                // 100 with the case 9 label and colour.
                                case 8:
                                    taskDetailButton.setText(adInfo.getButtonName());
                                    taskButtonView.setText(adInfo.getButtonName());
                                    buttonState = 8;
                                    // 继续执行下面的分支
                                case 9:
                                    buttonState = 100;
                                    taskDetailButton.setText(adInfo.getButtonName());
                                    taskButtonView.setText(adInfo.getButtonName());
                                    taskDetailButton.setBackgroundColor(Color.parseColor("#f34b4a"));
                                    break;
                                case 6:
                                    taskDetailButton.setBackgroundColor(Color.parseColor("#ffaa33"));
                                    taskButtonView.setBackgroundColor(Color.parseColor("#ffaa33"));
                                    doPostView.setVisibility(View.GONE);
                                    buttonState = 6;
                                    break;
                                case 11:
                                    buttonState = 401;
                                    taskDetailButton.setBackgroundColor(Color.parseColor("#cccccc"));
                                    taskButtonView.setBackgroundColor(Color.parseColor("#cccccc"));
                                    taskDetailButton.setText(adInfo.getButtonName());
                                    doPostView.setVisibility(View.GONE);
                                    break;
                                case 12:
                                    buttonState = 6;
                                    taskDetailButton.setBackgroundColor(Color.parseColor("#ffaa33"));
                                    break;
                                case 13:
                                    buttonState = 9;
                                    taskDetailButton.setBackgroundColor(Color.parseColor("#ffaa33"));
                                    break;
                                default:
                                    break;
                            }
                        } else {
                            // 应用未安装
                            switch (adInfo.getButtonType()) {
                                case 0:
                                    buttonState = 100;
                                    taskDetailButton.setBackgroundColor(Color.parseColor("#f34b4a"));
                                    taskButtonView.setBackgroundColor(Color.parseColor("#77d0de"));
                                    break;
                                case 1:
                                    buttonState = 2;
                                    taskDetailButton.setBackgroundColor(Color.parseColor("#f34b4a"));
                                    taskButtonView.setBackgroundColor(Color.parseColor("#77d0de"));
                                    break;
                                case 2:
                                    buttonState = 6;
                                    taskDetailButton.setBackgroundColor(Color.parseColor("#f34b4a"));
                                    taskButtonView.setBackgroundColor(Color.parseColor("#77d0de"));
                                    break;
                                case 3:
                                case 7:
                                    buttonState = 6;
                                    taskDetailButton.setBackgroundColor(Color.parseColor("#cccccc"));
                                    taskButtonView.setBackgroundColor(Color.parseColor("#cccccc"));
                                    break;
                                case 6:
                                    taskDetailButton.setBackgroundColor(Color.parseColor("#ffaa33"));
                                    taskButtonView.setBackgroundColor(Color.parseColor("#ffaa33"));
                                    doPostView.setVisibility(View.GONE);
                                    buttonState = 6;
                                    break;
                                case 8:
                                    taskDetailButton.setText(adInfo.getButtonName());
                                    taskButtonView.setText(adInfo.getButtonName());
                                    buttonState = 8;
                                    break;
                                case 9:
                                    buttonState = 100;
                                    taskDetailButton.setBackgroundColor(Color.parseColor("#f34b4a"));
                                    break;
                                case 12:
                                    buttonState = 6;
                                    taskDetailButton.setBackgroundColor(Color.parseColor("#ffaa33"));
                                    break;
                                case 13:
                                    buttonState = 9;
                                    taskDetailButton.setBackgroundColor(Color.parseColor("#ffaa33"));
                                    break;
                                default:
                                    break;
                            }
                        }
                    } else {
                        switch (adInfo.getButtonType()) {
                            case 0:
                                buttonState = 100;
                                taskDetailButton.setBackgroundColor(Color.parseColor("#f34b4a"));
                                taskButtonView.setBackgroundColor(Color.parseColor("#77d0de"));
                                break;
                            case 1:
                                // An appType or target not listed leaves buttonState at whatever
                                // it was before this response.
                                switch (appType) {
                                    case "4":
                                        buttonState = 20;
                                        break;
                                    case "6":
                                        buttonState = 21;
                                        break;
                                    case "5":
                                        buttonState = 23;
                                        break;
                                    case "7":
                                        buttonState = 22;
                                        break;
                                    case "8":
                                        switch (adInfo.getTarget()) {
                                            case "0":
                                                buttonState = 20;
                                                break;
                                            case "1":
                                                buttonState = 25;
                                                break;
                                            case "2":
                                                buttonState = 24;
                                                break;
                                            case "3":
                                                buttonState = 400;
                                                break;
                                            default:
                                                break;
                                        }
                                        break;
                                    default:
                                        break;
                                }
                                doPostView.setVisibility(View.VISIBLE);//提交按钮显示
                                taskDetailButton.setBackgroundColor(Color.parseColor("#f34b4a"));
                                taskButtonView.setBackgroundColor(Color.parseColor("#77d0de"));
                                break;
                            case 2:
                                buttonState = 6;
                                taskDetailButton.setBackgroundColor(Color.parseColor("#f34b4a"));
                                taskButtonView.setBackgroundColor(Color.parseColor("#77d0de"));
                                break;
                            case 6:
                                taskDetailButton.setBackgroundColor(Color.parseColor("#ffaa33"));
                                taskButtonView.setBackgroundColor(Color.parseColor("#ffaa33"));
                                doPostView.setVisibility(View.GONE);
                                buttonState = 6;
                                break;
                            case 3:
                            case 7:
                                taskDetailButton.setBackgroundColor(Color.parseColor("#cccccc"));
                                taskButtonView.setBackgroundColor(Color.parseColor("#cccccc"));
                                buttonState = 6;
                                break;
                            case 8:
                                taskDetailButton.setText(adInfo.getButtonName());
                                taskButtonView.setText(adInfo.getButtonName());
                                buttonState = 8;
                                buttonState = 100;
                                taskDetailButton.setBackgroundColor(Color.parseColor("#f34b4a"));
                                break;
                            case 9:
                                buttonState = 100;
                                taskDetailButton.setBackgroundColor(Color.parseColor("#f34b4a"));
                                break;
                            case 12:
                                buttonState = 6;
                                taskDetailButton.setBackgroundColor(Color.parseColor("#ffaa33"));
                                break;
                            case 13:
                                buttonState = 9;
                                taskDetailButton.setBackgroundColor(Color.parseColor("#ffaa33"));
                                break;
                            default:
                                break;
                        }
                    }
                    Log.e("AdInfoCallBack", "button type:" + adInfo.getButtonType() + "   btstate:" + buttonState);
                    // A null or empty button text hides the main button whatever the tables chose.
                    // Otherwise, for adType other than "0", showCommitBtn swaps the single button
                    // for the bottom bar labelled with commitBtnName.
                    if (taskDetailButton.getText() == null || "".equals(taskDetailButton.getText())) {
                        taskDetailButton.setVisibility(View.GONE);
                    } else {
                        if (!"0".equals(adType)) {
                            if (adInfo.isShowCommitBtn()) {
                                taskDetailButton.setVisibility(View.GONE);
                                okLayout.setVisibility(View.VISIBLE);
                                doPostView.setText(adInfo.getCommitBtnName());
                            } else {
                                taskDetailButton.setVisibility(View.VISIBLE);
                                okLayout.setVisibility(View.GONE);
                            }
                        } else {
                            taskDetailButton.setVisibility(View.VISIBLE);
                            okLayout.setVisibility(View.GONE);
                        }
                    }
                }
                // A true flag is consumed once: it is cleared before showGetTaskDialog so the next
                // response does not show the dialog again.
                if (vipGetTaskDialogShown) {
                    vipGetTaskDialogShown = false;
                    showGetTaskDialog();
                }
            } else {
                SimpleToast.getInstance().show(TaskDetailActivity.this, "" + sta.getCninfo());
            }
        }
    }


    /**
     * Only events whose adid equals "xmtask" + adId are handled. A status containing
     * "task_detail_pos" is tested first, so such a status wins over the exact matches
     * "task_detail_ok" and "task_detail_error"; each outcome is passed to ShareHandler as message
     * 2, 0 or 1, which runs them on the main thread.
     */
    public void onEvent(ShareImgHelpEntity shareImgHelpEntity) {
        Log.e("TaskDetailActivity", "ShareImgHelpEntity adid:" + shareImgHelpEntity.getAdid() + "  status:" + shareImgHelpEntity.getStatus() + "   mAdid:" + adId);
        if (shareImgHelpEntity.getAdid().equals("xmtask" + adId)) {
            String status = shareImgHelpEntity.getStatus();
            if (status.contains("task_detail_pos")) {
                Log.e("TaskDetailActivity", "zzz:" + status.split("task_detail_pos")[1]);
                shareHandler.sendEmptyMessage(2);
            } else if (status.equals("task_detail_ok")) {
                Log.e("TaskDetailActivity", "分享操作");
                shareHandler.sendEmptyMessage(0);
            } else if (status.equals("task_detail_error")) {
                Log.e("TaskDetailActivity", "异常操作");
                shareHandler.sendEmptyMessage(1);
            }
        }
    }

    // 刷新进度条
    public void onEvent(ProBean proBean) {
        // Events for other ads are ignored; visibility is changed only when it differs from the
        // requested one, and the progress value is updated on every visible event.
        if (adId.equals(proBean.getAdid())) {
            if (proBean.isShow()) {//显示
                if (taskProgressView.getVisibility() != View.VISIBLE) {
                    taskProgressView.setVisibility(View.VISIBLE);
                }
                taskProgressView.setPro(proBean.getPro());
            } else {//不显示
                if (taskProgressView.getVisibility() != View.GONE) {
                    taskProgressView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 领取任务弹窗
     */
    private void showGetTaskDialog() {//弹窗
        // The VIP comparison layout is built only when stepMoney differs from stepMoneyVip and the
        // user is not VIP; then tv_left claims at the normal reward and the hint button leads to
        // the VIP upgrade. Otherwise a single right button is shown on the normal layout.
        if (!getTaskDialogShown) {
            Dialog dialog = new Dialog(TaskDetailActivity.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); // 使用自定义标题
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            dialog.getWindow().setWindowAnimations(R.style.commonDialogWindowAnim);
            dialog.setContentView(R.layout.dialog_get_task);

            TextView tv_common_dialog_title = (TextView) dialog.findViewById(R.id.tv_common_dialog_title);
            TextView tv_common_dialog_content = (TextView) dialog.findViewById(R.id.tv_common_dialog_content);
            TextView tv_left = (TextView) dialog.findViewById(R.id.tv_common_dialog_left);
            TextView tv_right = (TextView) dialog.findViewById(R.id.tv_common_dialog_right);
            TextView tv_sub = (TextView) dialog.findViewById(R.id.tv_sub);
            View dialog_hint_bt = dialog.findViewById(R.id.bt_sure_bind);
            RelativeLayout rl_v = (RelativeLayout) dialog.findViewById(R.id.rl_v);
            RelativeLayout rl_normal = (RelativeLayout) dialog.findViewById(R.id.rl_normal);
            TextView tv_1 = (TextView) dialog.findViewById(R.id.tv_1);
            TextView tv_2 = (TextView) dialog.findViewById(R.id.tv_2);
            TextView tv_v_title = (TextView) dialog.findViewById(R.id.tv_v_title);
            TextView tv_h = (TextView) dialog.findViewById(R.id.tv_h);

            int showVipDialogTag = 0;
            // Amounts are compared as strings, so "1.0" and "1" count as different rewards.
            if (adInfo.getStepMoney().equals(adInfo.getStepMoneyVip()) || user.getVip() > 0) {
                tv_left.setVisibility(View.GONE);
                tv_right.setBackgroundResource(R.drawable.bg_right2);
                rl_normal.setVisibility(View.VISIBLE);
                rl_v.setVisibility(View.GONE);
            } else {
                rl_normal.setVisibility(View.GONE);
                rl_v.setVisibility(View.VISIBLE);
                dialog_hint_bt.setVisibility(View.VISIBLE);
                tv_right.setVisibility(View.GONE);
                TextView tv_right2 = (TextView) dialog.findViewById(R.id.tv_right2);
                tv_v_title.setText("确定要" + AppState.trimTrailingZeros(adInfo.getStepMoney()) + "元领取该任务？");
                String str1 = "VIP会员奖励：" + AppState.trimTrailingZeros(adInfo.getStepMoneyVip()) + "元";
                SpannableString ss1 = new SpannableString(str1);
                // The span runs from just after the full-width colon up to but not including "元",
                // bolding only the amount: for "VIP会员奖励：2.5元" it covers "2.5".
                ss1.setSpan(new BoldForegroundColorSpan(Color.rgb(0x33, 0x33, 0x33)), str1.indexOf("：") + 1, str1.indexOf("元"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_1.setText(ss1);
                String str2 = "普通用户奖励：" + AppState.trimTrailingZeros(adInfo.getStepMoney()) + "元";
                SpannableString ss2 = new SpannableString(str2);
                ss2.setSpan(new BoldForegroundColorSpan(Color.rgb(0x33, 0x33, 0x33)), str2.indexOf("：") + 1, str2.indexOf("元"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_2.setText(ss2);
                // The extra reward is computed in double and rounded to two places by
                // roundToScale: 1.5 − 1.2 = 0.30000000000000004 becomes 0.3 before trimming.
                tv_h.setText("VIP会员领取该任务可多赚" + AppState.trimTrailingZeros((roundToScale(Double.valueOf(adInfo.getStepMoneyVip()) - Double.valueOf(adInfo.getStepMoney()), 2) + ""))
                        + "元，快来升级VIP吧！");
                tv_left.setText("确定" + AppState.trimTrailingZeros(adInfo.getStepMoney()) + "元领");
                tv_right2.setText("升级VIP");
                tv_left.setOnClickListener(new TaskDetailDismissListener2(this, dialog));
                dialog_hint_bt.setOnClickListener(new VipClickListener(this, dialog));
                showVipDialogTag = 1;
            }

            // For appType "6" both buttons get copy-related listeners, replacing the
            // TaskDetailDismissListener2 set on tv_left above; other app types get the confirm
            // listener on tv_right only.
            if ("6".equals(appType)) {
                tv_left.setOnClickListener(new CopyPageClickListener(this, dialog));
                tv_right.setOnClickListener(new TaskDetailCopyListener(this, dialog));
            } else {
                tv_right.setOnClickListener(new TaskDetailDialogConfirmListener(this, dialog));
            }
            switch (appType) {
                case "6":
                    tv_common_dialog_title.setText("领取成功");
                    tv_common_dialog_content.setText("打开微信将链接发送给任意好友，在微信对话框中打开链接并分享到朋友圈。");
                    tv_sub.setText("领取成功后务必在" + adInfo.getDuration() + "内按要求完成，逾期不完成将收回任务。");
                    tv_sub.setVisibility(View.VISIBLE);
                    if (showVipDialogTag == 0) {
                        tv_right.setText("进入微信");
                    }
                    break;
                default:
                    if (showVipDialogTag != 0) {
                        tv_common_dialog_title.setText("确定要" + adInfo.getStepMoney() + "元领取该任务？");
                        // Here the difference uses float arithmetic and HALF_UP to two places,
                        // e.g. 1.5f − 1.2f ≈ 0.29999995 gives 0.30, printed as 0.3; the amount in
                        // this title is not trimmed, unlike tv_v_title above.
                        BigDecimal decimal = new BigDecimal(Float.valueOf(adInfo.getStepMoneyVip()) - Float.valueOf(adInfo.getStepMoney()))
                                .setScale(2, BigDecimal.ROUND_HALF_UP);
                        tv_common_dialog_content.setText("VIP用户领取该任务可多赚" + decimal.floatValue() + "元，您可升级VIP后重新领取，还有更多高额任务尽在VIP专享。");
                    } else {
                        tv_common_dialog_title.setText("领取成功");
                        tv_common_dialog_content.setText("领取成功后务必在" + adInfo.getDuration() + "内按要求完成任务，逾期不完成将回收任务。");
                        tv_right.setText("执行任务");
                    }
                    break;
            }
            // The dialog cannot be cancelled by back or outside touch, so it closes only through
            // its buttons, and TaskDetailDismissListener runs on dismissal. The gate is reopened
            // before showing so the screen accepts clicks again once the dialog closes.
            dialog.setOnDismissListener(new TaskDetailDismissListener(this));
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            ClickBean.getInstance().setCanClick(true);
            // If show throws, the exception is logged and getTaskDialogShown stays false, so a
            // later call can try again.
            try {
                dialog.show();
                getTaskDialogShown = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Uses the same slide-out exit animation as the title back button.
        super.onBackPressed();
        overridePendingTransition(0, R.anim.base_slide_right_out);
    }

    class ButtonClickListener implements View.OnClickListener {
        /**
         * Points at the enclosing activity; the handler bodies reach it through
         * TaskDetailActivity.this instead.
         */
        final TaskDetailActivity activity = TaskDetailActivity.this;

        private ButtonClickListener() {
        }

        @Override
        public void onClick(View v) {
            // Back, share-help, remind, submit and the two task buttons are told apart by view id;
            // the task buttons then dispatch on buttonState.
            switch (v.getId()) {
                case R.id.rl_common_title_left://返回按钮
                    // Records a cancel analytics event before finishing with the slide-out
                    // animation.
                    MobclickAgent.onEventValue(TaskDetailActivity.this, "task_cancle", null, 0);
                    finish();
                    overridePendingTransition(0, R.anim.base_slide_right_out);
                    break;
                case R.id.rl_common_title_right2://分享攻略
                    ActivityUtil.startOtherDetail(TaskDetailActivity.this, "如何分享", ApiUrls.helpShareUrl);
                    // Sets "task_not_re" so the onResume after returning from the help page skips
                    // one reload, then reopens the gate.
                    PrefsUtil.setBoolean(TaskDetailActivity.this, "task_not_re", true);
                    ClickBean.getInstance().setCanClick(true);
                    break;
                case R.id.remind_flag://提醒
                    // Closes the gate and sends an add request when remindFlag is 0, or a cancel
                    // request for any other value; the gate is not reopened in this handler.
                    if (ClickBean.getInstance().canClick()) {
                        ClickBean.getInstance().setCanClick(false);
                        long remindFlag = adInfo.getRemindFlag();
                        if (remindFlag == 0L) {//添加提醒
                            ApiRequests.postAdFavorite(TaskDetailActivity.this, String.valueOf(user.getId()), adId, new TaskAddNotifyCallback(this));
                        } else {//取消设置
                            ApiRequests.postAdCancel(TaskDetailActivity.this, String.valueOf(user.getId()), adId, new TaskCancelNotifyCallback(this));
                        }
                    }
                    break;
                case R.id.do_post://提交任务
                    if (ClickBean.getInstance().canClick()) {
                        // buttonState 23 with appType "5" ignores the submit click; 9 with "9"
                        // asks for confirmation, and showConfirmDialog reopens the gate; anything
                        // else closes the gate, opens photo upload and marks home for refresh.
                        if (buttonState == 23 && appType.equals("5")) {
                            ClickBean.getInstance().setCanClick(true);
                            break;
                        } else if (buttonState == 9 && appType.equals("9")) {
                            showConfirmDialog(TaskDetailActivity.this, "确定完成辅助解封？",
                                    "如有虚假提交将做降权处理，后续无法做该任务。", "", "取消", "确定完成");
                            break;
                        } else {
                            ClickBean.getInstance().setCanClick(false);
                            ActivityUtil.startUploadPhoto(TaskDetailActivity.this, adInfo);
                            PrefsUtil.setString(TaskDetailActivity.this, "home_refresh", "refresh");
                        }
                    }
                    break;
                case R.id.bt_task_detail://任务按钮(横向显示)
                case R.id.bt_task://任务按钮（纵向显示）
                    if (ClickBean.getInstance().canClick()) {//整个页面点击事件控制
                        // Distinguishes the vertical button so the same state can behave
                        // differently: download reopens the gate, state 3 only launches, and state
                        // 100 skips the bind dialog and uses another result listener.
                        boolean fromTaskButton = v.getId() == R.id.bt_task;
                        ClickBean.getInstance().setCanClick(false);
                        CharSequence titileStr = titleText.getText();
                        // The title is filled only on a successful record, so an empty title drops
                        // the click with the gate reopened before any state is acted on.
                        if ("".equals(titileStr) || titileStr == null) {
                            ClickBean.getInstance().setCanClick(true);
                            break;
                        }
                        // 刷新首页
                        PrefsUtil.setString(TaskDetailActivity.this, "home_refresh", "refresh");
                        switch (buttonState) {
                            case -1:// 任务状态异常
                                ClickBean.getInstance().setCanClick(true);
                                SimpleToast.getInstance().show(TaskDetailActivity.this, TaskDetailActivity.this.getString(R.string.error_task));
                                break;
                            case 0:
                            case 2:// 下载应用
                                // States 0 and 2 share the download path and differ only in the
                                // analytics event; a click from bt_task reopens the gate before
                                // downloading, while bt_task_detail leaves it closed.
                                if (buttonState == 0) {
                                    MobclickAgent.onEventValue(TaskDetailActivity.this, "task_download", null, 0);
                                } else {
                                    MobclickAgent.onEventValue(TaskDetailActivity.this, "task_redownload", null, 0);
                                }
                                if (fromTaskButton) {
                                    ClickBean.getInstance().setCanClick(true);
                                }
                                startTaskDownload();
                                break;
                            case 1:// 打开App
                                // State 1 only launches the app; a missing launch intent reopens
                                // the gate and shows no_app.
                                Intent tempIntent = getPackageManager().getLaunchIntentForPackage(adInfo.getPagename());
                                if (tempIntent != null) {
                                    tempIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                                    TaskDetailActivity.this.startActivity(tempIntent);
                                } else {
                                    ClickBean.getInstance().setCanClick(true);
                                    SimpleToast.getInstance().show(TaskDetailActivity.this, TaskDetailActivity.this.getString(R.string.no_app));
                                }
                                break;
                            case 3:// 执行任务并打开App
                                // From bt_task, state 3 only launches the app and leaves the gate
                                // closed even when the package has no launch intent.
                                if (fromTaskButton) {
                                    Log.e("TaskDetailListener", "no exec task");
                                    Intent tempIntent0 = getPackageManager().getLaunchIntentForPackage(adInfo.getPagename());
                                    if (tempIntent0 != null) {
                                        tempIntent0.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                                        TaskDetailActivity.this.startActivity(tempIntent0);
                                    }
                                    break;
                                }
                                // Preferences are rewritten and btype "4" is posted only when no
                                // task is running or a different package is running; the same
                                // running package goes straight to launch without posting.
                                if (!TaskBean.getInstance().isRunning()) {
                                    PrefsUtil.setString(TaskDetailActivity.this, "task_pack", adInfo.getPagename());
                                    PrefsUtil.setString(TaskDetailActivity.this, "app_name", adInfo.getName());
                                    PrefsUtil.setString(TaskDetailActivity.this, "task_id", adInfo.getTaskid());
                                    PrefsUtil.setString(TaskDetailActivity.this, "task_desc", adInfo.getBrief());
                                    PrefsUtil.setString(TaskDetailActivity.this, "ad_id", adId);
                                    if (adInfo.getParamS() == 0) {
                                        PrefsUtil.setInt(TaskDetailActivity.this, "time_count", 0);
                                    } else {
                                        PrefsUtil.setInt(TaskDetailActivity.this, "time_count", adInfo.getParamS() / 2);
                                    }
                                    ApiRequests.postTaskBtype(TaskDetailActivity.this, user.getId(), adId, "4", adInfo.getTaskid(), new TaskInfoStringback(TaskDetailActivity.this, "4"));
                                } else if (!adInfo.getPagename().equals(TaskBean.getInstance().getPackName())) {
                                    TaskBean.getInstance().setPackName(adInfo.getPagename());
                                    PrefsUtil.setString(TaskDetailActivity.this, "task_pack", adInfo.getPagename());
                                    PrefsUtil.setString(TaskDetailActivity.this, "app_name", adInfo.getName());
                                    PrefsUtil.setString(TaskDetailActivity.this, "task_desc", adInfo.getBrief());
                                    PrefsUtil.setString(TaskDetailActivity.this, "task_id", adInfo.getTaskid());
                                    PrefsUtil.setString(TaskDetailActivity.this, "ad_id", adId);
                                    if (adInfo.getParamS() == 0) {
                                        PrefsUtil.setInt(TaskDetailActivity.this, "time_count", 0);
                                    } else {
                                        PrefsUtil.setInt(TaskDetailActivity.this, "time_count", adInfo.getParamS() / 2);
                                    }
                                    ApiRequests.postTaskBtype(TaskDetailActivity.this, user.getId(), adId, "4", adInfo.getTaskid(), new TaskInfoStringback(TaskDetailActivity.this, "4"));
                                }
                                // After a successful launch the gate stays closed until onResume
                                // reopens it; it is reopened here only when the package has no
                                // launch intent.
                                Intent launchIntent = getPackageManager().getLaunchIntentForPackage(adInfo.getPagename());
                                if (launchIntent != null) {
                                    launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                                    TaskDetailActivity.this.startActivity(launchIntent);
                                    break;
                                }
                                ClickBean.getInstance().setCanClick(true);
                                break;
                            case 6:// 回到首页
                                TabEventBean tabEventBean = new TabEventBean();
                                // The home tab index comes from indexOf on AppState's item list,
                                // which gives -1 when "首页" is absent; the event is posted
                                // regardless.
                                tabEventBean.setIndex(AppState.getSelectedItems().indexOf("首页"));
                                EventBus.getDefault().post(tabEventBean);
                                if ("my_task".equals(fromSource)) {
                                    setResult(555);
                                }
                                finish();
                                overridePendingTransition(0, R.anim.base_slide_right_out);
                                ClickBean.getInstance().setCanClick(true);
                                break;
                            case 8:
                                ClickBean.getInstance().setCanClick(true);
                                break;
                            case 9:
                                // showFailDialog reopens the gate after showing.
                                showFailDialog(TaskDetailActivity.this);
                                break;
                            case 20:
                                // States 20 and 21 open actPage in a detail screen or share it as
                                // text and leave the gate closed.
                                ActivityUtil.startNoParamDetail(TaskDetailActivity.this, adInfo.getName(), adInfo.getActPage());
                                break;
                            case 21:
                                ShareUtils.getInstance().shareText(TaskDetailActivity.this, 0, adInfo.getActPage());
                                break;
                            case 22://保存推广图
                                // Requires at least one share image; otherwise it toasts and
                                // reopens the gate. Saving runs in the background and message 2
                                // shows the saving dialog; the result returns as a
                                // ShareImgHelpEntity event relayed through ShareHandler.
                                if (adInfo.getShareImgs() == null || adInfo.getShareImgs().size() < 1) {
                                    SimpleToast.getInstance().show(TaskDetailActivity.this, "任务状态异常！");
                                    ClickBean.getInstance().setCanClick(true);
                                    return;
                                }
                                Log.e("TaskDetailListener", "size:" + adInfo.getShareImgs().size() + "   adid:" + adId);
                                ShareUtils.saveImagesInBackground(adInfo.getShareImgs(), Environment.getExternalStorageDirectory().getAbsolutePath() + "/app/share/", "xmtask" + adId);
                                shareHandler.sendEmptyMessage(2);
                                break;
                            case 23:
                            case 25:
                                // States 23 and 25 launch one hard-coded package and 24 another; a
                                // missing package reopens the gate and shows an install prompt.
                                Intent wxIntent = getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
                                if (wxIntent == null) {
                                    ClickBean.getInstance().setCanClick(true);
                                    SimpleToast.getInstance().show(TaskDetailActivity.this, "请安装微信");
                                } else {
                                    wxIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                                    TaskDetailActivity.this.startActivity(wxIntent);
                                }
                                break;
                            case 24:
                                Intent qqIntent = getPackageManager().getLaunchIntentForPackage("com.tencent.mobileqq");
                                if (qqIntent == null) {
                                    ClickBean.getInstance().setCanClick(true);
                                    SimpleToast.getInstance().show(TaskDetailActivity.this, "请安装手机QQ");
                                } else {
                                    qqIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                                    TaskDetailActivity.this.startActivity(qqIntent);
                                }
                                break;
                            case 100:// 领取任务
                                // Claim checks run in order: a VIP-only task for a non-VIP user
                                // shows the VIP dialog; appType "0" on a regenerated device id is
                                // refused; appTypes "5", "6" and "7" need the hard-coded messenger
                                // package, otherwise the gate is silently reopened; appType "5"
                                // needs a bound phone; "6" and "7" need fansWx above 0 on a
                                // freshly read user.
                                if (vipTag > 0 && user.getVip() <= 0) {
                                    DialogUtil.showVipDialog(TaskDetailActivity.this, "VIP会员尊享任务", "开通VIP会员后才可领取高额任务，更多精彩任务尽在VIP专享。");
                                    break;
                                }
                                if ("0".equals(appType) && DeviceIdUtils.isDeviceIdRegenerated) {
                                    SimpleToast.getInstance().show(TaskDetailActivity.this, "该设备异常，无法领取");
                                    ClickBean.getInstance().setCanClick(true);
                                    break;
                                }
                                if (("5".equals(appType) || "6".equals(appType) || "7".equals(appType))
                                        && TaskDetailActivity.this.getPackageManager().getLaunchIntentForPackage("com.tencent.mm") == null) {
                                    // 没安装微信
                                    ClickBean.getInstance().setCanClick(true);
                                    break;
                                }
                                if ("5".equals(appType) && user.getIsbind() != 1) {// 未绑定手机
                                    // bt_task clicks skip the bind dialog and end here with the
                                    // gate still closed.
                                    if (fromTaskButton) {
                                        Log.e("TaskDetailListener", "");
                                    } else {
                                        DialogUtil.showCryDialog(TaskDetailActivity.this,
                                                "领取失败", "请先绑定手机号才可以领取该任务", "",
                                                "取消", "绑定手机", "dismiss",
                                                "bind_mobile", null);
                                    }
                                    break;
                                }
                                if ("7".equals(appType) || "6".equals(appType)) {// 需要绑定微信
                                    User userBindInfo = UserManager.getInstance(TaskDetailActivity.this).getUser();
                                    int fansWx = userBindInfo.getFansWx();
                                    if (fansWx <= 0) {
                                        DialogUtil.showResourceCertDialog(TaskDetailActivity.this);
                                        break;
                                    }
                                }
                                // appType "9" never posts here: a non-VIP user sees the claim
                                // dialog on the first click and the input dialog afterwards, while
                                // VIP users go straight to input.
                                if ("9".equals(appType)) {
                                    if (user.getVip() <= 0 && !getTaskPromptShown) {
                                        getTaskPromptShown = true;
                                        showGetTaskDialog();
                                    } else {
                                        showInputDialog(TaskDetailActivity.this);
                                    }
                                } else if (fromTaskButton) {
                                    // Other app types post btype "0"; the result listener depends
                                    // on which task button was clicked.
                                    ApiRequests.postTaskBtype(TaskDetailActivity.this, user.getId(), adId, "0", taskId, new TaskInfoStringback(TaskDetailActivity.this, "0", new TaskInfoListener(this)));
                                } else {
                                    ApiRequests.postTaskBtype(TaskDetailActivity.this, user.getId(), adId, "0", taskId, new TaskInfoStringback(TaskDetailActivity.this, "0", new TaskInfoClickResetListener(this)));
                                }
                                break;
                            case 400:
                                // 400 only explains that the task can be done and reopens the
                                // gate; 401 just reopens it.
                                SimpleToast.getInstance().show(TaskDetailActivity.this, "当前任务可做，请按任务要求逐步完成。");
                                ClickBean.getInstance().setCanClick(true);
                                break;
                            case 401:
                                ClickBean.getInstance().setCanClick(true);
                                break;
                            default://执行中
                                break;
                        }
                    }
                    break;
                default:
                    break;
            }
        }

    }

    /*********
     * 单按钮提示弹窗
     */
    void showSingleButtonDialog(Context context, String title, String content, String btr) {
        // Builds a one-button dialog: the left view is hidden and the right one closes it through
        // TaskDetailDialogDismissListener; the click gate is not touched.
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); // 使用自定义标题
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.getWindow().setWindowAnimations(R.style.commonDialogWindowAnim);
        dialog.setContentView(R.layout.dialog_new_common);

        TextView tv_common_dialog_title = (TextView) dialog.findViewById(R.id.tv_common_dialog_title);
        TextView tv_common_dialog_content = (TextView) dialog.findViewById(R.id.tv_common_dialog_content);
        TextView tv_left = (TextView) dialog.findViewById(R.id.tv_common_dialog_left);
        TextView tv_right = (TextView) dialog.findViewById(R.id.tv_common_dialog_right);

        tv_common_dialog_title.setText(title);
        tv_common_dialog_content.setText(content);
        tv_left.setVisibility(View.GONE);
        tv_right.setBackgroundResource(R.drawable.bg_right2);
        tv_right.setText(btr);
        tv_right.setOnClickListener(new TaskDetailDialogDismissListener(this, dialog));
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*********
     * 确定弹窗
     */
    private void showConfirmDialog(Context context, String title, String content, String title1, String btl, String btr) {
        // Both buttons share one TaskDetailCancelDialogListener, which has to tell them apart by
        // the clicked view; title1 is accepted but not shown.
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); // 使用自定义标题
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.getWindow().setWindowAnimations(R.style.commonDialogWindowAnim);
        dialog.setContentView(R.layout.dialog_new_common);

        TextView tv_common_dialog_title = (TextView) dialog.findViewById(R.id.tv_common_dialog_title);
        TextView tv_common_dialog_content = (TextView) dialog.findViewById(R.id.tv_common_dialog_content);
        TextView tv_left = (TextView) dialog.findViewById(R.id.tv_common_dialog_left);
        TextView tv_right = (TextView) dialog.findViewById(R.id.tv_common_dialog_right);

        tv_common_dialog_title.setText(title);
        tv_common_dialog_content.setText(content);
        tv_left.setText(btl);
        tv_right.setText(btr);
        TaskDetailCancelDialogListener cancelDialogListener = new TaskDetailCancelDialogListener(this, dialog);
        tv_left.setOnClickListener(cancelDialogListener);
        tv_right.setOnClickListener(cancelDialogListener);
        // Reopened before showing, so the screen responds again after this dialog is closed.
        ClickBean.getInstance().setCanClick(true);
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /******
     * 输入弹窗
     * @param context
     */
    private void showInputDialog(Context context) {
        // Fills the whole window with zero decor padding; the submit and close views share a
        // TaskDetailSubmitListener that is handed both fields.
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); // 使用自定义标题
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setWindowAnimations(R.style.DialogTranWindowAnim);
        window.setAttributes(params);

        dialog.setContentView(R.layout.dia_up_wx_info);
        View close = dialog.findViewById(R.id.close);
        TextView title = (TextView) dialog.findViewById(R.id.title);
        TextView hint = (TextView) dialog.findViewById(R.id.hint);
        TextView bt = (TextView) dialog.findViewById(R.id.bt);
        EditText et1 = (EditText) dialog.findViewById(R.id.et1);
        EditText et2 = (EditText) dialog.findViewById(R.id.et2);

        TaskDetailSubmitListener listener = new TaskDetailSubmitListener(this, dialog, et1, et2);
        //输 入 监 听
        TaskDetailFirstInputWatcher textWatcher1 = new TaskDetailFirstInputWatcher(TaskDetailActivity.this, et1);
        et1.addTextChangedListener(textWatcher1);
        TaskDetailSecondInputWatcher textWatcher2 = new TaskDetailSecondInputWatcher(TaskDetailActivity.this, et2);
        et2.addTextChangedListener(textWatcher2);
        List<ParamsEntity> paramsEntities = adInfo.getParams();
        // Exactly two params show the second field with its own hint; any other count shows only
        // the first field, so a third param gets no field.
        if (paramsEntities.size() == 2) {
            et1.setHint(paramsEntities.get(0).getCname());
            et2.setHint(paramsEntities.get(1).getCname());
            et2.setVisibility(View.VISIBLE);
            // A "number" type switches that field to the phone keypad; other types keep the
            // layout's input type.
            if ("number".equals(paramsEntities.get(1).getType())) {
                et2.setInputType(InputType.TYPE_CLASS_PHONE);
            }
        } else {
            et2.setVisibility(View.GONE);
            et1.setHint(paramsEntities.get(0).getCname());
        }
        if ("number".equals(paramsEntities.get(0).getType())) {
            et1.setInputType(InputType.TYPE_CLASS_PHONE);
        }

        close.setOnClickListener(listener);
        bt.setOnClickListener(listener);

        hint.setText(adInfo.getInfoPrompt());
        title.setText(adInfo.getInfoTitle());
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The gate is reopened after showing, whether or not show succeeded.
        ClickBean.getInstance().setCanClick(true);
    }

    /****失败弹窗
     * @param context*/
    private void showFailDialog(Context context) {
        // Title, prompt and reason image come from the record; the image is loaded asynchronously
        // with ImageUtils.cacheOptions.
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);//使用自定义标题
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.getWindow().setWindowAnimations(R.style.commonDialogWindowAnim);
        dialog.setContentView(R.layout.dia_type9_fail);
        //desc=title,hint=content
        TextView desc = (TextView) dialog.findViewById(R.id.desc);
        TextView hint = (TextView) dialog.findViewById(R.id.hint);
        ImageView iv_reason = (ImageView) dialog.findViewById(R.id.iv_reason);
        desc.setText(adInfo.getInfoTitle());
        hint.setText(adInfo.getInfoPrompt());
        ImageLoader.getInstance().displayImage(adInfo.getCheckReasonImg(), iv_reason, ImageUtils.cacheOptions);
        TextView tv_left = (TextView) dialog.findViewById(R.id.tv_common_dialog_left);
        TextView tv_right = (TextView) dialog.findViewById(R.id.tv_common_dialog_right);
        tv_left.setText("取消");
        tv_right.setText("确定");
        // Cancel and confirm share one TaskDetailConfirmDialogListener, which has to tell them
        // apart by the clicked view.
        TaskDetailConfirmDialogListener taskConfirmDialogListener = new TaskDetailConfirmDialogListener(this, dialog);
        tv_left.setOnClickListener(taskConfirmDialogListener);
        tv_right.setOnClickListener(taskConfirmDialogListener);
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        ClickBean.getInstance().setCanClick(true);
    }

    /**
     * 浮点型精确计算
     *
     * @param v     要舍入的数值
     * @param scale 保留的小数位数
     */
    private double roundToScale(double v, int scale) {
        // A negative scale throws. Going through Double.toString uses the shortest decimal form,
        // so 2.675 rounds HALF_UP to 2.68, whereas new BigDecimal(2.675) holds 2.67499… and would
        // give 2.67; dividing by one at the given scale performs the rounding, e.g.
        // 0.30000000000000004 at scale 2 gives 0.3.
        if (scale < 0) {
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        } else {
            BigDecimal b1 = new BigDecimal(Double.toString(v));
            BigDecimal b2 = new BigDecimal("1");
            return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
        }
    }
}

/*
 * Connects script on the app's web pages to native actions. Page script calls the
 * @JavascriptInterface methods. Each one either acts directly (starts an activity, service,
 * download or server request) or posts a numbered message to MyHandler, which loads URLs, sets the
 * title or shows dialogs on the thread that built this object. Many methods share the ClickBean
 * singleton as a one-shot click gate: they return while canClick is false and clear it before
 * acting, so a second tap does nothing until something sets it true again. Which views and lists
 * are present depends on the constructor used. Pay order state lives in mPayEntity and
 * hasRequestOrder.
 */
package com.rennonia.presentation.view.webcommon;

import okhttp3.Request;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.gm.tasklist.OpenIntegralWall;

import com.bb.dd.BeiduoPlatform;
import com.datouniao.AdPublisher.AppConfig;
import com.datouniao.AdPublisher.AppConnect;
import com.dc.wall.DianCai;
import com.hongbaoyi.DevInit;
import com.umeng.analytics.MobclickAgent;
import com.rennonia.R;
import com.rennonia.library.net.HttpManager;
import com.rennonia.library.net.callback.NetCallback;
import com.rennonia.library.util.ActivityUtil;
import com.rennonia.library.util.ApiRequests;
import com.rennonia.library.util.ApiUrls;
import com.rennonia.library.util.ApkUtils;
import com.rennonia.library.util.AppState;
import com.rennonia.library.util.PrefsUtil;
import com.rennonia.library.util.ShareUtils;
import com.rennonia.library.util.SystemUtils;
import com.rennonia.library.util.account.AccountUtil;
import com.rennonia.library.widget.diaolg.DailyGiftDialog;
import com.rennonia.library.widget.diaolg.DialogUtil;
import com.rennonia.library.widget.toast.ContentToast;
import com.rennonia.library.widget.toast.SimpleToast;
import com.rennonia.module.service.DownLoadApkService;
import com.rennonia.module.service.InstallDaemonService;
import com.rennonia.module.service.TaskDownloadService;
import com.rennonia.presentation.model.User;
import com.rennonia.presentation.model.hv.HVSStringCB;
import com.rennonia.presentation.model.hv.HVTask;
import com.rennonia.presentation.model.localevent.ClickBean;
import com.rennonia.presentation.model.localevent.DownLoadBean;
import com.rennonia.presentation.model.localevent.HomeShelterBean;
import com.rennonia.presentation.model.localevent.TabEventBean;
import com.rennonia.presentation.model.localevent.TaskBean;
import com.rennonia.presentation.model.pay.AliPayResult;
import com.rennonia.presentation.model.pay.PayEntity;
import com.rennonia.presentation.model.sharelist.ShareList;
import com.rennonia.presentation.model.taskinfo.TaskInfoStringback;
import com.rennonia.presentation.usercache.UserManager;
import com.rennonia.presentation.view.detail.MyDetailActivity;
import com.rennonia.presentation.view.detail.photo.activity.ImageHintPreviewActivity;
import com.sellevo.dr.sdk.DRSdk;
import com.zy.phone.SDKInit;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 只有添加有@JavascriptInterface注解的方法才能被JS调用
 */
public class JSInteraction {

    /**
     * Used to start activities and services, read preferences and build dialogs. Several methods
     * cast it to Activity or MyDetailActivity, so those paths need a host of that type.
     */
    Context mContext;

    /**
     * Target of every reload and every javascript: URL that MyHandler issues, which is how native
     * results reach the page.
     */
    WebView mWebView;

    /**
     * Passed to the guide dialog in openGuide. Constructors that take no user id leave it at 0.
     */
    private long mUserId;

    /**
     * Moves work from the bridge call onto the handler's thread. The context-only constructor
     * leaves it null, so on such an instance only methods that never post a message can be used.
     */
    MyHandler handler;

    /**
     * Pay order read by toOpenVip, which shows the pay dialog only when this is non-null, and by
     * handler cases 13 and 16, which send its getSn_lblm value to the server.
     */
    PayEntity mPayEntity;

    /**
     * Set true on the first toOpenVip that requests an order. Only when it is true and mPayEntity
     * is also set do later calls reuse the order; if the order has not arrived yet, another
     * request is posted.
     */
    private boolean hasRequestOrder = false;

    /**
     * Tags that showSource looks for in page HTML. Only the four-argument constructor sets it, and
     * showSource reads its size at once, so that constructor is required for showSource.
     */
    private List<HVTask> mHVDCheckList;

    /**
     * Page title view written by handler cases 1, 3 and 10 and read by toAttentionWx. Each of
     * those null-checks it, since several constructors leave it unset.
     */
    private TextView mTvTile;
    /**
     * Title-bar area shown by handler case 4. Only the five-argument constructor sets it, and
     * openNewPage posts case 4 only when it is non-null, because case 4 uses it without a check.
     */
    private RelativeLayout mRlTitleLeftRight;

    /**
     * Fullest form: with both title views set, the title updates and openNewPage's title-bar
     * change can take effect.
     */
    public JSInteraction(Context context, TextView tvTitle, RelativeLayout rlTitleLeftRight, WebView webview, long userId) {
        mContext = context;
        mWebView = webview;
        mUserId = userId;
        mTvTile = tvTitle;
        mRlTitleLeftRight = rlTitleLeftRight;
        handler = new MyHandler(this);
    }

    /**
     * Like the full form but without the title-bar area, so openNewPage never posts message 4.
     */
    public JSInteraction(Context context, TextView tvTitle, WebView webview, long userId) {
        mContext = context;
        mWebView = webview;
        mUserId = userId;
        mTvTile = tvTitle;
        handler = new MyHandler(this);
    }

    /**
     * No user id: mUserId stays 0, so openGuide would pass 0 to the guide dialog.
     */
    public JSInteraction(Context context, WebView webview) {
        mContext = context;
        mWebView = webview;
        handler = new MyHandler(this);
    }

    /**
     * The only form that supplies the list showSource scans.
     */
    public JSInteraction(Context context, WebView webView, long userId, List<HVTask> mHVDCheckList) {
        mContext = context;
        mWebView = webView;
        mUserId = userId;
        this.mHVDCheckList = mHVDCheckList;
        handler = new MyHandler(this);
    }

    /**
     * User id without any title views; title messages are silently skipped by their null checks.
     */
    public JSInteraction(Context context, WebView webview, long userId) {
        mContext = context;
        mWebView = webview;
        mUserId = userId;
        handler = new MyHandler(this);
    }

    /**
     * Leaves handler, web view and user id unset. Every method that posts to the handler or
     * touches mWebView needs one of the other constructors.
     */
    public JSInteraction(Context context) {
        mContext = context;
    }

    /**
     * Not exposed to script. Native code calls it after a WeChat payment; message 16 then reports
     * the order serial using the retry-capable callback.
     */
    public void wxPaySuc() {
        handler.sendEmptyMessage(16);
    }

    /**
     * indexOf returns -1 when tabName is not in the selected items, and that -1 is posted
     * unchanged. Finishing the activity first does not stop the event, because EventBus delivers
     * it to whoever is still registered.
     */
    @JavascriptInterface
    public void toHomeCertainTab(String tabName, boolean finishSelf) {
        TabEventBean tabEventBean = new TabEventBean();
        int index = AppState.getSelectedItems().indexOf(tabName);
        if (finishSelf) {
            ((Activity) mContext).finish();
            ((Activity) mContext).overridePendingTransition(0, R.anim.base_slide_right_out);
        }
        tabEventBean.setIndex(index);
        EventBus.getDefault().post(tabEventBean);
    }

    /**
     * Null or empty url arrays return before the click gate is touched, so they leave it open.
     */
    @JavascriptInterface
    public void previewPics(String[] urls, String position) {
        Log.e("JSInteraction", "previewPisc ss==null? " + (urls == null));
        if (urls == null || urls.length <= 0) return;
        // The position falls back to 0 on bad text: "3" gives 3, "-2" is clamped to 0, "abc"
        // throws inside the try and stays 0. No upper bound is applied against urls.length.
        int pos = 0;
        try {
            pos = Integer.valueOf(position);
            if (pos < 0) {
                pos = 0;
            }
        } catch (Exception e) {
        }
        if (!ClickBean.getInstance().canClick()) return;
        ClickBean.getInstance().setCanClick(false);
        ArrayList<String> fileList = new ArrayList<>();
        // The array is copied into an ArrayList because putExtra needs a Serializable list for the
        // preview activity's "file_list" extra.
        for (int i = 0; i < urls.length; i++) {
            fileList.add(i, urls[i]);
        }
        Intent intent = new Intent(mContext, ImageHintPreviewActivity.class);
        // This preference is set before the preview starts so the flag is already stored when the
        // preview activity opens.
        PrefsUtil.setBoolean(mContext, "task_not_re", true);
        intent.putExtra("file_list", fileList);
        intent.putExtra("pos", pos);
        mContext.startActivity(intent);
    }

    @JavascriptInterface
    public void shareToWX(int type, String title, String content, String imgUrl, String shareUrl, String requestUrl) {
        Log.e("JSInteraction", "shareToWX -> type:" + type + ",title:" + title + ",content:" + content + ",imgUrl:" + imgUrl + "  ,requestUrl:" + requestUrl);
        // The request URL is kept in AppState instead of being passed to the share call, so it
        // remains readable after control returns from the share.
        AppState.setShareRequestUrl(requestUrl);
        ShareUtils.getInstance().shareImageToWeChat(mContext, type, title, imgUrl, shareUrl);
    }

    @JavascriptInterface
    public void toWallet(int type) {
        // This is the usual gate pattern: check, then clear it before navigating, so a double tap
        // from the page opens only one wallet screen.
        if (!ClickBean.getInstance().canClick()) return;
        ClickBean.getInstance().setCanClick(false);
        ActivityUtil.startWallet(false, mContext, type);
    }

    @JavascriptInterface
    public void openAd(String url, String adId) {
        Log.e("JSInteraction", "url:" + url);
        // Only URLs ending with the open_ad string resource open a task detail. Any other URL, or
        // a closed gate, only logs and leaves the gate as it was.
        if (url.endsWith(mContext.getString(R.string.open_ad)) && ClickBean.getInstance().canClick()) {
            MobclickAgent.onEventValue(mContext, "home_index_newTask", null, 0);
            ClickBean.getInstance().setCanClick(false);
            // The two-argument overload passes an empty type; the three-argument overload below
            // passes the caller's type.
            ActivityUtil.startTaskDetail(mContext, url, adId, "");
        } else {
            Log.e("JSInteraction", "openAd url:" + url + " canClick:" + ClickBean.getInstance().canClick());
        }
    }

    @JavascriptInterface
    public void openNewAd(String url, String adId, String adType, String extra) {
        Log.e("JSInteraction", "openNewAd---" + url + "  " + adId + "  " + adType + "  " + extra);
        // Unlike openAd, there is no URL suffix check; any URL opens the VIP-aware task detail,
        // with a trailing 0 argument.
        if (!ClickBean.getInstance().canClick()) return;
        ClickBean.getInstance().setCanClick(false);
        ActivityUtil.startTaskDetailWithVip(adType, mContext, url, adId, extra, 0);
    }

    @JavascriptInterface
    public void openAd(String url, String adId, String type) {
        Log.e("JSInteraction", "url:" + url + "  adid:" + adId + " type:" + type);
        if (url.endsWith(mContext.getString(R.string.open_ad)) && ClickBean.getInstance().canClick()) {
            MobclickAgent.onEventValue(mContext, "home_index_newTask", null, 0);
            ClickBean.getInstance().setCanClick(false);
            ActivityUtil.startTaskDetail(mContext, url, adId, type);
        } else {
            Log.e("JSInteraction", "openAd url:" + url + " canClick:" + ClickBean.getInstance().canClick());
        }
    }

    @JavascriptInterface
    public void executeOldAd(String packName, String appName, String adId, String taskId, String downloadUrl,
                             int timeCount, String desc) {
        Log.e("JSInteraction", "desc:" + desc);
        MobclickAgent.onEventValue(mContext, "home_index_apprend", null, 0);
        // "".equals is evaluated first and returns false for null, so null names still fall
        // through to the explicit null checks and end in the error toast.
        if (!"".equals(packName) && packName != null && !"".equals(appName) && appName != null) {
            // On API 21 and up, a device that has a usage-access settings screen but has not
            // granted access only gets the dialog. Nothing is saved and no task starts until the
            // user retries after granting.
            if (Build.VERSION.SDK_INT >= 21 && !AccountUtil.isUsageAccessGranted(mContext)
                    && AccountUtil.hasUsageAccessSettings(mContext)) {
                DialogUtil.showUsageAccessDialog(mContext);
            } else {
                Log.e("JSInteraction", "executeOldAd: paramS" + timeCount);
                User user = UserManager.getInstance(mContext).getUser();
                // The task identity is stored before branching so whichever path follows (launch,
                // install or download) leaves the same preferences behind.
                PrefsUtil.setString(mContext, "task_pack", packName);
                PrefsUtil.setString(mContext, "task_id", taskId);
                PrefsUtil.setString(mContext, "", adId);
                PrefsUtil.setString(mContext, "app_name", appName);
                PrefsUtil.setString(mContext, "task_desc", desc);
                // The stored count is half the page's value using integer division: 30 becomes 15,
                // 7 becomes 3, and 0 stays 0.
                if (timeCount == 0) {
                    PrefsUtil.setInt(mContext, "time_count", 0);
                } else {
                    PrefsUtil.setInt(mContext, "time_count", timeCount / 2);
                }
                TaskBean.getInstance().setPackName(packName);
                // For an installed app, the home page is marked for refresh and the app is
                // launched. Type "4" is posted only if no task is running, and the running flag is
                // set first so repeated taps do not post again.
                if (AccountUtil.isAppInstalled(mContext, packName)) {
                    PrefsUtil.setString(mContext, "home_refresh", "refresh");
                    if (!TaskBean.getInstance().isRunning()) {
                        TaskBean.getInstance().setIsRunning(true);
                        ApiRequests.postTaskBtype(mContext, user.getId(), adId, "4", taskId,
                                new TaskInfoStringback(mContext, "4"));
                    }
                    // getLaunchIntentForPackage returns null for packages with no launcher
                    // activity; in that case nothing opens, but the request and preferences above
                    // still stand.
                    Intent launchIntent = mContext.getPackageManager().getLaunchIntentForPackage(packName);
                    if (launchIntent != null) {
                        launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                        mContext.startActivity(launchIntent);
                    }
                } else {
                    // An APK left from an earlier download is looked for under <external
                    // storage>/app/<appName>.apk, e.g. /storage/emulated/0/app/Foo.apk for appName
                    // Foo.
                    String apkPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/app/" + appName + ".apk";
                    // Counts below 4, including negative ones, set the needSet flag; e.g. 3 sets
                    // it, 4 does not.
                    if (timeCount < 4) {
                        PrefsUtil.setBoolean(mContext, "needSet", true);
                    }
                    // A valid local APK is installed right away. The install daemon service is
                    // started and canStart is set before the installer opens, so both are in place
                    // when the install finishes.
                    if (ApkUtils.isValidApk(mContext, apkPath)) {
                        mContext.startService(new Intent(mContext, InstallDaemonService.class));
                        TaskBean.getInstance().setCanStart(true);
                        ApkUtils.installApk(mContext, apkPath);
                    } else if (SystemUtils.getSdCardState()
                            .equals(SystemUtils.SdCardState.SD_CARD_SPACE_NOT_ENOUGH)) {
                        SimpleToast.getInstance().show(mContext, mContext.getString(R.string.sd_too_small));
                    } else if (DownLoadBean.getInstance().isStart()) {
                        if (!appName.equals(DownLoadBean.getInstance().getAppName())) {
                            SimpleToast.getInstance().show(mContext,
                                    DownLoadBean.getInstance().getAppName()
                                            + "\u5df2\u52a0\u5165\u4e0b\u8f7d\u961f\u5217\uff0c\u8fdb\u5ea6\u4e3a"
                                            + DownLoadBean.getInstance().getCurrentPercent() + "");
                        } else {
                            SimpleToast.getInstance().show(mContext,
                                    DownLoadBean.getInstance().getAppName()
                                            + "\u6b63\u5728\u4e0b\u8f7d\u4e2d\uff0c\u8fdb\u5ea6\u4e3a"
                                            + DownLoadBean.getInstance().getCurrentPercent() + "%");
                        }
                    } else {
                        SimpleToast.getInstance().show(mContext, appName + mContext.getString(R.string.start_download));
                        // The extras are keyed by string resources, so TaskDownloadService must
                        // read them with the same resource values.
                        Intent intent = new Intent(mContext, TaskDownloadService.class);
                        intent.putExtra(mContext.getString(R.string.packName), packName);
                        intent.putExtra(mContext.getString(R.string.appName), appName);
                        intent.putExtra(mContext.getString(R.string.url), downloadUrl);
                        intent.putExtra(mContext.getString(R.string.adid), adId);
                        intent.putExtra(mContext.getString(R.string.taskId), taskId);
                        mContext.startService(intent);
                    }
                }
            }
        } else {
            SimpleToast.getInstance().show(mContext, mContext.getString(R.string.error_task));
        }
    }

    @JavascriptInterface
    public void openDailyGift(String title, String path) {
        if (!ClickBean.getInstance().canClick()) return;
        ClickBean.getInstance().setCanClick(false);
        // path is relative, e.g. "/gift/1" becomes baseUrl + "/gift/1". An empty title marks the
        // call as the daily entry for analytics.
        String url = ApiUrls.baseUrl + path;
        if ("".equals(title)) {
            MobclickAgent.onEventValue(mContext, "home_index_daily", null, 0);
        }
        ActivityUtil.startGiftDetail(mContext, title, url);
    }

    /**
     * The gift page's open button: the daily gift dialog opens today's gift through the server
     * (message 9, on the main thread) and the page reloads when it closes.
     */
    @JavascriptInterface
    public void showDailyGiftDialog(boolean isVip, String title) {
        if (!ClickBean.getInstance().canClick()) return;
        ClickBean.getInstance().setCanClick(false);
        // isVip travels as arg1 (1 or 0) and the title as obj; case 9 turns them back into a
        // boolean and a String for the gift dialog.
        Message msg = handler.obtainMessage();
        msg.what = 9;
        msg.arg1 = isVip ? 1 : 0;
        msg.obj = title;
        handler.sendMessage(msg);
    }

    @JavascriptInterface
    public void openLocalApp(String packName, String downloadUrl) {
        Log.e("JSInteraction", "openLocalApp:" + packName + "   " + downloadUrl);
        // The click gate guards only the download branch; launching an already installed app is
        // not gated.
        if (!AccountUtil.isAppInstalled(mContext, packName)) {
            // "mounted" is the value of Environment.MEDIA_MOUNTED, so removed or read-only storage
            // goes to the not-found toast.
            if ("mounted".equals(Environment.getExternalStorageState())) {
                if (SystemUtils.getSdCardState().equals(SystemUtils.SdCardState.SD_CARD_SPACE_NOT_ENOUGH)) {
                    SimpleToast.getInstance().show(mContext, mContext.getString(R.string.sd_too_small));
                } else if (ClickBean.getInstance().canClick()) {
                    ClickBean.getInstance().setCanClick(false);
                    // The package name doubles as the download file name for DownLoadApkService.
                    Intent intent = new Intent(mContext, DownLoadApkService.class);
                    intent.putExtra("url", downloadUrl);
                    intent.putExtra("fileName", packName);
                    mContext.startService(intent);
                    SimpleToast.getInstance().show(mContext, "");
                } else {
                    SimpleToast.getInstance().show(mContext, "");
                }
            } else {
                SimpleToast.getInstance().show(mContext, mContext.getString(R.string.sd_not_found));
            }
        } else {
            Intent launchIntent = mContext.getPackageManager().getLaunchIntentForPackage(packName);
            if (launchIntent != null) {
                launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                mContext.startActivity(launchIntent);
            }
        }
    }

    @JavascriptInterface
    public void downloadDaily(String packName, String appName, String appId, String downloadUrl) {
        Log.e("JSInteraction", "downloadDaily- packName:" + packName);
        // Uses the same name validation and usage-access check as executeOldAd, but has no click
        // gate of its own.
        if (!"".equals(packName) && packName != null && !"".equals(appName) && appName != null) {
            if (Build.VERSION.SDK_INT >= 21 && !AccountUtil.isUsageAccessGranted(mContext)
                    && AccountUtil.hasUsageAccessSettings(mContext)) {
                DialogUtil.showUsageAccessDialog(mContext);
            } else {
                User user = UserManager.getInstance(mContext).getUser();
                if (!AccountUtil.isAppInstalled(mContext, packName)) {
                    if ("mounted".equals(Environment.getExternalStorageState())) {
                        if (SystemUtils.getSdCardState()
                                .equals(SystemUtils.SdCardState.SD_CARD_SPACE_NOT_ENOUGH)) {
                            SimpleToast.getInstance().show(mContext, mContext.getString(R.string.sd_too_small));
                        } else if (DownLoadBean.getInstance().isStart()) {
                            if (!appName.equals(DownLoadBean.getInstance().getAppName())) {
                                SimpleToast.getInstance().show(mContext,
                                        DownLoadBean.getInstance().getAppName()
                                                + "\u5df2\u52a0\u5165\u4e0b\u8f7d\u961f\u5217\uff0c\u8fdb\u5ea6\u4e3a"
                                                + DownLoadBean.getInstance().getCurrentPercent() + "");
                            } else {
                                SimpleToast.getInstance().show(mContext,
                                        DownLoadBean.getInstance().getAppName()
                                                + "\u6b63\u5728\u4e0b\u8f7d\u4e2d\uff0c\u8fdb\u5ea6\u4e3a"
                                                + DownLoadBean.getInstance().getCurrentPercent() + "%");
                            }
                        } else {
                            // TaskBean and the preferences are filled before the request is posted
                            // so the task state already exists when the server reply comes back.
                            // The task id is stored empty for daily downloads.
                            MobclickAgent.onEventValue(mContext, "downloadFromDaily", null, 0);
                            TaskBean.getInstance().setIsRunning(true);
                            TaskBean.getInstance().setPackName(packName);
                            TaskBean.getInstance().setAppName(appName);
                            TaskBean.getInstance().setCanStart(true);
                            String apkPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/app/" + appName
                                    + ".apk";
                            PrefsUtil.setString(mContext, "task_pack", packName);
                            PrefsUtil.setString(mContext, mContext.getString(R.string.task_name), appName);
                            PrefsUtil.setString(mContext, mContext.getString(R.string.task_id), "");
                            PrefsUtil.setString(mContext, mContext.getString(R.string.task_app_id), appId);
                            SimpleToast.getInstance().show(mContext, appName + mContext.getString(R.string.start_download));
                            // No download service is started here. Pack name, app name, app id and
                            // download URL go to TaskInfoStringback together with type "0".
                            ApiRequests.postTaskBtype(mContext, user.getId(), appId, "0", "",
                                    new TaskInfoStringback(mContext, "0.0", packName, appName, appId, downloadUrl));
                        }
                    } else {
                        SimpleToast.getInstance().show(mContext, mContext.getString(R.string.sd_not_found));
                    }
                } else {
                    // An installed app gets a toast and a launch. Type "11" is posted only when a
                    // launch intent exists, so apps without a launcher report nothing.
                    SimpleToast.getInstance().show(mContext, mContext.getString(R.string.aleady_install));
                    Intent launchIntent = mContext.getPackageManager().getLaunchIntentForPackage(packName);
                    if (launchIntent != null) {
                        launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                        mContext.startActivity(launchIntent);
                        ApiRequests.postTaskBtype(mContext, user.getId(), appId, "11", "",
                                new TaskInfoStringback(mContext, "11"));
                    }
                }
            }
        } else {
            SimpleToast.getInstance().show(mContext, mContext.getString(R.string.error_task));
        }
    }

    @JavascriptInterface
    public void homeTabShelter(boolean show) {
        // A new event object goes out on each call and there is no click gate, so the page can
        // toggle the home shelter freely.
        HomeShelterBean homeShelterBean = new HomeShelterBean();
        homeShelterBean.setIsShow(show);
        EventBus.getDefault().post(homeShelterBean);
    }

    @JavascriptInterface
    public void openNoParam(String mintitle, String murl) {
        if (!ClickBean.getInstance().canClick()) return;
        ClickBean.getInstance().setCanClick(false);
        // Same gate pattern; the title and URL are handed over as given.
        ActivityUtil.startNoParamDetail(mContext, mintitle, murl);
    }

    @JavascriptInterface
    public void openLogin() {
        if (!ClickBean.getInstance().canClick()) return;
        ClickBean.getInstance().setCanClick(false);
        // "JS" tells the login screen it was opened from a web page.
        ActivityUtil.startPhoneLogin(mContext, "JS");
    }

    @JavascriptInterface
    public void openMyDetail(String mintitle, String murl, boolean isNeedUrl, String title) {
        String umengId = null;
        // Each known title picks an analytics id. Unknown titles leave umengId null, and the event
        // is skipped.
        switch (mintitle) {
            case "\u624b\u673a\u7ed1\u5b9a":
                umengId = "";
                break;
            case "\u6536\u76ca\u660e\u7ec6":
                umengId = "";
                break;
            case "\u63d0\u73b0\u8bb0\u5f55":
                umengId = "";
                break;
            case "\u5145\u8bdd\u8d39":
                umengId = "";
                break;
            case "\u6d41\u91cf":
                umengId = "";
                break;
            case "Q\u5e01":
                umengId = "";
                break;

            case "\u652f\u4ed8\u5b9d\u63d0\u73b0":
                umengId = "";
                break;

            case "\u65b0\u624b\u4efb\u52a1":
                umengId = "";
                break;
            case "\u6211\u7684\u4efb\u52a1":
                umengId = "";
                break;

        }

        // The event is logged before the gate check, so it is counted even when the gate then
        // stops navigation.
        if (umengId != null) {
            MobclickAgent.onEventValue(mContext, umengId, null, 0);
        }


        if (!ClickBean.getInstance().canClick()) return;
        // Opening the app-task page marks the host MyDetailActivity to reload on return. A host of
        // another type throws ClassCastException, which is caught and printed, and navigation
        // continues.
        if (murl != null && murl.contains("/web/apptask/index")) {
            try {
                ((MyDetailActivity) mContext).setNeedReload(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        ClickBean.getInstance().setCanClick(false);
        // An empty title means phone binding; any other title opens the detail screen with its URL
        // and flags.
        if ("".equals(mintitle)) {
            ActivityUtil.startBindPhone(false, mContext);
        } else {
            ActivityUtil.startMyDetail(mContext, mintitle, murl, isNeedUrl, title);
        }
    }

    @JavascriptInterface
    public void logoutAppDialog(String desc, String profit, String nowe, String nowe2,
                                String nowewh, String nowew22, String noo, String iodio, String puew) {
        Log.e("JSInteraction", "logoutAppDialog is called");
        // Of the nine arguments only desc and profit fill the dialog; the rest are accepted so the
        // page's call signature matches.
        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setWindowAnimations(R.style.commonDialogWindowAnim);
        dialog.setContentView(R.layout.dialog_exit_content);
        TextView tvTitle = (TextView) dialog.findViewById(R.id.tv_dialog_exit_title);
        TextView tvProfit = (TextView) dialog.findViewById(R.id.tv_dialog_exit_money);
        // Trailing zeros are trimmed from the profit text, e.g. "1.50" is meant to show as "1.5".
        tvProfit.setText(AppState.trimTrailingZeros(profit));
        tvTitle.setText(desc);
        View confirmBtn = dialog.findViewById(R.id.tv_dialog_exit_yes);
        View cancelBtn = dialog.findViewById(R.id.tv_dialog_exit_no);
        // Confirm goes to LogoutClickListener and cancel to DismissClickListener. Any dismissal,
        // whichever way, runs ClickEnableOnDismissListener.
        confirmBtn.setOnClickListener(new LogoutClickListener(this, dialog));
        cancelBtn.setOnClickListener(new DismissClickListener(this, dialog));
        dialog.setOnDismissListener(new ClickEnableOnDismissListener(this));
        // Back and outside taps are both disabled, so the dialog closes only through its two
        // buttons.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    @JavascriptInterface
    public void AccountDialog(String desc, String profit, String nowe, String profit2,
                              String profit3, String desc2, boolean no) {
        Log.e("JSInteraction", "AccountDialog is called:" + no + "  leftOpt:" + profit2 + " rightOpt:" + desc2);
        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setWindowAnimations(R.style.commonDialogWindowAnim);
        // The left and right buttons are driven by their labels: an empty label hides that button
        // and gives the remaining one the single-button background bg_right2.
        dialog.setContentView(R.layout.dialog_new_common);

        TextView tvTitle = (TextView) dialog.findViewById(R.id.tv_common_dialog_title);
        TextView tvContent = (TextView) dialog.findViewById(R.id.tv_common_dialog_content);
        TextView tvLeft = (TextView) dialog.findViewById(R.id.tv_common_dialog_left);
        TextView tvRight = (TextView) dialog.findViewById(R.id.tv_common_dialog_right);
        tvTitle.setText(desc);
        tvContent.setText(profit);
        if ("".equals(nowe)) {
            tvLeft.setVisibility(View.GONE);
            tvRight.setBackgroundResource(R.drawable.bg_right2);
        }

        if ("".equals(profit3)) {
            tvRight.setVisibility(View.GONE);
            tvLeft.setTextColor(Color.parseColor(""));
            tvLeft.setBackgroundResource(R.drawable.bg_right2);
        }
        tvLeft.setText(nowe);
        tvRight.setText(profit3);
        // The right button's listener gets desc2 and the left's gets profit2, so the page chooses
        // the action for each side separately from the labels.
        tvRight.setOnClickListener(new LogoutOptionClickListener(this, desc2, dialog));
        tvLeft.setOnClickListener(new LaterLogoutClickListener(this, profit2, dialog));
        // Back never closes this dialog; an outside tap closes it only when no is true.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(no);
        dialog.show();
    }

    @JavascriptInterface
    public void reLoadDetail(String nowe, String desc) {
        Log.e("JSInteraction", "reLoadDetail");

        // The refresh flag is stored before the message is posted, so it is already set when the
        // detail page loads.
        PrefsUtil.setString(mContext, "my_detail_refresh", "refresh");
        Message msg = handler.obtainMessage();
        // Case 1 sets the title, then prefixes baseUrl, signs with the user and loads: e.g. url
        // "/web/a" loads signUrlWithUser(baseUrl + "/web/a").
        msg.what = 1;
        Bundle bundle = new Bundle();
        bundle.putString("title", nowe);
        bundle.putString("url", desc);
        msg.setData(bundle);
        handler.sendMessage(msg);


    }

    @JavascriptInterface
    public void showToast(String mintitle) {
        Log.e("JSInteraction", "showToast");
        // No gate and no handler hop; the text is shown as the page sent it.
        SimpleToast.getInstance().show(mContext, mintitle);
    }

    @JavascriptInterface
    public void getAppVersion() {
        Message msg = handler.obtainMessage();
        msg.what = 2;
        Bundle bundle = new Bundle();
        // The version is read on the bridge thread. Case 2 hands it back to the page as
        // javascript:setAppVersion("2.3.1") for version 2.3.1.
        String versionName = AccountUtil.getVersionName(mContext);
        bundle.putString("version", versionName);
        msg.setData(bundle);
        handler.sendMessage(msg);
    }

    @JavascriptInterface
    public void updateUser(String url, String desc) {
        // url is relative and is prefixed with baseUrl. The GET runs asynchronously, and
        // UserInfoRefreshCallback receives desc.
        String realUrl = ApiUrls.baseUrl + url;
        Log.e("JSInteraction", "url:" + realUrl);
        HttpManager.get().url(realUrl).build().enqueue(new UserInfoRefreshCallback(this, desc));
    }

    @JavascriptInterface
    public void openNewPage(String shareTitle, String shareIcon, String shareDesc, String shareUrl, String nowe5, String desc2) {
        Log.e("JSInteraction", "openNewPage title:" + shareTitle + " imgUrl:" + shareIcon + " descr:" + shareDesc + " shareurl:" + shareUrl + " detail:" + nowe5 + " income:" + desc2);
        if (!ClickBean.getInstance().canClick()) return;
        ClickBean.getInstance().setCanClick(false);
        ShareList shareList = new ShareList();
        shareList.setTitle(shareTitle);
        // The share link is the page's relative shareUrl appended to AppState's share base URL.
        shareList.setShareurl(AppState.getShareBaseUrl() + shareUrl);

        shareList.setLitpic(shareIcon);
        shareList.setDetailurl(nowe5);
        shareList.setIncome(desc2);

        ActivityUtil.startShareDetail(mContext, shareList);
        // The title bar is shown only when this instance has one, because case 4 uses it without a
        // null check.
        if (mRlTitleLeftRight != null) {
            handler.sendEmptyMessage(4);
        }
    }

    /**
     * 刷新webview
     */
    @JavascriptInterface
    public void refreshWV(String profit) {
        Log.e("JSInteraction", "refreshWv:" + profit);
        // "1" loads the signed home index and "2" the signed account index; any other value is
        // ignored.
        switch (profit) {
            case "1":
                handler.sendEmptyMessage(6);
                break;
            case "2":
                handler.sendEmptyMessage(7);
                break;
        }
    }

    private void getPermission() {
        // The permission is requested only when not yet granted. 224 is the request code the host
        // activity receives in onRequestPermissionsResult, and the cast requires an Activity host.
        if (ContextCompat.checkSelfPermission(mContext,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions((Activity) mContext,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    224);
        }
    }


    @JavascriptInterface
    public void alertShare(String desc, String desc2, String nowe, String desc3, String nowe5) {

        // Permission is read before the gate check, so its state is known before the gate can
        // return.
        boolean hasPermission = (ContextCompat.checkSelfPermission(mContext,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED);


        Log.e("JSInteraction", "alertShare canClick:" + ClickBean.getInstance().canClick() + "  " + nowe5);
        if (!ClickBean.getInstance().canClick()) return;
        MobclickAgent.onEventValue(mContext, "home_apprentice_share", null, 0);
        ClickBean.getInstance().setCanClick(false);

        // A missing image URL or permission asks for permission and returns. The gate has already
        // been cleared, so it stays closed after this return.
        if (nowe5 == null || "".equals(nowe5) || !hasPermission) {
            getPermission();
            SimpleToast.getInstance().show(mContext, "");
            return;
        }

        // The saved name depends on which user-id-based file name the URL contains; the checks run
        // in order and the first match wins. E.g. user 42 with URL .../42.png saves as smimg.jpg.
        String fileName1 = "" + UserManager.getInstance(mContext).getUser().getId() + ".png";
        String fileName2 = "2-" + UserManager.getInstance(mContext).getUser().getId() + ".png";
        String fileName3 = "3-" + UserManager.getInstance(mContext).getUser().getId() + ".png";

        if (nowe5.contains(fileName1)) {
            ShareUtils.saveImageInBackground(nowe5, "smimg.jpg");
        } else if (nowe5.contains(fileName2)) {
            ShareUtils.saveImageInBackground(nowe5, "sdimg.jpg");
        } else if (nowe5.contains(fileName3)) {
            ShareUtils.saveImageInBackground(nowe5, "");
        } else {
            ShareUtils.saveImageInBackground(nowe5, "");
        }

        // The share dialog opens right after the save starts in the background; it does not wait
        // for the save to finish.
        DialogUtil.showShareOtherDialog(mContext, desc, desc2, nowe, desc3, nowe5);

    }

    @JavascriptInterface
    public void openShareTitleDetail(String miNtitle, String mintitle, String profit, String title, String murl, String showType) {
        Log.e("JSInteraction", "openShareTitleDetail canClick:" + ClickBean.getInstance().canClick());
        // Here the gate is checked before analytics, so blocked taps are not counted, unlike
        // openMyDetail.
        if (!ClickBean.getInstance().canClick()) return;
        String umengId = null;
        switch (mintitle) {
            case "\u6652\u5355\u6536\u5f92":
                umengId = "home_apprentice_record";
                break;

            case "\u626b\u7801\u6536\u5f92":
                umengId = "home_apprentice_qrcode";
                break;

            case "\u7ea2\u5305\u6536\u5f92":
                umengId = "home_apprentice_rp";
                break;

            case "\u94fe\u63a5\u6536\u5f92":
                umengId = "home_apprentice_link";
                break;

        }
        if (umengId != null) {
            MobclickAgent.onEventValue(mContext, umengId, null, 0);
        }
        ClickBean.getInstance().setCanClick(false);
        // The last argument is always empty from this entry point.
        ActivityUtil.startTitleShare(mContext, miNtitle, mintitle, profit, title, murl, showType,"");
    }

    @JavascriptInterface
    @SuppressLint("NewApi")
    public void copyText(String nowe) {
        // Below Honeycomb only the older text ClipboardManager exists. Newer versions take a
        // ClipData with a null label, which is also why NewApi lint is suppressed on a
        // runtime-guarded branch.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB) {
            android.text.ClipboardManager cmb = (android.text.ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
            String text = nowe;
            cmb.setText(text);
        } else {
            android.content.ClipboardManager cmb = (android.content.ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
            String text = nowe;
            ClipData clip = ClipData.newPlainText(null, text);
            cmb.setPrimaryClip(clip);
        }
        ContentToast.getInstance().showStatusToast(mContext, 0, "", "");
    }

    @JavascriptInterface
    public void alertMyCode(String miNtitle) {
        Log.e("JSInteraction", "my code:" + miNtitle);
        if (!ClickBean.getInstance().canClick()) return;
        ClickBean.getInstance().setCanClick(false);
        // The dialog is built on the handler thread in case 5; the string travels under the "url"
        // key.
        Message msg = handler.obtainMessage();
        Bundle bundle = new Bundle();
        bundle.putString("url", miNtitle);
        msg.what = 5;
        msg.setData(bundle);
        handler.sendMessage(msg);
        MobclickAgent.onEventValue(mContext, "home_index_qrcode", null, 0);
    }

    @JavascriptInterface
    public void showSource(String mHtmlSource, String json) {
        // Needs the list from the four-argument constructor; this log line already reads its size.
        Log.e("JSInteraction", "show source  " + mHVDCheckList.size());
        boolean dessue = false;
        // Only an empty json triggers the scan. dessue starts true and any tag match sets it
        // false, so the go-on dialog appears only when no tag is found.
        if ("".equals(json)) {
            json = "";
            dessue = true;
        }
        if ("".equals(json)) {
            for (HVTask utKeyCheckBean : mHVDCheckList) {
                // Escaped quotes and CRLF line ends are normalised first: a stored tag <a
                // class=\"x\"> is searched as <a class="x">.
                String matchTag = utKeyCheckBean.getMatchTag().replace("\\\"", "\"").replace("\r\n", "\n");
                if (mHtmlSource.contains(matchTag)) {
                    Log.e("JSInteraction", "\u53d1\u73b0\u4e86\uff0c\u6807\u7b7e");
                    // Tasks with finish status 99 count as found but are not reported; every other
                    // match posts its utkey pair and success value.
                    if (utKeyCheckBean.getFinishStatus() != 99) {
                        ApiRequests.postUtkeyResult(mContext, UserManager.getInstance(mContext).getUser().getId(),
                                utKeyCheckBean.getUtkey(), utKeyCheckBean.getPrevUtkey(),
                                String.valueOf(utKeyCheckBean.getSuccess()),
                                new HVSStringCB(mContext, new HighValueCacheListener(this)));
                    }
                    dessue = false;
                }
            }
            if (dessue) {
                DialogUtil.showGoOnDialog(mContext);
            }
            // The gate is reopened after a scan, but a non-empty json skips the whole block and
            // leaves the gate as it was.
            ClickBean.getInstance().setCanClick(true);
        }
    }

    @JavascriptInterface
    public void openHVAd(String mintitle, String profit) {
        Log.e("JSInteraction", "high value ad");
        if (!ClickBean.getInstance().canClick()) return;
        ClickBean.getInstance().setCanClick(false);
        // "guide" sets the list-refresh flag and closes this screen; "index" opens the high-value
        // list. Any other value clears the gate and does nothing else.
        if ("guide".equals(profit)) {
            PrefsUtil.setBoolean(mContext, "hv_list_refresh", true);
            MobclickAgent.onEventValue(mContext, "highvalue_back", null, 0);
            ((Activity) mContext).finish();
            ((Activity) mContext).overridePendingTransition(0, R.anim.base_slide_right_out);
        } else if ("index".equals(profit)) {
            MobclickAgent.onEventValue(mContext, "home_index_highValueTask", null, 0);
            ActivityUtil.startHighValueList(mContext, mintitle);
        }

    }

    @JavascriptInterface
    public void startHVAd(String murl, String desc, int mintitle, String desc2) {
        Log.e("JSInteraction", "");
        if (!ClickBean.getInstance().canClick()) return;
        ClickBean.getInstance().setCanClick(false);

        MobclickAgent.onEventValue(mContext, "highvalue_enter", null, 0);
        // The detail screen is started before this one finishes, and finishing happens only when
        // the context is an Activity.
        ActivityUtil.startHighValueDetail(mContext, desc, murl, mintitle, desc2);
        if (mContext instanceof Activity) {
            ((Activity) mContext).finish();
            ((Activity) mContext).overridePendingTransition(0, R.anim.base_slide_right_out);
        }
    }

    @JavascriptInterface
    public void startOfferList(String mintitle, String desc) {
        if (!ClickBean.getInstance().canClick()) return;
        Log.e("JSInteraction", "title:" + desc + "  url:" + mintitle);
        ClickBean.getInstance().setCanClick(false);
        MobclickAgent.onEventValue(mContext, "offer_enter", null, 0);
        // The first argument is the URL and the second the title, as the log line shows.
        ActivityUtil.startOfferListDetail(mContext, mintitle, desc);
    }

    @JavascriptInterface
    public void startOfferGuide(String mintitle, String mintitle2,
                                String murl, String desc) {
        if (!ClickBean.getInstance().canClick()) return;
        Log.e("JSInteraction", "url:" + mintitle + " platform:" + mintitle2 +
                " rate:" + murl + "  title:" + desc);
        ClickBean.getInstance().setCanClick(false);

        // Platform names outside the list skip the analytics event but still open the guide.
        switch (mintitle2) {
            case "datouniao":
                MobclickAgent.onEventValue(mContext, "start_offer_guide_dtn", null, 0);
                break;
            case "dianle":
                MobclickAgent.onEventValue(mContext, "start_offer_guide_dianle", null, 0);
                break;
            case "diancai":
                MobclickAgent.onEventValue(mContext, "start_offer_guide_diancai", null, 0);
                break;
            case "dianru":
                MobclickAgent.onEventValue(mContext, "start_offer_guide_dianru", null, 0);
                break;
            case "beiduo":
                MobclickAgent.onEventValue(mContext, "start_offer_guide_beiduo", null, 0);
                break;
            case "guomeng":
                MobclickAgent.onEventValue(mContext, "start_offer_guide_guomeng", null, 0);
                break;
            case "zhongyi":
                MobclickAgent.onEventValue(mContext, "start_offer_guide_zhongyi", null, 0);
                break;
        }

        // desc is passed before murl, matching startOfferGuide's parameter order rather than this
        // method's.
        ActivityUtil.startOfferGuide(mContext,
                mintitle,
                mintitle2, desc, murl);
    }

    @JavascriptInterface
    public void showOffers(String mintitle) {
        if (!ClickBean.getInstance().canClick()) return;
        ClickBean.getInstance().setCanClick(false);
        Log.e("JSInteraction", "platform:" + mintitle);
        // Two steps: the platform name becomes an index, then the index picks an SDK. An unknown
        // name leaves -1, so nothing opens even though the gate was cleared.
        int pf = -1;

        switch (mintitle) {
            case "datouniao":
                pf = 0;
                break;
            case "dianle":
                pf = 1;
                break;
            case "diancai":
                pf = 2;
                break;
            case "dianru":
                pf = 3;
                break;
            case "beiduo":
                pf = 4;
                break;
            case "guomeng":
                pf = 5;
                break;
            case "zhongyi":
                pf = 6;
                break;
        }

        switch (pf) {
            case 0:
                // This platform needs the user id plus app id and secret from string resources set
                // on its config before its wall opens.
                AppConfig config = new AppConfig();
                config.setClientUserID(String.valueOf(UserManager.getInstance(mContext).getUser().getId()));
                config.setAppID(mContext.getString(R.string.dtn_app_id));
                config.setSecretKey(mContext.getString(R.string.dtn_sectet_key));
                config.setCtx(mContext);
                AppConnect.getInstance(config).ShowAdsOffers();
                break;
            case 1:
                DevInit.showOffers(mContext);
                break;
            case 2:
                DianCai.showOfferWall();
                break;
            case 3:
                DRSdk.showOfferWall(mContext, 1);
                break;
            case 4:
                BeiduoPlatform.showOfferWall(mContext);
                break;
            case 5:
                OpenIntegralWall.getInstance().show(String.valueOf(UserManager.getInstance(mContext).getUser().getId()));
                break;
            case 6:
                SDKInit.initAdList(mContext);
                break;
        }

    }

    @JavascriptInterface
    public void setTitle(String murl) {
        // Case 10 uses String.valueOf, so a null title from the page shows as the text "null".
        Message msg = handler.obtainMessage();
        msg.obj = murl;
        msg.what = 10;
        handler.sendMessage(msg);
    }

    @JavascriptInterface
    public void openSMA() {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_MAIN);
            // The Settings component is named explicitly. Devices without it throw, usually
            // ActivityNotFoundException, and the catch turns that into a toast.
            intent.setClassName("com.android.settings",
                    "com.android.settings.ManageApplications");
            mContext.startActivity(intent);
        } catch (Exception e) {
            SimpleToast.getInstance().show(mContext, "");
        }
    }

    @JavascriptInterface
    public void putSUName() {
        Message msg = handler.obtainMessage();
        msg.what = 11;
        Bundle bundle = new Bundle();
        // A missing preference sends an empty string; case 11 passes the value to the page's
        // setLastPackname.
        String suPack = PrefsUtil.getString(mContext, "suPack", "");
        bundle.putString("suName", suPack);
        msg.setData(bundle);
        handler.sendMessage(msg);
        Log.e("JSInteraction", "putSUName:" + suPack);
    }

    @JavascriptInterface
    public void toAttentionWx(String nowe) {
        // When the title view exists and is empty, the host is marked to reload; a host that is
        // not MyDetailActivity is caught and ignored.
        if (mTvTile != null) {
            if ((mTvTile.getText().toString()).equals("")) {
                try {
                    ((MyDetailActivity) mContext).setNeedReload(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        Message msg = handler.obtainMessage();
        msg.obj = nowe;
        msg.what = 12;
        handler.sendMessage(msg);
    }

    @JavascriptInterface
    public void openWX() {
        String packName = "com.tencent.mm";
        // The messaging app is found by its package name. A missing or unlaunchable app gives the
        // no_wx toast; otherwise the host is marked to reload before the app opens.
        Intent launchIntent = mContext.getPackageManager().getLaunchIntentForPackage(packName);
        if (launchIntent != null) {
            try {
                ((MyDetailActivity) mContext).setNeedReload(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
            launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            mContext.startActivity(launchIntent);
        } else {
            SimpleToast.getInstance().show(mContext, mContext.getString(R.string.no_wx));
        }
    }


    /**
     * An inner class rather than a static one, so it can reach mWebView. Errors are ignored, and
     * any response reloads the page.
     */
    class GuideDoneCallback extends NetCallback {

        @Override
        public void onError(Request request, Exception e) {
        }

        @Override
        public void onResponse(Object response) {
            // The response is cast to String and otherwise unused by reloadPage.
            reloadPage((String) response);
        }

        public void reloadPage(String response) {
            Log.e("DoneGuideCallback", "");
            mWebView.reload();
        }
    }


    @JavascriptInterface
    public void openGuide(String miNtitle) {
        // The gate is checked but not cleared, so repeated taps can open the guide again. Only
        // "task" does anything.
        if (!ClickBean.getInstance().canClick()) return;

        switch (miNtitle) {
            case "task":
                GuideDoneCallback guideDoneCallback = new GuideDoneCallback();
                DialogUtil.showGuideDialog(mContext, mUserId, guideDoneCallback);
                break;
        }
    }

    @JavascriptInterface
    public void shareToQQ(String miNtitle, String mintitle, String profit, String title) {
        SimpleToast.getInstance().show(mContext, "");
        // 3 is the platform code handed to ShareUtils; there is no click gate.
        ShareUtils.getInstance().shareImageToPlatform(mContext, 3, miNtitle, mintitle, profit, title);
    }

    @JavascriptInterface
    public void merchantEnter(String miNtitle, String mintitle, String profit, String title) {
        if (!ClickBean.getInstance().canClick()) return;
        ClickBean.getInstance().setCanClick(false);

        // Users with isbind 0 get a prompt whose buttons carry the "dismiss" and "bind_mobile"
        // action tags. Bound users trigger a profile request whose EnterQuaCallback carries the
        // four page values.
        if (UserManager.getInstance(mContext).getUser().getIsbind() == 0) {
            DialogUtil.showCryDialog(mContext, "",
                    "\u8bf7\u5148\u7ed1\u5b9a\u624b\u673a\u53f7\u540e\u624d\u53ef\u9886\u53d6\u5546\u5bb6\u5165\u9a7b\u8d44\u683c",
                    "", "", "", "dismiss", "bind_mobile", null);
        } else {
            ApiRequests.postUserProfile(mContext,
                    String.valueOf(UserManager.getInstance(mContext).getUser().getId()),
                    new EnterQuaCallback(this, miNtitle, mintitle, profit, title));
        }

    }

    @JavascriptInterface
    public void sendBeenVip() {
        Log.e("JSInteraction", "sendBeenVip");
        // Only the cached User object changes; nothing here saves or reports the VIP state.
        UserManager.getInstance(mContext).getUser().setVip(1);
    }

    @JavascriptInterface
    public void toOpenVip(String mintitle) {
        Log.e("JSInteraction", "toOpenVip:" + mintitle);
        if (!ClickBean.getInstance().canClick()) return;
        ClickBean.getInstance().setCanClick(false);
        // A known order opens the pay dialog with the handler, so the payment result can come back
        // as a message; otherwise an order is requested.
        if (hasRequestOrder&&mPayEntity!=null) {
            DialogUtil.showPayDialog(mContext, mintitle, mPayEntity, handler);
        } else {
            hasRequestOrder = true;
            ApiRequests.postContent(mContext,
                    String.valueOf(UserManager.getInstance(mContext).getUser().getId()),
                    mintitle,
                    new OrderCallback(this,mintitle));
        }
    }

    @JavascriptInterface
    public void loadWxUrl(String nowe) {
        Log.e("JSInteraction", "loadWxUrl:" + nowe);
        Message msg = handler.obtainMessage();
        // Case 18 loads the string unchanged, so the page must send a full URL or javascript:
        // text; case 17 instead wraps its value in javascript:loadWxUrl("...").
        msg.what = 18;
        msg.obj = nowe;
        handler.sendMessage(msg);
    }

    @JavascriptInterface
    public void openMySource(boolean mintitle){
        if(!ClickBean.getInstance().canClick())return;
        ClickBean.getInstance().setCanClick(false);
        // The flag is passed first, before the context.
        ActivityUtil.startMySource(mintitle,mContext);
    }

    /**
     * Static, holding its JSInteraction through a WeakReference, so messages waiting in the queue
     * do not keep the bridge and its context strongly reachable.
     */
    static class MyHandler extends Handler {

        private WeakReference<JSInteraction> interactionRef;

        public MyHandler(JSInteraction interaction) {
            interactionRef = new WeakReference<JSInteraction>(interaction);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            JSInteraction interaction = interactionRef.get();
            // Besides this class's own methods, the pay and refresh-VIP dialogs receive this
            // handler, so they can also post messages to it.
            switch (msg.what) {
                case 0:
                    // Asks the page to run its own toLogout function.
                    interaction.mWebView.loadUrl("javascript:toLogout()");
                    break;
                case 1:
                    Bundle b1 = msg.getData();
                    if(interaction.mTvTile!=null)
                        interaction.mTvTile.setText(b1.getString("title"));
                    String url1 = ApiUrls.baseUrl +
                            b1.getString("url");
                    // The absolute URL is signed with user data before loading, as in cases 3, 6
                    // and 7.
                    url1 = ApiRequests.signUrlWithUser(interaction.mContext, url1, "");
                    Log.e("MyHandler", "" + url1);
                    interaction.mWebView.loadUrl(url1);
                    break;
                case 2:
                    Bundle b2 = msg.getData();
                    String version = b2.getString("version");
                    interaction.mWebView.loadUrl("javascript:setAppVersion(\"" + version + "\")");
                    break;
                case 3:
                    // 重新加载页面地址
                    if(interaction.mTvTile!=null)
                        interaction.mTvTile.setText("");
                    Bundle data3 = msg.getData();
                    String urlRet = ApiUrls.baseUrl + data3.getString("url");
                    urlRet = ApiRequests.signUrlWithUser(interaction.mContext, urlRet, "");
                    interaction.mWebView.loadUrl(urlRet);
                    break;
                case 4:
                    interaction.mRlTitleLeftRight.setVisibility(View.VISIBLE);
                    break;
                case 5:
                    Bundle data = msg.getData();
                    String nowe = data.getString("url");
                    DialogUtil.showMyCodeDialog(interaction.mContext, nowe);
                    break;
                case 6:
                    interaction.mWebView.loadUrl(ApiRequests.signUrlWithUser(interaction.mContext,
                            ApiUrls.homeIndexUrl, ""));
                    break;
                case 7:
                    interaction.mWebView.loadUrl(ApiRequests.signUrlWithUser(interaction.mContext,
                            ApiUrls.accountIndexUrl, ""));
                    break;
                case 8:
                    // The dialog text comes from the split pieces: index 1 is used only when
                    // present, otherwise empty, and index 0 is passed as well. Dismissal goes
                    // through FinishOnDismissListener.
                    String[] strings = String.valueOf(msg.obj).split("");
                    DialogUtil.showOfferDialogWithListener(interaction.mContext, true, "",
                            strings.length > 1 ? strings[1] : "", 1, strings[0],
                            new FinishOnDismissListener(this, interaction));
                    break;
                case 9:
                    DailyGiftDialog giftDialog = new DailyGiftDialog(interaction.mContext);
                    // The callback receives the handler so the gift dialog's close can trigger a
                    // page reload through it.
                    giftDialog.setCallback(new GiftReloadCallback(this));
                    giftDialog.show(msg.arg1 == 1, String.valueOf(msg.obj));
                    break;
                case 10:
                    if(interaction.mTvTile!=null)
                        interaction.mTvTile.setText(String.valueOf(msg.obj));
                    break;
                case 11:
                    Bundle bClKg = msg.getData();
                    String suName = bClKg.getString("suName");
                    interaction.mWebView.loadUrl("javascript:setLastPackname(\"" + suName + "\")");
                    break;
                case 12:
                    DialogUtil.showBindWxDialog(interaction.mContext, (String) msg.obj);
                    break;
                case 13:
                    // Parses the raw payment result string. Only status 9000 reports the order
                    // serial with PayResultCallback; 8000 gets its own toast and every other
                    // status the generic one.
                    AliPayResult alipayResult = new AliPayResult((String) msg.obj);
                    alipayResult.getResult();
                    String resultStatus = alipayResult.getResultStatus();
                    if (TextUtils.equals(resultStatus, "9000")) {
                        SimpleToast.getInstance().show(interaction.mContext, "");
                        ApiRequests.postSnLblm(interaction.mContext,
                                String.valueOf(UserManager.getInstance(interaction.mContext).getUser().getId()),
                                interaction.mPayEntity.getSn_lblm(), new PayResultCallback(this, interaction));
                    } else {
                        if (TextUtils.equals(resultStatus, "8000")) {
                            SimpleToast.getInstance().show(interaction.mContext, "\u652f\u4ed8\u7ed3\u679c\u786e\u8ba4\u4e2d");
                        } else {
                            SimpleToast.getInstance().show(interaction.mContext, "");
                        }
                    }
                    break;
                case 14:
                    // Reloads the current page with no URL change.
                    interaction.mWebView.reload();
                    break;
                case 15:
                    ((Activity) interaction.mContext).finish();
                    ((Activity) interaction.mContext).overridePendingTransition(0, R.anim.base_slide_right_out);
                    break;
                case 16:
                    // Same report as case 13 but with the retry-capable callback; wxPaySuc posts
                    // it.
                    ApiRequests.postSnLblm(interaction.mContext,
                            String.valueOf(UserManager.getInstance(interaction.mContext).getUser().getId()),
                            interaction.mPayEntity.getSn_lblm(), new PayResultRetryCallback(this, interaction));
                    break;
                case 17:
                    String wUrl = (String) msg.obj;
                    Log.e("MyHandler", "wxUrl:" + wUrl);
                    // The URL is put inside the quotes of a javascript: call, e.g. abc becomes
                    // javascript:loadWxUrl("abc").
                    interaction.mWebView.loadUrl("javascript:loadWxUrl(\"" + wUrl + "\")");
                    break;
                case 18:
                    String js = (String) msg.obj;
                    interaction.mWebView.loadUrl(js);
                    break;
            }
        }
    }

    @JavascriptInterface
    public void showRefreshVIPDialog() {
        // Passing the handler lets the dialog post messages such as reload or finish back to this
        // bridge.
        DialogUtil.showRefreshVipDialog(mContext, handler);
    }

    @JavascriptInterface
    public void openApprenticeDetail(String headTitle, String url) {
        Log.e("JSInteraction", "openApprenticeDetail");
        String umengId = null;
        // A known heading picks an analytics id, and unknown headings log nothing. The event fires
        // before the gate check, so blocked taps are still counted.
        switch (headTitle) {
            case "\u5982\u4f55\u8d5a\u94b1":
                umengId = "";
                break;
            case "\u4e3a\u4ec0\u4e48\u8981\u6536\u5f92":
                umengId = "";
                break;
            case "\u6536\u53d6\u66f4\u591a\u5f92\u5f1f\u5f97\u9526\u56ca":
                umengId = "";
                break;
        }
        if (umengId != null) {
            MobclickAgent.onEventValue(mContext, umengId, null, 0);
        }
        if (!ClickBean.getInstance().canClick()) return;
        ClickBean.getInstance().setCanClick(false);
        // The relative URL is prefixed with baseUrl, and the detail opens with false as its final
        // flag.
        ActivityUtil.startApprenticeDetail(mContext, headTitle, ApiUrls.baseUrl + url, false);
    }
}

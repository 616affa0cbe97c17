/*
 * Launch screen. It counts app starts, schedules a repeating timer and asks the server for config
 * and then for app update info. The update reply leads to a forced or optional update dialog, to
 * an automatic login with the saved user, or to goNext. goNext chooses among the first-start guide
 * pages, the login screen, a monthly service whose broadcast is awaited, and handler message 3,
 * which shows a splash ad or goes home. Ad callbacks, that broadcast, onRestart and message 3 all
 * go home through enterHome. The update field must be filled by the update reply before goNext or
 * message 3 runs.
 */
package com.rennonia.presentation.view.splash;

import okhttp3.Request;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.rennonia.R;
import com.rennonia.library.net.callback.NetCallback;
import com.rennonia.library.util.ActivityUtil;
import com.rennonia.library.util.ApiRequests;
import com.rennonia.library.util.AppState;
import com.rennonia.library.util.ApkUtils;
import com.rennonia.library.util.PrefsUtil;
import com.rennonia.library.util.cache.CacheManager;
import com.rennonia.library.util.account.AccountUtil;
import com.rennonia.library.util.device.SubChannel;
import com.rennonia.library.widget.CircleIndicator;
import com.rennonia.library.widget.PBView;
import com.rennonia.library.widget.diaolg.DialogUtil;
import com.rennonia.library.widget.toast.SimpleToast;
import com.rennonia.library.widget.toast.WindowToast;
import com.rennonia.module.service.MonthlyService;
import com.rennonia.module.service.TimerService;
import com.rennonia.module.service.UpdateService;
import com.rennonia.presentation.model.User;
import com.rennonia.presentation.model.homebottom.HomeBarCallback;
import com.rennonia.presentation.model.localevent.ClickBean;
import com.rennonia.presentation.model.localevent.ProBean;
import com.rennonia.presentation.model.login.LoginCallback;
import com.rennonia.presentation.model.update.Update;
import com.rennonia.presentation.model.update.UpdateDataCallback;
import com.rennonia.presentation.usercache.TaskCallback;
import com.rennonia.presentation.usercache.UserDao;
import com.rennonia.presentation.usercache.UserManager;
import com.rennonia.presentation.view.home.MainActivity;
import com.rennonia.presentation.view.webcommon.PureWebView;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Timer;

public class SplashActivity extends Activity implements SplashADListener {

    /**
     * Saved user read in onCreate; null means no one is logged in, which skips autoLogin and sends
     * goNext down the login or device-info path.
     */
    User user;
    CacheManager userStore;
    Timer timer;
    SplashHandler handler;
    /**
     * Set by onRestart before it calls tryEnterHome, so that method takes the enterHome branch.
     */
    private boolean restarted;
    /**
     * True once showSplashAd has run; onRestart only tries to go home after an ad was requested.
     */
    private boolean adRequested;
    private Dialog updateDialog;
    private View descView;
    private PBView progressView;
    /**
     * Filled by the update reply; goNext and handler message 3 call methods on it, so they need
     * that reply first.
     */
    private Update update;
    private String downloadUrl = "";
    private String updateText = "";
    private String versionName = "";
    //重试次数
    private int retryCount = 10;
    /**
     * True only when the stored start count was 0, i.e. on the first launch; goNext may then show
     * the guide pages.
     */
    boolean firstStart = false;
    /**
     * Guards enterHome so that, of its several callers, only the first one navigates.
     */
    private boolean jumped = false;
    private JumpBroadcastReceiver jumpReceiver;
    TaskCallback userCallback = new UserCacheLoader(this);
    // ViewPager项视图的引用数组
    private List<View> guideViews; // 引导图数组
    /**
     * Set in showGuide before any image loads, because loadGuideImage divides by these values.
     */
    private int screenWidth;
    private int screenHeight;

    // ViewPager项的数据（图片）的id数组
    List<Integer> guideImageIds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_splash);
        PushAgent.getInstance(this).onAppStart();
        // Registers for ProBean events delivered to onEvent; onDestroy unregisters.
        EventBus.getDefault().register(this);
        // Created before any network call, so the update dialog, which is built from a reply,
        // already has its listener.
        updateClickListener = new UpdateClickListener();

        AppState.setUserAgent(AccountUtil.Config.getDefaultUserAgent());
        String source = AccountUtil.getChannel(this, getString(R.string.default_channel));
        Log.e("SplashActivity", "manufacturer name:" + AppState.getUserAgent() + "  channel:" + source + "   sub:" + SubChannel.getSubChannel(this, "") + "  " + AccountUtil.getDeviceId(this));
        MobclickAgent.onEventValue(this, getString(R.string.splash), null, 0);
        // A missing count reads as 0. A stored 0 marks a first start and 1 is written back; a
        // stored 4 leaves firstStart false and writes 5.
        int num = PrefsUtil.getInt(this, getString(R.string.start_num), 0);
        if (num == 0) {
            firstStart = true;
        }
        PrefsUtil.setInt(this, getString(R.string.start_num), ++num);
        userStore = CacheManager.getInstance(userCallback);
        handler = new SplashHandler(this);
        this.user = UserManager.getInstance(this).getUser();
        timer = new Timer();
        // The timer task first runs after 15000 ms and then every 5000 ms, until a reply, an
        // error, onStop, a back press or retry exhaustion cancels the timer.
        timer.schedule(new SplashTimerTask(this), 15000, 5000);
        // Without a network, only the no-network dialog shows, and no config request is sent from
        // here.
        if (isOnline()) {
            requestSplashConfig();
        } else {
            DialogUtil.showNoNetworkDialog(this, new SplashSkipClickListener(this));
        }


    }

    /**
     * Starts the launch chain with an empty request handled by BadListRequestCallback.
     */
    final void requestSplashConfig() {
        ApiRequests.postEmptyRequest(new BadListRequestCallback(this));
    }


    /**
     * Package-level entry that other classes in this package can call to fetch update info.
     */
    final void requestUpdateInfo() {
        fetchUpdateInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private void autoLogin() {
        // Refreshes the saved user by id; AutoLoginCallback decides what comes next.
        ApiRequests.postUserDetail(this, String.valueOf(user.getId()), new AutoLoginCallback());
    }

    private boolean isOnline() {
        // The network state is a string compared with the OFFLINE resource; any other value counts
        // as online.
        return !getString(R.string.OFFLINE).equals(AccountUtil.getNetworkState(this));
    }

    private void fetchUpdateInfo() {
        ApiRequests.postAppInfo(this, new UpdateResponseCallback());
    }

    /**
     * Handles the app-info reply, the step that fills update and chooses between the update
     * dialog, auto login and goNext.
     */
    class UpdateResponseCallback extends NetCallback {
        final SplashActivity activity = SplashActivity.this;

        @Override
        public void onResponse(Object response) {
            handleUpdateResponse((String) response);
        }

        @Override
        public void onError(Request request, Exception error) {
            // A failed request leaves the splash for PureWebView and stops the timer, so its task
            // does not keep firing.
            startActivity(new Intent(SplashActivity.this, PureWebView.class));
            finish();
            if (SplashActivity.this.timer != null) {
                SplashActivity.this.timer.cancel();
            }
        }

        public void handleUpdateResponse(String response) {
            Log.e("update_response------", response + "");
            // A null body shows a network-error toast and closes the splash.
            if (response == null) {
                SimpleToast.getInstance().show(SplashActivity.this, "网络异常，请重启");
                finish();
                return;
            }

            // The timer is cancelled and cleared once a reply arrives, so the null checks in
            // onStop and onBackPressed skip it.
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            UpdateDataCallback updateDataCallback = new Gson().fromJson(response, UpdateDataCallback.class);
            // In this channel the splash hands off to startSp, and nothing below runs.
            if (updateDataCallback.getData().isSpHpChannel()) {
                ActivityUtil.startSp(true, SplashActivity.this);
            } else {
                // Device stats are sent while the hasDoFirst preference is false; this code never
                // sets it.
                if (!PrefsUtil.getBoolean(SplashActivity.this, "hasDoFirst", false)) {
                    ApiRequests.postDeviceStats(SplashActivity.this, new FirstRunCallback(this));
                }

                // These fields feed showUpdateDialog and the download intent built by
                // UpdateClickListener.
                update = updateDataCallback.getData();
                AppState.setUpdate(update);
                downloadUrl = update.getDownload();
                updateText = update.getText();
                versionName = update.getVersion();
                String playingVersion = AccountUtil.getVersionName(SplashActivity.this);
                AppState.setTimestamp(update.getSystime());
                startService(new Intent(SplashActivity.this, TimerService.class));
                // is_home_show is stored as the inverse of the spchannel flag.
                PrefsUtil.setBoolean(SplashActivity.this, getString(R.string.is_home_show), !update.isSpchannel());
                //比较当前版本是否小于服务端版本
                if (AccountUtil.compareVersions(playingVersion, update.getVersion()) < 0) {
                    // When the installed version is lower, for example 1.2.0 against 1.3.0, the
                    // dialog opens. goNext then waits for the close button, and a forced update
                    // never calls it.
                    showUpdateDialog(update.getUpdate(), update.getTitle());
                } else {
                    // With a saved user, AutoLoginCallback calls goNext later; without one, goNext
                    // runs now.
                    if (user != null) {
                        autoLogin();
                    }   else {
                        goNext();
                    }
                }
            }
        }
    }

    /**
     * Handles the user-detail reply requested by autoLogin.
     */
    class AutoLoginCallback extends NetCallback {

        @Override
        public void onResponse(Object response) {
            handleLoginResponse((String) response);
        }

        @Override
        public void onError(Request request, Exception error) {
            error.printStackTrace();
            // A failed refresh still continues with the saved user.
            goNext();
        }

        public void handleLoginResponse(String response) {
            Log.e("AutoCallback", "auto login response received");
            LoginCallback loginCallback = new Gson().fromJson(response, LoginCallback.class);
            User data = loginCallback.getData();
            // Status code 102 logs the user out and opens login. A reply with any other code and
            // no data does nothing, so the splash stays on screen.
            if ("102".equals(loginCallback.getStatus().getCode())) {
                UserManager.getInstance(SplashActivity.this).logout();
                ActivityUtil.startLogin(SplashActivity.this);
                finish();
                overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
            } else if (data != null) {
                // The refreshed user is saved as current, put in the cache and its server time
                // stored before goNext.
                UserDao.getInstance(SplashActivity.this).saveAsCurrent(data);
                userStore.setUser(data);
                AppState.setTimestamp(loginCallback.getData().getSystime());
                goNext();
            }
        }
    }

    /**
     * Shared exit to home for the ad callbacks, the jump broadcast, onRestart and handler message
     * 3; once jumped is set, later calls return at once.
     */
    private void enterHome() {
        if (!jumped) {
            jumped = true;
            if (!AppState.isAe()) {
                // When AppState.isAe is false, the version check and HomeBarCallback take over,
                // and this activity is not finished here.
                ApiRequests.postVersionCheck(this, new HomeBarCallback(this));
            } else {
                Intent in = new Intent(this, MainActivity.class);
                startActivity(in);
                finish();
                overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
            }
        }
    }

    @Override
    public void onADDismissed() {
        // Both a closed ad and a missing ad lead home.
        enterHome();
    }

    @Override
    public void onNoAD(int i) {
        // i is the ad SDK's error code, which is only logged.
        Log.e("SplashActivity", "fail:" + i);

        enterHome();
    }

    @Override
    public void onADPresent() {
    }

    @Override
    public void onADClicked() {
    }

    @Override
    public void onADTick(long l) {
    }

    /**
     * Builds a full-screen update dialog with a transparent background; update true means a forced
     * update.
     */
    private void showUpdateDialog(boolean update, final String title) {

        updateDialog = new Dialog(this);
        updateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window win = updateDialog.getWindow();
        win.setBackgroundDrawable(new ColorDrawable(0));
        win.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        win.setWindowAnimations(R.style.commonDialogWindowAnim);
        win.setAttributes(lp);
        updateDialog.setContentView(R.layout.dialog_update);

        TextView tv_content = (TextView) updateDialog.findViewById(R.id.dia_tv_content);
        tv_content.setText(updateText + "");
        tv_content = (TextView) updateDialog.findViewById(R.id.dia_tv_c_v);
        tv_content.setText("最新版本：" + versionName);
        // progressView and descView are kept for onEvent, which swaps them while the download
        // reports progress.
        progressView = (PBView) updateDialog.findViewById(R.id.pb);
        descView = updateDialog.findViewById(R.id.rl_desc);
        TextView tv_close = (TextView) updateDialog.findViewById(R.id.tv_dialog_update_close);
        TextView tv_update_now = (TextView) updateDialog.findViewById(R.id.tv_dialog_update_now);
        tv_content = (TextView) updateDialog.findViewById(R.id.dia_update_title);
        tv_content.setText(title);

        // Forced update: only the update-now button works and the close button is hidden, so the
        // user cannot skip.
        if (update) {
            tv_update_now.setOnClickListener(updateClickListener);
            tv_close.setVisibility(View.GONE);
            tv_update_now.setBackgroundResource(R.drawable.bg_right2);
        } else {
            tv_close.setOnClickListener(updateClickListener);
            tv_update_now.setOnClickListener(updateClickListener);
        }
        // Neither back nor a tap outside closes the dialog; only the buttons do.
        updateDialog.setCanceledOnTouchOutside(false);
        updateDialog.setCancelable(false);
        // show can throw BadTokenException if the activity window is gone by the time the reply
        // arrives; the exception is printed and the dialog stays unshown.
        try {
            updateDialog.show();
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared by both dialog buttons, which it tells apart by view id.
     */
    private class UpdateClickListener implements View.OnClickListener {

        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.tv_dialog_update_close:
                    MobclickAgent.onEventValue(SplashActivity.this, getString(R.string.update_later), null, 0);
                    // Skipping turns off auto update and goNext continues the launch. The dialog
                    // is then set to null, a state that onRestart checks.
                    AppState.setAutoUpdate(false);
                    goNext();
                    updateDialog.dismiss();
                    updateDialog = null;
                    break;
                case R.id.tv_dialog_update_now:
                    // The first tap starts the download. Later taps install the apk whose path
                    // UpdateService stored once it is complete, or else show a "downloading" toast.
                    if (ClickBean.getInstance().canClick()) {
                        MobclickAgent.onEventValue(SplashActivity.this, getString(R.string.update_now_text), null, 0);
                        ClickBean.getInstance().setCanClick(false);
                        Intent intent = new Intent(SplashActivity.this, UpdateService.class);
                        intent.putExtra(getString(R.string.url), downloadUrl);
                        intent.putExtra(getString(R.string.fileName), getString(R.string.app_start_name) + versionName + getString(R.string.apk_file_type));
                        // The source tag 'update_splash' is the same adid onEvent filters ProBean
                        // on, which ties progress events to this dialog.
                        intent.putExtra("source", "update_splash");
                        startService(intent);
                    } else {
                        if (AppState.getUpdateApkPath() != null && !"".equals(AppState.getUpdateApkPath()) && ApkUtils.isValidApk(SplashActivity.this, AppState.getUpdateApkPath())) {
                            ApkUtils.installApk(SplashActivity.this, AppState.getUpdateApkPath());
                        } else {
                            WindowToast.getInstance().show(SplashActivity.this, getString(R.string.update_downloading), 2000L);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Assigned in onCreate, before any dialog can exist.
     */
    private UpdateClickListener updateClickListener;


    /**
     * Chooses the next step after update handling; it calls methods on update, so it needs the
     * app-info reply first.
     */
    final void goNext() {
        // First launch with invites shown: the device-info request and the guide pages start
        // together, and EnterClickListener handles leaving the guide.
        if (firstStart && !update.isHideInvite()) {
            ApiRequests.postDeviceInfo(this, new GuideDeviceInfoCallback(this));
            showGuide();
        } else {
            // An empty token counts as logged out, the same as a null user.
            if (user == null || "".equals(user.getToken())) {
                // With no_auto_login set, the login screen opens directly; otherwise
                // LoginResultCallback handles a device-info request.
                if (PrefsUtil.getBoolean(this, "no_auto_login")) {
                    ActivityUtil.startLogin(this);
                } else {
                    ApiRequests.postDeviceInfo(this, new LoginResultCallback(this));
                }
            } else {
                if (AppState.isLoggable) {
                    if (needPosPacks()) {
                        Log.e("SplashActivity", "post packs");
                        // The receiver is registered before MonthlyService starts, so a
                        // com.xm.xmjump broadcast cannot arrive before anything listens.
                        jumpReceiver = new JumpBroadcastReceiver();
                        IntentFilter intentFilter = new IntentFilter("com.xm.xmjump");
                        registerReceiver(jumpReceiver, intentFilter);
                        startService(new Intent(SplashActivity.this, MonthlyService.class));

                    } else {
                        // Message 3 goes to SplashHandler, which chooses between enterHome and the
                        // splash ad.
                        handler.sendEmptyMessage(3);
                    }
                } else {
                    // When AppState.isLoggable is false, the home screen opens without enterHome,
                    // so jumped stays false.
                    ActivityUtil.startHome(this);
                }
            }
        }
    }

    /**
     * Decides whether MonthlyService must run, based on last_pos_packs_time, which is stored as a
     * year and a month joined by #XM#.
     */
    private boolean needPosPacks() {
        boolean result = true;
        String respackTime = PrefsUtil.getString(this, "last_pos_packs_time", "");
        // An empty value means nothing is stored yet, so the result stays true.
        if (!"".equals(respackTime)) {
            String[] ss = respackTime.split("#XM#");
            Calendar now = Calendar.getInstance();
            now.setTime(new Date(AppState.getTimestamp()));
            // Gives false only when the current year and month, taken from AppState's timestamp,
            // are both at most the stored ones. With stored month 6 in the same year, current
            // month 4 gives false and current month 7 gives true.
            if (now.get(Calendar.YEAR) <= Integer.valueOf(ss[0])) {
                if (now.get(Calendar.MONTH) <= Integer.valueOf(ss[1])) {
                    result = false;
                }
            }

        }
        return result;
    }

    /**
     * Registered in goNext for com.xm.xmjump only; receiving that action goes home through
     * enterHome.
     */
    public class JumpBroadcastReceiver extends BroadcastReceiver {

        public JumpBroadcastReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.xm.xmjump")) {
                enterHome();
            }
        }

    }

    /**
     * Shows four full-screen guide images in a ViewPager with a circle indicator; the bt button
     * leaves through EnterClickListener.
     */
    private void showGuide() {
        ViewPager mViewPager = (ViewPager) findViewById(R.id.vp_guide);
        View bt = findViewById(R.id.bt);
        CircleIndicator indicator = (CircleIndicator) findViewById(R.id.circle_indicator);

        mViewPager.addOnPageChangeListener(new PageIndicatorListener(this, bt));
        // 获取屏幕的宽和高
        screenWidth = AccountUtil.getScreenSize(this)[0];
        screenHeight = AccountUtil.getScreenSize(this)[1];
        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        // 引导图片资源
        guideImageIds = new ArrayList<>();
        guideImageIds.add(0, R.drawable.splash_guide1);
        guideImageIds.add(1, R.drawable.splash_guide2);
        guideImageIds.add(2, R.drawable.splash_guide3);
        guideImageIds.add(3, R.drawable.splash_guide4);
        // 初始化引导页视图列表
        guideViews = new ArrayList<>();

        // The screen size must be set before this loop, because loadGuideImage divides by it.
        for (int i = 0; i < guideImageIds.size(); i++) {
            ImageView imageView = new ImageView(this);
            loadGuideImage(imageView, guideImageIds.get(i));
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setLayoutParams(mParams);
            guideViews.add(imageView);
        }

        // A non-empty guideViews also tells onRestart that the guide is showing and lets onDestroy
        // recycle the bitmaps.
        mViewPager.setAdapter(new GuidePagerAdapter(guideViews));
        indicator.setViewPager(mViewPager);
        indicator.setVisibility(View.VISIBLE);
        mViewPager.setVisibility(View.VISIBLE);
        bt.setOnClickListener(new EnterClickListener(this));


    }

    /**
     * Decodes a resource scaled down toward the screen size to limit memory.
     */
    private void loadGuideImage(ImageView imageView, int imageId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, decodeResource returns no bitmap and only fills outWidth
        // and outHeight, so this first call sets a null image.
        imageView.setImageBitmap(BitmapFactory.decodeResource(getResources(), imageId, options));
        int imageWidth = options.outWidth;
        int imageHeight = options.outHeight;
        // Integer ratios: a 2160x3840 image on a 1080x1920 screen gives 2 and 2, and since neither
        // is strictly larger, inSampleSize stays 1. A 3240x3840 image gives 3 and 2, so
        // inSampleSize becomes 3.
        int widthRatio = imageWidth / screenWidth;
        int heightRatio = imageHeight / screenHeight;
        if (heightRatio > widthRatio && widthRatio > 1) {
            options.inSampleSize = heightRatio;
        } else if (widthRatio > heightRatio && heightRatio > 1) {
            options.inSampleSize = widthRatio;
        } else {
            options.inSampleSize = 1;
        }
        // RGB_565 stores two bytes per pixel instead of four and has no alpha.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inJustDecodeBounds = false;
        imageView.setImageBitmap(BitmapFactory.decodeResource(getResources(), imageId, options));


    }


    /**
     * Marks the ad as requested and loads a splash ad into splash_container, with this activity as
     * its listener.
     */
    private void showSplashAd() {
        adRequested = true;
        ViewGroup container = (ViewGroup) this.findViewById(R.id.splash_container);
        new SplashAD(this, container, "YOUR_GDT_APP_ID", "YOUR_GDT_POS_ID", this);
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        // Only retried once the ad was requested, no guide pages exist and no update dialog is
        // showing.
        if (adRequested && (guideViews == null || guideViews.size() == 0) && (updateDialog == null || !updateDialog.isShowing())) {
            // restarted is set first, so tryEnterHome takes the enterHome branch.
            restarted = true;
            tryEnterHome();
        }
    }

    /**
     * Without window focus and with no earlier restart, this only sets restarted; otherwise it
     * goes home. Because onRestart sets restarted before calling, a call from there always reaches
     * enterHome.
     */
    private void tryEnterHome() {
        if (!hasWindowFocus() && !restarted) {
            restarted = true;
        } else {
            enterHome();
        }
    }

    @Override
    public void onBackPressed() {
        // Stops the timer so its task ends when the user leaves with back.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onBackPressed();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the screen also stops the timer, and a later onRestart does not schedule it
        // again.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered; that exception is caught and printed.
        if (jumpReceiver != null)
            try {
                unregisterReceiver(jumpReceiver);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        // Dropping queued messages keeps SplashHandler from acting on a destroyed activity.
        if (handler != null)
            handler.removeCallbacksAndMessages(null);

        if (guideViews != null && guideViews.size() > 0) {
            for (int i = 0; i < guideViews.size(); i++) {
                // Each guide drawable is the BitmapDrawable set by loadGuideImage. Its bitmap is
                // recycled and the image cleared, so the view no longer points at the recycled
                // bitmap.
                Bitmap temp = ((BitmapDrawable) ((ImageView) guideViews.get(i)).getDrawable()).getBitmap();
                if (temp != null) {
                    temp.recycle();
                }
                ((ImageView) guideViews.get(i)).setImageResource(0);
            }
        }
        EventBus.getDefault().unregister(this);
        System.gc();
    }

    /**
     * Called by EventBus for each posted ProBean; progressView exists only after showUpdateDialog
     * has run.
     */
    public void onEvent(ProBean proBean) {
        if ("update_splash".equals(proBean.getAdid())) {
            // While showing, the progress bar replaces the description and receives the new value;
            // otherwise the description comes back.
            if (proBean.isShow()) {
                if (progressView.getVisibility() != View.VISIBLE) {
                    progressView.setVisibility(View.VISIBLE);
                    descView.setVisibility(View.INVISIBLE);
                }
                progressView.setPro(proBean.getPro());
            } else {
                if (progressView.getVisibility() != View.GONE) {
                    progressView.setVisibility(View.GONE);
                    descView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Holds the activity weakly so queued messages do not keep a finished activity in memory. Code
     * 0 counts a failed attempt, 1 requests update info and 3 chooses between the ad and home.
     */
    static class SplashHandler extends Handler {

        private WeakReference<SplashActivity> mWeakReference;

        public SplashHandler(SplashActivity activity) {
            mWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            SplashActivity activity = mWeakReference.get();

            switch (msg.what) {
                case 0:
                    SimpleToast.getInstance().show(activity, activity.getString(R.string.splash_no_response));
                    // retryCount starts at 10, so the eleventh message 0 takes it to -1, which
                    // stops the timer and closes the splash.
                    activity.retryCount--;
                    if (activity.retryCount < 0) {
                        if (activity.timer != null) {
                            activity.timer.cancel();
                        }
                        activity.finish();
                    }
                    break;
                case 1:
                    activity.fetchUpdateInfo();
                    break;
                case 3:
                    // With invites hidden, the ad is skipped and home opens directly.
                    if (activity.update.isHideInvite()) {
                        activity.enterHome();
                    } else {
                        activity.showSplashAd();
                    }
                    break;
            }
        }
    }

}

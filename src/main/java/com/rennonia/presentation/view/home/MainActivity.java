/*
 * Runs the home screen: a bottom-tab pager built from tab data passed in the intent, two draggable
 * gift icons, a bottom-aligned dialog for a promoted ad, and a cover view (bottomView) that makes
 * the back key do nothing while shown. Setup is split across the base class hooks onInit, onShow,
 * onHide and onReleaseView, and onHide and onReleaseView return early when onInit found no user.
 * Network callbacks and EventBus events change shared fields such as mainAdVisible, giftDialog and
 * the ad jump data. View changes that must run later go through ActivityHandler messages. A click
 * gate in ClickBean closes when a detail screen opens and reopens in onResume, so each tap opens
 * at most one screen.
 */
package com.rennonia.presentation.view.home;

import okhttp3.Request;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.rennonia.R;
import com.rennonia.library.net.HttpManager;
import com.rennonia.library.net.callback.NetCallback;
import com.rennonia.library.util.ActivityUtil;
import com.rennonia.library.util.ApiRequests;
import com.rennonia.library.util.ApiUrls;
import com.rennonia.library.util.AppState;
import com.rennonia.library.util.FileUtils;
import com.rennonia.library.util.PrefsUtil;
import com.rennonia.library.util.StatusBarTintManager;
import com.rennonia.library.util.TaskUtils;
import com.rennonia.library.util.cache.CacheManager;
import com.rennonia.library.util.account.AccountUtil;
import com.rennonia.library.widget.bottomTitle.BottomTitleViewPager;
import com.rennonia.library.widget.bottomTitle.LazyFragmentArrayAdapter;
import com.rennonia.library.widget.diaolg.DialogCallback;
import com.rennonia.library.widget.diaolg.DialogUtil;
import com.rennonia.library.widget.diaolg.UpdateDialog;
import com.rennonia.library.widget.drag.HomeFragGiftDragView;
import com.rennonia.library.widget.drag.HomeGiftDragView;
import com.rennonia.library.widget.toast.SimpleToast;
import com.rennonia.module.service.TimerService;
import com.rennonia.presentation.usercache.DataCallback;
import com.rennonia.presentation.usercache.UserManager;
import com.rennonia.presentation.model.User;
import com.rennonia.presentation.model.dailygift.DailyGiftEntity;
import com.rennonia.presentation.model.homebottom.HomeBottom;
import com.rennonia.presentation.model.homebottom.HomeBottomCallback;
import com.rennonia.presentation.model.localevent.ClickBean;
import com.rennonia.presentation.model.localevent.DragControl;
import com.rennonia.presentation.model.localevent.GiftDialogBean;
import com.rennonia.presentation.model.localevent.HomeAdBean;
import com.rennonia.presentation.model.localevent.HomeShelterBean;
import com.rennonia.presentation.model.localevent.ProBean;
import com.rennonia.presentation.model.localevent.PushEntity;
import com.rennonia.presentation.model.localevent.TabEventBean;
import com.rennonia.presentation.model.mainad.MainAd;
import com.rennonia.presentation.model.mainad.MainAdDataCallback;
import com.rennonia.presentation.view.base.BaseFragmentActivity;
import com.rennonia.presentation.view.home.fragment.ApprenticeFragment;
import com.rennonia.presentation.view.home.fragment.CacheFragment;
import com.rennonia.presentation.view.home.fragment.HomeNewFragment;
import com.rennonia.presentation.view.home.fragment.MyFragment;
import com.rennonia.presentation.view.home.fragment.ShareFragment;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * app主界面
 */
public class MainActivity extends BaseFragmentActivity {

    BottomTitleViewPager bottomViewPager;
    HomeGiftDragView mainGiftDragView;
    HomeFragGiftDragView fragGiftDragView;
    /**
     * Built lazily by showGiftDialog and reused; the dismiss listener sets it back to null, so the
     * next showGiftDialog builds a fresh dialog and GiftDialogBean events have nothing to reshow
     * until then.
     */
    Dialog giftDialog;
    private View bottomView;
    StatusBarTintManager statusBarTint;
    Fragment[] fragments;
    View shelterView;
    /**
     * Created by UpdateCheckCallback when an update is offered; ProBean events tagged update_home
     * forward download progress to it.
     */
    UpdateDialog updateDialog;

    /**
     * Tab data handed over in the intent extra "data"; when it is absent, setupBottomTabs asks the
     * server instead.
     */
    HomeBottomCallback homeBottomData;

    float dragStartX, dragStartY, dragOffsetX, dragOffsetY;

    /**
     * Width at index 0 and height at index 1, used to place the gift icons.
     */
    int[] screenSize;

    /**
     * Index of the shown tab; onBackPressed goes back to tab 0 from any other tab.
     */
    int currentTabIndex = 0;

    /**
     * Cleared by onRestoreInstanceState so the first activity result with data after a restore is
     * not passed to the share API; onActivityResult sets it back to true.
     */
    private boolean activityResultReady = true;

    /**
     * Daily gift whose title and url the get_gift icon opens.
     */
    DailyGiftEntity dailyGift;

    /**
     * Jump url, title and image of the current promoted ad, filled in by MainAdCallback whenever
     * the ad status is 1 and read by the gift icon, the dialog buttons and showGiftDialog.
     */
    private String mainAdJumpUrl;
    private String mainAdTitle;
    private String mainAdPic;
    private User user;

    ActivityHandler handler;

    /**
     * One listener shared by both gift icons, the cover view and the gift dialog buttons; it is
     * created in onHide.
     */
    private GiftClickListener clickListener;
    DataCallback eventCallback = new FinishCallback(this);

    /**
     * Records that the main gift icon should show on the home tab; DragControl events use it to
     * bring the icon back after leaving home.
     */
    boolean mainAdVisible = false;
    boolean fragGiftVisible = false;
    /**
     * mainAdDialogShown limits the ad dialog to once per activity instance; freshStart is false
     * when the activity is recreated from saved state, which also keeps the dialog from opening.
     */
    private boolean mainAdDialogShown = false;
    private boolean freshStart = true;

    /**
     * Daily gift request callback, created in onInit before requestGiftInfo uses it.
     */
    private NetCallback giftCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so it already holds for any code reached from the base
        // onCreate.
        if (null != savedInstanceState) {
            freshStart = false;
        }
        super.onCreate(savedInstanceState);
        requestStoragePermission();
        PrefsUtil.setBoolean(this, "share_detail_tip_show", true);
    }

    private void requestStoragePermission() {
        // Asks only when the permission is missing; the answer comes back in
        // onRequestPermissionsResult under REQUEST_STORAGE_PERMISSION.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_STORAGE_PERMISSION);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Reopens the click gate that detail launches close, so taps work again after coming back
        // from a detail screen.
        if (!ClickBean.getInstance().canClick()) {
            ClickBean.getInstance().setCanClick(true);
        }
        // The list is fetched only while none is stored; since BadListLoader stores an empty
        // string when the server sends no codes, the request repeats on each resume in that case.
        if (AppState.getBadDeviceCodes() == null || "".equals(AppState.getBadDeviceCodes())) {
            ApiRequests.postEmptyRequest(new BadListLoader(this));
        }
        // The app info request goes out only while TimerService is not running, checked by its
        // class name string.
        if (!TaskUtils.isServiceRunning(this, "com.rennonia.module.service.TimerService")) {
            ApiRequests.postAppInfo(this, new UpdateCheckCallback2(this));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case REQUEST_STORAGE_PERMISSION: {
                // A denial or an empty result is only logged; the screen carries on either way.
                if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Log.e("MainActivity", "get permission");
                }

            }
        }


    }

    @Override
    public void onInit() {
        // Registered here and unregistered in onDestroy; the onEvent methods below are the
        // subscribers.
        EventBus.getDefault().register(this);

        // Stays true while this screen exists; onDestroy sets it back to false.
        AppState.isTestMode = true;

        setGestureActive(false);

        handler = new ActivityHandler(this);

        // 获取传过来的首页底部信息
        homeBottomData = (HomeBottomCallback) getIntent().getSerializableExtra("data");

        // 获取屏幕宽高
        screenSize = AccountUtil.getScreenSize(this);

        // 获取用户信息
        user = UserManager.getInstance(this).getUser();

        // 用户信息为空，提示并关闭
        if (user == null) {
            SimpleToast.getInstance().show(this, getString(R.string.home_no_user));
            // finish does not stop this method, so the return is needed to skip the view setup
            // below.
            finish();
            return;
        }

        CacheManager.getInstance().register(eventCallback, MainActivity.class.getName());

        bottomViewPager = (BottomTitleViewPager) findView(R.id.btvp_main_content);
        mainGiftDragView = (HomeGiftDragView) findView(R.id.iv_main_get_gift);

        fragGiftDragView = (HomeFragGiftDragView) findView(R.id.get_gift);

        // 设置领红包位置
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) fragGiftDragView
                .getLayoutParams();
        // Left margin puts the icon one x60 dimension in from the right edge; the top margin is
        // half the screen height minus 30dp in pixels, so for a height of 1920 it is 960 minus
        // that offset.
        params.setMargins(screenSize[0] - (int) getResources().getDimension(R.dimen.x60),
                screenSize[1] / 2 - com.rennonia.library.util.ui.ActivityUtil.dpToPx(this, 30f), 0, 0);

        // Both icons get the same LayoutParams object, so they start at the same spot.
        mainGiftDragView.setLayoutParams(params);
        mainGiftDragView.setDragEnabled(true);

        shelterView = findView(R.id.vv);

        fragGiftDragView.setLayoutParams(params);
        fragGiftDragView.setDragEnabled(true);

        // Tabs are set up before the release check below, because a single-tab layout clears
        // AppState.isReleaseBuild and so skips the gift request.
        setupBottomTabs();
        initGiftCallback();

        if (AppState.isReleaseBuild) {
            requestGiftInfo();
        }

        bottomView = findView(R.id.bottom_view);

        // A push that arrived before this screen existed is replayed here once, after handler and the
        // tabs exist, since a tab push posts through handler.
        if (AppState.getPushEntity() != null) {
            onEvent(AppState.getPushEntity());
            AppState.setPushEntity(null);
        }
    }


    /**
     * Posts the user id as a string with giftCallback, which initGiftCallback must have set first.
     */
    private void requestGiftInfo() {
        ApiRequests.postUidAction(this, String.valueOf(UserManager.getInstance(this).getUser()
                .getId()), giftCallback);
    }

    private void initGiftCallback() {
        giftCallback = new DailyGiftCallback(this);
    }

    final void setupBottomTabs() {
        // Without intent data the tabs come from a version check request handled by
        // HomeBottomCallback2 instead of the code below.
        if (null == homeBottomData) {
            ApiRequests.postVersionCheck(this, new HomeBottomCallback2(this));
        } else {
            List<HomeBottom> data = homeBottomData.getData();
            // When the home tab is switched off, the first entry is dropped whatever its title;
            // for example entries [A, B, C] become [B, C] before filtering.
            if (!PrefsUtil.getBoolean(this, "is_home_show")) {
                data.remove(0);
            }
            // Entries whose title is not one of the five known labels get no tab.
            for (int i = data.size() - 1; i >= 0; i--) {
                if (!isKnownTab(data.get(i).getTitle())) {
                    data.remove(i);
                }
            }
            // Sized after filtering, so fragments, titles and both icon lists share one index per
            // remaining entry.
            fragments = new Fragment[data.size()];
            List<String> titles = new ArrayList<>();
            List<String> iconI = new ArrayList<>();
            List<String> iconA = new ArrayList<>();
            for (int i = 0; i < data.size(); i++) {
                titles.add(i, data.get(i).getTitle());
                HomeBottom bottomInfo = data.get(i);
                // Only these five labels remain here, so each entry gets a fragment and two icons.
                switch (bottomInfo.getTitle()) {
                    case "首页":
                        fragments[i] = new HomeNewFragment();
                        // PicUrlA goes to the normal icons and PicUrlB to the selected icons,
                        // matching setNormalIcons and setSelectIcons below.
                        iconI.add(i, bottomInfo.getPicUrlA());
                        iconA.add(i, bottomInfo.getPicUrlB());
                        break;
                    case "分享赚":
                        fragments[i] = new ShareFragment();
                        iconI.add(i, bottomInfo.getPicUrlA());
                        iconA.add(i, bottomInfo.getPicUrlB());
                        break;
                    case "收徒":
                        fragments[i] = new ApprenticeFragment();
                        iconI.add(i, bottomInfo.getPicUrlA());
                        iconA.add(i, bottomInfo.getPicUrlB());
                        break;
                    case "提现":
                        fragments[i] = new CacheFragment();
                        iconI.add(i, bottomInfo.getPicUrlA());
                        iconA.add(i, bottomInfo.getPicUrlB());
                        break;
                    case "我的":
                        fragments[i] = new MyFragment();
                        iconI.add(i, bottomInfo.getPicUrlA());
                        iconA.add(i, bottomInfo.getPicUrlB());
                        break;
                }
            }

            // The titles are stored so a push can turn a tab title into an index with indexOf.
            AppState.setSelectedItems(titles);

            // With only one tab the bar is hidden and release mode is turned off, which also makes
            // back leave directly and skips the gift request in onInit.
            if (titles.size() == 1) {
                bottomViewPager.hideBottomBar();
                AppState.isReleaseBuild = false;
            }

            LazyFragmentArrayAdapter mAdapter = new LazyFragmentArrayAdapter(getSupportFragmentManager(), fragments);

            bottomViewPager.setTitles(titles);
            bottomViewPager.setNormalIcons(iconI);
            bottomViewPager.setSelectIcons(iconA);
            bottomViewPager.setAdapter(mAdapter);
            bottomViewPager.setDoubleClickListener(new BottomTitleListener(this));
            bottomViewPager.setCurrentItem(0);


            // Badges use the filtered indices, so each badge lands on the tab built from the same
            // entry.
            for (int i = 0; i < data.size(); i++) {
                bottomViewPager.setNotifyIcon(data.get(i).isSetTag(), i, data.get(i).getPicTag());
            }

            bottomViewPager.setOnPageSelectListener(new BottomTabSelectedListener(this));

        }
    }

    /**
     * Must list the same titles as the switch in setupBottomTabs; a title accepted here but
     * missing there would leave a null slot in fragments.
     */
    private static boolean isKnownTab(String title) {
        switch (title) {
            case "首页":
            case "分享赚":
            case "收徒":
            case "提现":
            case "我的":
                return true;
            default:
                return false;
        }
    }

    @Override
    public void onShow() {
        // The share folder is cleared whenever it has entries; File.list returns null when the
        // path is not a readable directory, so a missing folder is skipped.
        File file = new File(
                Environment.getExternalStorageDirectory().getAbsolutePath() + "/app/share/");
        if (file.list() != null && file.list().length > 0) {
            Log.e("MainActivity", "file not null");
            FileUtils.deleteFile(file);
        }
        resetAdState();
    }

    @Override
    public void onHide() {
        // With no user, onInit finished the screen before finding its views.
        if (user == null) return;
        // The listener tells its views apart by id.
        clickListener = new GiftClickListener();

        if (mainGiftDragView != null) {
            mainGiftDragView.setOnClickListener(clickListener);
        }

        // Giving the cover view a listener makes it clickable, so taps on it stop there and reach
        // only the default branch.
        bottomView.setOnClickListener(clickListener);

        fragGiftDragView.setOnClickListener(clickListener);
        fragGiftDragView.setDragListener(new TopDragListener(this));
        if (mainGiftDragView != null) {
            mainGiftDragView.setDragListener(new BottomDragListener(this));
        }
    }

    @Override
    public void onReleaseView() {
        if (user == null) return;
        // Only this first load passes true, so only it can open the ad dialog; refreshes from
        // HomeAdBean pass false.
        loadMainAd(true);
        if (!AppState.isMainStarted()) {
            AppState.setMainStarted(true);
        }

    }

    private void loadMainAd(boolean isFirstLoad) {
        // A uid of 0 and a null token are both sent as empty strings; rqt carries the current
        // AppState timestamp.
        HttpManager.post()
                .url(ApiUrls.flowAdUrl)
                .param("uid",
                        user.getId() == 0 ? "" : String.valueOf(user.getId()))
                .param("token", user.getToken() == null ? "" : user.getToken())
                .param("channel", AccountUtil.getChannel(this, getString(R.string.default_channel)))
                .param("v", AccountUtil.getVersionName(this))
                .param("rqt", String.valueOf(AppState.getTimestamp()))
                .build()
                .execute(new MainAdCallback(isFirstLoad));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void onBackPressed() {
        // bottomView显示时不处理返回键
        if (bottomView.getVisibility() != View.VISIBLE) {
            // 如果不在主界面，则跳转到主界面
            if (currentTabIndex != 0) {
                bottomViewPager.setCurrentItem(0);
            } else {
                // app正式模式，弹出提示框
                if (AppState.isReleaseBuild) {
                    // 根据是否绑定作不一样显示
                    boolean hasPhoneNumBind = user.getIsbind() == 1;

                    if (hasPhoneNumBind) {
                        DialogUtil.showExitDialog(this, true);
                    } else {
                        // Users without a bound phone get the bind-phone dialog, whose confirm
                        // callback opens the bind screen.
                        DialogUtil.showBindPhoneDialog(this, true, 1, new ExitDialogCallback());
                    }

                    // app审核模式，直接退出
                } else {
                    super.onBackPressed();
                }
            }
        }
    }


    @SuppressLint("NewApi")
    private void showGiftDialog() {
        // The dialog is built once; later calls only show it again until the dismiss listener
        // clears the field.
        if (giftDialog == null) {
            giftDialog = new Dialog(this);
            giftDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            // 设置window属性
            android.view.Window window = giftDialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.setGravity(Gravity.BOTTOM);   //设置靠底部对齐
            window.getDecorView().setPadding(0, 0, 0, 0);
            android.view.WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            // The window spans the full width with its height from a dimension resource; the
            // changed attributes take effect through setAttributes below.
            lp.height = (int) getResources().getDimension(R.dimen.y188);
            window.setWindowAnimations(R.style.dialogWindowAnim);  //设置窗口弹出动画
            window.setAttributes(lp);

            // 设置布局
            giftDialog.setContentView(R.layout.dialog_gift);
            // On dismissal the field is cleared and the main gift icon is shown shortly after.
            giftDialog.setOnDismissListener(new GiftDialogDismissListener(this));

            RelativeLayout rlContent = (RelativeLayout) giftDialog
                    .findViewById(R.id.rl_dialog_gift_content);

            final RelativeLayout finalLayout = rlContent;
            // The ad image loads asynchronously with 20-second timeouts and becomes the content
            // background when it arrives; mainAdPic must already be set by MainAdCallback.
            HttpManager.get().url(mainAdPic).build().readTimeout(20000L).writeTimeout(20000L).connectTimeout(20000L)
                    .execute(new BitmapBackgroundCallback(this, finalLayout));

            ImageView ivClose = (ImageView) giftDialog
                    .findViewById(R.id.iv_dialog_gift_close);

            Button btGet = (Button) giftDialog.findViewById(R.id.bt_dialog_gift_get);

            // Both buttons reuse the shared listener from onHide.
            ivClose.setOnClickListener(clickListener);
            btGet.setOnClickListener(clickListener);

        }
        giftDialog.show();

    }

    private void resetAdState() {
    }

    final void initData() {
        onLoad();
        checkUpdate();
        onRelease();
    }


    private void checkUpdate() {
        // Uses UpdateCheckCallback, which may create updateDialog.
        ApiRequests.postAppInfo(this, updateCallback);

    }

    public void onEvent(TabEventBean event) {
        Message message = handler.obtainMessage();
        ClickBean.getInstance().setCanClick(true);
        message.what = 3;
        // Negative indices become 0; for example a pushed tab title missing from the stored list
        // gives indexOf -1 and selects the first tab.
        message.arg1 = event.getIndex() < 0 ? 0 : event.getIndex();
        // The switch itself runs through handler message 3.
        handler.sendMessage(message);
    }

    public void onEvent(GiftDialogBean bean) {
        // Only shows a dialog that already exists; it never builds one.
        if (bean.isShow()) {
            if (giftDialog != null) {
                giftDialog.show();
            }
        }
    }

    public void onEvent(final HomeShelterBean bean) {
        if (bottomView != null) {
            // Showing is delayed 20 ms through message 1 and hiding is immediate through message
            // 2; each is sent only when the visibility would change.
            if (bean.isShow()) {
                if (bottomView.getVisibility() != View.VISIBLE) {
                    handler.sendEmptyMessageDelayed(1, 20);
                }
            } else {
                if (bottomView.getVisibility() != View.GONE) {
                    handler.sendEmptyMessage(2);
                }
            }
        }

    }

    public void onEvent(HomeAdBean bean) {
        if (bean.isRefresh()) {
            loadMainAd(false);
        }
    }

    public void onEvent(DragControl bean) {

        if (mainGiftDragView != null) {
            // Leaving home hides both icons; coming back shows each one only if its flag is set,
            // so an icon the ad hid stays hidden.
            if (!bean.isHome()) {
                if (mainGiftDragView.getVisibility() == View.VISIBLE) {
                    mainGiftDragView.setVisibility(View.GONE);
                }
            } else {
                if (mainAdVisible && mainGiftDragView.getVisibility() == View.GONE) {
                    mainGiftDragView.setVisibility(View.VISIBLE);
                }
            }
        }
        if (fragGiftDragView != null) {
            if (!bean.isHome()) {
                if (fragGiftDragView.getVisibility() == View.VISIBLE) {
                    fragGiftDragView.setVisibility(View.GONE);
                }
            } else {
                if (fragGiftVisible && fragGiftDragView.getVisibility() == View.GONE) {
                    fragGiftDragView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    public void onEvent(PushEntity entity) {

        // Type 1 selects the tab whose title equals data, type 2 opens a detail page with title
        // and url, and 0 or any other type does nothing.
        switch ((String) entity.getExtra().get("type")) {
            case "1":
                TabEventBean tabEventBean = new TabEventBean();
                tabEventBean.setIndex(AppState.getSelectedItems().indexOf(entity.getExtra().get("data")));
                onEvent(tabEventBean);
                break;
            case "2":
                ActivityUtil.startOtherDetail(this, (String) entity.getExtra().get("title"),
                        (String) entity.getExtra().get("url"));
                break;
            case "0":
                break;
        }

    }

    public void onEvent(ProBean event) {
        // Progress is forwarded only for the update_home tag, the one UpdateCheckCallback gives
        // its dialog, and only once that dialog exists.
        if ("update_home".equals(event.getAdid()) && null != updateDialog) {
            updateDialog.updateProgress(event);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // With home gone, a tapped push is kept for the next home again.
        AppState.isTestMode = false;
        if (handler != null) {
            // Drops queued messages so delayed show or hide messages do not run after the screen
            // is gone.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        activityResultReady = false;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results without data skip everything, super included.
        if (data != null) {
            super.onActivityResult(requestCode, resultCode, data);
            // After a restore, the first result with data is kept from the share API and resets
            // the flag; later results reach it.
            if (activityResultReady) {
                UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
            } else {
                activityResultReady = true;
            }
        }
    }

    /**
     * Holds the activity through a WeakReference so queued messages do not keep a destroyed
     * activity in memory. Codes: 0 shows the main gift icon, 1 shows and 2 hides the cover view, 3
     * selects tab arg1, 4 starts TimerService.
     */
    final static class ActivityHandler extends Handler {
        private WeakReference<MainActivity> activityRef;

        public ActivityHandler(MainActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            MainActivity activity = activityRef.get();
            switch (msg.what) {
                case 0:
                    activity.mainGiftDragView.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    activity.bottomView.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    activity.bottomView.setVisibility(View.GONE);
                    break;
                case 3:
                    activity.bottomViewPager.setCurrentItem(msg.arg1);
                    break;
                case 4:
                    activity.startService(new Intent(activity, TimerService.class));
                    break;

            }
        }
    }

    @Override
    protected void initViews() {
        super.initViews();

        // The translucent status bar and tint apply from KitKat up; older versions keep the
        // default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 激活状态栏设置
            setTranslucentStatus(true);
            statusBarTint = new StatusBarTintManager(this);
            statusBarTint.setStatusBarTintEnabled(true);

            // 自定义颜色
            if (PrefsUtil.getBoolean(this, "is_home_show") && AppState.isReleaseBuild) {
                statusBarTint.setStatusBarTintResource(R.color.tint_color);
            } else {
                statusBarTint.setStatusBarTintResource(R.color.tint_sys);
            }
        }
    }

    @TargetApi(19)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            // Sets or clears only the translucent-status bit and leaves the other window flags
            // unchanged.
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    /**
     * Field initializers run during construction, so this callback exists before onInit or
     * checkUpdate can use it.
     */
    private NetCallback updateCallback = new UpdateCheckCallback(this);

    private class GiftClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_main_get_gift:
                    // The gate closes before launching, so a second tap before coming back does
                    // nothing; onResume reopens it.
                    if (ClickBean.getInstance().canClick()) {
                        ClickBean.getInstance().setCanClick(false);
                        ActivityUtil.startApprenticeDetail(MainActivity.this, mainAdTitle, mainAdJumpUrl, true);
                        MobclickAgent.onEventValue(MainActivity.this, "home_index_flow_icon", null,
                                0);
                    }
                    break;
                case R.id.bt_dialog_gift_get:
                    // The dialog is dismissed even when the gate is closed.
                    giftDialog.dismiss();
                    if (ClickBean.getInstance().canClick()) {
                        ClickBean.getInstance().setCanClick(false);
                        ActivityUtil.startApprenticeDetail(MainActivity.this, mainAdTitle, mainAdJumpUrl, true);
                        MobclickAgent.onEventValue(MainActivity.this, "home_index_flow_get", null,
                                0);
                    }
                    break;
                case R.id.iv_dialog_gift_close:
                    MobclickAgent.onEventValue(MainActivity.this, "home_index_flow_cancle", null,
                            0);
                    giftDialog.dismiss();
                    break;
                case R.id.get_gift:
                    // Needs dailyGift to be filled before the tap.
                    ActivityUtil.startMyDetail(MainActivity.this, dailyGift.getTitle(), dailyGift.getUrl(),
                            false, "");
                    break;
                // Other ids, such as the cover view, do nothing.
                default:
                    break;
            }

        }
    }

    class ExitDialogCallback implements DialogCallback {

        @Override
        public void onConfirm(Dialog dialog) {
            dialog.dismiss();
            // Same gate as the gift buttons, so repeated confirms open the bind screen once.
            if (ClickBean.getInstance().canClick()) {
                ClickBean.getInstance().setCanClick(false);
                ActivityUtil.startBindPhone(false, MainActivity.this);
            }

        }
    }

    public static final int REQUEST_STORAGE_PERMISSION = 224;


    /**
     * showAd is true only for the first load from onReleaseView.
     */
    private class MainAdCallback extends NetCallback {
        private boolean showAd;

        @Override
        public void onResponse(Object response) {
            parseMainAd((String) response);
        }

        public MainAdCallback(boolean showAd) {
            this.showAd = showAd;
        }

        @Override
        public void onError(Request request, Exception e) {
            e.printStackTrace();
        }

        public void parseMainAd(String s) {
            Log.e("mainAd_response", s + "");

            MainAdDataCallback adDataCallback = new Gson().fromJson(s,
                    MainAdDataCallback.class);

            MainAd mainAd = adDataCallback.getData();

            // Status 1 updates the ad data, status 0 hides the icon, and any other status changes
            // nothing.
            if (mainAd.getStatus() == 1) {

                mainAdJumpUrl = mainAd.getJumpUrl();
                mainAdTitle = mainAd.getTitle();
                mainAdPic = mainAd.getPic();

                // Refresh loads stop after updating the ad data and leave the dialog and icon as
                // they are.
                if (showAd) {
                    boolean shouldShow = false;

                    // 本地保存的mainad id和currentId相同
                    String mainAdId = PrefsUtil.getString(MainActivity.this, "mainAdId", "");
                    // The jump url serves as the ad id, and the show count is kept per id.
                    // Example: stored id matches, count 2, times 3, so the count becomes 3 and the
                    // ad may show; the next load finds 3 < 3 false and does not show it.
                    if (mainAdId.equals(mainAd.getJumpUrl())) {
                        // 此用户当前mainad显示多少次
                        int mainAdShowTime = PrefsUtil.getInt(MainActivity.this, "mainAdShowTime", 0);
                        if (mainAdShowTime < mainAd.getTimes()) {
                            PrefsUtil.setInt(MainActivity.this, "mainAdShowTime", mainAdShowTime + 1);
                            shouldShow = true;
                        }

                        // 其它情况
                    } else {
                        // A new ad may show when its allowed times is above 0, and its count
                        // starts at 1 for this showing; with times 0 the count is still set to 1.
                        shouldShow = mainAd.getTimes() > 0;
                        PrefsUtil.setString(MainActivity.this, "mainAdId", mainAd.getJumpUrl());
                        PrefsUtil.setInt(MainActivity.this, "mainAdShowTime", 1);
                    }

                    // The dialog needs a user whose new flag is false, no dialog yet in this
                    // instance, a fresh start and an allowed show; otherwise the icon appears
                    // instead. For example, with shouldShow false the icon is still shown and
                    // mainAdVisible set.
                    if (!UserManager.getInstance(MainActivity.this).getUser().isNewflag()
                            && !mainAdDialogShown && freshStart && shouldShow) {
                        showGiftDialog();
                        mainAdDialogShown = true;
                    } else {
                        mainAdVisible = true;
                        mainGiftDragView.setVisibility(View.VISIBLE);
                    }
                }

            } else if (mainAd.getStatus() == 0) {
                // mainAdVisible is cleared even when the icon is already hidden.
                mainAdVisible = false;
                if (mainGiftDragView.getVisibility() == View.VISIBLE) {
                    mainGiftDragView.setVisibility(View.GONE);
                }
            }
        }
    }
}

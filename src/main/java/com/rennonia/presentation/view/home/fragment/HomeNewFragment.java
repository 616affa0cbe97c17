/*
 * Drives the home tab: a pull-to-refresh task list whose header shows balance and team counts, a
 * QR-code entry, a banner and a grid of task categories. The BaseFragment hooks divide the work.
 * onInit builds the views once, onShow creates the adapter and network callbacks, and onHide
 * attaches the click, tab, scroll and item listeners. onReleaseView fires the three refresh
 * requests. Handler objects receive this fragment and call back into updateUserInfo, syncUserInfo,
 * showErrorDialog and handleScrollOffset. selectedType is the shared filter: grid clicks set it,
 * and every list request sends it.
 */
package com.rennonia.presentation.view.home.fragment;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.rennonia.R;
import com.rennonia.library.net.callback.NetCallback;
import com.rennonia.library.util.ActivityUtil;
import com.rennonia.library.util.ApiRequests;
import com.rennonia.library.util.ApiUrls;
import com.rennonia.library.util.AppState;
import com.rennonia.library.util.PrefsUtil;
import com.rennonia.library.widget.banner.CustomRotationBannerView;
import com.rennonia.library.widget.diaolg.DialogUtil;
import com.rennonia.library.widget.hsv.HomeHSV;
import com.rennonia.library.widget.ptr.custom.cat.PtrCatFrameLayout;
import com.rennonia.library.widget.riseText.RiseNumberTextView;
import com.rennonia.library.widget.toast.SimpleToast;
import com.rennonia.presentation.application.HB100Application;
import com.rennonia.presentation.usercache.UserManager;
import com.rennonia.presentation.model.User;
import com.rennonia.presentation.model.home.ad.BanAdEntity;
import com.rennonia.presentation.model.home.ad.FiexedEntity;
import com.rennonia.presentation.model.home.ad.GridAdEntity;
import com.rennonia.presentation.model.home.ads.AdsEntity;
import com.rennonia.presentation.model.home.list.HomeListEntity;
import com.rennonia.presentation.model.localevent.ClickBean;
import com.rennonia.presentation.model.localevent.DragControl;
import com.rennonia.presentation.model.localevent.TabEventBean;
import com.rennonia.presentation.model.userinfo.UserInfo;
import com.rennonia.presentation.view.base.BaseFragment;
import com.rennonia.presentation.view.home.adapter.TaskAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class HomeNewFragment extends BaseFragment {

    LinearLayout topView;
    PtrCatFrameLayout ptrFrame;
    ProgressBar progressBar;
    ListView listView;
    View stickHead;
    View stickBar;
    HomeHSV homeHsv;
    private View headCode;
    View headRl0;
    View headRl1;
    View headRl2;

    RelativeLayout vrCodeLayout;
    RiseNumberTextView examineMoneyText;
    private RiseNumberTextView totalMoneyText, subMoneyText;

    private LinearLayout headView, bannerLayout;
    CustomRotationBannerView bannerView;
    TextView tagText;
    private View wxFollowView;
    private View wxAddView;
    private View timelineView;
    private View wxVoteView;
    private View shareView;
    private View downloadView;
    private View cardView;
    private View ipCardView;
    private View zeroTryView;
    private View otherView;
    List<GridAdEntity> gridAds;
    private List<BanAdEntity> banAds;
    Dialog errorDialog;
    private NetCallback amountCallback, userInfoCallback;
    NetCallback listCallback;
    List<HomeListEntity> homeList;
    TaskAdapter taskAdapter;
    private User user;
    List<AdsEntity> adsList;
    private ImageLoader imageLoader;
    boolean isAnimating = false;
    /**
     * Category id sent with each group-join list request; stays "" until a grid cell picks one of
     * the ids from initGridAds.
     */
    String selectedType = "";
    /**
     * Pixel height of the expanded tab bar, read from the y37 dimension; handleScrollOffset treats
     * homeHsv height 0 as collapsed and this value as expanded.
     */
    int stickOffset = 0;
    int stickHeight;
    int scrollDistance;
    /**
     * Holds the last show or hide animation so animateStickBar can refuse to start another while
     * it is still running.
     */
    ValueAnimator scrollAnimator;
    /**
     * Written with the same value as selectedType in every category click.
     */
    String selectedTypeCopy = "";
    /**
     * Cleared by animateStickBar when an animation starts; no method in this class sets it back,
     * and the animator listeners are given this fragment.
     */
    boolean canAnimate = true;
    int tabIndex = 0;


    /**
     * Reloads once when another screen has left "refresh" or "finish" in the home_refresh
     * preference. It sets the cache_finish and my_finish flags and clears home_refresh so the next
     * resume does not reload again.
     */
    @Override
    public void onResume() {
        super.onResume();
        if ("refresh".equals(PrefsUtil.getString(getActivity(), "home_refresh"))
                || "finish".equals(PrefsUtil.getString(getActivity(), "home_refresh"))) {
            Log.e("HomeNewFragment", "home-----");
            PrefsUtil.setString(getActivity(), "cache_finish", "finish");
            PrefsUtil.setString(getActivity(), "my_finish", "finish");
            PrefsUtil.setString(getActivity(), "home_refresh", "");
            onReleaseView();
        }
    }

    /**
     * Announces through EventBus that the home screen is active by posting the shared DragControl
     * with isHome set. It reloads only on "refresh"; unlike onResume, "finish" is ignored here. It
     * then redraws the amounts from AppState.
     */
    @Override
    public void onLoad() {
        DragControl dragControl = DragControl.getInstance();
        dragControl.setIsHome(true);
        de.greenrobot.event.EventBus.getDefault().post(dragControl);

        MobclickAgent.onEventValue(getActivity(), "home_index", null, 0);
        if ("refresh".equals(PrefsUtil.getString(getActivity(), "home_refresh"))) {
            onReleaseView();
            PrefsUtil.setString(getActivity(), "home_refresh", "");
        }
        updateAmountView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The previous tab is checked before it is overwritten. Leaving tab5 for this tab clears
        // the image loader's memory cache, and this tab is then recorded as current.
        if (isVisibleToUser) {
            if (HB100Application.getApplication().getString(R.string.home_tab5).equals(AppState.getCurrentTab())) {
                ImageLoader.getInstance().clearMemoryCache();
            }
            AppState.setCurrentTab(HB100Application.getApplication().getString(R.string.home_tab1));
        }
    }

    private ImageLoader getImageLoader() {
        if (imageLoader == null) {
            imageLoader = ImageLoader.getInstance();
        }
        return imageLoader;
    }

    /**
     * The null check makes this a one-time build, so repeated calls keep the existing views and
     * listeners.
     */
    @Override
    public void onInit() {
        if (ptrFrame == null || listView == null) {
            // The tab bar animates between 0 and this offset.
            stickOffset = getActivity().getResources().getDimensionPixelOffset(R.dimen.y37);
            stickHeight = getActivity().getResources().getDimensionPixelOffset(R.dimen.y58) * 3;
            ptrFrame = (PtrCatFrameLayout) findView(R.id.ptr_fragment_home);
            progressBar = (ProgressBar) findView(R.id.pb);
            listView = (ListView) findView(R.id.lv);
            stickHead = findView(R.id.stick_head);
            stickBar = findView(R.id.ll_stick_bar);
            homeHsv = (HomeHSV) findView(R.id.v_hsv);
            headCode = findView(R.id.head_code);
            // The refresh handler gets this fragment so a pull can trigger reloads.
            ptrFrame.setPtrHandler(new HomeNewRefreshHandler(this));
            initHeadView();
            // The header occupies list position 0, which is why scrollToTop selects position 1,
            // the first task row. It is added here before any adapter is set, which older ListView
            // versions require.
            listView.addHeaderView(headView);
            listView.setHeaderDividersEnabled(false);
            // Needs a logged-in user, because the id comes straight from UserManager's cached
            // user; AdsResponseHandler receives the reply.
            requestUserInfo();
        }
    }

    private void requestUserInfo() {
        ApiRequests.postUidCheck(getActivity(), String.valueOf(UserManager.getInstance(getActivity()).getUser().getId()), new AdsResponseHandler(this));
    }

    /**
     * Inflates the header layout detached from any parent and binds its amount texts, shortcut
     * rows, banner and the ten category cells. The grid and banner lists are then built from local
     * data.
     */
    private void initHeadView() {
        headView = (LinearLayout) View.inflate(getActivity(), R.layout.home_head_view, null);
        vrCodeLayout = (RelativeLayout) headView.findViewById(R.id.rl_vr_code);
        topView = (LinearLayout) headView.findViewById(R.id.ll_top_view);
        examineMoneyText = (RiseNumberTextView) headView.findViewById(R.id.tv_moeny_examine);
        totalMoneyText = (RiseNumberTextView) headView.findViewById(R.id.tv_moeny_total);
        subMoneyText = (RiseNumberTextView) headView.findViewById(R.id.tv_moeny_sub);

        // Fake bold thickens the paint rather than needing a bold typeface.
        examineMoneyText.getPaint().setFakeBoldText(true);
        totalMoneyText.getPaint().setFakeBoldText(true);
        subMoneyText.getPaint().setFakeBoldText(true);

        headRl0 = headView.findViewById(R.id.head_rl0);
        headRl1 = headView.findViewById(R.id.head_rl1);
        headRl2 = headView.findViewById(R.id.head_rl2);

        bannerLayout = (LinearLayout) headView.findViewById(R.id.ll_banner);
        bannerView = (CustomRotationBannerView) headView.findViewById(R.id.banner);
        tagText = (TextView) headView.findViewById(R.id.tv_tag);
        wxFollowView = headView.findViewById(R.id.ll_wxgz);
        wxAddView = headView.findViewById(R.id.ll_wxadd);
        timelineView = headView.findViewById(R.id.ll_timeline);
        wxVoteView = headView.findViewById(R.id.ll_wxvote);
        shareView = headView.findViewById(R.id.ll_share);
        downloadView = headView.findViewById(R.id.ll_d_r);
        cardView = headView.findViewById(R.id.ll_card);
        ipCardView = headView.findViewById(R.id.ll_ip_card);
        zeroTryView = headView.findViewById(R.id.ll_0try);
        otherView = headView.findViewById(R.id.ll_other);

        initGridAds();
        initBanAds();
        bannerView.setData(banAds);
        // The pull-to-refresh layout is handed the banner's ViewPager.
        ptrFrame.setViewPager(bannerView.getmViewPager());
        bannerLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Ten fixed category entries, each with an icon, a label, a string id and a flag. The ids "1"
     * to "10" are the values HeadClickListener writes into selectedType. Only the "0元试用" entry, id
     * "9", has the flag false.
     */
    private void initGridAds() {
        gridAds = new ArrayList<>();
        gridAds.add(new GridAdEntity(R.drawable.icon_wx_attention, "微信关注", "1", true));
        gridAds.add(new GridAdEntity(R.drawable.icon_wv_add, "加群加好友", "2", true));
        gridAds.add(new GridAdEntity(R.drawable.icon_timeline, "朋友圈转发", "3", true));
        gridAds.add(new GridAdEntity(R.drawable.icon_wx_vote, "微信投票", "4", true));
        gridAds.add(new GridAdEntity(R.drawable.icon_hv_share, "高额分享", "5", true));
        gridAds.add(new GridAdEntity(R.drawable.icon_d_r, "下载注册", "6", true));
        gridAds.add(new GridAdEntity(R.drawable.icon_card, "理财绑卡", "7", true));
        gridAds.add(new GridAdEntity(R.drawable.icon_ip_card, "信用卡专区", "8", true));
        gridAds.add(new GridAdEntity(R.drawable.icon_0_try, "0元试用", "9", false));
        gridAds.add(new GridAdEntity(R.drawable.icon_other, "其他任务", "10", true));
    }

    /**
     * Two banner entries built locally with ids "0" and "1"; nothing here loads their content from
     * the network.
     */
    private void initBanAds() {
        banAds = new ArrayList<>();
        BanAdEntity banAd1 = new BanAdEntity("0");
        banAds.add(banAd1);
        BanAdEntity banAd2 = new BanAdEntity("1");
        banAds.add(banAd2);
    }

    /**
     * Each call resets the no_auto_login flag and re-reads the cached user into the user field. It
     * also replaces the task list, adapter and all network callbacks with new instances, so
     * requests made afterwards report to the new objects. The adapter is only attached to the list
     * later, in resetListAdapter.
     */
    @Override
    public void onShow() {
        Log.e("HomeNewFragment", "device token:" + HB100Application.getDeviceToken());
        if (PrefsUtil.getBoolean(getActivity(), "no_auto_login")) {
            PrefsUtil.setBoolean(getActivity(), "no_auto_login", false);
        }
        user = UserManager.getInstance(getActivity()).getUser();
        homeList = new ArrayList<>();
        taskAdapter = new TaskAdapter(getActivity());
        listCallback = new HomeListResponseHandler(this);
        userInfoCallback = new UserInfoCallbackHandler(this);
        amountCallback = new HomeAdCallback(this);
    }

    /**
     * Copies the server's UserInfo onto the user cached in UserManager and persists it. AppState's
     * amount and team count are mirrored too, so updateAmountView picks them up. If the id
     * changed, the cached user is updated and the modified one saved; otherwise it simply replaces
     * the cache entry.
     */
    void updateUserInfo(UserInfo userInfo) {
        User user = UserManager.getInstance(getActivity()).getUser();
        if (user != null) {
            user.setToken(userInfo.getToken());
            user.setStatus(userInfo.getStatus());
            user.setSystime(userInfo.getSystime());
            user.setAmount(userInfo.getAmount());
            user.setIsbind(userInfo.getIsbind());
            user.setShowInvite(userInfo.isShowInvite());
            AppState.setAmount(userInfo.getAmount());
            this.user.setTotalPeople(String.valueOf(userInfo.getTotalPeople()));
            AppState.setTotalPeople(String.valueOf(userInfo.getTotalPeople()));
            user.setQrcodeUrl(userInfo.getQrcodeUrl());
            user.setEnterQua(userInfo.getEnterQua());
            user.setShowInvite(userInfo.isShowInvite());
            user.setVip(userInfo.getVip());
            user.setMobile(userInfo.getMobile());
            user.setFansWx(userInfo.getFansWx());
            if (user.getId() != userInfo.getId()) {
                user.setId(userInfo.getId());
                UserManager.getInstance(getActivity()).updateUser(UserManager.getInstance(getActivity()).getUser());
                UserManager.getInstance(getActivity()).saveUser(user);
            } else {
                UserManager.getInstance(getActivity()).setUser(user);
            }
        }
    }

    /**
     * Refreshes only this fragment's user snapshot, and does nothing when either side is null.
     * Unlike updateUserInfo, it neither persists anything nor copies the token or QR-code URL.
     */
    final void syncUserInfo(UserInfo userInfo) {
        if (user != null && userInfo != null) {
            user.setId(userInfo.getId());
            user.setSystime(userInfo.getSystime());
            user.setIsbind(userInfo.getIsbind());
            user.setAmount(userInfo.getAmount());
            AppState.setAmount(userInfo.getAmount());
            user.setTotalPeople(String.valueOf(userInfo.getTotalPeople()));
            AppState.setTotalPeople(String.valueOf(userInfo.getTotalPeople()));
            user.setStatus(userInfo.getStatus());
            user.setEnterQua(userInfo.getEnterQua());
            user.setShowInvite(userInfo.isShowInvite());
            user.setVip(userInfo.getVip());
            user.setMobile(userInfo.getMobile());
            user.setFansWx(userInfo.getFansWx());
        }
    }

    private boolean isBannerChanged(List<FiexedEntity> oldEntity, List<FiexedEntity> newEntity) {
        boolean isChange = false;
        for (int i = 0; i < 2; i++) {
            if (!oldEntity.get(i).getPic().equals(newEntity.get(i).getPic())) {
                isChange = true;
                break;
            }
        }
        return isChange;
    }

    /**
     * Despite its name, this hook wires up every listener. A single HeadClickListener serves all
     * header views, the logo and the head_code view, and the tab bar, item clicks and scrolling
     * each get their own handler.
     */
    @Override
    public void onHide() {
        final HeadClickListener headClickListener = new HeadClickListener();
        vrCodeLayout.setOnClickListener(headClickListener);
        stickHead.setOnClickListener(headClickListener);
        headRl0.setOnClickListener(headClickListener);
        headRl1.setOnClickListener(headClickListener);
        headRl2.setOnClickListener(headClickListener);
        findView(R.id.iv_logo).setOnClickListener(headClickListener);
        wxFollowView.setOnClickListener(headClickListener);
        wxAddView.setOnClickListener(headClickListener);
        timelineView.setOnClickListener(headClickListener);
        wxVoteView.setOnClickListener(headClickListener);
        shareView.setOnClickListener(headClickListener);
        downloadView.setOnClickListener(headClickListener);
        cardView.setOnClickListener(headClickListener);
        ipCardView.setOnClickListener(headClickListener);
        zeroTryView.setOnClickListener(headClickListener);
        otherView.setOnClickListener(headClickListener);
        homeHsv.setOnBarSeclect(new HomeTabSelectListener(this));
        headCode.setOnClickListener(headClickListener);
        listView.setOnItemClickListener(new HomeListItemClickListener(this));
        listView.setOnScrollListener(new HomeListScrollListener(this));
    }

    /**
     * A positive diffY expands the bar only when it is fully collapsed (height 0); any other value
     * collapses it only when it is fully expanded (height stickOffset). Heights in between, as
     * seen mid-animation, start nothing.
     */
    void handleScrollOffset(float diffY) {
        if (diffY > 0) {
            if (homeHsv.getHeight() == 0 && canAnimate) {
                animateStickBar(true);
            }
        } else {
            if (homeHsv.getHeight() == stickOffset && canAnimate) {
                animateStickBar(false);
            }
        }
    }

    /**
     * true expands homeHsv from 0 to stickOffset and false collapses it back, each over 100 ms
     * with separate height and end listeners. The early return and the canAnimate gate keep two
     * animations from running at once.
     */
    private void animateStickBar(boolean check) {
        if (scrollAnimator != null && scrollAnimator.isRunning()) {
            return;
        }
        if (canAnimate) {
            canAnimate = false;
            if (check) {
                //动画展现tab
                scrollAnimator = ValueAnimator.ofInt(0, stickOffset);
                scrollAnimator.addListener(new HomeAnimatorListener(this));
                scrollAnimator.setDuration(100);
                scrollAnimator.addUpdateListener(new ExpandHeightListener(this));
                scrollAnimator.start();
            } else {
                //动画收齐tab
                scrollAnimator = ValueAnimator.ofInt(stickOffset, 0);
                scrollAnimator.addListener(new AnimationEndListener(this));
                scrollAnimator.setDuration(100);
                scrollAnimator.addUpdateListener(new CollapseHeightListener(this));
                scrollAnimator.start();
            }
        }
    }

    /**
     * Estimates scroll distance as the offset above the first visible row plus all rows before it,
     * assuming every row has that row's height. Example: first visible position 2, rows 100 px
     * tall, top at -30 px gives 30 + 2 × 100 = 230.
     */
    final int getScrollY() {
        View c = listView.getChildAt(0);
        if (c == null) {
            return 0;
        }
        int firstVisiblePosition = listView.getFirstVisiblePosition();
        return -c.getTop() + firstVisiblePosition * c.getHeight();
    }

    /**
     * Full refresh of the home data. The status request goes to amountCallback, the profile
     * request to userInfoCallback, and the task list for the current selectedType to listCallback.
     * All three callbacks are the ones created in onShow.
     */
    @Override
    public void onReleaseView() {
        ApiRequests.postUserStatus(getActivity(), String.valueOf(UserManager.getInstance(getActivity()).getUser().getId()), amountCallback);
        ApiRequests.postUserInfo(getActivity(), UserManager.getInstance(getActivity()).getUser().getId(), userInfoCallback);
        ApiRequests.postGroupJoin(getActivity(), String.valueOf(UserManager.getInstance(getActivity()).getUser().getId()), selectedType, listCallback);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_new_home;
    }

    /**
     * Animates the total only when AppState's amount, as text, differs from what is shown. It
     * counts from the displayed number, or 0 when the text is empty, to the new amount over 500
     * ms. Example: "1.5" shown and amount 3.0 counts 1.5 to 3.0. The team count is set directly,
     * without animation.
     */
    public void updateAmountView() {
        Log.e("HomeNewFragment", "amount:" + AppState.getAmount());
        if (!String.valueOf(AppState.getAmount()).equals(totalMoneyText.getText().toString())) {
            totalMoneyText.setNumberRange("".equals(totalMoneyText.getText().toString()) ? 0 : Float.valueOf(totalMoneyText.getText().toString())
                    , AppState.getAmount());
            totalMoneyText.setDuration(500);
            totalMoneyText.start();
        }
        if (!AppState.getTotalPeople().equals(subMoneyText.getText().toString())) {
            subMoneyText.setText(AppState.getTotalPeople());
        }
    }

    /**
     * Built once with the first context passed in and then reused; it fills the screen with a
     * transparent background. Back and outside touches cannot cancel it, so only tapping the "all"
     * view dismisses it. The isShowing check keeps repeated failures from showing it twice.
     */
    void showErrorDialog(Context context) {
        if (errorDialog == null) {
            errorDialog = new Dialog(context);
            errorDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            Window dialogWindow = errorDialog.getWindow();
            dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;// 宽度
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;// 高度
            dialogWindow.setAttributes(lp);
            errorDialog.setContentView(R.layout.dia_error);
            errorDialog.findViewById(R.id.all).setOnClickListener(new DismissClickListener(this));
            errorDialog.setOnDismissListener(new DialogDismissListener(this));
            errorDialog.setCancelable(false);
            errorDialog.setCanceledOnTouchOutside(false);
        }
        if (!errorDialog.isShowing()) {
            errorDialog.show();
        }
    }

    /**
     * Returns true when no previous ad time is stored. Otherwise the stored string is split on
     * "#XM#" into year, month and day parts and compared with the date of AppState's timestamp
     * (Calendar months count from 0). Each part is compared on its own, joined by OR: for example,
     * a stored day of 10 and a current day of 11 give true, whatever the other parts are.
     */
    final boolean shouldShowAds() {
        boolean show;
        String lastAdsTime = PrefsUtil.getString(getActivity(), "last_pos_ads_time", "");
        if ("".equals(lastAdsTime)) {
            show = true;
        } else {
            String[] adsTimeArray = lastAdsTime.split("#XM#");
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date(AppState.getTimestamp()));
            show = calendar.get(Calendar.YEAR) > Integer.valueOf(adsTimeArray[0])
                    || calendar.get(Calendar.MONTH) > Integer.valueOf(adsTimeArray[1])
                    || calendar.get(Calendar.DATE) > Integer.valueOf(adsTimeArray[2]);
        }
        return show;
    }

    /**
     * On KitKat and later the adapter is reattached so the list rebuilds at the top; older
     * versions only jump to position 1, the first row below the header.
     */
    final void scrollToTop() {
        Log.e("HomeNewFragment", "scrollToTop");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            resetListAdapter();
        } else {
            listView.setSelection(1);
        }
    }

    /**
     * Setting the adapter again resets the list's scroll state before jumping to row 1. With more
     * than two items, ScrollRunnable is posted 500 ms later to act after the list has laid out.
     */
    private void resetListAdapter() {
        taskAdapter.notifyDataSetChanged();
        listView.setAdapter(taskAdapter);
        listView.setSelection(1);
        if (taskAdapter.getCount() > 2) {
            listView.postDelayed(new ScrollRunnable(this), 500);
        }
    }


    /**
     * Relies on the shared ClickBean flag to drop clicks while one is being handled. Actions that
     * stay on this screen reopen the flag at once. Those that open a dialog or another screen, or
     * start a list request, leave it false here.
     */
    private class HeadClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            if (ClickBean.getInstance().canClick()) {
                ClickBean.getInstance().setCanClick(false);
                switch (view.getId()) {
                    case R.id.stick_head:
                        ClickBean.getInstance().setCanClick(true);
                        break;
                    case R.id.iv_logo:
                        // Position 0 is the header, so this scrolls all the way up.
                        listView.smoothScrollToPosition(0);
                        ClickBean.getInstance().setCanClick(true);
                        break;
                    case R.id.rl_vr_code:
                    case R.id.head_code:
                        MobclickAgent.onEventValue(getActivity(), "home_header_qrcode", null, 0);
                        // The QR image URL is the API base URL plus the user's relative qrcode
                        // path.
                        DialogUtil.showMyCodeDialog(getActivity(), ApiUrls.baseUrl + user.getQrcodeUrl());
                        break;
                    case R.id.head_rl0:
                        MobclickAgent.onEventValue(getActivity(), "home_header_amount", null, 0);
                        ActivityUtil.startWallet(false, getActivity(), 0);
                        break;
                    case R.id.head_rl1:
                        MobclickAgent.onEventValue(getActivity(), "home_header_review", null, 0);
                        ActivityUtil.startMyTask(false,1, getActivity());
                        break;
                    case R.id.head_rl2:
                        MobclickAgent.onEventValue(getActivity(), "home_header_team", null, 0);
                        ClickBean.getInstance().setCanClick(true);
                        TabEventBean eventBean = new TabEventBean();
                        // The team tab is found by the position of the "收徒" entry in the selected
                        // tab list; indexOf gives -1 if it is absent, and that value is posted
                        // unchanged.
                        eventBean.setIndex(AppState.getSelectedItems().indexOf("收徒"));
                        de.greenrobot.event.EventBus.getDefault().post(eventBean);
                        break;
                    case R.id.ll_wxgz:
                        MobclickAgent.onEventValue(getActivity(), "home_head_grid1", null, 0);
                        // Every category cell follows the same steps: scroll to the first task
                        // row, store the category id, highlight it in the tab bar, show its label
                        // and request that category's list.
                        scrollToTop();
                        selectedType = "1";
                        selectedTypeCopy = "1";
                        homeHsv.setSel(selectedType);
                        tagText.setText("微信关注");
                        ApiRequests.postGroupJoin(getActivity(), String.valueOf(UserManager.getInstance(getActivity()).getUser().getId()), selectedType, listCallback);
                        break;
                    case R.id.ll_wxadd:
                        MobclickAgent.onEventValue(getActivity(), "home_head_grid2", null, 0);
                        scrollToTop();
                        selectedType = "2";
                        selectedTypeCopy = "2";
                        homeHsv.setSel(selectedType);
                        tagText.setText("加群加好友");
                        ApiRequests.postGroupJoin(getActivity(), String.valueOf(UserManager.getInstance(getActivity()).getUser().getId()), selectedType, listCallback);
                        break;
                    case R.id.ll_timeline:
                        MobclickAgent.onEventValue(getActivity(), "home_head_grid3", null, 0);
                        scrollToTop();
                        selectedType = "3";
                        selectedTypeCopy = "3";
                        homeHsv.setSel(selectedType);
                        tagText.setText("朋友圈转发");
                        ApiRequests.postGroupJoin(getActivity(), String.valueOf(UserManager.getInstance(getActivity()).getUser().getId()), selectedType, listCallback);
                        break;
                    case R.id.ll_wxvote:
                        MobclickAgent.onEventValue(getActivity(), "home_head_grid4", null, 0);
                        scrollToTop();
                        selectedType = "4";
                        selectedTypeCopy = "4";
                        homeHsv.setSel(selectedType);
                        tagText.setText("微信投票");
                        ApiRequests.postGroupJoin(getActivity(), String.valueOf(UserManager.getInstance(getActivity()).getUser().getId()), selectedType, listCallback);
                        break;
                    case R.id.ll_share:
                        MobclickAgent.onEventValue(getActivity(), "home_head_grid5", null, 0);
                        TabEventBean tabEventBean = new TabEventBean();
                        // This grid entry switches to tab index 1 instead of filtering the list.
                        tabEventBean.setIndex(1);
                        de.greenrobot.event.EventBus.getDefault().post(tabEventBean);
                        ClickBean.getInstance().setCanClick(true);
                        break;
                    case R.id.ll_d_r:
                        MobclickAgent.onEventValue(getActivity(), "home_head_grid6", null, 0);
                        scrollToTop();
                        selectedType = "6";
                        selectedTypeCopy = "6";
                        homeHsv.setSel(selectedType);
                        tagText.setText("下载注册");
                        ApiRequests.postGroupJoin(getActivity(), String.valueOf(UserManager.getInstance(getActivity()).getUser().getId()), selectedType, listCallback);
                        break;
                    case R.id.ll_card:
                        MobclickAgent.onEventValue(getActivity(), "home_head_grid7", null, 0);
                        scrollToTop();
                        selectedType = "7";
                        selectedTypeCopy = "7";
                        homeHsv.setSel(selectedType);
                        tagText.setText("理财绑卡");
                        ApiRequests.postGroupJoin(getActivity(), String.valueOf(UserManager.getInstance(getActivity()).getUser().getId()), selectedType, listCallback);
                        break;
                    case R.id.ll_ip_card:
                        MobclickAgent.onEventValue(getActivity(), "home_head_grid8", null, 0);
                        scrollToTop();
                        selectedType = "8";
                        selectedTypeCopy = "8";
                        homeHsv.setSel(selectedType);
                        tagText.setText("信用卡专区");
                        ApiRequests.postGroupJoin(getActivity(), String.valueOf(UserManager.getInstance(getActivity()).getUser().getId()), selectedType, listCallback);
                        break;
                    case R.id.ll_0try:
                        MobclickAgent.onEventValue(getActivity(), "home_head_grid9", null, 0);
                        // This grid entry only shows a toast and reopens clicks immediately.
                        SimpleToast.getInstance().show(getActivity(), "暂未上线，敬请期待");
                        ClickBean.getInstance().setCanClick(true);
                        break;
                    case R.id.ll_other:
                        MobclickAgent.onEventValue(getActivity(), "home_head_grid10", null, 0);
                        scrollToTop();
                        selectedType = "10";
                        selectedTypeCopy = "10";
                        homeHsv.setSel(selectedType);
                        tagText.setText("其他任务");
                        ApiRequests.postGroupJoin(getActivity(), String.valueOf(UserManager.getInstance(getActivity()).getUser().getId()), selectedType, listCallback);
                        break;
                }
            }
        }
    }

}

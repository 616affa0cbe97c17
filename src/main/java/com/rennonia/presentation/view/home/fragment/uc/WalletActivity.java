/*
 * Wallet screen built on BaseFragmentActivity's hooks. onInit binds the views and builds a two-tab
 * pager of earnings detail and withdrawal records, and onShow refreshes the balance from AppState.
 * onHide attaches the click and page listeners, and onReleaseView schedules ClickUnlockTask a
 * second later. The tab opened first comes from the intent's "index" extra, and the swipe gesture
 * is turned off when that is not the first tab. Both pages share one PageChangeCallback.
 */
package com.rennonia.presentation.view.home.fragment.uc;

import android.annotation.TargetApi;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.rennonia.R;
import com.rennonia.library.util.AppState;
import com.rennonia.library.util.StatusBarTintManager;
import com.rennonia.library.util.ui.DisplayUtil;
import com.rennonia.library.widget.subtab.PagerSlidingTabStrip;
import com.rennonia.library.widget.tasklist.WalletPagerAdapter;
import com.rennonia.presentation.model.localevent.WalletItemBean;
import com.rennonia.presentation.view.base.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class WalletActivity extends BaseFragmentActivity {
    private TextView moneyText;
    View dividerView;
    TextView withdrawButton;
    private PagerSlidingTabStrip tabStrip;
    private ViewPager viewPager;
    /**
     * One listener instance is shared by both pages through WalletItemBean.setOnPageChange.
     */
    PageChangeCallback pageChangeListener = new WalletTabVisibilityListener(this);
    private View titleLeftView;
    private String currentTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onInit() {
        setGestureActive(true);

        this.titleLeftView = findView(R.id.rl_common_title_left);
        this.withdrawButton = (TextView) findView(R.id.bt);
        this.moneyText = (TextView) findView(R.id.money);
        moneyText.getPaint().setFakeBoldText(true);
        this.dividerView = findView(R.id.divider);
        this.tabStrip = (PagerSlidingTabStrip) findView(R.id.tabs);
        this.viewPager = (ViewPager) findView(R.id.vp);

        List<String> titleList = new ArrayList<>();
        titleList.add(0, "收益明细");
        titleList.add(1, "提现记录");
        tabStrip.setTitles(titleList);

        setupTabs();
    }

    public void setCurrentTitle(String currentTitle) {
        this.currentTitle = currentTitle;
    }

    public String getCurrentTitle() {
        return currentTitle;
    }

    private void setupTabs() {
        WalletItemBean reward = new WalletItemBean(0, "收益明细");
        WalletItemBean cash = new WalletItemBean(1, "提现记录");
        reward.setOnPageChange(pageChangeListener);
        cash.setOnPageChange(pageChangeListener);

        ArrayList<WalletItemBean> list = new ArrayList<>();
        list.add(0, reward);
        list.add(1, cash);
        WalletPagerAdapter pagerAdapter = new WalletPagerAdapter(getSupportFragmentManager());
        pagerAdapter.setItems(list);
        viewPager.setAdapter(pagerAdapter);
        // A limit of 3 is above the two pages, so neither page is destroyed while the other is
        // shown.
        viewPager.setOffscreenPageLimit(3);
        tabStrip.setViewPager(viewPager);
        styleTabStrip();

        // index defaults to 0 and must be 0 or 1, since list.get throws IndexOutOfBoundsException
        // for any other value.
        int index = getIntent().getIntExtra("index", 0);
        viewPager.setCurrentItem(index);
        if (index != 0) {
            setSwipeAllowed(false);
        }
        currentTitle = list.get(index).getName();
    }

    private void styleTabStrip() {
        Typeface myTypeFace = Typeface.createFromAsset(this.getAssets(), "fonts/fzltxhjw.ttf");
        tabStrip.setTypeface(myTypeFace);
        tabStrip.setShouldExpand(true);
        tabStrip.setSmoothScrollWhenClickTab(false);
        tabStrip.setDividerColor(Color.TRANSPARENT);
        tabStrip.setDividerPaddingTopBottom(0);
        tabStrip.setUnderlineHeight(0);
        tabStrip.setUnderlineColor(Color.TRANSPARENT);
        tabStrip.setIndicatorHeight(1);
        tabStrip.setIndicatorColor(Color.parseColor("#1b82d1"));
        // The dimension resource comes back in pixels and is converted to dp before use as the tab
        // text size and padding.
        tabStrip.setTextSize(DisplayUtil.pxToDp(this,
                this.getResources().getDimension(R.dimen.x13)));
        tabStrip.setSelectedTextColor(Color.parseColor("#1b82d1"));
        tabStrip.setTextColor(Color.parseColor("#333333"));
        tabStrip.setFadeEnabled(false);
        tabStrip.setZoomMax(0.0F);
        tabStrip.setTabPaddingLeftRight(DisplayUtil.pxToDp(this,
                this.getResources().getDimension(R.dimen.x36)));
    }

    @Override
    public void onShow() {
        String money = String.valueOf(AppState.getAmount());
        moneyText.setText(money);
    }

    @Override
    public void onHide() {
        // One listener serves both the title's left area and the withdraw button.
        // addOnPageChangeListener appends rather than replaces, so each run of this method adds
        // another page listener.
        WalletBackClickListener walletBackClickListener = new WalletBackClickListener(this);
        titleLeftView.setOnClickListener(walletBackClickListener);
        withdrawButton.setOnClickListener(walletBackClickListener);
        viewPager.addOnPageChangeListener(new WalletPageChangeListener(this));
    }

    @Override
    public void onReleaseView() {
        // Each call starts a new java.util.Timer with its own background thread, and
        // ClickUnlockTask runs on that thread after 1000 ms.
        Timer timer = new Timer();
        TimerTask timerTask = new ClickUnlockTask(this);           // 定时任务
        timer.schedule(timerTask, 1000L);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_wallet;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The translucent status bar and tint are applied only from KitKat (API 19) up, the level
        // setStatusBarTranslucent is annotated for.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setStatusBarTranslucent(true);
            StatusBarTintManager tintManager = new StatusBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.tint_wallet_color);
        }
    }


    @TargetApi(19)
    private void setStatusBarTranslucent(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        // Setting ORs the translucent-status bit into the existing flags, and clearing masks out
        // only that bit, leaving other window flags as they were. setAttributes then applies the
        // change to the window.
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    @Override
    public void onBackPressed() {
        // The exit animation must follow super.onBackPressed, which finishes the activity; 0 means
        // no enter animation for the screen underneath.
        super.onBackPressed();
        overridePendingTransition(0, R.anim.base_slide_right_out);
    }

    /**
     * Callback each wallet page is given through WalletItemBean; the instance used here is a
     * WalletTabVisibilityListener.
     */
    public interface PageChangeCallback {
        void onPageChanged(boolean isHome);
    }

}

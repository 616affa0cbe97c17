/*
 * Four-tab task list whose tab titles and ViewPager pages are built in the same index order, 0 to
 * 3, so the two must stay aligned. onInit builds the tabs and the pager and selects the tab given
 * by the "index" extra; a nonzero index also calls setSwipeAllowed(false). Leaving by back or by
 * the title button first stores "refresh" under two preference keys. A result code of 555 from a
 * child screen closes this screen as well.
 */
package com.rennonia.presentation.view.home.fragment.uc;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennonia.R;
import com.rennonia.library.util.PrefsUtil;
import com.rennonia.library.util.ui.DisplayUtil;
import com.rennonia.library.widget.subtab.PagerSlidingTabStrip;
import com.rennonia.library.widget.tasklist.TaskPagerAdapter;
import com.rennonia.presentation.model.localevent.ClickBean;
import com.rennonia.presentation.model.localevent.MyTaskItemBean;
import com.rennonia.presentation.view.base.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.List;

public class MyTaskActivity extends BaseFragmentActivity {

    private TextView titleText;
    private RelativeLayout titleLeftLayout;
    private PagerSlidingTabStrip tabStrip;
    private ViewPager viewPager;

    private class MyTaskClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            if (ClickBean.getInstance().canClick()) {
                ClickBean.getInstance().setCanClick(false);
                switch (view.getId()) {
                    case R.id.rl_common_title_left:
                        PrefsUtil.setString(MyTaskActivity.this, "home_refresh", "refresh");
                        PrefsUtil.setString(MyTaskActivity.this, "my_refresh", "refresh");
                        finish();
                        overridePendingTransition(0, R.anim.base_slide_right_out);
                        ClickBean.getInstance().setCanClick(true);
                        break;
                    default:
                        break;
                }
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onInit() {
        setGestureActive(true);
        titleText = (TextView) findView(R.id.tv_common_title_bar_title);
        titleLeftLayout = (RelativeLayout) findView(R.id.rl_common_title_left);
        tabStrip = (PagerSlidingTabStrip) findView(R.id.tabs);
        viewPager = (ViewPager) findView(R.id.vp);
        int currentTabIndex = getIntent().getIntExtra("index", 0);
        if (currentTabIndex != 0) {
            setSwipeAllowed(false);
        }
        List<String> tabTexts = new ArrayList<>();
        tabTexts.add(0, "待提交");
        tabTexts.add(1, "审核中");
        tabTexts.add(2, "审核通过");
        tabTexts.add(3, "未通过");
        // Titles are added by index, and their order has to match the items built in setupPager.
        tabStrip.setTitles(tabTexts);
        setupPager(currentTabIndex);
    }

    @Override
    public void onShow() {
        titleText.setText("我的任务");
    }

    @Override
    public void onHide() {
        MyTaskClickListener myTaskClickListener = new MyTaskClickListener();
        titleLeftLayout.setOnClickListener(myTaskClickListener);
        viewPager.addOnPageChangeListener(new MyTaskPageChangeListener(this));
    }

    @Override
    public void onReleaseView() {
        // The reset task runs 1000 ms later on the UI thread.
        new Handler().postDelayed(new MyTaskClickResetTask(this), 1000);
    }

    @Override
    public void onBackPressed() {
        // Writes the same two preference keys as the title-bar button, so both exit paths leave
        // the same values.
        PrefsUtil.setString(this, "home_refresh", "refresh");
        PrefsUtil.setString(this, "my_refresh", "refresh");
        super.onBackPressed();
        overridePendingTransition(0, R.anim.base_slide_right_out);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_task;
    }

    private void setupPager(int currentItem) {
        // Each item pairs a tab title with a string code. The codes run 3, 0, 1, 2 in tab order,
        // so a tab's position and its code are not the same value.
        MyTaskItemBean taskNotCommit = new MyTaskItemBean(0, "待提交", "3");
        MyTaskItemBean taskCheckingMyTask = new MyTaskItemBean(0, "审核中", "0");
        MyTaskItemBean taskCheckedSuccessMyTask = new MyTaskItemBean(0, "审核通过", "1");
        MyTaskItemBean taskCheckedFailMyTask = new MyTaskItemBean(0, "未通过", "2");
        ArrayList<MyTaskItemBean> myTaskList = new ArrayList<>();
        myTaskList.add(0, taskNotCommit);
        myTaskList.add(1, taskCheckingMyTask);
        myTaskList.add(2, taskCheckedSuccessMyTask);
        myTaskList.add(3, taskCheckedFailMyTask);
        TaskPagerAdapter adapter = new TaskPagerAdapter(getSupportFragmentManager());
        adapter.setItems(myTaskList);
        viewPager.setAdapter(adapter);
        // With four pages, a limit of 3 keeps every page alive whichever tab is shown.
        viewPager.setOffscreenPageLimit(3);
        tabStrip.setViewPager(viewPager);
        initTabStrip();
        // The current item is set after the strip is bound to the pager, so the strip shows the
        // starting tab.
        viewPager.setCurrentItem(currentItem);
    }

    private void initTabStrip() {
        Typeface mTypeface1 = Typeface.createFromAsset(getAssets(), "fonts/fzltxhjw.ttf");
        tabStrip.setTypeface(mTypeface1);
        tabStrip.setShouldExpand(true);
        tabStrip.setSmoothScrollWhenClickTab(false);
        tabStrip.setDividerColor(Color.TRANSPARENT);
        tabStrip.setDividerPaddingTopBottom(0);
        tabStrip.setUnderlineHeight(0);
        tabStrip.setUnderlineColor(Color.TRANSPARENT);
        tabStrip.setIndicatorHeight(1);
        tabStrip.setIndicatorColor(Color.parseColor("#f34b4a"));
        // The dimension resource comes back in pixels and is converted to dp before it is used for
        // the text size and for the horizontal padding below.
        tabStrip.setTextSize(DisplayUtil.pxToDp(this, getResources().getDimension(R.dimen.x13)));
        tabStrip.setSelectedTextColor(Color.parseColor("#f34b4a"));
        tabStrip.setTextColor(Color.parseColor("#333333"));
        tabStrip.setFadeEnabled(false);
        tabStrip.setZoomMax(0);
        tabStrip.setTabPaddingLeftRight(DisplayUtil.pxToDp(this, getResources().getDimension(R.dimen.x13)));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A 555 result from any request closes this screen too, with the same slide-out animation
        // as back.
        if (resultCode == 555) {
            finish();
            overridePendingTransition(0, R.anim.base_slide_right_out);
        }
    }

}

/*
 * Reacts to a bottom tab being selected. It records the index on the activity and raises the
 * pager's offscreen limit when a non-first tab is shown. It then calls onLoad on the selected
 * fragment, picks the status-bar tint, logs a Umeng event by fragment type, and finally calls
 * activity.initData().
 */
package com.rennonia.presentation.view.home;

import com.umeng.analytics.MobclickAgent;
import com.rennonia.R;
import com.rennonia.library.widget.bottomTitle.BottomTitleViewPager;
import com.rennonia.presentation.view.base.BaseFragment;
import com.rennonia.presentation.view.home.fragment.ApprenticeFragment;
import com.rennonia.presentation.view.home.fragment.CacheFragment;
import com.rennonia.presentation.view.home.fragment.HomeNewFragment;
import com.rennonia.presentation.view.home.fragment.MyFragment;
import com.rennonia.presentation.view.home.fragment.ShareFragment;

class BottomTabSelectedListener implements BottomTitleViewPager.OnPageSelectListener {
    final MainActivity activity;

    BottomTabSelectedListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelect(int position) {
        activity.currentTabIndex = position;
        // Selecting tab 0 never changes the limit. Any other tab lifts it from 1 to 4, and it
        // stays at 4 after that, so more neighbouring pages are kept alive.
        if (position != 0) {
            if (activity.bottomViewPager.getViewPager().getOffscreenPageLimit() == 1) {
                activity.bottomViewPager.getViewPager().setOffscreenPageLimit(4);
            }
        }
        ((BaseFragment) activity.fragments[position]).onLoad();

        // Home and My tabs use tint_color and every other tab uses tint_sys. Nothing is tinted
        // when statusBarTint is null.
        if (activity.statusBarTint != null) {
            if (activity.fragments[position] instanceof HomeNewFragment || activity.fragments[position] instanceof MyFragment) {
                activity.statusBarTint.setStatusBarTintResource(R.color.tint_color);
            } else {
                activity.statusBarTint.setStatusBarTintResource(R.color.tint_sys);
            }
        }

        // The event name is chosen by the fragment's class, not its position, so reordering tabs
        // keeps events matched. A fragment of any other type logs nothing.
        if (activity.fragments[position] instanceof HomeNewFragment) {
            MobclickAgent.onEventValue(activity, "home_bottombar_index", null, 0);
        } else if (activity.fragments[position] instanceof ShareFragment) {
            MobclickAgent.onEventValue(activity, "home_bottombar_share", null, 0);
        } else if (activity.fragments[position] instanceof MyFragment) {
            MobclickAgent.onEventValue(activity, "home_bottombar_my", null, 0);
        } else if (activity.fragments[position] instanceof ApprenticeFragment) {
            MobclickAgent.onEventValue(activity, "home_bottombar_apprentice", null, 0);
        } else if (activity.fragments[position] instanceof CacheFragment) {
            MobclickAgent.onEventValue(activity, "home_bottombar_cache", null, 0);
        }

        // initData runs on every selection, after onLoad and the analytics call.
        activity.initData();
    }
}

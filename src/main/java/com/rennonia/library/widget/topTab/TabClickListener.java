/*
 * Handles clicks on TabPageIndicator tabs. It reads the tab index from the clicked TabTextView,
 * moves the pager, notifies the owner's page listener, and fires the reselect callback when that
 * index was already the pager's current item.
 */
package com.rennonia.library.widget.topTab;

import android.view.View;

class TabClickListener implements View.OnClickListener {

    final TabPageIndicator owner;

    TabClickListener(TabPageIndicator owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        TabPageIndicator.TabTextView tabTextView = (TabPageIndicator.TabTextView) v;
        // Read before setCurrentItem so a reselection can still be detected; the cast above
        // requires v to be a TabTextView.
        int oldSelectedIndex = owner.viewPager.getCurrentItem();
        int newSelectedIndex = tabTextView.getTabIndex();
        owner.viewPager.setCurrentItem(newSelectedIndex);
        if (owner.pageChangeListener != null) {
            owner.pageChangeListener.onPageSelected(newSelectedIndex);
        }

        if ((oldSelectedIndex == newSelectedIndex) && owner.reselectedListener != null) {
            owner.reselectedListener.onTabReselected(newSelectedIndex);
        }
    }
}

/*
 * Switches the content pager to the category tapped in the expanded grid, then closes the panel in
 * the same way TabCloseClickListener does.
 */
package com.rennonia.presentation.view.detail.sp;

import android.view.View;
import android.widget.AdapterView;

class TabItemClickListener implements AdapterView.OnItemClickListener {
    final TopTabToggleListener toggle;

    TabItemClickListener(TopTabToggleListener toggle) { this.toggle = toggle; }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long arg3) {
        // The grid position is used directly as the pager index, so the grid's items must follow
        // the pager's page order.
        toggle.activity.contentPager.setCurrentItem(position);
        toggle.activity.moreButton.setAnimation(toggle.activity.rotateAnimation);
        toggle.activity.moreGrid.setAnimation(toggle.activity.translateAnimation);
        toggle.activity.shadowView.setVisibility(View.GONE);
        toggle.activity.tabIndicator.setVisibility(View.VISIBLE);
        toggle.activity.slideLayout.setVisibility(View.VISIBLE);
        toggle.activity.tabText.setVisibility(View.GONE);
        toggle.activity.moreExpanded = false;
    }
}

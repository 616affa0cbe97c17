/*
 * Item listener for the tab drop-down. It switches viewPager to the tapped position, then
 * collapses the drop-down with the stored rotateCloseAnim and hideAnim, just as
 * TopTabCollapseListener does.
 */
package com.rennonia.presentation.view.home.fragment;

import android.view.View;
import android.widget.AdapterView;

class TopTabItemClickListener implements AdapterView.OnItemClickListener {

    final TopTabClickListener owner;

    TopTabItemClickListener(TopTabClickListener topTabClickListener) {
        owner = topTabClickListener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The page changes first, so any registered page listener runs before the drop-down starts
        // to collapse.
        owner.owner.viewPager.setCurrentItem(position);
        owner.owner.arrowView.setAnimation(owner.owner.rotateCloseAnim);
        owner.owner.tabList.setAnimation(owner.owner.hideAnim);
        owner.owner.closeButton.setVisibility(View.GONE);
        owner.owner.openButton.setVisibility(View.VISIBLE);
        owner.owner.collapsedTitle.setVisibility(View.VISIBLE);
        owner.owner.expandedTitle.setVisibility(View.GONE);
        // Clearing expanded keeps TopTabClickListener's next click on its opening branch.
        owner.owner.expanded = false;
    }
}

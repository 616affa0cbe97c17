/*
 * Close-button listener that collapses ShareFragment's tab drop-down. It uses the rotateCloseAnim
 * and hideAnim built by TopTabClickListener, swaps the buttons and titles back, and clears
 * expanded. It is only attached by TopTabClickListener, so those animations already exist when it
 * runs.
 */
package com.rennonia.presentation.view.home.fragment;

import android.view.View;

class TopTabCollapseListener implements View.OnClickListener {

    final TopTabClickListener owner;

    TopTabCollapseListener(TopTabClickListener topTabClickListener) {
        owner = topTabClickListener;
    }

    @Override
    public void onClick(View v) {
        owner.owner.arrowView.setAnimation(owner.owner.rotateCloseAnim);
        owner.owner.closeButton.setVisibility(View.GONE);
        owner.owner.openButton.setVisibility(View.VISIBLE);
        owner.owner.collapsedTitle.setVisibility(View.VISIBLE);
        owner.owner.tabList.setAnimation(owner.owner.hideAnim);
        owner.owner.expandedTitle.setVisibility(View.GONE);
        // expanded is reset so that the next toggle click opens the list again.
        owner.owner.expanded = false;
    }
}

/*
 * Toggles ShareFragment's top tab drop-down. Each click builds a new TabAdapter that marks the
 * current page, creates 400 ms rotate animations for the arrow and translate animations for the
 * list, then flips expanded and swaps the open/close buttons and the two titles. The closing
 * animations are stored on the owner so that TopTabCollapseListener and TopTabItemClickListener
 * reuse them. The item and close-button listeners are attached again on every click.
 */
package com.rennonia.presentation.view.home.fragment;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;

import com.rennonia.library.widget.topTab.TabAdapter;

class TopTabClickListener implements  View.OnClickListener {

    final ShareFragment owner;

    TopTabClickListener(ShareFragment shareFragment) {
        owner = shareFragment;
    }

    @Override
    public void onClick(View v) {
        TabAdapter adapter = new TabAdapter(owner.getContext(), owner.viewPager.getCurrentItem(), owner.labels, owner.items);
        owner.tabList.setAdapter(adapter);
        // Rotation is around the arrow's own center, and fillAfter keeps it turned 180 degrees
        // once opening finishes.
        RotateAnimation rotateAnim = new RotateAnimation(0.0f, 180.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnim.setDuration(400);
        rotateAnim.setFillAfter(true);
        owner.rotateCloseAnim = new RotateAnimation(180.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        owner.rotateCloseAnim.setDuration(400);
        owner.rotateCloseAnim.setFillAfter(true);
        // The list slides down from one list height above its place. Before the first layout,
        // getHeight is 0, so the list does not move.
        TranslateAnimation showAnim = new TranslateAnimation(0, 0, 0 - owner.tabList.getHeight(), 0);
        showAnim.setDuration(400);
        showAnim.setAnimationListener(new ShowAnimationListener(this));
        // The show animation is set before the branch; on collapse, hideAnim replaces it.
        owner.tabList.setAnimation(showAnim);
        owner.hideAnim = new TranslateAnimation(0, 0, 0, 0 - owner.tabList.getHeight());
        owner.hideAnim.setDuration(400);
        owner.hideAnim.setAnimationListener(new HideAnimationListener(this));
        // expanded false means the drop-down is closed, so this branch opens it.
        if (!owner.expanded) {
            owner.expanded = true;
            owner.arrowView.setAnimation(rotateAnim);
            owner.closeButton.setVisibility(View.VISIBLE);
            owner.openButton.setVisibility(View.GONE);
            owner.expandedTitle.setVisibility(View.VISIBLE);
            owner.collapsedTitle.setVisibility(View.GONE);
        } else {
            owner.expanded = false;
            owner.arrowView.setAnimation(owner.rotateCloseAnim);
            owner.tabList.setAnimation(owner.hideAnim);
            owner.closeButton.setVisibility(View.GONE);
            owner.openButton.setVisibility(View.VISIBLE);
            owner.expandedTitle.setVisibility(View.GONE);
            owner.collapsedTitle.setVisibility(View.VISIBLE);
        }
        // New listeners are created on each click and replace the previous ones.
        owner.tabList.setOnItemClickListener(new TopTabItemClickListener(this));
        owner.closeButton.setOnClickListener(new TopTabCollapseListener(this));
    }
}

/*
 * Called by the photo adapter when it has no photos left: it swaps DoAuthSourceActivity's photo
 * list for its nothing-selected layout by hiding one view and showing the other.
 */
package com.rennonia.presentation.view.home.fragment.uc;

import android.view.View;

import com.rennonia.presentation.view.detail.photo.adapter.PhotoListAdapter;

//空相片监听
class PhotoEmptyStateListener implements PhotoListAdapter.EmptyListener {

    final DoAuthSourceActivity activity;

    PhotoEmptyStateListener(DoAuthSourceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEmpty() {
        activity.photoRecycler.setVisibility(View.GONE);
        activity.noSelectLayout.setVisibility(View.VISIBLE);
    }
}

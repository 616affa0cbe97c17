/*
 * Runnable that scrolls HomeNewFragment's listView by a distance computed on the first run and
 * cached in scrollDistance, then notifies the task adapter.
 */
package com.rennonia.presentation.view.home.fragment;

import com.rennonia.R;

class ScrollRunnable implements Runnable {

    final HomeNewFragment owner;

    ScrollRunnable(HomeNewFragment homeNewFragment) {
        owner = homeNewFragment;
    }

    @Override
    public void run() {
        // A value of 0 means the distance has not been computed yet. The distance is the negative
        // sum of the dimension in pixels and stickOffset. For example, a 50 px dimension and an
        // offset of 10 give -60, which scrolls the list back toward its top.
        if (owner.scrollDistance == 0) {
            owner.scrollDistance = -(owner.getActivity().getResources().getDimensionPixelOffset(R.dimen.y36) + owner.stickOffset);
        }
        owner.listView.smoothScrollBy(owner.scrollDistance, 0);
        owner.taskAdapter.notifyDataSetChanged();
    }
}

/*
 * Receives tab-reselect events from the bottom title widget and ignores them. The stored activity
 * reference is not used.
 */
package com.rennonia.presentation.view.home;

class BottomTitleListener implements com.rennonia.library.widget.bottomTitle.TabReselectListener {
    final MainActivity activity;

    BottomTitleListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabReselected(int position) {
        // do nothing
    }
}

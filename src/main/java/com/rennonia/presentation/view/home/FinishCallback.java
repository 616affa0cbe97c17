/*
 * Closes the activity as soon as the data operation reports onStart, and ignores whatever is later
 * delivered to onResult.
 */
package com.rennonia.presentation.view.home;

import com.rennonia.presentation.usercache.DataCallback;

class FinishCallback implements DataCallback {
    final MainActivity activity;

    FinishCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object o) {
        // do nothing
    }

    @Override
    public void onStart() {
        activity.finish();
    }
}

/*
 * Ties the submit button's states to LoginIndexActivity. On progress start it swaps the button for
 * the loading layout, starts the spinner and calls login(). On idle it resets progress to 0 and
 * shows the button again. On complete it opens home.
 */
package com.rennonia.presentation.view.login;

import android.view.View;

import com.rennonia.library.util.ActivityUtil;
import com.rennonia.library.widget.circleButton.CircularProgressButton;

class ProgressButtonListener implements CircularProgressButton.StateChangeListener {

    final LoginIndexActivity activity;

    ProgressButtonListener(LoginIndexActivity loginIndexActivity) {
        activity = loginIndexActivity;
    }

    @Override public void onComplete() {
        ActivityUtil.startHome(activity);
    }

    @Override public void onIdle() {
        activity.submitButton.setProgress(0);
        activity.submitButton.setVisibility(View.VISIBLE);
        activity.loadingLayout.setVisibility(View.GONE);
    }

    @Override public void onProgressStart() {
        activity.submitButton.setVisibility(View.GONE);
        activity.loadingLayout.setVisibility(View.VISIBLE);
        activity.circleProgress.showLoading();
        activity.login();
    }
}

/*
 * When the countdown view reaches its end, the task detail activity's onReleaseView is called.
 */
package com.rennonia.presentation.view.detail;

import com.rennonia.library.widget.countdownTimer.CountdownView;

class TaskDetailCountdownListener implements CountdownView.OnCountdownEndListener {
    final TaskDetailActivity activity;

    TaskDetailCountdownListener(TaskDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish(CountdownView countdownView) {
        activity.onReleaseView();
    }
}

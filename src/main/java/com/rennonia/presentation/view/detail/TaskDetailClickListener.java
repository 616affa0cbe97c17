/*
 * Any click on the attached view hands straight over to the task detail activity's onReleaseView.
 */
package com.rennonia.presentation.view.detail;

import android.view.View;

class TaskDetailClickListener implements View.OnClickListener {
    final TaskDetailActivity activity;

    TaskDetailClickListener(TaskDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onReleaseView();
    }
}

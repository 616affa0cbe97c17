/*
 * Forwards the task adapter's dismissal callback to the owning TaskListFragment, which then
 * reloads through its refresh method.
 */
package com.rennonia.library.widget.tasklist;

import com.rennonia.presentation.view.home.adapter.TaskAdapter2;

class TaskDismissListener implements TaskAdapter2.TaskActionListener {
    final TaskListFragment fragment;

    TaskDismissListener(TaskListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismissed() {
        fragment.refresh();
    }
}

/*
 * Click handler that finishes the host activity of the given TaskListFragment and then posts a
 * TabEventBean on the default EventBus whose index is the position of "首页" in
 * AppState.getSelectedItems().
 */
package com.rennonia.library.widget.tasklist;

import android.view.View;

import com.rennonia.library.util.AppState;
import com.rennonia.presentation.model.localevent.TabEventBean;

import de.greenrobot.event.EventBus;

class BackToHomeListener implements View.OnClickListener {
    final TaskListFragment fragment;

    BackToHomeListener(TaskListFragment taskListFragment) {
        fragment = taskListFragment;
    }

    @Override
    public void onClick(View view) {
        fragment.getActivity().finish();
        TabEventBean item = new TabEventBean();
        item.setIndex(AppState.getSelectedItems().indexOf("首页"));
        EventBus.getDefault().post(item);
    }
}

/*
 * Pull-to-refresh handler for TaskListFragment: a pull is allowed only when PtrScrollHelper says
 * the fragment's list can be pulled down, and starting one calls the fragment's refresh.
 */
package com.rennonia.library.widget.tasklist;

import android.view.View;

import com.rennonia.library.widget.ptr.PtrFrameLayout;
import com.rennonia.library.widget.ptr.PtrScrollHelper;
import com.rennonia.library.widget.ptr.PullRefreshListener;

class RefreshHandler implements PullRefreshListener {
    final TaskListFragment fragment;

    RefreshHandler(TaskListFragment taskListFragment) {
        fragment = taskListFragment;
    }

    @Override
    public boolean checkCanRefresh(PtrFrameLayout ptrFrameLayout,
                                     View view, View view1) {
        return PtrScrollHelper.canPullDown(ptrFrameLayout, fragment.listView, view1);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
        if (!fragment.refreshing) {
            fragment.refresh();
        } else {
            // A refresh already running ends this pull at once; its own reply still arrives
            // through TaskListCallback.
            fragment.ptrLayout.refreshComplete();
        }
    }
}

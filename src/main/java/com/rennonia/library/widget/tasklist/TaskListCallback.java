/*
 * Receives the reply to the paged task request posted by TaskListFragment.onReleaseView and writes
 * it back into the fragment's shared fields: busy flags, page, footer state, visible views, the
 * item list and the adapter. Successful pages are appended to fragment.items; refresh clears that
 * list before asking for page 1, so one path serves both reloads and load-more.
 */
package com.rennonia.library.widget.tasklist;

import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.rennonia.library.net.callback.NetCallback;
import com.rennonia.presentation.model.home.list.HomeListCallback;
import com.rennonia.presentation.model.home.list.HomeListEntity;

import java.util.List;

import okhttp3.Request;

class TaskListCallback extends NetCallback {
    final TaskListFragment fragment;

    TaskListCallback(TaskListFragment taskListFragment) {
        fragment = taskListFragment;
    }

    /**
     * Every response ends the pull animation, clears the busy flags and marks the page as loaded
     * before parsing. Only status code "0" changes the list.
     */
    public void handleResponse(String responseStr) {
        fragment.ptrLayout.refreshComplete();
        Log.e("ListCallBack", "task list:" + responseStr);
        fragment.loaded = true;
        fragment.loadingMore = false;
        fragment.refreshing = false;
        fragment.reloading = false;
        HomeListCallback data = new Gson().fromJson(responseStr,
                HomeListCallback.class);
        if ("0".equals(data.getStatus().getCode())) {
            // Footer state 0 is set by LoadMoreListener while a page loads; any reply switches it
            // to 2.
            if (fragment.listView.getFootType() == 0) {
                fragment.listView.setFooterView(2);
            }

            List<HomeListEntity> entities = data.getData();

            // An empty first page shows the empty view; an empty later page sets footer 1 and
            // keeps the list shown.
            if (entities.size() == 0) {
                if (fragment.items.size() == 0) {
                    fragment.loadingView.setVisibility(View.GONE);
                    fragment.emptyView.setVisibility(View.VISIBLE);
                } else {
                    fragment.listView.setFooterView(1);
                }
            } else {
                fragment.items.addAll(fragment.items.size(), entities);

                if (fragment.listView.getVisibility() != View.VISIBLE) {
                    fragment.emptyView.setVisibility(View.GONE);
                    fragment.loadingView.setVisibility(View.GONE);
                    fragment.listView.setVisibility(View.VISIBLE);
                }

                fragment.adapter.setItems(fragment.items);
                fragment.adapter.notifyDataSetChanged();
                // a short page after at least one full page means there is no more data
                if (entities.size() < 10) {

                    // For example, 7 new entries on top of 10 give 17 items and footer 1, while a
                    // first page of 7 gives only 7 items and the footer stays 2.
                    if (fragment.items.size() >= 10) {

                        fragment.listView.setFooterView(1);
                    }
                }
            }
        }
    }

    @Override
    public void onError(Request request, Exception exception) {
        fragment.ptrLayout.refreshComplete();
        // A failed next page is asked for again by the next load-more.
        if (fragment.loadingMore) {
            fragment.page--;
        }
        // Footer 0 is reset to 2 the same way as on success.
        if (fragment.listView.getFootType() == 0) {
            fragment.listView.setFooterView(2);
        }
        fragment.loadingMore = false;
        fragment.refreshing = false;
        fragment.reloading = false;
    }

    @Override
    public void onResponse(Object response) {
        // The response object is expected to be the raw body as a String and is cast before
        // parsing.
        handleResponse((String) response);
    }
}

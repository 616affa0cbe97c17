/*
 * Network callback for HomeNewFragment's task list. A response reopens the click gate, hides the
 * progress bar, shows the sticky header and parses the JSON. On status "0", the first response
 * attaches the adapter to the list view and later responses refill the list in place. Errors
 * reopen the gate, end the pull refresh, and show either the no-network dialog with a retry or the
 * fragment's error dialog. isAnimating serves as the marker that the adapter has been attached.
 */
package com.rennonia.presentation.view.home.fragment;

import okhttp3.Request;
import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.rennonia.library.net.callback.NetCallback;
import com.rennonia.library.util.AppState;
import com.rennonia.library.util.account.AccountUtil;
import com.rennonia.library.widget.diaolg.DialogUtil;
import com.rennonia.presentation.usercache.UserManager;
import com.rennonia.presentation.model.home.list.HomeListCallback;
import com.rennonia.presentation.model.localevent.ClickBean;

class HomeListResponseHandler extends NetCallback {

    final HomeNewFragment owner;

    HomeListResponseHandler(HomeNewFragment homeNewFragment) {
        owner = homeNewFragment;
    }

    @Override
    public void onResponse(Object data) {
        // The body is cast to String; any other type throws ClassCastException.
        String response = (String) data;
        handleHomeList(response);
    }

    @Override
    public void onError(Request request, Exception e) {
        ClickBean.getInstance().setCanClick(true);
        Log.e("HomeNewFragment", "服务器错误");
        owner.ptrFrame.refreshComplete();
        owner.progressBar.setVisibility(View.GONE);
        // Any exception while showing a dialog is caught and printed, so the error path itself
        // does not throw.
        try {
            if ("OFFLINE".equals(AccountUtil.getNetworkState(owner.getActivity()))) {
                DialogUtil.showNoNetworkDialog(owner.getActivity(), new HomeListRetryListener(this));
            } else {
                owner.showErrorDialog(owner.getActivity());
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public void handleHomeList(String data) {
        // 设置可以点击
        ClickBean.getInstance().setCanClick(true);
        owner.progressBar.setVisibility(View.GONE);
        Log.e("HomeNewFragment", "home task:" + data);
        // The header is shown before parsing, so it appears even when the status is not "0".
        if (owner.stickHead.getVisibility() != View.VISIBLE) {
            owner.stickHead.setVisibility(View.VISIBLE);
        }
        HomeListCallback homeListCallback = new Gson().fromJson(data, HomeListCallback.class);
        if ("0".equals(homeListCallback.getStatus().getCode())) {
            // While isAnimating is false, the adapter has not been set. Setting the flag here
            // sends later responses down the in-place path below.
            if (!owner.isAnimating) {
                owner.homeList = homeListCallback.getData();
                owner.isAnimating = true;
                owner.taskAdapter.setEntities(owner.homeList);
                owner.taskAdapter.setUser(UserManager.getInstance(owner.getActivity()).getUser());
                owner.listView.setAdapter(owner.taskAdapter);
            } else {
                if (null != owner.homeList) {
                    // The existing list instance is refilled rather than replaced, so anything
                    // holding owner.homeList sees the new items.
                    owner.homeList.clear();
                    owner.homeList.addAll(homeListCallback.getData());
                } else {
                    owner.homeList = homeListCallback.getData();
                }
                owner.taskAdapter.setEntities(owner.homeList);
                owner.taskAdapter.setUser(UserManager.getInstance(owner.getActivity()).getUser());
                // Notifying the adapter instead of calling setAdapter keeps the list view's
                // current scroll position.
                owner.taskAdapter.notifyDataSetChanged();
                // An empty remindTaskId skips the update. Otherwise it must parse as a long, or
                // Long.valueOf throws NumberFormatException.
                if (!"".equals(AppState.remindTaskId)) {
                    owner.taskAdapter.updateRemindText(owner.listView, Long.valueOf(AppState.remindTaskId).longValue());
                }
            }
        }
        // Runs whatever the status code is, so the pull spinner always stops.
        owner.ptrFrame.refreshComplete();
    }
}

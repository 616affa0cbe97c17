package com.rennonia.presentation.view.login;

import android.view.View;

import com.rennonia.library.util.ApiRequests;
import com.rennonia.presentation.model.localevent.ClickBean;

/**
 * Posts a group join for the given title and url and replies through the activity's
 * GroupJoinCallback.
 */
class LoginClickListener implements View.OnClickListener {
    LoginClickListener(LoginIndexActivity activity, String title, String url) {
        this.activity = activity;
        this.title = title;
        this.url = url;
    }

    final LoginIndexActivity activity;
    final String title;
    final String url;
    @Override
    public void onClick(View v) {
        // The shared ClickBean flag is cleared before the request, so later taps do nothing until
        // something sets it back.
        if (ClickBean.getInstance().canClick()) {
            ClickBean.getInstance().setCanClick(false);
            ApiRequests.postGroupJoin(activity, title, "1", url, activity.new GroupJoinCallback(title, url));
        }
    }
}

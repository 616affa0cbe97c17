/*
 * Reacts to the circular progress button entering its progress state: it hides the button, shows
 * and starts a spinner, and posts the current user id to the server. Mode 0 calls postUidLoad with
 * OldRewardCheckCallback; any other mode calls postUidQuery with UpdateRewardCallback. The views,
 * dialog and money string are package-visible fields so those callbacks can update the dialog when
 * the reply arrives.
 */
package com.rennonia.library.widget.diaolg;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennonia.library.util.ApiRequests;
import com.rennonia.library.widget.circleButton.CircularProgressButton;
import com.rennonia.library.widget.circleProgress.CircleProgressForDia;
import com.rennonia.presentation.usercache.UserManager;

final class RewardFetchCallback implements CircularProgressButton.StateChangeListener {
    RewardFetchCallback(final CircularProgressButton progressButton, final CircleProgressForDia circleProgress, final int mode, final Context context, final ImageView imageView, final TextView hintView, final TextView loadingView, final TextView moneyView, final String money, final TextView messageView, final Dialog dialog, final TextView rewardView) {
        this.progressButton = progressButton;
        this.circleProgress = circleProgress;
        this.mode = mode;
        this.context = context;
        this.imageView = imageView;
        this.hintView = hintView;
        this.loadingView = loadingView;
        this.moneyView = moneyView;
        this.money = money;
        this.messageView = messageView;
        this.dialog = dialog;
        this.rewardView = rewardView;
    }

    /**
     * These fields are shared with the two response callbacks, which read them through their
     * parent reference instead of holding their own.
     */
    final CircularProgressButton progressButton;
    final CircleProgressForDia circleProgress;
    /**
     * 0 selects the old-reward check; every other value selects the update-reward query.
     */
    final int mode;
    final Context context;
    final ImageView imageView;
    final TextView hintView;
    final TextView loadingView;
    final TextView moneyView;
    /**
     * Shown by OldRewardCheckCallback in moneyView; UpdateRewardCallback ignores it and takes its
     * amount from the server reply, showing it in rewardView.
     */
    final String money;
    final TextView messageView;
    final Dialog dialog;
    final TextView rewardView;

    @Override
    public void onIdle() {
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onProgressStart() {
        progressButton.setVisibility(View.GONE);
        circleProgress.setVisibility(View.VISIBLE);
        circleProgress.startAnim();
        // Requires a logged-in user, since the id of getUser() is sent as a string in both
        // requests.
        if (mode == 0)
            ApiRequests.postUidLoad(context, String.valueOf(UserManager.getInstance(context).getUser().getId()), new OldRewardCheckCallback(this));
        else
            ApiRequests.postUidQuery(context, String.valueOf(UserManager.getInstance(context).getUser().getId()), new UpdateRewardCallback(this));
    }
}

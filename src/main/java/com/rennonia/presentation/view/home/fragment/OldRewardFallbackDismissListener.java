/*
 * Ends the old-user reward flow when no ads follow the dialog. It reopens the ClickBean gate, runs
 * the home fragment's onReleaseView, and marks the old_gift pref so that the dialog is not offered
 * again.
 */
package com.rennonia.presentation.view.home.fragment;

import android.content.DialogInterface;

import com.rennonia.R;
import com.rennonia.library.util.PrefsUtil;
import com.rennonia.presentation.model.localevent.ClickBean;

/**
 * 老用户弹窗消失监听（无广告时）
 */
class OldRewardFallbackDismissListener implements DialogInterface.OnDismissListener {
    final OldRewardCheckCallback owner;

    OldRewardFallbackDismissListener(OldRewardCheckCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        ClickBean.getInstance().setCanClick(true);
        owner.fragment.fragment.onReleaseView();
        // Once this flag is true, OldRewardCheckCallback skips the reward dialog on later checks.
        PrefsUtil.setBoolean(owner.fragment.fragment.getActivity(), owner.fragment.fragment.getString(R.string.old_gift), true);
    }
}

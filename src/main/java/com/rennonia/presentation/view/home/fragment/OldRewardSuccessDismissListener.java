/*
 * Ends the old-user reward flow after the ads dialog closes. It reopens the ClickBean gate, runs
 * the home fragment's onReleaseView, and sets the old_gift pref, reaching the fragment through the
 * owner chain.
 */
package com.rennonia.presentation.view.home.fragment;

import android.content.DialogInterface;

import com.rennonia.R;
import com.rennonia.library.util.PrefsUtil;
import com.rennonia.presentation.model.localevent.ClickBean;

/**
 * 广告弹窗消失监听
 */
class OldRewardSuccessDismissListener implements DialogInterface.OnDismissListener {
    final OldRewardDialogDismissListener owner;

    OldRewardSuccessDismissListener(OldRewardDialogDismissListener owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // Reopens the gate that was left closed while the reward and ads dialogs were shown in
        // turn.
        ClickBean.getInstance().setCanClick(true);
        owner.owner.fragment.fragment.onReleaseView();
        PrefsUtil.setBoolean(owner.owner.fragment.fragment.getActivity(), owner.owner.fragment.fragment.getString(R.string.old_gift), true);
    }
}

/*
 * When the old-user reward dialog closes, opens the ads dialog with the home fragment's adsList
 * and hands the next dismissal to OldRewardSuccessDismissListener.
 */
package com.rennonia.presentation.view.home.fragment;

import android.content.DialogInterface;

import com.rennonia.library.widget.diaolg.DialogUtil;

/**
 * 老用户弹窗消失监听
 */
class OldRewardDialogDismissListener implements DialogInterface.OnDismissListener {
    final OldRewardCheckCallback owner;

    OldRewardDialogDismissListener(OldRewardCheckCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // Used only when OldRewardCheckCallback found a non-empty adsList and shouldShowAds
        // returned true.
        DialogUtil.showAdsDialog(owner.fragment.fragment.getActivity(), owner.fragment.fragment.adsList,
                new OldRewardSuccessDismissListener(this));
    }
}

/*
 * When the mode-1 reward dialog from UpdateRewardCheckCallback closes, sets the "v2.0.4_give" pref
 * so the dialog is not offered again. It then shows the home fragment's ads dialog if adsList is
 * not empty and shouldShowAds allows it.
 */
package com.rennonia.presentation.view.home.fragment;

import android.content.DialogInterface;

import com.rennonia.library.util.PrefsUtil;
import com.rennonia.library.widget.diaolg.DialogUtil;

/**
 * 红包老用户弹窗消失监听
 */
class UpdateRewardDismissListener implements DialogInterface.OnDismissListener {

    final UpdateRewardCheckCallback owner;

    UpdateRewardDismissListener(UpdateRewardCheckCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // The pref is stored before the ads check, so it is set even when no ads dialog follows.
        PrefsUtil.setBoolean(owner.parentCallback.fragment.fragment.getActivity(), "v2.0.4_give", true);
        if (owner.parentCallback.fragment.fragment.adsList != null && owner.parentCallback.fragment.fragment.adsList.size() > 0 && owner.parentCallback.fragment.fragment.shouldShowAds()) {
            // No dismiss listener is given, so closing the ads dialog leads to nothing more here.
            DialogUtil.showAdsDialog(owner.parentCallback.fragment.fragment.getActivity(), owner.parentCallback.fragment.fragment.adsList, null);
        }
    }
}

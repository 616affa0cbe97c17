/*
 * Close button of the share tip: logs an analytics event, hides the tip layout and clears
 * tipVisible so onInit skips the tip from then on.
 */
package com.rennonia.presentation.view.home.fragment.sub;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

class ShareTipCloseListener implements View.OnClickListener {
    final ShareListFragment fragment;

    ShareTipCloseListener(ShareListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        MobclickAgent.onEventValue(fragment.getActivity(), "home_share_closeTip", null, 0);
        fragment.shareTipLayout.setVisibility(View.GONE);
        fragment.tipVisible = false;
    }
}

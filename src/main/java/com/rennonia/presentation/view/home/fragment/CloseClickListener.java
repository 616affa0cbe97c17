/*
 * Passed by UserInfoCallbackHandler to the new-device dialog as its click listener. When the
 * shared ClickBean gate allows it, a click starts the login screen and finishes the host
 * fragment's activity with a slide-out exit.
 */
package com.rennonia.presentation.view.home.fragment;

import android.view.View;

import com.rennonia.R;
import com.rennonia.library.util.ActivityUtil;
import com.rennonia.presentation.model.localevent.ClickBean;

class CloseClickListener implements View.OnClickListener {
    final UserInfoCallbackHandler callback;

    CloseClickListener(UserInfoCallbackHandler callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        // The gate is closed before navigating, so repeated taps cannot start login twice; other
        // handlers set it back to true.
        if (ClickBean.getInstance().canClick()) {
            ClickBean.getInstance().setCanClick(false);
            ActivityUtil.startLogin(callback.fragment.getActivity());
            callback.fragment.getActivity().finish();
            callback.fragment.getActivity().overridePendingTransition(0, R.anim.base_slide_right_out);
        }
    }
}

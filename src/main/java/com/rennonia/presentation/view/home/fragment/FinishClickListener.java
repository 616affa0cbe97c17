/*
 * On a click, opens the login screen and finishes the current activity with a slide-right exit
 * animation, reaching the activity through the InviteInfoCallback chain.
 */
package com.rennonia.presentation.view.home.fragment;

import android.view.View;

import com.rennonia.R;
import com.rennonia.library.util.ActivityUtil;
import com.rennonia.presentation.model.localevent.ClickBean;

/**
 * 点击后跳转并关闭当前页面
 */
class FinishClickListener implements View.OnClickListener {
    final InviteInfoCallback owner;

    FinishClickListener(InviteInfoCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // The shared ClickBean gate is closed before navigating, so further taps are ignored; this
        // class never reopens it.
        if (ClickBean.getInstance().canClick()) {
            ClickBean.getInstance().setCanClick(false);
            ActivityUtil.startLogin(owner.dismissListener.callback.fragment.getActivity());
            owner.dismissListener.callback.fragment.getActivity().finish();
            // The transition override comes after finish() so that the slide-out animation applies
            // to the closing activity.
            owner.dismissListener.callback.fragment.getActivity().overridePendingTransition(0, R.anim.base_slide_right_out);
        }
    }
}

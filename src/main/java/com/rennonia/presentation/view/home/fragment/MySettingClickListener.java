package com.rennonia.presentation.view.home.fragment;

import android.view.View;

import com.rennonia.library.util.ActivityUtil;
import com.rennonia.presentation.model.localevent.ClickBean;

/**
 * Opens the system settings screen from the My tab while the shared ClickBean gate is open. The
 * gate is left open: SysSettingActivity's buttons need it, and nothing there reopens it.
 */
class MySettingClickListener implements View.OnClickListener {

    final MyFragment owner;

    MySettingClickListener(MyFragment myFragment) {
        owner = myFragment;
    }

    @Override
    public void onClick(View v) {
        if (ClickBean.getInstance().canClick()) {
            ActivityUtil.startSysSetting(false, owner.getActivity());
        }
    }
}

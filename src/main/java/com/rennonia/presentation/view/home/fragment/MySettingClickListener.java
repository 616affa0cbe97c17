package com.rennonia.presentation.view.home.fragment;

import android.view.View;

import com.rennonia.library.util.ActivityUtil;
import com.rennonia.presentation.model.localevent.ClickBean;

/**
 * Opens the system settings screen from the My tab. The shared ClickBean gate is closed first, so
 * quick repeat taps open it once; SysSettingActivity reopens the gate once it is up.
 */
class MySettingClickListener implements View.OnClickListener {

    final MyFragment owner;

    MySettingClickListener(MyFragment myFragment) {
        owner = myFragment;
    }

    @Override
    public void onClick(View v) {
        if (ClickBean.getInstance().canClick()) {
            ClickBean.getInstance().setCanClick(false);
            ActivityUtil.startSysSetting(false, owner.getActivity());
        }
    }
}

/*
 * Click listener for the error dialog. When the ClickBean gate is open, it closes the gate,
 * reloads through HomeNewFragment's onReleaseView and dismisses errorDialog. Taps made while the
 * gate is closed are ignored.
 */
package com.rennonia.presentation.view.home.fragment;

import android.view.View;

import com.rennonia.presentation.model.localevent.ClickBean;

class DismissClickListener implements View.OnClickListener {

    final HomeNewFragment owner;

    DismissClickListener(HomeNewFragment homeNewFragment) {
        owner = homeNewFragment;
    }

    @Override
    public void onClick(View v) {
        if (ClickBean.getInstance().canClick()) {
            ClickBean.getInstance().setCanClick(false);
            owner.onReleaseView();
            owner.errorDialog.dismiss();
        }
    }
}

/*
 * Dismiss listener that reopens the shared ClickBean gate, so taps are accepted again however the
 * dialog was closed.
 */
package com.rennonia.presentation.view.home.fragment;

import android.content.DialogInterface;

import com.rennonia.presentation.model.localevent.ClickBean;

class DialogDismissListener implements DialogInterface.OnDismissListener {

    final HomeNewFragment owner;

    DialogDismissListener(HomeNewFragment homeNewFragment) {
        owner = homeNewFragment;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        ClickBean.getInstance().setCanClick(true);
    }
}

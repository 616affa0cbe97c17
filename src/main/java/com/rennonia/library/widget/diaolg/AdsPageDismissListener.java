/*
 * Dismisses the dialog it was built with whenever the ads pager adapter reports an ad click, so
 * tapping any ad closes the popup.
 */
package com.rennonia.library.widget.diaolg;

import android.app.Dialog;

import com.rennonia.presentation.view.home.adapter.AdsPagerAdapter;

final class AdsPageDismissListener implements AdsPagerAdapter.OnAdClickListener {
    AdsPageDismissListener(final Dialog dialog) {
        this.dialog = dialog;
    }

    private final Dialog dialog;

    @Override
    public void onAdClick() {
        dialog.dismiss();
    }
}

package com.rennonia.library.widget.diaolg;

import android.view.View;

class DailyGiftCloseClick implements View.OnClickListener {
    DailyGiftCloseClick(final DailyGiftDialog owner) {
        this.owner = owner;
    }

    private final DailyGiftDialog owner;

    @Override
    public void onClick(View view) {
        // Taps are ignored until the close button is visible, that is until the gift is opened.
        if (owner.closeButton.getVisibility() == View.VISIBLE)
            owner.dialog.dismiss();
    }
}

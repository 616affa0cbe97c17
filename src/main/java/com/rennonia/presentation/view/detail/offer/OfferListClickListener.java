/*
 * Forwards any click on the view it is attached to on to OfferListDetailActivity.onReleaseView.
 */
package com.rennonia.presentation.view.detail.offer;

import android.view.View;

class OfferListClickListener implements View.OnClickListener {
    final OfferListDetailActivity it;

    OfferListClickListener(OfferListDetailActivity it) {
        this.it = it;
    }

    @Override
    public void onClick(View v) {
        it.onReleaseView();
    }
}

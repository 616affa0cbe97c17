/*
 * Forwards a tap on one photo to the adapter's OnPhotoClickListener with the position captured
 * when the row was bound.
 */
package com.rennonia.presentation.view.detail.photo.adapter;

import android.view.View;

class PhotoClickListener implements View.OnClickListener {
    final PhotoAdapter adapter;

    final int position;

    PhotoClickListener(PhotoAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(View v) {
        // Reads the listener at click time, so one set after binding still receives taps; with
        // none set the tap is dropped.
        if (adapter.listener != null) {
            adapter.listener.onPhotoClick(position);
        }
    }
}

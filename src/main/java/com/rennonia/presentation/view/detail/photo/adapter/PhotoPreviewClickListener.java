/*
 * Click handler for a photo cell bound in PhotoListAdapter's full-list branch. It sends its
 * captured position to itemClickListener when one is set.
 */
package com.rennonia.presentation.view.detail.photo.adapter;

import android.view.View;

class PhotoPreviewClickListener implements View.OnClickListener {
    final int position;
    final PhotoListAdapter adapter;

    PhotoPreviewClickListener(PhotoListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.itemClickListener != null) {
            adapter.itemClickListener.onItemClick(position);
        }
    }
}

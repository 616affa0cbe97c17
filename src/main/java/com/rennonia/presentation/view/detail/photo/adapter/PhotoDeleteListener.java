/*
 * Removes the photo at its bound position from PhotoListAdapter's files, redraws the list and
 * calls emptyListener once no files remain.
 */
package com.rennonia.presentation.view.detail.photo.adapter;

import android.view.View;

class PhotoDeleteListener implements View.OnClickListener {
    final int position;
    final PhotoListAdapter adapter;

    PhotoDeleteListener(PhotoListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.files.remove(position);
        // Rebinding creates fresh listeners, so positions captured by the other rows are replaced
        // with current ones.
        adapter.notifyDataSetChanged();
        if (adapter.files.size() == 0 && adapter.emptyListener != null) {
            adapter.emptyListener.onEmpty();
        }
    }
}

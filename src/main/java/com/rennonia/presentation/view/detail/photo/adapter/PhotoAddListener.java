/*
 * Click handler for the add slot bound in PhotoListAdapter's second branch. It calls
 * addClickListener when one is set.
 */
package com.rennonia.presentation.view.detail.photo.adapter;

import android.view.View;

class PhotoAddListener implements View.OnClickListener {
    final PhotoListAdapter adapter;

    PhotoAddListener(PhotoListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (adapter.addClickListener != null) {
            adapter.addClickListener.onAddClick();
        }
    }
}

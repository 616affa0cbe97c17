/*
 * Reacts to PhotoListAdapter's empty callback by hiding the photo strip and showing the
 * no-selection layout, whose tap opens the album again through AlbumButtonListener.
 */
package com.rennonia.presentation.view.detail.photo;

import android.view.View;

import com.rennonia.presentation.view.detail.photo.adapter.PhotoListAdapter;

//列表为空回调
class EmptyListListener implements PhotoListAdapter.EmptyListener {
    final UploadPhotoActivity activity;

    EmptyListListener(UploadPhotoActivity activity){
        this.activity=activity;
    }
    
    @Override
    public void onEmpty() {
        activity.photoRecycler.setVisibility(View.GONE);
        activity.noSelectLayout.setVisibility(View.VISIBLE);
    }
}

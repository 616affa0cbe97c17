/*
 * Handles the photo list's add tile by opening AlbumActivity for result with request code 1. It
 * passes the task's picture count as "max" and the current selection as "chooseFiles", and
 * UploadPhotoActivity.onActivityResult reads the returned selection.
 */
package com.rennonia.presentation.view.detail.photo;

import android.content.Intent;
import android.os.Bundle;

import com.rennonia.presentation.model.localevent.ClickBean;
import com.rennonia.presentation.view.detail.photo.activity.AlbumActivity;
import com.rennonia.presentation.view.detail.photo.adapter.PhotoListAdapter;

class AlbumAddListener implements PhotoListAdapter.AddClickListener{
    final UploadPhotoActivity activity;

    AlbumAddListener(UploadPhotoActivity activity){
        this.activity=activity;
    }

    @Override
    public void onAddClick() {
        // The shared ClickBean flag is turned off before launching, so a second tap is ignored
        // until another path turns it back on.
        if (ClickBean.getInstance().canClick()) {
            ClickBean.getInstance().setCanClick(false);
            Intent intent = new Intent(activity, AlbumActivity.class);
            Bundle bundle = new Bundle();
            // Integer.valueOf needs piccnt to be a numeric string; null or empty throws
            // NumberFormatException.
            bundle.putInt("max", Integer.valueOf(activity.adInfo.getPiccnt()));
            bundle.putSerializable("chooseFiles", activity.selectedFiles);
            intent.putExtras(bundle);
            activity.startActivityForResult(intent, 1);
        }
    }
}

/*
 * Dialog button handler that opens the app settings screen, then finishes the album activity with
 * a right slide-out exit and no enter animation.
 */
package com.rennonia.presentation.view.detail.photo.activity;

import android.content.DialogInterface;

import com.rennonia.R;

class AlbumReloadListener implements DialogInterface.OnClickListener {
    final AlbumActivity activity;

    AlbumReloadListener(AlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.openAppSettings();
        activity.finish();
        activity.overridePendingTransition(0,R.anim.base_slide_right_out);
    }
}

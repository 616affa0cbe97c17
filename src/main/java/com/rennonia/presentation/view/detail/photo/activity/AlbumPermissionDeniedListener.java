/*
 * Dialog button handler that shows a permission-failure toast and then closes the album activity
 * with a right slide-out animation.
 */
package com.rennonia.presentation.view.detail.photo.activity;

import android.content.DialogInterface;
import android.widget.Toast;

import com.rennonia.R;

class AlbumPermissionDeniedListener implements DialogInterface.OnClickListener {
    final AlbumActivity activity;

    AlbumPermissionDeniedListener(AlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Toast.makeText(activity, R.string.grant_permission_failure, Toast.LENGTH_SHORT).show();
        activity.finish();
        // This is called after finish so that it applies to this exit. The 0 means the screen
        // below gets no enter animation.
        activity.overridePendingTransition(0,R.anim.base_slide_right_out);
    }
}

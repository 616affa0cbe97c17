/*
 * Opens the album from the no-selection layout with the same intent, extras and request code 1 as
 * AlbumAddListener, gated by the shared ClickBean flag.
 */
package com.rennonia.presentation.view.detail.photo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.rennonia.presentation.model.localevent.ClickBean;
import com.rennonia.presentation.view.detail.photo.activity.AlbumActivity;

class AlbumButtonListener implements View.OnClickListener{

    final UploadPhotoActivity activity;

    AlbumButtonListener(UploadPhotoActivity activity){
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        if (ClickBean.getInstance().canClick()) {
            ClickBean.getInstance().setCanClick(false);
            Intent intent = new Intent(activity, AlbumActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("max", Integer.valueOf(activity.adInfo.getPiccnt()));
            // selectedFiles is read through the activity field at click time, so a list replaced
            // by an earlier album result is the one sent.
            bundle.putSerializable("chooseFiles", activity.selectedFiles);
            intent.putExtras(bundle);
            activity.startActivityForResult(intent, 1);
        }

    }
}

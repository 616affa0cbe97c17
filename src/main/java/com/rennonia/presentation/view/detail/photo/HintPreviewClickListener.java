/*
 * Opens ImageHintPreviewActivity when a task sample image is tapped, passing the task's image list
 * as "file_list" and the tapped index as "pos".
 */
package com.rennonia.presentation.view.detail.photo;

import android.content.Intent;

import com.rennonia.presentation.model.localevent.ClickBean;
import com.rennonia.presentation.view.detail.photo.activity.ImageHintPreviewActivity;
import com.rennonia.presentation.view.detail.photo.adapter.PhotoAdapter;

import java.util.ArrayList;

class HintPreviewClickListener implements PhotoAdapter.OnPhotoClickListener {
    final UploadPhotoActivity activity;

    HintPreviewClickListener(UploadPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPhotoClick(int pos) {
        // Nothing here turns the flag back on; UploadPhotoActivity.onReleaseView posts
        // ResetClickTask for that.
        if (ClickBean.getInstance().canClick()) {
            ClickBean.getInstance().setCanClick(false);
            Intent intent = new Intent(activity, ImageHintPreviewActivity.class);
            // The cast requires getImgs to return an ArrayList at runtime.
            intent.putExtra("file_list", (ArrayList) activity.adInfo.getImgs());
            intent.putExtra("pos", pos);
            activity.startActivity(intent);
        }
    }
}

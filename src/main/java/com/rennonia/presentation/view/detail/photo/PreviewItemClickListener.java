/*
 * Opens ImagePreviewActivity on the user's own selected photos, starting at the tapped index, with
 * request code 300. UploadPhotoActivity then reads back "NewImageList" and drops each unchecked
 * item.
 */
package com.rennonia.presentation.view.detail.photo;

import android.content.Intent;

import com.rennonia.presentation.model.localevent.ClickBean;
import com.rennonia.presentation.view.detail.photo.activity.ImagePreviewActivity;
import com.rennonia.presentation.view.detail.photo.adapter.PhotoListAdapter;
import com.rennonia.presentation.view.detail.photo.model.ImageItem;

import java.util.ArrayList;

class PreviewItemClickListener implements PhotoListAdapter.ItemClickListener{

    final UploadPhotoActivity activity;

    PreviewItemClickListener(UploadPhotoActivity activity){
        this.activity=activity;
    }

    @Override
    public void onItemClick(int pos) {
        if(ClickBean.getInstance().canClick()){
            ClickBean.getInstance().setCanClick(false);
            Intent intent = new Intent(activity, ImagePreviewActivity.class);
            // Each selected File is wrapped in an ImageItem marked checked, so the preview starts
            // with all photos kept. For example, three files give three checked items, and
            // unchecking the second there removes that file on return.
            ArrayList<ImageItem> preFiles = new ArrayList<>();
            for (int i = 0; i < activity.selectedFiles.size(); i++) {
                ImageItem imageItem = new ImageItem();
                imageItem.setChecked(true);
                imageItem.setFile(activity.selectedFiles.get(i));
                preFiles.add(imageItem);
            }
            intent.putExtra("file_list", preFiles);
            intent.putExtra("pos", pos);
            activity.startActivityForResult(intent, 300);
        }
    }
}

/*
 * Opens ImagePreviewActivity for DoAuthSourceActivity's chosen photos when one is tapped, behind
 * the shared ClickBean latch, which it closes. The whole selection is copied into checked
 * ImageItem objects and sent as "file_list", with the tapped index sent as "pos". The preview
 * reports back under request code 300.
 */
package com.rennonia.presentation.view.home.fragment.uc;

import android.content.Intent;

import com.rennonia.presentation.model.localevent.ClickBean;
import com.rennonia.presentation.view.detail.photo.activity.ImagePreviewActivity;
import com.rennonia.presentation.view.detail.photo.adapter.PhotoListAdapter;
import com.rennonia.presentation.view.detail.photo.model.ImageItem;

import java.io.File;
import java.util.ArrayList;

//相片点击监听
class PhotoClickListener implements PhotoListAdapter.ItemClickListener {

    final DoAuthSourceActivity activity;

    PhotoClickListener(DoAuthSourceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position) {
        if (ClickBean.getInstance().canClick()) {
            ClickBean.getInstance().setCanClick(false);
            Intent intent = new Intent(activity, ImagePreviewActivity.class);
            ArrayList<ImageItem> files = new ArrayList<>();
            // Every entry of selectedFiles must be a File or the cast throws. For example, with
            // two photos chosen and the second tapped, the preview receives a two-item list and
            // pos 1.
            for (int i = 0; i < activity.selectedFiles.size(); i++) {
                ImageItem item = new ImageItem();
                item.setChecked(true);
                item.setFile((File) activity.selectedFiles.get(i));
                files.add(item);
            }
            intent.putExtra("file_list", files);
            intent.putExtra("pos", position);
            activity.startActivityForResult(intent, 300);
        }
    }
}

/*
 * Handles a tap on an album grid cell. It flips the tapped ImageItem between checked and
 * unchecked, redraws its cell, then tells the adapter's selectListener.
 */
package com.rennonia.presentation.view.detail.photo.adapter;

import android.view.View;
import android.widget.Toast;

import com.rennonia.presentation.view.detail.photo.activity.AlbumActivity;
import com.rennonia.presentation.view.detail.photo.model.ImageItem;

class GridItemClickListener implements View.OnClickListener {
    final AlbumGridAdapter adapter;

    GridItemClickListener(AlbumGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (adapter.selectListener != null) {
            ImageItem imageItem = (ImageItem) v.getTag();
            // Only checking is limited; unchecking is always allowed. The adapter's activity must
            // be an AlbumActivity for this cast.
            if (!imageItem.isChecked() && !((AlbumActivity) adapter.activity).canSelectMore()) {
                Toast.makeText(adapter.activity, "选择上限", Toast.LENGTH_SHORT).show();
                return;
            }
            imageItem.setChecked(!imageItem.isChecked());
            adapter.refreshItemCheck(adapter.gridView, imageItem);
            adapter.selectListener.onImageClick(imageItem);
        }
    }
}

/*
 * Callback for a tap on one image item.
 */
package com.rennonia.presentation.view.detail.photo.view;

import com.rennonia.presentation.view.detail.photo.model.ImageItem;

public interface ImageClickListener
{
    public void onImageClick(ImageItem item);
}

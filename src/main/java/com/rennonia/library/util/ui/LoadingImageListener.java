package com.rennonia.library.util.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * 图片加载占位
 * Shows the placeholder drawable while an image loads, and keeps it when there is no image or the
 * load fails.
 */
public class LoadingImageListener extends SimpleImageLoadingListener {

    private final int placeholderRes;

    public LoadingImageListener(int placeholderRes) {
        this.placeholderRes = placeholderRes;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        showPlaceholder(view);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        showPlaceholder(view);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // An empty uri completes with no bitmap.
        if (loadedImage == null) {
            showPlaceholder(view);
        }
    }

    private void showPlaceholder(View view) {
        if (view instanceof ImageView) {
            ((ImageView) view).setImageResource(placeholderRes);
        }
    }
}

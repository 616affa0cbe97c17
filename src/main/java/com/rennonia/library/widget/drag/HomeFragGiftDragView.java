/*
 * Extends SuperDragView with one inflated layout holding an image, and setUri fills that image by
 * passing a URL to Universal Image Loader's singleton.
 */
package com.rennonia.library.widget.drag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.rennonia.R;

public class HomeFragGiftDragView extends SuperDragView {

    private ImageView imageView;

    public HomeFragGiftDragView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Inflated with attachToRoot false, so the explicit addView below attaches the content
        // exactly once.
        View v = LayoutInflater.from(context).inflate(R.layout.drag_content2, this, false);
        imageView = (ImageView) v.findViewById(R.id.tvStatus);
        addView(v);
    }

    public void setUri(String url) {
        ImageLoader.getInstance().displayImage(url, imageView);
    }
}

/*
 * Loads an image into an ImageView from a URL or a local File, with optional loading and failure
 * drawables.
 */
package com.rennonia.presentation.view.detail.photo.imageloader;

import android.widget.ImageView;

import java.io.File;

public interface ImageDisplayer {
    /**
     * 加载图片
     *
     * @param imageView 加载图片的imageview
     * @param url       图片的url地址，不能为空
     * @param options   显示配置，为空时使用默认图
     */
    void displayImage(ImageView imageView, String url, DisplayOptions options);

    /**
     * Same as the URL variant but reads a local file; implementations decide how a null file is
     * shown.
     */
    void displayImage(ImageView imageView, File file, DisplayOptions options);

    /**
     * Both resource ids default to 0; when an instance is passed, its values replace the
     * implementation's defaults even if left at 0.
     */
    class DisplayOptions {
        public int loadingRes;
        public int failRes;
    }
}

/*
 * Implements ImageDisplayer on top of the Universal Image Loader singleton. Both display methods
 * choose drawables the same way: the default loading drawable is used for loading, empty and
 * failed states unless options are given, in which case both ids come from options. The File
 * variant caches in memory only and turns the file into a file-scheme URI, while the URL variant
 * also caches on disk and loads only strings starting with "http". initImageLoader configures and
 * initialises the loader singleton, and must run before either display method is called.
 */
package com.rennonia.presentation.view.detail.photo.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.rennonia.R;

import java.io.File;

public class UniversalImageDisplayer implements ImageDisplayer {

    private static final String HTTP_PREFIX = "http";
    private static final String HTTPS_PREFIX = "https";

    /**
     * Package-private, so outside this package instances come from ImageLoaderProvider.
     */
    UniversalImageDisplayer() {
    }


    @Override
    public void displayImage(ImageView imageView, File file, DisplayOptions options) {
        int loadingRes = R.drawable.app_loading_long;
        int failRes = R.drawable.app_loading_long;
        // A non-null options replaces both ids together, so a field left at its default 0 is
        // passed on as 0.
        if (options != null) {
            loadingRes = options.loadingRes;
            failRes = options.failRes;
        }
        DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(loadingRes)
                .showImageForEmptyUri(failRes)
                .showImageOnFail(failRes)
                .cacheInMemory(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        // A null file becomes an empty URI, which the loader treats as an empty URI and so shows
        // failRes.
        String uri = file == null ? "" : ImageDownloader.Scheme.FILE.wrap(file.getAbsolutePath());
        ImageLoader.getInstance().displayImage(uri, imageView, displayOptions);
    }

    @Override
    public void displayImage(ImageView imageView, String url, DisplayOptions options) {
        int loadingRes = R.drawable.app_loading_long;
        int failRes = R.drawable.app_loading_long;
        if (options != null) {
            loadingRes = options.loadingRes;
            failRes = options.failRes;
        }
        DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(loadingRes)
                .showImageForEmptyUri(failRes)
                .showImageOnFail(failRes)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        // "https" also starts with "http", so both branches do the same thing; a URL starting with
        // neither, such as a local path, leaves the ImageView as it was, and a null URL throws
        // NullPointerException here.
        if (url.startsWith(HTTPS_PREFIX)) {
            ImageLoader.getInstance().displayImage(url, imageView, displayOptions);
        } else if (url.startsWith(HTTP_PREFIX)) {
            ImageLoader.getInstance().displayImage(url, imageView, displayOptions);
        }
    }



/***************************************** Static methods *****************************************/

    /**
     * 初始化ImageLoader
     */
    public static void initImageLoader(Context context) {
        // Must run once before any displayImage call, since both display methods use the shared
        // loader that this initialises.
        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(context);
        // NORM_PRIORITY is 5, so loader threads run at priority 3, below normal UI work.
        config.threadPriority(Thread.NORM_PRIORITY - 2);
        config.denyCacheImageMultipleSizesInMemory();
        config.diskCacheFileNameGenerator(new Md5FileNameGenerator());
        // 50 * 1024 * 1024 = 52,428,800 bytes of disk cache.
        config.diskCacheSize(50 * 1024 * 1024); // 50 Mb
        // LIFO makes the most recently requested images load first, which suits fast scrolling
        // lists.
        config.tasksProcessingOrder(QueueProcessingType.LIFO);
        config.writeDebugLogs();

        // Initialize ImageLoader with configuration.
        ImageLoader.getInstance().init(config.build());
    }
}

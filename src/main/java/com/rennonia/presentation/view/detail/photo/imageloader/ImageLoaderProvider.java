/*
 * Hands out one shared ImageDisplayer, created lazily as a UniversalImageDisplayer on first
 * request.
 */
package com.rennonia.presentation.view.detail.photo.imageloader;

public class ImageLoaderProvider {
    /**
     * Volatile so a thread outside the lock sees the fully built instance once another thread has
     * assigned it.
     */
    private volatile static ImageDisplayer instance = null;

    private ImageLoaderProvider() {
    }

    public static ImageDisplayer getInstance() {
        // Double-checked locking: the outer check skips the lock once the instance exists, and the
        // inner check stops two threads that both saw null from each creating one.
        if (instance == null) {
            synchronized (ImageLoaderProvider.class) {
                if (instance == null) {
                    instance = new UniversalImageDisplayer();
                }
            }

        }
        return instance;
    }
}

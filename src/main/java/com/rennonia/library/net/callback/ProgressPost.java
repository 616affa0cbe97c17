/*
 * Carries one progress fraction to the main thread, where it calls the callback's inProgress.
 */
package com.rennonia.library.net.callback;

class ProgressPost implements Runnable {
    final NetCallback callback;
    final float progress;

    ProgressPost(NetCallback callback, float progress) {
        this.callback = callback;
        this.progress = progress;
    }

    @Override
    public void run() {
        callback.inProgress(progress);
    }
}

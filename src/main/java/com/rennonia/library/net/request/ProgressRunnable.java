package com.rennonia.library.net.request;

class ProgressRunnable implements Runnable {
    final UiProgressListener adapter;
    final long bytesWritten;
    final long contentLength;

    ProgressRunnable(UiProgressListener adapter, long bytesWritten, long contentLength) {
        this.adapter = adapter;
        this.bytesWritten = bytesWritten;
        this.contentLength = contentLength;
    }

    @Override
    public void run() {
        // 1.0f forces float division: 512 of 2048 bytes gives 0.25, where long division would give
        // 0.
        adapter.callback.inProgress(1.0f * bytesWritten / contentLength);
    }
}

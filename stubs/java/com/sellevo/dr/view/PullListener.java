// Stand-in for the dianru SDK's image-load listener (com.sellevo.dr.view), which is not served:
// told when an image asked of a DataLoader has arrived or failed.
package com.sellevo.dr.view;

public interface PullListener {
    void onImageLoaded(String url, Object data);

    void onImageFailed(Throwable error);
}

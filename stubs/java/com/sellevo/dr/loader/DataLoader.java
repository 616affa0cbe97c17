// Stand-in for the dianru SDK's data loader (com.sellevo.dr.loader), which is not served: the
// source a list asks for its header image. The image is handed to a PullListener.
package com.sellevo.dr.loader;

import com.sellevo.dr.view.PullListener;

public interface DataLoader {
    ImageLoader getImageLoader();

    interface ImageLoader {
        void load(String url, PullListener listener);
    }
}

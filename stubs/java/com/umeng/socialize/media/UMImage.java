// Stand-in for the Umeng share SDK's image bean (com.umeng.socialize.media): an image to share,
// given as a local file path.
package com.umeng.socialize.media;

import android.content.Context;

import java.io.File;

public class UMImage {
    private final File file;

    public UMImage(Context context, String imagePath) {
        this.file = imagePath == null ? null : new File(imagePath);
    }

    /** The image file, or null when no path was given. */
    public File asFile() {
        return file;
    }
}

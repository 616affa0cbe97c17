/*
 * Orders File objects newest first by lastModified; equal times compare as 0, and Collections.sort
 * is stable, so those keep their existing order.
 */
package com.rennonia.presentation.view.detail.photo.loader;

import java.io.File;
import java.util.Comparator;

class FileTimeComparator implements Comparator
{
    final CursorAlbumLoader loader;

    FileTimeComparator(CursorAlbumLoader loader)
    {
        this.loader = loader;
    }

    @Override
    public int compare(Object left, Object right)
    {
        return compareByModified((File) left, (File) right);
    }

    public int compareByModified(File left, File right)
    {
        int rtn = 0;
        // Example: left modified at 200 and right at 100 gives -1, so left sorts first.
        if(left.lastModified() > right.lastModified())
        {
            rtn = -1;
        }
        else if(left.lastModified() < right.lastModified())
        {
            rtn = 1;
        }
        return rtn;
    }
}

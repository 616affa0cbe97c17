/*
 * Resolves app folders on external storage. getAlbumDir returns the album folder under the storage
 * root and creates it if needed; getCrashDir nests a crash folder inside it. Each returns null
 * when storage is not mounted or the folder cannot be created.
 */
package com.rennonia.presentation.view.detail.photo.storage;

import android.os.Environment;

import java.io.File;

public class StorageDirs
{
    private final static String albumDirName = "album";
    private final static String crashDirName = "crash";
    private StorageDirs()
    {
    }

    public static File getAlbumDir()
    {
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED); //判断sd卡是否存在
        File rtn = null;
        if(sdCardExist)
        {
            rtn = new File(Environment.getExternalStorageDirectory(), albumDirName);
            // ensureDir returns null if the folder still does not exist, so callers must check for
            // null.
            rtn = ensureDir(rtn);
        }
        return rtn;
    }

    public static File getCrashDir()
    {
        File rtn = getAlbumDir();
        if(rtn != null)
        {
            rtn = new File(rtn, crashDirName);
            rtn = ensureDir(rtn);
        }
        return rtn;
    }
    private static File ensureDir(File dirFile)
    {
        File rtn = null;
        if(dirFile == null)
        {
            return rtn;
        }
        else
        {
            if(!dirFile.exists())
            {
                // The mkdirs result is not used; the exists check below decides the outcome.
                dirFile.mkdirs();
            }
            if(dirFile.exists())
            {
                rtn = dirFile;
            }
        }

        return rtn;
    }
}

/*
 * Runs the MediaStore image query for CursorAlbumLoader and turns the cursor into AlbumData.
 * onCreateLoader builds a CursorLoader over external images. When the LoaderManager reports the
 * cursor, handleCursor groups file paths by parent directory and sorts directories and each
 * directory's files newest first through the owner. It then sends the result through the owner's
 * handler. An empty cursor is reported straight to the callback as null.
 */
package com.rennonia.presentation.view.detail.photo.loader;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore.Images.Media;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.util.Log;

import com.rennonia.presentation.view.detail.photo.presenter.model.AlbumData;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

class MediaLoaderCallbacks implements LoaderManager.LoaderCallbacks
{

    final CursorAlbumLoader owner;
    final Context context;
    final AlbumLoader.AlbumLoadCallback callback;
    MediaLoaderCallbacks(CursorAlbumLoader owner, Context context, AlbumLoader.AlbumLoadCallback callback)
    {
        this.owner = owner;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onLoadFinished(Loader loader, Object data)
    {
        // The raw LoaderCallbacks interface passes an Object, so the cursor is cast here.
        handleCursor(loader, (Cursor) data);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle bundle)
    {
        Log.e(CursorAlbumLoader.TAG, "-----onCreateLoader-----");
        // Sorting by bucket name only sets the scan order; directories and files are re-sorted by
        // modification time afterwards.
        String sortOrder = Media.BUCKET_DISPLAY_NAME;
        CursorLoader cursorLoader = new CursorLoader(context, Media.EXTERNAL_CONTENT_URI,
                CursorAlbumLoader.PROJECTION, null, null, sortOrder);
        return cursorLoader;
    }

    public void handleCursor(Loader<Cursor> loader, Cursor cursor)
    {
        Log.e(CursorAlbumLoader.TAG, "-----onLoadFinished-----");
        int count = cursor.getCount();
        // An empty result skips the handler and calls the callback at once with null, because
        // ResultHandler would drop null data.
        if (count == 0)
        {
            if (callback != null)
            {
                callback.onAlbumsLoaded(null);
            }
        }
        else
        {
            int cursorIndex = cursor.getColumnIndex(Media.DATA);
            String filePath = null;
            File dir = null;
            List<File> dirs = new ArrayList<File>();
            List<File> files = null;
            Map<String, ArrayList<File>> allDirs = new HashMap<String, ArrayList<File>>();
            while (cursor.moveToNext())
            {
                filePath = cursor.getString(cursorIndex);
                // Rows with a null or empty path are skipped.
                if (!"".equals(filePath) && filePath != null)
                {
                    File file = new File(filePath);
                    dir = file.getParentFile();

                    // Keeps each parent directory once, in first-seen order; File.equals compares
                    // paths.
                    if (!dirs.contains(dir))
                    {
                        dirs.add(dir);
                    }

                    // Example: /a/x.jpg, /b/y.jpg, /a/z.jpg give dirs [/a, /b] and map {/a: [x,
                    // z], /b: [y]} before sorting.
                    String path = dir.getAbsolutePath();
                    files = allDirs.get(path);
                    if (files == null)
                    {
                        files = new ArrayList<File>();
                        allDirs.put(path, (ArrayList<File>) files);
                    }
                    files.add(file);
                }
            }

            // Sorts the directory list, then each directory's file list in place, so the lists
            // stored in AlbumData are already ordered.
            owner.sortByModified(dirs);
            for (Iterator<String> it = allDirs.keySet().iterator(); it.hasNext();)
            {
                String path = (String) it.next();
                files = allDirs.get(path);
                owner.sortByModified(files);
            }

            AlbumData data = new AlbumData();
            data.setFiles(dirs);
            data.setFilesByDir(allDirs);
            // obtainMessage takes a pooled message already targeted at the owner's handler.
            Message msg = owner.handler.obtainMessage();
            msg.obj = data;
            owner.handler.sendMessage(msg);
        }
    }

    @Override
    public void onLoaderReset(Loader loader)
    {
        Log.e(CursorAlbumLoader.TAG, "-----onLoaderReset-----");
    }

}

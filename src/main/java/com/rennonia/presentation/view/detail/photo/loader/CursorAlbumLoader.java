/*
 * Scans MediaStore images into albums. loadAlbums gives a MediaLoaderCallbacks to the
 * LoaderManager, which groups cursor rows by parent directory and posts the AlbumData to
 * ResultHandler. The handler then forwards the data to the stored callback. buildViewModel turns
 * that data into a list of AlbumFolder entries: first a combined folder holding every image, then
 * one folder per directory in the data's order. sortByModified is the sort that the cursor
 * callbacks use for both directories and files.
 */
package com.rennonia.presentation.view.detail.photo.loader;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore.Images.Media;
import android.support.v4.app.LoaderManager;

import com.rennonia.presentation.view.detail.photo.model.AlbumFolder;
import com.rennonia.presentation.view.detail.photo.model.ImageItem;
import com.rennonia.presentation.view.detail.photo.presenter.model.AlbumData;
import com.rennonia.presentation.view.detail.photo.view.model.AlbumViewModel;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CursorAlbumLoader implements AlbumLoader
{

    static final String TAG = CursorAlbumLoader.class.getSimpleName();

    /**
     * Columns requested from MediaStore; the cursor callbacks read only the DATA column, which
     * holds the file path.
     */
    static final String[] PROJECTION = { Media.DATA, Media.DISPLAY_NAME, Media.TITLE};

    /**
     * Last callback passed to loadAlbums; ResultHandler reads it when a message arrives, so a
     * later loadAlbums call redirects pending results.
     */
    private AlbumLoadCallback callback;

    private static final int LOADER_ID = 1000;

    /**
     * A no-argument Handler binds to the Looper of the thread that constructs this loader, so
     * results are delivered on that thread.
     */
    ResultHandler handler = new ResultHandler(this);

    static class ResultHandler extends Handler
    {
        /**
         * Weak reference so queued messages do not keep the loader alive; if it has been
         * collected, the message is dropped.
         */
        private WeakReference<CursorAlbumLoader> loaderRef;
        public ResultHandler(CursorAlbumLoader loader)
        {
            loaderRef = new WeakReference<CursorAlbumLoader>(loader);
        }

        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            CursorAlbumLoader loader = loaderRef.get();
            AlbumData data = (AlbumData) msg.obj;
            // Null data is never forwarded from here; the empty-cursor case reaches the callback
            // directly from MediaLoaderCallbacks instead.
            if(loader != null && loader.callback != null && data != null)
            {
                loader.callback.onAlbumsLoaded(data);
            }
        }
    }

    @Override
    public void loadAlbums(Context context, LoaderManager manager, AlbumLoadCallback callback)
    {
        this.callback = callback;
        MediaLoaderCallbacks mediaLoader = new MediaLoaderCallbacks(this, context, callback);
        manager.initLoader(LOADER_ID, null, mediaLoader);
    }

    @Override
    public AlbumViewModel buildViewModel(Context context,AlbumData data)
    {
        AlbumViewModel rtn = null;
        if(data != null)
        {
            List<File> dirs = data.getFiles();
            Map<String, ArrayList<File>> dirMap = data.getFilesByDir();
            // Returns null when data is null, has no directories or has no map, and callers pass
            // that null on to the view.
            if(dirs != null && dirs.size() > 0 && dirMap != null)
            {
                AlbumFolder all = null;
                List<AlbumFolder> albums = new ArrayList<AlbumFolder>();
                all = createAllItem(context, dirMap);
                if(all != null)
                {
                    albums.add(all);
                }

                int dirCount = dirs.size();
                AlbumFolder item = null;
                File dir = null;
                File coverFile = null;
                List<File> files = null;
                List<ImageItem> images = null;
                for(int i = 0; i < dirCount; i++)
                {
                    dir = dirs.get(i);
                    item = new AlbumFolder();
                    item.setName(dir.getName());
                    files = dirMap.get(dir.getAbsolutePath());
                    // Each directory in the list was recorded together with at least one file, so
                    // index 0 exists; files are sorted newest first, so the cover is the newest
                    // image.
                    coverFile = (File) files.get(0);
                    item.setCover(coverFile);
                    images = ImageItem.createItems(files);
                    item.setImages(images);
                    // Example: directory A with 2 images and B with 1 gives albums [combined(3),
                    // A(2), B(1)], with the combined images grouped A then B.
                    all.getImages().addAll(images);
                    albums.add(item);
                }

                rtn = new AlbumViewModel();
                rtn.setAlbums(albums);
            }
        }
        return rtn;
    }

    private AlbumFolder createAllItem(Context context, Map<String, ArrayList<File>> dirMap)
    {
        AlbumFolder all = null;
        if(dirMap != null)
        {
            all = new AlbumFolder();
            // Returns null only when dirMap is null; otherwise the folder starts with an empty
            // image list that buildViewModel fills.
            all.setName("全部图片");
            all.setImages(new ArrayList<ImageItem>());
            boolean cover = true;
            List<File> images = null;
            for(Iterator<String> it = dirMap.keySet().iterator(); it.hasNext();)
            {
                String path = (String) it.next();
                images = dirMap.get(path);
                // The cover comes from the first list the map's key iteration yields, which for a
                // HashMap follows no sort order.
                if(cover)
                {
                    File file = (File) images.get(0);
                    all.setCover(file);
                    cover = false;
                }
            }
        }
        return all;
    }

    final void sortByModified(List<File> modifiedDirs)
    {
        // Sorts in place, newest lastModified first.
        Collections.sort(modifiedDirs, new FileTimeComparator(this));
    }
}

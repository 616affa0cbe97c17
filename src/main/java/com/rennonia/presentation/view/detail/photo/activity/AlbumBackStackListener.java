/*
 * Restores the album screen title whenever the fragment back stack becomes empty. It takes the
 * first folder held by the activity and passes that folder's name and image count to updateTitle.
 */
package com.rennonia.presentation.view.detail.photo.activity;

import android.support.v4.app.FragmentManager;

import com.rennonia.presentation.view.detail.photo.model.AlbumFolder;

class AlbumBackStackListener implements FragmentManager.OnBackStackChangedListener {
    final AlbumActivity activity;
    final FragmentManager manager;

    AlbumBackStackListener(AlbumActivity activity, FragmentManager manager) {
        this.activity = activity;
        this.manager = manager;
    }

    @Override
    public void onBackStackChanged() {
        // Only the empty-stack case is handled. activity.folders must then hold at least one
        // folder, because get(0) on an empty list throws.
        if (manager.getBackStackEntryCount() == 0) {
            AlbumFolder albumFolder = activity.folders.get(0);
            String albumTitle = albumFolder.getName();
            int imageCount = albumFolder.getImages().size();
            activity.updateTitle(albumTitle, imageCount);
        }
    }
}

/*
 * Receives built album view models, or single album folders with a flag marking the first one.
 */
package com.rennonia.presentation.view.detail.photo.view;

import com.rennonia.presentation.view.detail.photo.model.AlbumFolder;
import com.rennonia.presentation.view.detail.photo.view.model.AlbumViewModel;

public interface AlbumView {
    public void showAlbums(AlbumViewModel viewModel);

    public void showAlbumItem(AlbumFolder item, boolean first);
}

/*
 * Holds the ordered AlbumFolder list the view shows; CursorAlbumLoader puts the combined folder
 * first.
 */
package com.rennonia.presentation.view.detail.photo.view.model;

import com.rennonia.presentation.view.detail.photo.model.AlbumFolder;

import java.util.List;

public class AlbumViewModel
{
    private List<AlbumFolder> albums;

    public List<AlbumFolder> getAlbums()
    {
        return albums;
    }

    public void setAlbums(List<AlbumFolder> albums)
    {
        this.albums = albums;
    }
}

/*
 * Defines the album-loading contract: loadAlbums starts a media scan through the given
 * LoaderManager and reports AlbumData to the callback, and buildViewModel turns that data into a
 * view model.
 */
package com.rennonia.presentation.view.detail.photo.loader;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.rennonia.presentation.view.detail.photo.presenter.model.AlbumData;
import com.rennonia.presentation.view.detail.photo.view.model.AlbumViewModel;

public interface AlbumLoader 
{
	public interface AlbumLoadCallback
	{
		public void onAlbumsLoaded(AlbumData data);
	}
	public void loadAlbums(Context context, LoaderManager manager, AlbumLoadCallback callback);
	public AlbumViewModel buildViewModel(Context context,AlbumData data);
}

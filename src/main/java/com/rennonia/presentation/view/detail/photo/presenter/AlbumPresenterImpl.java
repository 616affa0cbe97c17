/*
 * Wires a view to a CursorAlbumLoader created in the constructor. Each loadAlbums call makes a new
 * AlbumLoadListener bound to this presenter and the given context, and passes it to the loader,
 * which keeps the latest listener.
 */
package com.rennonia.presentation.view.detail.photo.presenter;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.rennonia.presentation.view.detail.photo.loader.AlbumLoader;
import com.rennonia.presentation.view.detail.photo.loader.CursorAlbumLoader;
import com.rennonia.presentation.view.detail.photo.view.AlbumView;

public class AlbumPresenterImpl implements AlbumPresenter
{
	AlbumView view;
	AlbumLoader loader;

	public AlbumPresenterImpl(AlbumView view)
	{
		loader = new CursorAlbumLoader();
		this.view = view;
	}

	@Override
	public void loadAlbums(Context context, LoaderManager manager)
	{
		AlbumLoadListener listener = new AlbumLoadListener(this, context);
		loader.loadAlbums(context, manager, listener);
	}
}

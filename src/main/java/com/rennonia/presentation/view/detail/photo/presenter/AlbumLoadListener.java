/*
 * Bridges loader results to the view: when albums arrive and the presenter still has a view, it
 * asks the presenter's loader for a view model and shows it, passing a null model through
 * unchanged.
 */
package com.rennonia.presentation.view.detail.photo.presenter;

import android.content.Context;

import com.rennonia.presentation.view.detail.photo.loader.AlbumLoader;
import com.rennonia.presentation.view.detail.photo.presenter.model.AlbumData;
import com.rennonia.presentation.view.detail.photo.view.model.AlbumViewModel;

class AlbumLoadListener implements AlbumLoader.AlbumLoadCallback
{
	final AlbumPresenterImpl presenter;
	final Context context;
	AlbumLoadListener(AlbumPresenterImpl presenter,Context context)
	{
		this.presenter		= presenter;
		this.context		= context;
	}
	
	@Override
	public void onAlbumsLoaded(AlbumData data)
	{
		if(presenter.view != null)
		{
			AlbumViewModel model = presenter.loader.buildViewModel(context, data);
			presenter.view.showAlbums(model);
		}
	}
}

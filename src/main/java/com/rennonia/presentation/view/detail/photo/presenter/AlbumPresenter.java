/*
 * Starts album loading for a context using the caller's LoaderManager.
 */
package com.rennonia.presentation.view.detail.photo.presenter;

import android.content.Context;
import android.support.v4.app.LoaderManager;

public interface AlbumPresenter
{
	public void loadAlbums(Context context, LoaderManager manager);
}

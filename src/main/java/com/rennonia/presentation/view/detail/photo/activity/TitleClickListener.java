/*
 * A title tap opens the folder list, or, if the list is already showing, clears showingFolders and
 * presses back to pop it.
 */
package com.rennonia.presentation.view.detail.photo.activity;

import android.view.View;

class TitleClickListener implements View.OnClickListener {

	final AlbumActivity album;

	TitleClickListener(AlbumActivity album) {
		this.album = album;
	}

	@Override
	public void onClick(View v) {
		if (!album.showingFolders) {
			album.showFolderList();
		} else {
			album.showingFolders = false;
			album.onBackPressed();
		}
	}
}

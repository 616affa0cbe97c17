/*
 * Opens the photo album for DoAuthSourceActivity when the add tile is tapped, handing over the
 * current selection and the value 2 under "max". The shared ClickBean latch is closed before
 * launching, so repeat taps are ignored until other code reopens it.
 */
package com.rennonia.presentation.view.home.fragment.uc;

import android.content.Intent;
import android.os.Bundle;

import com.rennonia.presentation.model.localevent.ClickBean;
import com.rennonia.presentation.view.detail.photo.activity.AlbumActivity;
import com.rennonia.presentation.view.detail.photo.adapter.PhotoListAdapter;

//相册点击监听
class AlbumClickListener implements PhotoListAdapter.AddClickListener {
    final DoAuthSourceActivity activity;

    AlbumClickListener(DoAuthSourceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAddClick() {
        if (ClickBean.getInstance().canClick()) {
            ClickBean.getInstance().setCanClick(false);
            Intent intent = new Intent(activity, AlbumActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("max", 2);
            bundle.putSerializable("chooseFiles", activity.selectedFiles);
            intent.putExtras(bundle);
            // DoAuthSourceActivity gets the album's answer back under request code 1.
            activity.startActivityForResult(intent, 1);
        }
    }
}

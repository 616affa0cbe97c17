/*
 * Shows the photos of one album in a grid and keeps their checked marks in step with a broadcast.
 * The photo list arrives through the fragment arguments as a Serializable and is read in onCreate,
 * where a receiver for the "com.hb100.refreshphoto" action is also registered on the activity;
 * onDestroy unregisters it, so the two calls stay paired across the fragment's life. onCreateView
 * builds an AlbumGridAdapter over the same list with the ImageClickListener taken from the host in
 * onAttach. When the broadcast carries a list of files, each photo is marked checked exactly when
 * its file is in that list and the grid is redrawn.
 */
package com.rennonia.presentation.view.detail.photo.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.rennonia.R;
import com.rennonia.presentation.view.detail.photo.adapter.AlbumGridAdapter;
import com.rennonia.presentation.view.detail.photo.fragment.base.BasePhotoFragment;
import com.rennonia.presentation.view.detail.photo.imageloader.ImageDisplayer;
import com.rennonia.presentation.view.detail.photo.imageloader.ImageLoaderProvider;
import com.rennonia.presentation.view.detail.photo.model.ImageItem;
import com.rennonia.presentation.view.detail.photo.view.ImageClickListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PhotoAlbumDetailFragment extends BasePhotoFragment {
    public static final int LIMIT = 1000;
    private static final String ARG_PARAM1 = "param1";
    private List<ImageItem> photos;
    private GridView gridView;
    private ImageClickListener listener;
    private BaseAdapter gridAdapter;

    /**
     * Created and registered in onCreate and unregistered in onDestroy; registering it anywhere
     * else would break that pairing and unregisterReceiver would fail for an unregistered
     * receiver.
     */
    private ImageRefreshReceiver refreshReceiver;
    public static PhotoAlbumDetailFragment newInstance(List<ImageItem> photos) {
        PhotoAlbumDetailFragment fragment = new PhotoAlbumDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM1, (Serializable) photos);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The same list instance is shared with the grid adapter and the receiver, so changing
            // a photo's checked flag here is seen by the grid after notifyDataSetChanged.
            photos = (List<ImageItem>) getArguments().getSerializable(ARG_PARAM1);
        }
        refreshReceiver = new ImageRefreshReceiver();
        IntentFilter filter = new IntentFilter("com.hb100.refreshphoto");
        // Registered against the activity, so broadcasts arrive even while the fragment's view is
        // not created; the receiver then touches photos and gridAdapter, which must already be
        // set.
        getActivity().registerReceiver(refreshReceiver, filter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_album_detail, container, false);
        gridView = (GridView) view.findViewById(R.id.gv_album);
        ImageDisplayer imageDisplayer = ImageLoaderProvider.getInstance();
        // The listener is passed by value here; onAttach runs before onCreateView, so it is
        // already set if the host implements ImageClickListener, but clearing it in onDetach does
        // not clear the adapter's copy.
        gridAdapter = new AlbumGridAdapter(photos, imageDisplayer, listener, gridView, getActivity());
        gridView.setAdapter(gridAdapter);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ImageClickListener) {
            listener = (ImageClickListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    /**
     * Copies checked flags pairwise by index from selectedPhotos onto photos and reports each
     * updated photo to the listener, then redraws the grid; photos must have at least as many
     * items as selectedPhotos, otherwise get throws IndexOutOfBoundsException. For example two
     * selected items update photos 0 and 1 only.
     */
    private void syncPhotos(List<ImageItem> selectedPhotos) {
        int count = selectedPhotos.size();
        for (int i = 0; i < count; i++) {
            ImageItem selectedItem = selectedPhotos.get(i);
            ImageItem photo = photos.get(i);
            photo.setChecked(selectedItem.isChecked());
            if (listener != null) {
                listener.onImageClick(photo);
            }
        }
        gridAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(refreshReceiver);
    }

    private class ImageRefreshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Compares against the same action string used in the IntentFilter, so other actions
            // delivered here are ignored.
            if (intent.getAction().equals("com.hb100.refreshphoto")) {
                ArrayList<String> list = (ArrayList<String>) intent
                        .getSerializableExtra("list");
                // A broadcast without a "list" extra leaves every checked flag as it was.
                if (list == null) {
                    return;
                }
                // Each photo is set from scratch, so a photo missing from the list is unchecked:
                // with list [a] and photos for files a and b, a becomes checked and b unchecked.
                for (ImageItem photo : photos) {
                    if (list.contains(photo.getFile())) {
                        photo.setChecked(true);
                    } else {
                        photo.setChecked(false);
                    }

                }
                gridAdapter.notifyDataSetChanged();
            }
        }

    }
}

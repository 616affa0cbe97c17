/*
 * Lists album folders and tells the host activity which one was tapped. The folder list travels
 * through the fragment arguments as a Serializable, is read back in onCreate and handed to an
 * AlbumDirectoryAdapter in onCreateView together with the shared ImageDisplayer. The host is taken
 * as the AlbumView listener in onAttach only if it implements that interface, and is dropped in
 * onDetach. A tap on a row looks up the folder at the same index and asks the listener to show it,
 * passing true.
 */
package com.rennonia.presentation.view.detail.photo.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.rennonia.R;
import com.rennonia.presentation.view.detail.photo.adapter.AlbumDirectoryAdapter;
import com.rennonia.presentation.view.detail.photo.fragment.base.BasePhotoFragment;
import com.rennonia.presentation.view.detail.photo.imageloader.ImageDisplayer;
import com.rennonia.presentation.view.detail.photo.imageloader.ImageLoaderProvider;
import com.rennonia.presentation.view.detail.photo.model.AlbumFolder;
import com.rennonia.presentation.view.detail.photo.view.AlbumView;

import java.io.Serializable;
import java.util.List;

public class AlbumDirectoryFragment extends BasePhotoFragment implements AdapterView.OnItemClickListener {

    private static final String ARG_PARAM1 = "param1";
    private ListView listView;
    private List<AlbumFolder> albums;
    private AlbumView listener;


    /**
     * The list is cast to Serializable, so the runtime list type must implement it (ArrayList
     * does) or the cast throws.
     */
    public static AlbumDirectoryFragment newInstance(List<AlbumFolder> albums) {
        AlbumDirectoryFragment fragment = new AlbumDirectoryFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM1, (Serializable) albums);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // With no arguments albums stays null, and the adapter and item clicks then receive
            // null.
            albums = (List<AlbumFolder>) getArguments().getSerializable(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_album_directory, container, false);
        listView = (ListView) view.findViewById(R.id.list_album);
        ImageDisplayer imageDisplayer = ImageLoaderProvider.getInstance();
        // The adapter uses the same list instance as this fragment, so the row position in
        // onItemClick indexes albums directly.
        AlbumDirectoryAdapter adapter = new AlbumDirectoryAdapter(albums, imageDisplayer);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement AlbumView leaves listener null, and taps then do nothing.
        if (context instanceof AlbumView) {
            listener = (AlbumView) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment holds no reference to a detached activity and late clicks are
        // ignored.
        listener = null;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Guards against clicks from any list other than this fragment's own.
        if (parent == listView) {
            if (listener != null) {
                AlbumFolder albumFolder = albums.get(position);
                listener.showAlbumItem(albumFolder, true);
            }

        }
    }

}

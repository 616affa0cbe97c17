/*
 * Feeds a ListView of album folders, where each row shows the folder's cover file, its name and
 * the number of images it holds. Rows use the view-holder pattern: a recycled convertView keeps
 * its looked-up child views in its tag, and only their content is rebound. Cover loading is handed
 * to the supplied ImageDisplayer, with one placeholder used both while loading and on failure.
 */
package com.rennonia.presentation.view.detail.photo.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennonia.R;
import com.rennonia.presentation.view.detail.photo.imageloader.ImageDisplayer;
import com.rennonia.presentation.view.detail.photo.model.AlbumFolder;

import java.io.File;
import java.util.List;

public class AlbumDirectoryAdapter extends BaseAdapter {
    private List<AlbumFolder> directories;
    private ImageDisplayer imageLoader;

    public AlbumDirectoryAdapter(List<AlbumFolder> directories, ImageDisplayer imageLoader) {
        this.directories = directories;
        this.imageLoader = imageLoader;
    }

    @Override
    public int getCount() {
        // A null list shows as empty instead of failing, but getItem and getView still index the
        // list directly.
        return directories == null ? 0 : directories.size();
    }

    @Override
    public Object getItem(int position) {
        return directories.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DirectoryViewHolder viewHolder;
        // A new row is inflated and its child views are looked up once. A recycled row reuses the
        // holder stored in its tag.
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.album_directory_item, null);
            viewHolder = new DirectoryViewHolder();
            viewHolder.coverView = (ImageView) convertView.findViewById(R.id.iv_album_cover);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_directory_name);
            viewHolder.countView = (TextView) convertView.findViewById(R.id.tv_child_count);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (DirectoryViewHolder) convertView.getTag();
        }
        AlbumFolder album = directories.get(position);
        File coverFile = album.getCover();

        ImageDisplayer.DisplayOptions opts=new ImageDisplayer.DisplayOptions();
        opts.loadingRes= R.drawable.app_loading_rect;
        opts.failRes=R.drawable.app_loading_rect;
        imageLoader.displayImage(viewHolder.coverView, coverFile, opts);

        String name = album.getName();
        viewHolder.nameView.setText(name);

        // The count is turned into a String first, because an int passed to setText is read as a
        // string resource id.
        String count = album.getImages().size() + "";
        viewHolder.countView.setText(count);

        return convertView;
    }

    private static class DirectoryViewHolder {
        ImageView coverView;
        TextView nameView;
        TextView countView;
    }
}

/*
 * Feeds a three-column GridView of images for album picking. Each image is drawn through
 * ImageDisplayer, and a check mark appears on items whose isChecked flag is set. Taps on any cell
 * go to one shared GridItemClickListener, which reads the ImageItem from the image view's tag,
 * toggles it and calls refreshItemCheck to redraw only that visible cell. selectListener, gridView
 * and activity are package-visible so that the listener can reach them.
 */
package com.rennonia.presentation.view.detail.photo.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.rennonia.R;
import com.rennonia.library.util.account.AccountUtil;
import com.rennonia.library.util.ui.ActivityUtil;
import com.rennonia.presentation.view.detail.photo.imageloader.ImageDisplayer;
import com.rennonia.presentation.view.detail.photo.model.ImageItem;
import com.rennonia.presentation.view.detail.photo.view.ImageClickListener;

import java.util.List;

public class AlbumGridAdapter extends BaseAdapter {
    private List<ImageItem> items;
    private ImageDisplayer imageLoader;
    /**
     * Created lazily on the first getView and shared by every cell, since the tapped item comes
     * from the view's tag rather than being captured.
     */
    private View.OnClickListener itemClickListener;
    ImageClickListener selectListener;
    GridView gridView;
    Activity activity;

    public AlbumGridAdapter(List<ImageItem> items, ImageDisplayer imageLoader, ImageClickListener imageClickListener, GridView gridView, Activity activity) {
        this.gridView = gridView;
        this.activity = activity;
        this.items = items;
        this.imageLoader = imageLoader;
        this.selectListener = imageClickListener;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GridViewHolder viewHolder;

        if (convertView == null) {
            viewHolder = new GridViewHolder();
            convertView = View.inflate(parent.getContext(), R.layout.album_grid_item, null);
            int space= ActivityUtil.dpToPx(parent.getContext(),2.0F);
            // Cells are square and three fit across: take the first value of
            // AccountUtil.getScreenSize, subtract two gaps and divide by 3. With 1080 and a 6 px
            // gap, (1080 - 12) / 3 = 356, so each cell is 356 by 356.
            int widthHeight= (AccountUtil.getScreenSize((Activity) parent.getContext())[0] -2*space)/3;
            convertView.setLayoutParams(new AbsListView.LayoutParams(widthHeight,widthHeight));

            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.iv_album_item);
            viewHolder.checkView = (ImageView) convertView.findViewById(R.id.check);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (GridViewHolder) convertView.getTag();
        }
        ImageItem imageItem = items.get(position);

        ImageDisplayer.DisplayOptions opts = new ImageDisplayer.DisplayOptions();
        opts.loadingRes = R.drawable.app_loading_rect;
        opts.failRes = R.drawable.app_loading_rect;
        imageLoader.displayImage(viewHolder.imageView, imageItem.getFile(), opts);
        // Both branches set visibility, so a recycled cell never keeps the check mark of the item
        // it showed before.
        if (imageItem.isChecked()) {
            viewHolder.checkView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.checkView.setVisibility(View.GONE);
        }

        if (itemClickListener == null) {
            itemClickListener = new GridItemClickListener(this);
        }
        viewHolder.imageView.setTag(imageItem);
        viewHolder.imageView.setOnClickListener(itemClickListener);
        return convertView;
    }


    /**
     * 刷新item的显示
     */
    public void refreshItemCheck(GridView view, ImageItem imageItem) {
        // Only the visible range is scanned; an off-screen cell gets the right state from getView
        // when it scrolls in. Items match by File equality, and the loop stops at the first match.
        if (view == null) {
            return;
        }
        int begin = view.getFirstVisiblePosition();
        int end = view.getLastVisiblePosition();
        for (int i = begin; i <= end; i++) {
            ImageItem temp = (ImageItem) view.getItemAtPosition(i);
            if (temp == null) {
                continue;
            }
            if (temp.getFile().equals(imageItem.getFile())) {
                // Child views count from the first visible position, so if that is 12, position 14
                // is child 2.
                View convertView = view.getChildAt(i - begin);
                if (convertView.getTag() instanceof GridViewHolder) {
                    GridViewHolder holder = (GridViewHolder) convertView.getTag();
                    if (imageItem.isChecked()) {
                        holder.checkView.setVisibility(View.VISIBLE);
                    } else {
                        holder.checkView.setVisibility(View.GONE);
                    }
                }
                break;
            }
        }
    }

    private static class GridViewHolder {
        ImageView imageView;
        ImageView checkView;
    }
}

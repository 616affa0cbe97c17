/*
 * Shows a row of picked photo files plus one trailing add slot, up to maxCount cells. Each bind
 * creates new click listeners that capture the position. Image taps go to itemClickListener,
 * delete taps remove the file and may trigger emptyListener, and add-slot taps go to
 * addClickListener. The listener classes read these callbacks through package access at tap time,
 * so they can be set after binding.
 */
package com.rennonia.presentation.view.detail.photo.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.rennonia.R;
import com.rennonia.presentation.view.detail.photo.imageloader.ImageDisplayer;
import com.rennonia.presentation.view.detail.photo.imageloader.ImageLoaderProvider;

import java.io.File;
import java.util.ArrayList;

public class PhotoListAdapter extends RecyclerView.Adapter {
    ArrayList<File> files = new ArrayList<>();
    private ImageDisplayer imageLoader;
    private ImageDisplayer.DisplayOptions loadOptions;
    /**
     * Chooses the layout in createItemView, so it affects only holders created after it is set.
     */
    private boolean editable = false;
    private int maxCount;
    AddClickListener addClickListener;
    ItemClickListener itemClickListener;
    EmptyListener emptyListener;

    public PhotoListAdapter(int maxCount) {
        this.maxCount = maxCount;
        // One placeholder drawable serves both while loading and on failure, shared by all cells.
        imageLoader = ImageLoaderProvider.getInstance();
        this.loadOptions = new ImageDisplayer.DisplayOptions();
        loadOptions.loadingRes = R.drawable.app_loading_sli;
        loadOptions.failRes = R.drawable.app_loading_sli;
    }


    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setFiles(ArrayList<File> files) {
        this.files = files;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindItemView((ItemViewHolder) viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemView(parent, viewType);
    }

    public ItemViewHolder createItemView(ViewGroup parent, int viewType) {
        View item;
        // Both layouts need views with ids iv, del and add, because bindItemView uses all three.
        if (editable) {
            item = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.recycle_list_item3, parent, false);

        } else {
            item = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.recycle_list_item, parent, false);
        }
        ItemViewHolder holder = new ItemViewHolder(item);
        holder.imageView = (ImageView) item.findViewById(R.id.iv);
        holder.deleteView = (ImageView) item.findViewById(R.id.del);
        holder.addView = (RelativeLayout) item.findViewById(R.id.add);
        return holder;
    }

    public void bindItemView(ItemViewHolder viewHolder, int position) {
        // Positions run from 0 to getItemCount - 1. Below maxCount, the position equal to
        // files.size() is the add slot and every earlier position is a photo.
        if (position < maxCount) {
            if (position == files.size()) {
                viewHolder.addView.setVisibility(View.VISIBLE);
                viewHolder.deleteView.setVisibility(View.GONE);
                viewHolder.imageView.setVisibility(View.GONE);
                viewHolder.addView.setOnClickListener(new AddButtonClickListener(this));
            } else {
                viewHolder.addView.setVisibility(View.GONE);
                viewHolder.deleteView.setVisibility(View.VISIBLE);
                viewHolder.imageView.setVisibility(View.VISIBLE);
                imageLoader.displayImage(viewHolder.imageView, files.get(position), loadOptions);

                viewHolder.imageView.setOnClickListener(new PhotoItemClickListener(this, position));
                viewHolder.deleteView.setOnClickListener(new PhotoDeleteListener(this, position));
            }
        } else {
            // From maxCount on, a photo is shown only when the list is full; otherwise the add
            // slot is shown.
            if (files.size() == maxCount) {
                viewHolder.addView.setVisibility(View.GONE);
                viewHolder.deleteView.setVisibility(View.VISIBLE);
                viewHolder.imageView.setVisibility(View.VISIBLE);
                imageLoader.displayImage(viewHolder.imageView, files.get(position), loadOptions);

                viewHolder.imageView.setOnClickListener(new PhotoPreviewClickListener(this, position));
                viewHolder.deleteView.setOnClickListener(new PhotoRemoveListener(this, position));
            } else {
                viewHolder.addView.setVisibility(View.VISIBLE);
                viewHolder.deleteView.setVisibility(View.GONE);
                viewHolder.imageView.setVisibility(View.GONE);
                viewHolder.addView.setOnClickListener(new PhotoAddListener(this));
            }
        }
    }

    // One extra slot for the add button until the limit is reached
    @Override
    public int getItemCount() {
        // Example with maxCount 3: no files gives 1 cell (the add slot), 2 files give 3 cells, and
        // 3 files give 3 cells with no add slot. A null list gives 0.
        return files == null ? 0 : files.size() < maxCount ? files.size() + 1 : maxCount;
    }

    public void setAddClickListener(AddClickListener addClickListener) {
        this.addClickListener = addClickListener;
    }

    public void setEmptyListener(EmptyListener emptyListener) {
        this.emptyListener = emptyListener;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface AddClickListener {
        void onAddClick();
    }

    public interface EmptyListener {
        void onEmpty();
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Holds the views found in createItemView, so bindItemView only switches their visibility and
     * listeners.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        ImageView deleteView;
        RelativeLayout addView;

        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }
}

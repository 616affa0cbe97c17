/*
 * Shows a list of photo URLs in a RecyclerView and reports taps by position. Each bound row loads
 * its URL through the Universal Image Loader singleton and gets a fresh PhotoClickListener holding
 * that position; the listener looks up the adapter's listener field at click time and forwards the
 * position to it. The URL list starts empty and can be replaced, or set to null, through
 * setPhotoUrls.
 */
package com.rennonia.presentation.view.detail.photo.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.rennonia.R;
import com.rennonia.library.util.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.PhotoViewHolder> {
    /**
     * Package-visible so PhotoClickListener can read it; may stay null, in which case taps are
     * ignored.
     */
    OnPhotoClickListener listener;
    private List<String> photoUrls;

    public PhotoAdapter() {
        photoUrls = new ArrayList<>();
    }

    /**
     * Replaces the list reference without calling notifyDataSetChanged, so the caller must refresh
     * the RecyclerView itself.
     */
    public void setPhotoUrls(List<String> photoUrls) {
        this.photoUrls = photoUrls;
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycle_list_item2, parent, false);
        PhotoViewHolder vh = new PhotoViewHolder(v);
        vh.imageView = (ImageView) v.findViewById(R.id.iv);
        return vh;
    }

    @Override
    public void onBindViewHolder(PhotoViewHolder holder, final int position) {
        // The URL is taken by position, so the list must not shrink between getItemCount and
        // binding.
        ImageLoader.getInstance().displayImage( photoUrls.get(position), holder.imageView, ImageUtils.loadingSliOptions );
        holder.imageView.setOnClickListener(new PhotoClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        // A null list from setPhotoUrls gives zero rows instead of an exception.
        return photoUrls==null?0:photoUrls.size();
    }

    public void setPhotoClickListener(OnPhotoClickListener listener) {
        this.listener = listener;
    }

    public interface OnPhotoClickListener {
        void onPhotoClick(int position);
    }

    public static class PhotoViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        public PhotoViewHolder(View view) {
            super(view);
        }
    }
}

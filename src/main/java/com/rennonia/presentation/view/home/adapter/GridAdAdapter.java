/*
 * Feeds a list of GridAdEntity items to an Android grid or list widget, one row per entry showing
 * its image resource and title. The constructor stores the caller's list and context, and getView
 * reads that list by position, reusing recycled rows through a small holder kept in each row's
 * tag.
 */
package com.rennonia.presentation.view.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennonia.R;
import com.rennonia.presentation.model.home.ad.GridAdEntity;

import java.util.List;

public class GridAdAdapter extends BaseAdapter {

	/**
	 * The caller's list is kept by reference, so changes to it appear the next time the widget
	 * asks for data.
	 */
	private List<GridAdEntity> entities;
	private Context context;
	
	public GridAdAdapter(List<GridAdEntity> datas, Context ctx) {
		entities = datas;
		context = ctx;
	}

	public int getCount() {
		return entities == null ? 0 : entities.size();
	}

	public Object getItem(int position) {
		return entities.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GridViewHolder holder = null;
        // A null convertView means there is no recycled row to reuse. A new row is inflated and
        // its child views are looked up once and cached in the tag; otherwise the cached holder is
        // read back.
        if (convertView == null) 
        {
            convertView = View.inflate(context, R.layout.head_grid_item, null);
   
            holder = new GridViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.iv);
            holder.text = (TextView) convertView.findViewById(R.id.tv);
            convertView.setTag(holder);
        } else {
            holder = (GridViewHolder) convertView.getTag();
        }
		GridAdEntity entity = entities.get(position);
		holder.image.setImageResource(entity.getImgRes());
		holder.text.setText(entity.getTitle());
		return convertView;
	}
	
	private static class GridViewHolder
	{
		private ImageView image;
		private TextView text;
	}
	
}

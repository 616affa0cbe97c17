/*
 * List adapter for exchange records. Each row shows the title, the creation time and the status
 * text, colored by status code. Rows are recycled through a view holder stored as the row's tag.
 */
package com.rennonia.presentation.view.home.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rennonia.R;
import com.rennonia.presentation.model.history.ExchangeEntity;

import java.util.List;

public class CacheAdapter extends BaseAdapter {
    private List<ExchangeEntity> entities;
    private Context context;

    public CacheAdapter(Context context) {
        this.context = context;
    }

    /**
     * The list view is not notified here; callers refresh it after setting entities. A null list
     * yields zero rows.
     */
    public void setEntities(List<ExchangeEntity> entities) {
        this.entities = entities;
    }

    @Override
    public int getCount() {
        return entities == null ? 0 : entities.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null when no list is set. With a list, an out-of-range position throws from
        // List.get.
        return entities == null ? null : entities.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the id, so ids are not stable across data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CacheViewHolder viewHolder;

        // convertView is null when there is no recycled row. Only then is the layout inflated and
        // the three TextViews looked up, and the holder is kept in the tag so a recycled row skips
        // findViewById.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.caching_list_item, null);
            viewHolder = new CacheViewHolder();
            viewHolder.descView = (TextView) convertView.findViewById(R.id.tv_desc);
            viewHolder.dateView = (TextView) convertView.findViewById(R.id.tv_date);
            viewHolder.rightView = (TextView) convertView.findViewById(R.id.tv_right);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (CacheViewHolder) convertView.getTag();
        }

        ExchangeEntity entity = entities.get(position);
        viewHolder.descView.setText(entity.getTitle());
        viewHolder.dateView.setText(entity.getCreateTime());
        viewHolder.rightView.setText(entity.getStatusStr());
        // Status is compared as a string: "5" gets #ff0000, "3" and "7" share #5dba06, and any
        // other value, including null, gets #999999. Setting a color in every branch keeps a
        // recycled row from showing the previous row's color.
        if ("5".equals(entity.getStatus())) {
            viewHolder.rightView.setTextColor(Color.parseColor("#ff0000"));
        } else if ("3".equals(entity.getStatus()) || "7".equals(entity.getStatus())) {
            viewHolder.rightView.setTextColor(Color.parseColor("#5dba06"));
        } else {
            viewHolder.rightView.setTextColor(Color.parseColor("#999999"));
        }
        return convertView;
    }

    /**
     * Static, so holders carry no reference to the adapter.
     */
    private static class CacheViewHolder {
        TextView descView;
        TextView dateView;
        TextView rightView;
    }
}

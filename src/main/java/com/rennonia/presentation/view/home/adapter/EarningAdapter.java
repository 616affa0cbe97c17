/*
 * List adapter for earning records, built like CacheAdapter. Rows from earning_list_item show the
 * amount, the description and the creation time. They are recycled through a holder kept in the
 * row's tag.
 */
package com.rennonia.presentation.view.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rennonia.R;
import com.rennonia.presentation.model.history.EarningEntity;

import java.util.List;

public class EarningAdapter extends BaseAdapter {
    private List<EarningEntity> entities;
    private Context context;

    public EarningAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null list reports zero rows. The list view must be refreshed by the caller after this
     * call.
     */
    public void setEntities(List<EarningEntity> entities) {
        this.entities = entities;
    }

    @Override
    public int getCount() {
        return entities == null ? 0 : entities.size();
    }

    @Override
    public Object getItem(int position) {
        // Null when no list is set; otherwise List.get decides, throwing for an out-of-range
        // position.
        return entities == null ? null : entities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        EarningViewHolder viewHolder;

        // Inflating and looking up views happens only for a fresh row. Recycled rows reuse the
        // tagged holder and just receive new text.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.earning_list_item, null);
            viewHolder = new EarningViewHolder();
            viewHolder.descView = (TextView) convertView.findViewById(R.id.tv_desc);
            viewHolder.dateView = (TextView) convertView.findViewById(R.id.tv_date);
            viewHolder.rightView = (TextView) convertView.findViewById(R.id.tv_right);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (EarningViewHolder) convertView.getTag();
        }

        final EarningEntity entity = entities.get(position);

        // The amount is shown with a plus sign added by string concatenation, so a sums value of
        // 12.5 appears as "+12.5".
        final String sums = "+" + entity.getSums();
        viewHolder.rightView.setText(sums);
        viewHolder.descView.setText(entity.getDescr());
        viewHolder.dateView.setText(entity.getCreateTime());

        return convertView;
    }

    /**
     * Static nested holder with no adapter reference. Its three fields cache the views looked up
     * once in getView.
     */
    private static class EarningViewHolder {
        TextView descView;
        TextView dateView;
        TextView rightView;
    }
}

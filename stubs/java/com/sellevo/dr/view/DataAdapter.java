// Stand-in for the dianru SDK's list adapter (com.sellevo.dr.view), which is not served: one row
// per entry of a data map, in the map's order, showing the entry's value as text.
package com.sellevo.dr.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataAdapter extends BaseAdapter {
    private final PullRefreshListView listView;
    private final List<Object> values = new ArrayList<Object>();

    public DataAdapter(PullRefreshListView listView, Map data) {
        this.listView = listView;
        values.addAll(data.values());
    }

    /**
     * Replaces the rows with the entries of the new map.
     */
    public void updateData(Map data) {
        values.clear();
        values.addAll(data.values());
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return values.size();
    }

    @Override
    public Object getItem(int position) {
        return values.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(listView.getContext());
        row.setText(String.valueOf(values.get(position)));
        return row;
    }
}

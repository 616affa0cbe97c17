/*
 * Feeds a grid with one text cell per entry of items, inflated from tab_grid_item. Each cell shows
 * the label at the same position. The cell at selectedPosition gets the home_item_selected color,
 * and every other cell gets back the text colors its label had when it was inflated. The count
 * comes from items but the text from labels, so labels needs at least as many entries as items.
 * getItem returns null, so callers work by position and id.
 */
package com.rennonia.library.widget.topTab;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rennonia.R;

import java.util.ArrayList;
import java.util.List;

public class TabAdapter extends BaseAdapter {
    private Context context;
    private List<String> labels = new ArrayList<String>();
    private List<String> items = new ArrayList<String>();
    /**
     * Scratch reference that getView overwrites on each call; it holds nothing between calls.
     */
    private ViewHolder holder;
    /**
     * Fixed at construction; nothing here changes it later.
     */
    private int selectedPosition;

    public TabAdapter(Context context, int selectedPosition, List<String> labels, List<String> items) {
        super();
        this.context = context;
        this.labels = labels;
        this.items = items;
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.tab_grid_item, null);
            holder.label = (TextView) convertView.findViewById(R.id.tab_grid_item_name);
            // Keeps the inflated colors so a recycled cell that was highlighted before can be
            // reset when it shows an unselected position.
            holder.defaultColors = holder.label.getTextColors();
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (selectedPosition == position) {
            // API 23 added the theme-aware getColor overload; older releases fall back to the
            // single-argument form.
            if (Build.VERSION.SDK_INT >= 23) {
                holder.label.setTextColor(context.getResources().getColor(R.color.home_item_selected, context.getTheme()));
            }else {
                holder.label.setTextColor(context.getResources().getColor(R.color.home_item_selected));
            }
        } else {
            holder.label.setTextColor(holder.defaultColors);
        }
        holder.label.setText(labels.get(position));

        return convertView;
    }

    class ViewHolder {
        TextView label;
        ColorStateList defaultColors;
    }
}

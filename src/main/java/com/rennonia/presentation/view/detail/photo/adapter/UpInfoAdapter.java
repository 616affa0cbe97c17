/*
 * Builds a form list from ParamsEntity entries. An input entry shows an EditText, a select entry
 * shows a tappable row, and any other type shows only the title. Input text is kept per position
 * in inputValues, outside the recycled views, and is put back into the EditText on each bind.
 * collectInputs reads that map in position order and returns the values, or shows a
 * fill-in-everything toast and returns null.
 */
package com.rennonia.presentation.view.detail.photo.adapter;

import android.content.Context;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennonia.R;
import com.rennonia.library.widget.toast.SimpleToast;
import com.rennonia.presentation.model.adinfo.ParamsEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UpInfoAdapter extends BaseAdapter {
    Context context;
    private List<ParamsEntity> params;
    /**
     * Keyed by list position. getView reads it to restore text, and collectInputs reads it to
     * gather the results.
     */
    HashMap<Integer, String> inputValues = new HashMap<>();
    public UpInfoAdapter(Context context) {
        this.context = context;
    }

    public void setParams(List<ParamsEntity> params) {
        this.params = params;
    }

    @Override
    public int getCount() {
        return params == null ? 0 : params.size();
    }

    @Override
    public Object getItem(int position) {
        // With no params, the item is an empty string and the id is -1.
        return params == null ? "" : params.get(position);
    }

    @Override
    public long getItemId(int position) {
        return params == null ? -1 : position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.up_info_item, null);
            holder = new ViewHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.title);
            holder.inputView = (EditText) convertView.findViewById(R.id.et);
            holder.selectLayout = (RelativeLayout) convertView.findViewById(R.id.rl_select);
            holder.selectValueView = (TextView) convertView.findViewById(R.id.tv_select);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ParamsEntity entity = params.get(position);
        holder.titleView.setText(entity.getBname());
        // The old watcher is removed before setText, because setText notifies attached
        // TextWatchers. Otherwise, restoring this row's text would reach the watcher of the row
        // the view showed before.
        if (holder.inputWatcher != null) {
            holder.inputView.removeTextChangedListener(holder.inputWatcher);
            holder.inputWatcher = null;
        }

        if ("input".equals(entity.getType())) {
            holder.inputView.setVisibility(View.VISIBLE);
            String inputValue = "填写" + entity.getBname();
            holder.inputView.setHint(inputValue);
            holder.selectLayout.setVisibility(View.GONE);

            // A position with no stored value yields null, which leaves the EditText empty.
            holder.inputView.setText(inputValues.get(position));
            holder.inputWatcher = new InputTextWatcher(this,position);
            holder.inputView.addTextChangedListener(holder.inputWatcher);
        } else if ("select".equals(entity.getType())) {
            holder.inputView.setVisibility(View.GONE);
            String selectValue = "选择" + entity.getBname();
            holder.selectValueView.setText(selectValue);
            holder.selectLayout.setVisibility(View.VISIBLE);

           // A new click listener is made on each bind, carrying the holder, entity and position.
           holder.selectLayout.setOnClickListener(new ParamsClickListener(this,holder,entity,position));
        } else {
            // Unknown types hide both controls, so a recycled row shows neither.
            holder.inputView.setVisibility(View.GONE);
            holder.selectLayout.setVisibility(View.GONE);
        }
        return convertView;
    }

    public List<String> collectInputs() {
        List<String> values=new ArrayList<>();
        if (params == null) {
            return null;
        } else {
            // Fails when the map holds fewer entries than there are params. Example: with 3 params
            // and {0: a, 1: "", 2: c}, this check passes, then the loop stops at index 1 with the
            // toast and returns null. A missing key gives null, which is not the empty string, so
            // null is added to the result.
            if (inputValues.size() >= params.size()) {
                for (int i = 0; i < params.size(); i++) {
                    String value = inputValues.get(i);
                    Log.e("UpInfoAdapter", i + "  " + value );
                    if ("".equals(value)) {
                        SimpleToast.getInstance().show(context, "请填写全部信息！");
                        return null;
                    } else {
                        values.add(value);
                    }
                }
                return values;
            } else {
                SimpleToast.getInstance().show(context, "请填写全部信息！");
                return null;
            }
        }
    }

    static class ViewHolder {
        TextView titleView;
        EditText inputView;
        RelativeLayout selectLayout;
        TextView selectValueView;
        TextWatcher inputWatcher;

        private ViewHolder() {
        }
    }
}

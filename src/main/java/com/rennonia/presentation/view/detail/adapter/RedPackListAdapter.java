/*
 * Binds red packet entries to rows inflated from red_list_item and reuses each row's child views
 * through a holder kept in the row tag. Each row is styled by the entry's over flag, its type and
 * whether it is the last row. setEntities only swaps the list reference, so the caller has to
 * notify the adapter itself.
 */
package com.rennonia.presentation.view.detail.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rennonia.R;
import com.rennonia.presentation.model.red.RedPackListEntity;

import java.util.List;

public class RedPackListAdapter extends BaseAdapter {

	private Context context;
	private List<RedPackListEntity> entities;

	public RedPackListAdapter(Context context) {
		this.context = context;
	}

	public void setEntities(List<RedPackListEntity> entities) {
		this.entities = entities;
	}

	@Override
	public int getCount() {
		// A list that was never set counts as empty rather than failing.
		return entities == null ? 0 : entities.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the entity, so callers of getItem get an Integer.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.red_list_item, null);
			holder = new ViewHolder();
			holder.titleView = ((TextView) convertView.findViewById(R.id.title));
			holder.timeView = (TextView) convertView.findViewById(R.id.time);
			holder.descrView = (TextView) convertView.findViewById(R.id.descr);
			holder.contentView = convertView.findViewById(R.id.content);
			holder.bottomView = convertView.findViewById(R.id.bottom);
			convertView.setTag(holder);
		} else {
			// A recycled row already carries the holder made when it was first inflated.
			holder = (ViewHolder) convertView.getTag();
		}
		RedPackListEntity entity = entities.get(position);
		
		holder.timeView.setText(entity.getTimeDescr());
		holder.titleView.setText(entity.getTitle());
		holder.descrView.setText(entity.getDescr());
		// Both branches set a background because rows are recycled; leaving one unset would keep
		// the previous entry's background.
		if(entity.isOver()){
			holder.contentView.setBackgroundResource(R.drawable.red_list_item_bg_n);
		}else{
			holder.contentView.setBackgroundResource(R.drawable.red_list_item_bg_y);
		}
		// Only the final row shows the bottom view; with 5 entries, that is position 4.
		if(position == entities.size()-1){
			holder.bottomView.setVisibility(View.VISIBLE);
		}else{
			holder.bottomView.setVisibility(View.GONE);
		}
		// getDimension returns pixels, hence COMPLEX_UNIT_PX. Type 0 gets the larger yellow title
		// and every other type a smaller white one.
		if(entity.getType() == 0){
			holder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.x15));
			holder.titleView.setTextColor(Color.parseColor("#fff100"));
		}else{
			holder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.x14));
			holder.titleView.setTextColor(Color.parseColor("#ffffff"));
		}
		return convertView;
	}
	
	private static class ViewHolder {
		TextView titleView;
		TextView timeView;
		TextView descrView;
		View contentView;
		View bottomView;
	}
}

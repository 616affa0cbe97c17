/*
 * Adapter that lays out category items two per row for a list view. addItems appends and then
 * drops repeated entries, and getCount reports rows rather than items. getView fills the two
 * halves of row r from items 2r and 2r+1, and hides the right half when the last row has only one
 * item. Each filled half's container gets the item index as its view id and the shared
 * SPItemClickListener, which reads that id back to find the item.
 */
package com.rennonia.presentation.view.detail.sp;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.rennonia.R;
import com.rennonia.library.util.ImageUtils;
import com.rennonia.library.util.account.AccountUtil;
import com.rennonia.library.util.ui.ActivityUtil;
import com.rennonia.presentation.model.sp.SPEntity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SPListAdapter extends BaseAdapter {

	/**
	 * context must be an Activity, because getView casts it to size the images.
	 */
	Context context;
	/**
	 * Flat item list in which row r shows items 2r and 2r+1. Every addItems replaces it with a new
	 * list, so a reference held earlier goes stale.
	 */
	List<SPEntity> items;
	private ImageLoader imageLoader;
	private View.OnClickListener itemClickListener;

	public SPListAdapter(Context context) {
		super();
		this.context = context;
		items = new ArrayList<>();
		imageLoader = ImageLoader.getInstance();
		itemClickListener = new SPItemClickListener(this);
	}

	public void addItems(List<SPEntity> items) {
		// A null argument is ignored, so addItems(null) after clear leaves the list empty.
		if (this.items != null && items != null) {
			this.items.addAll(items);
			// The whole list is deduplicated after each append, so an item that comes back on a
			// later page is shown only once.
			this.items = removeDuplicates(this.items);
		}
	}

	/**
	 * Keeps the first occurrence of each entity, judged by its equals and hashCode, and preserves
	 * order. For example, [a, b, a, c] becomes [a, b, c].
	 */
	private static List<SPEntity> removeDuplicates(List<SPEntity> items) {
		Set<SPEntity> set = new HashSet<>();
		List<SPEntity> newList = new ArrayList<>();
		for (SPEntity element : items) {
			if (set.add(element))
				newList.add(element);
		}
		return newList;
	}

	public void clear() {
		if (items != null)
			items.clear();
	}

	// Each row shows two items.
	@Override
	public int getCount() {
		// Example: 5 items give 5 % 2 = 1, so 5 / 2 + 1 = 3 rows, and the last row holds only item
		// 4. 4 items give 2 rows, and a null or empty list gives 0.
		return items == null ? 0 : items.size() % 2 == 0 ? items.size() / 2
				: items.size() / 2 + 1;
	}

	@Override
	public Object getItem(int position) {
		return items == null ? null : items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row inflates the layout, strikes through both market prices and sets each image's
		// height once. A recycled row reuses the holder stored in its tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.sp_list_item, null);
			holder.container1 = (LinearLayout) convertView
					.findViewById(R.id.classify_item_interior1);
			holder.container2 = (LinearLayout) convertView
					.findViewById(R.id.classify_item_interior2);
			holder.marketPrice1 = (TextView) convertView
					.findViewById(R.id.classify_item_price_spread1);
			holder.marketPrice2 = (TextView) convertView
					.findViewById(R.id.classify_item_price_spread2);
			holder.marketPrice1.getPaint().setFlags(
					Paint.STRIKE_THRU_TEXT_FLAG);
			holder.marketPrice2.getPaint().setFlags(
					Paint.STRIKE_THRU_TEXT_FLAG);
			holder.marketPrice1.getPaint().setAntiAlias(true);
			holder.marketPrice2.getPaint().setAntiAlias(true);
			holder.title1 = (TextView) convertView
					.findViewById(R.id.classify_item_title1);
			holder.title2 = (TextView) convertView
					.findViewById(R.id.classify_item_title2);
			holder.price1 = (TextView) convertView
					.findViewById(R.id.classify_item_price1);
			holder.discount1 = (TextView) convertView
					.findViewById(R.id.classify_item_discount1);
			holder.postFee1 = (TextView) convertView
					.findViewById(R.id.classify_item_expressage1);
			holder.icon1 = (ImageView) convertView
					.findViewById(R.id.classify_item_icon1);
			holder.soldOutMark1 = (ImageView) convertView
					.findViewById(R.id.classify_item_without1);
			holder.soldOutMark2 = (ImageView) convertView
					.findViewById(R.id.classify_item_without2);
			holder.price2 = (TextView) convertView
					.findViewById(R.id.classify_item_price2);
			holder.discount2 = (TextView) convertView
					.findViewById(R.id.classify_item_discount2);
			holder.postFee2 = (TextView) convertView
					.findViewById(R.id.classify_item_expressage2);
			holder.icon2 = (ImageView) convertView
					.findViewById(R.id.classify_item_icon2);
			holder.money2 = (TextView) convertView.findViewById(R.id.money2);
			holder.segmentation1 = (TextView) convertView
					.findViewById(R.id.segmentation);
			holder.segmentation2 = (TextView) convertView
					.findViewById(R.id.segmentation2);
			holder.tag1 = (TextView) convertView.findViewById(R.id.classify_item_tag1);
			holder.tag2 = (TextView) convertView.findViewById(R.id.classify_item_tag2);
			// Each image height is the first value from AccountUtil.getScreenSize, halved, minus
			// 16 dp in pixels. For example, 1080 with 16 dp equal to 48 px gives 540 − 48 = 492.
			ViewGroup.LayoutParams params1 = holder.icon1.getLayoutParams();
			params1.height = AccountUtil.getScreenSize((Activity) context)[0]
					/ 2 - ActivityUtil.dpToPx(context, 16F);
			holder.icon1.setLayoutParams(params1);
			ViewGroup.LayoutParams params2 = holder.icon2.getLayoutParams();
			params2.height = AccountUtil.getScreenSize((Activity) context)[0]
					/ 2 - ActivityUtil.dpToPx(context, 16F);
			holder.icon2.setLayoutParams(params2);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
			// Tags are shown below only for flagged items. A recycled row therefore starts with
			// both tags hidden, so it does not carry a tag over from the item it showed before.
			holder.tag1.setVisibility(View.GONE);
			holder.tag2.setVisibility(View.GONE);
		}
		SPEntity entity1 = items.get(position * 2);
		holder.marketPrice1.setText(entity1.getMarketPrice());
		holder.title1.setText(ActivityUtil.fromHtml(entity1.getTitle()));
		holder.price1.setText(entity1.getPrice());
		holder.marketPrice1.setHeight(82);
		holder.price1.setHeight(82);
		holder.segmentation1.setVisibility(View.GONE);
		holder.discount1.setVisibility(View.GONE);
		holder.postFee1.setText(entity1.getPostFee());
		// The container's id becomes the item index that SPItemClickListener reads back. For
		// example, the left half of row 3 gets id 6.
		holder.container1.setId(position * 2);
		if (entity1.isOver()) {
			holder.soldOutMark1.setVisibility(View.VISIBLE);
			holder.container1.setClickable(false);
		} else {
			holder.soldOutMark1.setVisibility(View.GONE);
			holder.container1.setOnClickListener(itemClickListener);
		}
		// The tag text is shown when the hot flag is 1 or the new flag is the string "1".
		if(entity1.getHotFlag()==1||"1".equals(entity1.getNewFlag())){
			holder.tag1.setVisibility(View.VISIBLE);
			holder.tag1.setText(entity1.getMsg());
		}
		if (!TextUtils.isEmpty(entity1.getPicUrl())) {
			imageLoader.displayImage(entity1.getPicUrl(), holder.icon1,
					ImageUtils.loadingRectOptions);
		}
		// The right half is empty only in the last row of an odd-length list. Example: with 5
		// items, row 2 checks 2 × 2 + 1 = 5 ≥ 5, so its listener is removed and its views are
		// hidden.
		if (position * 2 + 1 >= items.size()) {
			holder.container2.setOnClickListener(null);
			holder.soldOutMark2.setVisibility(View.GONE);
			holder.price2.setVisibility(View.GONE);
			holder.discount2.setVisibility(View.GONE);
			holder.postFee2.setVisibility(View.GONE);
			holder.icon2.setVisibility(View.GONE);
			holder.title2.setVisibility(View.GONE);
			holder.marketPrice2.setVisibility(View.GONE);
			holder.soldOutMark2.setVisibility(View.GONE);
			holder.money2.setVisibility(View.GONE);
			holder.segmentation2.setVisibility(View.GONE);
		} else {
			holder.container2.setId(position * 2 + 1);
			SPEntity entity2 = items.get(position * 2 + 1);
			holder.marketPrice2.setText(entity2.getMarketPrice());
			holder.title2.setText(ActivityUtil.fromHtml(entity2.getTitle()));
			holder.price2.setText(entity2.getPrice());
			holder.marketPrice2.setHeight(82);
			holder.price2.setHeight(82);
			holder.segmentation2.setVisibility(View.GONE);
			holder.discount2.setVisibility(View.GONE);
			holder.postFee2.setText(entity2.getPostFee());
			holder.postFee2.setVisibility(View.VISIBLE);
			if (entity2.isOver()) {
				holder.soldOutMark2.setVisibility(View.VISIBLE);
				holder.container2.setOnClickListener(null);
			} else {
				holder.soldOutMark2.setVisibility(View.GONE);
				holder.container2.setOnClickListener(itemClickListener);
			}
			if(entity2.getHotFlag()==1||"1".equals(entity2.getNewFlag())){
				holder.tag2.setVisibility(View.VISIBLE);
				holder.tag2.setText(entity2.getMsg());
			}
			// These views are made visible again because a recycled row may have hidden them while
			// it showed a previous last row.
			holder.price2.setVisibility(View.VISIBLE);
			holder.icon2.setVisibility(View.VISIBLE);
			holder.title2.setVisibility(View.VISIBLE);
			holder.marketPrice2.setVisibility(View.VISIBLE);
			holder.money2.setVisibility(View.VISIBLE);
			if (!TextUtils.isEmpty(entity2.getPicUrl())) {
				imageLoader.displayImage(entity2.getPicUrl(), holder.icon2,
						ImageUtils.loadingRectOptions);
			}
		}
		return convertView;
	}

	/**
	 * Holds the view references for one row and is stored in the row's tag. Fields ending in 1
	 * belong to the left item, and fields ending in 2 to the right.
	 */
	private class ViewHolder {
		LinearLayout container1, container2;
		TextView title1, title2, marketPrice1, marketPrice2, price1, price2,
				discount1, discount2, postFee1, postFee2, money2,tag1,tag2;
		TextView segmentation1, segmentation2;
		ImageView icon1, icon2, soldOutMark1, soldOutMark2;
	}
}

/*
 * List adapter for share items in ShareListFragment. addShareLists appends items and then drops
 * repeats. getView binds each item into a recycled row through a ViewHolder and styles the amount
 * before the first "/" in red and bold. Every row layout gets its position as the tag_item tag and
 * the one shared ShareItemClickListener, which reads shareLists and context back from this
 * adapter.
 */
package com.rennonia.presentation.view.home.fragment.sub;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.rennonia.R;
import com.rennonia.library.util.ImageUtils;
import com.rennonia.library.util.ui.BoldForegroundColorSpan;
import com.rennonia.library.util.ui.LoadingImageListener;
import com.rennonia.library.util.ui.SizeBoldSpan;
import com.rennonia.presentation.model.sharelist.ShareList;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ShareListAdapter extends BaseAdapter {

    /**
     * Package-visible so ShareItemClickListener can open screens and dialogs with it.
     */
    Context context;

    /**
     * ShareItemClickListener reads this by the tagged position, so the tags must follow this
     * list's order.
     */
    List<ShareList> shareLists;

    private ImageLoader imageLoader;

    private LoadingImageListener imageOptions;

    private View.OnClickListener itemClickListener;

    public ShareListAdapter(Context context) {
        this.context = context;
        shareLists = new ArrayList<>();
        imageLoader = ImageLoader.getInstance();
        imageOptions = new LoadingImageListener(R.drawable.app_loading_rect);

        // One listener instance serves every row and tells rows apart by their tag.
        itemClickListener = new ShareItemClickListener(this);
    }

    /**
     * A null items list is ignored. The list is rebuilt after adding, so shareLists then refers to
     * a new object.
     */
    public void addShareLists(List<ShareList> items) {

        if (shareLists != null && items != null) {
            shareLists.addAll(items);
            shareLists = removeDuplicates(shareLists);
        }
    }

    /**
     * Keeps the first occurrence of each item, in order, by ShareList's equals and hashCode; [A,
     * B, A, C] becomes [A, B, C].
     */
    private static List<ShareList> removeDuplicates(List<ShareList> s) {
        Set<ShareList> set = new HashSet<ShareList>();
        List<ShareList> newList = new ArrayList<ShareList>();
        for (ShareList cd : s) {
            if (set.add(cd)) {
                newList.add(cd);
            }
        }
        return newList;

    }

    public void clear() {
        if (shareLists != null)
            shareLists.clear();
    }


    @Override
    public int getCount() {
        return shareLists == null ? 0 : shareLists.size();
    }

    @Override
    public Object getItem(int position) {
        return shareLists == null ? null :
                shareLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an item's id changes when items shift.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated only when no recycled view is given; its holder is stored as the
        // view's tag for reuse.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.share_list_item, null);
            holder = new ViewHolder();
            holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.single_item);
            holder.imageView = (ImageView) convertView.findViewById(R.id.new_iv_img);
            holder.titleView = (TextView) convertView.findViewById(R.id.new_tv_title);
            holder.priceView = (TextView) convertView.findViewById(R.id.new_tv_money);
            holder.incomeView = (TextView) convertView.findViewById(R.id.new_tv_money2);
            holder.tagView = (ImageView) convertView.findViewById(R.id.new_iv_tag);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ShareList shareListItem = shareLists.get(position);
        // The picture URL is trimmed, so surrounding whitespace is dropped before loading.
        String imageUrl = shareListItem.getLitpic().trim();
        imageLoader.displayImage(imageUrl, holder.imageView, ImageUtils.cacheOptions, imageOptions);

        // With a description the text reads "amount/desc" and only the part before the slash is
        // styled: vipIncome "1.5" and desc "day" give "1.5/day", index 3, so characters 0 to 2 are
        // colored and get SizeBoldSpan(12, true).
        if (!"".equals(shareListItem.getDesc())) {
            String priceText = shareListItem.getVipIncome() + "/" + shareListItem.getDesc();
            // Rebuilt only when it differs from the text the recycled row already shows.
            if (!priceText.equals(holder.priceView.getText().toString())) {
                int index = priceText.indexOf("/");
                SpannableString ss = new SpannableString(priceText);
                ss.setSpan(new BoldForegroundColorSpan(Color.rgb(230, 85, 88)), 0, index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(new SizeBoldSpan(12, true), 0, index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.priceView.setText(ss);
            }

            String incomeText = shareListItem.getIncome() + "/" + shareListItem.getDesc();
            if (!incomeText.equals(holder.incomeView.getText().toString())) {
                int index = incomeText.indexOf("/");
                SpannableString ss = new SpannableString(incomeText);
                ss.setSpan(new BoldForegroundColorSpan(Color.rgb(230, 85, 88)), 0, index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(new SizeBoldSpan(12, true), 0, index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.incomeView.setText(ss);
            }
        } else {
            // Without a description the whole amount is colored but gets no size span.
            if (!shareListItem.getVipIncome().equals(holder.priceView.getText().toString())) {
                String priceText = shareListItem.getVipIncome();
                SpannableString ss = new SpannableString(priceText);
                ss.setSpan(new BoldForegroundColorSpan(Color.rgb(230, 85, 88)), 0, priceText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.priceView.setText(ss);
            }
            if (!shareListItem.getIncome().equals(holder.incomeView.getText().toString())) {
                String priceText = shareListItem.getIncome();
                SpannableString ss = new SpannableString(priceText);
                ss.setSpan(new BoldForegroundColorSpan(Color.rgb(230, 85, 88)), 0, priceText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.incomeView.setText(ss);
            }
        }
        // Visibility changes only when needed: a recycled row showing the tag, bound to an item
        // without it, is set to GONE.
        if (shareListItem.isTagFlag()) {
            if (holder.tagView.getVisibility() == View.GONE) {
                holder.tagView.setVisibility(View.VISIBLE);
            }
        } else {
            if (holder.tagView.getVisibility() == View.VISIBLE) {
                holder.tagView.setVisibility(View.GONE);
            }
        }

        holder.titleView.setText(shareListItem.getTitle());

        // Set on every bind because recycled rows move between positions.
        holder.itemLayout.setTag(R.id.tag_item, position);

        holder.itemLayout.setOnClickListener(itemClickListener);

        return convertView;
    }

    private class ViewHolder {
        RelativeLayout itemLayout;
        ImageView imageView;
        TextView titleView;
        TextView priceView;
        TextView incomeView;
        ImageView tagView;
    }

}

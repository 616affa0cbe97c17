/*
 * Binds HVData items to rows from hv_list_item: an icon loaded by ImageLoader, the title, the grab
 * progress, the quota and a status label. Rows are reused through a holder in the row tag. Every
 * row's content area shares one click listener, with the row position stored under R.id.tag_item.
 * Status 0 works out the time left from the offline date and the request time, and statuses 1 and
 * 2 show a sub message, styled by lootCss or cstatus. setItems keeps the caller's list reference
 * and clearItems empties that same list, and neither notifies the adapter.
 */
package com.rennonia.presentation.view.detail.highvalue;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.rennonia.R;
import com.rennonia.library.util.ImageUtils;
import com.rennonia.library.util.ui.ActivityUtil;
import com.rennonia.library.util.ui.LoadingImageListener;
import com.rennonia.presentation.model.hv.HVData;

import java.util.List;

public class HVListAdapter extends BaseAdapter {

    Context context;
    List<HVData> items;
    private ImageLoader imageLoader;
    private LoadingImageListener loadingOptions;

    public HVListAdapter(Context context) {
        this.context = context;
        imageLoader = ImageLoader.getInstance(); // Loading images
        loadingOptions = new LoadingImageListener(R.drawable.app_loading_long);
        // One listener instance serves all rows; getView puts each row's position on the tag for
        // it.
        itemClickListener = new ItemClickListener(this);
    }

    public void setItems(List<HVData> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The ad id, not the position, is the stable id for each item.
        return items.get(position).getAdId();
    }

    @SuppressLint({"InflateParams", "SimpleDateFormat"})
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.hv_list_item, null);

            holder = new ViewHolder();
            holder.contentLayout = (RelativeLayout) convertView.findViewById(R.id.rl_content);
            holder.progressText = (TextView) convertView.findViewById(R.id.tv_hvl_progress);
            holder.timeText = (TextView) convertView.findViewById(R.id.tv_hvl_time);
            holder.totalText = (TextView) convertView.findViewById(R.id.tv_hvl_total);
            holder.titleText = (TextView) convertView.findViewById(R.id.tv_hvl_title);
            holder.labelText = (TextView) convertView.findViewById(R.id.iv_hvl_label);
            holder.largeImage = (ImageView) convertView.findViewById(R.id.iv_hvl_large);
            holder.labelDescText = (TextView) convertView.findViewById(R.id.tv_label_desc);
            holder.progressBar = (ProgressBar) convertView.findViewById(R.id.pb_hvl);
            holder.labelLayout = (RelativeLayout) convertView.findViewById(R.id.rl_label);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Set on every bind because a recycled row may still carry an older position.
        holder.contentLayout.setTag(R.id.tag_item, position);
        holder.contentLayout.setOnClickListener(itemClickListener);

        final HVData data = items.get(position);
        // The image is requested on each bind, and loadingOptions supplies the placeholder until
        // it arrives.
        imageLoader.displayImage(data.getIcon(), holder.largeImage, ImageUtils.cacheOptions, loadingOptions);

        switch (data.getStatus()) {
            case 0:
                // startOff is the time left in milliseconds between the request time and the
                // offline date.
                long startOff = data.getOfflineDate() - data.getRequestTime();
                int tarDay = (int) (startOff / 86400000L);
                String daystr = String.valueOf(tarDay);
                // The fractional part of the day is turned into whole hours by truncation. For
                // example, 99,000,000 ms is 1.1458 days, so tarDay is 1 and 0.1458 × 24 = 3.5
                // gives 3 hours.
                int targetHour = (int) ((startOff / 8.64E07F - tarDay) * 24.0F);
                int displayHour = targetHour;
                // Both 0 and 1 hour are shown as 1, so the label never reads zero hours.
                if (targetHour <= 1) {
                    displayHour = 1;
                }
                String hourstr = String.valueOf(displayHour);

                String timestr;
                // Under one full day, only the hours are shown.
                if (tarDay == 0) {
                    timestr = "剩余" + hourstr + "时";
                } else {
                    timestr = "剩余" + daystr + "天" + hourstr + "时";
                }
                holder.timeText.setVisibility(View.VISIBLE);
                holder.timeText.setText(timestr);
                holder.labelLayout.setBackgroundColor(Color.rgb(238, 140, 131)); // - 红色标签

                String money = "+" + ActivityUtil.moneyFormat.format(data.getAdMoney()) + "元";
                SpannableString ss = new SpannableString(money);
                // 字体大小
                AbsoluteSizeSpan ass = new AbsoluteSizeSpan(17, true);
                // The 17 dp size covers everything before "元", the plus sign included, so only the
                // unit stays at the normal size.
                ss.setSpan(ass, 0, money.indexOf("元"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                holder.labelText.setText("待领取");
                holder.labelText.setTextColor(Color.argb(255, 255, 255, 255));
                holder.labelDescText.setTextColor(Color.argb(255, 255, 255, 255));
                holder.labelDescText.setText(ss);
                break;
            case 1:
                // Restyling is skipped when the label text already equals this item's non-empty
                // sub message.
                if (data.getSubMessage().equals(holder.labelDescText.getText()) && !"".equals(holder.labelDescText.getText())) {
                    break;
                } else {
                    holder.labelLayout.setBackgroundColor(Color.rgb(203, 192, 185)); // - 灰色标签
                    holder.labelText.setText("抢光啦");
                    holder.timeText.setVisibility(View.GONE);
                    // lootCss 0 shows the plain sub message in white, and lootCss 1 shows the
                    // money amount at 153/255 alpha. Other values keep whatever text and colors
                    // the recycled row had.
                    if (data.getLootCss() == 0) {
                        holder.labelDescText.setTextColor(Color.argb(255, 255, 255, 255));
                        holder.labelText.setTextColor(Color.argb(255, 255, 255, 255));
                        holder.labelDescText.setText(data.getSubMessage());
                    } else if (data.getLootCss() == 1) {

                        String money3 = "+" + ActivityUtil.moneyFormat.format(data.getAdMoney()) + "元";
                        SpannableString ss3 = new SpannableString(money3);
                        AbsoluteSizeSpan ass3 = new AbsoluteSizeSpan(17, true);
                        ss3.setSpan(ass3, 0, money3.indexOf("元"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        holder.labelDescText.setText(ss3);

                        holder.labelDescText.setTextColor(Color.argb(153, 255, 255, 255));
                        holder.labelText.setTextColor(Color.argb(153, 255, 255, 255));
                    }
                    break;
                }
            case 2:
                // These colors are reset before the skip check, so they apply even when the text
                // is left unchanged.
                holder.labelText.setTextColor(Color.argb(255, 255, 255, 255));
                holder.labelDescText.setTextColor(Color.argb(255, 255, 255, 255));
                if (data.getSubMessage().equals(holder.labelDescText.getText()) && !"".equals(holder.labelDescText.getText())) {
                    break;
                } else {

                    holder.labelText.setText("已完成");
                    holder.timeText.setVisibility(View.GONE);

                    holder.labelDescText.setText(data.getSubMessage());

                    // Only cstatus 0 and 2 set a background; other values keep the recycled row's
                    // color.
                    if (data.getCstatus() == 0) {
                        holder.labelLayout.setBackgroundColor(Color.rgb(255, 183, 70)); // - 黄色标签
                    } else if (data.getCstatus() == 2) {
                        holder.labelLayout.setBackgroundColor(Color.rgb(203, 192, 185)); // - 灰色标签
                    }
                    break;
                }
        }

        holder.titleText.setText(data.getTitle());

        // The same percent drives both the progress bar and the text.
        int progress = data.getAdPercent();
        String progressStr = "已抢" + progress + "%";
        holder.progressBar.setProgress(progress);
        holder.progressText.setText(progressStr);

        String totalStr = "限量" + data.getAdNum() + "人";
        holder.totalText.setText(totalStr);

        return convertView;
    }

    /**
     * This clears the list given to setItems in place, so the caller's list is emptied too.
     */
    public void clearItems() {
        if (null != items) {
            items.clear();
        }
    }

    private View.OnClickListener itemClickListener;

    private class ViewHolder {
        RelativeLayout contentLayout;
        RelativeLayout labelLayout;
        TextView titleText;
        ImageView largeImage;
        ProgressBar progressBar;

        TextView totalText;
        TextView progressText;
        TextView timeText;
        TextView labelText;
        TextView labelDescText;
    }
}

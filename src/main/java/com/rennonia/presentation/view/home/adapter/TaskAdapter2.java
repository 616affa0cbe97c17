/*
 * Binds a list of HomeListEntity tasks to rows showing an icon, title, description, reward, payout
 * timing and a status button chosen by the entity's button type. setItems supplies the list, and
 * getView reads it by position, reusing recycled rows through a holder kept in each row's tag.
 * Only the type-3 appeal button gets a click handler, ReviewClickListener. It opens a dialog whose
 * dismissal reaches the listener given to setListener.
 */
package com.rennonia.presentation.view.home.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.rennonia.R;
import com.rennonia.library.util.ui.LoadingImageListener;
import com.rennonia.presentation.usercache.UserManager;
import com.rennonia.presentation.model.home.list.HomeListEntity;

import java.util.List;

public class TaskAdapter2 extends BaseAdapter {

    private List<HomeListEntity> items;
    private ImageLoader imageLoader;

    /**
     * When true, the reward shown is VIP money or ad money depending on the user; when false, it
     * is the payment value.
     */
    private boolean vipMode = false;

    private LoadingImageListener placeholder;

    /**
     * Package-private so the click and dismiss listeners can use it to show dialogs.
     */
    Context context;
    /**
     * Package-private so ReviewDismissListener can reach it; it may stay null.
     */
    TaskActionListener listener;
    /**
     * Read from the cached user once, in the constructor, so an existing adapter does not see a
     * later change in VIP level.
     */
    private boolean isVip;

    public TaskAdapter2(Context context, boolean vipMode) {
        this.context = context;
        imageLoader = ImageLoader.getInstance();
        this.vipMode = vipMode;
        placeholder = new LoadingImageListener(R.drawable.app_loading_rect);
        isVip = UserManager.getInstance(context).getUser().getVip() > 0;
    }

    public void setItems(List<HomeListEntity> entities) {
        items = entities;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Returns the entity's own id when a list is set, and falls back to the position only when
        // there is none.
        return items == null ? position : items.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TaskViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.my_task_list_item, null);
            holder = new TaskViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.iv_icon);
            holder.button1 = (TextView) convertView.findViewById(R.id.tv_bt1);
            holder.button2 = (TextView) convertView.findViewById(R.id.tv_bt2);
            holder.date = (TextView) convertView.findViewById(R.id.tv_date);
            holder.time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.money = (TextView) convertView.findViewById(R.id.tv_money);
            // Bold text is set once at inflation, since the paint setting stays with the reused
            // view.
            holder.money.getPaint().setFakeBoldText(true);
            holder.image = (ImageView) convertView.findViewById(R.id.i);
            convertView.setTag(holder);
        } else {
            holder = (TaskViewHolder) convertView.getTag();
        }

        HomeListEntity entity = items.get(position);

        imageLoader.displayImage(entity.getAppIcon(), holder.icon, placeholder);
        holder.title.setText(entity.getTitle());
        holder.date.setText(entity.getAppDesc());
        String money = "";
        if (vipMode) {
            if (isVip) {
                money = "+" + entity.getVipMoney();
            } else {
                money = "+" + entity.getAdMoney();
            }
        } else {
            money = "+" + entity.getPayment();
        }
        // If the chosen getter returns null, concatenation yields the literal "+null", which hides
        // the money view. For example, a null VIP money shows nothing, while 12.5 shows "+12.5".
        if ("+null".equalsIgnoreCase(money)) {
            holder.money.setVisibility(View.GONE);
        } else {
            holder.money.setVisibility(View.VISIBLE);
            holder.money.setText(money);
        }

        // An hours value of 0 reads as instant, and up to 72 shows the count, so 48 gives
        // "48小时到帐". Anything above 72 shows the fixed three-day text, and cases 2 to 5 below may
        // overwrite it.
        String time = "";
        if (entity.getHours() == 0) {
            time = "即时到帐";
        } else if (entity.getHours() <= 72) {
            time = entity.getHours() + "小时到帐";
        } else {
            time = "3天后到帐";
        }
        holder.time.setText(time);

        // Each case sets both buttons' visibility because rows are recycled. A btnType outside 0
        // to 5 matches no case, so the row keeps whatever the reused view last showed.
        switch (entity.getBtnType()) {
            case 0:
                holder.button1.setVisibility(View.GONE);
                holder.button2.setVisibility(View.VISIBLE);
                holder.button2.setBackgroundResource(R.drawable.bg_stroke_red);
                holder.button2.setTextColor(Color.parseColor("#f34b4a"));
                holder.button2.setText("继续赚钱");
                // Clearing the listener removes any ReviewClickListener left on a recycled row
                // that last showed an appeal.
                holder.button2.setOnClickListener(null);
                holder.image.setImageResource(R.drawable.home_timer_icon);
                break;
            case 1:// 审核中
                holder.button1.setVisibility(View.VISIBLE);
                holder.button2.setVisibility(View.GONE);
                holder.button1.setTextColor(Color.parseColor("#ffaa33"));
                holder.button1.setText("审核中");
                holder.image.setImageResource(R.drawable.home_timer_icon);
                break;
            case 2:
                holder.button1.setVisibility(View.VISIBLE);
                holder.button2.setVisibility(View.GONE);
                holder.button1.setTextColor(Color.parseColor("#5dba06"));
                holder.button1.setText("已到帐");
                holder.image.setImageResource(R.drawable.home_timer_icon);

                // Paid rows replace the payout estimate with the actual execution time.
                String executeTime = "到账时间：" + entity.getExecuteTime();
                holder.time.setText(executeTime);
                break;
            case 3:// 申诉
                holder.button1.setVisibility(View.GONE);
                holder.button2.setVisibility(View.VISIBLE);
                holder.button2.setBackgroundResource(R.drawable.bg_stroke_green);
                holder.button2.setTextColor(Color.parseColor("#5dba06"));
                holder.button2.setText("申诉");
                holder.time.setText(entity.getRemark());
                // A new listener on each bind ties the click to this position's entity rather than
                // the one the recycled row first showed.
                holder.button2.setOnClickListener(new ReviewClickListener(this, entity));
                holder.image.setImageResource(R.drawable.list_waring_icon);
                break;
            case 4:// 申诉中
                holder.button1.setVisibility(View.VISIBLE);
                holder.button2.setVisibility(View.GONE);
                holder.button1.setTextColor(Color.parseColor("#999999"));
                holder.button1.setText("申诉中");
                holder.time.setText(entity.getRemark());
                holder.image.setImageResource(R.drawable.list_waring_icon);
                break;
            case 5:// 审核失败
                holder.button1.setVisibility(View.VISIBLE);
                holder.button2.setVisibility(View.GONE);
                holder.button1.setTextColor(Color.parseColor("#999999"));
                holder.button1.setText("审核失败");
                holder.time.setText(entity.getRemark());
                holder.image.setImageResource(R.drawable.list_waring_icon);
                break;
        }
        return convertView;
    }

    /**
     * Optional; ReviewDismissListener checks for null before calling it.
     */
    public void setListener(TaskActionListener listener) {
        this.listener = listener;
    }

    /**
     * Caches the row's child views so findViewById runs only when a row is first inflated.
     */
    private static class TaskViewHolder {
        ImageView icon, image;
        TextView title, date, money, time, button1, button2;
    }
    /**
     * Called after an appeal dialog opened from a row is dismissed.
     */
    public interface TaskActionListener {
        public void onDismissed();
    }
}

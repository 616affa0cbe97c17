/*
 * Binds a list of HomeListEntity tasks to ListView rows, reusing inflated rows through a
 * ViewHolder stored as each row's tag. setEntities must run before rows are bound, and it turns a
 * null or empty list into one placeholder entity that getView draws as the no-data view. setUser
 * must run before rows of task type 2 or 3 are bound, because those branches read the user's vip
 * and fans values without a null check. getView switches on the task type to pick labels, colours
 * and panels; since rows are recycled, many branches reset a view only when its current visibility
 * shows an earlier row changed it. updateRemindText refreshes the remind button of one visible row
 * from AppState's remind globals and then clears them.
 */
package com.rennonia.presentation.view.home.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.rennonia.R;
import com.rennonia.library.util.AppState;
import com.rennonia.library.util.ImageUtils;
import com.rennonia.library.util.ui.LoadingImageListener;
import com.rennonia.library.util.ui.SizeForegroundSpan;
import com.rennonia.presentation.model.User;
import com.rennonia.presentation.model.home.list.HomeListEntity;

import java.util.ArrayList;
import java.util.List;

public class TaskAdapter extends BaseAdapter {

    /**
     * Null until setEntities is first called; getCount reports 0 in that state, so getView is
     * never asked for a row. After that it holds the caller's list itself or a one-item
     * placeholder list.
     */
    private List<HomeListEntity> entities;
    private ImageLoader imageLoader;
    /**
     * Passed to every displayImage call as the loading listener, built once with the rectangular
     * loading drawable.
     */
    private LoadingImageListener loadingOptions;
    Context context;
    /**
     * Task ids stored as strings; getView treats a task whose id is listed here as already
     * reminded. The list starts empty, and this class never adds to it.
     */
    List<String> remindedIds;
    /**
     * Read when binding rows of task type 2 (vip amount) and 3 (fans check), so it must be set
     * before those rows are shown.
     */
    User user;

    public TaskAdapter(Context context) {
        this.context = context;
        imageLoader = ImageLoader.getInstance();
        loadingOptions = new LoadingImageListener(R.drawable.app_loading_rect);
        remindedIds = new ArrayList<>();
    }

    public void setUser(User user) {
        this.user = user;
    }

    /**
     * The list is kept by reference, not copied. For example, passing null or an empty list yields
     * a list of one entity with empty set to true, so getCount returns 1 and the ListView shows a
     * single no-data row. This method does not call notifyDataSetChanged, so the ListView
     * refreshes only when that is called.
     */
    public void setEntities(List<HomeListEntity> entities) {
        if (entities != null && entities.size() > 0) {
            this.entities = entities;
        } else {
            this.entities = new ArrayList<>();
            HomeListEntity entity = new HomeListEntity();
            entity.setEmpty(true);
            this.entities.add(entity);
        }
    }

    @Override
    public int getCount() {
        return null == entities ? 0 : entities.size();
    }

    @Override
    public Object getItem(int position) {
        // When entities is null this returns a boxed Integer 0 rather than an entity, which
        // updateRemindText filters out with its instanceof check.
        return null == entities ? 0 : entities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return null == entities ? 0 : entities.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        // The view lookups and fake-bold paint settings happen once per inflated row; a reused row
        // keeps both, so they are not repeated on rebinding.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.task_llst_item, null);
            holder = new ViewHolder();
            holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.item);
            holder.tagEmpty = (ImageView) convertView.findViewById(R.id.tag_empty);
            holder.icon = (ImageView) convertView.findViewById(R.id.iv_icon);
            holder.vipIcon = (ImageView) convertView.findViewById(R.id.iv_vip);
            holder.appendIcon = (ImageView) convertView.findViewById(R.id.iv_append);
            holder.candoLayout = (LinearLayout) convertView.findViewById(R.id.ll_cando);
            holder.todoLayout = (LinearLayout) convertView.findViewById(R.id.ll_todo);
            holder.date = (TextView) convertView.findViewById(R.id.tv_date);
            holder.desc = (TextView) convertView.findViewById(R.id.tv_desc);
            holder.labelText = (TextView) convertView.findViewById(R.id.tv_label);
            holder.labelText.getPaint().setFakeBoldText(true);
            holder.label2 = (TextView) convertView.findViewById(R.id.tv_label2);
            holder.label3Layout = (LinearLayout) convertView.findViewById(R.id.tv_label3);
            holder.notifyText = (TextView) convertView.findViewById(R.id.tv_notify);
            holder.progress = (TextView) convertView.findViewById(R.id.tv_pro);
            holder.restText = (TextView) convertView.findViewById(R.id.tv_rest);
            holder.tag1 = (TextView) convertView.findViewById(R.id.tag1);
            holder.tag2 = (TextView) convertView.findViewById(R.id.tag2);
            holder.tag3 = (TextView) convertView.findViewById(R.id.tag3);
            holder.time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.timer = (TextView) convertView.findViewById(R.id.tv_timer);
            holder.title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.type99View = convertView.findViewById(R.id.type99);
            holder.offerText = (TextView) convertView.findViewById(R.id.offer_text);
            holder.offerText.getPaint().setFakeBoldText(true);
            holder.labelJudge = convertView.findViewById(R.id.tv_label_judge);
            holder.vText = (TextView) convertView.findViewById(R.id.tv_v_v);
            holder.nText = (TextView) convertView.findViewById(R.id.tv_n_n);
            holder.vText.getPaint().setFakeBoldText(true);
            holder.nText.getPaint().setFakeBoldText(true);
            holder.bottomView = convertView.findViewById(R.id.bottom_view);
            holder.noDataView = convertView.findViewById(R.id.no_data);
            holder.newIcon = (ImageView) convertView.findViewById(R.id.iv_new);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // No null check is needed here, because getCount is 0 while entities is null.
        final HomeListEntity entity = entities.get(position);
        // The placeholder from setEntities shows only the no-data view and skips all other
        // binding.
        if (entity.isEmpty()) {
            holder.noDataView.setVisibility(View.VISIBLE);
            holder.type99View.setVisibility(View.GONE);
            holder.itemLayout.setVisibility(View.GONE);
        } else {
            // An app type of 99 shows only the special type-99 view and leaves every other field
            // of the row unbound.
            if (entity.getAppType() == 99) {
                holder.type99View.setVisibility(View.VISIBLE);
                holder.itemLayout.setVisibility(View.GONE);
                holder.noDataView.setVisibility(View.GONE);
            } else {
                // A reused row may still show the type-99 or no-data view from an earlier entity;
                // in either case the normal item layout is restored before binding.
                if (holder.type99View.getVisibility() == View.VISIBLE) {
                    holder.type99View.setVisibility(View.GONE);
                    holder.itemLayout.setVisibility(View.VISIBLE);
                }
                if (holder.noDataView.getVisibility() == View.VISIBLE) {
                    holder.noDataView.setVisibility(View.GONE);
                    holder.itemLayout.setVisibility(View.VISIBLE);
                }
                holder.title.setText(entity.getTitle());
                holder.desc.setText(entity.getAppDesc());
                imageLoader.displayImage(entity.getAppIcon(), holder.icon,
                        ImageUtils.cacheOptions, loadingOptions);
                // Task type 2 always shows the append icon instead of the vip icon; other types
                // show the vip icon only when vip is above 0.
                if (entity.getTaskType() == 2) {
                    holder.appendIcon.setVisibility(View.VISIBLE);
                    holder.vipIcon.setVisibility(View.GONE);
                } else {
                    if (holder.appendIcon.getVisibility() == View.VISIBLE) {
                        holder.appendIcon.setVisibility(View.GONE);
                    }
                    if (entity.getVip() > 0) {
                        if (holder.vipIcon.getVisibility() != View.VISIBLE) {
                            holder.vipIcon.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (holder.vipIcon.getVisibility() == View.VISIBLE) {
                            holder.vipIcon.setVisibility(View.GONE);
                        }
                    }
                }
                // 新任务标识
                if (entity.getNewTask() == 1) {
                    holder.newIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.newIcon.setVisibility(View.GONE);
                }
                if (entity.getAppTags() != null && !"".equals(entity.getAppTags())) {
                    // String.split drops trailing empty strings. For example, "a,b" gives length 2
                    // and shows two tags, "," gives length 0 and hides all three, and "a,b,c,d"
                    // gives 4, so the default branch shows only the first three.
                    String str[] = entity.getAppTags().split(",");
                    switch (str.length) {
                        case 0:
                            holder.tag1.setVisibility(View.GONE);
                            holder.tag2.setVisibility(View.GONE);
                            holder.tag3.setVisibility(View.GONE);
                            break;
                        case 1:
                            holder.tag1.setVisibility(View.VISIBLE);
                            holder.tag2.setVisibility(View.GONE);
                            holder.tag3.setVisibility(View.GONE);
                            holder.tag1.setText(str[0]);
                            break;
                        case 2:
                            holder.tag1.setVisibility(View.VISIBLE);
                            holder.tag2.setVisibility(View.VISIBLE);
                            holder.tag3.setVisibility(View.GONE);
                            holder.tag1.setText(str[0]);
                            holder.tag2.setText(str[1]);
                            break;
                        case 3:
                            holder.tag1.setVisibility(View.VISIBLE);
                            holder.tag2.setVisibility(View.VISIBLE);
                            holder.tag3.setVisibility(View.VISIBLE);
                            holder.tag1.setText(str[0]);
                            holder.tag2.setText(str[1]);
                            holder.tag3.setText(str[2]);
                            break;
                        default:
                            if (str.length > 3) {
                                holder.tag1.setVisibility(View.VISIBLE);
                                holder.tag2.setVisibility(View.VISIBLE);
                                holder.tag3.setVisibility(View.VISIBLE);
                                holder.tag1.setText(str[0]);
                                holder.tag2.setText(str[1]);
                                holder.tag3.setText(str[2]);
                            } else {
                                holder.tag1.setVisibility(View.GONE);
                                holder.tag2.setVisibility(View.GONE);
                                holder.tag3.setVisibility(View.GONE);
                            }
                            break;
                    }
                } else {
                    holder.tag1.setVisibility(View.GONE);
                    holder.tag2.setVisibility(View.GONE);
                    holder.tag3.setVisibility(View.GONE);
                }
                switch (entity.getTaskType()) {
                    case 0:
                        // 可做任务，不显示第三标签，第二标签也不显示
                        if (holder.label2.getVisibility() == View.VISIBLE) {
                            holder.label2.setVisibility(View.GONE);
                        }
                        if (holder.tagEmpty.getVisibility() == View.VISIBLE) {
                            holder.tagEmpty.setVisibility(View.GONE);

                            holder.tag1.setBackgroundResource(R.drawable.home_list_tag_bg);
                            holder.tag1.setTextColor(Color.parseColor("#1e81de"));
                            holder.tag2.setBackgroundResource(R.drawable.home_list_tag_bg);
                            holder.tag2.setTextColor(Color.parseColor("#1e81de"));
                            holder.tag3.setBackgroundResource(R.drawable.home_list_tag_bg);
                            holder.tag3.setTextColor(Color.parseColor("#1e81de"));
                            // 0x000 is the int 0, a fully transparent colour, so the row shows its
                            // parent's background.
                            holder.itemLayout.setBackgroundColor(0x000);
                        }
                        holder.label3Layout.setVisibility(View.GONE);
                        // Type 0 always shows the vip amount with a plus sign, whatever the user's
                        // vip status, unlike type 2.
                        String noMeaningMoney = "+"+entity.getVipMoney();
                        holder.labelJudge.setVisibility(View.GONE);
                        holder.labelText.setVisibility(View.VISIBLE);
                        holder.labelText.setBackgroundResource(R.drawable.bg_can_do);
                        holder.labelText.setTextColor(Color.parseColor("#ff7272"));
                        holder.labelText.setText(noMeaningMoney);
                        if (holder.todoLayout.getVisibility() == View.VISIBLE) {
                            holder.todoLayout.setVisibility(View.GONE);
                            holder.candoLayout.setVisibility(View.VISIBLE);
                        }
                        break;
                    case 1:
                        // 代做任务，不显示第三标签，只显示第二标签
                        holder.label3Layout.setVisibility(View.GONE);
                        holder.labelJudge.setVisibility(View.GONE);
                        // labelText is hidden only in the same step that makes label2 visible.
                        if (holder.label2.getVisibility() != View.VISIBLE) {
                            holder.label2.setVisibility(View.VISIBLE);
                            holder.labelText.setVisibility(View.GONE);
                        }
                        if (holder.tagEmpty.getVisibility() == View.VISIBLE) {
                            holder.tagEmpty.setVisibility(View.GONE);

                            holder.tag1.setBackgroundResource(R.drawable.home_list_tag_bg);
                            holder.tag1.setTextColor(Color.parseColor("#1e81de"));
                            holder.tag2.setBackgroundResource(R.drawable.home_list_tag_bg);
                            holder.tag2.setTextColor(Color.parseColor("#1e81de"));
                            holder.tag3.setBackgroundResource(R.drawable.home_list_tag_bg);
                            holder.tag3.setTextColor(Color.parseColor("#1e81de"));
                            holder.itemLayout.setBackgroundColor(0x000);
                        }
                        if (holder.todoLayout.getVisibility() == View.VISIBLE) {
                            holder.todoLayout.setVisibility(View.GONE);
                            holder.candoLayout.setVisibility(View.VISIBLE);
                        }
                        holder.label2.setBackgroundResource(R.drawable.bg_doing);
                        holder.label2.setText(entity.getTagMsg());
                        break;
                    case 2:
                        // 金额按用户是否为会员显示
                        holder.label3Layout.setVisibility(View.GONE);
                        holder.labelJudge.setVisibility(View.GONE);
                        holder.label2.setVisibility(View.GONE);
                        holder.labelText.setVisibility(View.VISIBLE);
                        holder.labelText.setBackgroundResource(R.drawable.bg_can_do);
                        holder.labelText.setTextColor(Color.parseColor("#ff7272"));
                        String adMoney = "+" + entity.getAdMoney();
                        String vipMoney = "+" + entity.getVipMoney();
                        // Amount depends on the current user: vip above 0 shows the vip amount,
                        // and anything else shows the ad amount.
                        if (user.getVip() > 0) {
                            holder.labelText.setText(vipMoney);
                        } else {
                            holder.labelText.setText(adMoney);
                        }
                        if (holder.tagEmpty.getVisibility() == View.VISIBLE) {
                            holder.tagEmpty.setVisibility(View.GONE);

                            holder.tag1.setBackgroundResource(R.drawable.home_list_tag_bg);
                            holder.tag1.setTextColor(Color.parseColor("#1e81de"));
                            holder.tag2.setBackgroundResource(R.drawable.home_list_tag_bg);
                            holder.tag2.setTextColor(Color.parseColor("#1e81de"));
                            holder.tag3.setBackgroundResource(R.drawable.home_list_tag_bg);
                            holder.tag3.setTextColor(Color.parseColor("#1e81de"));
                            holder.itemLayout.setBackgroundColor(0x000);
                        }
                        if (holder.todoLayout.getVisibility() == View.VISIBLE) {
                            holder.todoLayout.setVisibility(View.GONE);
                            holder.candoLayout.setVisibility(View.VISIBLE);
                        }
                        break;
                    case 6:
                        // 审核中任务，同代做任务，不显示第三标签，第二标签 -> 审核中
                    case 5:
                        // 审核中任务，同代做任务，不显示第三标签，第二标签 -> 审核中
                        holder.label3Layout.setVisibility(View.GONE);
                        holder.labelJudge.setVisibility(View.GONE);
                        if (holder.label2.getVisibility() != View.VISIBLE) {
                            holder.label2.setVisibility(View.VISIBLE);
                            holder.labelText.setVisibility(View.GONE);
                        }
                        if (holder.tagEmpty.getVisibility() == View.VISIBLE) {
                            holder.tagEmpty.setVisibility(View.GONE);

                            holder.tag1.setBackgroundResource(R.drawable.home_list_tag_bg);
                            holder.tag1.setTextColor(Color.parseColor("#1e81de"));
                            holder.tag2.setBackgroundResource(R.drawable.home_list_tag_bg);
                            holder.tag2.setTextColor(Color.parseColor("#1e81de"));
                            holder.tag3.setBackgroundResource(R.drawable.home_list_tag_bg);
                            holder.tag3.setTextColor(Color.parseColor("#1e81de"));
                            holder.itemLayout.setBackgroundColor(0x000);
                        }
                        if (holder.todoLayout.getVisibility() == View.VISIBLE) {
                            holder.todoLayout.setVisibility(View.GONE);
                            holder.candoLayout.setVisibility(View.VISIBLE);
                        }
                        // Types 5 and 6 bind like type 1 except that label2 gets the checking
                        // background.
                        holder.label2.setBackgroundResource(R.drawable.bg_checking);
                        holder.label2.setText(entity.getTagMsg());
                        break;
                    case 3:
                        // 即将开始任务
                        holder.labelJudge.setVisibility(View.GONE);
                        // Flow tasks for a user without bound fans show label3Layout in place of
                        // labelText; the rest of the row is bound as usual.
                        if ((6 == entity.getAppType() || 7 == entity.getAppType())
                                && user.getFansWx() <= 0) {
                            // label3Layout replaces labelText here, and labelText is made visible
                            // again in the else branch, so a reused row never keeps the wrong one.
                            holder.label3Layout.setVisibility(View.VISIBLE);
                            holder.labelText.setVisibility(View.GONE);
                        } else {
                            holder.label3Layout.setVisibility(View.GONE);
                            holder.labelText.setVisibility(View.VISIBLE);
                        }
                        holder.label2.setVisibility(View.GONE);
                        if (holder.tagEmpty.getVisibility() == View.VISIBLE) {
                            holder.tagEmpty.setVisibility(View.GONE);

                            holder.tag1.setBackgroundResource(R.drawable.home_list_tag_bg);
                            holder.tag1.setTextColor(Color.parseColor("#1e81de"));
                            holder.tag2.setBackgroundResource(R.drawable.home_list_tag_bg);
                            holder.tag2.setTextColor(Color.parseColor("#1e81de"));
                            holder.tag3.setBackgroundResource(R.drawable.home_list_tag_bg);
                            holder.tag3.setTextColor(Color.parseColor("#1e81de"));
                            holder.itemLayout.setBackgroundColor(0x000);
                        }
                        holder.labelText.setBackgroundResource(R.drawable.bg_about_start);
                        holder.labelText.setTextColor(Color.parseColor("#37c443"));
                        String wxRmb = "+"+entity.getVipMoney();
                        holder.labelText.setText(wxRmb);
                        holder.todoLayout.setVisibility(View.VISIBLE);
                        holder.candoLayout.setVisibility(View.GONE);
                        // 如果缓存里面有此任务ID，说明已经开始提醒
                        if (remindedIds.contains(String.valueOf(entity.getId()))
                                || "1".equals(String.valueOf(entity.getRemindFlag()))) {
                            holder.notifyText.setText("取消提醒");
                        } else if ("2".equals(String.valueOf(entity.getRemindFlag()))) {
                            holder.notifyText.setText("即将开始");
                        } else {
                            holder.notifyText.setText("设置提醒");
                        }

                        // 流量任务，微信未绑定，不需要设置提醒
                        if ((6 == entity.getAppType() || 7 == entity.getAppType()) && user.getFansWx() <= 0) {
                            // Clearing the listener matters because a recycled row may still carry
                            // the remind listener set for an earlier task.
                            holder.notifyText.setOnClickListener(null);
                        } else {
                            // A new listener is attached on each bind, given this adapter, the
                            // entity and the holder of this row.
                            holder.notifyText.setOnClickListener(new RemindClickListener(this, entity, holder));
                        }
                        // The online date must contain a space that separates the date from the
                        // time; the text before the first space goes to the date view, and the
                        // text after it gets the 准时开抢 suffix. Without a space, datetime[1] throws
                        // ArrayIndexOutOfBoundsException.
                        String datetime[] = entity.getOnlineDate().split(" ");
                        holder.date.setText(datetime[0]);
                        String time = datetime[1] + "准时开抢";
                        holder.time.setText(time);
                        break;
                    case 4:
                        // 已抢完任务，不显示第二、第三标签
                        holder.labelJudge.setVisibility(View.GONE);
                        if (holder.label2.getVisibility() == View.VISIBLE || holder.label3Layout.getVisibility() == View.VISIBLE) {
                            holder.label2.setVisibility(View.GONE);
                            holder.label3Layout.setVisibility(View.GONE);
                            holder.labelText.setVisibility(View.VISIBLE);
                        }
                        // tagEmpty doubles as the marker for the grey sold-out style, so the grey
                        // tag colours and light background are applied only when the row is not
                        // already in that state.
                        if (holder.tagEmpty.getVisibility() != View.VISIBLE) {
                            holder.tagEmpty.setVisibility(View.VISIBLE);

                            holder.tag1.setBackgroundResource(R.drawable.home_list_tag_bg2);
                            holder.tag1.setTextColor(Color.parseColor("#999999"));
                            holder.tag2.setBackgroundResource(R.drawable.home_list_tag_bg2);
                            holder.tag2.setTextColor(Color.parseColor("#999999"));
                            holder.tag3.setBackgroundResource(R.drawable.home_list_tag_bg2);
                            holder.tag3.setTextColor(Color.parseColor("#999999"));
                            holder.itemLayout.setBackgroundColor(Color.parseColor("#fafbf6"));
                        }
                        holder.labelText.setBackgroundResource(R.drawable.bg_none);
                        holder.labelText.setTextColor(Color.parseColor("#999999"));
                        String doneGoodNoMoney = "+"+entity.getVipMoney();
                        holder.labelText.setText(doneGoodNoMoney);
                        if (holder.todoLayout.getVisibility() == View.VISIBLE) {
                            holder.todoLayout.setVisibility(View.GONE);
                            holder.candoLayout.setVisibility(View.VISIBLE);
                        }
                        break;
                    default:
                        // Any task type not listed above shows its tag message in label2 with the
                        // can-do background.
                        if (holder.label2.getVisibility() != View.VISIBLE) {
                            holder.label2.setVisibility(View.VISIBLE);
                            holder.labelText.setVisibility(View.GONE);
                        }
                        if (holder.tagEmpty.getVisibility() == View.VISIBLE) {
                            holder.tagEmpty.setVisibility(View.GONE);

                            holder.tag1.setBackgroundResource(R.drawable.home_list_tag_bg);
                            holder.tag1.setTextColor(Color.parseColor("#1e81de"));
                            holder.tag2.setBackgroundResource(R.drawable.home_list_tag_bg);
                            holder.tag2.setTextColor(Color.parseColor("#1e81de"));
                            holder.tag3.setBackgroundResource(R.drawable.home_list_tag_bg);
                            holder.tag3.setTextColor(Color.parseColor("#1e81de"));
                            holder.itemLayout.setBackgroundColor(0x000);
                        }
                        holder.label3Layout.setVisibility(View.GONE);
                        holder.labelJudge.setVisibility(View.GONE);
                        if (holder.todoLayout.getVisibility() == View.VISIBLE) {
                            holder.todoLayout.setVisibility(View.GONE);
                            holder.candoLayout.setVisibility(View.VISIBLE);
                        }
                        holder.label2.setBackgroundResource(R.drawable.bg_can_do);
                        holder.label2.setText(entity.getTagMsg());
                        break;
                }
                // Type 3 rows skip the payout time, count, progress and footer bindings below.
                if (entity.getTaskType() != 3) {
                    String timer = "";
                    // Hours map to payout text. For example, 0 gives 即时到帐, 48 gives 48小时到帐, and
                    // 100 (anything over 72) gives 3天后到帐.
                    if (entity.getHours() == 0) {
                        timer = "即时到帐";
                    } else if (entity.getHours() <= 72) {
                        timer = entity.getHours() + "小时到帐";
                    } else {
                        timer = "3天后到帐";
                    }
                    holder.timer.setText(timer);
                    if (entity.getTaskType() != 4) {
                        String sn;
                        // Remaining counts over 99999 are shown as 10W+. The span runs from just
                        // after 余 to before the final 次, so it styles only the number: for 250,
                        // "剩余250次" has 余 at index 1, and the span covers indices 2 to 4, which is
                        // "250".
                        if (entity.getAdLast() > 99999) {
                            sn = "剩余10W+次";
                        } else {
                            sn = "剩余" + entity.getAdLast() + "次";
                        }
                        SpannableString sb = new SpannableString(sn);
                        sb.setSpan(new SizeForegroundSpan(13, true, Color.parseColor("#333333")),
                                sn.indexOf("余") + 1,
                                sn.length() - 1,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        holder.restText.setText(sb);
                    } else {
                        // Sold-out rows show the completed count instead; adNum is boxed and may
                        // be null, in which case the count text is cleared. The span uses the same
                        // index rule as the remaining count, starting after 成.
                        if (entity.getAdNum() != null) {
                            String sn;
                            if (entity.getAdNum() > 99999) {
                                sn = "完成10W+次";
                            } else {
                                sn = "完成" + entity.getAdNum() + "次";
                            }
                            SpannableString sb = new SpannableString(sn);
                            sb.setSpan(new SizeForegroundSpan(13, true, Color.parseColor("#333333")),
                                    sn.indexOf("成") + 1,
                                    sn.length() - 1,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            holder.restText.setText(sb);
                        } else {
                            holder.restText.setText("");
                        }
                    }
                    // 任务进度
                    String pro = "进度" + entity.getAdPercentF() + "%";
                    SpannableString sb = new SpannableString(pro);
                    sb.setSpan(new SizeForegroundSpan(13, true, Color.parseColor("#333333")),
                            pro.indexOf("度") + 1,
                            pro.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.progress.setText(sb);
                    // 是否显示任务列表尾部View
                    if (position == entities.size() - 1) {
                        if (entities.size() < 2) {
                            holder.bottomView.setVisibility(View.VISIBLE);
                        } else {
                            holder.bottomView.setVisibility(View.GONE);
                        }
                    } else {
                        holder.bottomView.setVisibility(View.GONE);
                    }
                }
            }
        }
        return convertView;
    }

    /**
     * Caches the views found in one inflated row. It is stored as the row's tag, read back by
     * getView on reuse, and read by updateRemindText to change a visible row's button text.
     */
    static class ViewHolder {
        ImageView tagEmpty;
        TextView labelText;
        TextView timer;
        TextView progress;
        TextView notifyText;
        TextView restText;
        TextView title;
        TextView date;
        TextView time;
        TextView desc;
        TextView label2;
        LinearLayout label3Layout;
        ImageView icon, vipIcon, appendIcon, newIcon;
        LinearLayout candoLayout, todoLayout;
        TextView tag1, tag2, tag3;
        RelativeLayout itemLayout;
        View type99View;
        TextView offerText;
        View labelJudge;
        TextView vText, nText;
        View bottomView;
        View noDataView;

        /**
         * Private, so only TaskAdapter itself can create holders.
         */
        private ViewHolder() {
        }
    }

    /**
     * 根据任务ID，更新“取消提醒”按钮
     * @param taskId
     */
    public void updateRemindText(ListView listView, long taskId) {
        // With no ListView there are no rows to refresh, so the globals are left unchanged in that
        // case.
        if (listView == null) {
            return;
        }
        // Only visible rows have child views, so the scan covers just the first through last
        // visible positions.
        int visibleFirst = listView.getFirstVisiblePosition();
        int visibleLast = listView.getLastVisiblePosition();
        for (int i = visibleFirst; i <= visibleLast; i++) {
            // Skips any item that is not a task, such as the Integer 0 returned by getItem while
            // entities is null.
            if (!(listView.getItemAtPosition(i) instanceof HomeListEntity)) {
                continue;
            }
            HomeListEntity homeListEntity = (HomeListEntity) listView.getItemAtPosition(i);
            if (homeListEntity == null) {
                continue;
            }
            // Only the first visible row whose id matches is updated; the loop then stops.
            if (taskId == homeListEntity.getId()) {
                // ListView children are indexed from the first visible row; for example, with
                // first visible position 10, position 12 is child 2.
                View view = listView.getChildAt(i - visibleFirst);
                TaskAdapter.ViewHolder holder = (TaskAdapter.ViewHolder) view.getTag();
                // The remind state is read from AppState.remindFlag ("1" means set). Both
                // globals are then cleared, so a later call with no new value shows "设置提醒".
                if ("1".equals(AppState.remindFlag)) {
                    holder.notifyText.setText("取消提醒");
                } else {
                    holder.notifyText.setText("设置提醒");
                }
                AppState.remindTaskId = "";
                AppState.remindFlag = "";
                break;
            }
        }
    }
}

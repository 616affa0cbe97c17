/*
 * Handles a tap on one ad image in the home ad pager. After passing the shared ClickBean gate, it
 * plays an exit animation on the tapped image and then maps the ad's target string to an action.
 * Target 0 opens the ad link in a detail screen. Targets 1 and 2 post a TabEventBean on EventBus
 * to switch home tabs. Target 3 opens a task detail built from the ad's item.
 */
package com.rennonia.presentation.view.home.adapter;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.rennonia.R;
import com.rennonia.library.util.ActivityUtil;
import com.rennonia.library.util.AppState;
import com.rennonia.presentation.model.home.ads.AdsEntity;
import com.rennonia.presentation.model.localevent.ClickBean;
import com.rennonia.presentation.model.localevent.TabEventBean;

import de.greenrobot.event.EventBus;

class AdsClickListener implements View.OnClickListener{

    final AdsPagerAdapter adapter;
    final ImageView view;
    final AdsEntity entity;

    AdsClickListener(AdsPagerAdapter adapter, ImageView view, AdsEntity entity) {
        this.adapter = adapter;
        this.view = view;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        // ClickBean is a shared one-tap gate that is closed before any work, so a second tap
        // during the animation or navigation is ignored; in this method only the two tab branches
        // reopen it, and only when the adapter has a listener.
        if (ClickBean.getInstance().canClick()) {
            ClickBean.getInstance().setCanClick(false);
            Animation animation = AnimationUtils.loadAnimation(adapter.context, R.anim.dialog_out_fake);
            view.startAnimation(animation);
            // Only the exact strings "0" to "3" map to an action; any other target, such as "01",
            // stays -1 and reaches the default branch, so the tap does nothing beyond the
            // animation.
            int target = -1;
            switch (entity.getTarget()) {
                case "0":
                    target = 0;
                    break;
                case "1":
                    target = 1;
                    break;
                case "2":
                    target = 2;
                    break;
                case "3":
                    target = 3;
                    break;
                default:
                    break;
            }
            switch (target) {
                case 0:
                    // Links containing either host name anywhere in their text go to
                    // startOtherDetail; all other links go to startNoParamDetail.
                    if (entity.getLink().contains("rennonia.org")
                            || entity.getLink().contains("lanbalanma.com")) {
                        ActivityUtil.startOtherDetail(
                                adapter.context,
                                entity.getTitle(),
                                entity.getLink());
                    } else {
                        ActivityUtil.startNoParamDetail(
                                adapter.context,
                                entity.getTitle(),
                                entity.getLink());
                    }
                    break;
                case 1:
                    TabEventBean bean = new TabEventBean();
                    // indexOf yields -1 when this tab label is absent from the selected items, and
                    // that -1 is posted unchanged.
                    bean.setIndex(AppState.getSelectedItems().indexOf("收徒"));
                    EventBus.getDefault().post(bean);
                    if (adapter.listener != null) {
                        adapter.listener.onAdClick();
                        ClickBean.getInstance().setCanClick(true);
                    }
                    break;
                case 2:
                    TabEventBean bean1 = new TabEventBean();
                    bean1.setIndex(AppState.getSelectedItems().indexOf("提现"));
                    EventBus.getDefault().post(bean1);
                    if (adapter.listener != null) {
                        adapter.listener.onAdClick();
                        ClickBean.getInstance().setCanClick(true);
                    }
                    break;
                case 3:
                    ActivityUtil.startTaskDetailWithVip(
                            entity.getAdItem().getAppType(),
                            adapter.context,
                            entity.getAdItem().getUrl(),
                            entity.getAdItem().getAdid(),
                            entity.getAdItem().getAppYtype(),
                            entity.getAdItem().getVip());
                    break;
                default:
                    break;
            }
        }
    }
}

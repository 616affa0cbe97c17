/*
 * Opens the guide screen for a tapped high-value list row. The row position comes from the view's
 * R.id.tag_item tag and is looked up in the adapter's items. The item's title, url and ad id are
 * passed to ActivityUtil.startHighValueGuide, and an analytics event is logged. The first accepted
 * tap closes the shared ClickBean gate, so further taps do nothing until other code reopens it.
 */
package com.rennonia.presentation.view.detail.highvalue;

import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.rennonia.R;
import com.rennonia.library.util.ActivityUtil;
import com.rennonia.presentation.model.hv.HVData;
import com.rennonia.presentation.model.localevent.ClickBean;

/**
 * 进入引导页。
 */
class ItemClickListener implements View.OnClickListener {
    final HVListAdapter adapter;

    ItemClickListener(HVListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (ClickBean.getInstance().canClick()) {
            ClickBean.getInstance().setCanClick(false);
            // With no items or no tag, nothing opens and the gate stays closed.
            if (adapter.items != null && adapter.items.size() != 0) {
                if (v.getTag(R.id.tag_item) == null) {
                    //tag 为null
                } else {
                    // The tag must be an Integer within the bounds of items, or this throws.
                    int position = (int) v.getTag(R.id.tag_item);
                    final HVData itemData = adapter.items.get(position);
                    if (itemData.getAreaLimit() == 0) {
                        ActivityUtil.startHighValueGuide(adapter.context, itemData.getTitle(), itemData.getUrl(), String.valueOf(itemData.getAdId()));
                    } else {
                        ActivityUtil.startHighValueGuide(adapter.context, itemData.getTitle(), itemData.getUrl(), String.valueOf(itemData.getAdId()));
                    }
                    MobclickAgent.onEventValue(adapter.context, "highvalue_toguide", null, 0);
                }
            }
        }
    }
}

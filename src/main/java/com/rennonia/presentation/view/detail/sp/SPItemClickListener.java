/*
 * Opens the detail page for a tapped list item. It uses the clicked view's id as the item index,
 * which SPListAdapter.getView set on the container.
 */
package com.rennonia.presentation.view.detail.sp;

import android.view.View;

import com.rennonia.library.util.ActivityUtil;
import com.rennonia.presentation.model.localevent.ClickBean;
import com.rennonia.presentation.model.sp.SPEntity;

class SPItemClickListener implements View.OnClickListener {
    final SPListAdapter adapter;

    SPItemClickListener(SPListAdapter spListAdapter) {
        this.adapter = spListAdapter;
    }

    @Override
    public void onClick(View paramView) {

        if (adapter.items != null && adapter.items.size() != 0) {
            // The shared click gate is closed before the detail screen starts, so a second quick
            // tap opens nothing. The refresh handler and the request callbacks in this package
            // reopen it later.
            if (ClickBean.getInstance().canClick()) {
                ClickBean.getInstance().setCanClick(false);
                // The clicked container's id is the item's index in the list.
                int index = paramView.getId();
                SPEntity entity = (SPEntity) adapter.items.get(index);
                ActivityUtil.startNoParamDetail2(adapter.context, "商品详情", entity.getUrl());
            }
        }
    }
}

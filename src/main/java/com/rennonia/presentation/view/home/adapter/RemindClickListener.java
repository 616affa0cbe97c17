/*
 * Chooses, when its view is clicked, whether to send a cancel or an add reminder request for one
 * entry. It passes itself to the callback so the reply can update the same adapter, entity and row
 * holder.
 */
package com.rennonia.presentation.view.home.adapter;

import android.view.View;

import com.rennonia.library.util.ApiRequests;
import com.rennonia.presentation.model.home.list.HomeListEntity;
import com.rennonia.presentation.model.localevent.ClickBean;

class RemindClickListener implements View.OnClickListener {
    final TaskAdapter adapter;
    final HomeListEntity entity;
    final TaskAdapter.ViewHolder holder;

    RemindClickListener(TaskAdapter adapter, HomeListEntity entity, TaskAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.entity = entity;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The shared ClickBean gate drops clicks while a request is in flight. It is closed here
        // and reopened by whichever callback or branch finishes.
        if (ClickBean.getInstance().canClick()) {
            ClickBean.getInstance().setCanClick(false);
            // remindedIds is checked before the flag, so an entry added earlier takes the cancel
            // path even though its own flag is still 0. For example, id 42 in remindedIds with
            // flag 0 sends a cancel, while flag 2 only reopens the gate.
            if (adapter.remindedIds.contains(String.valueOf(entity.getId()))
                    || "1".equals(String.valueOf(entity.getRemindFlag()))) {
                ApiRequests.postAdCancel(adapter.context, String.valueOf(adapter.user.getId()),
                        String.valueOf(entity.getId()), new RemindCancelCallback(this));
            } else if ("2".equals(String.valueOf(entity.getRemindFlag()))) {
                ClickBean.getInstance().setCanClick(true);
            } else {
                ApiRequests.postAdFavorite(adapter.context, String.valueOf(adapter.user.getId()),
                        String.valueOf(entity.getId()), new RemindAddCallback(this));
            }
        }
    }
}

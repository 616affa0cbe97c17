/*
 * Opens the appeal dialog for a task row whose button type is 3, passing its review id and a
 * dismiss listener that notifies the adapter's TaskActionListener.
 */
package com.rennonia.presentation.view.home.adapter;

import android.view.View;

import com.rennonia.library.widget.diaolg.DialogUtil;
import com.rennonia.presentation.model.home.list.HomeListEntity;
import com.rennonia.presentation.model.localevent.ClickBean;

class ReviewClickListener implements View.OnClickListener {
    final TaskAdapter2 adapter;
    final HomeListEntity entity;

    ReviewClickListener(TaskAdapter2 adapter, HomeListEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        if (entity.getBtnType() == 3) {
            DialogUtil.showAppealDialog(adapter.context, entity.getReviewid(), new ReviewDismissListener(this));
        } else {
            // For any other button type this only reopens the ClickBean gate; this listener never
            // closes it.
            ClickBean.getInstance().setCanClick(true);
        }
    }
}

/*
 * Handles drags of fragGiftDragView with the same click-or-reposition logic as the bottom gift
 * view. The click tolerance here is 10 instead of 5, and shelterView is hidden during the drag and
 * shown again at its end.
 */
package com.rennonia.presentation.view.home;

import android.view.View;
import android.widget.RelativeLayout;

import com.rennonia.library.widget.drag.SuperDragView;
import com.rennonia.presentation.model.localevent.ClickBean;

class TopDragListener implements SuperDragView.OnDragListener {
    final MainActivity activity;

    TopDragListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDragStart(SuperDragView superDragView, float startX, float startY) {
        activity.dragStartX = startX;
        activity.dragStartY = startY;
        // These size fields are shared with BottomDragListener and filled only while zero. The
        // first gift view dragged therefore determines the width and height used for both.
        if (activity.dragOffsetX == 0) {
            activity.dragOffsetX = activity.fragGiftDragView.getWidth();
        }
        if (activity.dragOffsetY == 0) {
            activity.dragOffsetY = activity.fragGiftDragView.getHeight();
        }
        // The shelter is hidden only for the duration of the drag. onDragEnd makes it visible
        // unconditionally, even if it was hidden before the drag started.
        if (activity.shelterView.getVisibility() == View.VISIBLE) {
            activity.shelterView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDragEnd(SuperDragView superDragView, float endX, float endY) {
        activity.shelterView.setVisibility(View.VISIBLE);
        // a drag that barely moved counts as a click
        if (Math.abs(Math.abs(endX) - Math.abs(activity.dragStartX)) < 10
                && Math.abs(Math.abs(endY) + activity.fragGiftDragView.getHeight() / 2 - Math.abs(activity.dragStartY)) < 10) {
            // canClick is cleared right after the synthetic click, blocking further drag-clicks
            // until it is set true elsewhere.
            if (ClickBean.getInstance().canClick()) {
                activity.fragGiftDragView.performClick();
                ClickBean.getInstance().setCanClick(false);
            }
        } else {
            final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) activity.fragGiftDragView.getLayoutParams();
            // Take screenSize {1080, 1920} and a cached 150x150 view. A drop at endY -30 gives
            // margins (930, 0). A drop at endY 1800 passes 1920 once 150 is added and gives (930,
            // 1770). A drop at endY 600 gives (930, 600).
            if (endY < 0) {
                layoutParams.setMargins((int) (activity.screenSize[0] - activity.dragOffsetX), 0, 0, 0);
            } else if (endY + activity.dragOffsetY > activity.screenSize[1]) {
                layoutParams.setMargins((int) (activity.screenSize[0] - activity.dragOffsetX), (int) (activity.screenSize[1] - activity.dragOffsetY), 0,
                        1);
            } else {
                layoutParams.setMargins((int) (activity.screenSize[0] - activity.dragOffsetX), (int) endY, 0, 0);
            }
            activity.fragGiftDragView.setLayoutParams(layoutParams);
        }
    }
}

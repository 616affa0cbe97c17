/*
 * Handles drags of the activity's mainGiftDragView. A drag start records the touch point in shared
 * activity fields. A drag end either turns a near-stationary drag into a click or moves the view
 * to a left margin of screenSize[0] minus the cached width, at the dropped height clamped to the
 * screen.
 */
package com.rennonia.presentation.view.home;

import android.widget.RelativeLayout;

import com.rennonia.library.widget.drag.SuperDragView;
import com.rennonia.presentation.model.localevent.ClickBean;

class BottomDragListener implements SuperDragView.OnDragListener {
    final MainActivity activity;

    BottomDragListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDragStart(SuperDragView superDragView, float startX, float startY) {
        activity.dragStartX = startX;
        activity.dragStartY = startY;
        // The offsets are filled only while they are zero. The same activity fields are used by
        // TopDragListener, so whichever listener fires first sets the size that both use.
        if (activity.dragOffsetX == 0) {
            activity.dragOffsetX = activity.mainGiftDragView.getWidth();
        }
        if (activity.dragOffsetY == 0) {
            activity.dragOffsetY = activity.mainGiftDragView.getHeight();
        }
    }

    @Override
    public void onDragEnd(SuperDragView superDragView, float endX, float endY) {
        // a drag that barely moved counts as a click
        if (Math.abs(Math.abs(endX) - Math.abs(activity.dragStartX)) < 5
                && Math.abs(Math.abs(endY) + activity.mainGiftDragView.getHeight() / 2 - Math.abs(activity.dragStartY)) < 5) {
            // ClickBean lets one synthesized click through, then clears canClick. Later
            // drag-clicks are blocked until canClick is set true again elsewhere.
            if (ClickBean.getInstance().canClick()) {
                activity.mainGiftDragView.performClick();
                ClickBean.getInstance().setCanClick(false);
            }
        } else {
            final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) activity.mainGiftDragView.getLayoutParams();
            // The top margin is clamped. A drop above 0 pins it to 0. A drop whose bottom (endY
            // plus the cached height) passes screenSize[1] pins it to screenSize[1] minus that
            // height, so 1920 with height 200 and endY 1800 gives 1720.
            if (endY < 0) {
                layoutParams.setMargins((int) (activity.screenSize[0] - activity.dragOffsetX), 0, 0, 0);
            } else if (endY + activity.dragOffsetY > activity.screenSize[1]) {
                layoutParams.setMargins((int) (activity.screenSize[0] - activity.dragOffsetX), (int) (activity.screenSize[1] - activity.dragOffsetY), 0,
                        1);
            } else {
                layoutParams.setMargins((int) (activity.screenSize[0] - activity.dragOffsetX), (int) endY, 0, 0);
            }
            // Reassigning the layout params is what applies the new margins.
            activity.mainGiftDragView.setLayoutParams(layoutParams);
        }
    }
}

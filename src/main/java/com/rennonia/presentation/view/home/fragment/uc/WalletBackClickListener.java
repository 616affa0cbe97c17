/*
 * Handles two title-bar clicks on the wallet screen. Both close the screen with a right slide-out
 * animation. The withdraw button also posts a TabEventBean on the default EventBus, carrying the
 * position of "提现" in AppState's selected items. The back area instead releases the shared
 * ClickBean lock.
 */
package com.rennonia.presentation.view.home.fragment.uc;

import android.view.View;

import com.rennonia.R;
import com.rennonia.library.util.AppState;
import com.rennonia.presentation.model.localevent.ClickBean;
import com.rennonia.presentation.model.localevent.TabEventBean;

/**
 * Handles withdraw and back button click events
 */
class WalletBackClickListener implements View.OnClickListener {
    final WalletActivity activity;

    WalletBackClickListener(WalletActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt:
                // overridePendingTransition only applies when called right after finish(), so the
                // order matters.
                activity.finish();
                activity.overridePendingTransition(0, R.anim.base_slide_right_out);
                TabEventBean tabEvent = new TabEventBean();
                // indexOf returns -1 if "提现" is not among the selected items, and -1 is posted
                // unchanged.
                tabEvent.setIndex(AppState.getSelectedItems().indexOf("提现"));
                de.greenrobot.event.EventBus.getDefault().post(tabEvent);
                break;
            case R.id.rl_common_title_left:
                activity.finish();
                activity.overridePendingTransition(0, R.anim.base_slide_right_out);
                // Only this branch releases the click lock; the withdraw branch leaves it as it
                // is.
                ClickBean.getInstance().setCanClick(true);
                break;
            default:
                break;
        }
    }
}

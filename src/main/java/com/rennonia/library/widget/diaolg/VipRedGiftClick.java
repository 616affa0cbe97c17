/*
 * Gated VIP option for DailyGiftDialog. It closes the ClickBean gate, sets the owner's isVip flag
 * and sets its message to a fixed VIP packet label, then calls refresh so the owner redraws with
 * these values.
 */
package com.rennonia.library.widget.diaolg;

import android.view.View;

import com.rennonia.presentation.model.localevent.ClickBean;

class VipRedGiftClick implements View.OnClickListener {
    VipRedGiftClick(final DailyGiftDialog owner) {
        this.owner = owner;
    }

    private final DailyGiftDialog owner;

    @Override
    public void onClick(View v) {
        if (ClickBean.getInstance().canClick()) {
            ClickBean.getInstance().setCanClick(false);
            owner.isVip = true;
            owner.message = "领取VIP红包";
            owner.refresh();
        }
    }
}

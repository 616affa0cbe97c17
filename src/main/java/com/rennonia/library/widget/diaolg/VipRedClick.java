/*
 * Gated VIP option for OpenRedDialog. It closes the ClickBean gate, sets the owner's highlighted
 * flag and sets its title to a fixed VIP packet label, then calls refresh so the owner redraws
 * with them.
 */
package com.rennonia.library.widget.diaolg;

import android.view.View;

import com.rennonia.presentation.model.localevent.ClickBean;

class VipRedClick implements View.OnClickListener {
    VipRedClick(final OpenRedDialog owner) {
        this.owner = owner;
    }

    private final OpenRedDialog owner;

    @Override
    public void onClick(View v) {
        if (ClickBean.getInstance().canClick()) {
            ClickBean.getInstance().setCanClick(false);
            owner.highlighted = true;
            owner.title = "领取VIP红包";
            owner.refresh();
        }
    }
}

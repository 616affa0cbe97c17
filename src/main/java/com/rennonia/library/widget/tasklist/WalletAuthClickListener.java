/*
 * Handles a tap on the wallet page's action view. It finishes the host activity and posts a
 * TabEventBean on the default EventBus that selects a tab by its label in
 * AppState.getSelectedItems().
 */
package com.rennonia.library.widget.tasklist;

import android.view.View;

import com.rennonia.library.util.AppState;
import com.rennonia.presentation.model.localevent.TabEventBean;

import java.util.List;

class WalletAuthClickListener implements View.OnClickListener {
    final WalletListFragment owner;

    WalletAuthClickListener(WalletListFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View v) {
        owner.getActivity().finish();
        TabEventBean tabEventBean = new TabEventBean();
        List<String> selectItems = AppState.getSelectedItems();
        // The earnings page looks up one fixed label and the exchange page another. indexOf gives
        // -1 when the label is missing from the list.
        tabEventBean.setIndex(owner.isEarning ? selectItems.indexOf("首页")
                : selectItems.indexOf("提现"));
        de.greenrobot.event.EventBus.getDefault().post(tabEventBean);
    }
}

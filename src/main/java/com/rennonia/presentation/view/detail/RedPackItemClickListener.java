/*
 * Opens the tapped red pack behind the shared click flag, so only one open starts until something
 * sets the flag back to true.
 */
package com.rennonia.presentation.view.detail;

import android.view.View;
import android.widget.AdapterView;

import com.rennonia.library.util.ActivityUtil;
import com.rennonia.presentation.model.localevent.ClickBean;
import com.rennonia.presentation.model.red.RedPackListEntity;

class RedPackItemClickListener implements AdapterView.OnItemClickListener {
    final RedPackActivity activity;

    RedPackItemClickListener(RedPackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is skipped and later positions are shifted down by one, so row 0 holds no
        // entry; for example, position 3 maps to redPackList index 2.
        if (activity.redPackList == null || activity.redPackList.size() == 0 || position == 0) {
            return;
        }
        RedPackListEntity infoEntity = activity.redPackList.get(position - 1);
        if (ClickBean.getInstance().canClick()) {
            ClickBean.getInstance().setCanClick(false);
            ActivityUtil.startOpenRedPack(false, infoEntity.getId(), activity.text1, activity.text2, activity.text3, activity);
        }
    }
}

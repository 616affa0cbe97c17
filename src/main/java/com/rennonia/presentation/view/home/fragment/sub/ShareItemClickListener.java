/*
 * Shared click listener for share list rows. It reads the row position from a view tag and looks
 * up the ShareList item in the adapter. If the ClickBean gate is open, it closes the gate and acts
 * on the jump type. Type 1 opens the article: a detail screen for a row tag, a content dialog for
 * a text tag. Any other type shows the bind-Wx dialog. Each path logs an analytics event first.
 */
package com.rennonia.presentation.view.home.fragment.sub;

import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.rennonia.R;
import com.rennonia.library.util.ActivityUtil;
import com.rennonia.library.util.AppState;
import com.rennonia.library.widget.diaolg.DialogUtil;
import com.rennonia.presentation.model.localevent.ClickBean;
import com.rennonia.presentation.model.sharelist.ShareList;

class ShareItemClickListener implements View.OnClickListener {
    final ShareListAdapter adapter;

    ShareItemClickListener(ShareListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // With a null or empty list no position can be resolved, so the click is ignored.
        if (adapter.shareLists != null && adapter.shareLists.size() != 0) {

            // tag_item is checked before tag_tv, so a view carrying both acts as a row click.
            if (v.getTag(R.id.tag_item) != null) {
                ShareList sl = adapter.shareLists.get((Integer) v.getTag(R.id.tag_item));
                if (ClickBean.getInstance().canClick()) {
                    ClickBean.getInstance().setCanClick(false);
                    if (sl.getJumpType() == 1) {
                        MobclickAgent.onEventValue(adapter.context, "home_share_article", null, 0);
                        ActivityUtil.startShareDetail(adapter.context, sl);
                    } else {
                        MobclickAgent.onEventValue(adapter.context, "home_share_bindWXTip", null, 0);
                        DialogUtil.showBindWxDialog(adapter.context, AppState.getCurrentTab());
                    }
                }
            } else if (v.getTag(R.id.tag_tv) != null) {
                ShareList sl = adapter.shareLists.get((Integer) v.getTag(R.id.tag_tv));
                if (ClickBean.getInstance().canClick()) {
                    ClickBean.getInstance().setCanClick(false);
                    if (sl.getJumpType() == 1) {
                        MobclickAgent.onEventValue(adapter.context, "home_share_article", null, 0);
                        DialogUtil.showShareContentDialog(adapter.context, sl);
                    } else {
                        MobclickAgent.onEventValue(adapter.context, "home_share_bindWXTip", null, 0);
                        DialogUtil.showBindWxDialog(adapter.context, AppState.getCurrentTab());
                    }
                }
            }
        }
    }
}

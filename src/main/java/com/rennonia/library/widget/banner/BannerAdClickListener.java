/*
 * Handles taps on the second tap region of a banner page, which BannerPagerAdapter attaches to
 * each page. Nothing happens unless the shared ClickBean gate allows clicks. A page that maps to
 * the first ad posts a TabEventBean with index 2 on the default EventBus. Every other page opens a
 * detail screen with a fixed title and the promotion URL from ApiUrls.
 */
package com.rennonia.library.widget.banner;

import android.view.View;

import com.rennonia.library.util.ActivityUtil;
import com.rennonia.library.util.ApiUrls;
import com.rennonia.presentation.model.localevent.ClickBean;
import com.rennonia.presentation.model.localevent.TabEventBean;

class BannerAdClickListener implements View.OnClickListener {
    final BannerPagerAdapter adapter;
    final int position;

    BannerAdClickListener(BannerPagerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (ClickBean.getInstance().canClick()) {
            // position is the pager's virtual index, so the modulo maps it back to an ad. With 3
            // ads, positions 9000 and 9003 both give 0 and take the tab branch.
            if (position % adapter.ads.size() == 0) {
                TabEventBean tabEventBean = new TabEventBean();
                tabEventBean.setIndex(2);
                de.greenrobot.event.EventBus.getDefault().post(tabEventBean);

            } else {
                ClickBean.getInstance().setCanClick(true);
                ActivityUtil.startOtherDetail(adapter.context, "商家推广", ApiUrls.enterNewUrl);
            }
        }

    }


}

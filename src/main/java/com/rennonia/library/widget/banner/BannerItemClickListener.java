/*
 * Handles taps on the first tap region of a banner page. Both branches check the ClickBean gate
 * and close it before acting, so a second tap is ignored while the gate is shut. A page that maps
 * to the first ad starts the red-pack screen through ActivityUtil. The other pages open an mqqapi
 * card URI built from AppState.getQqCode().
 */
package com.rennonia.library.widget.banner;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.rennonia.library.util.ActivityUtil;
import com.rennonia.library.util.AppState;
import com.rennonia.library.widget.toast.SimpleToast;
import com.rennonia.presentation.model.localevent.ClickBean;

class BannerItemClickListener implements View.OnClickListener {
    final BannerPagerAdapter adapter;
    final int position;

    BannerItemClickListener(BannerPagerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (position % adapter.ads.size() == 0) {
            if (ClickBean.getInstance().canClick()) {
                ClickBean.getInstance().setCanClick(false);
                // The gate stays closed after this branch. Only the other branch of this method
                // reopens it itself.
                ActivityUtil.startRedPack(false, adapter.context);
            }
        } else {

            if (ClickBean.getInstance().canClick()) {
                ClickBean.getInstance().setCanClick(false);
                String url = "mqqapi://card/show_pslcard?src_type=internal&version=1&uin=" + AppState.getQqCode() + "&key=&card_type=group&source=external";

                String qqStr = url;
                try {
                    // startActivity throws when no installed app handles the mqqapi scheme, and
                    // the catch then shows a toast. The gate is reopened below in both cases.
                    adapter.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(qqStr)));
                } catch (Exception e) {
                    SimpleToast.getInstance().show(adapter.context, "请安装手机qq");
                }

                ClickBean.getInstance().setCanClick(true);
            }
        }

    }
}

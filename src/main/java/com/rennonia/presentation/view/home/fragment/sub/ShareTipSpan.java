/*
 * Underlined clickable span over the end of the share tip text. When the ClickBean gate is open, a
 * tap logs an event, closes the gate and opens the how_make_money detail page at
 * ApiUrls.howGetMoneyShareUrl.
 */
package com.rennonia.presentation.view.home.fragment.sub;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.rennonia.R;
import com.rennonia.library.util.ActivityUtil;
import com.rennonia.library.util.ApiUrls;
import com.rennonia.presentation.model.localevent.ClickBean;

class ShareTipSpan extends ClickableSpan {
    final ShareListFragment fragment;

    ShareTipSpan(ShareListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Only the underline is set here; the color comes from the ForegroundColorSpan added
        // beside this span in onInit.
        ds.setUnderlineText(true);
    }

    @Override
    public void onClick(View widget) {
        if (ClickBean.getInstance().canClick()) {
            MobclickAgent.onEventValue(fragment.getActivity(), "home_share_tip", null, 0);
            ClickBean.getInstance().setCanClick(false);
            ActivityUtil.startAnchorDetail(fragment.getActivity(), fragment.getActivity().getString(R.string.how_make_money), ApiUrls.howGetMoneyShareUrl);
        }
    }
}

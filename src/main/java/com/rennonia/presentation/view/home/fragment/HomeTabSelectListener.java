/*
 * Handles selection of a category in the home horizontal bar. It updates the selected type and
 * title on HomeNewFragment, scrolls to the top, and requests the list for that type for the
 * current user; owner.listCallback receives the response.
 */
package com.rennonia.presentation.view.home.fragment;

import com.umeng.analytics.MobclickAgent;
import com.rennonia.library.util.ApiRequests;
import com.rennonia.library.widget.hsv.HomeHSV;
import com.rennonia.presentation.usercache.UserManager;
import com.rennonia.presentation.model.home.ad.GridAdEntity;
import com.rennonia.presentation.model.localevent.ClickBean;

/**
 * 首页Tab切换监听
 */
class HomeTabSelectListener implements HomeHSV.OnBarSelectListener {
    final HomeNewFragment owner;

    HomeTabSelectListener(HomeNewFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onBarSelected(String param) {
        // Nothing happens while ClickBean blocks clicks, or when the bar that is already selected
        // is chosen again.
        if (!ClickBean.getInstance().canClick()) {
            return;
        } else if (owner.selectedTypeCopy.equals(param)) {
            return;
        }
        MobclickAgent.onEventValue(owner.getActivity(), "bar_sel"+param, null, 0);
        // The click gate is closed here and is not reopened in this class.
        ClickBean.getInstance().setCanClick(false);
        owner.selectedType = param;
        owner.selectedTypeCopy = param;
        // Param "0" uses a fixed title. Any other param takes its title from the matching gridAds
        // entry, and the last match wins if entries share a param. With no match, the previous
        // title stays.
        if ("0".equals(param)) {
            owner.tagText.setText("推荐任务");
        } else {
            for (GridAdEntity data : owner.gridAds) {
                if (data.getParam().equals(param)) {
                    owner.tagText.setText(data.getTitle());
                }
            }
        }
        owner.homeHsv.setSel(param);
        owner.scrollToTop();
        // The request uses the selectedType that was just set, so the list matches the highlighted
        // bar.
        ApiRequests.postGroupJoin(owner.getActivity(),
                String.valueOf(UserManager.getInstance(owner.getActivity()).getUser().getId()),owner.selectedType, owner.listCallback);

    }
}

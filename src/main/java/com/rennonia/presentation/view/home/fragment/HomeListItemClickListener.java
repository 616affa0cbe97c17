/*
 * Routes a tap on a home list row to a screen chosen by the row entity's appType, after checking
 * the shared ClickBean gate and that the list is not empty. It records an analytics event for each
 * accepted tap. Each tap is sent to task detail, high-value guide, offer list detail, or the app
 * update dialog.
 */
package com.rennonia.presentation.view.home.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.umeng.analytics.MobclickAgent;
import com.rennonia.library.util.ActivityUtil;
import com.rennonia.library.util.ApiUrls;
import com.rennonia.library.util.AppState;
import com.rennonia.library.widget.diaolg.DialogUtil;
import com.rennonia.presentation.model.home.list.HomeListEntity;
import com.rennonia.presentation.model.localevent.ClickBean;

/**
 * 列表Item点击监听
 */
class HomeListItemClickListener implements AdapterView.OnItemClickListener {
    final HomeNewFragment owner;

    HomeListItemClickListener(HomeNewFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // A tap is ignored while ClickBean blocks clicks, or while homeList is null or empty.
        if (!ClickBean.getInstance().canClick() || owner.homeList == null || owner.homeList.size() == 0)
            return;
        // Closes the click gate before navigating so that a second tap cannot start a second
        // screen.
        ClickBean.getInstance().setCanClick(false);
        // The adapter position is one ahead of homeList, so position 1 gives index 0.
        HomeListEntity data = owner.homeList.get(i - 1);
        // The event name carries the type, for example "task_list4" for appType 4.
        MobclickAgent.onEventValue(owner.getActivity(), "task_list"+data.getAppType(), null, 0);
        switch (data.getAppType()) {
            // Types 0 and 4 to 9 all open task detail with the same arguments: the type, detail,
            // id, app sub-type and vip flag.
            case 0:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
                ActivityUtil.startTaskDetailWithVip(String.valueOf(data.getAppType()), owner.getActivity(),
                        data.getDetail(), String.valueOf(data.getId()),
                        String.valueOf(data.getAppYtype()), data.getVip());
                break;
            case 1:
                // The guide URL is baseUrl + detail + "?adid=" + id; for example, detail "a/b"
                // with id 12 gives baseUrl + "a/b?adid=12".
                ActivityUtil.startHighValueGuide(owner.getActivity(), data.getTitle(),
                        ApiUrls.baseUrl + data.getDetail() + "?adid=" + data.getId(),
                        String.valueOf(data.getId()));
                break;

            // Types 2 and 3, like any type not listed, only show the update dialog, and only when
            // AppState holds an update that has a download.
            case 2:
            case 3:
                //更新
                if (AppState.getUpdate() != null && AppState.getUpdate().getDownload() != null)
                    DialogUtil.showUpdateDialog(owner.getActivity(), AppState.getUpdate());
                break;
            case 99:
                // Type 99 opens the offer list detail with the row's detail and title.
                ActivityUtil.startOfferListDetail(owner.getActivity(), data.getDetail(), data.getTitle());
                break;
            default:
                //更新
                if (AppState.getUpdate() != null && AppState.getUpdate().getDownload() != null)
                    DialogUtil.showUpdateDialog(owner.getActivity(), AppState.getUpdate());
                break;
        }
    }
}

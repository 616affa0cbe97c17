/*
 * Handles taps on the task list: a shared ClickBean flag is checked and cleared to block further
 * taps, then the tapped entity's app type picks an action. Types 2, 3 and 99 do nothing and
 * re-enable taps; type 1 opens a high-value guide; types 0 and 4 to 9 open TaskDetailActivity; any
 * other type offers the update dialog when AppState holds an update with a download. All paths
 * except 2, 3 and 99 leave the flag false here.
 */
package com.rennonia.library.widget.tasklist;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.rennonia.R;
import com.rennonia.library.util.ActivityUtil;
import com.rennonia.library.util.ApiUrls;
import com.rennonia.library.util.AppState;
import com.rennonia.library.widget.diaolg.DialogUtil;
import com.rennonia.presentation.model.home.list.HomeListEntity;
import com.rennonia.presentation.model.localevent.ClickBean;
import com.rennonia.presentation.view.detail.TaskDetailActivity;

class ItemClickListener implements AdapterView.OnItemClickListener {
    final TaskListFragment fragment;

    ItemClickListener(TaskListFragment taskListFragment) {
        fragment = taskListFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i,
                            long l) {
        if (ClickBean.getInstance().canClick()) {
            ClickBean.getInstance().setCanClick(false);
            // The row position indexes fragment.items directly, the same list TaskListCallback
            // appends to.
            HomeListEntity entity = (HomeListEntity) fragment.items.get(i);
            switch (entity.getAppType()) {
                default:
                    if (null != AppState.getUpdate()
                            && null != AppState.getUpdate().getDownload()) {
                        DialogUtil.showUpdateDialog(fragment.getActivity(),
                                AppState.getUpdate());
                    }
                    return;

                case 2:
                    ClickBean.getInstance().setCanClick(true);
                    return;

                case 3:
                    ClickBean.getInstance().setCanClick(true);
                    return;

                case 99:
                    ClickBean.getInstance().setCanClick(true);
                    return;

                case 1:
                    // The URL is ApiUrls.baseUrl + detail + "?adid=" + id, so detail "d/7" and id
                    // 42 give baseUrl + "d/7?adid=42"; the id is also passed alone as a string.
                    ActivityUtil.startHighValueGuide(fragment.getActivity(), "",
                            (new StringBuilder()).append(ApiUrls.baseUrl)
                                    .append(entity.getDetail()).append("?adid=")
                                    .append(entity.getId()).toString(),
                            (new StringBuilder()).append(entity.getId())
                                    .append("").toString());
                    return;

                case 0:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                    // Every extra except vipTag is passed as a string built by appending to a
                    // StringBuilder; the result returns to the host activity under request code
                    // 555.
                    Intent intent = new Intent(fragment.getActivity(),
                            TaskDetailActivity.class);
                    intent.putExtra(fragment.getActivity().getString(R.string.url),
                            entity.getDetail());
                    intent.putExtra(fragment.getActivity().getString(R.string.adid),
                            (new StringBuilder()).append(entity.getId())
                                    .append("").toString());
                    intent.putExtra(
                            "type",
                            (new StringBuilder()).append(
                                    entity.getAppYtype()).append("").toString());
                    intent.putExtra(
                            "appType",
                            (new StringBuilder()).append(
                                    entity.getAppType()).append("").toString());
                    intent.putExtra("from", "my_task");
                    intent.putExtra("vipTag", entity.getVip());
                    fragment.getActivity().startActivityForResult(
                            intent,
                            555);
                    return;
            }
        }
    }
}

/*
 * Shows the task list for one status with pull-to-refresh and paging. BaseFragment hooks do the
 * setup: onInit binds views and the pull handler, onShow creates the item list, callback and
 * adapter, and onHide attaches the load-more, item-click, back-to-home and dismiss listeners, so
 * onShow must run before onHide and before any request. onReleaseView posts the request for the
 * current page, and TaskListCallback and the listener classes in this package read and write the
 * package-private fields directly.
 */
package com.rennonia.library.widget.tasklist;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.rennonia.R;
import com.rennonia.library.net.callback.NetCallback;
import com.rennonia.library.util.ApiRequests;
import com.rennonia.library.widget.listview.UploadListView;
import com.rennonia.library.widget.ptr.custom.circle.PtrCircleFrameLayout;
import com.rennonia.presentation.usercache.UserManager;
import com.rennonia.presentation.model.User;
import com.rennonia.presentation.model.home.list.HomeListEntity;
import com.rennonia.presentation.model.localevent.MyTaskItemBean;
import com.rennonia.presentation.view.base.BaseFragment;
import com.rennonia.presentation.view.home.adapter.TaskAdapter2;

import java.util.ArrayList;
import java.util.List;

public class TaskListFragment extends BaseFragment implements HasPosition {

    private MyTaskItemBean taskItem;
    PtrCircleFrameLayout ptrLayout;
    UploadListView listView;
    View loadingView;
    View emptyView;
    /**
     * Busy flags: loadingMore for a next-page request, refreshing and reloading together for a
     * full reload; all three block load-more, and refresh checks the latter two.
     */
    boolean loadingMore, refreshing, reloading;
    /**
     * 1-based page sent with each request; refresh sets it to 1, load-more raises it and a failed
     * load-more lowers it again.
     */
    int page = 1;
    List<HomeListEntity> items;
    TaskAdapter2 adapter;
    private NetCallback callback;
    private User user;
    private View authView;
    /**
     * Set by TaskListCallback on the first reply; refresh and onResume do nothing until then.
     */
    boolean loaded = false;

    public static TaskListFragment newInstance(MyTaskItemBean item) {
        Bundle args = new Bundle();
        args.putParcelable("item", item);
        TaskListFragment fragment = new TaskListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads each time the fragment resumes, once the views, the adapter and a first reply
        // exist.
        if (null != ptrLayout && listView != null && loaded && adapter != null) {
            refresh();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A saved "item" entry takes precedence over the arguments set by newInstance.
        if (savedInstanceState != null && savedInstanceState.containsKey("item")) {
            taskItem = savedInstanceState.getParcelable("item");
        } else {
            taskItem = getArguments().getParcelable("item");
        }
    }

    @Override
    public void onLoad() {

    }

    @Override
    public void onInit() {
        // Without a task item nothing can be requested, so the host activity is closed.
        if (taskItem == null) {
            getActivity().finish();
            Log.e("MyTaskFragment", "my task frag item null");
            return;
        }
        user = UserManager.getInstance(getActivity()).getUser();
        listView = (UploadListView) findView(R.id.lv);
        ptrLayout = (PtrCircleFrameLayout) findView(R.id.ptr);
        emptyView = findView(R.id.no_data);
        loadingView = findView(R.id.loading);
        loadingView.setVisibility(View.VISIBLE);
        authView = findView(R.id.wx_auth);
        listView.setVisibility(View.GONE);
        TextView tv_notask = (TextView) findView(R.id.tv_not);
        ptrLayout.setPtrHandler(new RefreshHandler(this));
        tv_notask.setText("您当前没有" + taskItem.getName() + "任务");
    }

    final void refresh() {
        if (!refreshing && !reloading && loaded) {
            page = 1;
            refreshing = true;
            reloading = true;
            listView.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
            loadingView.setVisibility(View.VISIBLE);
            // Clearing the list lets TaskListCallback append the first page onto an empty list.
            items.clear();

            onReleaseView();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragmen_my_task;
    }

    @Override
    public void onShow() {
        items = new ArrayList<HomeListEntity>();
        callback = new TaskListCallback(this);
        // Status "3" gets an adapter built with true, and onHide adds no load-more listener for
        // it.
        if ("3".equals(taskItem.getStatus())) {
            adapter = new TaskAdapter2(getActivity(), true);
        } else {
            adapter = new TaskAdapter2(getActivity(), false);
        }
        listView.setAdapterWithFooter(adapter, getActivity());
        listView.setFooterView(2);

    }

    @Override
    public void onHide() {
        if (!"3".equals(taskItem.getStatus())) {
            listView.setOnUpLoadListener(new LoadMoreListener(this));
        }
        listView.setOnItemClickListener(new ItemClickListener(this));
        authView.setOnClickListener(new BackToHomeListener(this));
        adapter.setListener(new TaskDismissListener(this));
    }

    @Override
    public void onReleaseView() {
        ApiRequests.postPagedStatus(getActivity(),String.valueOf( user.getId()), taskItem.getStatus(),String.valueOf(page), callback);
    }

    @Override
    public long getPosition() {
        return taskItem.getPos();
    }
}

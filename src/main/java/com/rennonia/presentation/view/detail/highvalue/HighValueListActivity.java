/*
 * Shows a paged list of high-value tasks. Data is fetched with ApiRequests.postPageParam, parsed
 * with Gson, and fed to HVListAdapter. Requests come from onReleaseView, from onResume when the
 * "hv_list_refresh" preference is true, and from the pull-to-refresh handler. requesting and
 * loading block overlapping requests, and ListCallback clears both on success and on error. A set
 * refreshing flag tells the callback to replace the old items. Every response reopens the shared
 * ClickBean tap gate.
 */
package com.rennonia.presentation.view.detail.highvalue;

import okhttp3.Request;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.umeng.analytics.MobclickAgent;
import com.rennonia.R;
import com.rennonia.library.net.callback.NetCallback;
import com.rennonia.library.util.ApiRequests;
import com.rennonia.library.util.PrefsUtil;
import com.rennonia.library.widget.listview.UploadListView;
import com.rennonia.library.widget.ptr.custom.circle.PtrCircleFrameLayout;
import com.rennonia.presentation.model.User;
import com.rennonia.presentation.model.hv.HighValueListCallBack;
import com.rennonia.presentation.model.localevent.ClickBean;
import com.rennonia.presentation.usercache.UserManager;
import com.rennonia.presentation.view.base.BaseActivity;

public class HighValueListActivity extends BaseActivity {
    private RelativeLayout titleLeftLayout;
    UploadListView listView;
    PtrCircleFrameLayout ptrFrame;
    ListCallback listCallback;
    private HVListAdapter adapter;
    User user;
    /**
     * Sent as the page number by onReleaseView; it stays 1 within this class.
     */
    private int page = 1;
    private HighValueListCallBack listData;
    private ProgressBar progressBar;
    private boolean firstLoad = true;
    /**
     * 请求数据是否正在加载中
     */
    boolean requesting;
    /**
     * When true, the next non-empty successful response clears the adapter and resets the list
     * before adding items; the callback then sets it back to false.
     */
    boolean refreshing;
    /**
     * Also blocks new requests while true; the callback sets it to false.
     */
    private boolean loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Returning to the list reopens the tap gate that ItemClickListener closed. The very first
        // resume is skipped because the first response reopens the gate.
        if (!ClickBean.getInstance().canClick() && !firstLoad) {
            ClickBean.getInstance().setCanClick(true);
        }
        // The refresh happens only when the preference is true, onInit and onShow have run, and no
        // request is in flight. The flag is cleared first so it fires once, and page "1" is always
        // requested.
        if (PrefsUtil.getBoolean(this, "hv_list_refresh", false) && user != null && listCallback != null && !loading && !requesting) {
            PrefsUtil.setBoolean(this, "hv_list_refresh", false);
            progressBar.setVisibility(View.VISIBLE);
            requesting = true;
            ApiRequests.postPageParam(this, user.getId(), "1", listCallback);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onInit() {
        setGestureActive(true);
        user = UserManager.getInstance(this).getUser();
        final String title = getIntent().getStringExtra("title");
        final TextView titleView = (TextView) findView(R.id.tv_common_title_bar_title);
        titleView.setText(title);
        titleLeftLayout = (RelativeLayout) findView(R.id.rl_common_title_left);
        ptrFrame = (PtrCircleFrameLayout) findView(R.id.ptr_high_value_list);
        // list view & adapter
        listView = (UploadListView) findView(R.id.high_value_lv);
        progressBar = (ProgressBar) findView(R.id.loading_hv_list);
        progressBar.setVisibility(View.VISIBLE);
        ptrFrame.setPtrHandler(new HighValueListRefreshHandler(this));
    }

    @Override
    public void onShow() {
        listCallback = new ListCallback();
        adapter = new HVListAdapter(this);
        //adapter
        listView.setAdapterWithFooter(adapter, this);
        // Footer types set in this class are 2 normally and 1 when a response has no data.
        listView.setFooterView(2);
    }

    @Override
    public void onHide() {
        //title listener
        BackClickListener listener = new BackClickListener();
        titleLeftLayout.setOnClickListener(listener);
        //image load
        listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), false, true));
    }

    @Override
    public void onReleaseView() {
        // A call made while a request is in flight is dropped, not queued.
        if (!requesting && !loading) {
            requesting = true;
            ApiRequests.postPageParam(this, user.getId(), String.valueOf(page), listCallback);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_high_value_list;
    }

    class ListCallback extends NetCallback {

        private ListCallback() {
        }

        @Override
        public void onResponse(Object response) {
            // The response is cast to String; any other type would throw ClassCastException.
            handleResponse((String) response);
        }

        @Override
        public void onError(Request request, Exception e) {
            // The error path resets the same UI and flags as a success but leaves the list
            // unchanged.
            ptrFrame.refreshComplete();
            ClickBean.getInstance().setCanClick(true);
            if (null != progressBar && progressBar.getVisibility() == View.VISIBLE) {
                progressBar.setVisibility(View.GONE);
            }
            requesting = false;
            loading = false;
        }

        public void handleResponse(final String response) {
            ptrFrame.refreshComplete();
            ClickBean.getInstance().setCanClick(true);
            Log.e("HVListCallback", "hv list:" + response);
            if (null != progressBar && progressBar.getVisibility() == View.VISIBLE) {
                progressBar.setVisibility(View.GONE);
            }
            //去掉正在请求的标识
            requesting = false;
            loading = false;
            // json Format.
            listData = new Gson().fromJson(response, HighValueListCallBack.class);
            if ("0".equals(listData.getStatus().getCode())) {
                // A footer type of 0 is switched back to 2 on each successful reply.
                if (listView.getFootType() == 0) {
                    listView.setFooterView(2);
                }
                // 无数据
                if (listData.getData().size() == 0) {
                    // An empty page only changes the footer; the existing items stay and
                    // refreshing stays set.
                    listView.setFooterView(1);
                } else {
                    //下拉刷新时清空旧数据并重置列表
                    if (refreshing) {
                        // Old rows are cleared and the list view is reset before the new page is
                        // added, so a pull refresh does not mix in stale items.
                        adapter.clearItems();
                        adapter.clearItems();
                        listView.reset();
                        refreshing = false;
                    }
                    adapter.setItems(listData.getData());
                    adapter.notifyDataSetChanged();
                }
            }
            // Marks the first response, after which onResume may reopen the gate itself.
            if (firstLoad) {
                ClickBean.getInstance().setCanClick(true);
                firstLoad = false;
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(0, R.anim.base_slide_right_out);
    }

    private class BackClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rl_common_title_left:
                    finish();
                    overridePendingTransition(0, R.anim.base_slide_right_out);
                    break;
            }
        }
    }
}

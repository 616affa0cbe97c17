/*
 * Shows one category's item list inside a paged screen, fetches it page by page, and caches each
 * reply under the pager position. onInit binds views and attaches SPRefreshHandler. onShow builds
 * the adapter and the shared SPRequestCallback, and onHide attaches the scroll and load-more
 * listeners. onLoad sends the first request or, once loaded, refills the adapter from the cache.
 * The flags requesting and loadingMore are shared with LoadMoreListener and SPRefreshHandler,
 * which check them before posting, and every reply or error clears them.
 */
package com.rennonia.presentation.view.detail.sp;

import okhttp3.Request;

import android.annotation.SuppressLint;
import android.util.Log;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.rennonia.R;
import com.rennonia.library.net.callback.NetCallback;
import com.rennonia.library.util.ApiRequests;
import com.rennonia.library.widget.listview.UploadListView;
import com.rennonia.library.widget.ptr.custom.circle.PtrCircleFrameLayout;
import com.rennonia.library.widget.topTab.subsidy.SuperViewPager;
import com.rennonia.presentation.usercache.UserManager;
import com.rennonia.presentation.model.User;
import com.rennonia.presentation.model.localevent.ClickBean;
import com.rennonia.presentation.model.sp.SPCallback;
import com.rennonia.presentation.model.sp.SPEntity;
import com.rennonia.presentation.view.base.BaseFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SPFragment extends BaseFragment {

	UploadListView listView;
	/**
	 * requesting marks a first-page or refresh request in flight, and loadingMore marks a
	 * next-page request. reloadOnResponse asks the next non-empty reply to replace the rows
	 * instead of extending them.
	 */
	boolean requesting, loadingMore, reloadOnResponse;
	/**
	 * Page number last requested. LoadMoreListener raises it, SPRefreshHandler resets it to 1, and
	 * onError steps it back after a failed load-more.
	 */
	int page = 1;
	String classifyId;
	private boolean loaded;
	private SPCallback spCallback;
	private SPListAdapter adapter;
	private SuperViewPager pager;
	/**
	 * Pager position of this page, taken in onLoad. Replies are cached under it.
	 */
	private int cacheKey;
	@SuppressLint("UseSparseArrays")
	private Map<Integer, List<SPEntity>> cachedLists = new HashMap<Integer, List<SPEntity>>();
	private boolean needRequest = true;
	private LinearLayout tabContainer;
	SPRequestCallback requestCallback;
	private User user;
	PtrCircleFrameLayout refreshLayout;

	@Override
	public void onInit() {
		// Bundle.getInt yields 0 when the argument is absent, so in that case the id becomes "0".
		classifyId = String.valueOf(getArguments().getInt("classify_id"));
		listView = (UploadListView) findView(R.id.sp_lv);
		refreshLayout = (PtrCircleFrameLayout) findView(R.id.ptr_sp);
		refreshLayout.setPtrHandler(new SPRefreshHandler(this));
	}

	@Override
	public void onShow() {
		user = UserManager.getInstance(getActivity()).getUser();
		// requestCallback is created here. onShow therefore has to run before onLoad or the
		// refresh handlers post a request with it.
		requestCallback = new SPRequestCallback();
		adapter = new SPListAdapter(getActivity());
		listView.setAdapterWithFooter(adapter, getActivity());
		listView.setFooterView(2);
	}

	@Override
	public void onHide() {
		listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader
				.getInstance(), false, true));
		listView.setOnUpLoadListener(new LoadMoreListener(this));
	}

	@Override
	public void onReleaseView() {
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_sp;
	}

	@Override
	public void onLoad() {
		// pager is the activity's category pager and may be null. In that case the cache lookup
		// below is skipped.
		pager = (SuperViewPager) getActivity().findViewById(R.id.share_content_pager);
		if (pager != null) {
			cacheKey = pager.getCurrentItem();
		}
		// A call made while a request is running does nothing, because that request's reply fills
		// the list.
		if (!requesting && !loadingMore) {
			// Only the first call fetches page 1. handleResponse also sets loaded on every reply.
			if (!loaded) {
				loaded = true;
				ApiRequests.postPagedQuery(getActivity(), page + "", "30",
						classifyId, requestCallback);
				requesting = true;
			} else {
				// Show the list cached for the current page instead of requesting again.
				List<SPEntity> lists = null;
				if (pager != null
						&& cachedLists.get(pager.getCurrentItem()) != null)
					lists = cachedLists.get(pager.getCurrentItem());
				// When nothing is cached for the current position, addItems ignores the null list
				// and the adapter is left empty.
				if (adapter != null) {
					adapter.clear();
					adapter.addItems(lists);
					adapter.notifyDataSetChanged();
				}
			}
		}
	}

	class SPRequestCallback extends NetCallback {

		private SPRequestCallback() {
		}

		@Override
		public void onResponse(Object response) {
			handleResponse((String) response);
		}

		@Override
		public void onError(Request request, Exception e) {
			// Undoes the increment made by LoadMoreListener. For example, a failed request for
			// page 3 leaves page at 2, so the next attempt asks for 3 again.
			if (loadingMore) {
				page--;
			}
			requesting = false;
			loadingMore = false;
			// The pull animation is ended and the click gate reopened on failure too, so the
			// screen does not stay locked.
			refreshLayout.refreshComplete();
			ClickBean.getInstance().setCanClick(true);
		}

		public void handleResponse(String response) {
			refreshLayout.refreshComplete();
			Log.e("SPCallBack", "sp list:" + response);
			loaded = true;
			ClickBean.getInstance().setCanClick(true);
			SPCallback obj = new Gson().fromJson(response, SPCallback.class);
			loadingMore = false;
			requesting = false;
			// The status code "0" is the only result handled. With any other code the list stays
			// as it was.
			if ("0".equals(obj.getStatus().getCode())) {
				// Footer type 0 is the one LoadMoreListener sets when a load starts. A successful
				// reply switches it to 2, and an empty page then sets 1.
				if (listView.getFootType() == 0) {
					listView.setFooterView(2);
				}
				spCallback = obj;
				if (spCallback.getData().size() == 0) {
					listView.setFooterView(1);
				} else {
					// SPRefreshHandler sets this flag. The old rows and list state are dropped
					// only when a non-empty page arrives, so an empty refresh reply keeps the
					// previous rows.
					if (reloadOnResponse) {
						reloadOnResponse = false;
						adapter.clear();
						listView.reset();
					}
					adapter.addItems(spCallback.getData());
					adapter.notifyDataSetChanged();
				}
				// A non-empty cached list is replaced on page 1 and extended on later pages. An
				// empty cached list is replaced, and a missing entry is filled. The list stored
				// is the response's own data list.
				if (pager == null)
					return;
				// Example: page 1 is cached with 30 items and a reply for page 2 brings 30 more,
				// extending the entry to 60. A later refresh reply for page 1 replaces the entry
				// with its own 30.
				if (cachedLists.get(cacheKey) != null) {
					if (cachedLists.get(cacheKey).size() > 0) {
						if (page == 1) {
							cachedLists.put(cacheKey,
									spCallback.getData());
						} else
							cachedLists.get(cacheKey).addAll(
									spCallback.getData());
					} else {
						cachedLists.put(cacheKey, spCallback.getData());
					}
				} else {
					cachedLists.put(cacheKey,
							spCallback.getData());
				}

			}
		}

	}
}

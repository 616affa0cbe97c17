/*
 * Paged share list for one pager tab, filtered by the typeid argument. onLoad requests page 1 once
 * and later refills the adapter from pageCache, keyed by the pager position taken in onLoad.
 * RefreshHandler resets to page 1 and LoadMoreListener raises the page. The loading, loadingMore
 * and refreshing flags are shared with those listeners and keep requests from overlapping.
 * ShareListCallbackHandler clears these flags, appends or replaces adapter items and updates
 * pageCache.
 */
package com.rennonia.presentation.view.home.fragment.sub;

import okhttp3.Request;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.rennonia.R;
import com.rennonia.library.net.callback.NetCallback;
import com.rennonia.library.util.ApiRequests;
import com.rennonia.library.util.AppState;
import com.rennonia.library.widget.listview.UploadListView;
import com.rennonia.library.widget.ptr.custom.circle.PtrCircleFrameLayout;
import com.rennonia.library.widget.topTab.subsidy.SuperViewPager;
import com.rennonia.presentation.usercache.UserManager;
import com.rennonia.presentation.model.User;
import com.rennonia.presentation.model.localevent.ClickBean;
import com.rennonia.presentation.model.sharelist.ShareList;
import com.rennonia.presentation.model.sharelist.ShareListCallback;
import com.rennonia.presentation.view.base.BaseFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShareListFragment extends BaseFragment {

    /**
     * Package-visible, like page, typeId, user, the flags, refreshLayout and shareListHandler, so
     * the listener classes in this package drive requests directly.
     */
    UploadListView listView;

    private ShareListAdapter adapter;

    /**
     * Page number sent with each request; LoadMoreListener raises it and a failed load-more lowers
     * it again.
     */
    int page = 1;
    /**
     * Items kept per pager position, so a tab that has already loaded can refill without a new
     * request.
     */
    @SuppressLint("UseSparseArrays")
    private Map<Integer, List<ShareList>> pageCache = new HashMap<>();
    private SuperViewPager viewPager;

    /**
     * Pager position of this tab, taken in onLoad. Replies are cached under it.
     */
    private int cacheKey;

    private ShareListCallback shareListData;

    /**
     * Set by the first request so later onLoad calls read pageCache instead.
     */
    private boolean requested;

    String typeId;

    User user;

    boolean loading;

    boolean loadingMore;

    boolean refreshing;

    PtrCircleFrameLayout refreshLayout;

    ShareListCallbackHandler shareListHandler;

    LinearLayout shareTipLayout;

    /**
     * Cleared by ShareTipCloseListener, so a later onInit on this instance skips the tip.
     */
    boolean tipVisible = true;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_article_list;
    }

    @Override
    public void onInit() {
        // A missing typeid gives 0 through getInt, which is the value that shows the tip.
        typeId = String.valueOf(getArguments().getInt("typeid"));
        if ("0".equals(typeId) && tipVisible && AppState.isReleaseBuild) {
            shareTipLayout = (LinearLayout) findView(R.id.ll_share_tip);
            shareTipLayout.setVisibility(View.VISIBLE);
            LinearLayout shareCloseLayout = (LinearLayout) findView(R.id.ll_share_close);
            shareCloseLayout.setOnClickListener(new ShareTipCloseListener(this));
            TextView tipView = (TextView) findView(R.id.tv_share_tip);
            SpannableString ss = new SpannableString(getActivity().getString(R.string.share_list_tip));
            // From index 40 to the end the text becomes a blue clickable link, so the tip string
            // needs at least 40 characters for setSpan.
            ss.setSpan(new ShareTipSpan(this), 40, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new ForegroundColorSpan(Color.rgb(0, 160, 233)), 40, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tipView.setText(ss);
            // LinkMovementMethod lets the ClickableSpan receive taps.
            tipView.setMovementMethod(LinkMovementMethod.getInstance());
        }
        listView = (UploadListView) findView(R.id.home_share_lv);
        refreshLayout = (PtrCircleFrameLayout) findView(R.id.ptr_fragment_article_list);
        refreshLayout.setPtrHandler(new RefreshHandler(this));
    }

    @Override
    public void onShow() {
        // A new handler and adapter are made on each show, so earlier items are gone until the
        // next load fills them.
        user = UserManager.getInstance(getActivity()).getUser();
        shareListHandler = new ShareListCallbackHandler();
        adapter = new ShareListAdapter(getActivity());
        listView.setAdapterWithFooter(adapter, getActivity());
        listView.setFooterView(2);
    }

    @Override
    public void onHide() {
        // Image loading pauses during flings only; the load-more listener is attached here too.
        listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), false, true));
        listView.setOnUpLoadListener(new LoadMoreListener(this));
    }


    @Override
    public void onReleaseView() {

    }

    @Override
    public void onLoad() {

        // The pager comes in as a Serializable argument; its current item becomes the cache key
        // for the next reply.
        viewPager = (SuperViewPager) getArguments().getSerializable("pager");
        if (viewPager != null) {
            cacheKey = viewPager.getCurrentItem();
        }


        // Nothing happens while any request is in flight.
        if (!loading && !loadingMore) {
            if (!requested) {
                requested = true;
                ApiRequests.postTypedList(getActivity(), user.getId(), String.valueOf(page), typeId, shareListHandler);
                loading = true;
            } else {
                // already loaded once: show the cached items of the current tab
                List<ShareList> sl = null;
                // With no cache entry sl stays null, and addShareLists then leaves the cleared
                // adapter empty.
                if (viewPager != null && pageCache.get(viewPager.getCurrentItem()) != null) {
                    sl = pageCache.get(viewPager.getCurrentItem());
                }
                if (adapter != null) {
                    adapter.clear();
                    adapter.addShareLists(sl);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    class ShareListCallbackHandler extends NetCallback {

        @Override
        public void onResponse(Object response) {
            handleShareList((String) response);
        }

        @Override
        public void onError(Request request, Exception e) {
            // The header closes, the gate reopens and all flags reset; page steps back only for a
            // load-more, so a failed request for page 3 leaves page at 2.
            refreshLayout.refreshComplete();
            ClickBean.getInstance().setCanClick(true);
            if (loadingMore) {
                page--;
            }
            loadingMore = false;
            loading = false;
            refreshing = false;
        }

        public void handleShareList(String response) {
            // The refresh header is closed, taps are re-enabled and the loading flags are cleared
            // whatever the status code.
            refreshLayout.refreshComplete();
            Log.e("ListCallBack", "sharelist:" + response);
            requested = true;
            ClickBean.getInstance().setCanClick(true);
            Gson gson = new Gson();
            ShareListCallback shareListData = gson.fromJson(response, ShareListCallback.class);
            if ("0".equals(shareListData.getStatus().getCode())) {

                // A successful reply turns footer state 0, set by LoadMoreListener, back into
                // state 2.
                if (listView.getFootType() == 0) {
                    listView.setFooterView(2);
                }
                loadingMore = false;
                loading = false;
                ShareListFragment.this.shareListData = shareListData;
                // An empty page sets footer state 1 and leaves the adapter as it is.
                if (ShareListFragment.this.shareListData.getData().size() == 0) {
                    listView.setFooterView(1);
                } else {
                    // The first item's share base URL is stored in AppState when it differs.
                    if (AppState.getShareBaseUrl() == null || !shareListData.getData().get(0).getShareBaseUrl().equals(AppState.getShareBaseUrl())) {
                        AppState.setShareBaseUrl(shareListData.getData().get(0).getShareBaseUrl());
                    }
                    // A refresh reply clears the adapter and resets the list first, so only page 1
                    // remains.
                    if (refreshing) {
                        refreshing = false;
                        adapter.clear();
                        listView.reset();
                    }
                    adapter.addShareLists(ShareListFragment.this.shareListData.getData());
                    adapter.notifyDataSetChanged();

                }
                // keep the loaded items per pager tab
                if (pageCache.get(cacheKey) != null) {

                    // An existing empty cache entry is replaced. A non-empty one is replaced
                    // on page 1 and extended on later pages.
                    if (pageCache.get(cacheKey).size() > 0) {

                        // Page 1 with 10 items then page 2 with 10 items leaves 20 under this key;
                        // addAll grows the list object stored from the page-1 reply.
                        if (page == 1) {
                            pageCache.put(cacheKey, ShareListFragment.this.shareListData.getData());
                        } else {
                            pageCache.get(cacheKey).addAll(ShareListFragment.this.shareListData.getData());
                        }
                    } else {
                        pageCache.put(cacheKey, ShareListFragment.this.shareListData.getData());
                    }
                } else {
                    pageCache.put(cacheKey, shareListData.getData());
                }
            } else {
                // A non-zero status steps back a load-more page and clears all flags, leaving the
                // adapter and cache unchanged.
                if (loadingMore) {
                    page--;
                }
                loadingMore = false;
                loading = false;
                refreshing = false;
            }
        }
    }
}

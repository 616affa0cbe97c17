/*
 * Shows one wallet history list inside a WalletActivity pager: earnings when the item's pos is 0,
 * and exchanges for any other pos. The item comes from the arguments set by newInstance, or from
 * saved state when that state carries one. onInit finds the views and picks the mode, and onShow
 * creates that mode's list and adapter plus both network callbacks. onReleaseView requests the
 * current page, and onHide attaches the load-more and auth listeners. The callback and listener
 * classes read and write the package-visible fields here, so page, loadingMore, reloading, the
 * lists and the views are state shared with them.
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
import com.rennonia.presentation.usercache.UserManager;
import com.rennonia.presentation.model.User;
import com.rennonia.presentation.model.history.EarningEntity;
import com.rennonia.presentation.model.history.ExchangeEntity;
import com.rennonia.presentation.model.localevent.WalletItemBean;
import com.rennonia.presentation.view.base.BaseFragment;
import com.rennonia.presentation.view.home.adapter.CacheAdapter;
import com.rennonia.presentation.view.home.adapter.EarningAdapter;
import com.rennonia.presentation.view.home.fragment.uc.WalletActivity;

import java.util.ArrayList;
import java.util.List;

public class WalletListFragment extends BaseFragment implements HasPosition {

    UploadListView listView;
    EarningAdapter earningAdapter;
    CacheAdapter cacheAdapter;
    /**
     * onShow creates only the list for the active mode, and the other list stays null.
     */
    List<EarningEntity> earnings;
    List<ExchangeEntity> exchanges;
    /**
     * Page number sent with each request, starting at 1. WalletLoadMoreListener increments it
     * before it loads more.
     */
    int page = 1;
    /**
     * loadingMore and reloading block further load-more requests. Both callbacks clear them when a
     * response or an error arrives.
     */
    boolean loadingMore = false;
    boolean reloading = false;
    boolean isEarning;
    private User user;
    private WalletItemBean item;
    private NetCallback earningCallback;
    private NetCallback exchangeCallback;
    private View wxAuthView;
    View noDataView;
    View loadingView;

    public static WalletListFragment newInstance(WalletItemBean item) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("item", item);
        WalletListFragment fragment = new WalletListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_wallet;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null && savedInstanceState.containsKey("item")) {
            item = savedInstanceState.getParcelable("item");
        } else {
            item = getArguments().getParcelable("item");
        }
    }

    @Override
    public void onInit() {
        user = UserManager.getInstance(getActivity()).getUser();
        listView = (UploadListView) findView(R.id.lv);
        noDataView = findView(R.id.no_data);
        loadingView = findView(R.id.loading);
        // Starts with the loading view shown and the list hidden. The callbacks switch these views
        // when the first result arrives.
        loadingView.setVisibility(View.VISIBLE);
        wxAuthView = findView(R.id.wx_auth);
        listView.setVisibility(View.GONE);

        TextView noTv = (TextView) findView(R.id.tv_not);
        TextView ivTv = (TextView) findView(R.id.iv_text);


        // Without an item there is no mode to show, so the host activity is finished and isEarning
        // stays false.
        if (item == null) {
            Log.e("WalletFragment", "wallet frag item null");
            try {
                getActivity().finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // 第一页为收益记录，其余为提现记录
            isEarning = item.getPos() == 0;
            if (isEarning) {
                ivTv.setText("去赚钱");
                noTv.setText("您当前没有收益记录");
            } else {
                ivTv.setText("去提现");
                noTv.setText("您当前没有提现记录");
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Runs only after onShow has created a data list and only when an item is present. Setting
        // the title first makes the name check in notifyPageChange pass.
        if (isVisibleToUser && (exchanges != null || earnings != null) && item != null) {

            ((WalletActivity) getActivity()).setCurrentTitle(item.getName());
            notifyPageChange();
        }
    }

    /**
     * Reports the data state only when the activity's getCurrentTitle() string equals this
     * page's name. It reports false while the no-data view is visible and true otherwise. Any
     * exception, such as a missing or different host activity, is logged and ignored.
     */
    final void notifyPageChange() {
        try {
            if (((WalletActivity) getActivity()).getCurrentTitle() != null
                    && ((WalletActivity) getActivity()).getCurrentTitle().equals(item.getName())) {
                if (noDataView.getVisibility() == View.VISIBLE) {
                    item.getOnPageChange().onPageChanged(false);
                } else {
                    item.getOnPageChange().onPageChanged(true);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onShow() {
        // Each call starts the active mode with an empty list and resets the footer to state 2.
        if (isEarning) {
            earnings = new ArrayList<>();
        } else {
            exchanges = new ArrayList<>();
        }
        earningCallback = new EarningListCallback(this);
        exchangeCallback = new ExchangeListCallback(this);
        if (isEarning) {
            earningAdapter = new EarningAdapter(getActivity());
            listView.setAdapterWithFooter(earningAdapter, getActivity());
        } else {
            cacheAdapter = new CacheAdapter(getActivity());
            listView.setAdapterWithFooter(cacheAdapter, getActivity());
        }
        listView.setFooterView(2);
    }

    @Override
    public void onLoad() {

    }

    @Override
    public void onReleaseView() {
        // Relies on onShow for the callbacks and on onInit for user. The response goes to the
        // matching callback class, which appends the rows to the list.
        if (isEarning) {
            ApiRequests.postPagedFeed(getActivity(),
                    String.valueOf(user.getId()), String.valueOf(page), earningCallback);
        } else {
            ApiRequests.postPagedList(getActivity(),
                    String.valueOf(user.getId()), String.valueOf(page), exchangeCallback);
        }
    }

    @Override
    public void onHide() {
        listView.setOnUpLoadListener(new WalletLoadMoreListener(this));
        wxAuthView.setOnClickListener(new WalletAuthClickListener(this));
    }

    @Override
    public long getPosition() {
        // Used by the pager adapters' getItemPosition to match this fragment to its item.
        return item.getPos();
    }
}

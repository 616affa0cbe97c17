/*
 * Receives the result of one page request for the exchange list and writes straight into the
 * owning WalletListFragment. Whatever the outcome, loadingMore and reloading are cleared, which
 * lets WalletLoadMoreListener request the next page. A successful page is appended to the
 * fragment's exchanges list and handed to its cacheAdapter. An empty result with no earlier rows
 * shows the no-data view instead. Precondition: onShow has created exchanges and cacheAdapter,
 * which it does only for a page whose item pos is not 0.
 */
package com.rennonia.library.widget.tasklist;

import okhttp3.Request;

import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.rennonia.library.net.callback.NetCallback;
import com.rennonia.presentation.model.history.ExchangeCallback;
import com.rennonia.presentation.model.history.ExchangeEntity;

import java.util.List;

class ExchangeListCallback extends NetCallback {

    final WalletListFragment owner;


    ExchangeListCallback(WalletListFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onResponse(Object response) {
        // The response arrives as Object and is cast to the JSON String, so another type throws
        // here.
        handleResponse((String) response);
    }

    @Override
    public void onError(Request request, Exception e) {
        // Footer state 0, set by WalletLoadMoreListener during a load, is turned back into state
        // 2, the state set in onShow.
        if (owner.listView.getFootType() == 0) {
            owner.listView.setFooterView(2);
        }
        owner.loadingMore = false;
        owner.reloading = false;
        // Rows already loaded stay visible after a failed later page.
        if (owner.exchanges.size() == 0) {
            owner.loadingView.setVisibility(View.GONE);
            owner.noDataView.setVisibility(View.VISIBLE);
            owner.notifyPageChange();
        }
    }

    public void handleResponse(String response) {
        Log.e("ListCallBack", "earning list:" + response);
        Gson gson = new Gson();
        // Parsed with a new Gson into ExchangeCallback, whose status code and data list decide
        // what follows.
        ExchangeCallback callback = gson.fromJson(response, ExchangeCallback.class);
        owner.loadingMore = false;
        owner.reloading = false;
        // Only status code "0" is handled. Any other code leaves the views as they were and only
        // clears the loading flags above.
        if ("0".equals(callback.getStatus().getCode())) {
            if (owner.listView.getFootType() == 0) {
                owner.listView.setFooterView(2);
            }
            List<ExchangeEntity> fList = callback.getData();
            if (fList.size() == 0) {
                if (owner.exchanges.size() == 0) {
                    owner.loadingView.setVisibility(View.GONE);
                    owner.noDataView.setVisibility(View.VISIBLE);
                    owner.notifyPageChange();
                } else {
                    // An empty page after earlier rows sets footer state 1, as does a short page
                    // once at least 10 rows exist.
                    owner.listView.setFooterView(1);
                }
            } else {
                // New rows go after the existing ones, keeping page order.
                owner.exchanges.addAll(owner.exchanges.size(), fList);
                // Only the first non-empty page hides the loading and no-data views, shows the
                // list and reports the change.
                if (owner.listView.getVisibility() != View.VISIBLE) {
                    owner.noDataView.setVisibility(View.GONE);
                    owner.loadingView.setVisibility(View.GONE);
                    owner.listView.setVisibility(View.VISIBLE);
                    owner.notifyPageChange();
                }
                owner.cacheAdapter.setEntities(owner.exchanges);
                owner.cacheAdapter.notifyDataSetChanged();
                // Example: pages of 10 and 3 rows make 13, so footer state 1 is set after the
                // second page. A single first page of 3 rows keeps state 2.
                if (fList.size() < 10 && owner.exchanges.size() >= 10) {
                    owner.listView.setFooterView(1);
                }
            }
        }
    }

}

/*
 * Parses the home ads JSON from a network response, stores the ad list on the owning
 * HomeNewFragment, and removes ads that have gone past their show limit. For each ad with a
 * positive showTimes, AdsManager is searched for a record with the same id. A missing record is
 * saved new with startTime 0. An existing record whose startTime is greater than showTimes removes
 * the ad from owner.adsList. Network errors are only logged.
 */
package com.rennonia.presentation.view.home.fragment;

import okhttp3.Request;
import android.util.Log;

import com.google.gson.Gson;
import com.rennonia.library.net.callback.NetCallback;
import com.rennonia.presentation.adcache.AdsManager;
import com.rennonia.presentation.model.home.ads.AdsCallback;
import com.rennonia.presentation.model.home.ads.AdsEntity;
import com.rennonia.presentation.model.localevent.HomeActivityEntity;

import java.util.Iterator;

class AdsResponseHandler extends NetCallback {

    final HomeNewFragment owner;

    AdsResponseHandler(HomeNewFragment homeNewFragment) {
        owner = homeNewFragment;
    }

    @Override
    public void onResponse(Object data) {
        // The body is cast to String, so any other payload type throws ClassCastException.
        String response = (String) data;
        parseAds(response);
    }

    @Override
    public void onError(Request request, Exception e) {
        Log.e("HomeNewFragment", "home ads error");
    }

    public void parseAds(String data) {
        AdsCallback adsCallback = new Gson().fromJson(data, AdsCallback.class);
        // Only status code "0" counts as success. owner.adsList is assigned before the loop, so
        // the fragment ends up holding the filtered list.
        if ("0".equals(adsCallback.getStatus().getCode())) {
            Log.e("HomeNewFragment", "获取了ads:" + data);
            owner.adsList = adsCallback.getData();
            if (null != owner.adsList) {
                Iterator<AdsEntity> it = owner.adsList.iterator();
                while (it.hasNext()) {
                    AdsEntity adsEntity = it.next();
                    // Ads with showTimes of 0 or below are neither tracked nor removed.
                    if (adsEntity.getShowTimes() > 0) {
                        HomeActivityEntity activity = AdsManager.getInstance(owner.getActivity()).findById(adsEntity.getId());
                        if (null == activity) {
                            HomeActivityEntity homeActivityEntity = new HomeActivityEntity();
                            homeActivityEntity.setId(adsEntity.getId());
                            homeActivityEntity.setStartTime(0);
                            AdsManager.getInstance(owner.getActivity()).save(homeActivityEntity);
                        } else {
                            // The comparison is strict. For example, with showTimes 3, a stored
                            // startTime of 4 removes the ad, while a stored startTime of 3 keeps
                            // it.
                            if (activity.getStartTime() > adsEntity.getShowTimes()) {
                                // Removing through the iterator keeps the loop valid while the
                                // list shrinks.
                                it.remove();
                            }
                        }
                    }
                }
            }
        } else {
            Log.e("HomeNewFragment", "home ads code:" + adsCallback.getStatus().getCode());
        }
    }
}

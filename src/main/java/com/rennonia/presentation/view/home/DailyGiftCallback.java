/*
 * Handles the daily gift reply by parsing the JSON string with Gson into GetDailyGift. The
 * floating gift view is shown with the gift icon only when the reply code is "0" and the gift
 * status is 1. Any other code or status hides it and clears fragGiftVisible. A network error hides
 * it but leaves fragGiftVisible unchanged.
 */
package com.rennonia.presentation.view.home;

import okhttp3.Request;

import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.rennonia.library.net.callback.NetCallback;
import com.rennonia.presentation.model.dailygift.GetDailyGift;

class DailyGiftCallback extends NetCallback {
    final MainActivity activity;

    DailyGiftCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        checkDailyGift((String) response);
    }

    @Override
    public void onError(Request request, Exception e) {
        activity.fragGiftDragView.setVisibility(View.GONE);
    }

    public void checkDailyGift(String response){
        Log.e("MainActivity", "gift:" + response);
        Gson gson = new Gson();
        GetDailyGift dailyGiftRes = gson.fromJson(response, GetDailyGift.class);
        // The literal-first equals makes a null code count as a failed reply.
        if ("0".equals(dailyGiftRes.getStatus().getCode())) {
            // The gift data is stored on the activity whatever its status, so it is available even
            // when the view stays hidden.
            activity.dailyGift = dailyGiftRes.getData();
            if (activity.dailyGift.getStatus() == 1) {
                activity.fragGiftDragView.setUri(activity.dailyGift.getIcon());
                activity.fragGiftDragView.setVisibility(View.VISIBLE);
                activity.fragGiftVisible = true;
            } else {
                activity.fragGiftDragView.setVisibility(View.GONE);
                activity.fragGiftVisible = false;
            }
        } else {
            activity.fragGiftDragView.setVisibility(View.GONE);
            activity.fragGiftVisible = false;
        }
    }
}

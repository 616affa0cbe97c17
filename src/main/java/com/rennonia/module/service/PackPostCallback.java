/*
 * Handles the reply to a pack upload request. On success it stores the current year and month,
 * read from the AppState timestamp, under a preference key, then sends the com.xm.xmjump
 * broadcast. On error it only sends that broadcast.
 */
package com.rennonia.module.service;

import okhttp3.Request;

import android.content.Intent;
import android.util.Log;

import com.rennonia.library.net.callback.NetCallback;
import com.rennonia.library.util.AppState;
import com.rennonia.library.util.PrefsUtil;

import java.util.Calendar;
import java.util.Date;

class PackPostCallback extends NetCallback {
    final MonthlyService service;

    PackPostCallback(MonthlyService service) {
        this.service = service;
    }

    @Override
    public void onResponse(Object response) {
        // The response object is cast to String before it is handled.
        handlePackResult((String) response);
    }

    @Override
    public void onError(Request request, Exception e) {
        Intent intent = new Intent("com.xm.xmjump");
        service.sendBroadcast(intent);
    }

    public void handlePackResult(String res) {
        Log.e("MonthlyService", "post pack res:" + res);

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(AppState.getTimestamp()));
        // Calendar.MONTH counts from zero, so January stores 0 and December 11; the stored value
        // is the year, the #XM# separator, then that month index.
        String val = "" + calendar.get(Calendar.YEAR) + "#XM#" + calendar.get
                (Calendar.MONTH);
        PrefsUtil.setString(service, "last_pos_packs_time", val);

        Intent intent = new Intent("com.xm.xmjump");
        service.sendBroadcast(intent);
    }
}

/*
 * Logs the home bottom banner reply, parses it with Gson, and on status code "0" opens the main
 * screen with the parsed object as the "data" extra, then closes this one.
 */
package com.rennonia.presentation.model.homebottom;

import okhttp3.Request;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.gson.Gson;
import com.rennonia.R;
import com.rennonia.library.net.callback.NetCallback;
import com.rennonia.presentation.view.home.MainActivity;

/**
 * 首页底部banner请求回调，成功后跳转到主界面
 */
public class HomeBarCallback extends NetCallback {

    private Context context;

    public HomeBarCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onResponse(String response) {
        Log.e("home bottom banner" , response + "");

        HomeBottomCallback baseMainCallback = new Gson().fromJson(response,HomeBottomCallback.class);
        // A null code fails this test; any other code leaves the current screen in place.
        if("0".equals(baseMainCallback.getStatus().getCode())) {
            Intent intent = new Intent(context, MainActivity.class);
            intent.putExtra("data", baseMainCallback);
            // The context is later cast to Activity, so it must be one; after finish, the
            // slide-out exit runs with no enter animation.
            context.startActivity(intent);
            ((Activity)context).finish();
            ((Activity)context).overridePendingTransition(0, R.anim.base_slide_right_out);
        }
    }

    @Override
    public void onError(Request request, Exception e) {
    }
}

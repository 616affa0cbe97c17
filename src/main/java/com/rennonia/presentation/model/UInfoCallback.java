/*
 * Handles the user-info response. It parses the JSON with Gson, records the server time in
 * AppState, then either shows the new-device dialog for status "101" or copies the returned fields
 * into the User cached at construction. The copied values live only in memory; nothing here writes
 * them to the database. Network errors are ignored.
 */
package com.rennonia.presentation.model;

import okhttp3.Request;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.rennonia.R;
import com.rennonia.library.net.callback.NetCallback;
import com.rennonia.library.util.ActivityUtil;
import com.rennonia.library.util.AppState;
import com.rennonia.library.widget.diaolg.DialogUtil;
import com.rennonia.presentation.usercache.UserManager;
import com.rennonia.presentation.model.localevent.ClickBean;
import com.rennonia.presentation.model.userinfo.UserInfo;
import com.rennonia.presentation.model.userinfo.UserInfoCallback;

public class UInfoCallback extends NetCallback {

    Activity context;
    private User mUser;

    public UInfoCallback(Activity c) {
        this.context = c;
        // Captured once, so the response updates whichever User object was current when the
        // callback was created.
        mUser = UserManager.getInstance(c).getUser();
    }

    @Override
    public void onResponse(String result) {
        Log.e("UserInfo_response", ""+result);
        UserInfoCallback uInfo = new Gson().fromJson(result, UserInfoCallback.class);
        UserInfo data = uInfo.getData();
        Status status = uInfo.getStatus();
        // Runs before the status check, so the timestamp is recorded even for the "101" case.
        AppState.setTimestamp(data.getSystime());

        // The code is compared as a string, so "101" matches but a numeric 101 would not.
        if ("101".equals(status.getCode())) {
            DialogUtil.showNewDeviceDialog(context, status.getCninfo(),
                    false, "", null, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The first tap clears the shared ClickBean flag, so rapid repeat taps
                            // do not start login twice; the flag is not reset here.
                            if (ClickBean.getInstance().canClick()) {
                                ClickBean.getInstance().setCanClick(false);
                                ActivityUtil.startLogin(context);
                                context.finish();
                                // Called after finish, giving no enter animation and sliding the
                                // finishing activity out to the right.
                                context.overridePendingTransition(0, R.anim.base_slide_right_out);
                            }
                        }
                    }
                    , false);

        } else {
            mUser.setId(data.getId());
            mUser.setSystime(data.getSystime());
            mUser.setIsbind(data.getIsbind());
            mUser.setAmount(data.getAmount());
            AppState.setAmount(data.getAmount());
            // The count is stored as text, for example 12 becomes "12". It is mirrored into
            // AppState, as is amount.
            mUser.setTotalPeople(String.valueOf(data.getTotalPeople()));
            AppState.setTotalPeople(String.valueOf(data.getTotalPeople()));
            mUser.setStatus(data.getStatus());
            mUser.setShowInvite(data.isShowInvite());
            mUser.setEnterQua(data.getEnterQua());
            mUser.setVip(data.getVip());
            mUser.setMobile(data.getMobile());
            mUser.setFansWx(data.getFansWx());
        }
    }

    @Override
    public void onError(Request request, Exception e) {

    }
}

/*
 * Handles the server reply to a bind-mobile request for BindPhoneActivity. Gson parses the reply
 * string into BindMobileCallback. On status "0" the step in its data picks the outcome; on any
 * other status the server's message is toasted. The reward dialogs it opens close the activity
 * through BindSuccessDismissListener or BindDismissListener, which read this handler's activity
 * field.
 */
package com.rennonia.presentation.view.login;

import okhttp3.Request;

import android.util.Log;

import com.google.gson.Gson;
import com.rennonia.library.net.callback.NetCallback;
import com.rennonia.library.util.PrefsUtil;
import com.rennonia.library.widget.diaolg.DialogUtil;
import com.rennonia.library.widget.toast.SimpleToast;
import com.rennonia.presentation.usercache.UserManager;
import com.rennonia.presentation.model.invite.BindMobileCallback;
import com.rennonia.presentation.model.invite.BindMobileEntity;
import com.rennonia.presentation.model.localevent.ClickBean;

/** 绑定手机回调 */
class BindMobileResponseHandler extends NetCallback {

    final BindPhoneActivity activity;

    BindMobileResponseHandler(BindPhoneActivity activity) {
        this.activity = activity;
    }

    @Override public void onResponse(Object response) {
        handleBindResponse((String) response);
    }

    @Override public void onError(Request request, Exception e) {
        ClickBean.getInstance().setCanClick(true);
        SimpleToast.getInstance().show(activity, "服务器异常！请稍后再试");
    }

    public void handleBindResponse(String response) {
        Log.e("DialogUtil", "bind mobile response:" + response);
        // The shared click flag is released before parsing, so the screen accepts taps again
        // whatever the reply holds.
        ClickBean.getInstance().setCanClick(true);
        Gson gson = new Gson();
        BindMobileCallback callback = gson.fromJson(response, BindMobileCallback.class);
        if ("0".equals(callback.getStatus().getCode())) {
            final BindMobileEntity mobileEntity = callback.getData();
            switch (mobileEntity.getStep()) {
                case "9"://单独绑定成功
                    // Step 9 marks both the home and "my" pages for refresh. Its dismiss listener
                    // then marks the user bound and closes the screen.
                    PrefsUtil.setString(activity, "home_refresh", "refresh");
                    PrefsUtil.setString(activity, "my_refresh", "refresh");
                    //绑定成功回调，提示
                    DialogUtil.showRewardDialog(activity, "绑定成功", mobileEntity.getStepMoney(), "奖励已放到您的账户钱包中", new BindSuccessDismissListener(this));
                    break;
                case "4"://更新用户MID
                    // Step 4 takes the server's mid as the cached user's id and sets the bind flag
                    // here, because its dismiss listener only closes the screen.
                    UserManager.getInstance(activity).getUser().setId(Integer.valueOf(mobileEntity.getMid()));
                    PrefsUtil.setString(activity, "home_refresh", "refresh");
                    UserManager.getInstance(activity).getUser().setIsbind(1);
                    //给出奖励提示框
                    DialogUtil.showRewardDialog(activity, "绑定成功", mobileEntity.getStepMoney(), "奖励已放到您的账户钱包中", new BindDismissListener(this));
                    break;
                case "3"://合并弹出框
                    // Step 3 opens the merge dialog with the mobile, the ids, and the isMwx flag
                    // and reward as strings, plus the activity's getPhoneCodeListen. Nothing here
                    // closes the activity.
                    PrefsUtil.setString(activity, "home_refresh", "refresh");
                    // 弹出合并Dialog
                    DialogUtil.showMergeAccountDialog(activity, UserManager.getInstance(activity).getUser(), mobileEntity.getMobile(),
                            mobileEntity.getMid(), mobileEntity.getCid(), String.valueOf(mobileEntity.isMwx()), String.valueOf(mobileEntity.getStepMoney()), activity.getPhoneCodeListen);
                    break;
                default:
                    break;
            }
        } else {
            SimpleToast.getInstance().show(activity, callback.getStatus().getCninfo());
        }
    }
}

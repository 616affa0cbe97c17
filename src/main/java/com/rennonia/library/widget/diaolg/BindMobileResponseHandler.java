/*
 * Parses the phone-bind reply with Gson into a BindMobileCallback and advances the bind flow by
 * the step it reports. With status code "0", step "3" swaps to the merge panel and stores the
 * values the merge button later sends. Step "4" adopts the returned id and resends the invite
 * code. Step "9" shows a reward dialog whose dismissal resends the code. Any other status code
 * shows the server's cninfo text in a toast. The click gate is reopened on every reply and on
 * every network error.
 */
package com.rennonia.library.widget.diaolg;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.rennonia.R;
import com.rennonia.library.net.callback.NetCallback;
import com.rennonia.library.util.ApiRequests;
import com.rennonia.library.widget.toast.SimpleToast;
import com.rennonia.presentation.usercache.UserManager;
import com.rennonia.presentation.model.User;
import com.rennonia.presentation.model.invite.BindMobileCallback;
import com.rennonia.presentation.model.invite.BindMobileEntity;
import com.rennonia.presentation.model.localevent.ClickBean;

import java.util.ArrayList;

import okhttp3.Request;

final class BindMobileResponseHandler extends NetCallback {
    final Context context;
    final User user;
    /**
     * Used for the invite request sent on step "4" and, through BindMobileDismissListener, after
     * the step "9" dialog closes.
     */
    final NetCallback nextCallback;
    final RelativeLayout bindLayout;
    final FrameLayout mergeLayout;
    final TextView hintView;
    final ArrayList mergeParams;

    BindMobileResponseHandler(Context context, User user, NetCallback nextCallback, RelativeLayout relativeLayout, FrameLayout frameLayout, TextView textView, ArrayList arrayList) {
        this.context = context;
        this.user = user;
        this.nextCallback = nextCallback;
        this.bindLayout = relativeLayout;
        this.mergeLayout = frameLayout;
        this.hintView = textView;
        this.mergeParams = arrayList;
    }

    @Override
    public void onResponse(Object obj) {
        handleResponse((String) obj);
    }

    @Override
    public void onError(Request request, Exception exception) {
        ClickBean.getInstance().setCanClick(true);
        SimpleToast.getInstance().show(context, "服务器异常！请稍后再试");
    }

    public void handleResponse(String str) {
        Log.e("DialogUtil", "bind mobile response:" + str);
        // Reopened before parsing, so the gate is open even if Gson cannot read the reply.
        ClickBean.getInstance().setCanClick(true);
        BindMobileCallback bindMobileCallback = (BindMobileCallback) new Gson().fromJson(str, BindMobileCallback.class);
        if ("0".equals(bindMobileCallback.getStatus().getCode())) {
            BindMobileEntity data = bindMobileCallback.getData();
            switch (data.getStep()) {
                case "3":
                    bindLayout.setVisibility(8);
                    mergeLayout.setVisibility(0);
                    hintView.setText(String.format(context.getString(R.string.merge_hint), new Object[]{data.getMid()}));
                    // add(index, value) inserts rather than replaces. A second step "3" reply
                    // therefore pushes the older entries to indexes 3 to 5, while the newest mid,
                    // cid and flag sit at 0, 1 and 2.
                    mergeParams.add(0, data.getMid());
                    mergeParams.add(1, data.getCid());
                    mergeParams.add(2, String.valueOf(data.isMwx()));
                    break;
                case "4":
                    // Integer.valueOf throws NumberFormatException unless mid is a decimal int
                    // string. Otherwise the cached user takes the returned id, and the invite is
                    // resent under that id.
                    UserManager.getInstance(context).getUser().setId(Integer.valueOf(data.getMid()).intValue());
                    ApiRequests.postInvite(context, data.getMid(), DialogUtil.lastText, nextCallback);
                    break;
                case "9":
                    DialogUtil.showRewardDialog(context, "绑定成功", data.getStepMoney(), "奖励已放到您的账户钱包中", new BindMobileDismissListener(this));
                    break;
            }
        } else {
            // Concatenating with "" shows the text "null" when cninfo is missing.
            SimpleToast.getInstance().show(context, "" + bindMobileCallback.getStatus().getCninfo());
        }
    }
}

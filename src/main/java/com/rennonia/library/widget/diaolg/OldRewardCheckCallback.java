/*
 * Network callback for the old-reward check that RewardFetchCallback starts in mode 0. It parses
 * the JSON reply with Gson and, on status code "0", swaps the spinner for the reward views and
 * shows the amount held by the parent. On any other code it shows the server's cninfo text as a
 * toast and dismisses the dialog. Both replies and network errors reopen the shared ClickBean
 * gate.
 */
package com.rennonia.library.widget.diaolg;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;

import com.google.gson.Gson;
import com.rennonia.R;
import com.rennonia.library.net.callback.NetCallback;
import com.rennonia.library.widget.toast.SimpleToast;
import com.rennonia.presentation.model.localevent.ClickBean;
import com.rennonia.presentation.model.oldreword.OldCheckCallback;

import okhttp3.Request;

class OldRewardCheckCallback extends NetCallback {
    OldRewardCheckCallback(final RewardFetchCallback parent) {
        this.parent = parent;
    }

    private final RewardFetchCallback parent;

    @Override
    public void onResponse(Object obj) {
        // The response object must be the raw JSON string; any other type throws
        // ClassCastException at this cast.
        handleCheckResponse((String) obj);
    }

    @Override
    public void onError(Request request, Exception e) {
        // On a network error only the gate is reopened and a log line written; the spinner keeps
        // running and the dialog stays open.
        ClickBean.getInstance().setCanClick(true);
        Log.e("DialogUtil", "get fail");
    }

    public void handleCheckResponse(String json) {
        // The gate is reopened before parsing, so clicks are enabled again even if the JSON fails
        // to parse.
        ClickBean.getInstance().setCanClick(true);
        Log.e("DialogUtil", "get suc");
        OldCheckCallback callback = new Gson().fromJson(json, OldCheckCallback.class);
        Log.e("DialogUtil", "status:" + callback.getStatus().getCode());
        if ("0".equals(callback.getStatus().getCode())) {
            parent.circleProgress.stopAnim();
            parent.circleProgress.setVisibility(View.GONE);
            parent.imageView.setVisibility(View.VISIBLE);
            parent.hintView.setVisibility(View.VISIBLE);
            parent.loadingView.setVisibility(View.GONE);
            parent.moneyView.setVisibility(View.VISIBLE);
            // The span covers every character but the trailing unit, so only the number is
            // enlarged: money "5" gives a two-character text and a span over index 0 to 1.
            String text = parent.money + "元";
            SpannableString ss = new SpannableString(text);
            AbsoluteSizeSpan span = new AbsoluteSizeSpan((int) parent.context.getResources().getDimension(R.dimen.x49), false);
            ss.setSpan(span, 0, text.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            parent.moneyView.setText(ss);
            AnimationSet anim = (AnimationSet) AnimationUtils.loadAnimation(parent.context, R.anim.scale_anim);
            parent.moneyView.startAnimation(anim);
            parent.messageView.setText("恭喜您，领取成功！");
        } else {
            // A non-zero code leaves the spinner state as it is and closes the dialog after the
            // toast.
            SimpleToast.getInstance().show(parent.context, callback.getStatus().getCninfo());
            parent.dialog.dismiss();
        }
    }
}

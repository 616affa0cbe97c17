/*
 * Network callback for the reward query that RewardFetchCallback makes in any nonzero mode. It
 * parses the JSON reply with Gson and, on status code "0", replaces the spinner with the reward
 * views and shows the amount from the reply's data in rewardView, sized and animated. Other codes
 * show the server's cninfo text as a toast and dismiss the dialog. Network errors only reopen the
 * click gate and log.
 */
package com.rennonia.library.widget.diaolg;

import android.text.Spannable;
import android.text.SpannableString;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;

import com.google.gson.Gson;
import com.rennonia.R;
import com.rennonia.library.net.callback.NetCallback;
import com.rennonia.library.util.ui.SizeBoldSpan;
import com.rennonia.library.widget.toast.SimpleToast;
import com.rennonia.presentation.model.localevent.ClickBean;
import com.rennonia.presentation.model.oldreword.URCallback;

import okhttp3.Request;

class UpdateRewardCallback extends NetCallback {
    UpdateRewardCallback(final RewardFetchCallback parent) {
        this.parent = parent;
    }

    private final RewardFetchCallback parent;

    @Override
    public void onResponse(Object obj) {
        handleUpdateResponse((String) obj);
    }

    @Override
    public void onError(Request request, Exception e) {
        ClickBean.getInstance().setCanClick(true);
        Log.e("DialogUtil", "get fail");
    }

    public void handleUpdateResponse(String json) {
        // The gate is reopened before parsing, so a malformed reply still leaves clicks enabled.
        ClickBean.getInstance().setCanClick(true);
        Log.e("DialogUtil", "update reword :" + json);
        URCallback callback = new Gson().fromJson(json, URCallback.class);
        if ("0".equals(callback.getStatus().getCode())) {
            parent.circleProgress.stopAnim();
            parent.circleProgress.setVisibility(View.GONE);
            parent.imageView.setVisibility(View.VISIBLE);
            parent.hintView.setVisibility(View.VISIBLE);
            parent.loadingView.setVisibility(View.GONE);
            parent.rewardView.setVisibility(View.VISIBLE);
            // The amount comes from the reply's data, not from the parent's money field, so a zero
            // status must carry data.
            String text = callback.getData().getMoney() + "元";
            SpannableString ss = new SpannableString(text);
            // The span covers all but the final unit character: money "12" gives text of length 3
            // and a span over 0 to 2, so only the digits get the x43 size.
            SizeBoldSpan span = new SizeBoldSpan((int) parent.context.getResources().getDimension(R.dimen.x43), false);
            ss.setSpan(span, 0, text.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            parent.rewardView.setText(ss);
            AnimationSet anim = (AnimationSet) AnimationUtils.loadAnimation(parent.context, R.anim.scale_anim);
            parent.rewardView.startAnimation(anim);
            parent.messageView.setText("恭喜您，领取成功！");
        } else {
            // On a non-zero code the spinner is left running and the dialog is closed after the
            // toast.
            SimpleToast.getInstance().show(parent.context, callback.getStatus().getCninfo());
            parent.dialog.dismiss();
        }
    }
}

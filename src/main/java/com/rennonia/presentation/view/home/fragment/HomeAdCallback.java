/*
 * Network callback for the home ad request of HomeNewFragment. A reply is parsed with Gson into
 * HomeReviewCallback. When the review value differs from the shown text, it updates that text,
 * stores the QQ code in AppState and clears the banner. On failure it shows either a no-network
 * dialog, whose retry goes through RetryClickListener back to the fragment, or the fragment's
 * error dialog.
 */
package com.rennonia.presentation.view.home.fragment;

import android.util.Log;

import com.google.gson.Gson;
import com.rennonia.library.net.callback.NetCallback;
import com.rennonia.library.util.AppState;
import com.rennonia.library.util.account.AccountUtil;
import com.rennonia.library.widget.diaolg.DialogUtil;
import com.rennonia.presentation.model.home.ad.HomeReviewCallback;

import okhttp3.Request;

class HomeAdCallback extends NetCallback {
    final HomeNewFragment fragment;

    HomeAdCallback(HomeNewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Object response) {
        // The response must be a String holding JSON; the cast fails for any other type.
        handleAdResponse((String) response);
    }

    @Override
    public void onError(Request request, Exception e) {
        // Any exception while choosing the dialog is only printed, so it never leaves the
        // callback.
        try {
            String netState = AccountUtil.getNetworkState(fragment.getActivity());
            if ("OFFLINE".equals(netState)) {
                DialogUtil.showNoNetworkDialog(fragment.getActivity(), new RetryClickListener(this));
            } else {
                fragment.showErrorDialog(fragment.getActivity());
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }


    public void handleAdResponse(String response) {
        Log.e("HomeNewFragment",  "home ad:" + response);
        Gson gson = new Gson();
        HomeReviewCallback homeData = gson.fromJson(response, HomeReviewCallback.class);
        if ("0".equals(homeData.getStatus().getCode())) {
            // Comparing with the shown text skips unchanged values: review 5 while the text reads
            // "5" leaves the QQ code and banner untouched.
            if (!String.valueOf(homeData.getData().getReview()).equals(fragment.examineMoneyText.getText().toString())) {
                fragment.examineMoneyText.setText(String.valueOf(homeData.getData().getReview()));
                AppState.setQqCode(homeData.getData().getQqCode());
                if (fragment.bannerView != null) {
                    fragment.bannerView.clear();
                }
            }
        }
    }
}

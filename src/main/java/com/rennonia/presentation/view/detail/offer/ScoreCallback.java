/*
 * Empty GMScoreCallBack whose onSuccess ignores its result; OfferGuideActivity passes it when
 * opening the guomeng wall.
 */
package com.rennonia.presentation.view.detail.offer;

import android.content.Context;

import cn.gm.tasklist.GMScoreCallBack;

/**
 * 国盟积分墙回调
 */
public class ScoreCallback implements GMScoreCallBack {

    @Override
    public void onSuccess(Context context, String result) {
    }

}

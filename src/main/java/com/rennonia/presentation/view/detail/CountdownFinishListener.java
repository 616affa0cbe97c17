/*
 * Listens for the end of a red packet countdown and tells the owning activity to release its view
 * through onReleaseView.
 */
package com.rennonia.presentation.view.detail;

import com.rennonia.library.widget.countdownTimer.CountdownView;

/**
 * 红包倒计时结束监听
 *
 */
class CountdownFinishListener implements CountdownView.OnCountdownEndListener {

    final OpenRedPackActivity activity;

    CountdownFinishListener(OpenRedPackActivity activity){
        this.activity = activity;
    }

	@Override
	public void onFinish(CountdownView countdownView) {
		activity.onReleaseView();
	}
}

package com.rennonia.presentation.view.detail;

import com.rennonia.presentation.model.localevent.ClickBean;

import java.util.TimerTask;

/**
 * 红包详情页定时器任务
 *
 */
class EnableClickTask extends TimerTask {

    final OpenRedPackActivity activity;
	
	EnableClickTask(OpenRedPackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Runs on the main thread once its delay has run and only turns the shared click flag back on.
		ClickBean.getInstance().setCanClick(true);
	}
}

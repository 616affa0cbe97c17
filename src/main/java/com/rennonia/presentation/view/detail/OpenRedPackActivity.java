/*
 * Shows one red pack's detail screen: it reads the pack id and the dialog and VIP texts from the
 * launching Intent, plays a splash ad in the container, then asks the server for that pack's
 * details for the current user. Widgets, callbacks and listeners sit in package-visible fields and
 * are handed to helper classes that each receive this activity: the splash listener, click
 * listener, detail response handler, enable-click task and countdown finish listener. onShow must
 * run before onReleaseView, because the request passes the callback that onShow creates. The
 * countdown is stopped in onDestroy.
 */
package com.rennonia.presentation.view.detail;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.rennonia.R;
import com.rennonia.library.net.callback.NetCallback;
import com.rennonia.library.util.ApiRequests;
import com.rennonia.library.widget.countdownTimer.CountdownView;
import com.rennonia.presentation.model.red.RedDetailInfo;
import com.rennonia.presentation.usercache.UserManager;
import com.rennonia.presentation.view.base.BaseActivity;

import java.text.SimpleDateFormat;

public class OpenRedPackActivity extends BaseActivity{


	/**
	 * These defaults and vipDesc/vipButtonText are overwritten in onInit by getStringExtra, which
	 * yields null when the Intent lacks that extra, so the empty strings do not survive a missing
	 * extra.
	 */
	String diaContent = "";
	String redPackId = "";
	private View titleRightView;
	private View titleLeftView;
	/**
	 * 展示广告的container
	 */
	ViewGroup containerView;
	/**
	 * 开屏广告的跳过按钮
	 */
	TextView skipView;
	TextView actionButton;
	TextView titleBarText;
	/**
	 * 底部的文字
	 */
	TextView bottomText;
	/**
	 * 详情文字
	 */
	TextView descText;
	TextView timelineText;
	/**
	 * 倒计时
	 */
	CountdownView countdownView;
	/**
	 * 空物体
	 */
	View emptyView;
	/**
	 * 显示的红包详情信息
	 */
	RedDetailInfo redDetailInfo;


	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
	boolean active = true;

	SplashADListener splashListener = new OpenRedPackSplashListener(this);
	private View.OnClickListener clickListener = new OpenRedPackClickListener(this);
	private NetCallback redPackCallback;
	String vipDesc = "";
	String vipButtonText = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onInit() {
		diaContent = getIntent().getStringExtra("diaContent");
		redPackId = getIntent().getStringExtra("id");
		vipDesc = getIntent().getStringExtra("vipDesc");
		vipButtonText = getIntent().getStringExtra("vipBt");
		containerView = (ViewGroup) findViewById(R.id.rl_container);
		titleRightView = findView(R.id.rl_common_title_right);
		titleLeftView = findView(R.id.rl_common_title_left);
		skipView = (TextView) findView(R.id.skip_view);
		actionButton = (TextView) findView(R.id.bt);
		titleBarText = (TextView) findView(R.id.tv_common_title_bar_title);
		bottomText = (TextView) findView(R.id.tv_bottom);
		timelineText = (TextView) findView(R.id.tv_timeline);
		descText = (TextView) findView(R.id.tv_desc);
		countdownView = (CountdownView) findView(R.id.cdv);
		emptyView = findView(R.id.iv_empty);
		showSplashAd();
	}

	private void showSplashAd() {
		// Creating the SplashAD starts the ad: it renders into containerView, uses skipView as its
		// skip control and reports its events to splashListener.
		new SplashAD(this, containerView, skipView, "YOUR_GDT_APP_ID",
				"YOUR_GDT_SPLASH_POS_ID", splashListener, 0);
	}

	@Override
	public void onShow() {
		// EnableClickTask runs 500 ms later through a Handler bound to this thread's looper.
		new Handler().postDelayed(new EnableClickTask(this), 500);
		redPackCallback = new RedDetailResponseHandler(this);
	}

	@Override
	public void onHide() {
		titleRightView.setOnClickListener(clickListener);
		titleLeftView.setOnClickListener(clickListener);
		actionButton.setOnClickListener(clickListener);
		countdownView.setOnCountdownEndListener(new CountdownFinishListener(this));

	}

	@Override
	public void onReleaseView() {
		// Sends the pack id and the current user's id as a string; the reply goes to
		// redPackCallback, which is still null unless onShow has already run.
		ApiRequests.postIdUidQuery(this, redPackId, String.valueOf(UserManager.getInstance(this).getUser().getId()),
				redPackCallback);
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_open_red_pack;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.e("OpenRedPackActivity", "destroy");
		active =false;
		// countdownView is only assigned in onInit, so it is checked before stop() halts the
		// timer.
		if (countdownView!=null) {
			countdownView.stop();
		}
	}
}

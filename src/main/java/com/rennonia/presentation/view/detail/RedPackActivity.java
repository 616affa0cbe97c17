/*
 * Lists the current user's red pack history under a header showing how many grab chances remain.
 * onShow creates two NetCallback loaders, and onReleaseView fires both requests, one for the
 * user's record and one for the history, so onShow has to run first. The pull-to-refresh handler,
 * click listeners and a delayed reset task each receive this activity. onResume repeats both
 * requests whenever the refresh_red_list preference is true and the list has already been built.
 */
package com.rennonia.presentation.view.detail;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.rennonia.R;
import com.rennonia.library.net.callback.NetCallback;
import com.rennonia.library.util.ApiRequests;
import com.rennonia.library.util.PrefsUtil;
import com.rennonia.library.util.ui.SizeForegroundSpan;
import com.rennonia.library.widget.ptr.custom.circle.PtrCircleFrameLayout;
import com.rennonia.presentation.model.red.RedPackListEntity;
import com.rennonia.presentation.usercache.UserManager;
import com.rennonia.presentation.view.base.BaseActivity;
import com.rennonia.presentation.view.detail.adapter.RedPackListAdapter;

import java.util.List;

public class RedPackActivity extends BaseActivity {
	ListView listView;
	PtrCircleFrameLayout refreshLayout;
	RedPackListAdapter adapter;
	List<RedPackListEntity> redPackList;
	String text1 = "";
	String text2 = "";
	String text3 = "";
	private TextView remainingTimesText;
	private View headerView;
	private View titleRightView;
	private View titleLeftView;
	private View.OnClickListener clickListener = new RedPackClickListener(this);
	private NetCallback listCallback;
	private NetCallback detailCallback;
	TextView infoText1;
	TextView infoText2;

	@Override
	protected void onResume() {
		super.onResume();
		//刷新列表
		if (PrefsUtil.getBoolean(this,"refresh_red_list")) {
			// The null checks keep a resume that comes before onInit from requesting; the
			// preference itself is not cleared here.
			if (listView!=null&&adapter!=null) {
				onReleaseView();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onInit() {
		setTranslucentStatus(true);
		refreshLayout = (PtrCircleFrameLayout) findView(R.id.ptr);
		refreshLayout.setPtrHandler(new RedPackPullHandler(this));
		listView = (ListView) findView(R.id.lv);
		titleRightView = findView(R.id.rl_common_title_right);
		titleLeftView = findView(R.id.rl_common_title_left);
		initHeaderView();
		adapter = new RedPackListAdapter(this);
		// The header is added before setAdapter and is not selectable; item click positions count
		// it as position 0.
		listView.addHeaderView(headerView,null,false);
		listView.setAdapter(adapter);
		listView.setHeaderDividersEnabled(false);
		// The right title action shows only for users whose vip value is zero or below.
		if (UserManager.getInstance(this).getUser().getVip()<=0) {
			titleRightView.setVisibility(View.VISIBLE);
		} else {
			titleRightView.setVisibility(View.GONE);
		}
	}

	private void initHeaderView() {
		headerView = View.inflate(this,R.layout.red_pack_head,null);
		remainingTimesText = (TextView) headerView.findViewById(R.id.tv_left);
		infoText1 = (TextView) headerView.findViewById(R.id.tv_info1);
		infoText2 = (TextView) headerView.findViewById(R.id.tv_info2);
	}


	void showRemainingTimes(String times) {
		// The span runs from just after 有 to just before 次. For times "3" the text is 你还有 3
		// 次抢红包资格, so indexOf gives 2 and 6, and characters 3 to 5 (" 3 ") take the x19 size and
		// #fff100 colour.
		String target = "你还有 " + times + " 次抢红包资格";
		SpannableString spannableString = new SpannableString(target);
		spannableString.setSpan(new SizeForegroundSpan(getResources().getDimensionPixelSize(R.dimen.x19), false,
						Color.parseColor("#fff100")),
				target.indexOf("有") + 1, target.indexOf("次"), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		remainingTimesText.setText(spannableString);
	}




	@Override
	public void onShow() {
		// RedPackResetTask runs 500 ms later through a Handler on this thread's looper.
		new Handler().postDelayed(new RedPackResetTask(this), 500);
		// listCallback holds the RedPackInfoLoader used by requestRedPackInfo, and detailCallback
		// holds the RedPackListLoader used by requestRedPackList.
		listCallback = new RedPackInfoLoader(this);
		detailCallback = new RedPackListLoader(this);
	}

	@Override
	public void onHide() {
		titleRightView.setOnClickListener(clickListener);
		titleLeftView.setOnClickListener(clickListener);
		listView.setOnItemClickListener(new RedPackItemClickListener(this));
	}

	@Override
	public void onReleaseView() {
		// Serves both the first load and onResume's refresh; both callbacks must already exist.
		requestRedPackInfo();
		requestRedPackList();
	}


	private void requestRedPackList() {
		// Sends the user id as a string; the history reply goes to detailCallback.
		ApiRequests.postUidHistory(this,String.valueOf(UserManager.getInstance(this).getUser().getId()),detailCallback);
	}

	private void requestRedPackInfo() {
		// Sends the user id as a string; the record reply goes to listCallback.
		ApiRequests.postUidRecord(this,String.valueOf(UserManager.getInstance(this).getUser().getId()),listCallback);
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_red_pack;
	}


}

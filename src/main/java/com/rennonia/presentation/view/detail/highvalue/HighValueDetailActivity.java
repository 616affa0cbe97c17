/*
 * Shows a task page in a WebView and reports the user's progress on a list of tasks to the server.
 * Intent extras supply the start URL, an async flag, the tasks as JSON and a bottom-bar message.
 * In non-async mode, each finished page load is matched against every task's URL patterns. A
 * matched task either posts its result through ApiRequests or, when it has a match tag, injects
 * script that sends the page HTML to the JSInteraction object registered as "android". In async
 * mode the bottom button sends that HTML instead, tagged "hvd_ajax". ClickBean's shared canClick
 * flag is the gate that lets only one such request start at a time.
 */
package com.rennonia.presentation.view.detail.highvalue;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.rennonia.R;
import com.rennonia.library.util.ApiRequests;
import com.rennonia.library.util.AppState;
import com.rennonia.library.util.PrefsUtil;
import com.rennonia.library.util.account.AccountUtil;
import com.rennonia.library.widget.diaolg.DialogUtil;
import com.rennonia.library.widget.ptr.custom.circle.PtrCircleFrameLayout;
import com.rennonia.presentation.application.HB100Application;
import com.rennonia.presentation.usercache.UserManager;
import com.rennonia.presentation.model.User;
import com.rennonia.presentation.model.hv.HVSStringCB;
import com.rennonia.presentation.model.hv.HVTask;
import com.rennonia.presentation.model.localevent.ClickBean;
import com.rennonia.presentation.view.base.BaseWebViewActivity;
import com.rennonia.presentation.view.webcommon.InjectTokenWebViewClient;
import com.rennonia.presentation.view.webcommon.JSInteraction;
import com.rennonia.presentation.view.webcommon.ProgressWebChromeClient;

import java.lang.reflect.Type;
import java.util.List;

public class HighValueDetailActivity extends BaseWebViewActivity {

	private TextView bottomButton;
	private RelativeLayout titleLeftLayout;
	private RelativeLayout detailLayout;
	WebView webView;
	String url;
	private ProgressBar loadingBar;
	private PtrCircleFrameLayout ptrFrame;
	
	private User user;
	private HVSStringCB callback;
	/**
	 * Starts as the intent URL and is replaced in shouldOverrideUrl, so task matching checks both
	 * the last intercepted URL and the URL that actually finished loading.
	 */
	private String currentUrl;
	/**
	 * True only when the "async" extra equals 1.
	 */
	private boolean async;
	/**
	 * Parsed from the "data" extra and also handed to JSInteraction, so both sides work on the
	 * same task list.
	 */
	private List<HVTask> tasks;
	
	ProgressWebChromeClient chromeClient;
	
	JSInteraction jsInteraction;
	
	boolean pageReady = true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * Holds the last URL handled by onPageFinished2, so a repeated finish callback for the same
	 * page is ignored.
	 */
	private String lastFinishedUrl = "";
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// Reopens the click gate on return to the screen, so a gate left closed by an earlier
		// click or script injection cannot block the user.
		if(!ClickBean.getInstance().canClick()){
			ClickBean.getInstance().setCanClick(true);
		}
		checkNetwork();
	}

	@Override
	protected void onPause(){
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	// Shows the no-network dialog and the error page when the device is offline
	private void checkNetwork() {
		// Only the exact state string "OFFLINE" counts as offline; any other value leaves the page
		// alone.
		if ("OFFLINE".equals(AccountUtil.getNetworkState(this))) {
			DialogUtil.showNoNetworkDialog(HighValueDetailActivity.this, new DetailClickListener(this));
			webView.loadUrl("file:///android_asset/error.html");
		}
	}

	@Override
	public void onInit() {
		url = getIntent().getStringExtra("url");
		currentUrl = url;
		async = getIntent().getIntExtra("async", 0) == 1;
		String strData = getIntent().getStringExtra("data");
		Type listType = new HVTaskListType(this).getType();
		Log.e("HighValueDetailActivity", "data:" + strData);
		tasks = new Gson().fromJson(strData, listType);
		String bottomMsg = getIntent().getStringExtra("msg");
		// The bottom bar is shown and bottomButton is assigned only in async mode; otherwise
		// bottomButton stays null, which onHide checks before using it.
		if (async) {
			RelativeLayout bottomLayout = (RelativeLayout) findView(R.id.rl_bottom);
			TextView bottomTextView = (TextView) findView(R.id.tv_hvd_b);
			bottomButton = (TextView) findView(R.id.tv_hvd_bt);
			bottomLayout.setVisibility(View.VISIBLE);
			bottomTextView.setText(bottomMsg);
		}
		detailLayout = (RelativeLayout) findView(R.id.rl_hv_detail);
		webView = (WebView) findView(R.id.wv_hv_detail);
		titleLeftLayout = (RelativeLayout) findView(R.id.rl_common_title_left);
		((TextView)findView(R.id.tv_common_title_bar_title)).setText("活动详情");
		loadingBar = (ProgressBar) findView(R.id.loading_hv_detail);
		ptrFrame = (PtrCircleFrameLayout) findView(R.id.ptr_hv_detail);
		// Pull-to-refresh is turned off, but refreshComplete is still called on each page finish
		// to end any indicator.
		ptrFrame.setEnabled(false);
		ptrFrame.setPtrHandler(new DetailPtrHandler(this));
	}

	@Override
	public void onShow() {
		InjectTokenWebViewClient ijvc = new InjectTokenWebViewClient(this, this);
		webView.setWebViewClient(ijvc);
		HighValueDetailSuccessListener hs = new HighValueDetailSuccessListener(this);
		// This callback is shared by every postUtkeyResult call in onPageFinished2.
		callback = new HVSStringCB(this, hs);
		user = UserManager.getInstance(this).getUser();
	}
	
	@Override
	public void onHide() {
		// One handler serves both the title back area and the bottom button and tells them apart
		// by view id.
		ClickHandler handler = new ClickHandler();
		titleLeftLayout.setOnClickListener(handler);
		if (bottomButton != null) {
			bottomButton.setOnClickListener(handler);
		}
	}

	@Override
	public void onReleaseView() {
		// The connectivity check runs first, so when offline the error page is requested before
		// the start URL.
		checkNetwork();
		Log.e("HighValueDetailActivity", "mUrl:" + url);
		webView.loadUrl(url);
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_high_value_detail;
	}
	

	@Override
	@SuppressLint("AddJavascriptInterface")
	public void onPageFinished2(WebView view, final String url) {
		// Runs before the duplicate check, so the refresh indicator stops even when the page is
		// skipped.
		ptrFrame.refreshComplete();
		if(url.equals(lastFinishedUrl)){
			return;
		}
		lastFinishedUrl = url;
		// Turns image loading back on, since onError2 switches it off below SDK 19; it is
		// re-enabled once a page has finished.
		if (!view.getSettings().getLoadsImagesAutomatically()) {
			webView.getSettings().setLoadsImagesAutomatically(true);
		}

		// If the gate is still closed after a load, a reset task is posted to run 200 ms later.
		if(!ClickBean.getInstance().canClick()){
			new Handler().postDelayed(new HighValueDetailResetTask(this), 200);
		}
		
		// Async tasks skip URL matching; their submission comes from the bottom button.
		if (async) {
			return;
		}
		Log.e("HighValueDetailActivity", "page finish:" + url);
		// A task's URL may hold several patterns separated by "#HB#"
		for(HVTask t : tasks) {
			boolean root = false;
			boolean tOrigin = false;
			String[] ss = t.getUrl().trim().split("#HB#");
			for(String s : ss){
				if(s.startsWith("http:")) {
					tOrigin = true;
				}
				if(url.contains(s) || currentUrl.contains(s)) {
					root = true;
				}
			}
			// Also accepts a match on the whole trimmed URL string, including its "#HB#"
			// separators.
			if(root || currentUrl.contains(t.getUrl().trim()) || url.contains(t.getUrl().trim())){
				if(t.getSuccess() == 1){
					String[] sTs = t.getUrl().trim().split("#HB#");
					Log.e("HighValueDetailActivity", "t:" + t.getUrl() + " ss length:" + sTs.length);
					for(String s : sTs){
						Log.e("HighValueDetailActivity", "s:"+s);
						if(currentUrl.contains(s) || url.contains(s)){
							if(tOrigin && (!currentUrl.startsWith(s) && !url.startsWith(s))){
								Log.e("HighValueDetailActivity", "url not start with t.getUrl! url:" + url);
							} else if(t.getSuccess() == 1) {
									// With a match tag, the gate is closed before injecting, so
									// several patterns that match on the same finish cause only
									// one source dump, tagged "hvd".
									if (t.getMatchTag() != null && !"".equals(t.getMatchTag())){
										if(ClickBean.getInstance().canClick()){
											ClickBean.getInstance().setCanClick(false);
											// Hand the page source to the JS interface for tag matching
											view.loadUrl("javascript:window.android.showSource('<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>','hvd');");
										}
									} else {
										Log.e("HighValueDetailActivity", "完成无标签任务");
										// A finish status of 99 suppresses the post.
										if (t.getFinishStatus() != 99) {
											ApiRequests.postUtkeyResult(this, user.getId(), t.getUtkey(), t.getPrevUtkey(), String.valueOf(t.getSuccess()), callback);
										}
									}
								}
						}
					}
				} else {
					// For a non-success (progress) task, the result is posted unless the status is
					// 99. When tOrigin is set, it is posted only if currentUrl begins with the
					// full trimmed task URL.
					Log.e("HighValueDetailActivity", "过程：" + t.getId() + " id:" + t.getId());
					if(t.getFinishStatus() != 99){
						if (!tOrigin) {
							ApiRequests.postUtkeyResult(this, user.getId(), t.getUtkey(), t.getPrevUtkey(), String.valueOf(t.getSuccess()), callback);
						} else {
							if (currentUrl.startsWith(t.getUrl().trim())){
								ApiRequests.postUtkeyResult(this, user.getId(), t.getUtkey(), t.getPrevUtkey(), String.valueOf(t.getSuccess()), callback);
							}
						}
					}
				}
			} else {
				Log.e("HighValueDetailActivity", "222222");
				continue;
			}
			
		}
	}

	@Override
	public void onPageStarted2(WebView view, String url, Bitmap favicon) {
		
	}

	@Override
	public void shouldOverrideUrl(WebView view, String url) {
		checkNetwork();
		// The target is recorded before loading it in the same view, so later matching sees the
		// navigated URL even if redirects change the finished URL.
		currentUrl = url;
		Log.e("HighValueDetailActivity", "拦截：" + currentUrl);
		view.loadUrl(url);
	}
	
	@Override
	public void onReceivedError2(WebView view, int errorCode, String description, String failingUrl) {
		// The failed load is stopped and replaced with a blank page. A connect or timeout error
		// then shows the server-down page, and any other error shows the generic error page.
		view.stopLoading();
		view.loadUrl("about:blank");

		if (errorCode != WebViewClient.ERROR_CONNECT && errorCode != WebViewClient.ERROR_TIMEOUT) {
			view.loadUrl("file:///android_asset/error.html");
		} else {
			view.loadUrl("file:///android_asset/serverDown.html");
		}
	}
	
	@Override
	public void initWebChromeClient() {
		this.chromeClient = new ProgressWebChromeClient(loadingBar);
		chromeClient.setProgressDoneListener(new HighValueDetailWebCallback(this));
		webView.setWebChromeClient(chromeClient);
	}
	
	@Override
	@SuppressLint({"AddJavascriptInterface","SetJavaScriptEnabled", "NewApi"})
	public void onError2() {
		// Configures the WebView. The app name and version are appended to the user agent, and
		// JavaScript is enabled, which the injected javascript: calls and the "android" interface
		// need.
		String defUA = webView.getSettings().getUserAgentString();

		webView.getSettings().setUserAgentString(
				defUA + " " + getString(R.string.ua_app_name) + AccountUtil.getVersionName(HB100Application.getApplication()));
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setAllowFileAccess(true);
		webView.getSettings().setJavaScriptEnabled(true);
		if (Build.VERSION.SDK_INT >= 16) {
			webView.getSettings().setAllowFileAccessFromFileURLs(true);
		}
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setDatabaseEnabled(true);
		webView.getSettings().setAppCacheEnabled(true);
		webView.getSettings().setLoadsImagesAutomatically(true);
		if (Build.VERSION.SDK_INT >= 19) {
			webView.getSettings().setLoadsImagesAutomatically(true);
		} else {
			webView.getSettings().setLoadsImagesAutomatically(false);
		}

		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// Initial scale is a percentage chosen by width tier. For example, 720 px passes the 650
		// check and gets 190, while 480 px falls to the 450 tier and gets 140.
		int screenW = getWindowManager().getDefaultDisplay().getWidth();
		if(screenW > 650) {
			webView.setInitialScale(190);
		} else if (screenW > 520) {
			webView.setInitialScale(160);
		} else if (screenW > 450){
			webView.setInitialScale(140);
		} else if (screenW > 300) {
			webView.setInitialScale(120);
		} else {
			webView.setInitialScale(100);
		}

		webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);

		webView.getSettings().setGeolocationEnabled(true);
		// Registered as window.android, which is the object the injected showSource scripts call.
		jsInteraction = new JSInteraction(this, webView, UserManager.getInstance(this).getUser().getId(), tasks);

		webView.addJavascriptInterface(jsInteraction, "android");

	}
	
	@Override
	public void onBackPressed(){
		// When the "hv_list_refresh" preference is set, the screen closes with a slide-out;
		// otherwise the exit hint dialog is shown. The title back button follows the same rule.
		if(PrefsUtil.getBoolean(this, "hv_list_refresh", false)){
			this.finish();
			overridePendingTransition(0, R.anim.base_slide_right_out);
		} else {
			DialogUtil.showExitHintDialog(this);
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy(); 
		// Releases the WebView after the superclass teardown.
		releaseWebView();
		System.gc();
	}

	private void releaseWebView() {
		if (webView != null) {
			webView.clearHistory();
			webView.clearCache(true);
			webView.loadUrl("about:blank");
			// The view is removed from its parent before being destroyed and then nulled, so a
			// second call does nothing.
			detailLayout.removeView(webView);
			webView.destroy();
			webView = null;
		}
	}
	
	private class ClickHandler implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Clicks are ignored while the gate is closed. Each accepted click closes it. The
			// title-back branch does not reopen it here.
			if(ClickBean.getInstance().canClick()) {
				ClickBean.getInstance().setCanClick(false);
				switch (v.getId()) {
				case R.id.tv_hvd_bt:
					// For the "ZTE" user agent the gate reopens at once, so it does not wait on
					// the injected script.
					if ("ZTE".equalsIgnoreCase(AppState.getUserAgent())) {
						ClickBean.getInstance().setCanClick(true);
					}

					// The page HTML is sent with tag "hvd_ajax" only while submitted is false;
					// otherwise the gate simply reopens.
					if (!submitted) {
						webView.loadUrl("javascript:window.android.showSource('<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>','hvd_ajax');");
					} else {
						ClickBean.getInstance().setCanClick(true);
					}

					MobclickAgent.onEventValue(HighValueDetailActivity.this, "highvaluedetail_submit", null, 0);
					break;
				case R.id.rl_common_title_left:
					if (PrefsUtil.getBoolean(HighValueDetailActivity.this, "hv_list_refresh", false)) {
						HighValueDetailActivity.this.finish();
						HighValueDetailActivity.this.overridePendingTransition(0, R.anim.base_slide_right_out);
					} else {
						DialogUtil.showExitHintDialog(HighValueDetailActivity.this);
					}
					break;
				default:
					break;
				}
			}
		}
	}

	/**
	 * Read by the bottom button to decide whether to send the page source again. It is false until
	 * set.
	 */
	boolean submitted;

}

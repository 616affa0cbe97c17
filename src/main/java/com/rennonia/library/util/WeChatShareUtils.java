/*
 * Schedules a WeChat share on the main thread. Each shareToWeChat overload stores the request in
 * the static pendingReq, then posts a WeChatShareTask built from the content, title and activity.
 * The two overloads differ only in how they obtain the activity: a cast from a Context or a
 * WeakReference. When the activity or the request is null nothing is posted, and any exception is
 * silently caught.
 */
package com.rennonia.library.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 微信分享工具类</br>
 *
 */
public class WeChatShareUtils {

	/**
	 * Shared across calls; each shareToWeChat call overwrites it, even with null.
	 */
	static SendMessageToWX.Req pendingReq;

	/**
	 * 判断是否安装包名为packageName的软件。
	 *
	 * @param context
	 * @param packageName
	 * @return
	 */
	private static boolean isPackageInstalled(Context context, String packageName) {
		// Collects every installed package name and tests membership; the result is false when
		// getInstalledPackages returns null.
		List<PackageInfo> pinfo = context.getPackageManager().getInstalledPackages(0);
		List<String> pName = new ArrayList();
		if (pinfo != null) {
			for (int i = 0; i < pinfo.size(); i++) {
				String pn = pinfo.get(i).packageName;
				pName.add(pn);
			}
		}
		return pName.contains(packageName);
	}

	public static void shareToWeChat(Context context,SendMessageToWX.Req wxReq, String smsTitle, String smsContent) {
		try {
			// A context that is not an Activity throws ClassCastException here; the empty catch
			// absorbs it, so nothing is shared.
			Activity act = (Activity) context;
			pendingReq = wxReq;
			if (act == null || pendingReq == null) {
			} else {
				Handler mainHandler = new Handler(Looper.getMainLooper());
				// A zero delay still queues the task, so it runs after the current main-thread
				// message even when called on the main thread.
				mainHandler.postDelayed(new WeChatShareTask(smsContent, smsTitle, act), 0);
			}
		} catch (Exception e) {
		}
	}
	/**
	 * 分享到微信；</br>
	 *
	 *
	 */
	public static void shareToWeChat(WeakReference<Activity> current, SendMessageToWX.Req wxReq, String smsTitle,
									 String smsContent) {
		try {
			// Returns null once the activity has been collected, in which case nothing is posted.
			Activity act = current.get();
			pendingReq = wxReq;
			if (act == null || pendingReq == null) {
			} else {
				Handler mainHandler = new Handler(Looper.getMainLooper());
				mainHandler.postDelayed(new WeChatShareTask(smsContent, smsTitle, act), 0);
			}
		} catch (Exception e) {
		}
	}

}

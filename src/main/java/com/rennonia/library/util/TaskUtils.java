/*
 * Helpers for the task flow. resetTaskData clears the stored task preferences and then marks the
 * shared TaskBean done. isServiceRunning checks whether a service class name is among the running
 * services, and stopService stops a service by class.
 */
package com.rennonia.library.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import com.rennonia.R;
import com.rennonia.presentation.model.localevent.TaskBean;

import java.util.List;

public class TaskUtils {

	/**
	 * 清除任务数据
	 *
	 * @param ctx
	 */
	public static void resetTaskData(Context ctx) {
		// Each key is overwritten with an empty string or 0; "app_name" is a literal key, while
		// the others come from string resources.
		PrefsUtil.setString(ctx, ctx.getString(R.string.task_pack), "");
		PrefsUtil.setString(ctx, ctx.getString(R.string.task_id), "");
		PrefsUtil.setString(ctx, ctx.getString(R.string.ad_id), "");
		PrefsUtil.setString(ctx, "app_name", "");
		PrefsUtil.setInt(ctx, ctx.getString(R.string.time_count), 0);
		PrefsUtil.setString(ctx, ctx.getString(R.string.task_desc), "");
		TaskBean.getInstance().done();
	}

	/**
	 * 判断Services是否正在运行：利用ActivityManager的getRunningServices(int)获得正在运行的
	 * 服务列表，再判断指定的服务是否在列表中。
	 *
	 * @param mContext
	 * @param className
	 * @return
	 */
	public static boolean isServiceRunning(Context mContext, String className) {
		boolean isRunning = false;
		ActivityManager activityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
		// Only up to 100 running services are examined. className must be the fully qualified name
		// that RunningServiceInfo.service.getClassName returns.
		List<ActivityManager.RunningServiceInfo> servicesList = activityManager.getRunningServices(100);
		if (servicesList.size() > 0) {
			for (int i = 0; i < servicesList.size(); i++) {
				if (servicesList.get(i).service.getClassName().equals(className) == true) {
					isRunning = true;
					break;
				}
			}
		}

		return isRunning;
	}


	/**
	 * 停止一个服务
	 */

	public static void stopService(Context ctx, Class clz) {
		// Builds an explicit Intent naming clz, so only that service class is targeted.
		ctx.stopService(new Intent(ctx, clz));
	}

}

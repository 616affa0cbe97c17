/*
 * Starts an Alipay payment off the calling thread. getInstance lazily creates one shared manager,
 * and each pay call spawns a new thread running PayRunnable, which reports back through the given
 * Handler.
 */
package com.rennonia.library.util;

import android.content.Context;
import android.os.Handler;

public class PayManager {
	
	private static PayManager payManager;
	
	private PayManager() {}
	
	public static PayManager getInstance()
	{
		if(payManager == null)
		{
			synchronized (String.class) {
				if(payManager == null)
				{
					payManager = new PayManager();
				}
			}
		}
		return payManager;
	}

	public void pay(final Context context,final String content,final Handler handler)
	{
		Runnable payRunnable = new PayRunnable(this,context, content, handler);
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	
}

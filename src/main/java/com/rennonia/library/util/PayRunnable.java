/*
 * Runs one blocking Alipay PayTask for an order string and posts the raw result string to the
 * Handler as a Message whose what is 13.
 */
package com.rennonia.library.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;

class PayRunnable implements Runnable{
	final PayManager payManager;
	final Context context;
	final String content;
	final Handler handler;
		
	PayRunnable(PayManager payManager,Context context, String content, Handler handler) {
		super();
		this.payManager = payManager;
		this.context = context;
		this.content = content;
		this.handler = handler;
	}

	@Override
	public void run() {
		// The context must be an Activity, or this cast throws ClassCastException on the worker
		// thread.
		PayTask alipay = new PayTask((Activity)context);
	    //调用pay接口，获取支付结果
	    String result = alipay.pay(content, true);
	    Message msg = new Message();
	    msg.what = 13;
	    msg.obj = result;
	    handler.sendMessage(msg); 
	}
	
}

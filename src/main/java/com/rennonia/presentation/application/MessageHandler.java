/*
 * Handles custom (non-notification) push messages: it runs the SDK's default handling, then logs
 * every extra key and value at error level.
 */
package com.rennonia.presentation.application;

import android.content.Context;
import android.util.Log;

import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;

import java.util.Map;

class MessageHandler extends UmengMessageHandler {
    final HB100Application application;

    MessageHandler(HB100Application application) {
        this.application = application;
    }

    @Override
    public void dealWithCustomMessage(Context context, UMessage uMessage) {
        super.dealWithCustomMessage(context, uMessage);
        Map<String, String> extra = uMessage.extra;

        for (String key : extra.keySet()) {
            // The "1key" prefix distinguishes these lines from the click handler's "key" lines
            // under the same tag.
            Log.e("HB100Application", "1key:" + key + "  v:" + extra.get(key));
        }
    }
}

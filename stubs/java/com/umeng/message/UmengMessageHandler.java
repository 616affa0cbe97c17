// Stand-in for the Umeng push SDK's message handler (com.umeng.message): the hook for custom
// (non-notification) push messages. The default handling does nothing.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {
    public void dealWithCustomMessage(Context context, UMessage msg) {
    }
}

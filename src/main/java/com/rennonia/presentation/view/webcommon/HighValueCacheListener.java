/*
 * When a high-value file has been cached, this listener posts message 8 to the JSInteraction
 * handler two seconds later. The message carries the path and file name joined by "#hb#".
 */
package com.rennonia.presentation.view.webcommon;

import android.os.Message;
import android.util.Log;

import com.rennonia.presentation.model.hv.HVSStringCB;

class HighValueCacheListener implements HVSStringCB.CBListener {

    final JSInteraction interaction;


    HighValueCacheListener(JSInteraction jsInteraction) {
        interaction = jsInteraction;
    }

    @Override
    public void onSuc(String path, String fileName) {
        Log.e("HighValueDetailActivity", "cache:" + path);
        Message msg = interaction.handler.obtainMessage();
        msg.what = 8;
        // Path "/a" and name "b.mp4" give "/a#hb#b.mp4".
        msg.obj = path + "#hb#" + fileName;
        interaction.handler.sendMessageDelayed(msg, 2000);
    }
}

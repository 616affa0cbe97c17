/*
 * Handles the server reply to DoAuthSourceActivity's upload. It reopens the shared click latch,
 * parses the reply into a Status and empties the local upload cache. On code "0" it shows a type 2
 * dialog and closes the activity a second later through FinishDelayTask; otherwise it shows a type
 * 3 dialog with the server's cninfo. A network error only reopens the latch.
 */
package com.rennonia.presentation.view.home.fragment.uc;

import okhttp3.Request;

import android.os.Environment;
import android.os.Handler;
import android.util.Log;

import com.google.gson.Gson;
import com.rennonia.library.net.callback.NetCallback;
import com.rennonia.library.util.FileUtils;
import com.rennonia.library.widget.toast.LoadingDialog;
import com.rennonia.presentation.model.Status;
import com.rennonia.presentation.model.localevent.ClickBean;

import java.io.File;

class UploadResponseHandler extends NetCallback {
    final DoAuthSourceActivity.DoAuthClickListener listener;

    UploadResponseHandler(DoAuthSourceActivity.DoAuthClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResponse(Object response) {
        String str = (String) response;
        handleResponse(str);
    }

    @Override
    public void onError(Request request, Exception e) {
        ClickBean.getInstance().setCanClick(true);
    }

    public void handleResponse(String str) {
        ClickBean.getInstance().setCanClick(true);
        Log.e("DoAuthSourceActivity", "upload response:" + str);
        Gson gson = new Gson();
        Status status = gson.fromJson(str, Status.class);
        // The cache is cleared whatever the status. File.list returns null when the directory does
        // not exist, which skips the delete.
        File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/rennonia/upcache/");
        if (dir.list() != null && dir.list().length > 0) {
            Log.e("UploadActivity", "file not null");
            FileUtils.deleteFile(dir);
        }
        if ("0".equals(status.getCode())) {//返回参数正确
            LoadingDialog.getInstance().show(listener.activity, 2, status.getCninfo(), "", 0L);
            // new Handler() binds to the calling thread's Looper, so this reply must arrive on a
            // thread that has one, such as the main thread.
            new Handler().postDelayed(new FinishDelayTask(this), 1000);
        } else {
            LoadingDialog.getInstance().show(listener.activity, 3, status.getCninfo(), "", 0L);
        }
    }
}

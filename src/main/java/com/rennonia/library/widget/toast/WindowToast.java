/*
 * Singleton that shows a message in a view added straight to the WindowManager as a non-focusable
 * TYPE_TOAST window, centered and shifted by a 0.35 vertical margin, and removes it after the
 * given duration. A new show() first removes any view still shown; each call raises sequence and
 * sends a delayed message carrying that number, and ToastHandler removes the view only while the
 * number still matches. If the window cannot be added, SimpleToast shows the message instead.
 */
package com.rennonia.library.widget.toast;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.rennonia.R;

public class WindowToast {

    private static WindowToast instance;
    private WindowManager windowManager;
    private View toastView;
    /**
     * Built with the no-argument Handler constructor, so it binds to the Looper of the thread that
     * first calls getInstance, which must have one.
     */
    private ToastHandler handler = new ToastHandler();
    private int sequence = 0;

    private WindowToast() {
    }

    public static WindowToast getInstance() {
        if (null == instance) {
            synchronized (String.class) {
                if (null == instance) {
                    instance = new WindowToast();
                }
            }
        }
        return instance;
    }

    public void show(Context context, String msg, long duration) {
        if ("".equals(msg) || null == context) {
            return;
        }
        if (null != toastView) {
            removeView();
        }

        // For example, show A at 0 ms (sequence 1, 3000 ms) and B at 1000 ms (sequence 2, 3000
        // ms): the message at 3000 ms carries 1 and is ignored, and B is removed at 4000 ms.
        ++sequence;

        final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        params.type = WindowManager.LayoutParams.TYPE_TOAST;
        params.format = PixelFormat.RGBA_8888;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        toastView = View.inflate(context, R.layout.custom_toast_content, null);
        ((TextView) toastView.findViewById(R.id.tv_toast)).setText(msg);
        params.verticalMargin = .35f;
        params.windowAnimations = R.style.custom_toast;

        try {
            windowManager.addView(toastView, params);
        } catch (Exception e) {
            // fall back to a plain toast when the window cannot be added
            SimpleToast.getInstance().show(context, "" + msg);
            // No delayed message is sent, since no view was added.
            return;
        }

        Message message = handler.obtainMessage();
        message.arg1 = sequence;
        message.what = 0;
        handler.sendMessageDelayed(message, duration);
    }

    private void removeView() {
        try {
            if (null != toastView && null != toastView) {
                windowManager.removeView(toastView);
                toastView = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static class ToastHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                if (msg.what == 0) {
                    // only hide the view belonging to the latest show() call
                    if (null != instance.toastView && msg.arg1 == instance.sequence) {
                        instance.windowManager.removeView(instance.toastView);
                        instance.toastView = null;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}

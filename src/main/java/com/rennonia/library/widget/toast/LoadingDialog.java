/*
 * Singleton status dialog: show() builds a full-screen dialog on first use, sets its text and
 * switches a CircleProgressForDia between a spinning state 1 and result states 2 to 4, which close
 * themselves after a delay. The fields dialog, showing and dismissTimer are package-private
 * because DismissClickListener, DismissListener and DismissTask read and reset them; after any
 * dismissal DismissListener sets dialog to null, so the next show() builds it again.
 */
package com.rennonia.library.widget.toast;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.rennonia.R;
import com.rennonia.library.widget.circleProgress.CircleProgressForDia;

import java.util.Timer;

public class LoadingDialog {

    private static LoadingDialog instance;
    Dialog dialog;
    private TextView descView;
    private TextView textView;
    private CircleProgressForDia progressView;
    Timer dismissTimer;
    /**
     * True from the dialog.show() call in show() until the next dismissal; it stops repeated
     * show() calls from showing the same dialog again.
     */
    boolean showing = false;

    public static LoadingDialog getInstance() {
        if (null == instance) {
            synchronized (String.class) {
                if (null == instance) {
                    instance = new LoadingDialog();
                }
            }
        }
        return instance;
    }


    private LoadingDialog() {
    }

    /**
     * Dismissing also fires DismissListener, which clears dialog, showing and the timer field.
     */
    public void dismiss() {
        try {
            showing = false;
            if (null != dialog) {
                dialog.dismiss();
            }
            if (null != dismissTimer) {
                dismissTimer.cancel();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * @param duration millisecond
     */
    public void show(Context ctx, int state, String msg, String text2,
                     long duration) {
        try {
            // The dialog and its views are made once per dismissal; later calls only update text
            // and state.
            if (null == dialog) {
                showing = false;
                dialog = new Dialog(ctx, R.style.CustomDialog);
                Window window = dialog.getWindow();
                window.setBackgroundDrawable(new ColorDrawable(0x00000000));
                window.getDecorView().setPadding(0, 0, 0, 0);
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.MATCH_PARENT;
                window.setAttributes(lp);
                dialog.setContentView(R.layout.dia_state);
                progressView = (CircleProgressForDia) dialog.findViewById(R.id.cpfd);
                descView = (TextView) dialog.findViewById(R.id.desc);
                textView = (TextView) dialog.findViewById(R.id.text);
                dialog.findViewById(R.id.root).setOnClickListener(
                        new DismissClickListener(this));
                dialog.setOnDismissListener(new DismissListener(this));
            }
            if (null == text2 || "".equals(text2)) {
                descView.setVisibility(View.GONE);
            } else {
                descView.setVisibility(View.VISIBLE);
                descView.setText(text2);
            }
            textView.setText(msg);
            // State 1 keeps the dialog open until dismissed, cancelling any timer left from an
            // earlier result state; values outside 1 to 4 leave the progress view as it was.
            switch (state) {
                case 1:
                    if (null != dismissTimer) {
                        dismissTimer.cancel();
                    }
                    progressView.setCurrentState(1);
                    progressView.startLoading();
                    break;
                case 2:
                    progressView.setCurrentState(2);
                    progressView.stopLoading();
                    scheduleDismiss(duration);
                    break;
                case 3:
                    progressView.setCurrentState(3);
                    progressView.stopLoading();
                    scheduleDismiss(duration);
                    break;
                case 4:
                    progressView.setCurrentState(4);
                    progressView.stopLoading();
                    scheduleDismiss(duration);
                    break;
            }
            // For example, show(ctx, 1, ...) followed by show(ctx, 2, "done", null, 0) reuse one
            // dialog, which switches to state 2 and closes after 1000 ms.
            if (!showing) {
                showing = true;
                dialog.show();
            }
        } catch (Exception ex) {
            // Any failure while building or showing falls back to a plain toast of msg.
            SimpleToast.getInstance().show(ctx, msg);
            ex.printStackTrace();
        }
    }

    private void scheduleDismiss(long duration) {
        // A zero duration means 1000 ms; a new timer replaces any earlier one, so only the latest
        // result state closes the dialog.
        if (duration == 0) {
            duration = 1000;
        }
        if (null != dismissTimer) {
            dismissTimer.cancel();
        }
        dismissTimer = new Timer();
        dismissTimer.schedule(new DismissTask(this), duration);
    }

}

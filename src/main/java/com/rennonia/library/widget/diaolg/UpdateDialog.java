/*
 * Builds and shows a full-screen, non-cancelable update prompt from an Update model, then lets
 * download code report progress through updateProgress. Progress goes through a Handler that swaps
 * the description area for a progress bar while a report says to show it, and back again when a
 * report says to hide it. The later and update-now buttons get listeners that hold this object,
 * and a dismiss listener is attached for cleanup. All of this runs in the constructor, so creating
 * an UpdateDialog shows it at once.
 */
package com.rennonia.library.widget.diaolg;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.rennonia.R;
import com.rennonia.library.widget.PBView;
import com.rennonia.presentation.model.localevent.ClickBean;
import com.rennonia.presentation.model.localevent.ProBean;
import com.rennonia.presentation.model.update.Update;

import java.lang.ref.WeakReference;

public class UpdateDialog {
    private PBView progressView;
    /**
     * Created in setupDialog, and updateProgress relies on it being set.
     */
    ProgressHandler handler;
    private View descView;
    /**
     * Package-visible so UpdateLaterClick can dismiss it and then set it to null.
     */
    Dialog dialog;
    Context context;
    Update update;
    String version;

    public UpdateDialog(Context context, Update pojo, String version) {
        this.context = context;
        this.update = pojo;
        this.version = version;
        setupDialog();
    }

    private void setupDialog() {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window dialogWindow = dialog.getWindow();
        // A transparent background and zero padding let the layout fill the window, which the
        // MATCH_PARENT width and height below make full-screen.
        dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        p.width = ViewGroup.LayoutParams.MATCH_PARENT;
        p.height = ViewGroup.LayoutParams.MATCH_PARENT;
        dialogWindow.setWindowAnimations(R.style.commonDialogWindowAnim);
        dialogWindow.setAttributes(p);
        dialog.setContentView(R.layout.dialog_update);
        ((TextView) dialog.findViewById(R.id.dia_tv_content)).setText(update.getText());
        ((TextView) dialog.findViewById(R.id.dia_tv_c_v)).setText("最新版本：" + update.getVersion());
        progressView = (PBView) dialog.findViewById(R.id.pb);
        descView = dialog.findViewById(R.id.rl_desc);
        TextView mLaterUpdate = (TextView) dialog.findViewById(R.id.tv_dialog_update_close);// 退出
        TextView mUpdate = (TextView) dialog.findViewById(R.id.tv_dialog_update_now);// ok
        TextView mTitle = ((TextView) dialog.findViewById(R.id.dia_update_title));
        mTitle.setText(update.getTitle());
        // Both listeners keep a reference to this UpdateDialog rather than to the views, and reach
        // the dialog and context through its fields.
        mLaterUpdate.setOnClickListener(new UpdateLaterClick(this));
        mUpdate.setOnClickListener(new UpdateNowClickListener(this));
        // When getUpdate() is true, the later button is hidden, leaving only update-now, which
        // gets the bg_right2 background.
        if (update.getUpdate()) {
            mLaterUpdate.setVisibility(View.GONE);
            mUpdate.setBackgroundResource(R.drawable.bg_right2);
        }
        // Back presses and outside touches do not cancel the dialog, so closing it goes through
        // code such as the button listeners.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        try {
            // A BadTokenException, thrown when the context's window can no longer host a dialog,
            // is printed and swallowed, and the dialog stays unshown.
            dialog.show();
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }
        // The handler is bound to the looper of the thread running this constructor, and both it
        // and the dismiss listener are created after the first show call.
        handler = new ProgressHandler(this);
        dialog.setOnDismissListener(new DismissCleanupListener(this));
        try {
            dialog.show();
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }
        // Reopen the shared ClickBean gate once setup has finished.
        ClickBean.getInstance().setCanClick(true);
    }

    /**
     * Posts the ProBean to the handler, so the view changes run on the thread that built the
     * dialog, not on the caller's thread.
     */
    public void updateProgress(ProBean pro) {
        Message msg = handler.obtainMessage();
        msg.obj = pro;
        handler.sendMessage(msg);
    }

    /**
     * Static with a WeakReference, so queued messages do not keep the UpdateDialog strongly
     * reachable.
     */
    static class ProgressHandler extends Handler {
        private WeakReference<UpdateDialog> ref;

        public ProgressHandler(UpdateDialog outer) {
            ref = new WeakReference<>(outer);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            UpdateDialog outer = ref.get();
            ProBean p = (ProBean) msg.obj;
            // If isShow is true, the first such message shows the bar and makes the description
            // INVISIBLE, keeping its space, and every such message sets the progress value. If it
            // is false, the bar goes GONE and the description becomes visible again. The
            // visibility checks skip view changes that were already made.
            if (p.isShow()) {
                if (outer.progressView.getVisibility() != View.VISIBLE) {
                    outer.progressView.setVisibility(View.VISIBLE);
                    outer.descView.setVisibility(View.INVISIBLE);
                }
                outer.progressView.setPro(p.getPro());
            } else {
                if (outer.progressView.getVisibility() != View.GONE) {
                    outer.progressView.setVisibility(View.GONE);
                    outer.descView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

}

package com.rennonia.library.widget.diaolg;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.rennonia.R;

/**
 * The exit button of the exit-hint dialog: it leaves the task screen that asked, with the same
 * slide-out as its own back path. context must be that Activity.
 */
final class ExitConfirmClick implements View.OnClickListener {
    ExitConfirmClick(final Context context, final Dialog dialog) {
        this.context = context;
        this.dialog = dialog;
    }

    private final Context context;
    private final Dialog dialog;

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        Activity activity = (Activity) context;
        activity.finish();
        activity.overridePendingTransition(0, R.anim.base_slide_right_out);
    }
}

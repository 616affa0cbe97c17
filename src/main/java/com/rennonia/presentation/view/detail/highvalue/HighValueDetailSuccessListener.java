/*
 * Reacts to a success callback by showing a result dialog built from the returned title and
 * description, at most once per activity.
 */
package com.rennonia.presentation.view.detail.highvalue;

import android.util.Log;

import com.rennonia.library.widget.diaolg.DialogUtil;
import com.rennonia.presentation.model.hv.HVSStringCB;

/**
 * Shows the result dialog once on success; the activity closes when it is dismissed
 */
class HighValueDetailSuccessListener implements HVSStringCB.CBListener {
    final HighValueDetailActivity activity;

    HighValueDetailSuccessListener(HighValueDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuc(String title, String desc) {
        Log.e("HighValueDetailActivity", "title:" + title + " subTitle:");
        // The activity's submitted flag is set right after the dialog is shown, so any repeat
        // success callback does nothing.
        if (!activity.submitted) {
            DialogUtil.showOfferDialogWithListener(activity, true, "", desc, 1, title, new HighValueDetailDismissListener(this));
            activity.submitted = true;
        }
    }
}

/*
 * Gives the title bar's back area the same exit path as the cancel button: it turns the ClickBean
 * flag back on, finishes the activity and slides it out to the right.
 */
package com.rennonia.presentation.view.detail.photo;

import android.view.View;

import com.rennonia.R;
import com.rennonia.presentation.model.localevent.ClickBean;

class FinishClickListener implements View.OnClickListener{

    final UploadPhotoActivity activity;

    FinishClickListener(UploadPhotoActivity activity){
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        ClickBean.getInstance().setCanClick(true);
        activity.finish();
        activity.overridePendingTransition(0, R.anim.base_slide_right_out);
    }
}

/*
 * Closes the upload screen from the cancel button by turning the ClickBean flag back on, finishing
 * the activity and playing the slide-right exit animation with no enter animation.
 */
package com.rennonia.presentation.view.detail.photo;

import android.view.View;

import com.rennonia.R;
import com.rennonia.presentation.model.localevent.ClickBean;

class CancelClickListener implements View.OnClickListener{

    final UploadPhotoActivity activity;

    CancelClickListener(UploadPhotoActivity activity){
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        ClickBean.getInstance().setCanClick(true);
        activity.finish();
        activity.overridePendingTransition(0, R.anim.base_slide_right_out);
    }
}

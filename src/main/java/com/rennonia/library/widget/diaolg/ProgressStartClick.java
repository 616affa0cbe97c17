/*
 * Click handler for the circular progress button. A click passes only while the ClickBean gate is
 * open; it then closes the gate and sets the button's progress to 50, so a second tap before
 * something reopens the gate is ignored.
 */
package com.rennonia.library.widget.diaolg;

import android.view.View;

import com.rennonia.library.widget.circleButton.CircularProgressButton;
import com.rennonia.presentation.model.localevent.ClickBean;

final class ProgressStartClick implements View.OnClickListener {
    ProgressStartClick(final CircularProgressButton progressButton) {
        this.progressButton = progressButton;
    }

    private final CircularProgressButton progressButton;

    @Override
    public void onClick(View v) {
        if (ClickBean.getInstance().canClick()) {
            ClickBean.getInstance().setCanClick(false);
            progressButton.setProgress(50);
        }
    }
}

/*
 * Click listener whose onClick does nothing; BaseFragmentActivity passes it as the no-network
 * dialog's button action.
 */
package com.rennonia.presentation.view.base;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
    final BaseFragmentActivity activity;

    NoOpClickListener(BaseFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }

}

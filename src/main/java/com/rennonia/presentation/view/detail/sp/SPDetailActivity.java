/*
 * Shows the activity_spdetail layout; it reads no extras and keeps no state.
 */
package com.rennonia.presentation.view.detail.sp;

import android.app.Activity;
import android.os.Bundle;

import com.rennonia.R;

public class SPDetailActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spdetail);
    }

}

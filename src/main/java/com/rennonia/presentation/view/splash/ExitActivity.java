/*
 * Activity that finishes itself as soon as it is created and shows nothing.
 */
package com.rennonia.presentation.view.splash;

import android.app.Activity;
import android.os.Bundle;

public class ExitActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}

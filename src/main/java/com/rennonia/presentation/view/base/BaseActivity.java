/*
 * Base for activities built on BaseGestureActivity. onCreate hides the title, locks portrait,
 * registers the activity with ActivityUtil and inflates getLayoutId(); setContentView then
 * triggers onContentChanged, which runs the ViewLifecycle hooks once, in a fixed order. onDestroy
 * unregisters the activity, and back presses play a slide-out animation.
 */
package com.rennonia.presentation.view.base;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

import com.umeng.message.PushAgent;
import com.rennonia.R;
import com.rennonia.library.util.ui.ActivityUtil;
import com.rennonia.presentation.view.base.callback.ViewLifecycle;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public abstract class BaseActivity extends BaseGestureActivity implements ViewLifecycle {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature must be requested before any content is set, so this comes before
        // setContentView.
        requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        ActivityUtil.addActivity(this);
        // With the window background removed, each layout must paint its own background.
        getWindow().setBackgroundDrawable(null);
        super.onCreate(savedInstanceState);
        // setContentView calls onContentChanged at once, so every hook runs before PushAgent is
        // notified.
        setContentView(getLayoutId());
        PushAgent.getInstance(this).onAppStart();
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        // The hooks run exactly once in this order; onShow and onHide are not tied to real
        // visibility.
        onInit();
        initViews();
        onShow();
        onHide();
        onReleaseView();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context with Calligraphy lets views inflated by this activity get its
        // font handling.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    public <T extends View> T findView(int viewId) {
        // The cast is unchecked, so asking for the wrong view type fails with ClassCastException
        // at the caller.
        return (T) findViewById(viewId);
    }


    @Override
    protected void onDestroy() {
        ActivityUtil.removeActivity(this);
        super.onDestroy();
    }


    protected void initViews() {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // No enter animation; the closing screen slides out to the right.
        overridePendingTransition(0, R.anim.base_slide_right_out);
    }

    @Override
    public Resources getResources() {
        // A default Configuration has a font scale of 1, so applying it on every call keeps text
        // unaffected by the system font-size setting.
        Resources resources = super.getResources();
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        if (resources != null) {
            resources.updateConfiguration(configuration,
                    resources.getDisplayMetrics());
        }
        return resources;
    }
}

/*
 * Base for activities that host web content, with the same setup as BaseActivity plus a white
 * window background. It also implements ContentCallback and WebPageListener. setContentView in
 * onCreate triggers onContentChanged, which runs onInit, onError2, onShow, initWebChromeClient,
 * onHide and onReleaseView once, in that order.
 */
package com.rennonia.presentation.view.base;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.umeng.message.PushAgent;
import com.rennonia.R;
import com.rennonia.library.util.ui.ActivityUtil;
import com.rennonia.presentation.view.base.callback.ContentCallback;
import com.rennonia.presentation.view.base.callback.ViewLifecycle;
import com.rennonia.presentation.view.webcommon.InjectTokenWebViewClient;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public abstract class BaseWebViewActivity extends BaseGestureActivity implements ViewLifecycle, ContentCallback, InjectTokenWebViewClient.WebPageListener {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The title feature is requested before any content is set, as the window requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        ActivityUtil.addActivity(this);
        // Unlike BaseActivity, the window keeps a white background behind the web page.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        super.onCreate(savedInstanceState);
        // Setting the content runs all the hooks at once, before PushAgent is notified.
        setContentView(getLayoutId());
        PushAgent.getInstance(this).onAppStart();
    }


    @Override
    public Resources getResources() {
        // Applying a default Configuration resets the font scale to 1, so the system font setting
        // does not scale the text.
        Resources resources = super.getResources();
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        if (resources != null) {
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        onInit();
        // onError2 runs after onInit and before onShow; initWebChromeClient runs after onShow, so
        // its setup can rely on what onInit and onShow prepared.
        onError2();
        onShow();
        initWebChromeClient();
        onHide();
        onReleaseView();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Calligraphy wraps the base context so inflated views get its font handling.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    protected <T extends View> T findView(int viewId) {
        // The cast is unchecked; asking for the wrong view type throws ClassCastException at the
        // caller.
        return (T) findViewById(viewId);
    }


    @Override
    protected void onDestroy() {
        ActivityUtil.removeActivity(this);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Closing slides the screen out to the right, with no enter animation.
        overridePendingTransition(0, R.anim.base_slide_right_out);
    }
}

/*
 * Base for fragment activities. It does the same setup as BaseActivity, but with a white
 * background, and adds its own swipe-back gesture handling. It keeps the User from UserManager.
 * onLoad shows a no-network dialog when offline. onRelease posts a user-info request whose handler
 * either sends the user to login (code "101") or copies the returned fields into the cached User
 * and AppState.
 */
package com.rennonia.presentation.view.base;

import okhttp3.Request;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;

import com.google.gson.Gson;
import com.umeng.message.PushAgent;
import com.rennonia.R;
import com.rennonia.library.net.callback.NetCallback;
import com.rennonia.library.util.ApiRequests;
import com.rennonia.library.util.AppState;
import com.rennonia.library.util.account.AccountUtil;
import com.rennonia.library.util.ui.ActivityUtil;
import com.rennonia.library.widget.diaolg.DialogUtil;
import com.rennonia.presentation.model.Status;
import com.rennonia.presentation.model.User;
import com.rennonia.presentation.model.localevent.ClickBean;
import com.rennonia.presentation.model.userinfo.UserInfo;
import com.rennonia.presentation.model.userinfo.UserInfoCallback;
import com.rennonia.presentation.usercache.UserManager;
import com.rennonia.presentation.view.base.callback.ActivityCallback;
import com.rennonia.presentation.view.base.callback.ViewLifecycle;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public abstract class BaseFragmentActivity extends FragmentActivity implements ActivityCallback, ViewLifecycle {
    /**
     * The same User object is read in onCreate, used for its id in onRelease and updated by
     * UserInfoCallbackHandler.
     */
    private User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        ActivityUtil.addActivity(this);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // The hooks run inside setContentView, before this line, so user is still null while
        // onInit through onReleaseView execute.
        user = UserManager.getInstance(this).getUser();
        PushAgent.getInstance(this).onAppStart();
        initGestureDetector();
    }

    GestureDetector gestureDetector;
    /**
     * Swipe handling is off until setGestureActive(true) is called, while swipeAllowed starts
     * true; both must be true for the detector to see events.
     */
    private boolean gestureActive = false;
    private boolean swipeAllowed = true;


    public void setSwipeAllowed(boolean swipeAllowed) {
        this.swipeAllowed = swipeAllowed;
    }

    private void initGestureDetector() {
        // The null check keeps one detector even if this method is called again.
        if (gestureDetector == null) {
            gestureDetector = new GestureDetector(getApplicationContext(),
                    new SwipeBackListener(this));
        }

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // When both flags are set, the detector sees the event first; if SwipeBackListener
        // consumes it, child views never receive it.
        if (gestureActive && swipeAllowed) {
            if (gestureDetector.onTouchEvent(ev))
                return true;
            if (super.dispatchTouchEvent(ev))
                return true;
            return false;
        } else {
            return super.dispatchTouchEvent(ev);
        }
    }

    public void setGestureActive(boolean active) {
        this.gestureActive = active;
    }

    protected void initViews() {

    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        onInit();
        initViews();
        onShow();
        onHide();
        onReleaseView();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    protected <T extends View> T findView(int viewId) {
        return (T) findViewById(viewId);
    }


    @Override
    protected void onDestroy() {
        ActivityUtil.removeActivity(this);
        super.onDestroy();
    }

    @Override
    public void onLoad() {
        // The dialog appears only when AccountUtil reports exactly "OFFLINE".
        if ("OFFLINE".equals(AccountUtil.getNetworkState(this))) {
            // NoOpClickListener's onClick is empty, so the button adds no action of its own.
            DialogUtil.showNoNetworkDialog(this, new NoOpClickListener(this));
        }
    }

    @Override
    public void onRetry() {

    }

    @Override
    public void onRelease() {
        // user must be set before this call, which holds once onCreate has finished.
        ApiRequests.postUserInfo(this, user.getId(), new UserInfoCallbackHandler());
    }

    /**
     * The inner class keeps a reference to this activity so it can show dialogs, finish the
     * activity and update user.
     */
    class UserInfoCallbackHandler extends NetCallback {
        @Override
        public void onResponse(Object response) {
            // The response is cast to String; any other type throws ClassCastException.
            parseUserInfo((String) response);
        }

        @Override
        public void onError(Request request, Exception e) {

        }

        public void parseUserInfo(String response) {
            Log.e("UserInfo_response", "" + response);
            UserInfoCallback callback = new Gson().fromJson(response, UserInfoCallback.class);
            UserInfo userInfo = callback.getData();
            Status status = callback.getStatus();
            // The server time is stored before the status is checked, so a "101" reply updates it
            // too.
            AppState.setTimestamp(userInfo.getSystime());
            // Code "101" shows the new-device dialog. Its button uses the shared ClickBean gate,
            // which TaskInfoStringback reopens, so repeated taps start login only once; the
            // activity then finishes with the slide-out animation.
            if ("101".equals(status.getCode())) {
                DialogUtil.showNewDeviceDialog(BaseFragmentActivity.this, status.getCninfo(),
                        false, "", null,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (ClickBean.getInstance().canClick()) {
                                    ClickBean.getInstance().setCanClick(false);
                                    com.rennonia.library.util.ActivityUtil.startLogin(BaseFragmentActivity.this);
                                    BaseFragmentActivity.this.finish();
                                    BaseFragmentActivity.this.overridePendingTransition(0, R.anim.base_slide_right_out);
                                }
                            }
                        }, false);
            } else {
                // On any other code, the reply overwrites the cached User's fields. Amount and
                // total people also go to AppState; total people is turned into text, so 12
                // becomes "12".
                user.setId(userInfo.getId());
                user.setSystime(userInfo.getSystime());
                user.setIsbind(userInfo.getIsbind());
                user.setAmount(userInfo.getAmount());
                AppState.setAmount(userInfo.getAmount());
                user.setTotalPeople(String.valueOf(userInfo.getTotalPeople()));
                AppState.setTotalPeople(String.valueOf(userInfo.getTotalPeople()));
                user.setStatus(userInfo.getStatus());
                user.setShowInvite(userInfo.isShowInvite());
                user.setEnterQua(userInfo.getEnterQua());
                user.setVip(userInfo.getVip());
                user.setMobile(userInfo.getMobile());
                user.setFansWx(userInfo.getFansWx());
            }
        }
    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        if (resources != null) {
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }
}

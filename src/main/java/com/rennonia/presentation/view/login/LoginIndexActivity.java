/*
 * Runs the phone-and-verification-code login screen. The code link checks the phone, requests a
 * code and starts a 60-second countdown. The submit button is a CircularProgressButton: setting
 * its progress to 50 hands control to ProgressButtonListener, whose onProgressStart calls login(),
 * and LoginResponseHandler later sets progress 100 (home) or -1 (failure). A separate button posts
 * device info and goes home through LoginResponseListener. All three buttons share the ClickBean
 * flag: a handler clears it before sending a request, and a response, error or countdown end sets
 * it back, so taps are ignored while a request is pending.
 */
package com.rennonia.presentation.view.login;

import okhttp3.Request;

import android.annotation.TargetApi;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.rennonia.R;
import com.rennonia.library.net.callback.NetCallback;
import com.rennonia.library.util.ActivityUtil;
import com.rennonia.library.util.ApiRequests;
import com.rennonia.library.util.AppState;
import com.rennonia.library.util.StatusBarTintManager;
import com.rennonia.library.util.cache.CacheManager;
import com.rennonia.library.widget.circleButton.CircularProgressButton;
import com.rennonia.library.widget.circleProgress.CircleProgressForLI;
import com.rennonia.library.widget.diaolg.DialogUtil;
import com.rennonia.library.widget.toast.SimpleToast;
import com.rennonia.presentation.usercache.TaskCallback;
import com.rennonia.presentation.usercache.UserDao;
import com.rennonia.presentation.model.Status;
import com.rennonia.presentation.model.User;
import com.rennonia.presentation.model.localevent.ClickBean;
import com.rennonia.presentation.model.login.LoginCallback;
import com.rennonia.presentation.view.base.BaseActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LoginIndexActivity extends BaseActivity{
    private Button loginButton;
    private VerifyCodeTimer countDownTimer;
    EditText phoneEdit;
    EditText passwordEdit;
    private TextView getCodeText;
    CircularProgressButton submitButton;
    private StatusBarTintManager systemBarTint;
    /**
     * Passed to CacheManager.getInstance in onShow when loginManager is created.
     */
    TaskCallback userListener = new UserCacheListener(this);
    private CacheManager loginManager;
    RelativeLayout loadingLayout;
    CircleProgressForLI circleProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // A request clears the shared click flag, and only its response or error sets the flag
        // back. Resetting it here stops a flag left false while the screen was away from blocking
        // every button.
        if(!ClickBean.getInstance().canClick()){
            ClickBean.getInstance().setCanClick(true);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Cancelled first so that no pending tick or onFinish touches getCodeText or the click
        // flag after the activity is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onInit() {
        setGestureActive(false);
        loginButton = (Button) findView(R.id.bt_login_new);
        // 60,000 ms in 1,000 ms steps: the code link counts down once a second for a minute before
        // onFinish re-enables it.
        countDownTimer = new VerifyCodeTimer(60000, 1000);
        phoneEdit = (EditText) findView(R.id.et_login_username);
        passwordEdit = (EditText) findView(R.id.et_login_password);
        getCodeText = (TextView) findView(R.id.tv_getvcode);
        submitButton = (CircularProgressButton) findView(R.id.cpb);
        submitButton.setIndeterminateProgressMode(true);
        circleProgress = (CircleProgressForLI) findView(R.id.cpli);
        loadingLayout = (RelativeLayout) findView(R.id.rl_cp);
    }

    @Override
    public void onShow() {
        // Both login response handlers call setUser on this manager, so it must be set before any
        // login response arrives.
        loginManager = CacheManager.getInstance(userListener);
    }

    @Override
    public void onHide() {
        // One handler serves the login-new button, the code link and the submit button, branching
        // on the clicked view's id. The progress button's state listener is what actually runs
        // login() and opens home.
        ClickHandler clickListener = new ClickHandler();
        loginButton.setOnClickListener(clickListener);
        getCodeText.setOnClickListener(clickListener);
        submitButton.setOnClickListener(clickListener);
        submitButton.setCpbStateListener(new ProgressButtonListener(this));

        phoneEdit.addTextChangedListener(new PhoneTextWatcher(this));
        passwordEdit.addTextChangedListener(new CodeTextWatcher(this));
    }


    @Override
    public void onReleaseView() {
        // The empty request is sent only when no bad device codes are stored, meaning they are null
        // or empty.
        if(AppState.getBadDeviceCodes() == null || "".equals(AppState.getBadDeviceCodes())) {
            ApiRequests.postEmptyRequest(new BadListCallback2(this));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login_index;
    }



    /**
     * Reached from ProgressButtonListener.onProgressStart. Spaces are stripped from the phone, so
     * "138 1234 5678" is sent as "13812345678", and the code field is sent unchanged as the
     * password. LoginResponseHandler keeps both values for the status-97 dialog.
     */
    final void login() {
        //进行登录操作
        String userMobile = phoneEdit.getText().toString().replace(" ","");
        String password = passwordEdit.getText().toString();
        ApiRequests.postValidCodeAction(this, userMobile, "0", password, new LoginResponseHandler(userMobile, password));
    }

    /**
     * Releases the click flag so the screen responds again, then shows the new-device dialog with
     * the server's message. LoginClickListener receives the phone and code.
     */
    private void showLoginDialog(String message, final User user, final String password, final String phone) {
        ClickBean.getInstance().setCanClick(true);
        DialogUtil.showNewDeviceDialog(this, "",true, message, new DialogDismissListener2(this), new LoginClickListener(this, phone, password),true);
    }

    /**
     * Accepts exactly 11 digits that start with 1 and have a second digit from 3 to 9.
     * "13812345678" passes, "12812345678" fails on the second digit, and "1381234567" fails on
     * length.
     */
    public static boolean isValidPhone(String phone) {
        Pattern pattern = Pattern
                .compile("^[1][3456789][0-9]{9}$");
        Matcher matcher = pattern.matcher(phone);
        return matcher.matches();
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The translucent status bar and its tint apply only on API 19 and later, the same level
        // setStatusBarTranslucent is marked for.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setStatusBarTranslucent(true);
            systemBarTint = new StatusBarTintManager(this);
            systemBarTint.setStatusBarTintEnabled(true);
            systemBarTint.setStatusBarTintResource(R.color.tint_color);
        }
    }

    @TargetApi(19)
    private void setStatusBarTranslucent(boolean makeTranslucent) {
        Window window = getWindow();
        WindowManager.LayoutParams winParams = window.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (makeTranslucent) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        window.setAttributes(winParams);
    }

    // 以下为内部类

    private class ClickHandler implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            // Taps that arrive while the flag is false are dropped. Each branch either leaves the
            // release to a network callback or the timer, or sets the flag back itself when it
            // stops early.
            if(ClickBean.getInstance().canClick()) {
                ClickBean.getInstance().setCanClick(false);
                switch (v.getId()) {
                    case R.id.bt_login_new://初始化
                        MobclickAgent.onEventValue(LoginIndexActivity.this, "login_index_new", null, 0);
                        // LoginResponseListener releases the flag on error or on a non-zero
                        // status, and opens home on status 0.
                        ApiRequests.postDeviceInfo(LoginIndexActivity.this, new LoginResponseListener());
                        break;
                    case R.id.tv_getvcode://获取验证码
                        MobclickAgent.onEventValue(LoginIndexActivity.this, "login_qrcode", null, 0);
                        String phoneNum = phoneEdit.getText().toString().replace(" ", "");
                        if (phoneNum.length() == 11 && LoginIndexActivity.isValidPhone(phoneNum)) {// 验证手机号码
                            ApiRequests.postMobileBind(LoginIndexActivity.this, phoneNum, new VerifyCodeResponseHandler());
                            // The countdown starts as soon as the request is sent. The click flag
                            // stays false until VerifyCodeResponseHandler or the timer's onFinish
                            // sets it back.
                            countDownTimer.start();
                            getCodeText.setTextColor(Color.parseColor("#999999"));
                            getCodeText.setFocusable(true);
                            getCodeText.setFocusableInTouchMode(true);
                            getCodeText.requestFocus();
                            passwordEdit.requestFocus();
                        } else {
                            ClickBean.getInstance().setCanClick(true);
                            SimpleToast.getInstance().show(LoginIndexActivity.this, getResources().getString(R.string.phone_nowrong));
                        }
                        break;
                    case R.id.cpb://登录
                        // If the phone or code is empty, a toast is shown and the flag is released
                        // without touching the button.
                        if("".equals(phoneEdit.getText().toString())) {
                            SimpleToast.getInstance().show(LoginIndexActivity.this, "账号不能为空");
                            ClickBean.getInstance().setCanClick(true);
                        }
                        else if("".equals(passwordEdit.getText().toString())) {
                            SimpleToast.getInstance().show(LoginIndexActivity.this, "验证码不能为空");
                            ClickBean.getInstance().setCanClick(true);
                        }else {
                            // Progress drives the flow. At 0 (idle) it moves to 50, which starts
                            // login through the state listener and keeps the flag false until the
                            // response. At -1, the failure state LoginResponseHandler sets, it
                            // resets to 0 so the next tap can start again. Any other value only
                            // releases the flag.
                            if(submitButton.getProgress() == 0) {
                                submitButton.setProgress(50);
                            } else if(submitButton.getProgress() == -1) {
                                submitButton.setProgress(0);
                                ClickBean.getInstance().setCanClick(true);
                            } else {
                                ClickBean.getInstance().setCanClick(true);
                            }
                        }
                        break;
                }
            }
        }
    }

    class VerifyCodeTimer extends CountDownTimer {

        public VerifyCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Runs when the 60 seconds are up and unlocks the code link and the shared click flag,
            // so a new code can be requested.
            getCodeText.setClickable(true);
            getCodeText.setText("重新发送");
            getCodeText.setTextColor(Color.parseColor("#333333"));
            ClickBean.getInstance().setCanClick(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            getCodeText.setClickable(false);
            // Whole seconds by integer division: with 45,300 ms left the label shows 45秒.
            String time = millisUntilFinished / 1000 + "秒";
            getCodeText.setText(time);
        }
    }

    class LoginResponseListener extends NetCallback {
        @Override
        public void onResponse(Object result) {
            String response = (String) result;
            handleLoginResult(response);
        }

        @Override
        public void onError(Request request, Exception e) {
            ClickBean.getInstance().setCanClick(true);
        }

        /**
         * Status "0" saves the user, if present, as current and in loginManager, then opens home
         * even when data is null. Any other status shows a non-empty message and releases the
         * flag.
         */
        public void handleLoginResult(String response){
            Log.e("login_response------", response + "");
            Gson gson = new Gson();
            LoginCallback loginCallback = gson.fromJson(response, LoginCallback.class);
            Status status = loginCallback.getStatus();
            if("0".equals(status.getCode())) {
                User user = loginCallback.getData();
                if(null != user) {
                    UserDao.getInstance(LoginIndexActivity.this).saveAsCurrent(user);
                    loginManager.setUser(user);
                }
                ActivityUtil.startHome(LoginIndexActivity.this);
            } else {
                // The empty-string test is false for null, so the null check still keeps a null
                // message from reaching show().
                if(!"".equals(status.getCninfo()) && status.getCninfo() != null) {
                    SimpleToast.getInstance().show(LoginIndexActivity.this, status.getCninfo());
                }
                ClickBean.getInstance().setCanClick(true);
            }
        }
    }

    // 获取验证码结果回调
    class VerifyCodeResponseHandler extends NetCallback {
        @Override
        public void onResponse(Object result) {
            String response = (String) result;
            handleVerifyResult(response);
        }

        @Override
        public void onError(Request request, Exception e) {
            ClickBean.getInstance().setCanClick(true);
            // CountDownTimer.cancel does not call onFinish, so the code link is restored here by
            // hand.
            countDownTimer.cancel();
            SimpleToast.getInstance().show(LoginIndexActivity.this, "验证码获取失败请重试");
            getCodeText.setClickable(true);
            getCodeText.setText("重新发送");
            getCodeText.setTextColor(Color.parseColor("#333333"));
        }

        public void handleVerifyResult(String response) {
            ClickBean.getInstance().setCanClick(true);
            Log.e("验证码_callback", response + "");
            Gson gson = new Gson();
            Status status = gson.fromJson(response, LoginCallback.class).getStatus();
            // The reply is parsed as LoginCallback only to read its status. Any non-blank message
            // is shown, whatever the code.
            if(status.getCninfo() != null && !"".equals(status.getCninfo().trim())) {
                SimpleToast.getInstance().show(LoginIndexActivity.this, status.getCninfo());
            }
        }
    }

    class LoginResponseHandler extends NetCallback {

        private String phone;
        private String password;

        @Override
        public void onResponse(Object result) {
            String response = (String) result;
            handleLoginResponse(response);
        }

        public LoginResponseHandler(String mPhone, String password) {
            this.phone = mPhone;
            this.password = password;
        }

        @Override
        public void onError(Request request, Exception e) {
            ClickBean.getInstance().setCanClick(true);
            SimpleToast.getInstance().show(LoginIndexActivity.this, "登录失败请重试");
            // Same failure state as the non-zero statuses below: spinner state 3 and progress -1,
            // which lets the next submit tap reset the button.
            circleProgress.setCurrentState(3);
            circleProgress.refresh();
            submitButton.setProgress(-1);
        }

        public void handleLoginResponse(String response) {
            Log.e("login_response:", response + "");
            Gson gson = new Gson();
            LoginCallback loginCallback = gson.fromJson(response, LoginCallback.class);
            Status status = loginCallback.getStatus();
            User user = loginCallback.getData();
            // The user is saved whenever it has a non-zero id, before the status is checked. A
            // status-97 reply that carries a user therefore still becomes current.
            if(null != user && user.getId() != 0) {
                UserDao.getInstance(LoginIndexActivity.this).saveAsCurrent(user);
                loginManager.setUser(user);
            }
            // Status 97 shows the new-device dialog with the server's message and puts the button
            // in the failure state.
            if ("97".equals(status.getCode())) {
                showLoginDialog(status.getCninfo(), user, password, phone);
                circleProgress.setCurrentState(3);
                circleProgress.refresh();
                submitButton.setProgress(-1);
            } else if("0".equals(status.getCode())) {
                circleProgress.setCurrentState(2);
                circleProgress.refresh();
                // Progress 100 completes the button, and ProgressButtonListener's onComplete opens
                // home. The click flag is left false.
                submitButton.setProgress(100);
            } else {
                ClickBean.getInstance().setCanClick(true);
                SimpleToast.getInstance().show(LoginIndexActivity.this, status.getCninfo());
                circleProgress.setCurrentState(3);
                circleProgress.refresh();
                submitButton.setProgress(-1);
            }
        }
    }

}

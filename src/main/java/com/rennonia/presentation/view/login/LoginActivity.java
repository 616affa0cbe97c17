/*
 * Logs a user in with a phone number and an SMS code. "Get code" validates the number, posts
 * postMobileBind and starts a 60-second countdown. "Login" posts postValidCodeAction with the
 * phone number (spaces removed), the fixed "0" and the code. LoginResponseCallback stores any
 * returned user with a non-zero id in UserDao and the CacheManager. It then branches on the status
 * code: "97" shows a confirmation dialog, "0" starts home, and anything else shows a toast. A
 * ClickBean lock serialises clicks; onResume, the timer's finish and the callbacks release it. The
 * "from" extra decides whether back returns normally or reopens login.
 */
package com.rennonia.presentation.view.login;

import okhttp3.Request;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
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
import com.rennonia.library.util.cache.CacheManager;
import com.rennonia.library.widget.diaolg.DialogUtil;
import com.rennonia.library.widget.toast.SimpleToast;
import com.rennonia.presentation.model.Status;
import com.rennonia.presentation.model.User;
import com.rennonia.presentation.model.localevent.ClickBean;
import com.rennonia.presentation.model.login.LoginCallback;
import com.rennonia.presentation.usercache.TaskCallback;
import com.rennonia.presentation.usercache.UserDao;
import com.rennonia.presentation.view.base.BaseActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LoginActivity extends BaseActivity {
    private TextView tvTitle;
    private CacheManager userStore;
    EditText phone, password;
    private TextView sendCodeBt;
    private Button btlogin;
    private RelativeLayout left;
    private String from;
    private LoginCodeTimer cdTimer;
    /**
     * Created with the activity and handed to CacheManager.getInstance in onShow.
     */
    TaskCallback userStoreListener = new UserRefreshListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 60000 ms at 1000 ms ticks for the resend countdown.
        cdTimer = new LoginCodeTimer(60000, 1000);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        if (!ClickBean.getInstance().canClick()) {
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
        // Cancelled first, so ticks stop touching this activity's views once it is destroyed.
        cdTimer.cancel();
        super.onDestroy();
    }

    @Override
    public void onInit() {
        tvTitle = (TextView) findView(R.id.tv_common_title_bar_title);
        phone = (EditText) findView(R.id.et_login_username);
        password = (EditText) findView(R.id.et_login_password);
        sendCodeBt = (TextView) findView(R.id.tv_getvcode);
        btlogin = (Button) findView(R.id.bt_login);
        left = (RelativeLayout) findView(R.id.rl_common_title_left);

        // Only the value "JS" changes back navigation (see onBackPressed and the title-left
        // click).
        from = getIntent().getStringExtra("from");
    }

    @Override
    public void onShow() {
        // userStore is first set here, and LoginResponseCallback calls userStore.setUser. onShow
        // must therefore run before any login reply arrives.
        userStore = CacheManager.getInstance(userStoreListener);
        tvTitle.setText(getResources().getString(R.string.login));
    }

    @Override
    public void onHide() {
        LoginClickListener loginClickListener = new LoginClickListener();
        // The title also gets the shared listener. Its id falls to the default branch.
        tvTitle.setOnClickListener(loginClickListener);
        btlogin.setOnClickListener(loginClickListener);
        left.setOnClickListener(loginClickListener);
        sendCodeBt.setOnClickListener(loginClickListener);

        phone.addTextChangedListener(new LoginPhoneWatcher(this));
        password.addTextChangedListener(new LoginPasswordWatcher(this));
    }

    @Override
    public void onReleaseView() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void onBackPressed() {
        // Coming from "JS", back just pops this screen. Otherwise a login screen is started via
        // ActivityUtil and this one is finished with a slide-out.
        if ("JS".equals(from)) {
            super.onBackPressed();
        } else {
            ActivityUtil.startLogin(this);
            finish();
            overridePendingTransition(0, R.anim.base_slide_right_out);
        }
    }

    private void login() {
        // For example, "139 1234 5678" becomes "13912345678". The callback receives the same
        // stripped number and the raw code text.
        String phonenum = phone.getText().toString().replace(" ", "");
        ApiRequests.postValidCodeAction(this, phonenum, "0",
                password.getText().toString(),
                new LoginResponseCallback(phonenum, password.getText().toString()));
    }

    private class LoginClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // A click while the lock is taken does nothing. Otherwise the lock is taken for every
            // branch below.
            if (ClickBean.getInstance().canClick()) {
                ClickBean.getInstance().setCanClick(false);
                switch (v.getId()) {
                    case R.id.tv_getvcode:
                        MobclickAgent
                                .onEventValue(
                                        LoginActivity.this,
                                        "login_qrcode", null, 0);
                        String strPhoneString = phone.getText().toString()
                                .replace(" ", "");
                        // Same rule as isValidPhone: 11 digits, starting with 1 and then 3–9.
                        if (strPhoneString.length() == 11
                                && isValidPhone(strPhoneString)) {
                            // The countdown starts right after the request is posted, without
                            // waiting for the reply.
                            ApiRequests.postMobileBind(LoginActivity.this, strPhoneString, new LoginSendCodeCallback());
                            cdTimer.start();
                            sendCodeBt.setFocusable(true);
                            sendCodeBt.setFocusableInTouchMode(true);
                            sendCodeBt.requestFocus();
                        } else {
                            ClickBean.getInstance().setCanClick(true);
                            SimpleToast.getInstance().show(LoginActivity.this,
                                    getString(R.string.phone_nowrong));
                        }

                        break;
                    case R.id.bt_login:
                        MobclickAgent
                                .onEventValue(
                                        LoginActivity.this,
                                        "login_login",
                                        null, 0);
                        // Checks the raw phone text first and then the code. Each rejection
                        // releases the lock itself.
                        if ("".equals(phone.getText().toString())) {
                            SimpleToast.getInstance().show(LoginActivity.this,
                                    "账号不能为空");
                            ClickBean.getInstance().setCanClick(true);
                        } else if ("".equals(password.getText().toString())) {
                            SimpleToast
                                    .getInstance()
                                    .show(LoginActivity.this, "验证码不能为空");
                            ClickBean.getInstance().setCanClick(true);
                        } else {
                            // The lock stays taken. LoginResponseCallback releases it on error, on
                            // "97" through showConfirmDialog, and on any code other than "0".
                            login();
                        }
                        break;
                    case R.id.rl_common_title_left:
                        MobclickAgent.onEventValue(LoginActivity.this,
                                "login_cancle", null, 0);
                        // Both branches finish with the same animation and release the lock. Only
                        // the non-"JS" branch also starts a login screen via ActivityUtil.
                        if ("JS".equals(from)) {
                            finish();
                            ClickBean.getInstance().setCanClick(true);
                            overridePendingTransition(0, R.anim.base_slide_right_out);
                        } else {
                            ActivityUtil.startLogin(LoginActivity.this);
                            finish();
                            ClickBean.getInstance().setCanClick(true);
                            overridePendingTransition(0, R.anim.base_slide_right_out);
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    private void showConfirmDialog(String str, User user, String pass, String phone) {
        // Released before the dialog opens because this login attempt has ended here. The phone
        // and code go to CodeButtonClickListener.
        ClickBean.getInstance().setCanClick(true);
        DialogUtil.showNewDeviceDialog(this, "", true, str,
                new DialogDismissListener(this), new CodeButtonClickListener(this, phone, pass),
                true);
    }

    class LoginSendCodeCallback extends NetCallback {
        @Override
        public void onResponse(Object response) {
            // Assumes the body is delivered as a String.
            handleResponse((String) response);
        }

        @Override
        public void onError(Request request, Exception e) {

        }

        public void handleResponse(String response) {
            // Released first, whatever the reply contains.
            ClickBean.getInstance().setCanClick(true);
            Log.e("验证码_callback", "" + response);
            LoginCallback cc = new Gson().fromJson(response, LoginCallback.class);
            Status status = cc.getStatus();
            // A toast is shown only for non-blank cninfo. For example, "  " trims to "" and shows
            // nothing.
            if (status.getCninfo() != null
                    && !"".equals(status.getCninfo().trim())) {
                SimpleToast.getInstance().show(LoginActivity.this, status.getCninfo());
            }
        }
    }

    class LoginResponseCallback extends NetCallback {
        private String password;
        private String phone;

        @Override
        public void onResponse(Object response) {
            handleResponse((String) response);
        }

        public LoginResponseCallback(String phone, String pass) {
            this.phone = phone;
            this.password = pass;
        }

        @Override
        public void onError(Request request, Exception e) {
            ClickBean.getInstance().setCanClick(true);
            SimpleToast.getInstance().show(LoginActivity.this, "登录失败请重试");
        }

        public void handleResponse(String response) {
            Log.e("login_response:", "" + response);
            LoginCallback cc = new Gson().fromJson(response, LoginCallback.class);
            Status status = cc.getStatus();
            User user = cc.getData();
            // A user is stored only if present and with a non-zero id. The status branch below
            // runs either way.
            if (user != null) {
                if (user.getId() != 0) {
                    UserDao.getInstance(LoginActivity.this).saveAsCurrent(user);
                    userStore.setUser(user);
                }
            }
            // "97" asks for confirmation in a dialog before logging in
            if ("97".equals(status.getCode())) {
                showConfirmDialog(status.getCninfo(), user, password, phone);
            } else if ("0".equals(status.getCode())) {
                // This success path does not release the click lock here.
                ActivityUtil.startHome(LoginActivity.this);
            } else {
                // Any code other than "97" or "0" releases the lock and shows the cninfo text.
                ClickBean.getInstance().setCanClick(true);
                SimpleToast.getInstance().show(LoginActivity.this, "" + status.getCninfo());
            }
        }
    }

    class LoginCodeTimer extends CountDownTimer {

        public LoginCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Also releases the click lock. When the code request fails, this or onResume is what
            // frees it, because LoginSendCodeCallback.onError is empty.
            sendCodeBt.setClickable(true);
            sendCodeBt.setText("重新发送");
            ClickBean.getInstance().setCanClick(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            sendCodeBt.setClickable(false);
            // 42300 ms left shows "42秒" by integer division.
            String str = millisUntilFinished / 1000 + "秒";
            sendCodeBt.setText(str);
        }
    }


    public static boolean isValidPhone(String phoneNum) {
        // Same pattern as BindPhoneActivity: a 1, a digit 3–9, then nine more digits, with the
        // whole string required to match.
        Pattern pattern = Pattern.compile("^[1][3456789][0-9]{9}$");
        Matcher matcher = pattern.matcher(phoneNum);
        return matcher.matches();
    }
}

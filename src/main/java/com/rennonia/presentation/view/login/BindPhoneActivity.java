/*
 * Binds a phone number to the logged-in user through an SMS code. "Get code" validates the number,
 * posts postMobileUser with the cached user id, and starts a 60-second countdown on the label.
 * "Bind" posts postMobileVerify with the id, the phone and the code, and the reply goes to
 * phoneCallback. The ClickBean singleton acts as a global click lock. The click listener takes it,
 * and each synchronous rejection and the code callbacks release it. onResume also clears any lock
 * left set. Views are looked up in onInit, and listeners are attached in onHide, so onInit must
 * have run first.
 */
package com.rennonia.presentation.view.login;

import okhttp3.Request;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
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
import com.rennonia.library.util.ApiRequests;
import com.rennonia.library.widget.toast.SimpleToast;
import com.rennonia.presentation.model.invite.CheckMobileCallback;
import com.rennonia.presentation.model.localevent.ClickBean;
import com.rennonia.presentation.usercache.UserManager;
import com.rennonia.presentation.view.base.BaseActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BindPhoneActivity extends BaseActivity {
    private TextView tvGetVideo;
    EditText etPhone, etPassword;
    private TextView tvTitle;
    private Button btnLogin;
    private RelativeLayout left;
    /**
     * Created in onCreate. Started only after a valid number is submitted, and cancelled by a
     * failed code request.
     */
    private BindPhoneCodeTimer cdTimerPhone;
    PhoneCodeSender getPhoneCodeListen;
    /**
     * A single handler instance is shared by every bind request from this screen.
     */
    NetCallback phoneCallback = new BindMobileResponseHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 60000 ms total at 1000 ms ticks. The label counts down about once per second, then shows
        // "重新发送".
        cdTimerPhone = new BindPhoneCodeTimer(60000, 1000);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Clears a lock that a previous screen or an unfinished request left set, so buttons work
        // again on return.
        if (!ClickBean.getInstance().canClick()) {
            ClickBean.getInstance().setCanClick(true);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private void sendCode() {
        // Reads the user id from UserManager, so a cached user must exist. The reply is handled by
        // a new BindPhoneSendCodeCallback.
        ApiRequests.postMobileUser(this, String.valueOf(UserManager.getInstance(this)
                .getUser().getId()), etPhone.getText().toString(), new BindPhoneSendCodeCallback());
    }

    @Override
    public void onInit() {
        setGestureActive(true);
        etPhone = (EditText) findView(R.id.et_login_username);
        tvTitle = (TextView) findViewById(R.id.tv_common_title_bar_title);
        etPassword = (EditText) findViewById(R.id.et_login_password);
        tvGetVideo = (TextView) findViewById(R.id.tv_getvcode);
        btnLogin = (Button) findViewById(R.id.bt_login);
        left = (RelativeLayout) findView(R.id.rl_common_title_left);
        // The layout is the login layout (see getLayoutId), so the button is relabelled here for
        // binding.
        btnLogin.setText(getResources().getString(R.string.bind));
    }

    @Override
    public void onShow() {
        tvTitle.setText(getResources().getString(R.string.bind_phone_2));
    }

    @Override
    public void onHide() {
        // All three clickable views share one listener instance. Watchers are attached to both
        // input fields.
        getPhoneCodeListen = new BindPhoneListener(this);
        BindPhoneClickListener bindPhoneClickListener = new BindPhoneClickListener();
        tvGetVideo.setOnClickListener(bindPhoneClickListener);
        btnLogin.setOnClickListener(bindPhoneClickListener);
        left.setOnClickListener(bindPhoneClickListener);
        etPhone.addTextChangedListener(new BindPhoneWatcher(this));
        etPassword.addTextChangedListener(new CodeWatcher(this));
    }

    @Override
    public void onReleaseView() {
        // ResetClickTask runs one second later on the main thread.
        new Handler().postDelayed(new ResetClickTask(this), 1000);
    }

    @Override
    public int getLayoutId() {
        // Same layout as LoginActivity; onInit and onShow adapt the labels.
        return R.layout.activity_login;
    }

    public static boolean isValidPhone(String phoneNum) {
        // Accepts exactly 11 digits that start with 1 followed by 3–9. For example, "13912345678"
        // matches, while "12912345678" and "1391234567" do not.
        Pattern pattern = Pattern.compile("^[1][3456789][0-9]{9}$");
        Matcher matcher = pattern.matcher(phoneNum);
        return matcher.matches();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(0, R.anim.base_slide_right_out);
    }

    /**
     * Single-method callback type. onHide stores a BindPhoneListener in getPhoneCodeListen as this
     * type.
     */
    public interface PhoneCodeSender {
        abstract void send(String phoneNum);
    }

    class BindPhoneClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // When the lock is already taken, the click is silently dropped. Otherwise it is taken
            // before any branch runs.
            if (ClickBean.getInstance().canClick()) {
                ClickBean.getInstance().setCanClick(false);
                switch (v.getId()) {
                    case R.id.tv_getvcode:
                        // Spaces are stripped before validation, so "139 1234 5678" becomes
                        // "13912345678" and passes.
                        String strPhoneString = etPhone.getText().toString()
                                .replace(" ", "");
                        if (strPhoneString.length() == 11
                                && isValidPhone(strPhoneString)) {
                            sendCode();
                            // The countdown starts without waiting for the reply. A failure is
                            // handled by BindPhoneSendCodeCallback.onError.
                            cdTimerPhone.start();
                            tvGetVideo.setTextColor(Color
                                    .parseColor("#999999"));

                            // The label is made focusable and focused, then focus moves on to the
                            // code field.
                            tvGetVideo.setFocusable(true);
                            tvGetVideo.setFocusableInTouchMode(true);
                            tvGetVideo.requestFocus();
                            etPassword.requestFocus();
                        } else {
                            ClickBean.getInstance().setCanClick(true);
                            SimpleToast.getInstance().show(BindPhoneActivity.this,
                                    getString(R.string.phone_nowrong));
                        }
                        break;
                    case R.id.bt_login:
                        // etPassword holds the SMS code here. It is checked before the phone
                        // field.
                        if (!"".equals(etPassword.getText().toString())) {
                            if (!"".equals(etPhone.getText().toString())) {
                                // This path does not release the lock itself.
                                ApiRequests.postMobileVerify(BindPhoneActivity.this, String.valueOf(UserManager.getInstance(BindPhoneActivity.this).getUser().getId()),
                                        etPhone.getText().toString(), etPassword.getText().toString(), phoneCallback
                                );
                            } else {
                                ClickBean.getInstance().setCanClick(true);
                                SimpleToast.getInstance().show(BindPhoneActivity.this,
                                        "验证码不能为空");
                            }

                        } else {
                            ClickBean.getInstance().setCanClick(true);
                            SimpleToast.getInstance().show(BindPhoneActivity.this,
                                    getString(R.string.input_code));
                        }
                        break;
                    case R.id.rl_common_title_left:
                        finish();
                        overridePendingTransition(0, R.anim.base_slide_right_out);
                        ClickBean.getInstance().setCanClick(true);
                        break;
                    default:
                        // Any other id releases the lock at once, so stray clicks cannot leave it
                        // set.
                        ClickBean.getInstance().setCanClick(true);
                        break;
                }
            }
        }
    }

    class BindPhoneSendCodeCallback extends NetCallback {
        @Override
        public void onResponse(Object response) {
            handleResponse((String) response);
        }

        @Override
        public void onError(Request request, Exception e) {
            ClickBean.getInstance().setCanClick(true);
            // Cancelling stops onFinish from ever running, so the steps below restore the label by
            // hand.
            cdTimerPhone.cancel();
            tvGetVideo.setText("重新发送");
            tvGetVideo.setTextColor(Color.parseColor("#f34b4a"));
            tvGetVideo.setClickable(true);
            SimpleToast.getInstance().show(
                    BindPhoneActivity.this, "验证码获取失败请重试");
        }

        public void handleResponse(String response) {
            Log.e("验证码_callback", "" + response);
            CheckMobileCallback cc = new Gson().fromJson(response, CheckMobileCallback.class);
            // Code "0" shows the message field; any other code shows the cninfo field.
            if ("0".equals(cc.getCode())) {
                SimpleToast.getInstance().show(BindPhoneActivity.this,
                        "" + cc.getMessage());
            } else {
                SimpleToast.getInstance().show(BindPhoneActivity.this,
                        "" + cc.getCninfo());
            }
            // The lock is released after either toast.
            ClickBean.getInstance().setCanClick(true);
        }
    }

    class BindPhoneCodeTimer extends CountDownTimer {

        public BindPhoneCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            tvGetVideo.setText("重新发送");
            tvGetVideo.setTextColor(Color.parseColor("#f34b4a"));
            tvGetVideo.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Re-disabled on every tick, so the label stays unclickable for the whole countdown.
            // onFinish makes it clickable again.
            tvGetVideo.setClickable(false);
            // Integer division: 59500 ms left shows "59秒".
            String str = millisUntilFinished / 1000 + "秒";
            tvGetVideo.setText(str);
        }

    }
}

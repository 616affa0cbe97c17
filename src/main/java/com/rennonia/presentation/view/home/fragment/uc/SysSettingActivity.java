/*
 * Settings screen that shows the app version and offers about, update check and logout. It
 * registers with the default EventBus in onInit and unregisters in onDestroy; while registered,
 * onEvent passes ProBean events tagged "update_sys" to updateDialog. Clicks go through the shared
 * ClickBean gate. Logout needs a bound phone first and otherwise offers to bind one.
 */
package com.rennonia.presentation.view.home.fragment.uc;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennonia.R;
import com.rennonia.library.util.ActivityUtil;
import com.rennonia.library.util.ApiRequests;
import com.rennonia.library.util.ApiUrls;
import com.rennonia.library.util.account.AccountUtil;
import com.rennonia.library.widget.diaolg.DialogUtil;
import com.rennonia.library.widget.diaolg.UpdateDialog;
import com.rennonia.presentation.model.localevent.ClickBean;
import com.rennonia.presentation.model.localevent.ProBean;
import com.rennonia.presentation.usercache.UserManager;
import com.rennonia.presentation.view.base.BaseActivity;

import de.greenrobot.event.EventBus;

public class SysSettingActivity extends BaseActivity {

    /**
     * Null until assigned, and onEvent ignores progress until then.
     */
    UpdateDialog updateDialog;
    private TextView logoutButton;
    private TextView titleText;
    private TextView versionText;
    private RelativeLayout checkVersionLayout;
    private RelativeLayout aboutLayout;
    private View titleLeftView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onInit() {
        // This registration is balanced by the unregister in onDestroy; without that, the bus
        // would keep a reference to the finished activity.
        EventBus.getDefault().register(this);
        setGestureActive(true);
        titleLeftView = findView(R.id.rl_common_title_left);
        titleText = (TextView) findView(R.id.tv_common_title_bar_title);
        aboutLayout = (RelativeLayout) findView(R.id.rl_about);
        checkVersionLayout = (RelativeLayout) findView(R.id.rl_check_version);
        versionText = (TextView) findView(R.id.tv_version);
        logoutButton = (TextView) findView(R.id.logout);
    }

    @Override
    public void onShow() {
        titleText.setText("系统设置");
        // Prefixes the version name, so "1.2.0" is shown as "v1.2.0".
        String version = "v" + AccountUtil.getVersionName(this);
        versionText.setText(version);
    }

    @Override
    public void onHide() {
        SysSettingClickListener settingClickListener = new SysSettingClickListener();
        titleLeftView.setOnClickListener(settingClickListener);
        checkVersionLayout.setOnClickListener(settingClickListener);
        aboutLayout.setOnClickListener(settingClickListener);
        logoutButton.setOnClickListener(settingClickListener);
    }

    @Override
    public void onReleaseView() {
        new Handler().postDelayed(new SysSettingClickResetTask(this), 500);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sys_setting;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(0, R.anim.base_slide_right_out);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this for each posted ProBean; the adid check ignores events with other ids.
     */
    public void onEvent(ProBean proBean) {
        if ("update_sys".equals(proBean.getAdid()) && null != updateDialog) {
            updateDialog.updateProgress(proBean);
        }
    }

    class SysSettingClickListener implements View.OnClickListener {
        final SysSettingActivity sysSettingActivity = SysSettingActivity.this;

        private SysSettingClickListener() {}

        @Override
        public void onClick(View view) {
            if (ClickBean.getInstance().canClick()) {
                ClickBean.getInstance().setCanClick(false);
                switch (view.getId()) {
                    case R.id.rl_common_title_left:
                        finish();
                        overridePendingTransition(0, R.anim.base_slide_right_out);
                        // Only this branch re-enables taps; about, version check and logout leave
                        // the flag false.
                        ClickBean.getInstance().setCanClick(true);
                        break;
                    case R.id.rl_about:
                        ActivityUtil.startOtherDetail(SysSettingActivity.this, "关于我们", ApiUrls.aboutUrl);
                        break;
                    case R.id.rl_check_version:
                        ApiRequests.postAppInfo(SysSettingActivity.this, new UpdateCheckCallback(this));
                        break;
                    case R.id.logout:
                        // The phone counts as bound only when getIsbind() equals 1; any other
                        // value shows the bind-phone dialog instead of the exit dialog and
                        // returns.
                        boolean isBind = (1 == UserManager.getInstance(SysSettingActivity.this).getUser().getIsbind());
                        if (!isBind) {
                            DialogUtil.showBindPhoneDialog(SysSettingActivity.this, true, 2, new SysSettingDialogListener(this));
                            return;
                        }
                        DialogUtil.showExitDialog(SysSettingActivity.this, false);
                        break;
                    default:
                        break;
                }
            }
        }

    }

}

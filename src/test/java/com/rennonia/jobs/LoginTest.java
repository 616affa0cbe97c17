package com.rennonia.jobs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.rennonia.AppRun;
import com.rennonia.R;
import com.rennonia.library.util.DeviceIdUtils;
import com.rennonia.library.util.account.AccountUtil;
import com.rennonia.presentation.model.localevent.ClickBean;
import com.rennonia.presentation.usercache.UserManager;
import com.rennonia.presentation.view.home.MainActivity;
import com.rennonia.presentation.view.home.fragment.uc.SysSettingActivity;
import com.rennonia.presentation.view.login.LoginActivity;
import com.rennonia.presentation.view.login.LoginIndexActivity;
import com.rennonia.presentation.view.webcommon.JSInteraction;
import com.rennonia.stubs.server.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private static final String LOGIN = "/rest/api/user/login";

    @BeforeClass
    public static void backend() {
        AppRun.backend();
    }

    /** Each test is a fresh start of the app: nobody logged in, the shared click gate open. */
    @Before
    public void freshStart() {
        AppRun.newUser();
        AppRun.newDevice();
        ClickBean.getInstance().setCanClick(true);
    }

    /** Replies still on the way belong to this test, not the next. */
    @After
    public void settle() {
        AppRun.settle();
    }

    /** A login screen started by its own intent, as ActivityUtil.startLogin builds it. */
    private static <T extends Activity> T open(Class<T> screen) {
        T activity = Robolectric.buildActivity(screen, new Intent(AppRun.app(), screen)).setup().get();
        AppRun.run(300);
        return activity;
    }

    /** A mobile number no other test uses. */
    private static String newMobile() {
        return "138" + String.format("%08d", System.nanoTime() / 1000 % 100000000L);
    }

    /** Types the number, taps "get code", waits for the screen's answer and returns the SMS code. */
    private static String askCode(Activity screen, final String mobile) {
        ((EditText) screen.findViewById(R.id.et_login_username)).setText(mobile);
        final int toasts = ShadowToast.shownToastCount();
        screen.findViewById(R.id.tv_getvcode).performClick();
        AppRun.until("code sent to " + mobile, new AppRun.Check() {
            @Override
            public boolean ok() {
                return ShadowToast.shownToastCount() > toasts && BackendServer.get().lastSmsCode(mobile) != null;
            }
        });
        return BackendServer.get().lastSmsCode(mobile);
    }

    /** Types the code and taps the screen's login button. */
    private static void submit(Activity screen, String code, int button) {
        ((EditText) screen.findViewById(R.id.et_login_password)).setText(code);
        screen.findViewById(button).performClick();
        AppRun.run(1000);
    }

    /** A wrong code is refused with the server's message; the SMS code then logs in to home. */
    private static void wrongCodeThenCode(Activity login, String mobile, String code, int button) {
        submit(login, code.equals("1234") ? "4321" : "1234", button);
        AppRun.until("code refused", new AppRun.Check() {
            @Override
            public boolean ok() {
                return "验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        AppRun.run(1500);
        submit(login, code, button);
        AppRun.next(MainActivity.class);
        assertEquals(AppRun.state().getUserByMobile(mobile).getId(), UserManager.getInstance(AppRun.app()).getUser().getId());
    }

    private static String device() {
        return DeviceIdUtils.generateDeviceId(AccountUtil.getDeviceId(AppRun.app()));
    }

    /**
     * Job 8: "get code" counts down and the SMS code logs in to home; an empty number, a bad
     * number and a wrong code are refused with their messages.
     */
    @Test
    public void smsCodeLogsIn() {
        LoginIndexActivity login = open(LoginIndexActivity.class);
        Map<String, String> lastLogin = BackendServer.get().lastRequest(LOGIN);
        login.findViewById(R.id.cpb).performClick();
        assertEquals("账号不能为空", ShadowToast.getTextOfLatestToast());
        AppRun.run(500);
        assertSame(lastLogin, BackendServer.get().lastRequest(LOGIN));
        ((EditText) login.findViewById(R.id.et_login_username)).setText("1381234");
        login.findViewById(R.id.tv_getvcode).performClick();
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());

        String mobile = newMobile();
        String code = askCode(login, mobile);
        AppRun.run(2000);
        String label = ((TextView) login.findViewById(R.id.tv_getvcode)).getText().toString();
        assertTrue(label, label.matches("5[0-9]秒"));
        wrongCodeThenCode(login, mobile, code, R.id.cpb);
    }

    /** Job 8: a number last used on another device asks first; confirming logs in here (code 97). */
    @Test
    public void newDeviceConfirmationLogsIn() {
        confirmOnSecondDevice(null, LoginIndexActivity.class, R.id.cpb);
    }

    /**
     * Job 9: a page of the app opens the older login screen; back returns to the page, an empty
     * or wrong code is refused, and the SMS code logs in to home.
     */
    @Test
    public void olderLoginScreenFromAPageLogsIn() {
        MainActivity home = AppRun.home();
        JSInteraction page = myPage(home);
        page.openLogin();
        LoginActivity login = AppRun.next(LoginActivity.class);
        shadowOf(AppRun.app()).clearNextStartedActivities();
        login.onBackPressed();
        assertTrue(login.isFinishing());
        assertFalse(home.isFinishing());
        assertNull(shadowOf(AppRun.app()).getNextStartedActivity());

        page.openLogin();
        login = AppRun.next(LoginActivity.class);
        String mobile = newMobile();
        String code = askCode(login, mobile);
        login.findViewById(R.id.bt_login).performClick();
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
        wrongCodeThenCode(login, mobile, code, R.id.bt_login);
    }

    /** Job 9: the older screen, opened from the page, confirms a new device the same way. */
    @Test
    public void olderLoginScreenConfirmsNewDevice() {
        confirmOnSecondDevice(myPage(AppRun.home()), LoginActivity.class, R.id.bt_login);
    }

    /** The My tab's page, whose bridge the test calls as the page would. */
    private static JSInteraction myPage(MainActivity home) {
        AppRun.run(1000);
        home.findViewById(R.id.ll5).performClick();
        AppRun.run(800);
        return (JSInteraction) shadowOf((WebView) home.findViewById(R.id.wv_fragment_my)).getJavascriptInterface("android");
    }

    /** The screen under test: from the page's bridge when there is a page, else by its own intent. */
    private static Activity open(JSInteraction page, Class<? extends Activity> screen) {
        if (page == null) {
            return open(screen);
        }
        page.openLogin();
        return AppRun.next(screen);
    }

    /**
     * Logs a new number in on this device, then on another one, where the screen asks to confirm
     * the new device; confirming logs in and moves the account's session to the second device.
     */
    private static void confirmOnSecondDevice(JSInteraction page, Class<? extends Activity> screen, int button) {
        String mobile = newMobile();
        Activity first = open(page, screen);
        submit(first, askCode(first, mobile), button);
        AppRun.next(MainActivity.class);

        AppRun.newDevice();
        Activity second = open(page, screen);
        submit(second, askCode(second, mobile), button);
        Dialog confirm = AppRun.dialog();
        String texts = AppRun.texts(confirm);
        assertTrue(texts, texts.contains("该账号上次在其他设备登录"));
        confirm.findViewById(R.id.tv_common_dialog_right).performClick();
        AppRun.next(MainActivity.class);
        assertEquals(device(), AppRun.state().getUserByMobile(mobile).getDeviceId());
        assertEquals(AppRun.state().getUserByMobile(mobile).getToken(), UserManager.getInstance(AppRun.app()).getUser().getToken());
    }

    /**
     * Jobs 10 and 11: a tab's user-info check brings the money earned meanwhile to the exit dialog,
     * and from another device it shows the new-device dialog that leads to login.
     */
    @Test
    public void userInfoUpdatesMoneyElseLeadsToLogin() {
        MainActivity main = AppRun.home();
        AppRun.run(1000);
        AppRun.state().credit(UserManager.getInstance(main).getUser().getId(), 150, "新手奖励");
        main.findViewById(R.id.ll5).performClick();
        AppRun.run(1500);
        main.onBackPressed();
        AppRun.run(500);
        main.onBackPressed();
        AppRun.dialog().findViewById(R.id.tv_common_dialog_left).performClick();
        Dialog exit = AppRun.dialog();
        String texts = AppRun.texts(exit);
        assertTrue(texts, texts.contains("您已经赚了1.5元"));
        exit.findViewById(R.id.tv_dialog_exit_no).performClick();

        AppRun.newDevice();
        main.findViewById(R.id.ll4).performClick();
        AppRun.until("other-device dialog", new AppRun.Check() {
            @Override
            public boolean ok() {
                Dialog shown = ShadowDialog.getLatestDialog();
                return shown != null && AppRun.texts(shown).contains("您的账号已在其他设备登录");
            }
        });
        Dialog check = AppRun.dialog();
        texts = AppRun.texts(check);
        assertTrue(texts, texts.contains("您的账号已在其他设备登录"));
        check.findViewById(R.id.tv_common_dialog_right).performClick();
        AppRun.next(LoginIndexActivity.class);
        assertTrue(main.isFinishing());
    }

    /**
     * Job 11: "exit" in home's exit dialog finishes the screens; after the next start, logging out
     * in the settings drops the user and opens login, and the start after that asks to log in.
     */
    @Test
    public void exitFinishesAndLogoutOpensLogin() {
        MainActivity main = AppRun.home();
        AppRun.run(1000);
        main.onBackPressed();
        AppRun.dialog().findViewById(R.id.tv_common_dialog_left).performClick();
        AppRun.dialog().findViewById(R.id.tv_dialog_exit_yes).performClick();
        assertTrue(main.isFinishing());

        AppRun.launch();
        main = AppRun.next(MainActivity.class);
        AppRun.run(1000);
        main.findViewById(R.id.ll5).performClick();
        AppRun.run(1000);
        main.findViewById(R.id.iv_fragment_my_setting).performClick();
        SysSettingActivity settings = AppRun.next(SysSettingActivity.class);
        settings.findViewById(R.id.logout).performClick();
        AppRun.dialog().findViewById(R.id.tv_common_dialog_left).performClick();
        AppRun.dialog().findViewById(R.id.tv_dialog_exit_yes).performClick();
        AppRun.next(LoginIndexActivity.class);
        assertNull(UserManager.getInstance(AppRun.app()).getUser());
        AppRun.launch();
        AppRun.next(LoginIndexActivity.class);
    }
}

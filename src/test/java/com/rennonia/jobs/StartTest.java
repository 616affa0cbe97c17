package com.rennonia.jobs;

import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.view.View;

import com.rennonia.AppRun;
import com.rennonia.R;
import com.rennonia.library.util.DeviceIdUtils;
import com.rennonia.library.util.PrefsUtil;
import com.rennonia.library.util.account.AccountUtil;
import com.rennonia.presentation.model.User;
import com.rennonia.presentation.model.localevent.ClickBean;
import com.rennonia.presentation.usercache.UserManager;
import com.rennonia.presentation.view.home.MainActivity;
import com.rennonia.presentation.view.login.LoginIndexActivity;
import com.rennonia.presentation.view.splash.SplashActivity;
import com.rennonia.stubs.server.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @BeforeClass
    public static void backend() {
        AppRun.backend();
    }

    /** Each test is a fresh start of the app: nobody logged in, the shared click gate open. */
    @Before
    public void freshStart() {
        AppRun.newUser();
        ClickBean.getInstance().setCanClick(true);
    }

    /** Replies still on the way belong to this test, not the next. */
    @After
    public void settle() {
        AppRun.settle();
    }

    /** Job 1: a first start shows the guide pages; the last page's button goes on to home. */
    @Test
    public void firstStartShowsGuideThenHome() {
        AppRun.newDevice();
        final SplashActivity splash = AppRun.launch();
        AppRun.until("guide shown", new AppRun.Check() {
            @Override
            public boolean ok() {
                return splash.findViewById(R.id.vp_guide).getVisibility() == View.VISIBLE;
            }
        });
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) splash.findViewById(R.id.vp_guide);
        assertEquals(4, pager.getAdapter().getCount());
        pager.setCurrentItem(3);
        AppRun.run(500);
        splash.findViewById(R.id.bt).performClick();
        MainActivity main = AppRun.next(MainActivity.class);
        assertNotNull(main);
    }

    /** Job 3: with no user, the splash registers the device and opens home with the server's tabs. */
    @Test
    public void newDeviceIsRegisteredAndOpensHome() {
        final MainActivity main = AppRun.home();
        AppRun.until("tab bar", new AppRun.Check() {
            @Override
            public boolean ok() {
                String texts = AppRun.texts(main);
                return texts.contains("首页") && texts.contains("我的");
            }
        });
        String texts = AppRun.texts(main);
        assertTrue(texts, texts.contains("首页") && texts.contains("我的"));
        assertNotNull(AppRun.state().getUserOfDevice(com.rennonia.library.util.DeviceIdUtils.generateDeviceId(
                com.rennonia.library.util.account.AccountUtil.getDeviceId(main))));
    }

    /** Job 2: a stored user is logged in at start; one the server refuses (102) is dropped for login. */
    @Test
    public void storedUserIsLoggedInElseDroppedForLogin() {
        AppRun.home();
        long id = UserManager.getInstance(AppRun.app()).getUser().getId();
        AppRun.launch();
        AppRun.next(MainActivity.class);
        assertEquals(String.valueOf(id), BackendServer.get().lastRequest("/rest/api/user/autologin").get("uid"));
        assertEquals(id, UserManager.getInstance(AppRun.app()).getUser().getId());

        User unknown = new User();
        unknown.setId(990001);
        unknown.setToken("0badc0de");
        UserManager.getInstance(AppRun.app()).saveUser(unknown);
        AppRun.launch();
        AppRun.next(LoginIndexActivity.class);
        assertEquals("990001", BackendServer.get().lastRequest("/rest/api/user/autologin").get("uid"));
        assertNull(UserManager.getInstance(AppRun.app()).getUser());
    }

    /** Job 4: a newer server version shows the update dialog and "later" goes on; a forced one has no "later". */
    @Test
    public void newerVersionShowsUpdateDialog() {
        String before = AppRun.state().publishVersion("2.2.0");
        try {
            Dialog dialog = updateDialog();
            String texts = AppRun.texts(dialog);
            assertTrue(texts, texts.contains("发现新版本|最新版本：2.2.0|1. 新增高额任务专区"));
            dialog.findViewById(R.id.tv_dialog_update_close).performClick();
            AppRun.next(MainActivity.class);

            AppRun.state().forceUpdate(true);
            dialog = updateDialog();
            assertEquals(View.GONE, dialog.findViewById(R.id.tv_dialog_update_close).getVisibility());
            assertEquals(View.VISIBLE, dialog.findViewById(R.id.tv_dialog_update_now).getVisibility());
        } finally {
            AppRun.state().forceUpdate(false);
            AppRun.state().publishVersion(before);
        }
    }

    /** Starts the app on a new device and waits for the update dialog. */
    private static Dialog updateDialog() {
        AppRun.newDevice();
        PrefsUtil.setInt(AppRun.app(), AppRun.app().getString(R.string.start_num), 1);
        AppRun.launch();
        AppRun.until("update dialog", new AppRun.Check() {
            @Override
            public boolean ok() {
                Dialog d = ShadowDialog.getLatestDialog();
                return d != null && d.isShowing() && d.findViewById(R.id.tv_dialog_update_now) != null;
            }
        });
        return AppRun.dialog();
    }

    /**
     * Jobs 6 and 5: a logged-in start reports the installed packages once a month, then home; the
     * next start shows the splash ad instead, which reports no ad, then home.
     */
    @Test
    public void loggedInStartReportsPackagesMonthlyThenShowsAd() {
        PackageInfo reader = new PackageInfo();
        reader.packageName = "com.example.reader";
        shadowOf(AppRun.app().getPackageManager()).installPackage(reader);
        AppRun.home();
        long id = UserManager.getInstance(AppRun.app()).getUser().getId();
        AppRun.launch();
        AppRun.next(MainActivity.class);
        Map<String, String> report = BackendServer.get().lastRequest("/rest/api/uc/collect-app");
        assertEquals(String.valueOf(id), report.get("uid"));
        assertTrue(report.get("s"), report.get("s").contains("com.example.reader"));

        ShadowLog.clear();
        AppRun.launch();
        AppRun.next(MainActivity.class);
        assertSame(report, BackendServer.get().lastRequest("/rest/api/uc/collect-app"));
        StringBuilder log = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SplashActivity")) {
            log.append(item.msg).append('|');
        }
        assertTrue(log.toString(), log.toString().contains("|fail:-1|"));
    }

    /**
     * Jobs 3 and 7: after a logout ("no_auto_login") the start opens login, whose "new login"
     * registers the device; home shows the server's tab bar in order.
     */
    @Test
    public void newLoginRegistersAndHomeHasServerTabs() {
        AppRun.newDevice();
        PrefsUtil.setInt(AppRun.app(), AppRun.app().getString(R.string.start_num), 1);
        PrefsUtil.setBoolean(AppRun.app(), "no_auto_login", true);
        AppRun.launch();
        LoginIndexActivity login = AppRun.next(LoginIndexActivity.class);
        AppRun.run(500);
        login.findViewById(R.id.bt_login_new).performClick();
        MainActivity main = AppRun.next(MainActivity.class);
        AppRun.run(500);
        assertNotNull(AppRun.state().getUserOfDevice(DeviceIdUtils.generateDeviceId(AccountUtil.getDeviceId(main))));
        StringBuilder tabs = new StringBuilder();
        for (int id : new int[]{R.id.ll1, R.id.ll2, R.id.ll3, R.id.ll4, R.id.ll5}) {
            tabs.append(AppRun.texts(main.findViewById(id)));
        }
        assertEquals("首页|分享赚|收徒|提现|我的|", tabs.toString());
    }
}

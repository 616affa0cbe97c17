/*
 * Robolectric tests drive the app against the stub backend and check four things: how tapped push
 * notifications route to a tab or a web page, how the server time in AppState advances and goes
 * out as rqt, how the update and local-app downloads end in an install request, and how the guide
 * dialog reports completion. Each test starts home (or the splash) through AppRun. It then acts
 * through the UI, the push click handler or a page's JavaScript bridge, and waits on AppRun.until
 * checks instead of fixed sleeps. AppState is process-wide, so state one test sets can reach the
 * next unless it is restored.
 */
package com.rennonia.jobs;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.rennonia.AppRun;
import com.rennonia.R;
import com.rennonia.library.util.AppState;
import com.rennonia.library.util.SystemUtils;
import com.rennonia.library.widget.bottomTitle.BottomTitleViewPager;
import com.rennonia.presentation.model.localevent.ProBean;
import com.rennonia.presentation.usercache.UserManager;
import com.rennonia.presentation.view.detail.MyDetailActivity;
import com.rennonia.presentation.view.detail.OtherDetailActivity;
import com.rennonia.presentation.view.home.MainActivity;
import com.rennonia.presentation.view.splash.SplashActivity;
import com.rennonia.presentation.view.webcommon.JSInteraction;
import com.rennonia.stubs.server.BackendServer;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ServiceTest {

    /**
     * The stub server is started once for the whole class; tests read its base URL and recorded
     * requests through BackendServer.get().
     */
    @BeforeClass
    public static void backend() {
        AppRun.backend();
    }

    /** A tapped push leaves the app going straight home for the rest of the process. */
    @After
    public void newProcess() {
        // Restoring the flag in @After rather than at the end of each test keeps it restored even
        // when an assertion fails.
        AppState.isLoggable = true;
    }

    /** Job 57: a tapped push opens the tab (type 1) or the web page (type 2) it names while home runs. */
    @Test
    public void pushOpensTabOrPageWhileHomeRuns() {
        MainActivity main = AppRun.home();
        // Lets home finish its startup work before the first push is tapped.
        AppRun.run(1000);
        // Final because the anonymous checks below read it.
        final android.support.v4.view.ViewPager pager =
                ((BottomTitleViewPager) main.findViewById(R.id.btvp_main_content)).getViewPager();
        // Type 1 with no url puts the title under "data" as the tab to open; this one is expected
        // to select page 3 of the pager.
        click("1", "提现", null);
        AppRun.until("cash tab", new AppRun.Check() {
            @Override
            public boolean ok() {
                return pager.getCurrentItem() == 3;
            }
        });
        // A tab the bar does not have falls back to the first one.
        click("1", "不存在", null);
        AppRun.until("first tab", new AppRun.Check() {
            @Override
            public boolean ok() {
                return pager.getCurrentItem() == 0;
            }
        });
        // Type 2 carries a title and url, and the app opens the url in OtherDetailActivity.
        String page = BackendServer.get().baseUrl() + "/web/act/push";
        click("2", "周末活动", page);
        OtherDetailActivity web = AppRun.next(OtherDetailActivity.class);
        String url = loaded(web, R.id.wv_other_detail);
        // startsWith allows any parameters the app appends after the uid.
        assertTrue(url, url.startsWith(page + "?uid=" + UserManager.getInstance(main).getUser().getId()));
        assertTrue(AppRun.texts(web), AppRun.texts(web).contains("周末活动"));
        // The pending push is cleared once handled, so it is not opened again later.
        assertNull(AppState.getPushEntity());
    }

    /** Job 57: a push tapped while home is not up is kept, the app starts, and home opens the page. */
    @Test
    public void pushBeforeHomeOpensAfterHomeStarts() {
        MainActivity main = AppRun.home();
        AppRun.run(1000);
        main.finish();
        // Android destroys the finished home while the process lives on.
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(main);
        String page = BackendServer.get().baseUrl() + "/web/act/later";
        click("2", "稍后活动", page);
        // The push is kept in AppState until home is up to open it.
        assertNotNull(AppState.getPushEntity());
        AppRun.next(SplashActivity.class);
        AppRun.next(MainActivity.class);
        OtherDetailActivity web = AppRun.next(OtherDetailActivity.class);
        assertTrue(loaded(web, R.id.wv_other_detail).startsWith(page + "?uid="));
        assertNull("the push is opened once", AppState.getPushEntity());
    }

    /** Job 58: the server time ticks on a second at a time, and signed pages carry it as rqt. */
    @Test
    public void serverTimeTicksAndGoesOutAsRqt() {
        MainActivity main = AppRun.home();
        // Gives the ticking clock time to start before the first reading.
        AppRun.run(1500);
        final long start = AppState.getTimestamp();
        AppRun.until("two ticks", new AppRun.Check() {
            @Override
            public boolean ok() {
                return AppState.getTimestamp() >= start + 2000;
            }
        });
        long now = AppState.getTimestamp();
        // Ticks land on whole seconds: for example start 40000 and now 42000 leave 0, while a
        // half-second step would leave 500.
        assertEquals(0, (now - start) % 1000);
        com.rennonia.library.util.ActivityUtil.startMyDetail(main, "新手任务", "/web/apptask/index", false, "");
        MyDetailActivity web = AppRun.next(MyDetailActivity.class);
        String url = loaded(web, R.id.wv_my_detail);
        // Pulls the digits after "&rqt=": "...&rqt=42000&sign=ab" gives 42000.
        long rqt = Long.parseLong(url.replaceAll(".*&rqt=(\\d+).*", "$1"));
        // The page is loaded after now was read, so its rqt must lie between now and the current
        // time.
        assertTrue(url, rqt >= now && rqt <= AppState.getTimestamp());
    }

    /** Job 59: "update now" downloads the new version with progress, then asks to install it. */
    @Test
    public void updateDownloadsAndAsksToInstall() throws Exception {
        // The download needs mounted external storage with free space.
        sdCard();
        // publishVersion returns the version it replaced, which the finally block puts back so
        // later tests see no update.
        String before = AppRun.state().publishVersion("9.9.9");
        Progress progress = new Progress();
        // Registered before launch so the very first progress event is caught.
        EventBus.getDefault().register(progress);
        try {
            AppRun.newDevice();
            // start_num is set to 1 before launch so the splash runs in that state.
            com.rennonia.library.util.PrefsUtil.setInt(AppRun.app(), AppRun.app().getString(R.string.start_num), 1);
            final SplashActivity splash = AppRun.launch();
            AppRun.until("update dialog", new AppRun.Check() {
                @Override
                public boolean ok() {
                    return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
                }
            });
            assertTrue(AppRun.texts(AppRun.dialog()).contains("最新版本：9.9.9"));
            AppRun.dialog().findViewById(R.id.tv_dialog_update_now).performClick();
            // A one-element array lets the anonymous check hand the intent back, since captured
            // locals must be final.
            final Intent[] install = new Intent[1];
            AppRun.until("install asked", new AppRun.Check() {
                @Override
                public boolean ok() {
                    install[0] = nextInstall();
                    return install[0] != null;
                }
            });
            File apk = new File(install[0].getData().getPath());
            assertEquals(new File(SystemUtils.getStoragePath(splash), "app/download/rennonia_9.9.9.apk"), apk);
            // A downloaded APK is a zip archive, and zip data starts with "PK"; this shows real
            // content was written and not an empty file.
            assertEquals('P', firstByte(apk));
            assertEquals(apk.getAbsolutePath(), AppState.getUpdateApkPath());
            // Only the first and last events are checked: the download starts at 0 with the bar
            // shown and ends at 100 with it hidden.
            assertEquals("update_splash 0 shown", progress.seen.get(0));
            assertEquals("update_splash 100 hidden", progress.seen.get(progress.seen.size() - 1));
        } finally {
            EventBus.getDefault().unregister(progress);
            AppRun.state().publishVersion(before);
        }
    }

    /** Job 60: a page's openLocalApp downloads the app it names and asks to install it. */
    @Test
    public void localAppDownloadsAndInstalls() throws Exception {
        sdCard();
        MainActivity main = AppRun.home();
        com.rennonia.library.util.ActivityUtil.startMyDetail(main, "新手任务", "/web/apptask/index", false, "");
        MyDetailActivity web = AppRun.next(MyDetailActivity.class);
        AppRun.run(500);
        // Called on the bridge directly, as the page's script would call it.
        bridge(web).openLocalApp("com.example.localapp", BackendServer.get().baseUrl() + "/files/com.example.localapp.apk");
        final Intent[] install = new Intent[1];
        AppRun.until("install asked", new AppRun.Check() {
            @Override
            public boolean ok() {
                install[0] = nextInstall();
                return install[0] != null;
            }
        });
        File apk = new File(install[0].getData().getPath());
        assertEquals("com.example.localapp.apk", apk.getName());
        assertEquals('P', firstByte(apk));
    }

    /** Job 61: the task guide steps through its four images, then tells the server and reloads the page. */
    @Test
    public void taskGuideStepsThroughAndReportsDone() {
        MainActivity main = AppRun.home();
        long uid = UserManager.getInstance(main).getUser().getId();
        com.rennonia.library.util.ActivityUtil.startMyDetail(main, "新手任务", "/web/apptask/index", false, "");
        final MyDetailActivity web = AppRun.next(MyDetailActivity.class);
        AppRun.run(500);
        bridge(web).openGuide("task");
        final android.app.Dialog guide = AppRun.dialog();
        android.widget.ImageView iv = (android.widget.ImageView) guide.findViewById(R.id.iv);
        int[] images = {R.drawable.guide1, R.drawable.guide2, R.drawable.guide3, R.drawable.guide4};
        // Each tap moves to the next image; the server must not mark the user guided until after
        // the last one.
        for (int image : images) {
            assertEquals(image, shadowOf(iv.getDrawable()).getCreatedFromResId());
            assertTrue(guide.isShowing());
            assertTrue(!AppRun.state().getUser(uid).isGuided());
            iv.performClick();
        }
        assertTrue(!guide.isShowing());
        AppRun.until("page reloaded", new AppRun.Check() {
            @Override
            public boolean ok() {
                // Exactly one reload, so the page is not reloaded twice.
                return shadowOf((WebView) web.findViewById(R.id.wv_my_detail)).getReloadInvocations() == 1;
            }
        });
        assertTrue(AppRun.state().getUser(uid).isGuided());
        // Job 58: the request went out with the ticking time as rqt.
        long rqt = Long.parseLong(BackendServer.get().lastRequest("/rest/api/user/guided").get("rqt"));
        // rqt must not be ahead of the app's clock and must be under five seconds behind it.
        assertTrue(rqt + " " + AppState.getTimestamp(), rqt <= AppState.getTimestamp() && rqt > AppState.getTimestamp() - 5000);
    }

    // ------------------------------------------------ helpers --------------------------------

    /** Taps a push notification whose extras name type, data/title and url. */
    private static void click(String type, String title, String url) {
        // Type 1 (tab) pushes carry only "data"; type 2 (page) pushes carry "title" and "url".
        UMessage message = new UMessage();
        message.extra.put("type", type);
        if (url == null) {
            message.extra.put("data", title);
        } else {
            message.extra.put("title", title);
            message.extra.put("url", url);
        }
        // Goes through the push agent's real click handler, the same path as a tap on the
        // notification.
        PushAgent.getInstance(AppRun.app()).getNotificationClickHandler().launchApp(AppRun.app(), message);
        // Lets the work the handler posted run before the caller checks.
        AppRun.run(100);
    }

    /**
     * The URL of the most recent load into the given web view.
     */
    private static String loaded(android.app.Activity activity, int webViewId) {
        return shadowOf((WebView) activity.findViewById(webViewId)).getLastLoadedUrl();
    }

    private static JSInteraction bridge(android.app.Activity activity) {
        // Detail screens use different web view ids, so both known ids are tried in turn.
        for (int id : new int[]{R.id.wv_my_detail, R.id.wv_other_detail}) {
            View view = activity.findViewById(id);
            if (view instanceof WebView) {
                // The page's script reaches this object under the name "android".
                return (JSInteraction) shadowOf((WebView) view).getJavascriptInterface("android");
            }
        }
        throw new AssertionError("no web view");
    }

    /** A device with a mounted SD card and room to spare. */
    private static void sdCard() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Registers 1048576 blocks in total with 524288 free and available, so the storage check
        // sees room.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 19, 1 << 19);
    }

    /** The next install request the app made, or null. */
    private static Intent nextInstall() {
        // Each call takes the intent off the queue, so non-matching intents are dropped and a
        // later call sees only newer ones.
        Intent intent = shadowOf(AppRun.app()).getNextStartedActivity();
        while (intent != null) {
            if (Intent.ACTION_VIEW.equals(intent.getAction())
                    && "application/vnd.android.package-archive".equals(intent.getType())) {
                return intent;
            }
            intent = shadowOf(AppRun.app()).getNextStartedActivity();
        }
        // Null lets the waiting check try again once the app has started more activities.
        return null;
    }

    private static int firstByte(File file) throws IOException {
        FileInputStream in = new FileInputStream(file);
        try {
            // read returns -1 on an empty file, so the caller's comparison with 'P' fails.
            return in.read();
        } finally {
            in.close();
        }
    }

    /** Records the update progress events the app posts. */
    public static class Progress {
        /**
         * Events in the order they arrived.
         */
        final List<String> seen = new ArrayList<>();

        /**
         * Public and named onEvent so the event bus delivers ProBean posts to it.
         */
        public void onEvent(ProBean bean) {
            // For example adid "update_splash", pro 0 and show true give "update_splash 0 shown".
            seen.add(bean.getAdid() + " " + bean.getPro() + (bean.isShow() ? " shown" : " hidden"));
        }
    }
}

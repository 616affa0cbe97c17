package com.rennonia.jobs;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.rennonia.AppRun;
import com.rennonia.R;
import com.rennonia.library.util.ApiUrls;
import com.rennonia.library.util.AppState;
import com.rennonia.presentation.model.User;
import com.rennonia.presentation.model.localevent.ClickBean;
import com.rennonia.presentation.usercache.UserManager;
import com.rennonia.presentation.view.detail.OtherDetailActivity;
import com.rennonia.presentation.view.detail.photo.activity.AlbumActivity;
import com.rennonia.presentation.view.home.MainActivity;
import com.rennonia.presentation.view.home.fragment.MyFragment;
import com.rennonia.presentation.view.home.fragment.uc.DoAuthSourceActivity;
import com.rennonia.presentation.view.home.fragment.uc.MySourceActivity;
import com.rennonia.presentation.view.home.fragment.uc.SysSettingActivity;
import com.rennonia.presentation.view.login.BindPhoneActivity;
import com.rennonia.presentation.view.login.LoginIndexActivity;
import com.rennonia.presentation.view.webcommon.JSInteraction;
import com.rennonia.stubs.server.BackendServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 45-49: binding a mobile, share sources, settings and the "My" tab. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @BeforeClass
    public static void backend() {
        AppRun.backend();
    }

    /** Job 45: the bind screen (from the account page) sends the code, verifies it, and the user is bound. */
    @Test
    public void bindMobile() {
        MainActivity main = home();
        final JSInteraction page = bridge(main);
        String mobile = mobile();
        page.openMyDetail("", "", false, "");
        BindPhoneActivity screen = bind(mobile);
        confirm("绑定成功|奖励现金1.00元", R.id.bt_sure_bind);
        assertTrue(screen.isFinishing());
        assertEquals(1, user().getIsbind());
        assertEquals(mobile, AppRun.state().getUser(user().getId()).getMobile());
        assertEquals("1.00", AppRun.state().getMoney(user().getId()));
    }

    /** Job 45: the screen refuses an empty or short number, an empty code; the server's refusal shows. */
    @Test
    public void bindMobileRefusals() {
        MainActivity main = home();
        bridge(main).openMyDetail("", "", false, "");
        BindPhoneActivity screen = AppRun.next(BindPhoneActivity.class);
        ready();
        String shortOne = mobile().substring(1);
        for (String number : new String[]{"", shortOne}) {
            ((EditText) screen.findViewById(R.id.et_login_username)).setText(number);
            screen.findViewById(R.id.tv_getvcode).performClick();
            AppRun.run(300);
            assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
            assertNull(BackendServer.get().lastSmsCode(number));
        }
        String mobile = mobile();
        sendCode(screen, mobile);
        screen.findViewById(R.id.bt_login).performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        String wrong = BackendServer.get().lastSmsCode(mobile).equals("1234") ? "4321" : "1234";
        ((EditText) screen.findViewById(R.id.et_login_password)).setText(wrong);
        screen.findViewById(R.id.bt_login).performClick();
        AppRun.until("server refusal", toast("验证码错误或已过期"));
        assertEquals(0, user().getIsbind());
        assertNull(AppRun.state().getUser(user().getId()).getMobile());
    }

    /**
     * Job 45: a mobile that belongs to another account: an account with nothing yet moves into
     * it; an account with money is merged into it after the merge dialog.
     */
    @Test
    public void bindMobileOfAnotherAccountMerges() throws Exception {
        MainActivity main = home();
        JSInteraction page = bridge(main);
        String mobileA = mobile(), mobileD = mobile();
        long a = account(mobileA), d = account(mobileD);
        long own = user().getId();

        page.openMyDetail("", "", false, "");
        BindPhoneActivity screen = bind(mobileA);
        confirm("奖励现金0.00元", R.id.bt_sure_bind);
        assertTrue(screen.isFinishing());
        assertEquals(a, user().getId());
        assertEquals(1, user().getIsbind());
        assertNull(AppRun.state().getUser(own));

        page.openMyDetail("", "", false, "");
        screen = bind(mobileD);
        confirm("确认将当前账号合并到该账号", R.id.bt_sure_bind);
        confirm("奖励现金1.00元", R.id.bt_sure_bind);
        assertTrue(screen.isFinishing());
        assertEquals(d, user().getId());
        assertNull(AppRun.state().getUser(a));
        assertEquals("2.00", AppRun.state().getMoney(d));
    }

    /** Job 46: with WeChat installed, its account is added as a source through the server and shows. */
    @Test
    public void wechatSourceAdded() {
        ActivityController<MySourceActivity> sources = sources(home());
        final MySourceActivity screen = sources.get();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_not_add).getVisibility());
        // Without the WeChat app the tap signs in nowhere.
        screen.findViewById(R.id.wx_auth).performClick();
        AppRun.run(1000);
        Map<String, String> added = BackendServer.get().lastRequest("/rest/api/uc/sourceadd");
        assertTrue(added == null || !added.get("uid").equals(String.valueOf(user().getId())));

        installWechat();
        screen.findViewById(R.id.wx_auth).performClick();
        AppRun.next(DoAuthSourceActivity.class).findViewById(R.id.rl_common_title_left).performClick();
        String card = card(sources);
        assertTrue(card, card.contains("用户") && card.contains("待提交审核") && card.contains("上传审核信息"));
    }

    /**
     * Jobs 47 and 46: two screenshots picked from the album are uploaded for the new source and
     * the screen closes; once reviewed, the source can be deleted.
     */
    @Test
    public void sourceScreenshotsUploadedThenDeleted() throws Exception {
        MainActivity main = home();
        shadowOf(AppRun.app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Robolectric.setupContentProvider(TaskTest.MediaStore.class, "media");
        TaskTest.photo("Pictures/WeiXin", "wx_1.jpg", 0x2266aa);
        TaskTest.photo("Pictures/WeiXin", "wx_2.jpg", 0xaa6622);
        installWechat();
        ActivityController<MySourceActivity> sources = sources(main);
        sources.get().findViewById(R.id.wx_auth).performClick();
        final DoAuthSourceActivity upload = AppRun.next(DoAuthSourceActivity.class);
        ready();
        upload.findViewById(R.id.bt).performClick();
        assertEquals("认证需要上传2张图片", ShadowToast.getTextOfLatestToast());

        upload.findViewById(R.id.no_select).performClick();
        final AlbumActivity album = AppRun.next(AlbumActivity.class);
        AppRun.until("albums", new AppRun.Check() {
            @Override
            public boolean ok() {
                return ((TextView) album.findViewById(R.id.tv_dir_title)).getText().toString().endsWith("(2)");
            }
        });
        TaskTest.pick(album, 2);
        album.findViewById(R.id.tv_selected_ok).performClick();
        TaskTest.result(album, upload);
        ready();
        upload.findViewById(R.id.bt).performClick();
        AppRun.until("upload screen closes", new AppRun.Check() {
            @Override
            public boolean ok() {
                return upload.isFinishing();
            }
        });
        String card = card(sources);
        assertTrue(card, card.contains("审核中") && !card.contains("上传审核信息"));

        AppRun.state().reviewNow(user().getId());
        sources.get().finish();
        sources = sources(main);
        final MySourceActivity screen = sources.get();
        AppRun.until("reviewed source", new AppRun.Check() {
            @Override
            public boolean ok() {
                return AppRun.texts(screen).contains("认证成功");
            }
        });
        screen.findViewById(R.id.bt_del_source).performClick();
        AppRun.until("source deleted", new AppRun.Check() {
            @Override
            public boolean ok() {
                return screen.findViewById(R.id.rl_not_add).getVisibility() == View.VISIBLE;
            }
        });
        AppRun.until("deleted message", dialogWith("删除成功"));
    }

    /** Job 48: settings from the My tab: about, version check, and logout (binding first). */
    @Test
    public void settings() throws Exception {
        MainActivity main = home();
        MyFragment my = myTab(main);
        my.getView().findViewById(R.id.iv_fragment_my_setting).performClick();
        SysSettingActivity settings = AppRun.next(SysSettingActivity.class);
        ready();
        assertTrue(AppRun.texts(settings).contains("v2.1.0"));

        settings.findViewById(R.id.rl_about).performClick();
        OtherDetailActivity about = AppRun.next(OtherDetailActivity.class);
        WebView aboutPage = webView(about.getWindow().getDecorView());
        assertTrue(shadowOf(aboutPage).getLastLoadedUrl(), shadowOf(aboutPage).getLastLoadedUrl().startsWith(ApiUrls.aboutUrl));
        shadowOf(aboutPage).getWebViewClient().onPageFinished(aboutPage, shadowOf(aboutPage).getLastLoadedUrl());
        about.finish();
        ready();

        settings.findViewById(R.id.rl_check_version).performClick();
        confirm("当前已是最新版本", R.id.tv_common_dialog_left);
        // An older build of the app on the device.
        installedVersion("2.0.9");
        settings.findViewById(R.id.rl_check_version).performClick();
        confirm("最新版本：2.1.0", R.id.tv_dialog_update_close);
        // Versions compare part by part as numbers: a server 2.1.10 is newer than a 2.1.9 here.
        installedVersion("2.1.9");
        String published = AppRun.state().publishVersion("2.1.10");
        settings.findViewById(R.id.rl_check_version).performClick();
        confirm("最新版本：2.1.10", R.id.tv_dialog_update_close);
        AppRun.state().publishVersion(published);
        installedVersion("2.1.0");

        settings.findViewById(R.id.logout).performClick();
        confirm("绑定手机", R.id.tv_common_dialog_right);
        bind(mobile());
        confirm("绑定成功", R.id.bt_sure_bind);
        settings.findViewById(R.id.logout).performClick();
        confirm("您已经赚了", R.id.tv_dialog_exit_yes);
        AppRun.next(LoginIndexActivity.class);
        assertTrue(settings.isFinishing());
    }

    /** Job 49: the My tab shows the account page; updateUser takes the server's user into the app. */
    @Test
    public void myTabAndUserRefresh() throws Exception {
        MainActivity main = home();
        MyFragment my = myTab(main);
        final WebView web = (WebView) my.getView().findViewById(R.id.wv_fragment_my);
        User me = user();
        String page = shadowOf(web).getLastLoadedUrl();
        assertTrue(page, page.startsWith(ApiUrls.accountIndexUrl) && page.contains(String.valueOf(me.getId())));

        // Another person joins with this user's invite code: the server credits the reward.
        long other = account(mobile());
        call("/rest/api/user/invited", "uid", String.valueOf(other), "invite_id", String.valueOf(me.getId()));
        JSInteraction bridge = (JSInteraction) shadowOf(web).getJavascriptInterface("android");
        String info = "/rest/api/user/info?uid=" + me.getId() + "&deviceid=" + me.getDeviceId() + "&token=";
        // A refused reply (a token not current) leaves the user as it was.
        final float before = AppState.getAmount();
        bridge.updateUser(info + "wrong", "/web/account/wallet");
        AppRun.run(1500);
        assertEquals(before, AppState.getAmount(), 0.001f);
        bridge.updateUser(info + me.getToken(), "/web/account/wallet");
        AppRun.until("user refreshed", new AppRun.Check() {
            @Override
            public boolean ok() {
                return AppState.getAmount() != before;
            }
        });
        assertEquals(Float.parseFloat(AppRun.state().getMoney(me.getId())), AppState.getAmount(), 0.001f);
        assertEquals("1", AppState.getTotalPeople());
        assertEquals("1", user().getTotalPeople());
        AppRun.until("wallet page loaded", new AppRun.Check() {
            @Override
            public boolean ok() {
                return shadowOf(web).getLastLoadedUrl() != null
                        && shadowOf(web).getLastLoadedUrl().startsWith(ApiUrls.baseUrl + "/web/account/wallet");
            }
        });
        // The tab's page has no title bar; asked to reload another page, it still does.
        bridge.reLoadDetail("收入明细", "/web/account/income");
        AppRun.run(200);
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(ApiUrls.baseUrl + "/web/account/income?uid="));
    }

    // ------------------------------------------------ helpers ---------------------------------

    /** A new device with a user of its own, on the home screen. */
    private static MainActivity home() {
        // A merge leaves the app's stored user apart from the one it keeps in memory: forget both.
        for (int i = 0; i < 3 && user() != null; i++) {
            AppRun.newUser();
        }
        return AppRun.home();
    }

    private static User user() {
        return UserManager.getInstance(AppRun.app()).getUser();
    }

    private static int serial;

    /** A mobile number no other test uses. */
    private static String mobile() {
        return "138" + String.format("%08d", (System.currentTimeMillis() / 10 + serial++) % 100000000L);
    }

    /** Taps the My tab and returns its fragment once the account page has loaded. */
    private static MyFragment myTab(MainActivity main) {
        main.findViewById(R.id.ll5).performClick();
        AppRun.run(800);
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyFragment) {
                return (MyFragment) f;
            }
        }
        throw new AssertionError("no My tab");
    }

    /** The account page's bridge, as the page would call it. */
    private static JSInteraction bridge(MainActivity main) {
        WebView web = (WebView) myTab(main).getView().findViewById(R.id.wv_fragment_my);
        return (JSInteraction) shadowOf(web).getJavascriptInterface("android");
    }

    private static void sendCode(BindPhoneActivity screen, final String mobile) {
        ((EditText) screen.findViewById(R.id.et_login_username)).setText(mobile);
        screen.findViewById(R.id.tv_getvcode).performClick();
        AppRun.until("code sent", new AppRun.Check() {
            @Override
            public boolean ok() {
                return BackendServer.get().lastSmsCode(mobile) != null;
            }
        });
        AppRun.run(300);
    }

    /** On the bind screen the app opened: number, code as the SMS delivers it, and bind. */
    private static BindPhoneActivity bind(String mobile) {
        BindPhoneActivity screen = AppRun.next(BindPhoneActivity.class);
        ready();
        sendCode(screen, mobile);
        ((EditText) screen.findViewById(R.id.et_login_password)).setText(BackendServer.get().lastSmsCode(mobile));
        screen.findViewById(R.id.bt_login).performClick();
        return screen;
    }

    /** Waits for a dialog showing the text and taps its button. */
    private static void confirm(String text, int button) {
        AppRun.until("dialog " + text, dialogWith(text));
        AppRun.dialog().findViewById(button).performClick();
        AppRun.run(200);
    }

    private static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            WebView found = webView(((android.view.ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Waits until the screen's click gate is open (its reset runs on a timer thread). */
    private static void ready() {
        AppRun.until("click gate open", new AppRun.Check() {
            @Override
            public boolean ok() {
                return ClickBean.getInstance().canClick();
            }
        });
    }

    private static AppRun.Check dialogWith(final String text) {
        return new AppRun.Check() {
            @Override
            public boolean ok() {
                Dialog d = ShadowDialog.getLatestDialog();
                return d != null && d.isShowing() && AppRun.texts(d).contains(text);
            }
        };
    }

    private static AppRun.Check toast(final String text) {
        return new AppRun.Check() {
            @Override
            public boolean ok() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        };
    }

    private static void installedVersion(String name) throws Exception {
        PackageInfo info = AppRun.app().getPackageManager().getPackageInfo(AppRun.app().getPackageName(), 0);
        info.versionName = name;
        shadowOf(AppRun.app().getPackageManager()).installPackage(info);
    }

    /** The source screen, opened from the account page as the page does. */
    private static ActivityController<MySourceActivity> sources(MainActivity main) {
        bridge(main).openMySource(false);
        ActivityController<MySourceActivity> sources = nextController(MySourceActivity.class);
        ready();
        AppRun.run(500);
        return sources;
    }

    /** Back on the source screen: it reloads the list; the card's texts. */
    private static String card(ActivityController<MySourceActivity> sources) {
        final MySourceActivity screen = sources.pause().resume().get();
        AppRun.until("source card", new AppRun.Check() {
            @Override
            public boolean ok() {
                return screen.findViewById(R.id.rl_already_add).getVisibility() == View.VISIBLE;
            }
        });
        AppRun.run(300);
        return AppRun.texts(screen);
    }

    /** The WeChat app on the device, as far as the package manager tells. */
    private static void installWechat() {
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(AppRun.app().getPackageManager()).installPackage(wechat);
    }

    /** Like AppRun.next, keeping the controller so the test can pause and resume the screen. */
    private static <T extends Activity> ActivityController<T> nextController(final Class<T> cls) {
        final Intent[] found = new Intent[1];
        AppRun.until("start of " + cls.getSimpleName(), new AppRun.Check() {
            @Override
            public boolean ok() {
                for (Intent i = shadowOf(AppRun.app()).getNextStartedActivity(); i != null;
                     i = shadowOf(AppRun.app()).getNextStartedActivity()) {
                    if (i.getComponent() != null && cls.getName().equals(i.getComponent().getClassName())) {
                        found[0] = i;
                        return true;
                    }
                }
                return false;
            }
        });
        return Robolectric.buildActivity(cls, found[0]).setup();
    }

    /** A request of another person's device, straight to the server. */
    private static Map<?, ?> call(String path, String... kv) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            form.add(kv[i], kv[i + 1]);
        }
        Request request = new Request.Builder().url(BackendServer.get().baseUrl() + path).post(form.build()).build();
        return new Gson().fromJson(new OkHttpClient().newCall(request).execute().body().string(), Map.class);
    }

    /** Another person's account: registered by their own device and bound to the mobile; its id. */
    private static long account(String mobile) throws Exception {
        Map<?, ?> data = (Map<?, ?>) call("/rest/api/user/register", "deviceid", "device-" + mobile).get("data");
        String uid = String.valueOf(((Number) data.get("id")).longValue());
        call("/rest/api/user/binding", "uid", uid, "mobile", mobile);
        call("/rest/api/user/checkMobile", "uid", uid, "mobile", mobile, "verCode", BackendServer.get().lastSmsCode(mobile));
        return Long.parseLong(uid);
    }
}

package com.rennonia.jobs;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.rennonia.AppRun;
import com.rennonia.R;
import com.rennonia.library.net.HttpManager;
import com.rennonia.library.util.AppState;
import com.rennonia.library.widget.bottomTitle.BottomTitleViewPager;
import com.rennonia.presentation.model.User;
import com.rennonia.presentation.model.home.list.HomeListEntity;
import com.rennonia.presentation.usercache.UserManager;
import com.rennonia.presentation.view.detail.ApprenticeDetailActivity;
import com.rennonia.presentation.view.detail.MyDetailActivity;
import com.rennonia.presentation.view.detail.OtherDetailActivity;
import com.rennonia.presentation.view.detail.RedPackActivity;
import com.rennonia.presentation.view.detail.TaskDetailActivity;
import com.rennonia.presentation.view.detail.highvalue.HighValueGuideActivity;
import com.rennonia.presentation.view.home.MainActivity;
import com.rennonia.presentation.view.home.fragment.ApprenticeFragment;
import com.rennonia.presentation.view.home.fragment.CacheFragment;
import com.rennonia.presentation.view.home.fragment.HomeNewFragment;
import com.rennonia.presentation.view.home.fragment.MyFragment;
import com.rennonia.presentation.view.home.fragment.ShareFragment;
import com.rennonia.presentation.view.home.fragment.uc.MyTaskActivity;
import com.rennonia.presentation.view.home.fragment.uc.WalletActivity;
import com.rennonia.stubs.server.BackendServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.LockSupport;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 12-20 and 25: the main shell and the home tab, run from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @BeforeClass
    public static void backend() {
        AppRun.backend();
    }

    /** Job 12: the server's five tabs, switching them, and the checks each return to home makes. */
    @Test
    public void shellBuildsServerTabsSwitchesThemAndChecksOnResume() {
        MainActivity main = start();
        BottomTitleViewPager bar = bar(main);
        List<Class<?>> kinds = new ArrayList<>();
        for (int i = 0; i < bar.getViewPager().getAdapter().getCount(); i++) {
            kinds.add(fragment(main, i).getClass());
        }
        assertEquals(Arrays.<Class<?>>asList(HomeNewFragment.class, ShareFragment.class, ApprenticeFragment.class,
                CacheFragment.class, MyFragment.class), kinds);
        assertEquals(Arrays.asList("首页", "分享赚", "收徒", "提现", "我的"), AppState.getSelectedItems());
        main.findViewById(R.id.ll5).performClick();
        AppRun.run(1000);
        assertEquals(4, bar.getViewPager().getCurrentItem());
        main.findViewById(R.id.ll1).performClick();
        AppRun.run(500);
        assertEquals(0, bar.getViewPager().getCurrentItem());
        // Coming back with no bad-device codes fetches them; TimerService, stopped by the system, is restarted.
        AppState.setBadDeviceCodes("");
        ActivityManager am = (ActivityManager) main.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> running = am.getRunningServices(100);
        shadowOf(am).setServices(new ArrayList<ActivityManager.RunningServiceInfo>());
        pauseResume(main);
        assertNotNull(service("com.rennonia.module.service.TimerService"));
        shadowOf(am).setServices(running);
        AppRun.until("bad device codes", new AppRun.Check() {
            @Override
            public boolean ok() {
                return AppState.getBadDeviceCodes().contains("d41d8cd98f00b204e9800998ecf8427e");
            }
        });
    }

    /** Job 12: opened while no user is stored (a notification after logout), home says so and closes. */
    @Test
    public void shellWithNoStoredUserClosesWithItsToast() {
        AppRun.newUser();
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(AppRun.app(), MainActivity.class)).setup().get();
        AppRun.run(500);
        assertEquals("用户信息获取失败，请重新打开应用", ShadowToast.getTextOfLatestToast());
        assertTrue(main.isFinishing());
    }

    /** Job 13: a newer forced version found when a tab is picked shows the update dialog, no "later". */
    @Test
    public void newerForcedVersionShowsTheUpdateDialog() {
        MainActivity main = start();
        AppRun.run(1000);
        String version = AppRun.state().publishVersion("9.9.0");
        boolean forced = AppRun.state().forceUpdate(true);
        try {
            main.findViewById(R.id.ll3).performClick();
            Dialog update = waitFor(R.id.tv_dialog_update_now);
            assertTrue(AppRun.texts(update), AppRun.texts(update).contains("最新版本：9.9.0"));
            assertEquals(View.GONE, update.findViewById(R.id.tv_dialog_update_close).getVisibility());
        } finally {
            AppRun.state().publishVersion(version);
            AppRun.state().forceUpdate(forced);
        }
    }

    /**
     * Job 14: the flow ad shows as the icon for a new user, as the gift dialog on the next starts
     * until the server's times (3) are used up, then as the icon again; both open its page.
     */
    @Test
    public void flowAdShowsAsGiftDialogUpToItsTimesAndOpensItsPage() {
        MainActivity main = start();
        View icon = main.findViewById(R.id.iv_main_get_gift);
        AppRun.until("flow ad icon", visible(icon));
        icon.performClick();
        String page = BackendServer.get().baseUrl() + "/html/act/newcomer.html";
        assertEquals(page, started(ApprenticeDetailActivity.class).getStringExtra("url"));
        for (int n = 2; n <= 4; n++) {
            AppRun.launch();
            main = AppRun.next(MainActivity.class);
            if (n == 4) {
                AppRun.until("flow ad icon", visible(main.findViewById(R.id.iv_main_get_gift)));
                assertNull(shown(R.id.bt_dialog_gift_get));
                break;
            }
            Dialog gift = waitFor(R.id.bt_dialog_gift_get);
            gift.findViewById(n == 2 ? R.id.bt_dialog_gift_get : R.id.iv_dialog_gift_close).performClick();
            assertFalse(gift.isShowing());
            if (n == 2) {
                assertEquals(page, started(ApprenticeDetailActivity.class).getStringExtra("url"));
            }
        }
    }

    /** Job 15: the daily gift icon shows while the server has a gift left today and opens its page. */
    @Test
    public void dailyGiftIconFollowsTheServerAndOpensTheGiftPage() {
        MainActivity main = start();
        View gift = main.findViewById(R.id.get_gift);
        AppRun.until("gift icon", visible(gift));
        gift.performClick();
        Intent page = started(MyDetailActivity.class);
        assertEquals("每日红包", page.getStringExtra("title"));
        assertEquals(BackendServer.get().baseUrl() + "/web/gift/daily", page.getStringExtra("url"));
        // The gift page opens today's only gift; the next start shows no icon.
        assertTrue(post("/rest/api/hp/open-red").contains("恭喜获得每日红包"));
        AppRun.launch();
        MainActivity again = AppRun.next(MainActivity.class);
        AppRun.run(3000);
        assertEquals(View.GONE, again.findViewById(R.id.get_gift).getVisibility());
    }

    /** Job 16: the list of a category, its reload by pull, and the retry dialog when loading fails. */
    @Test
    public void taskListLoadsByCategoryReloadsAndRetriesAfterAFailure() {
        final MainActivity main = start();
        AppRun.until("all tasks", titled(main, "试玩阅读App", "注册电商平台领新人礼"));
        view(main, R.id.ll_d_r).performClick();
        AppRun.until("download tasks", titled(main, "试玩阅读App"));
        assertEquals(1, rows(main).size());
        // Another user claims the task meanwhile; a pull shows one place less.
        final int left = rows(main).get(0).getAdLast();
        long other = other();
        post(other, "", "/rest/api/adtask/dotask", "adid", "1001", "btype", "0");
        pull(main);
        AppRun.until("reloaded list", new AppRun.Check() {
            @Override
            public boolean ok() {
                return rows(main).get(0).getAdLast() == left - 1;
            }
        });
        assertEquals("6", BackendServer.get().lastRequest("/rest/api/hp/alltask").get("group"));
        // With the network down the bar's recommended tab fails and the error dialog offers a retry.
        OkHttpClient client = HttpManager.getInstance().getOkHttpClient();
        setClient(client.newBuilder().addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                throw new IOException("network down");
            }
        }).build());
        Dialog error;
        try {
            view(main, R.id.hsv_tv_tuijian).performClick();
            AppRun.until("error dialog", new AppRun.Check() {
                @Override
                public boolean ok() {
                    return shown(R.id.all) != null;
                }
            });
            error = shown(R.id.all);
            assertNotNull("error dialog", error);
        } finally {
            setClient(client);
        }
        error.findViewById(R.id.all).performClick();
        assertFalse(error.isShowing());
        AppRun.until("recommended tasks", titled(main, "试玩阅读App", "注册电商平台领新人礼"));
    }

    /** Job 17: money, apprentices and money under review from the server count up in the header. */
    @Test
    public void headerTotalsComeFromTheServer() {
        final MainActivity main = start();
        AppRun.run(2000);
        User user = user();
        // An apprentice enters this user's invite code; this user sends a task for review.
        post(other(), "", "/rest/api/user/invited", "invite_id", String.valueOf(user.getId()));
        String claim = post(user.getId(), user.getToken(), "/rest/api/adtask/dotask", "adid", "1005", "btype", "5",
                "wxid", "wx_home17", "phone", "13912345678");
        String taskid = JsonParser.parseString(claim).getAsJsonObject().getAsJsonObject("data").get("taskid").getAsString();
        post(user.getId(), user.getToken(), "/rest/api/adtask/doTask77", "taskid", taskid);
        assertEquals("REVIEW", AppRun.state().getUser(user.getId()).taskState(1005));
        pull(main);
        AppRun.until("header totals", new AppRun.Check() {
            @Override
            public boolean ok() {
                return "0.5".equals(text(main, R.id.tv_moeny_total)) && "1".equals(text(main, R.id.tv_moeny_sub))
                        && "3.0".equals(text(main, R.id.tv_moeny_examine));
            }
        });
    }

    /** Job 18: the header's shortcuts open the wallet, my tasks, the apprentice and share tabs, the QR code. */
    @Test
    public void headerShortcutsOpenTheirScreens() {
        MainActivity main = start();
        AppRun.run(2000);
        view(main, R.id.head_rl0).performClick();
        started(WalletActivity.class);
        backHome(main);
        view(main, R.id.head_rl1).performClick();
        assertEquals(1, started(MyTaskActivity.class).getIntExtra("index", -1));
        backHome(main);
        view(main, R.id.head_rl2).performClick();
        AppRun.run(500);
        assertEquals(2, bar(main).getViewPager().getCurrentItem());
        view(main, R.id.ll_share).performClick();
        AppRun.run(500);
        assertEquals(1, bar(main).getViewPager().getCurrentItem());
        view(main, R.id.rl_vr_code).performClick();
        assertNotNull("QR code dialog", shown(R.id.iv_code));
    }

    /** Job 19: a list item opens the screen its type names: a task's detail or the high-value guide. */
    @Test
    public void listItemsOpenTheScreenOfTheirType() {
        final MainActivity main = start();
        AppRun.until("all tasks", titled(main, "试玩阅读App", "注册电商平台领新人礼"));
        Intent detail = click(main, 1001, TaskDetailActivity.class);
        assertEquals("1001", detail.getStringExtra("adid"));
        assertEquals("0", detail.getStringExtra("appType"));
        backHome(main);
        Intent guide = click(main, 2001, HighValueGuideActivity.class);
        assertEquals(BackendServer.get().baseUrl() + "/web/hv/guide?adid=2001", guide.getStringExtra("url"));
    }

    /** Job 20: the banner's halves open the red packets, the QQ group, the apprentice tab, the merchant page. */
    @Test
    public void bannerItemsOpenTheirTargets() {
        MainActivity main = start();
        AppRun.run(2000);
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) view(main, R.id.banner_viewpager);
        View first = pager.findViewWithTag(pager.getCurrentItem()), second = pager.findViewWithTag(pager.getCurrentItem() + 1);
        first.findViewById(R.id.v1).performClick();
        started(RedPackActivity.class);
        backHome(main);
        second.findViewById(R.id.v1).performClick();
        Intent qq = started(null);
        assertTrue(qq.getDataString(), qq.getDataString().startsWith("mqqapi://card/show_pslcard?")
                && qq.getDataString().contains("uin=123456789&"));
        second.findViewById(R.id.v2).performClick();
        assertEquals("商家推广", started(OtherDetailActivity.class).getStringExtra("title"));
        first.findViewById(R.id.v2).performClick();
        AppRun.run(500);
        assertEquals(2, bar(main).getViewPager().getCurrentItem());
    }

    /** Job 25: a reminder set and cancelled from the list, set from the detail and shown on return. */
    @Test
    public void remindMeFromTheListAndFromTheDetail() {
        final MainActivity main = start();
        AppRun.run(2000);
        view(main, R.id.ll_ip_card).performClick();
        AppRun.until("credit card tasks", titled(main, "信用卡预约申请"));
        TextView notify = (TextView) adapterRow(main, 0).findViewById(R.id.tv_notify);
        assertEquals("设置提醒", notify.getText().toString());
        notify.performClick();
        AppRun.until("reminder set", textIs(notify, "取消提醒"));
        assertTrue(reminded());
        notify.performClick();
        AppRun.until("reminder cancelled", textIs(notify, "设置提醒"));
        assertFalse(reminded());
        // From the detail: its switch sets the reminder, and the list shows it on the way back.
        click(main, 1009, null);
        final TaskDetailActivity detail = AppRun.next(TaskDetailActivity.class);
        AppRun.until("detail loaded", new AppRun.Check() {
            @Override
            public boolean ok() {
                return AppRun.texts(detail).contains("任务详情");
            }
        });
        TextView flag = (TextView) detail.findViewById(R.id.remind_flag);
        flag.performClick();
        AppRun.until("reminder set from detail", textIs(flag, "取消设置"));
        assertTrue(reminded());
        detail.finish();
        backHome(main);
        AppRun.until("list shows the reminder", new AppRun.Check() {
            @Override
            public boolean ok() {
                View row = list(main).getChildAt(1 - list(main).getFirstVisiblePosition());
                return row != null && "取消提醒".equals(((TextView) row.findViewById(R.id.tv_notify)).getText().toString());
            }
        });
        assertEquals("", AppState.remindTaskId);
        // Cancelled in the list, the server's flag no longer holds there: the next tap sets it.
        TextView again = (TextView) adapterRow(main, 0).findViewById(R.id.tv_notify);
        again.performClick();
        AppRun.until("reminder cancelled again", textIs(again, "设置提醒"));
        again.performClick();
        AppRun.until("reminder set again", textIs(again, "取消提醒"));
        assertTrue(reminded());
    }

    // ------------------------------------------------ helpers ---------------------------------

    static BottomTitleViewPager bar(MainActivity main) {
        return (BottomTitleViewPager) main.findViewById(R.id.btvp_main_content);
    }

    static android.support.v4.app.Fragment fragment(MainActivity main, int tab) {
        return ((android.support.v4.app.FragmentPagerAdapter) bar(main).getViewPager().getAdapter()).getItem(tab);
    }

    static View view(MainActivity main, int id) {
        return fragment(main, 0).getView().findViewById(id);
    }

    static ListView list(MainActivity main) {
        return (ListView) view(main, R.id.lv);
    }

    static android.widget.BaseAdapter adapter(MainActivity main) {
        android.widget.ListAdapter a = list(main).getAdapter();
        return (android.widget.BaseAdapter) (a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a);
    }

    static List<HomeListEntity> rows(MainActivity main) {
        List<HomeListEntity> rows = new ArrayList<>();
        for (int i = 0; list(main).getAdapter() != null && i < adapter(main).getCount(); i++) {
            rows.add((HomeListEntity) adapter(main).getItem(i));
        }
        return rows;
    }

    /** A list row as the list builds it, listeners bound. */
    static View adapterRow(MainActivity main, int index) {
        return adapter(main).getView(index, null, list(main));
    }

    static AppRun.Check titled(final MainActivity main, final String... titles) {
        return new AppRun.Check() {
            @Override
            public boolean ok() {
                List<String> shown = new ArrayList<>();
                for (HomeListEntity row : rows(main)) {
                    shown.add(row.getTitle());
                }
                return shown.containsAll(Arrays.asList(titles)) && (titles.length > 1 || shown.size() == 1);
            }
        };
    }

    /** Taps the list row of a task and returns the intent it starts (an activity of cls, or any). */
    static Intent click(MainActivity main, long id, Class<? extends Activity> cls) {
        List<HomeListEntity> rows = rows(main);
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).getId() == id) {
                list(main).performItemClick(null, i + 1, id);
                return cls == null ? null : started(cls);
            }
        }
        throw new AssertionError("no row " + id);
    }

    static String text(MainActivity main, int id) {
        return ((TextView) view(main, id)).getText().toString();
    }

    static AppRun.Check visible(final View view) {
        return new AppRun.Check() {
            @Override
            public boolean ok() {
                return view.getVisibility() == View.VISIBLE;
            }
        };
    }

    static AppRun.Check textIs(final TextView view, final String text) {
        return new AppRun.Check() {
            @Override
            public boolean ok() {
                return text.equals(view.getText().toString());
            }
        };
    }

    /** A dialog on screen that holds a view with this id, or null. */
    static Dialog shown(int id) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(id) != null) {
                return d;
            }
        }
        return null;
    }

    /** Waits for a dialog holding a view with this id. */
    static Dialog waitFor(final int id) {
        AppRun.until("dialog with " + AppRun.app().getResources().getResourceEntryName(id), new AppRun.Check() {
            @Override
            public boolean ok() {
                return shown(id) != null;
            }
        });
        return shown(id);
    }

    /** Waits for the app to start an activity of cls (null: an intent for another app) and returns its intent. */
    static Intent started(final Class<?> cls) {
        final Intent[] found = new Intent[1];
        AppRun.until("start of " + cls, new AppRun.Check() {
            @Override
            public boolean ok() {
                for (Intent i = shadowOf(AppRun.app()).getNextStartedActivity(); i != null;
                     i = shadowOf(AppRun.app()).getNextStartedActivity()) {
                    if (cls == null ? i.getComponent() == null : i.getComponent() != null
                            && cls.getName().equals(i.getComponent().getClassName())) {
                        found[0] = i;
                        return true;
                    }
                }
                return false;
            }
        });
        return found[0];
    }

    /** Waits for the app to start its service cls and returns the intent (the host does not start it). */
    static Intent service(String cls) {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            for (Intent s; (s = shadowOf(AppRun.app()).getNextStartedService()) != null; ) {
                if (cls.equals(s.getComponent().getClassName())) {
                    return s;
                }
            }
            LockSupport.parkNanos(10000000L);
        }
        return null;
    }

    /** The user leaves a screen the home opened and comes back to home. */
    static void backHome(MainActivity main) {
        pauseResume(main);
        AppRun.run(300);
    }

    static void pauseResume(Activity activity) {
        android.app.Instrumentation instrumentation = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(activity);
        instrumentation.callActivityOnResume(activity);
    }

    /** A user of its own (none kept from an earlier test) on a new device, on the home screen. */
    static MainActivity start() {
        // Replies to an earlier test's requests arrive first, while its user is still there.
        AppRun.settle();
        UserManager users = UserManager.getInstance(AppRun.app());
        for (User user : users.getAllUsers()) {
            users.deleteUser(user);
        }
        AppRun.newUser();
        return AppRun.home();
    }

    /** Pulls the home list down and lets go, as a finger would. */
    static void pull(MainActivity main) {
        View frame = view(main, R.id.ptr_fragment_home);
        long t = SystemClock.uptimeMillis();
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int y = 120; y <= 700; y += 20) {
            frame.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t + 800, MotionEvent.ACTION_UP, 100, 700, 0));
    }

    static User user() {
        return UserManager.getInstance(AppRun.app()).getUser();
    }

    /** Whether the server keeps a reminder of task 1009 (group 8) for the app's user. */
    static boolean reminded() {
        return JsonParser.parseString(post("/rest/api/hp/alltask", "group", "8")).getAsJsonObject().getAsJsonArray("data")
                .get(0).getAsJsonObject().get("remindFlag").getAsInt() == 1;
    }

    /** Another user, on a device of its own, registered through the server's API. */
    static long other() {
        String reply = post(0, "", "/rest/api/user/register", "deviceid", "other-" + System.nanoTime());
        return JsonParser.parseString(reply).getAsJsonObject().getAsJsonObject("data").get("id").getAsLong();
    }

    /** A form POST to the backend as user uid (0: no user). */
    static String post(long uid, String token, String path, String... fields) {
        FormBody.Builder form = new FormBody.Builder();
        if (uid != 0) {
            form.add("uid", String.valueOf(uid)).add("token", token);
        }
        for (int i = 0; i + 1 < fields.length; i += 2) {
            form.add(fields[i], fields[i + 1]);
        }
        Request request = new Request.Builder().url(BackendServer.get().baseUrl() + path).post(form.build()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return response.body().string();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** As the app's user. */
    static String post(String path, String... fields) {
        return post(user().getId(), user().getToken(), path, fields);
    }

    /** Hands the app's requests to this client (one failing them stands for a network that is down). */
    static void setClient(OkHttpClient client) {
        try {
            Field field = HttpManager.class.getDeclaredField("okHttpClient");
            field.setAccessible(true);
            field.set(HttpManager.getInstance(), client);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}

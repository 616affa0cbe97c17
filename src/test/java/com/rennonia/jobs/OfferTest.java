/*
 * Tests the offer-wall screens and the special-price channel under Robolectric. Two shadows
 * replace the wall SDKs' static entry points and only count calls in static fields; tests read
 * these against a saved baseline or clear them. Screens are opened through ActivityUtil from the
 * home screen, picked up with AppRun.next or nextController, and checked by WebView URLs, texts,
 * logs and notifications. The special-price test rewrites the channel in the package's manifest
 * meta-data and puts it back in a finally block.
 */
package com.rennonia.jobs;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.bb.dd.BeiduoPlatform;
import com.rennonia.AppRun;
import com.rennonia.R;
import com.rennonia.library.util.ActivityUtil;
import com.rennonia.library.util.AppState;
import com.rennonia.library.widget.listview.UploadListView;
import com.rennonia.presentation.view.detail.offer.OfferGuideActivity;
import com.rennonia.presentation.view.detail.offer.OfferListDetailActivity;
import com.rennonia.presentation.view.detail.sp.NoParamDetailActivity2;
import com.rennonia.presentation.view.detail.sp.SPActivity;
import com.rennonia.presentation.view.home.MainActivity;
import com.rennonia.presentation.view.webcommon.JSInteraction;
import com.rennonia.stubs.server.BackendServer;
import com.sellevo.dr.sdk.DRSdk;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLog.LogItem;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The offer walls (jobs 53-55) and the special-price channel (job 56). The wall SDKs' stand-ins
 * show nothing, so the walls' openings are seen through shadows that only count them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {OfferTest.DianruWall.class, OfferTest.BeiduoWall.class})
public class OfferTest {

    @BeforeClass
    public static void backend() {
        // Starts the stubbed backend once; the tests here share it.
        AppRun.backend();
    }

    /** The screen is touched, as on a phone in use: a list then shows its first rows. */
    @Before
    public void touchMode() {
        // Turns on touch mode before each test.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
    }

    /** Counts the dianru SDK's set-ups and the walls it was asked to open. */
    @Implements(value = DRSdk.class, isInAndroidSdk = false)
    public static class DianruWall {
        /**
         * Number of initialize calls seen; static, so it counts across everything run in this
         * class loader.
         */
        static int inits;
        /**
         * Wall types asked for, in call order.
         */
        static final List<Integer> walls = new ArrayList<>();

        @Implementation
        protected static void initialize(Context context, boolean debug, String appKey) {
            inits++;
        }

        @Implementation
        protected static void showOfferWall(Context context, int type) {
            walls.add(type);
        }
    }

    /** Counts the beiduo walls opened; the balance still comes from the stand-in. */
    @Implements(value = BeiduoPlatform.class, isInAndroidSdk = false)
    public static class BeiduoWall {
        /**
         * Number of walls opened; static, so tests compare it with a baseline taken first.
         */
        static int walls;

        @Implementation
        protected static void showOfferWall(Context context) {
            walls++;
        }
    }

    /** Job 53: the offer list sets the walls up once, however often it opens, and loads its page. */
    @Test
    public void offerListSetsWallsUpOnceAndLoadsPage() {
        MainActivity main = AppRun.home();
        // Opens and closes the list twice; initialize must still run only once.
        for (int i = 0; i < 2; i++) {
            ActivityUtil.startOfferListDetail(main, "/web/offer/list", "任务墙");
            OfferListDetailActivity list = AppRun.next(OfferListDetailActivity.class);
            WebView web = (WebView) list.findViewById(R.id.wv_offerList);
            String url = shadowOf(web).getLastLoadedUrl();
            // The page URL is the stub server's base URL followed by the given path.
            assertTrue(url, url.startsWith(BackendServer.get().baseUrl() + "/web/offer/list"));
            assertTrue(AppRun.texts(list).contains("任务墙"));
            list.finish();
        }
        // Opening the list sets AppState.isAm().
        assertTrue(AppState.isAm());
        assertEquals(1, DianruWall.inits);
    }

    /** Job 55: a page of the offer list opens a platform's wall by its name. */
    @Test
    public void pageOpensWallByName() {
        MainActivity main = AppRun.home();
        ActivityUtil.startOfferListDetail(main, "/web/offer/list", "任务墙");
        OfferListDetailActivity list = AppRun.next(OfferListDetailActivity.class);
        JSInteraction page = (JSInteraction) shadowOf((WebView) list.findViewById(R.id.wv_offerList)).getJavascriptInterface("android");
        // The list is static, so it is cleared to see only this call.
        DianruWall.walls.clear();
        page.showOffers("dianru");
        // The name "dianru" asks the SDK for a single wall, of type 1.
        assertEquals("[1]", DianruWall.walls.toString());
    }

    /**
     * Job 54: the guide of a wall opens the wall, keeps the offer service running, and on coming
     * back asks the platform for the balance: with none there is nothing to settle. Leaving the
     * guide stops the service.
     */
    @Test
    public void guideOpensWallAndQueriesBalanceOnReturn() {
        MainActivity main = AppRun.home();
        // Baseline, since the count is static and may already be non-zero.
        int walls = BeiduoWall.walls;
        ActivityUtil.startOfferGuide(main, "/web/offer/guide?pf=beiduo", "beiduo", "贝多任务", "100");
        ActivityController<OfferGuideActivity> guide = nextController(OfferGuideActivity.class);
        AppRun.run(300);
        assertEquals(walls + 1, BeiduoWall.walls);
        NotificationManager nm = (NotificationManager) AppRun.app().getSystemService(Context.NOTIFICATION_SERVICE);
        // While the guide is up, the offer service shows a notification under id 818.
        assertNotNull(shadowOf(nm).getNotification(818));
        // Clears the log so only the balance answer after resume can match.
        ShadowLog.clear();
        // Pause and resume act as coming back from the wall, which makes the guide ask for the
        // balance.
        guide.pause().resume();
        AppRun.until("balance answer", new AppRun.Check() {
            @Override
            public boolean ok() {
                for (LogItem item : ShadowLog.getLogsForTag("OfferListActivity")) {
                    // The guide logs the balance it got under tag OfferListActivity; zero points
                    // here.
                    if (item.msg.equals("贝多积分:0")) {
                        return true;
                    }
                }
                return false;
            }
        });
        AppRun.run(500);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // With a zero balance no dialog with 提交成功 is showing.
        assertFalse(dialog != null && dialog.isShowing() && AppRun.texts(dialog).contains("提交成功"));
        // Full teardown of the guide stops the service, so its notification is gone.
        guide.pause().stop().destroy();
        AppRun.run(300);
        assertNull(shadowOf(nm).getNotification(818));
    }

    /**
     * Job 56: on a special-price channel the splash opens the channel; its tabs list the goods of
     * their category page by page, and a good opens its page.
     */
    @Test
    public void spChannelListsGoodsByTabAndOpensOne() {
        // The package's live meta-data bundle; changes to it are seen by the app in this test.
        Bundle meta = metaData();
        String channel = meta.getString("UMENG_CHANNEL");
        // The channel value that makes the splash open the special-price screen; the old value is
        // put back in finally.
        meta.putString("UMENG_CHANNEL", "sphp_demo");
        try {
            // A new device, then a launch from the splash, so the app reads the changed channel.
            AppRun.newDevice();
            AppRun.launch();
            final SPActivity sp = AppRun.next(SPActivity.class);
            AppRun.until("first page of the first tab", new AppRun.Check() {
                @Override
                public boolean ok() {
                    // lists() counts only lists with more than one row, so 1 means the first tab's
                    // goods have arrived.
                    return lists(sp).size() == 1;
                }
            });
            final UploadListView first = lists(sp).get(0);
            // The first page gives an adapter count of 15 + 1; the second page raises it to 16 +
            // 1.
            assertEquals(15 + 1, first.getAdapter().getCount());
            assertTrue(AppRun.texts(sp), AppRun.texts(sp).contains("精选|女装"));
            // Selecting row 12, near the end, makes the list load its next page.
            first.setSelection(12);
            AppRun.until("second page of the first tab", new AppRun.Check() {
                @Override
                public boolean ok() {
                    return first.getAdapter().getCount() == 16 + 1;
                }
            });
            ((ViewPager) sp.findViewById(R.id.share_content_pager)).setCurrentItem(2);
            AppRun.until("goods of the third tab", new AppRun.Check() {
                @Override
                public boolean ok() {
                    return lists(sp).size() == 2;
                }
            });
            // Two lists may be in the tree now; the third tab's is the one whose adapter count is
            // 2.
            UploadListView third = lists(sp).get(0).getAdapter().getCount() == 2 ? lists(sp).get(0) : lists(sp).get(1);
            String texts = AppRun.texts(third);
            // The third tab shows only goods of its own category.
            assertTrue(texts, texts.contains("不锈钢保温杯") && texts.contains("家用收纳箱三件套") && !texts.contains("坚果礼盒"));
            clickText(third, "不锈钢保温杯");
            NoParamDetailActivity2 item = AppRun.next(NoParamDetailActivity2.class);
            // The tapped good opens its own URL in a detail screen.
            assertEquals("https://shop.example.com/item/3", shadowOf((WebView) item.findViewById(R.id.wv_other_detail)).getLastLoadedUrl());
            assertTrue(AppRun.texts(item).contains("商品详情"));
        } finally {
            meta.putString("UMENG_CHANNEL", channel);
        }
    }

    /** The goods lists that have goods, in view order. */
    static List<UploadListView> lists(Activity activity) {
        // Walks the whole window depth-first, so lists come out in view-tree order.
        List<UploadListView> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View view, List<UploadListView> out) {
        // A list with at most one row is not taken but is still searched below, as a ListView is a
        // ViewGroup; a taken list is not searched further.
        if (view instanceof UploadListView && ((UploadListView) view).getAdapter() != null
                && ((UploadListView) view).getAdapter().getCount() > 1) {
            out.add((UploadListView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Taps the clickable view that holds this text. */
    static void clickText(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches a case-insensitive substring of each view's text.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        assertFalse("no " + text, found.isEmpty());
        View v = found.get(0);
        // The text view itself may not be clickable, so this climbs to the nearest parent with a
        // click listener, usually the list row.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    private static Bundle metaData() {
        android.content.pm.ApplicationInfo info = shadowOf(AppRun.app().getPackageManager())
                .getInternalMutablePackageInfo(AppRun.app().getPackageName()).applicationInfo;
        // Creates the bundle when the manifest has none, so callers can always write to it.
        if (info.metaData == null) {
            info.metaData = new Bundle();
        }
        return info.metaData;
    }

    /** Waits for the app to start an activity of this class and starts it, keeping its controller. */
    static <T extends Activity> ActivityController<T> nextController(final Class<T> cls) {
        final Intent[] found = new Intent[1];
        AppRun.until("start of " + cls.getSimpleName(), new AppRun.Check() {
            @Override
            public boolean ok() {
                for (Intent i = shadowOf(AppRun.app()).getNextStartedActivity(); i != null; i = shadowOf(AppRun.app()).getNextStartedActivity()) {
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
}

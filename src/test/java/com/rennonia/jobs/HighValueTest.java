/*
 * Robolectric tests of the high-value task flow: the task list with pull-to-refresh, the guide
 * screen that claims a task, sets or cancels a reminder, or closes on a full task, and the detail
 * page's WebView steps. The stub backend starts once per class, and touch mode is set before each
 * test. Each test makes a new user and opens home, then drives the screens and checks the
 * backend's per-user task state through AppRun.state(). The dialogWith and pull helpers wait for a
 * dialog and simulate a drag for the tests.
 */
package com.rennonia.jobs;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.rennonia.AppRun;
import com.rennonia.R;
import com.rennonia.library.util.ActivityUtil;
import com.rennonia.library.widget.ptr.PtrFrameLayout;
import com.rennonia.presentation.usercache.UserManager;
import com.rennonia.presentation.view.detail.highvalue.HighValueDetailActivity;
import com.rennonia.presentation.view.detail.highvalue.HighValueGuideActivity;
import com.rennonia.presentation.view.detail.highvalue.HighValueListActivity;
import com.rennonia.presentation.view.home.MainActivity;
import com.rennonia.presentation.view.webcommon.JSInteraction;
import com.rennonia.stubs.server.BackendServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HighValueTest {

    /**
     * Runs once for the class, so every test shares one backend whose state outlives each test;
     * tests look up results by the current user's id.
     */
    @BeforeClass
    public static void backend() {
        AppRun.backend();
    }

    /** The screen is touched, as on a phone in use: a list then shows its first rows. */
    @Before
    public void touchMode() {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
    }

    /** Job 50: the high-value list shows the server's tasks; a pull reloads them. */
    @Test
    public void listShowsTasksAndPullReloads() {
        AppRun.newUser();
        MainActivity main = AppRun.home();
        ActivityUtil.startHighValueList(main, "高额任务");
        final HighValueListActivity list = AppRun.next(HighValueListActivity.class);
        final ListView lv = (ListView) list.findViewById(R.id.high_value_lv);
        AppRun.until("rows", new AppRun.Check() {
            @Override
            public boolean ok() {
                return lv.getAdapter().getCount() > 1;
            }
        });
        // Lets the loaded rows lay out before their texts are collected.
        AppRun.run(300);
        String texts = AppRun.texts(list);
        assertTrue(texts, texts.contains("高额任务|") && texts.contains("注册电商平台领新人礼") && texts.contains("待领取")
                && texts.contains("开通会员领取返现") && texts.contains("抢光啦"));
        assertEquals(3 + 1, lv.getAdapter().getCount());
        final PtrFrameLayout ptr = (PtrFrameLayout) list.findViewById(R.id.ptr_high_value_list);
        // The refresh flag is checked straight after the release, before any reload reply is
        // processed.
        pull(ptr);
        assertTrue(ptr.isRefreshing());
        AppRun.until("refresh done", new AppRun.Check() {
            @Override
            public boolean ok() {
                return !ptr.isRefreshing();
            }
        });
        // The count after the reload matches the first load, so reloading replaces the rows
        // instead of adding to them.
        assertEquals(3 + 1, lv.getAdapter().getCount());
    }

    /** Job 51: a list row opens the guide; the guide claims the task and leads on to its detail. */
    @Test
    public void guideClaimsTaskAndLeadsToDetail() {
        AppRun.newUser();
        MainActivity main = AppRun.home();
        ActivityUtil.startHighValueList(main, "高额任务");
        final HighValueListActivity list = AppRun.next(HighValueListActivity.class);
        final ListView lv = (ListView) list.findViewById(R.id.high_value_lv);
        AppRun.until("rows", new AppRun.Check() {
            @Override
            public boolean ok() {
                // A laid-out child is also needed, because the click below reaches into
                // getChildAt(0).
                return lv.getAdapter().getCount() > 1 && lv.getChildCount() > 1;
            }
        });
        // The click goes to the row's rl_content view, not to the list item itself.
        lv.getChildAt(0).findViewById(R.id.rl_content).performClick();
        final HighValueGuideActivity guide = AppRun.next(HighValueGuideActivity.class);
        final TextView button = (TextView) guide.findViewById(R.id.bt_task);
        AppRun.until("claim button", new AppRun.Check() {
            @Override
            public boolean ok() {
                return button.getVisibility() == View.VISIBLE && "立即领取".contentEquals(button.getText());
            }
        });
        button.performClick();
        // The claim is already recorded for task 2001 in the backend by the time the confirmation
        // dialog shows.
        Dialog claimed = dialogWith("确定5元领");
        long uid = UserManager.getInstance(guide).getUser().getId();
        assertEquals("CLAIMED", AppRun.state().getUser(uid).taskState(2001));
        // The dialog's left button leads on to the detail screen, whose "url" extra is the claimed
        // task's page.
        claimed.findViewById(R.id.tv_common_dialog_left).performClick();
        HighValueDetailActivity detail = AppRun.next(HighValueDetailActivity.class);
        assertEquals("https://shop.example.com/register", detail.getIntent().getStringExtra("url"));
    }

    /** Job 51: before a task starts, its guide sets a reminder and cancels it again. */
    @Test
    public void guideSetsAndCancelsReminder() {
        AppRun.newUser();
        MainActivity main = AppRun.home();
        long uid = UserManager.getInstance(main).getUser().getId();
        // Opens the guide for task 2003 directly, without going through the list.
        ActivityUtil.startHighValueGuide(main, "整点抢开户礼包", BackendServer.get().baseUrl() + "/web/hv/guide?adid=2003", "2003");
        HighValueGuideActivity guide = AppRun.next(HighValueGuideActivity.class);
        final TextView remind = (TextView) guide.findViewById(R.id.remind_flag);
        AppRun.until("remind button", new AppRun.Check() {
            @Override
            public boolean ok() {
                return remind.isShown() && "设置提醒".contentEquals(remind.getText());
            }
        });
        remind.performClick();
        dialogWith("开抢前将通知您");
        assertTrue(AppRun.state().getUser(uid).remindsOf(2003));
        // Waiting for the label to change makes the second click act on the set reminder, so it
        // cancels instead of setting again.
        AppRun.until("reminder shown as set", new AppRun.Check() {
            @Override
            public boolean ok() {
                return !"设置提醒".contentEquals(remind.getText());
            }
        });
        remind.performClick();
        dialogWith("已取消提醒");
        assertFalse(AppRun.state().getUser(uid).remindsOf(2003));
    }

    /** A task whose places are all taken can't be claimed: its guide's button only closes it. */
    @Test
    public void guideOfFullTaskOnlyCloses() {
        AppRun.newUser();
        MainActivity main = AppRun.home();
        ActivityUtil.startHighValueGuide(main, "开通会员领取返现", BackendServer.get().baseUrl() + "/web/hv/guide?adid=2002", "2002");
        HighValueGuideActivity guide = AppRun.next(HighValueGuideActivity.class);
        final TextView button = (TextView) guide.findViewById(R.id.bt_task);
        AppRun.until("button", new AppRun.Check() {
            @Override
            public boolean ok() {
                // An empty label means the guide has not loaded the task yet; any text means its
                // state is known.
                return button.isShown() && button.getText().length() > 0;
            }
        });
        assertEquals("已抢完", button.getText().toString());
        button.performClick();
        // A full task's button only finishes the guide, and the null state at the next line shows
        // no claim was recorded for 2002.
        assertTrue(guide.isFinishing());
        assertNull(AppRun.state().getUser(UserManager.getInstance(main).getUser().getId()).taskState(2002));
    }

    /**
     * Job 52: in the task's page each step reached is reported, and the last page is asked for its
     * source. (showSource compares the page's tag with strings the code hides, so the match, the
     * commit and the success dialog are not reached here.)
     */
    @Test
    public void pageStepsAskThePageForItsSource() {
        AppRun.newUser();
        MainActivity main = AppRun.home();
        ActivityUtil.startHighValueGuide(main, "注册电商平台领新人礼", BackendServer.get().baseUrl() + "/web/hv/guide?adid=2001", "2001");
        HighValueGuideActivity guide = AppRun.next(HighValueGuideActivity.class);
        final TextView button = (TextView) guide.findViewById(R.id.bt_task);
        AppRun.until("claim button", new AppRun.Check() {
            @Override
            public boolean ok() {
                return "立即领取".contentEquals(button.getText());
            }
        });
        button.performClick();
        dialogWith("确定5元领").findViewById(R.id.tv_common_dialog_left).performClick();
        HighValueDetailActivity detail = AppRun.next(HighValueDetailActivity.class);
        WebView web = (WebView) detail.findViewById(R.id.wv_hv_detail);
        // The shadow WebView loads no page, so the test calls the client's callbacks itself, in
        // the order a navigation gives: override, then page finished.
        WebViewClient client = shadowOf(web).getWebViewClient();
        client.onPageFinished(web, "https://shop.example.com/register");
        AppRun.run(500);
        client.shouldOverrideUrlLoading(web, "https://shop.example.com/verify?from=register");
        client.onPageFinished(web, "https://shop.example.com/verify?from=register");
        AppRun.run(500);
        client.shouldOverrideUrlLoading(web, "https://shop.example.com/done");
        client.onPageFinished(web, "https://shop.example.com/done");
        // The final page makes the client load a javascript: URL that calls showSource through the
        // page's android bridge object.
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("javascript:window.android.showSource("));
    }

    /** Waits for a showing dialog with this text and returns it. */
    static Dialog dialogWith(final String text) {
        AppRun.until("dialog with " + text, new AppRun.Check() {
            @Override
            public boolean ok() {
                // Only the most recent dialog is examined, so a newer dialog without the text
                // keeps the wait going.
                Dialog d = ShadowDialog.getLatestDialog();
                return d != null && d.isShowing() && AppRun.texts(d).contains(text);
            }
        });
        return ShadowDialog.getLatestDialog();
    }

    /** A finger pulling the view down by 400 px and letting go. */
    static void pull(View view) {
        // Every event shares t as its down time, and each event time is offset from t, so the
        // gesture has a consistent timeline.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        // y runs 30, 50, … 410, which is 20 moves, each 20 px further and at time t + y. From the
        // down at y = 10, the finger ends 400 px lower.
        for (int y = 30; y <= 410; y += 20) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        // The release comes at t + 500 at the last move's position, so the pull ends without
        // further movement.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 100, 410, 0));
    }
}

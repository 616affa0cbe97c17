/*
 * Drives the app's money screens end to end under Robolectric: the withdraw tab and its sub-page
 * menu, red packets and the wallet, the daily gift, and VIP payment by either pay method. Every
 * test makes a new user through AppRun and opens the home screen. It then acts through clicks,
 * through JavaScript-bridge calls taken from a WebView, and through WebViewClient callbacks
 * reached via shadows. Results are checked both on screen and in the BackendState the stubbed
 * server keeps, reached through user(). Because screens block taps on timers, helpers poll with
 * AppRun.until, and gate() waits for ClickBean before taps that matter.
 */
package com.rennonia.jobs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.rennonia.AppRun;
import com.rennonia.R;
import com.rennonia.library.util.ActivityUtil;
import com.rennonia.library.util.ApiUrls;
import com.rennonia.library.util.AppState;
import com.rennonia.library.util.PrefsUtil;
import com.rennonia.library.widget.bottomTitle.BottomTitleViewPager;
import com.rennonia.presentation.model.localevent.ClickBean;
import com.rennonia.presentation.usercache.UserManager;
import com.rennonia.presentation.view.detail.GiftDetailActivity;
import com.rennonia.presentation.view.detail.MyDetailActivity;
import com.rennonia.presentation.view.detail.OpenRedPackActivity;
import com.rennonia.presentation.view.detail.OtherDetailActivity;
import com.rennonia.presentation.view.detail.RedPackActivity;
import com.rennonia.presentation.view.home.MainActivity;
import com.rennonia.presentation.view.home.fragment.uc.WalletActivity;
import com.rennonia.presentation.view.webcommon.JSInteraction;
import com.rennonia.stubs.server.BackendState;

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
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MoneyTest {

    /**
     * The home bar's five tab views, in order. A tab is picked by the index of its label in
     * AppState.getSelectedItems(), so that list's order must line up with this array.
     */
    private static final int[] TABS = {R.id.ll1, R.id.ll2, R.id.ll3, R.id.ll4, R.id.ll5};

    @BeforeClass
    public static void backend() {
        // Starts the stubbed backend once for the class. Tests share it and keep apart by each
        // making a new user.
        AppRun.backend();
    }

    /**
     * Fetches the server-side record of the user the app is logged in as, so assertions read the
     * balance the server holds and not what the screen shows.
     */
    private static BackendState.User user(Activity activity) {
        return AppRun.state().getUser(UserManager.getInstance(activity).getUser().getId());
    }

    private static String loaded(WebView web) {
        // String.valueOf turns a missing URL into "null", so the contains checks that use this
        // fail cleanly instead of throwing.
        return String.valueOf(shadowOf(web).getLastLoadedUrl());
    }

    private static void loads(final WebView web, final String part) {
        // Matches a substring, so a query string or prefix around part still passes; the wait ends
        // as soon as any loaded URL contains it.
        AppRun.until("page " + part, new AppRun.Check() {
            @Override
            public boolean ok() {
                return loaded(web).contains(part);
            }
        });
    }

    private static void shows(final View root, final String text) {
        AppRun.until("text " + text, new AppRun.Check() {
            @Override
            public boolean ok() {
                // Matches against the joined text of the whole view tree, so text inside a longer
                // label also counts.
                return AppRun.texts(root).contains(text);
            }
        });
    }

    /** Waits, as a user does, until the screen takes taps again (its timers open the click gate). */
    private static void gate() {
        AppRun.until("click gate open", new AppRun.Check() {
            @Override
            public boolean ok() {
                return ClickBean.getInstance().canClick();
            }
        });
    }

    /** The page has loaded: the screen opens its click gate again (after 200 ms, on a timer). */
    private static void finished(WebView web) {
        // The shadow WebView does not run the client's callbacks by itself, so the page end is
        // signalled by hand with the last loaded URL. Then the test waits for the gate it reopens.
        shadowOf(web).getWebViewClient().onPageFinished(web, loaded(web));
        gate();
    }

    private static JSInteraction bridge(WebView web) {
        // The object the app registered for page scripts under the name "android"; tests call its
        // methods as a page script would.
        return (JSInteraction) shadowOf(web).getJavascriptInterface("android");
    }

    /** Job 39: the 提现 tab loads the signed withdraw page; openMyDetail opens a sub-page with its pop menu. */
    @Test
    public void withdrawTabAndSubPages() {
        AppRun.newUser();
        MainActivity main = AppRun.home();
        AppRun.run(1000);
        WebView web = withdrawPage(main);
        BackendState.User u = user(main);
        // The signed URL must carry both the user's id as uid and the user's token; the failure
        // message shows the URL.
        assertTrue(loaded(web), loaded(web).contains("uid=" + u.getId()) && loaded(web).contains(u.getToken()));

        // The last argument is the menu as JSON: each name becomes a pop menu row in order, and
        // the row's val is later sent in the page URL, e.g. the second row adds &val=1.
        bridge(web).openMyDetail("收益明细", "/web/withdraw/record", true,
                "[{\"name\":\"收益明细\",\"val\":\"0\"},{\"name\":\"提现记录\",\"val\":\"1\"},{\"name\":\"话费\",\"val\":\"2\"}]");
        MyDetailActivity detail = AppRun.next(MyDetailActivity.class);
        WebView page = (WebView) detail.findViewById(R.id.wv_my_detail);
        loads(page, "/web/withdraw/record?uid=" + u.getId());
        // Tapping the centre of the title bar is what opens the PopupWindow read just below.
        detail.findViewById(R.id.rl_common_title_center).performClick();
        PopupWindow pop = shadowOf(AppRun.app()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        String menu = AppRun.texts(pop.getContentView());
        assertTrue(menu, menu.contains("收益明细|提现记录|话费|"));
        // The second menu row, whose val is "1"; the page reloads with it and the title takes its
        // name.
        pop.getContentView().findViewById(R.id.tv_pop_content_item2).performClick();
        assertTrue(loaded(page), loaded(page).contains("&val=1"));
        assertEquals("提现记录", ((TextView) detail.findViewById(R.id.tv_common_title_bar_title)).getText().toString());
        // A pull goes back to the first item; pulled again there, the first item stays marked.
        for (int i = 0; i < 2; i++) {
            // Each round fakes a pull, waits, ends the reloaded page by hand, then waits again, so
            // the second pull starts from the state the first one left.
            HighValueTest.pull(detail.findViewById(R.id.ptr_my_detail));
            AppRun.run(500);
            shadowOf(page).getWebViewClient().onPageFinished(page, loaded(page));
            AppRun.run(1000);
        }
        // After the pulls the first menu row carries the marked colour rgb(235, 99, 99).
        assertEquals(Color.rgb(235, 99, 99), ((TextView) pop.getContentView().findViewById(R.id.tv_pop_content_item1)).getCurrentTextColor());
        assertEquals("收益明细", ((TextView) detail.findViewById(R.id.tv_common_title_bar_title)).getText().toString());
    }

    /**
     * Jobs 41, 42, 40: the red-packet list with the chances left; opening one pays it once and
     * then says it is taken; a VIP packet asks a plain user for VIP; the wallet shows the balance,
     * the earning in its own tab and no cash-outs in the other.
     */
    @Test
    public void redPacketsAndWallet() {
        AppRun.newUser();
        MainActivity main = AppRun.home();
        AppRun.run(1000);
        BackendState.User u = user(main);
        ActivityUtil.startRedPack(false, main);
        RedPackActivity list = AppRun.next(RedPackActivity.class);
        shows(list.getWindow().getDecorView(), "新人红包");
        String texts = AppRun.texts(list);
        // A new user sees 3 chances left, a packet named 午间红包 and the 开抢 button.
        assertTrue(texts, texts.contains("你还有 3 次抢红包资格") && texts.contains("午间红包") && texts.contains("开抢"));
        ListView lv = (ListView) list.findViewById(R.id.lv);
        // The adapter count is 1 + 4 rows for a new user.
        assertEquals(1 + 4, lv.getAdapter().getCount());
        gate();
        lv.performItemClick(null, 1, 1);
        OpenRedPackActivity open = AppRun.next(OpenRedPackActivity.class);
        shows(open.getWindow().getDecorView(), "立即抢红包");
        gate();
        // Opening pays 0.88 at once; the balance is read from the server record, not the screen.
        open.findViewById(R.id.bt).performClick();
        shows(AppRun.dialog().getWindow().getDecorView(), "0.88元");
        assertEquals("0.88", u.getMoney());
        AppRun.run(1500);
        // The 1500 ms wait comes before the tap on the dialog's all view that closes it.
        AppRun.dialog().findViewById(R.id.all).performClick();
        shows(open.getWindow().getDecorView(), "已领取");
        // Unchanged after the screen says 已领取, so the packet paid only once.
        assertEquals("0.88", u.getMoney());
        open.finish();

        // A VIP packet, tapped by a user who is not VIP, offers VIP instead of opening.
        gate();
        // Position 2 is a VIP-only packet; this user is not VIP, so a dialog offering VIP appears
        // instead.
        lv.performItemClick(null, 2, 2);
        OpenRedPackActivity vipOnly = AppRun.next(OpenRedPackActivity.class);
        shows(vipOnly.getWindow().getDecorView(), "立即抢红包");
        gate();
        vipOnly.findViewById(R.id.bt).performClick();
        texts = AppRun.texts(AppRun.dialog());
        assertTrue(texts, texts.contains("VIP会员专享红包，开通后即可开抢") && texts.contains("升级VIP"));
        AppRun.run(500);
        // Still 0.88: the VIP offer moves no money.
        assertEquals("0.88", u.getMoney());
        vipOnly.finish();
        list.finish();

        // Back home, a tab switch refreshes the user; the header's amount opens the wallet.
        main.findViewById(TABS[AppState.getSelectedItems().indexOf("提现")]).performClick();
        main.findViewById(TABS[0]).performClick();
        AppRun.until("amount refreshed", new AppRun.Check() {
            @Override
            public boolean ok() {
                return AppState.getAmount() == 0.88f;
            }
        });
        gate();
        // The header's amount area opens the wallet.
        main.findViewById(R.id.head_rl0).performClick();
        WalletActivity wallet = AppRun.next(WalletActivity.class);
        assertEquals("0.88", ((TextView) wallet.findViewById(R.id.money)).getText().toString());
        shows(wallet.getWindow().getDecorView(), "红包：新人红包");
        shows(wallet.getWindow().getDecorView(), "您当前没有提现记录");
        texts = AppRun.texts(wallet);
        // The wallet lists the earning as +0.88 and shows no cash-outs.
        assertTrue(texts, texts.contains("+0.88") && texts.contains("您当前没有提现记录"));
        final ViewPager tabs = ((BottomTitleViewPager) main.findViewById(R.id.btvp_main_content)).getViewPager();
        assertEquals(0, tabs.getCurrentItem());
        // The wallet's button switches home to the withdraw tab and finishes the wallet, so the
        // pager index must change to that tab's index.
        wallet.findViewById(R.id.bt).performClick();
        AppRun.until("withdraw tab", new AppRun.Check() {
            @Override
            public boolean ok() {
                return tabs.getCurrentItem() == AppState.getSelectedItems().indexOf("提现");
            }
        });
        assertTrue(wallet.isFinishing());
    }

    /** The withdraw tab's page, as the user opens it from home. */
    private static WebView withdrawPage(MainActivity main) {
        // Taps the tab whose label is 提现 and waits for its cached WebView to load the withdraw
        // page, then for the gate, so the caller can act on it at once.
        main.findViewById(TABS[AppState.getSelectedItems().indexOf("提现")]).performClick();
        WebView web = (WebView) main.findViewById(R.id.wv_fragment_cache);
        loads(web, "/web/withdraw/index");
        gate();
        return web;
    }

    /** Job 43: a page opens the daily gift page; its dialog opens today's gift once through the server. */
    @Test
    public void dailyGiftOpensOnce() {
        AppRun.newUser();
        MainActivity main = AppRun.home();
        AppRun.run(1000);
        BackendState.User u = user(main);
        // The gift page is opened through the bridge of the withdraw tab's page, as a page script
        // would open it.
        bridge(withdrawPage(main)).openDailyGift("每日红包", "/web/gift/daily");
        GiftDetailActivity gift = AppRun.next(GiftDetailActivity.class);
        WebView page = (WebView) gift.findViewById(R.id.wv_gift_detail);
        loads(page, "/web/gift/daily?uid=" + u.getId());
        finished(page);

        bridge(page).showDailyGiftDialog(false, "每日红包");
        AppRun.run(200);
        Dialog dialog = AppRun.dialog();
        shows(dialog.getWindow().getDecorView(), "元");
        // Keeps the number before the first 元; e.g. joined text "获得1.5元|确定" gives "1.5". The
        // server must hold exactly that string as the balance.
        String cash = AppRun.texts(dialog).replaceAll("^.*?([0-9.]+)元.*$", "$1");
        assertEquals(cash, u.getMoney());
        AppRun.run(1500);
        dialog.findViewById(R.id.all).performClick();
        assertFalse(dialog.isShowing());

        // A second open on the same day is answered with a toast and pays nothing; the balance
        // still equals cash.
        bridge(page).showDailyGiftDialog(false, "每日红包");
        AppRun.until("second open answered", new AppRun.Check() {
            @Override
            public boolean ok() {
                return "今日红包已领完，明天再来吧".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertEquals(cash, u.getMoney());
    }

    /**
     * Set by vipPage and used by vipPaymentUnpaid to pause and resume the VIP screen as if the
     * user came back from another app.
     */
    private static ActivityController<OtherDetailActivity> vipController;

    /** Like AppRun.next, keeping the controller so the test can pause and resume the screen. */
    private static <T extends Activity> ActivityController<T> nextController(final Class<T> cls) {
        // A one-slot array, since the anonymous Check can only write through a final reference.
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

    private static OtherDetailActivity vipPage(MainActivity main) {
        // Opens the VIP page with an empty title; the controller is kept in vipController, and the
        // page is waited on until loaded and finished.
        ActivityUtil.startOverrideDetail(main, "", ApiUrls.vipUrl);
        vipController = nextController(OtherDetailActivity.class);
        OtherDetailActivity vip = vipController.get();
        WebView web = (WebView) vip.findViewById(R.id.wv_other_detail);
        loads(web, "/web/account/vip");
        finished(web);
        return vip;
    }

    /** Picks the pay method in this row of the pay dialog and pays; returns the dialog. */
    private static Dialog pay(int row) {
        final Dialog dialog = AppRun.dialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(row).performClick();
        dialog.findViewById(R.id.bt).performClick();
        AppRun.until("pay dialog closed", new AppRun.Check() {
            @Override
            public boolean ok() {
                return !dialog.isShowing();
            }
        });
        return dialog;
    }

    /**
     * Job 44: toOpenVip creates the order and shows the pay dialog; Alipay's stand-in answers unpaid
     * and the app does nothing more; WeChat opens the WeChat app, and back from it the app asks
     * the server, which still waits for the payment.
     */
    @Test
    public void vipPaymentUnpaid() {
        AppRun.newUser();
        MainActivity main = AppRun.home();
        AppRun.run(1000);
        BackendState.User u = user(main);
        OtherDetailActivity vip = vipPage(main);
        WebView web = (WebView) vip.findViewById(R.id.wv_other_detail);
        bridge(web).toOpenVip("VIP会员");
        AppRun.until("pay dialog", new AppRun.Check() {
            @Override
            public boolean ok() {
                // The pay dialog counts as shown once its text holds the price 18.00元.
                return ShadowDialog.getLatestDialog() != null && AppRun.texts(AppRun.dialog()).contains("18.00元");
            }
        });
        String texts = AppRun.texts(AppRun.dialog());
        assertTrue(texts, texts.contains("微信支付") && texts.contains("支付宝"));
        // toOpenVip has created the user's first order on the server; its status is checked after
        // each payment try.
        BackendState.Order order = AppRun.state().getOrdersOf(u.getId()).get(0);

        Dialog payDialog = pay(R.id.ali_pay);
        AppRun.run(1500);
        // No new dialog followed the unpaid answer: the latest dialog is still the closed pay
        // dialog.
        assertSame(payDialog, ShadowDialog.getLatestDialog());
        assertEquals("WAIT_FINISHED", order.getStatus());

        bridge(web).toOpenVip("VIP会员");
        AppRun.run(200);
        pay(R.id.wx_pay);
        loads(web, "javascript:loadWxUrl(\"weixin://wap/pay?");
        // Still one order: the second toOpenVip did not create another on the server.
        assertEquals(1, AppRun.state().getOrdersOf(u.getId()).size());
        String wx = loaded(web).replaceAll("^.*\\(\"(.*)\"\\)$", "$1");
        // The page navigating to that URL makes the client start an outside activity with it as
        // data.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, wx);
        Intent weChat = shadowOf(AppRun.app()).getNextStartedActivity();
        assertEquals(wx, weChat.getDataString());
        // Pausing and resuming acts as the return from WeChat, which makes the app ask the server
        // about the order.
        vipController.pause().resume();
        AppRun.until("refresh-VIP dialog", new AppRun.Check() {
            @Override
            public boolean ok() {
                return AppRun.texts(AppRun.dialog()).contains("刷新");
            }
        });
        loads(web, "/web/account/vip?uid=");
        assertEquals("WAIT_FINISHED", order.getStatus());
        // The order still waits for payment, so the user is not made VIP.
        assertEquals(0, u.getVip());
    }

    /** The Alipay client, made to answer paid: a test-only stand-in. */
    @Implements(PayTask.class)
    public static class PaidPayTask {
        /**
         * Replaces PayTask.pay and returns at once with resultStatus 9000, the given order info
         * and success="true", so the app takes the paid path.
         */
        @Implementation
        public String pay(String orderInfo, boolean showLoading) {
            return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
        }
    }

    /**
     * Job 44, paid: with Alipay answering 9000 the app asks the server (clientSuccess), which
     * still waits for the payment (WAIT_FINISHED), so the app offers to refresh the VIP page.
     */
    @Test
    @Config(shadows = PaidPayTask.class)
    public void vipPaidWithAlipayAsksTheServer() {
        AppRun.newUser();
        MainActivity main = AppRun.home();
        AppRun.run(1000);
        OtherDetailActivity vip = vipPage(main);
        WebView web = (WebView) vip.findViewById(R.id.wv_other_detail);
        bridge(web).toOpenVip("VIP会员");
        AppRun.until("pay dialog", new AppRun.Check() {
            @Override
            public boolean ok() {
                return ShadowDialog.getLatestDialog() != null && AppRun.texts(AppRun.dialog()).contains("18.00元");
            }
        });
        pay(R.id.ali_pay);
        AppRun.until("refresh-VIP dialog", new AppRun.Check() {
            @Override
            public boolean ok() {
                return AppRun.texts(AppRun.dialog()).contains("刷新");
            }
        });
        BackendState.Order order = AppRun.state().getOrdersOf(user(main).getId()).get(0);
        assertEquals("WAIT_FINISHED", order.getStatus());
        // The paid path also sets the home_refresh preference to "refresh".
        assertEquals("refresh", PrefsUtil.getString(main, "home_refresh"));
        Dialog refresh = AppRun.dialog();
        // Tapping the dialog's rl view closes it.
        refresh.findViewById(R.id.rl).performClick();
        assertFalse(refresh.isShowing());
    }
}

/*
 * Robolectric tests that drive the app's in-app web pages through the real activity-start helpers
 * and read each page's last loaded URL from the WebView's shadow. Each case follows the same
 * sequence: start a page and check its URL, fire a load error through the WebView's own client and
 * check which asset page replaced it, then simulate a pull-down and check the original URL is
 * loaded again. A further test takes the network away and marks the backend server down to check
 * the offline dialog and the splash screen's error page.
 */
package com.rennonia.jobs;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.rennonia.AppRun;
import com.rennonia.R;
import com.rennonia.library.util.ActivityUtil;
import com.rennonia.library.util.ApiUrls;
import com.rennonia.library.util.PrefsUtil;
import com.rennonia.presentation.model.User;
import com.rennonia.presentation.usercache.UserManager;
import com.rennonia.presentation.view.detail.AnchorDetailActivity;
import com.rennonia.presentation.view.detail.MyDetailActivity;
import com.rennonia.presentation.view.detail.NoParamDetailActivity;
import com.rennonia.presentation.view.detail.OtherDetailActivity;
import com.rennonia.presentation.view.home.MainActivity;
import com.rennonia.presentation.view.webcommon.PureWebView;
import com.rennonia.stubs.server.BackendServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebPageTest {

    /**
     * Expected after host-lookup and file-not-found errors.
     */
    private static final String ERROR = "file:///android_asset/error.html";
    /**
     * Expected after timeout and connect errors, so the two pairs of assertions show the client
     * choosing its page by error code.
     */
    private static final String DOWN = "file:///android_asset/serverDown.html";

    @BeforeClass
    public static void backend() {
        // Runs once for the class, before any activity is started, so every test talks to the same
        // backend server.
        AppRun.backend();
    }

    /** Job 62: the user's pages load signed URLs; an error shows an asset page and a pull loads the page again. */
    @Test
    public void signedPagesLoadShowErrorsAndReloadOnPull() {
        MainActivity main = AppRun.home();
        User user = UserManager.getInstance(main).getUser();
        // Signed pages must start with the cached user's id, device id and token, followed by an
        // empty rqt value that the app fills in.
        String signed = "?uid=" + user.getId() + "&deviceid=" + user.getDeviceId() + "&token=" + user.getToken()
                + "&ostype=android&rqt=";

        ActivityUtil.startOtherDetail(main, "关于我们", ApiUrls.aboutUrl);
        OtherDetailActivity other = AppRun.next(OtherDetailActivity.class);
        WebView web = (WebView) other.findViewById(R.id.wv_other_detail);
        assertTrue(loaded(web), loaded(web).startsWith(ApiUrls.aboutUrl + signed));
        // After rqt the app must append only digits and then a final sign parameter of word
        // characters; the sign may be empty.
        assertTrue(loaded(web), loaded(web).matches(".*&rqt=\\d+&sign=\\w*"));
        error(web, WebViewClient.ERROR_HOST_LOOKUP);
        assertEquals(ERROR, loaded(web));
        pull(other.findViewById(R.id.ptr_other_detail));
        assertTrue(loaded(web), loaded(web).startsWith(ApiUrls.aboutUrl + signed));

        ActivityUtil.startMyDetail(main, "新手任务", "/web/apptask/index", false, "");
        MyDetailActivity my = AppRun.next(MyDetailActivity.class);
        web = (WebView) my.findViewById(R.id.wv_my_detail);
        assertTrue(loaded(web), loaded(web).startsWith(ApiUrls.baseUrl + "/web/apptask/index" + signed));
        error(web, WebViewClient.ERROR_TIMEOUT);
        assertEquals(DOWN, loaded(web));
        pull(my.findViewById(R.id.ptr_my_detail));
        assertTrue(loaded(web), loaded(web).startsWith(ApiUrls.baseUrl + "/web/apptask/index" + signed));
    }

    /** Job 62: the no-param and anchor pages load the URL as given; errors and pulls as above. */
    @Test
    public void plainPagesLoadShowErrorsAndReloadOnPull() {
        MainActivity main = AppRun.home();
        // Plain pages carry no signing parameters, so exact equality is checked instead of a
        // prefix.
        String page = "https://shop.example.com/act/spring";
        ActivityUtil.startNoParamDetail(main, "春季活动", page);
        NoParamDetailActivity plain = AppRun.next(NoParamDetailActivity.class);
        WebView web = (WebView) plain.findViewById(R.id.wv_other_detail);
        assertEquals(page, loaded(web));
        error(web, WebViewClient.ERROR_CONNECT);
        assertEquals(DOWN, loaded(web));
        pull(plain.findViewById(R.id.ptr_other_detail));
        assertEquals(page, loaded(web));

        ActivityUtil.startAnchorDetail(main, main.getString(R.string.how_make_money), ApiUrls.howGetMoneyShareUrl);
        AnchorDetailActivity anchor = AppRun.next(AnchorDetailActivity.class);
        web = (WebView) anchor.findViewById(R.id.wv_anchor_detail);
        assertEquals(ApiUrls.howGetMoneyShareUrl, loaded(web));
        // The anchor page shows the given title as text on screen, not only in the intent.
        assertTrue(AppRun.texts(anchor).contains("如何赚钱"));
        error(web, WebViewClient.ERROR_FILE_NOT_FOUND);
        assertEquals(ERROR, loaded(web));
        pull(anchor.findViewById(R.id.ptr_anchor_detail));
        assertEquals(ApiUrls.howGetMoneyShareUrl, loaded(web));

        // A page with no address is refused.
        while (shadowOf(AppRun.app()).getNextStartedActivity() != null) {
            continue;
        }
        ActivityUtil.startNoParamDetail(main, "空", "");
        // An empty address gives this toast instead of a page.
        assertEquals("任务状态异常！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /** Job 62: with the server down the splash gives way to the error page; offline, a page shows error.html. */
    @Test
    public void serverDownAndOfflineShowErrorPages() {
        MainActivity main = AppRun.home();
        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the finally block can restore it; without that, the rest of this test and later
        // tests would run offline.
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        // A null active network is how the shadow reports no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
        try {
            ActivityUtil.startOtherDetail(main, "关于我们", ApiUrls.aboutUrl);
            OtherDetailActivity other = AppRun.next(OtherDetailActivity.class);
            // Advances the looper 200 ms so the page's network check, error load and dialog all
            // run before the assertions.
            AppRun.run(200);
            assertEquals(ERROR, loaded((WebView) other.findViewById(R.id.wv_other_detail)));
            assertTrue(AppRun.dialog().isShowing() && AppRun.texts(AppRun.dialog()).contains("网络不可用"));
        } finally {
            shadowOf(cm).setActiveNetworkInfo(online);
        }

        // Reset in finally so a failed assertion cannot leave the server down for other tests.
        BackendServer.get().setDown(true);
        try {
            AppRun.newDevice();
            PrefsUtil.setInt(AppRun.app(), AppRun.app().getString(R.string.start_num), 1);
            // The splash must finish itself and open a PureWebView, whose URL must end in the
            // system error page.
            Activity splash = AppRun.launch();
            PureWebView error = AppRun.next(PureWebView.class);
            assertTrue(splash.isFinishing());
            String url = loaded((WebView) error.findViewById(R.id.wv));
            assertTrue(url, url.endsWith("/error-system.html"));
        } finally {
            BackendServer.get().setDown(false);
        }
    }

    private static String loaded(WebView web) {
        // Returns the most recent loadUrl argument, so after an error it is the asset page rather
        // than the failing address.
        return shadowOf(web).getLastLoadedUrl();
    }

    /** A page load failing as the web view reports it to the app's client. */
    @SuppressWarnings("deprecation")
    private static void error(WebView web, int code) {
        // Uses the deprecated integer-code callback, passing the currently loaded URL as the
        // failing one.
        shadowOf(web).getWebViewClient().onReceivedError(web, code, "failed", loaded(web));
        // Lets the client's replacement load run before the caller checks it.
        AppRun.run(100);
    }

    /** A finger pulling the page down by 400 px and letting go. */
    private static void pull(View view) {
        long t = SystemClock.uptimeMillis();
        // Touch starts at y 10; moves go to y 30, 50 … 410 (20 moves, each timed t + y), and the
        // finger lifts at 410 at t + 500: a 400 px drag.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 30; y <= 410; y += 20) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 100, 410, 0));
        // Gives the refresh listener 100 ms to start the reload that the caller then checks.
        AppRun.run(100);
    }
}

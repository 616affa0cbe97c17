/*
 * Robolectric tests against the stub backend cover the share tab's category pages and paging,
 * sharing articles and pages to other apps, the apprentice tab and the merchant entry. Tests reach
 * the screens by tapping bottom tabs, by calling a page's JavaScript bridge directly and by
 * calling the web view client as a web view would. Other apps are made present by registering
 * packages, activities and intent filters with the shadow package manager. started() then drains
 * the shadow's queue of started activities until one matches. Taps on pages wait for ClickBean's
 * gate to open, which happens after a page reports it has finished.
 */
package com.rennonia.jobs;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.rennonia.AppRun;
import com.rennonia.R;
import com.rennonia.library.util.ActivityUtil;
import com.rennonia.library.util.ApiUrls;
import com.rennonia.library.util.AppState;
import com.rennonia.library.widget.ptr.PtrFrameLayout;
import com.rennonia.presentation.model.User;
import com.rennonia.presentation.model.localevent.ClickBean;
import com.rennonia.presentation.model.sharelist.ShareList;
import com.rennonia.presentation.usercache.UserManager;
import com.rennonia.presentation.view.detail.ApprenticeDetailActivity;
import com.rennonia.presentation.view.detail.OtherDetailActivity;
import com.rennonia.presentation.view.detail.ShareDetailActivity;
import com.rennonia.presentation.view.detail.TitleShareActivity;
import com.rennonia.presentation.view.home.MainActivity;
import com.rennonia.presentation.view.home.fragment.ApprenticeFragment;
import com.rennonia.presentation.view.home.fragment.ShareFragment;
import com.rennonia.presentation.view.home.fragment.sub.ShareListFragment;
import com.rennonia.presentation.view.login.BindPhoneActivity;
import com.rennonia.presentation.view.webcommon.JSInteraction;
import com.rennonia.stubs.server.BackendServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 34-38: share articles, sharing from pages, the apprentice hub and the merchant entry. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    @BeforeClass
    public static void backend() {
        // The stub server starts once for the class; the tests read its recorded requests and SMS
        // codes.
        AppRun.backend();
    }

    /** A person taps the screen: lists keep no selection that would pin them to their footer. */
    @Before
    public void touchMode() {
        // Set before every test so each list starts in touch mode.
        ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
    }

    /** Job 34: the share tab lists the server's categories; each page loads its articles page by page. */
    @Test
    public void shareTabListsServerCategories() {
        // A fresh user so the lists and the bind state start from the server's defaults.
        AppRun.newUser();
        MainActivity main = AppRun.home();
        ShareFragment share = tab(main, R.id.ll2, ShareFragment.class);
        final ViewPager pager = (ViewPager) share.getView().findViewById(R.id.share_content_pager);
        AppRun.until("categories", new AppRun.Check() {
            @Override
            public boolean ok() {
                // The adapter is set only once the categories arrive from the server.
                return pager.getAdapter() != null;
            }
        });
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            titles.add(String.valueOf(pager.getAdapter().getPageTitle(i)));
        }
        assertEquals("[热门, 搞笑, 健康, 美食, 情感]", titles.toString());
        // The indicator's texts come joined with "|", starting in pager order.
        assertTrue(AppRun.texts(share.getView().findViewById(R.id.share_content_indicator)).startsWith("热门|搞笑|"));

        // 热门 (type 0) lists all twelve articles, ten a page: the list nearing its end loads the rest.
        final ListView hot = list(share, 0);
        AppRun.until("both pages", new AppRun.Check() {
            @Override
            public boolean ok() {
                // Twelve articles need two requests, so the last one asked for page 2.
                return hot.getAdapter() != null && items(hot).size() == 12;
            }
        });
        assertEquals("2", BackendServer.get().lastRequest("/rest/api/share/arclist").get("p"));
        assertEquals("0", BackendServer.get().lastRequest("/rest/api/share/arclist").get("typeid"));

        // A pull while the next page is loading is let go at once, and the pages stay in order.
        List<ShareList> loaded = items(hot);
        // Scrolling a screen down brings the list near its end and starts the next page; scrolling
        // back up puts it at the top so a pull can begin.
        hot.scrollListBy(hot.getHeight());
        hot.scrollListBy(-10 * hot.getHeight());
        PtrFrameLayout ptr = (PtrFrameLayout) hot.getParent();
        HighValueTest.pull(ptr);
        // The pull is dropped at once because a page load is running.
        assertFalse(ptr.isRefreshing());
        AppRun.settle();
        // The settled list has asked for page 3 and still holds the same articles in the same
        // order, so nothing was duplicated or reordered.
        assertEquals("3", BackendServer.get().lastRequest("/rest/api/share/arclist").get("p"));
        assertEquals(loaded, items(hot));

        // 美食 (type id 3) lists only its own.
        pager.setCurrentItem(3);
        final ListView food = list(share, 3);
        AppRun.until("美食 articles", new AppRun.Check() {
            @Override
            public boolean ok() {
                return food.getAdapter() != null && items(food).size() == 3;
            }
        });
        for (ShareList article : items(food)) {
            // The message is the title, so a failure names the article.
            assertTrue(article.getTitle(), "美食".equals(article.getTypedir()));
        }
    }

    /**
     * Job 35: an article opens in its page and its share panel shares it to the WeChat timeline
     * and to a chat through the UC browser.
     */
    @Test
    public void articleSharedThroughUcBrowser() {
        AppRun.newUser();
        MainActivity main = AppRun.home();
        final ListView hot = list(tab(main, R.id.ll2, ShareFragment.class), 0);
        AppRun.until("articles", new AppRun.Check() {
            @Override
            public boolean ok() {
                return hot.getAdapter() != null && items(hot).size() > 0;
            }
        });
        // Scrolls to the top so child 0 is the first article.
        hot.setSelection(0);
        AppRun.run(300);
        ShareList article = items(hot).get(0);
        hot.getChildAt(0).performClick();
        ShareDetailActivity detail = AppRun.next(ShareDetailActivity.class);
        WebView page = (WebView) detail.findViewById(R.id.wv_share_detail);
        assertEquals(article.getDetailurl(), shadowOf(page).getLastLoadedUrl());
        // The page's tb1 field shows the article's income as given by the list item.
        assertEquals(article.getIncome(), ((TextView) detail.findViewById(R.id.tb1)).getText().toString());
        // Share taps only count after the page has finished and the click gate is open.
        pageFinished(page);

        // Without the UC browser the panel sends the user to get it.
        Dialog panel = sharePanel(detail);
        // The panel shows the article's income in its prompt.
        assertTrue(AppRun.texts(panel), AppRun.texts(panel).contains("分享后每阅读1次加\n" + article.getIncome() + "元哦~"));
        panel.findViewById(R.id.iv_share_content_wx_pyq).performClick();
        assertEquals("请先下载uc浏览器", ShadowToast.getTextOfLatestToast());
        // The VIEW intent's data is AppState.macAddress parsed as a Uri.
        assertEquals(Uri.parse(AppState.macAddress), started(Intent.ACTION_VIEW).getData());
        // The panel closes even when the share cannot go ahead.
        assertFalse(panel.isShowing());

        // With it (its package and ids are blank in the app's code, so the run gives them), the
        // article's picture is fetched and WeChat gets the article as a page.
        AppState.screenSize = "test.uc.browser";
        AppState.brand = "uc-wechat-id";
        install("test.uc.browser");
        installWechat();
        // A new panel is needed, since the earlier one closed after its tap.
        sharePanel(detail).findViewById(R.id.iv_share_content_wx_pyq).performClick();
        assertEquals("正在打开微信...", ShadowToast.getTextOfLatestToast());
        Intent timeline = started("com.tencent.mm.ui.tools.ShareToTimeLineUI");
        String text = timeline.getStringExtra(Intent.EXTRA_TEXT);
        // The timeline gets title, share text and share url joined by newlines.
        assertEquals(article.getTitle() + "\n" + article.getSharecontent() + "\n" + article.getShareurl(), text);

        sharePanel(detail).findViewById(R.id.iv_share_content_wx).performClick();
        // The chat screen receives the same text as the timeline.
        assertEquals(text, started("com.tencent.mm.ui.tools.ShareImgUI").getStringExtra(Intent.EXTRA_TEXT));

        // A link to another site opens in the browser, not in the page that reaches the bridge.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://news.example.com/a");
        assertEquals(Uri.parse("https://news.example.com/a"), started(Intent.ACTION_VIEW).getData());
        // The page keeps its own URL, so nothing was loaded in it.
        assertEquals(article.getDetailurl(), shadowOf(page).getLastLoadedUrl());
        // Closing all article pages lets go of them.
        detail.findViewById(R.id.rl_common_title_left_right).performClick();
        assertTrue(detail.isFinishing());
        // The list of open share pages in AppState is empty again after the page closes.
        assertTrue(AppState.getShareActivities().isEmpty());
    }

    /** Job 36: the apprentice page shares to WeChat, QQ, the share panel's apps and a title page. */
    @Test
    public void pagesShareToApps() {
        AppRun.newUser();
        MainActivity main = AppRun.home();
        // The bridge of the apprentice tab's web view, as the page script calls it.
        JSInteraction page = bridge(tab(main, R.id.ll3, ApprenticeFragment.class).getView(), R.id.wv_fragment_apprentice);
        installWechat();
        install("com.tencent.mobileqq");
        String base = BackendServer.get().baseUrl();
        long uid = UserManager.getInstance(main).getUser().getId();
        String link = base + "/web/share/read?uid=" + uid;

        // A first argument of 1 goes to the timeline screen and 0 to the chat screen; both get the
        // title followed by the link with no separator.
        page.shareToWX(1, "一起赚零花钱", "内容", base + "/img/share/1.png", link, base + "/rest/api/share/done");
        assertEquals("一起赚零花钱" + link, started("com.tencent.mm.ui.tools.ShareToTimeLineUI").getStringExtra(Intent.EXTRA_TEXT));
        page.shareToWX(0, "一起赚零花钱", "内容", base + "/img/share/1.png", link, base + "/rest/api/share/done");
        assertEquals("一起赚零花钱" + link, started("com.tencent.mm.ui.tools.ShareImgUI").getStringExtra(Intent.EXTRA_TEXT));
        page.shareToQQ("一起赚零花钱", "内容", "", link);
        Intent qq = started("com.tencent.mobileqq");
        assertEquals("一起赚零花钱", qq.getStringExtra(Intent.EXTRA_SUBJECT));
        // The QQ package gets the title as subject and the content, a space and the link as text.
        assertEquals("内容 " + link, qq.getStringExtra(Intent.EXTRA_TEXT));

        // The invite picture is saved before sharing, so without the storage permission the tap
        // only asks for it.
        String picture = base + "/img/qr/1-" + uid + ".png";
        Dialog before = ShadowDialog.getLatestDialog();
        page.alertShare("一起赚零花钱", "内容", "", link, picture);
        // The permission is asked on the activity that hosts the page.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        // The same dialog object is still the latest, so no share panel opened.
        assertTrue(before == ShadowDialog.getLatestDialog());
        shadowOf(AppRun.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowInstrumentation.getInstrumentation().callActivityOnPause(main);
        // Pausing and resuming home after the grant plays out what the system does when the
        // permission prompt closes.
        ShadowInstrumentation.getInstrumentation().callActivityOnResume(main);

        page.alertShare("一起赚零花钱", "内容", "", link, picture);
        final File saved = new File(Environment.getExternalStorageDirectory(), "app/share/smimg.jpg");
        AppRun.until("picture saved", new AppRun.Check() {
            @Override
            public boolean ok() {
                // length() is 0 while the file is missing, so this waits until the picture has
                // been written.
                return saved.length() > 0;
            }
        });
        Dialog panel = AppRun.dialog();
        panel.findViewById(R.id.xlwb).performClick();
        // No package for that button has been installed, so a toast is shown instead.
        assertEquals("你尚未安装微博客户端", ShadowToast.getTextOfLatestToast());
        // Without WeChat the timeline says so instead of starting a screen that isn't there.
        shadowOf(AppRun.app().getPackageManager()).removePackage("com.tencent.mm");
        // The panel stays usable after the first tap, so a second share can be tried on it.
        panel.findViewById(R.id.pyq).performClick();
        assertEquals("您还没有安装微信", ShadowToast.getTextOfLatestToast());
        installWechat();
        // Lets the previous tap's work finish before opening a new panel.
        AppRun.run(300);
        page.alertShare("一起赚零花钱", "内容", "", link, picture);
        panel = AppRun.dialog();
        panel.findViewById(R.id.pyq).performClick();
        Intent timeline = started("com.tencent.mm.ui.tools.ShareToTimeLineUI");
        // With the permission, the timeline gets the saved picture as its stream.
        assertEquals(Uri.fromFile(saved), timeline.getParcelableExtra(Intent.EXTRA_STREAM));
        assertFalse(panel.isShowing());

        page.alertShare("一起赚零花钱", "内容", "", link, picture);
        AppRun.dialog().findViewById(R.id.sms).performClick();
        // The SMS body is title, content and link with no separators.
        assertEquals("一起赚零花钱内容" + link, started(Intent.ACTION_SENDTO).getStringExtra("sms_body"));

        AppRun.run(300);
        // Lets earlier work settle before the title page opens.
        page.openShareTitleDetail(base + "/web/sf/record", "晒单收徒", "一起赚零花钱", "内容", picture, link);
        TitleShareActivity record = AppRun.next(TitleShareActivity.class);
        assertEquals(base + "/web/sf/record", shadowOf((WebView) record.findViewById(R.id.wv_share)).getLastLoadedUrl());
        // The title page shows the title it was given.
        assertTrue(AppRun.texts(record).contains("晒单收徒"));
    }

    /**
     * Job 37: the apprentice tab shows its signed page, which opens a detail page; a detail
     * opened from home's gift icon asks home to refresh its ad when left.
     */
    @Test
    public void apprenticeHub() {
        AppRun.newUser();
        MainActivity main = AppRun.home();
        AppRun.until("gift icon", new AppRun.Check() {
            @Override
            public boolean ok() {
                // Waits until home has asked for its ad once, so that request can be compared
                // later.
                return BackendServer.get().lastRequest("/rest/api/ad/flowad") != null;
            }
        });
        AppRun.run(500);
        User user = UserManager.getInstance(main).getUser();
        View hub = tab(main, R.id.ll3, ApprenticeFragment.class).getView();
        String signed = shadowOf((WebView) hub.findViewById(R.id.wv_fragment_apprentice)).getLastLoadedUrl();
        // The signed URL starts with the index URL, uid and token, and a sign parameter follows.
        assertTrue(signed, signed.startsWith(ApiUrls.sfIndexUrl + "?uid=" + user.getId() + "&token=" + user.getToken()));
        assertTrue(signed, signed.contains("&sign="));

        bridge(hub, R.id.wv_fragment_apprentice).openApprenticeDetail("如何赚钱", "/web/sf/howto");
        ApprenticeDetailActivity detail = AppRun.next(ApprenticeDetailActivity.class);
        assertEquals("如何赚钱", ((TextView) detail.findViewById(R.id.tv_common_title_bar_title)).getText().toString());
        WebView detailPage = (WebView) detail.findViewById(R.id.wv_apprentice_detail);
        String url = shadowOf(detailPage).getLastLoadedUrl();
        // A relative path is resolved against ApiUrls.baseUrl and given the uid.
        assertTrue(url, url.startsWith(ApiUrls.baseUrl + "/web/sf/howto?uid=" + user.getId()));
        pageFinished(detailPage);
        Object adRequest = BackendServer.get().lastRequest("/rest/api/ad/flowad");
        detail.onBackPressed();
        AppRun.run(500);
        // The same request object is still the latest, so leaving a detail opened from the tab
        // asked for no new ad.
        assertTrue(adRequest == BackendServer.get().lastRequest("/rest/api/ad/flowad"));

        main.findViewById(R.id.ll1).performClick();
        AppRun.run(500);
        // The gift icon is on the first tab, so home switches back before the tap.
        main.findViewById(R.id.iv_main_get_gift).performClick();
        detail = AppRun.next(ApprenticeDetailActivity.class);
        detail.onBackPressed();
        final Object before = adRequest;
        AppRun.until("home ad asked again", new AppRun.Check() {
            @Override
            public boolean ok() {
                // A new request object shows home asked for its ad again after the gift detail
                // closed.
                return before != BackendServer.get().lastRequest("/rest/api/ad/flowad");
            }
        });
    }

    /** Job 38: the merchant entry needs a bound phone, then the server grants it and the dialog shares it. */
    @Test
    public void merchantEntry() {
        AppRun.newUser();
        MainActivity main = AppRun.home();
        ActivityUtil.startOtherDetail(main, "商家推广", ApiUrls.enterNewUrl);
        OtherDetailActivity merchant = AppRun.next(OtherDetailActivity.class);
        WebView web = (WebView) merchant.findViewById(R.id.wv_other_detail);
        pageFinished(web);
        // The bridge is taken after the page finished, so the click gate is open for its calls.
        JSInteraction page = (JSInteraction) shadowOf(web).getJavascriptInterface("android");

        page.merchantEnter("商家入驻", "入驻说明", "", "http://shop.example.com/join?code=8888");
        Dialog cry = AppRun.dialog();
        assertTrue(AppRun.texts(cry).contains("请先绑定手机号后才可领取商家入驻资格"));
        // Without a bound phone the app asks nothing from the server.
        assertEquals(null, BackendServer.get().lastRequest("/rest/api/uc/enterQua"));
        // The dialog's right button opens the bind screen.
        cry.findViewById(R.id.tv_common_dialog_right).performClick();
        // "139" plus the clock's last eight digits, zero-padded: millis ending 00012345 give
        // 13900012345, so each run binds a fresh number.
        String mobile = "139" + String.format("%08d", System.currentTimeMillis() % 100000000L);
        bind(mobile);
        assertEquals(1, UserManager.getInstance(main).getUser().getIsbind());

        page.merchantEnter("商家入驻", "入驻说明", "", "http://shop.example.com/join?code=8888");
        AppRun.until("entry dialog", new AppRun.Check() {
            @Override
            public boolean ok() {
                Dialog d = ShadowDialog.getLatestDialog();
                return d != null && d.isShowing() && AppRun.texts(d).contains("http://shop.example.com/join?code=8888");
            }
        });
        // The grant request carries the current user's uid.
        assertEquals(String.valueOf(UserManager.getInstance(main).getUser().getId()),
                BackendServer.get().lastRequest("/rest/api/uc/enterQua").get("uid"));
        install("com.tencent.mobileqq");
        // This button copies the link and shares it through the QQ package installed just above.
        AppRun.dialog().findViewById(R.id.bt_sure_bind).performClick();
        ClipboardManager clip = (ClipboardManager) AppRun.app().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://shop.example.com/join?code=8888", clip.getPrimaryClip().getItemAt(0).getText().toString());
        Intent qq = started("com.tencent.mobileqq");
        assertEquals("商家入驻", qq.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("入驻说明 http://shop.example.com/join?code=8888", qq.getStringExtra(Intent.EXTRA_TEXT));
    }

    // ------------------------------------------------ helpers ---------------------------------

    /** The page has loaded, as the web view would report it. */
    private static void pageFinished(WebView page) {
        // Reports the last loaded URL as finished, the same call the web view makes.
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
        AppRun.until("click gate open", new AppRun.Check() {
            @Override
            public boolean ok() {
                // Waits until ClickBean's gate opens, since taps before that do not go through.
                return ClickBean.getInstance().canClick();
            }
        });
    }

    /** The article page's share button and the panel it opens. */
    private static Dialog sharePanel(ShareDetailActivity detail) {
        // The share button is ignored until the click gate opens.
        AppRun.until("click gate open", new AppRun.Check() {
            @Override
            public boolean ok() {
                return ClickBean.getInstance().canClick();
            }
        });
        detail.findViewById(R.id.do_share).performClick();
        Dialog panel = AppRun.dialog();
        assertTrue(panel.isShowing());
        return panel;
    }

    /** An app on the device, as far as the package manager tells. */
    private static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        // Only the package name is set; that is enough for the app to find the package as
        // installed.
        info.packageName = packageName;
        shadowOf(AppRun.app().getPackageManager()).installPackage(info);
    }

    /** WeChat with its two share screens (chats and timeline). */
    private static void installWechat() {
        install("com.tencent.mm");
        // Both share screens are registered so chat and timeline shares each resolve to an
        // activity.
        for (String screen : new String[]{"com.tencent.mm.ui.tools.ShareImgUI", "com.tencent.mm.ui.tools.ShareToTimeLineUI"}) {
            ComponentName name = new ComponentName("com.tencent.mm", screen);
            shadowOf(AppRun.app().getPackageManager()).addActivityIfNotPresent(name);
            // Each screen takes SEND with a default category for text and for images, so text and
            // picture shares both resolve.
            for (String type : new String[]{"text/plain", "image/*"}) {
                IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
                filter.addCategory(Intent.CATEGORY_DEFAULT);
                try {
                    filter.addDataType(type);
                } catch (IntentFilter.MalformedMimeTypeException e) {
                    // addDataType declares a checked exception, so it is rethrown as an error that
                    // fails the test.
                    throw new AssertionError(e);
                }
                shadowOf(AppRun.app().getPackageManager()).addIntentFilterForActivity(name, filter);
            }
        }
    }

    /**
     * Waits for the app to start another app's screen, named by its class, else its package, else
     * the intent's action, and returns the intent.
     */
    private static Intent started(final String name) {
        final Intent[] found = new Intent[1];
        AppRun.until("start of " + name, new AppRun.Check() {
            @Override
            public boolean ok() {
                // Each intent taken from the queue is gone afterwards, including ones that don't
                // match; callers must wait for screens in the order the app starts them.
                for (Intent i = shadowOf(AppRun.app()).getNextStartedActivity(); i != null;
                     i = shadowOf(AppRun.app()).getNextStartedActivity()) {
                    // An explicit intent matches on its class name, else on its package, else on
                    // its action; for example an SMS share is matched by ACTION_SENDTO.
                    if (name.equals(i.getComponent() != null ? i.getComponent().getClassName()
                            : i.getPackage() != null ? i.getPackage() : i.getAction())) {
                        found[0] = i;
                        return true;
                    }
                }
                return false;
            }
        });
        return found[0];
    }

    /** A page's bridge, as the page's script reaches it. */
    private static JSInteraction bridge(View root, int webId) {
        // The page's script reaches this object under the name "android".
        return (JSInteraction) shadowOf((WebView) root.findViewById(webId)).getJavascriptInterface("android");
    }

    /** On the bind screen the app opened: the number, the code as the SMS delivers it, bind. */
    private static void bind(final String mobile) {
        BindPhoneActivity screen = AppRun.next(BindPhoneActivity.class);
        // Runs the screen for just over a second before typing.
        AppRun.run(1100);
        ((EditText) screen.findViewById(R.id.et_login_username)).setText(mobile);
        screen.findViewById(R.id.tv_getvcode).performClick();
        AppRun.until("code sent", new AppRun.Check() {
            @Override
            public boolean ok() {
                // The stub server records the code it sends, so the test can read the code it
                // would deliver.
                return BackendServer.get().lastSmsCode(mobile) != null;
            }
        });
        AppRun.run(300);
        ((EditText) screen.findViewById(R.id.et_login_password)).setText(BackendServer.get().lastSmsCode(mobile));
        // The dialog seen before the tap, so the wait below only accepts a dialog that opened
        // after it.
        final Dialog before = ShadowDialog.getLatestDialog();
        screen.findViewById(R.id.bt_login).performClick();
        AppRun.until("bind reply", new AppRun.Check() {
            @Override
            public boolean ok() {
                Dialog d = ShadowDialog.getLatestDialog();
                return d != null && d != before && d.isShowing();
            }
        });
        // Confirming the reply dialog finishes the bind.
        AppRun.dialog().findViewById(R.id.bt_sure_bind).performClick();
        AppRun.until("bound", new AppRun.Check() {
            @Override
            public boolean ok() {
                // Waits until the user stored in UserManager shows the phone as bound.
                return UserManager.getInstance(AppRun.app()).getUser().getIsbind() == 1;
            }
        });
    }

    /** Taps a bottom tab and returns its fragment. */
    private static <T extends Fragment> T tab(MainActivity main, int tabId, Class<T> cls) {
        main.findViewById(tabId).performClick();
        // Gives the tab's fragment time to be created and shown.
        AppRun.run(800);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
        }
        // Fails the test when no fragment of that class is attached.
        throw new AssertionError("no " + cls.getSimpleName());
    }

    /** The article list of a share category page. */
    private static ListView list(ShareFragment share, int typeId) {
        for (Fragment f : share.getChildFragmentManager().getFragments()) {
            // Matches the category page by its typeid argument and needs its view created, since
            // the list lives in that view.
            if (f instanceof ShareListFragment && f.getArguments().getInt("typeid") == typeId && f.getView() != null) {
                return (ListView) f.getView().findViewById(R.id.home_share_lv);
            }
        }
        AppRun.run(500);
        // Page fragments are created lazily, so this runs the app and retries with no limit until
        // the page appears.
        return list(share, typeId);
    }

    private static List<ShareList> items(ListView list) {
        List<ShareList> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            // Entries that are not articles are left out, so counts reflect articles only.
            if (item instanceof ShareList) {
                out.add((ShareList) item);
            }
        }
        return out;
    }
}

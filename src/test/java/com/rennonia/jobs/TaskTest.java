/*
 * Robolectric tests that drive the app through its task jobs and check each outcome against the
 * stub backend's per-user state, read through AppRun.state() with the current user's id. Each test
 * calls start(), which gives it its own user at home, so tests sharing the backend that backend()
 * starts once for the class do not see each other's tasks. detail() opens a task's detail and
 * waits for its info, and tap() waits for the shared click gate, clicks, then lets the app run.
 * The remaining helpers fake phone state (installed packages, usage statistics, a media store,
 * JPEG files) or drain the intents the app started. Screens started for a result get their result
 * back only through result().
 */
package com.rennonia.jobs;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import com.rennonia.AppRun;
import com.rennonia.R;
import com.rennonia.stubs.server.BackendServer;
import com.rennonia.library.util.ActivityUtil;
import com.rennonia.presentation.model.localevent.ClickBean;
import com.rennonia.presentation.usercache.UserManager;
import com.rennonia.presentation.view.detail.NoParamDetailActivity;
import com.rennonia.presentation.view.login.BindPhoneActivity;
import com.rennonia.presentation.view.detail.TaskDetailActivity;
import com.rennonia.presentation.view.detail.photo.UploadPhotoActivity;
import com.rennonia.presentation.view.detail.photo.activity.AlbumActivity;
import com.rennonia.presentation.view.detail.photo.model.AlbumFolder;
import com.rennonia.presentation.view.detail.photo.model.ImageItem;
import com.rennonia.presentation.view.detail.photo.activity.ImagePreviewActivity;
import com.rennonia.presentation.view.home.MainActivity;
import com.rennonia.presentation.view.webcommon.JSInteraction;
import com.rennonia.presentation.view.home.fragment.uc.MyTaskActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowUsageStatsManager;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TaskTest {

    @BeforeClass
    public static void backend() {
        // Runs once before any test of the class, so all tests share one stub backend and its
        // stored users and tasks.
        AppRun.backend();
    }

    /** A user of its own on a new device, at home. */
    static MainActivity start() {
        // The start tests use newUser to mean nobody is logged in, so the home() that follows
        // registers a fresh device user and each test gets its own uid.
        AppRun.newUser();
        return AppRun.home();
    }

    /** Opens a task's detail as the home list does and waits for its info. */
    static TaskDetailActivity detail(Activity from, String appType, String adid, int vipTag) {
        // The detail URL is built from the ad id, so adid "1002" gives
        // "/web/detail/android?adid=1002"; appType and vipTag are passed through unchanged.
        ActivityUtil.startTaskDetailWithVip(appType, from, "/web/detail/android?adid=" + adid, adid, "1", vipTag);
        final TaskDetailActivity detail = AppRun.next(TaskDetailActivity.class);
        // A non-empty title in the title bar is taken as the sign that the task info reply has
        // arrived and been shown.
        AppRun.until("task info", new AppRun.Check() {
            @Override
            public boolean ok() {
                return ((TextView) detail.findViewById(R.id.tv_common_title_bar_title)).getText().length() > 0;
            }
        });
        return detail;
    }

    static long uid() {
        // Needs a logged-in user: if getUser() returns null, the getId() call throws a
        // NullPointerException.
        return UserManager.getInstance(AppRun.app()).getUser().getId();
    }

    static String taskState(int adid) {
        // Returns the stub server's state name for this task of the current user. The tests assert
        // null for a task that was never claimed.
        return AppRun.state().getUser(uid()).taskState(adid);
    }

    static String button(Activity detail) {
        return ((TextView) detail.findViewById(R.id.bt_task_detail)).getText().toString();
    }

    /**
     * Taps a view and lets the app answer. Like a person, it first waits a moment (up to 3 s) for
     * the screen to take taps again: the app shuts its click gate while it works and reopens it
     * from timers.
     */
    static void tap(View view) {
        // Polls the gate in 100 ms steps of app time, with a 3 s wall-clock limit. A gate closed
        // for about 800 ms takes around eight rounds; if it is still shut after 3 s, the click is
        // tried anyway.
        for (long end = System.currentTimeMillis() + 3000; !ClickBean.getInstance().canClick()
                && System.currentTimeMillis() < end; ) {
            AppRun.run(100);
        }
        // performClick returns true only when a click listener ran, so tapping a view that has no
        // listener fails the test here.
        assertTrue(view.performClick());
        // Gives replies, dialogs and toasts 1.5 s of app time to arrive before the caller asserts
        // on them.
        AppRun.run(1500);
    }

    /** Puts an app with a launcher screen on the phone. */
    static void install(String pack) {
        PackageInfo info = new PackageInfo();
        info.packageName = pack;
        // An ApplicationInfo with the same package name is set along with the package itself, not
        // just the bare PackageInfo.
        info.applicationInfo = new android.content.pm.ApplicationInfo();
        info.applicationInfo.packageName = pack;
        PackageManager pm = AppRun.app().getPackageManager();
        shadowOf(pm).installPackage(info);
        // The launcher screen is named after the package, so install("com.example.reader") adds
        // com.example.reader/com.example.reader.Main.
        ComponentName main = new ComponentName(pack, pack + ".Main");
        shadowOf(pm).addActivityIfNotPresent(main);
        // A MAIN action with the LAUNCHER category lets launch-intent lookups for the package find
        // the added activity.
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(pm).addIntentFilterForActivity(main, filter);
    }

    /** Jobs 26 and 27: the detail shows its button and countdown; a claim reloads it as claimed. */
    @Test
    public void detailShowsStateAndClaimReloadsIt() {
        MainActivity main = start();
        TaskDetailActivity detail = detail(main, "4", "1002", 0);
        assertEquals("立即领取", button(detail));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.rl_alarm).getVisibility());
        // AppRun.texts joins view texts with '|'. The pattern accepts a countdown whose hours run
        // from 710 to 729, so "|719:59:58|" matches even if the clock ticks during the test.
        assertTrue(AppRun.texts(detail), AppRun.texts(detail).matches(".*\\|7[12]\\d:\\d\\d:\\d\\d\\|.*"));
        // This one tap claims the task; the server state and the new button labels below are read
        // only after tap's 1.5 s run.
        tap(detail.findViewById(R.id.bt_task_detail));
        assertEquals("CLAIMED", taskState(1002));
        String dialog = AppRun.texts(AppRun.dialog());
        assertTrue(dialog, dialog.contains("确定要2元领取该任务？") && dialog.contains("VIP会员奖励：2.5元"));
        assertEquals("提交审核", ((TextView) detail.findViewById(R.id.do_post)).getText().toString());
        assertEquals("去完成", ((TextView) detail.findViewById(R.id.bt_task)).getText().toString());
    }

    /** Job 27: VIP-only, unbound phone and uncertified WeChat show their dialogs and claim nothing. */
    @Test
    public void claimRefusalsShowTheirDialogs() {
        MainActivity main = start();
        // The package is installed before any of the three details open, so all three refusals are
        // checked with it present on the phone.
        install("com.tencent.mm");
        TaskDetailActivity vip = detail(main, "0", "1008", 1);
        tap(vip.findViewById(R.id.bt_task_detail));
        assertTrue(AppRun.texts(AppRun.dialog()).contains("VIP会员尊享任务"));
        // A null state means the server recorded no claim despite the tap.
        assertNull(taskState(1008));
        TaskDetailActivity phone = detail(main, "5", "1003", 0);
        tap(phone.findViewById(R.id.bt_task_detail));
        assertTrue(AppRun.texts(AppRun.dialog()).contains("请先绑定手机号才可以领取该任务"));
        assertNull(taskState(1003));
        TaskDetailActivity wx = detail(main, "7", "1004", 0);
        tap(wx.findViewById(R.id.bt_task_detail));
        assertTrue(AppRun.texts(AppRun.dialog()).contains("请先进行微信资源认证"));
        assertNull(taskState(1004));
    }

    /**
     * Job 29: the info form's fields go to the server as a form; an empty field is refused; the
     * fail dialog gives the task up and the confirm dialog sends it to review.
     */
    @Test
    public void infoFormIsSentAndItsDialogsPostTheirSteps() {
        MainActivity main = start();
        TaskDetailActivity detail = detail(main, "9", "1005", 0);
        tap(detail.findViewById(R.id.bt_task_detail));
        Dialog offer = AppRun.dialog();
        assertTrue(AppRun.texts(offer), AppRun.texts(offer).contains("确定3元领"));
        // The offer dialog's left button accepts the offer, which opens the info form rather than
        // claiming at once.
        tap(offer.findViewById(R.id.tv_common_dialog_left));
        Dialog form = AppRun.dialog();
        assertEquals("请输入您的微信号", ((TextView) form.findViewById(R.id.et1)).getHint().toString());
        ((TextView) form.findViewById(R.id.et1)).setText("wx_tester01");
        // Only et1 is filled at this point, so the app shows a toast and sends nothing; the null
        // state below proves no claim reached the server.
        tap(form.findViewById(R.id.bt));
        assertEquals("请填写全部信息！", ShadowToast.getTextOfLatestToast());
        assertNull(taskState(1005));
        ((TextView) form.findViewById(R.id.et2)).setText("13812345678");
        tap(form.findViewById(R.id.bt));
        // With both fields set, the form is sent and the claim is recorded, and the detail's task
        // button switches to the fail label.
        assertEquals("CLAIMED", taskState(1005));
        assertEquals("解封失败", ((TextView) detail.findViewById(R.id.bt_task)).getText().toString());
        tap(detail.findViewById(R.id.bt_task));
        Dialog fail = AppRun.dialog();
        assertTrue(AppRun.texts(fail), AppRun.texts(fail).contains("请确保微信号已注册满半年"));
        // The right button of the fail dialog gives the task up: the server marks it CANCELLED and
        // the detail goes back to its claim button.
        tap(fail.findViewById(R.id.tv_common_dialog_right));
        assertEquals("CANCELLED", taskState(1005));
        assertEquals("立即领取", button(detail));
        // After a cancel, the claim tap opens the form directly; no offer dialog comes first this
        // time.
        tap(detail.findViewById(R.id.bt_task_detail));
        form = AppRun.dialog();
        ((TextView) form.findViewById(R.id.et1)).setText("wx_tester01");
        ((TextView) form.findViewById(R.id.et2)).setText("13812345678");
        tap(form.findViewById(R.id.bt));
        assertEquals("完成解封", ((TextView) detail.findViewById(R.id.do_post)).getText().toString());
        // The confirm dialog's right button sends the task to review; reviewNow then makes the
        // stub decide at once instead of waiting.
        tap(detail.findViewById(R.id.do_post));
        Dialog confirm = AppRun.dialog();
        assertTrue(AppRun.texts(confirm).contains("确定完成辅助解封？"));
        tap(confirm.findViewById(R.id.tv_common_dialog_right));
        assertEquals("REVIEW", taskState(1005));
        AppRun.state().reviewNow(uid());
        assertEquals("PASSED", taskState(1005));
    }

    /** Runs the app until the check holds, for up to secs seconds of real time (timers, downloads). */
    static void waitFor(String what, int secs, AppRun.Check check) {
        // The deadline is in wall-clock time, and secs is widened to long before multiplying. With
        // secs 10, the loop gets at most about twenty 500 ms rounds.
        long end = System.currentTimeMillis() + secs * 1000L;
        // The check runs before any waiting, so a condition that already holds returns without
        // running the app at all.
        while (!check.ok()) {
            assertTrue("never happened: " + what, System.currentTimeMillis() < end);
            AppRun.run(500);
        }
    }

    /** The user keeps this app in front for the next hour, as the usage statistics tell. */
    static void front(String pack) {
        long now = System.currentTimeMillis();
        // The first timestamp is a second in the past and the last use is an hour ahead, so any
        // query of recent usage sees this package as the latest app in front.
        UsageStats front = ShadowUsageStatsManager.UsageStatsBuilder.newBuilder().setPackageName(pack)
                .setFirstTimeStamp(now - 1000).setLastTimeStamp(now + 3600000).setLastTimeUsed(now + 3600000).build();
        // The stats are added to the daily interval only; the app sees them only through the usage
        // stats service.
        shadowOf((UsageStatsManager) AppRun.app().getSystemService(Context.USAGE_STATS_SERVICE))
                .addUsageStats(UsageStatsManager.INTERVAL_DAILY, front);
    }

    /**
     * Job 28 from the task page: with the app already on the phone, the page's executeOldAd opens
     * it to start the run. (The page path keeps the ad id under a key the code hides, so its run is
     * not followed to payment here.)
     */
    @Test
    public void pageOpensAnInstalledAppTask() {
        MainActivity main = start();
        TaskDetailActivity detail = detail(main, "0", "1001", 0);
        // The task is claimed before the app exists on the phone; installing it and putting it in
        // front come afterwards.
        tap(detail.findViewById(R.id.bt_task_detail));
        install("com.example.reader");
        front("com.example.reader");
        // Usage access is granted here because the app reads the foreground package through the
        // usage stats service.
        shadowOf(AppRun.app()).grantPermissions(Manifest.permission.PACKAGE_USAGE_STATS);
        // Gets the object the detail's web view exposes to page scripts under the name "android",
        // and calls it directly as the page would.
        JSInteraction page = (JSInteraction) shadowOf((WebView) detail.findViewById(R.id.wv_task_detail)).getJavascriptInterface("android");
        page.executeOldAd("com.example.reader", "悦读小说", "1001", "", "", 10, "打开体验10秒");
        // openedApp skips the app's own screens, so this passes only if a screen of the reader
        // package was started.
        assertEquals("com.example.reader", openedApp());
    }

    /**
     * Job 28: the app task's APK is downloaded with progress and handed to the installer; once the
     * package is added the run starts, the foreground app is timed and the task is paid, each step
     * reported with its btype.
     */
    @Test
    public void appTaskDownloadsInstallsAndRuns() {
        MainActivity main = start();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The external storage is given 1<<20 blocks in total with 1<<19 free and available
        // (1048576 and 524288), so any free-space check before the download passes.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 19, 1 << 19);
        final TaskDetailActivity detail = detail(main, "0", "1001", 0);
        tap(detail.findViewById(R.id.bt_task_detail));
        // The first tap claims the task and turns the button into the start button; the second tap
        // below starts the download.
        assertEquals("开始任务", button(detail));
        final File apk = new File(Environment.getExternalStorageDirectory(), "app/悦读小说.apk");
        // Deleting the APK first means a file left by an earlier run cannot satisfy the length
        // check after the download.
        apk.delete();
        tap(detail.findViewById(R.id.bt_task_detail));
        waitFor("download", 10, new AppRun.Check() {
            @Override
            public boolean ok() {
                // Stage "2" appearing among the stages the server recorded for task 1001 marks the
                // download as reported.
                return AppRun.state().getUser(uid()).taskStages(1001).contains("2");
            }
        });
        assertTrue(apk.length() > 0);
        // Drains the started activities until one with the APK MIME type appears. Screens started
        // before it are consumed and dropped.
        Intent installer = shadowOf(AppRun.app()).getNextStartedActivity();
        while (installer != null && !"application/vnd.android.package-archive".equals(installer.getType())) {
            installer = shadowOf(AppRun.app()).getNextStartedActivity();
        }
        assertEquals(Uri.fromFile(apk), installer.getData());
        // The installer is not run for real: the package is faked, put in front and announced with
        // a PACKAGE_ADDED broadcast carrying a "package:" URI.
        install("com.example.reader");
        front("com.example.reader");
        AppRun.app().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.reader")));
        // The timed run takes real time, so up to 20 s of wall clock is allowed before payment.
        waitFor("timed run paid", 20, new AppRun.Check() {
            @Override
            public boolean ok() {
                return "PASSED".equals(taskState(1001));
            }
        });
        // Every stage from 0 to 4 and 99 must have been reported, each with its btype; "1.50" is
        // the balance the stub holds after the payment.
        assertTrue(AppRun.state().getUser(uid()).taskStages(1001).containsAll(Arrays.asList("0", "1", "2", "3", "4", "99")));
        assertEquals("1.50", AppRun.state().getMoney(uid()));
        // The finished task's detail keeps its grey button, which claims nothing.
        TaskDetailActivity done = detail(main, "0", "1001", 0);
        // The background is cast to ColorDrawable, so this fails if the finished task's button has
        // any other kind of background.
        assertEquals(Color.parseColor("#cccccc"), ((ColorDrawable) done.findViewById(R.id.bt_task_detail).getBackground()).getColor());
    }

    /** The phone's media store as the album queries it: every image file under the shared storage. */
    public static class MediaStore extends ContentProvider {
        @Override
        public boolean onCreate() { return true; }
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor takes the caller's projection, and only the DATA column of each row is
            // filled. DATA must be among the projected columns, since its index is used to place
            // the path.
            MatrixCursor rows = new MatrixCursor(projection);
            collect(Environment.getExternalStorageDirectory(), rows);
            return rows;
        }

        private static void collect(File dir, MatrixCursor rows) {
            // listFiles returns null for a directory that cannot be listed, which simply ends the
            // loop; subfolders are walked recursively, depth first.
            File[] files = dir.listFiles();
            for (int i = 0; files != null && i < files.length; i++) {
                if (files[i].isDirectory()) {
                    collect(files[i], rows);
                } else if (files[i].getName().endsWith(".jpg")) {
                    Object[] row = new Object[rows.getColumnCount()];
                    row[rows.getColumnIndex(android.provider.MediaStore.Images.Media.DATA)] = files[i].getAbsolutePath();
                    rows.addRow(row);
                }
            }
        }

        /**
         * The media store is only ever read in these tests, so the type lookup, insert, delete and
         * update all do nothing.
         */
        @Override
        public String getType(Uri uri) { return null; }
        @Override
        public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override
        public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /** A small JPEG photo taken for the run. */
    static File photo(String dir, String name, int rgb) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), dir + "/" + name);
        file.getParentFile().mkdirs();
        // Each pixel gets rgb plus x*y. With 0x336699, pixel (3, 4) becomes 0x3366A5, so the three
        // photos differ from one another and are not flat colours.
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 48; y++) {
                image.setRGB(x, y, rgb + x * y);
            }
        }
        // ImageIO writes a real JPEG, so the album and the preview decode an actual image file.
        ImageIO.write(image, "jpg", file);
        return file;
    }

    /** Hands the result of a screen started for a result back to the screen that started it. */
    static void result(Activity from, Activity to) {
        // Takes the next intent that `to` started for a result and delivers the result code and
        // intent that `from` set, as if `from` had finished. `from` must have set its result
        // before this is called.
        Intent started = shadowOf(to).getNextStartedActivityForResult().intent;
        shadowOf(to).receiveResult(started, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        // 300 ms of app time lets `to` handle the result and refresh its views.
        AppRun.run(300);
    }

    /** Taps the image cells of the album grid shown now, up to count of them. */
    static void pick(AlbumActivity album, int count) {
        GridView grid = (GridView) album.findViewById(R.id.gv_album);
        for (int i = 0; i < count; i++) {
            // Clicks the first count children of the grid; the grid must already have laid out at
            // least that many cells.
            grid.getChildAt(i).findViewById(R.id.iv_album_item).performClick();
        }
        AppRun.run(300);
    }

    /**
     * Job 31: proof photos are picked from an album folder, previewed, the fields filled (the area
     * from the city lists) and all sent as one multipart upload; an empty selection is refused.
     */
    @Test
    public void proofPhotosAreUploadedWithTheFields() throws Exception {
        MainActivity main = start();
        shadowOf(AppRun.app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Three photos across two folders give the album an all-images count of 3 and a
        // Screenshots folder holding 2.
        Robolectric.setupContentProvider(MediaStore.class, "media");
        photo("DCIM/Camera", "IMG_001.jpg", 0x336699);
        photo("Pictures/Screenshots", "Screenshot_1.jpg", 0x993366);
        photo("Pictures/Screenshots", "Screenshot_2.jpg", 0x669933);
        TaskDetailActivity detail = detail(main, "4", "1002", 0);
        tap(detail.findViewById(R.id.bt_task_detail));
        tap(detail.findViewById(R.id.do_post));
        UploadPhotoActivity upload = AppRun.next(UploadPhotoActivity.class);
        // Sending with no photos selected is refused with the toast saying two images are needed.
        tap(upload.findViewById(R.id.bt));
        assertEquals("该任务需要上传2张图片", ShadowToast.getTextOfLatestToast());

        tap(upload.findViewById(R.id.no_select));
        final AlbumActivity album = AppRun.next(AlbumActivity.class);
        AppRun.until("albums", new AppRun.Check() {
            @Override
            public boolean ok() {
                return ((TextView) album.findViewById(R.id.tv_dir_title)).getText().toString().equals("全部图片(3)");
            }
        });
        // Tapping the title opens the folder list; the loop clicks the entry whose AlbumFolder is
        // named Screenshots.
        tap(album.findViewById(R.id.tv_dir_title));
        ListView folders = (ListView) album.findViewById(R.id.list_album);
        for (int i = 0; i < folders.getCount(); i++) {
            if (((AlbumFolder) folders.getItemAtPosition(i)).getName().equals("Screenshots")) {
                folders.performItemClick(null, i, i);
            }
        }
        AppRun.run(500);
        assertEquals("Screenshots(2)", ((TextView) album.findViewById(R.id.tv_dir_title)).getText().toString());
        pick(album, 2);
        assertEquals("2", ((TextView) album.findViewById(R.id.tv_num)).getText().toString());
        // After the album confirms, result() is what carries the picked photos back to the upload
        // screen.
        tap(album.findViewById(R.id.tv_selected_ok));
        result(album, upload);
        assertEquals(View.GONE, upload.findViewById(R.id.no_select).getVisibility());
        RecyclerView photos = (RecyclerView) upload.findViewById(R.id.gv);
        tap(photos.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv));
        ImagePreviewActivity preview = AppRun.next(ImagePreviewActivity.class);
        assertEquals("2", ((TextView) preview.findViewById(R.id.num)).getText().toString());
        // The preview opens on the two picked photos; tapping check unchecks the one shown, so
        // after going back only one photo is left and sending is refused again.
        tap(preview.findViewById(R.id.check));
        preview.onBackPressed();
        result(preview, upload);
        tap(upload.findViewById(R.id.bt));
        assertEquals("该任务需要上传2张图片", ShadowToast.getTextOfLatestToast());
        // With one photo left, the cell at adapter position 1 holds the add button, which opens
        // the album again.
        tap(photos.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.add));
        final AlbumActivity again = AppRun.next(AlbumActivity.class);
        AppRun.until("albums", new AppRun.Check() {
            @Override
            public boolean ok() {
                return again.findViewById(R.id.gv_album) != null;
            }
        });
        // The album opens with the remaining photo already checked; the loop checks the first
        // unchecked cell, bringing the selection back to two.
        assertEquals("1", ((TextView) again.findViewById(R.id.tv_num)).getText().toString());
        GridView grid = (GridView) again.findViewById(R.id.gv_album);
        for (int i = 0; i < grid.getCount(); i++) {
            if (!((ImageItem) grid.getItemAtPosition(i)).isChecked()) {
                grid.getChildAt(i).findViewById(R.id.iv_album_item).performClick();
                break;
            }
        }
        tap(again.findViewById(R.id.tv_selected_ok));
        result(again, upload);

        ListView fields = (ListView) upload.findViewById(R.id.lv);
        ((TextView) fields.getChildAt(0).findViewById(R.id.et)).setText("小明同学");
        // Confirming the area picker without scrolling it takes its initial choice, which fills
        // the field with the three-part area shown below.
        tap(fields.getChildAt(1).findViewById(R.id.rl_select));
        PopupWindow picker = shadowOf(AppRun.app()).getLatestPopupWindow();
        tap(picker.getContentView().findViewById(R.id.tv_ok));
        assertEquals("北京市 北京市 东城区", ((TextView) fields.getChildAt(1).findViewById(R.id.tv_select)).getText().toString());
        tap(upload.findViewById(R.id.bt));
        // The right button of the confirm dialog starts the multipart upload; the success dialog
        // appears only after the server has answered.
        tap(AppRun.dialog().findViewById(R.id.tv_common_dialog_right));
        AppRun.until("success dialog", new AppRun.Check() {
            @Override
            public boolean ok() {
                return AppRun.texts(AppRun.dialog()).contains("奖励将在24小时内审核发放");
            }
        });
        assertEquals("REVIEW", taskState(1002));
        AppRun.state().reviewNow(uid());
        assertEquals("PASSED", taskState(1002));
    }

    /** Claims the info-form task from its detail with these answers and sends it to review. */
    static void claimFormAndConfirm(TaskDetailActivity detail, String wxid) {
        // Works only for a first claim, because the offer dialog appears before the form only
        // then; after a cancel the form opens directly.
        tap(detail.findViewById(R.id.bt_task_detail));
        tap(AppRun.dialog().findViewById(R.id.tv_common_dialog_left));
        Dialog form = AppRun.dialog();
        ((TextView) form.findViewById(R.id.et1)).setText(wxid);
        ((TextView) form.findViewById(R.id.et2)).setText("13812345678");
        tap(form.findViewById(R.id.bt));
        tap(detail.findViewById(R.id.do_post));
        tap(AppRun.dialog().findViewById(R.id.tv_common_dialog_right));
    }

    /** The list of my tasks' tab with this name, once it has loaded. */
    static ListView tab(final MyTaskActivity my, final String name) {
        // A one-element array, so the anonymous Check can hand back the view it finds.
        final View[] page = new View[1];
        AppRun.until("tab " + name, new AppRun.Check() {
            @Override
            public boolean ok() {
                // A fragment's page counts once its tv_not text contains the tab name and its
                // loading view is not visible. If several match, the last one found is kept.
                for (Fragment f : my.getSupportFragmentManager().getFragments()) {
                    View v = f.getView();
                    if (v != null && ((TextView) v.findViewById(R.id.tv_not)).getText().toString().contains(name)
                            && v.findViewById(R.id.loading).getVisibility() != View.VISIBLE) {
                        page[0] = v;
                    }
                }
                return page[0] != null;
            }
        });
        return (ListView) page[0].findViewById(R.id.lv);
    }

    /** Job 33: my tasks list the user's tasks by status; an item opens its detail. */
    @Test
    public void myTasksListByStatusAndOpenDetail() {
        MainActivity main = start();
        TaskDetailActivity detail = detail(main, "4", "1002", 0);
        tap(detail.findViewById(R.id.bt_task_detail));
        ActivityUtil.startMyTask(false, 0, main);
        MyTaskActivity my = AppRun.next(MyTaskActivity.class);
        ListView todo = tab(my, "待提交");
        // Footer rows are subtracted so that only task items are counted.
        assertEquals(1, todo.getAdapter().getCount() - todo.getFooterViewsCount());
        assertTrue(AppRun.texts(todo), AppRun.texts(todo).contains("注册资讯平台账号|") && AppRun.texts(todo).contains("继续赚钱"));
        // Nothing is in review yet, so the list of that tab is hidden.
        assertEquals(View.GONE, tab(my, "审核中").getVisibility());
        // Clicking the first item opens the detail with the extras "adid" and "from"; "my_task"
        // marks where it was opened from.
        todo.performItemClick(todo.getChildAt(0), 0, 0);
        TaskDetailActivity again = AppRun.next(TaskDetailActivity.class);
        assertEquals("1002", again.getIntent().getStringExtra("adid"));
        assertEquals("my_task", again.getIntent().getStringExtra("from"));
    }

    /** Job 32: a turned-down task is appealed from my tasks; an empty reason is refused. */
    @Test
    public void rejectedTaskIsAppealed() {
        MainActivity main = start();
        // The form is answered with "9wrong", and reviewNow makes the stub's review of that answer
        // end FAILED.
        claimFormAndConfirm(detail(main, "9", "1005", 0), "9wrong");
        AppRun.state().reviewNow(uid());
        assertEquals("FAILED", taskState(1005));
        ActivityUtil.startMyTask(false, 3, main);
        // tab() looks the page up by its name, whatever tab MyTaskActivity opens on.
        ListView failed = tab(AppRun.next(MyTaskActivity.class), "未通过");
        assertTrue(AppRun.texts(failed), AppRun.texts(failed).contains("审核未通过：微信号填写不正确"));
        tap(failed.getChildAt(0).findViewById(R.id.tv_bt2));
        Dialog appeal = AppRun.dialog();
        // With the reason left empty, a dialog asks for it and the state stays FAILED.
        tap(appeal.findViewById(R.id.bt));
        assertTrue(AppRun.texts(AppRun.dialog()).contains("请填写申述内容！"));
        assertEquals("FAILED", taskState(1005));
        ((TextView) appeal.findViewById(R.id.et)).setText("截图清晰，请复核");
        tap(appeal.findViewById(R.id.bt));
        // Once a reason is filled in, the appeal reaches the server and the appeal dialog closes.
        assertEquals("APPEAL", taskState(1005));
        assertFalse(appeal.isShowing());
    }

    /** The next screen of another app that the app opened, or null. */
    static String openedApp() {
        Intent intent = shadowOf(AppRun.app()).getNextStartedActivity();
        // Intents with no component, or one inside the app's own package, are consumed and
        // skipped; the first other package's screen is returned.
        while (intent != null && (intent.getComponent() == null || intent.getComponent().getPackageName().equals(AppRun.app().getPackageName()))) {
            intent = shadowOf(AppRun.app()).getNextStartedActivity();
        }
        return intent == null ? null : intent.getComponent().getPackageName();
    }

    /**
     * Job 30: a claimed promo task's button opens its page (state 20), WeChat (25) or QQ (24); an
     * app that is not on the phone is asked for instead.
     */
    @Test
    public void promoTasksOpenTheirPageOrApp() {
        MainActivity main = start();
        TaskDetailActivity page = detail(main, "4", "1002", 0);
        tap(page.findViewById(R.id.bt_task_detail));
        // For the page task, the task button opens NoParamDetailActivity with the task's page URL.
        tap(page.findViewById(R.id.bt_task));
        assertTrue(AppRun.next(NoParamDetailActivity.class).getIntent().getStringExtra("url").endsWith("/html/task/1002.html"));
        install("com.tencent.mm");
        TaskDetailActivity wx = detail(main, "8", "1010", 0);
        // The first tap claims the task and the second opens the app; both the 1010 and 1011 tasks
        // are handled this way.
        tap(wx.findViewById(R.id.bt_task_detail));
        tap(wx.findViewById(R.id.bt_task_detail));
        assertEquals("com.tencent.mm", openedApp());
        TaskDetailActivity qq = detail(main, "8", "1011", 0);
        tap(qq.findViewById(R.id.bt_task_detail));
        tap(qq.findViewById(R.id.bt_task_detail));
        // With the package for 1011 not installed, the second tap shows a toast asking for it and
        // opens nothing.
        assertEquals("请安装手机QQ", ShadowToast.getTextOfLatestToast());
        install("com.tencent.mobileqq");
        // After the package is installed, the same button opens it and the task stays CLAIMED.
        tap(qq.findViewById(R.id.bt_task_detail));
        assertEquals("com.tencent.mobileqq", openedApp());
        assertEquals("CLAIMED", taskState(1011));
    }

    /** The next screen started with this class name, waiting for it (some are started from threads). */
    static Intent opened(final String cls) {
        final Intent[] found = new Intent[1];
        AppRun.until("start of " + cls, new AppRun.Check() {
            @Override
            public boolean ok() {
                // Drains started intents until one whose component class matches; any intent
                // before it is consumed and lost.
                for (Intent i = shadowOf(AppRun.app()).getNextStartedActivity(); i != null && found[0] == null;
                     i = shadowOf(AppRun.app()).getNextStartedActivity()) {
                    found[0] = i.getComponent() != null && i.getComponent().getClassName().equals(cls) ? i : null;
                }
                return found[0] != null;
            }
        });
        return found[0];
    }

    /**
     * Job 30: a bound user's public-account task (state 23) opens WeChat; a certified user's link
     * task (21) copies its page link and sends it to a WeChat friend, from the claim dialog and from
     * its button; a picture task (22) saves its share images and shares them with the text to the
     * WeChat timeline.
     */
    @Test
    public void shareTasksSendTheirLinkOrImages() throws Exception {
        MainActivity main = start();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        install("com.tencent.mm");
        // The share-to-friend screen is registered with a SEND filter for "text/plain", so a
        // plain-text share intent resolves to it.
        ComponentName friend = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
        shadowOf(AppRun.app().getPackageManager()).addActivityIfNotPresent(friend);
        shadowOf(AppRun.app().getPackageManager()).addIntentFilterForActivity(friend, new IntentFilter(Intent.ACTION_SEND, "text/plain"));
        TaskDetailActivity mp = detail(main, "5", "1003", 0);
        tap(mp.findViewById(R.id.bt_task_detail));
        // Tapping claim while no phone is bound shows the bind dialog, whose right button opens
        // the bind screen.
        tap(AppRun.dialog().findViewById(R.id.tv_common_dialog_right));
        BindPhoneActivity bind = AppRun.next(BindPhoneActivity.class);
        // The number is "139" plus the clock modulo 10^8, padded to eight digits: 1234567890123 ms
        // gives "13967890123". Each run therefore binds a new number on the shared stub.
        String mobile = "139" + String.format("%08d", System.currentTimeMillis() % 100000000L);
        ((TextView) bind.findViewById(R.id.et_login_username)).setText(mobile);
        tap(bind.findViewById(R.id.tv_getvcode));
        ((TextView) bind.findViewById(R.id.et_login_password)).setText(BackendServer.get().lastSmsCode(mobile));
        tap(bind.findViewById(R.id.bt_login));
        tap(AppRun.dialog().findViewById(R.id.bt_sure_bind));
        // With the phone now bound, the same claim tap on 1003 succeeds.
        tap(mp.findViewById(R.id.bt_task_detail));
        assertEquals("CLAIMED", taskState(1003));
        tap(mp.findViewById(R.id.bt_task));
        assertEquals("com.tencent.mm", openedApp());

        // The stub is told to start task 1006 now and to mark the user's account certified; the
        // app is then relaunched and home reopened before the link task is opened.
        AppRun.state().startNow(1006);
        AppRun.state().certifyWechat(uid());
        AppRun.launch();
        main = AppRun.next(MainActivity.class);
        TaskDetailActivity link = detail(main, "6", "1006", 0);
        tap(link.findViewById(R.id.bt_task_detail));
        assertEquals("CLAIMED", taskState(1006));
        // The left button of the claim dialog copies the page link to the clipboard and shares it
        // to the friend screen registered above.
        tap(AppRun.dialog().findViewById(R.id.tv_common_dialog_left));
        String page = BackendServer.get().baseUrl() + "/html/task/1006.html";
        assertEquals(page, ((ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(page, opened(friend.getClassName()).getStringExtra(Intent.EXTRA_TEXT));
        // The task button shares the same link again, so a second intent to the friend screen is
        // expected.
        tap(link.findViewById(R.id.bt_task));
        assertEquals(page, opened(friend.getClassName()).getStringExtra(Intent.EXTRA_TEXT));

        TaskDetailActivity pics = detail(main, "7", "1004", 0);
        tap(pics.findViewById(R.id.bt_task_detail));
        tap(pics.findViewById(R.id.bt_task));
        Intent timeline = opened("com.tencent.mm.ui.tools.ShareToTimeLineUI");
        assertEquals("好物推荐，快来看看", timeline.getStringExtra(Intent.EXTRA_TEXT));
        File dir = new File(Environment.getExternalStorageDirectory(), "app/share");
        // The share images are named "xmtask" plus the ad id plus their index: for 1004 that gives
        // xmtask10040.jpg and xmtask10041.jpg under app/share, in that order.
        assertEquals(Arrays.asList(Uri.fromFile(new File(dir, "xmtask10040.jpg")), Uri.fromFile(new File(dir, "xmtask10041.jpg"))),
                timeline.getParcelableArrayListExtra(Intent.EXTRA_STREAM));
        assertTrue(new File(dir, "xmtask10041.jpg").length() > 0);
    }
}

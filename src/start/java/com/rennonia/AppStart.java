package com.rennonia;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rennonia.presentation.view.splash.SplashActivity;
import com.rennonia.stubs.server.BackendServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start, with Robolectric as its host: starts the backend replacement on 127.0.0.1,
 * points the app at it (ApiUrls reads the base URL from the system property the server sets),
 * lets Robolectric create HB100Application and the launcher SplashActivity as Android would, and
 * then lets the app's own flow go on: the main looper runs, background requests come back, each
 * activity or service the app starts is started in turn. Every screen, dialog and toast reached is
 * printed with the texts it shows, until the app rests, waiting for the user.
 *
 * Run: mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @BeforeClass
    public static void startBackend() {
        BackendServer.start();
    }

    /** The app rests when nothing new has shown for this long. */
    private static final long REST_MS = 6000;
    private static final long LIMIT_MS = 90000;

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("== application " + app.getClass().getName());
        // A first start of a new device: a device id of its own, nothing stored yet.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID,
                Long.toHexString(System.nanoTime()));
        Activity current = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        printScreen(current);

        Dialog lastDialog = null;
        CharSequence lastToast = null;
        long quiet = 0;
        for (long t = 0; t < LIMIT_MS && quiet < REST_MS; t += 100) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            quiet += 100;

            Intent service = shadowOf(app).getNextStartedService();
            while (service != null) {
                startService(service);
                quiet = 0;
                service = shadowOf(app).getNextStartedService();
            }
            Intent next = shadowOf(app).getNextStartedActivity();
            while (next != null) {
                Activity started = startActivity(next);
                if (started != null) {
                    current = started;
                    printScreen(current);
                }
                quiet = 0;
                next = shadowOf(app).getNextStartedActivity();
            }
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog != lastDialog && dialog.isShowing()) {
                lastDialog = dialog;
                System.out.println("-- dialog on " + current.getClass().getSimpleName() + ": "
                        + texts(dialog.getWindow().getDecorView()));
                quiet = 0;
            }
            CharSequence toast = ShadowToast.getTextOfLatestToast();
            if (toast != null && !toast.equals(lastToast)) {
                lastToast = toast;
                System.out.println("-- toast: " + toast);
                quiet = 0;
            }
        }
        System.out.println("== the app rests on " + current.getClass().getName()
                + (current.isFinishing() ? " (finishing)" : "") + ": "
                + texts(current.getWindow().getDecorView()) + " showing views " + shownIds(current));
    }

    private static Activity startActivity(Intent intent) throws Exception {
        if (intent.getComponent() == null
                || !intent.getComponent().getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
            System.out.println("-- outside intent: " + intent);
            return null;
        }
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static void startService(Intent intent) throws Exception {
        if (intent.getComponent() == null) {
            System.out.println("-- outside service intent: " + intent);
            return;
        }
        System.out.println("-- service " + intent.getComponent().getShortClassName());
        Class<? extends Service> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
        Robolectric.buildService(cls, intent).create().startCommand(0, 1);
    }

    private static void printScreen(Activity activity) {
        System.out.println("== screen " + activity.getClass().getName() + ": "
                + texts(activity.getWindow().getDecorView()));
    }

    /** The ids of the visible views that carry one, which tells pages with no text apart. */
    private static String shownIds(Activity activity) {
        Set<String> out = new LinkedHashSet<String>();
        collectIds(activity, activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void collectIds(Activity activity, View view, Set<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view.getId() > 0 && (view.getId() >>> 24) == 0x7f) {
            out.add(activity.getResources().getResourceEntryName(view.getId()));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectIds(activity, group.getChildAt(i), out);
            }
        }
    }

    private static String texts(View root) {
        Set<String> out = new LinkedHashSet<String>();
        collect(root, out);
        List<String> list = new ArrayList<String>(out);
        return list.toString();
    }

    private static void collect(View view, Set<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                out.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}

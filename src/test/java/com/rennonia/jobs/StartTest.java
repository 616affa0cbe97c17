package com.rennonia.jobs;

import android.view.View;

import com.rennonia.AppRun;
import com.rennonia.R;
import com.rennonia.presentation.view.home.MainActivity;
import com.rennonia.presentation.view.splash.SplashActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @BeforeClass
    public static void backend() {
        AppRun.backend();
    }

    /** Job 1: a first start shows the guide pages; the last page's button goes on to home. */
    @Test
    public void firstStartShowsGuideThenHome() {
        AppRun.newDevice();
        final SplashActivity splash = AppRun.launch();
        AppRun.until("guide shown", new AppRun.Check() {
            @Override
            public boolean ok() {
                return splash.findViewById(R.id.vp_guide).getVisibility() == View.VISIBLE;
            }
        });
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) splash.findViewById(R.id.vp_guide);
        assertEquals(4, pager.getAdapter().getCount());
        pager.setCurrentItem(3);
        AppRun.run(500);
        splash.findViewById(R.id.bt).performClick();
        MainActivity main = AppRun.next(MainActivity.class);
        assertNotNull(main);
    }

    /** Job 3: with no user, the splash registers the device and opens home with the server's tabs. */
    @Test
    public void newDeviceIsRegisteredAndOpensHome() {
        MainActivity main = AppRun.home();
        AppRun.run(1000);
        String texts = AppRun.texts(main);
        assertTrue(texts, texts.contains("首页") && texts.contains("我的"));
        assertNotNull(AppRun.state().getUserOfDevice(com.rennonia.library.util.DeviceIdUtils.generateDeviceId(
                com.rennonia.library.util.account.AccountUtil.getDeviceId(main))));
    }
}

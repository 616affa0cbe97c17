package com.rennonia.library.util;

import android.content.Context;

import com.rennonia.presentation.adcache.AdsManager;
import com.rennonia.presentation.usercache.UserDao;
import com.rennonia.presentation.usercache.UserManager;

/**
 * 应用初始化
 * Runs once from the Application's onCreate.
 */
public class AppInitializer {

    private static AppInitializer instance;

    private AppInitializer() {
    }

    public static synchronized AppInitializer getInstance() {
        if (instance == null) {
            instance = new AppInitializer();
        }
        return instance;
    }

    public void init(Context context) {
        Context appContext = context.getApplicationContext();
        // The user and ads stores keep the first Context they are given for the life of the
        // process, so they are created here with the application's rather than a screen's.
        UserManager.getInstance(appContext);
        UserDao.getInstance(appContext);
        AdsManager.getInstance(appContext);
        // The device name is read from (or first written to) a file once, not on every request.
        DeviceIdUtils.cachedDeviceName = DeviceIdUtils.getDeviceName();
    }
}

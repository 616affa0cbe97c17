package com.rennonia.library.util.cache;

import android.os.Handler;
import android.os.Looper;

import com.rennonia.presentation.application.HB100Application;
import com.rennonia.presentation.model.User;
import com.rennonia.presentation.usercache.DataCallback;
import com.rennonia.presentation.usercache.TaskCallback;
import com.rennonia.presentation.usercache.UserManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 用户缓存管理
 * Holds the logged-in user for the screens that log in. clear() drops it and tells every
 * registered DataCallback, first onStart and then onResult with the (now empty) user.
 */
public class CacheManager {

    private static CacheManager instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, DataCallback> callbacks = new LinkedHashMap<>();
    private User user;

    private CacheManager() {
    }

    public static synchronized CacheManager getInstance() {
        if (instance == null) {
            instance = new CacheManager();
        }
        return instance;
    }

    /**
     * Loads the stored user on the main thread after the caller's current step, then calls
     * callback.onDone(), where the caller copies the user in with setUser.
     */
    public static CacheManager getInstance(final TaskCallback callback) {
        final CacheManager manager = getInstance();
        manager.handler.post(new UserLoadTask(callback));
        return manager;
    }

    public void setUser(User user) {
        this.user = user;
    }

    /**
     * Registers a callback under tag for the next clear(). A second registration under the same
     * tag replaces the first.
     */
    public void register(DataCallback callback, String tag) {
        callbacks.put(tag, callback);
    }

    /**
     * Drops the cached user and tells the registered callbacks, which are then forgotten.
     */
    public void clear() {
        List<DataCallback> listeners = new ArrayList<>(callbacks.values());
        callbacks.clear();
        for (DataCallback listener : listeners) {
            listener.onStart();
        }
        user = null;
        for (DataCallback listener : listeners) {
            listener.onResult(user);
        }
    }

    /**
     * Reads the current user from the user database, then reports done.
     */
    static final class UserLoadTask implements Runnable {
        final TaskCallback callback;

        UserLoadTask(TaskCallback callback) {
            this.callback = callback;
        }

        @Override
        public void run() {
            UserManager.getInstance(HB100Application.getApplication()).getUser();
            if (callback != null) {
                callback.onDone();
            }
        }
    }
}

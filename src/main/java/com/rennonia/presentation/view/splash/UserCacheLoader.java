/*
 * Runs when a user-cache task finishes. It reads the user from UserManager and, when one exists,
 * copies it into the CacheManager singleton; with no user the cache is left as it was.
 */
package com.rennonia.presentation.view.splash;

import com.rennonia.library.util.cache.CacheManager;
import com.rennonia.presentation.usercache.TaskCallback;
import com.rennonia.presentation.usercache.UserManager;
import com.rennonia.presentation.model.User;

class UserCacheLoader implements TaskCallback {

    final SplashActivity activity;


    UserCacheLoader(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDone() {
        User user = UserManager.getInstance(activity).getUser();
        if (user != null) {
            CacheManager.getInstance().setUser(user);
        }
    }
}

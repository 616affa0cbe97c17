/*
 * Task callback that copies the user held by UserManager into the CacheManager singleton when
 * onDone fires; a null user leaves the cache untouched.
 */
package com.rennonia.presentation.view.login;

import com.rennonia.library.util.cache.CacheManager;
import com.rennonia.presentation.model.User;
import com.rennonia.presentation.usercache.TaskCallback;
import com.rennonia.presentation.usercache.UserManager;

class UserCacheListener implements TaskCallback {
    UserCacheListener(LoginIndexActivity activity) {
        this.activity = activity;
    }

    final LoginIndexActivity activity;

    @Override
    public void onDone() {
        User user = UserManager.getInstance(activity).getUser();
        if (user != null)
            CacheManager.getInstance().setUser(user);
    }
}

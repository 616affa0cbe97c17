/*
 * When the user cache task finishes, passes UserManager's current user to CacheManager.setUser,
 * and skips the call when no user is cached.
 */
package com.rennonia.presentation.view.login;

import com.rennonia.library.util.cache.CacheManager;
import com.rennonia.presentation.usercache.TaskCallback;
import com.rennonia.presentation.usercache.UserManager;
import com.rennonia.presentation.model.User;

class UserRefreshListener implements TaskCallback {

    final LoginActivity activity;

    UserRefreshListener(LoginActivity loginActivity) {
        activity = loginActivity;
    }

    @Override public void onDone() {
        //添加cacheManager并缓存用户信息
        User user = UserManager.getInstance(activity).getUser();
        if (user != null) {
            CacheManager.getInstance().setUser(user);
        }
    }
}

package com.rennonia.presentation.usercache;

import android.content.Context;
import android.text.TextUtils;

import com.rennonia.library.util.cache.CacheManager;
import com.rennonia.presentation.model.User;

import java.util.List;

/**
 * UserManager
 * 说明：
 * 1.管理当前用户
 * 2.管理所有的用户列表
 */

public class UserManager {

    private Context context;
    private static UserManager instance = null;
    private User user;  // 当前登录用户
    private CacheManager fileCache;

    private UserManager(Context context){
        this.context = context;
    }

    /**
     * Singleton. The first caller's Context is kept for the life of the process, and Context
     * arguments on later calls are ignored.
     */
    public static synchronized UserManager getInstance(Context context) {
        if (instance == null) {
            instance = new UserManager(context);
        }
        return instance;
    }

    /**
     * 退出清除当前用户登录的信息
     */
    public void logout() {
        // The current user is written back to the database, no longer flagged as the last one,
        // before the cached reference is dropped: the row stays in the user list, but getUser (and
        // the splash at the next start) finds no current user. The file cache is cleared last.
        user = getUser();
        if (user != null) {
            user.setIslast(0);
        }
        UserDao.getInstance(context).updateUser(user);
        if (user != null) {
            user = null;
        }
        fileCache = CacheManager.getInstance();
        fileCache.clear();

    }

    /**
     * @return  返回登录用户信息
     */
    public User getUser() {
        // When nothing is cached, this reloads the row flagged islast = 1 from the database. It
        // returns null if no such row exists.
        if (user == null || TextUtils.isEmpty(String.valueOf(user.getId()))) {
            user = UserDao.getInstance(context).getCurrentUser();
        }
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public void updateUser(User user) {
        UserDao.getInstance(context).updateUser(user);
    }

    /**
     * 保存当前登录用户到数据库
     * @param user
     */
    public void saveUser(User user) {
        UserDao.getInstance(context).saveAsCurrent(user);
    }

    /**
     * 删除用户
     * @param user  传入要删除的用户
     */
    public void deleteUser(User user){
        UserDao.getInstance(context).deleteUser(user);
        // Re-reads the current user so the cache never keeps a deleted entry. It becomes null if
        // no islast row remains.
        this.user = UserDao.getInstance(context).getCurrentUser();
    }

    /**
     * 返回所有用户的列表数据
     * @return  所有用户列表
     */
    public List<User> getAllUsers() {
        return UserDao.getInstance(context).getAllUsers();
    }


}

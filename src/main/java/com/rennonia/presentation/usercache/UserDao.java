/*
 * Lazily created singleton over a UserDbStore named "hb_user_db" holding User rows. The current
 * user is the row with islast = 1. saveAsCurrent keeps that flag on one row by deleting the
 * previous current user before saving the new one, and it updates UserManager's cached user in
 * between.
 */
package com.rennonia.presentation.usercache;

import android.content.Context;

import com.rennonia.module.database.UserDbStore;
import com.rennonia.presentation.model.User;

import java.util.List;

public class UserDao {

    private Context context;
    private static UserDao instance;
    private UserDbStore database;

    private UserDao(Context context) {
        this.context = context;
        initDatabase();
    }

    private void initDatabase() {
        database = new UserDbStore(context, "hb_user_db");
    }

    /**
     * Synchronized creation; only the first caller's context is kept.
     */
    public static synchronized UserDao getInstance(Context context) {
        if (instance == null) {
            instance = new UserDao(context);
        }

        return instance;
    }

    public void saveAsCurrent(User user){
        // Set before saving so the stored row is found by getCurrentUser's islast = 1 query.
        user.setIslast(1);
        User currentUser = UserManager.getInstance(context).getUser();
        if(currentUser != null){
            currentUser.setIslast(0);
            // The previous current row is deleted, not just unflagged, so it also disappears from
            // getAllUsers. If it has the same id as the new user, the save below re-creates it.
            database.delete(currentUser);
        }
        // The cache is updated before the write, so getUser returns the new user even if the save
        // fails.
        UserManager.getInstance(context).setUser(user);
        database.save(user);
    }

    public void updateUser(User user){
        database.update(user);
    }

    public void deleteUser(User user){
        database.delete(user);
    }

    public User findById(String id){
        return database.queryById(User.class, id);
    }

    public User getCurrentUser() {
        // If several rows carry islast = 1, the first returned by the query wins.
        List<User> users = database.queryByField(User.class, "islast", 1);

        if (users != null && users.size() > 0) {
            return users.get(0);
        }

        return null;
    }

    public List<User> getAllUsers(){
        List<User> users = database.queryAll(User.class);

        return users;
    }

}

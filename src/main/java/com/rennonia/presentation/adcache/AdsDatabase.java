/*
 * Opens a SQLite-backed Dao on a file in the app's private database directory and forwards every
 * Dao call to it. Every call is wrapped in a catch of Throwable that only prints the stack trace,
 * so callers never see a failure. Writes are skipped for a null entity. Queries return null when
 * the delegate throws or is absent.
 */
package com.rennonia.presentation.adcache;

import android.content.Context;

import com.rennonia.library.db.Dao;
import com.rennonia.library.db.SqliteDao;

import java.util.List;

public class AdsDatabase implements Dao {

    /**
     * Database file name that AdsManager passes in when it builds its single AdsDatabase.
     */
    public static final String DATABASE_NAME = "xm_home_ads_db";
    private String databasePath;
    private Dao delegate;

    public AdsDatabase(Context context, String databaseName) {
        // getDatabasePath resolves the bare name against the app's databases directory, and that
        // absolute path is handed to SqliteDao.
        this.databasePath = context.getDatabasePath(databaseName).getAbsolutePath();

        delegate =  new SqliteDao(databasePath);
    }

    @Override
    public <T, ID> void save(T t) {

        // A failed save looks the same to the caller as a successful one, because the exception is
        // only printed.
        try {
            if (t != null && delegate != null) {
                delegate.save(t);
            }
        }catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public <T, ID> void update(T t) {

        try {
            if (t != null && delegate != null) {
                delegate.update(t);
            }
        }catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public <T, ID> void delete(T t) {

        try {
            if (t != null && delegate != null) {
                delegate.delete(t);
            }
        }catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public <T, ID> T queryById(Class<T> clazz, ID id) {
        // Null is returned both when the delegate finds nothing and when it throws, so callers
        // cannot tell the two apart.
        try {
            if (delegate != null) {
                return delegate.queryById(clazz, id);
            }
        }catch (Throwable e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public <T, ID> List<T> queryByField(Class<T> clazz, String columnName, Object value) {
        try {
            if (delegate != null) {
                return delegate.queryByField(clazz, columnName, value);
            }
        }catch (Throwable e) {
            e.printStackTrace();
        }

        // Null rather than an empty list on failure, so callers must null-check before iterating.
        return null;
    }

    /**
     * Deliberately ignores the name; the table used is whatever the delegate resolves for the
     * entity class.
     */
    @Override
    public void setTableName(String tableName) {
    }

    @Override
    public <T, ID> List<T> queryAll(Class<T> clazz) {
        try {
            if (delegate != null) {
                return delegate.queryAll(clazz);
            }
        }catch (Throwable e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public void clearAll() {
        try {
            if (delegate != null) {
                delegate.clearAll();
            }
        }catch (Throwable e) {
            e.printStackTrace();
        }
    }
}

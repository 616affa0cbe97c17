package com.rennonia.module.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.rennonia.library.db.Dao;
import com.rennonia.library.db.SqliteDao;
import com.rennonia.presentation.model.User;

import java.sql.SQLException;
import java.util.List;

/**
 * 用户数据库
 * Keeps the logged-in users in the app's database dbName. A new DATABASE_VERSION drops the user
 * table and creates it anew.
 */
public class UserDbStore extends OrmLiteSqliteOpenHelper implements Dao {

    private static final int DATABASE_VERSION = 1;
    private final Dao store;

    public UserDbStore(Context context, String dbName) {
        super(context, dbName, null, DATABASE_VERSION);
        store = new SqliteDao(getConnectionSource());
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            TableUtils.createTable(connectionSource, User.class);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            TableUtils.dropTable(connectionSource, User.class, true);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
        onCreate(database, connectionSource);
    }

    @Override
    public <T, ID> void save(T t) {
        store.save(t);
    }

    @Override
    public <T, ID> void update(T t) {
        store.update(t);
    }

    @Override
    public <T, ID> void delete(T t) {
        store.delete(t);
    }

    @Override
    public <T, ID> T queryById(Class<T> clazz, ID id) {
        return store.queryById(clazz, id);
    }

    @Override
    public <T, ID> List<T> queryByField(Class<T> clazz, String columnName, Object value) {
        return store.queryByField(clazz, columnName, value);
    }

    @Override
    public void setTableName(String tableName) {
        store.setTableName(tableName);
    }

    @Override
    public <T, ID> List<T> queryAll(Class<T> clazz) {
        return store.queryAll(clazz);
    }

    @Override
    public void clearAll() {
        store.clearAll();
    }
}

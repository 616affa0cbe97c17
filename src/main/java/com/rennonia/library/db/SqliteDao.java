/*
 * Stores and reads ORMLite entities in one SQLite database behind the Dao interface. Each
 * operation first goes through getDao, which creates the entity's table on first use and records
 * its class in tables; clearAll later empties the recorded tables, or only the one set by
 * setTableName. ORMLite's SQLException is rethrown inside a RuntimeException.
 */
package com.rennonia.library.db;

import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.AndroidConnectionSource;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;
import com.j256.ormlite.table.TableUtils;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * ORMLite over one SQLite database. Each entity's table is created the first time the entity is
 * used. Database failures are thrown as RuntimeException.
 */
public class SqliteDao implements Dao {

    private final ConnectionSource connectionSource;
    /**
     * Entity classes whose table is known to exist, in the order they were first used.
     */
    private final Set<Class<?>> tables = new LinkedHashSet<>();
    /**
     * When set, clearAll empties only this table; when null, which is the default, clearAll
     * empties every recorded class.
     */
    private String tableName;

    /**
     * Opens the database file at databasePath, creating it and its folder when missing.
     */
    public SqliteDao(String databasePath) {
        // openDatabase runs before the delegating call, so the folder already exists when SQLite
        // opens the file.
        this(new AndroidConnectionSource(openDatabase(databasePath)));
    }

    public SqliteDao(ConnectionSource connectionSource) {
        this.connectionSource = connectionSource;
    }

    private static SQLiteDatabase openDatabase(String databasePath) {
        File dir = new File(databasePath).getParentFile();
        // A bare name such as "app.db" has no parent, and then no folder is made.
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        return SQLiteDatabase.openOrCreateDatabase(databasePath, null);
    }

    private <T, ID> com.j256.ormlite.dao.Dao<T, ID> getDao(Class<T> clazz) throws SQLException {
        // The lock keeps the check, the create and the add together, and lets clearAll copy the
        // set without it changing mid-copy.
        synchronized (tables) {
            if (!tables.contains(clazz)) {
                TableUtils.createTableIfNotExists(connectionSource, clazz);
                tables.add(clazz);
            }
        }
        return DaoManager.createDao(connectionSource, clazz);
    }

    @SuppressWarnings("unchecked")
    private <T> Class<T> classOf(T t) {
        // The runtime class is used, so a subclass instance goes to the subclass's table.
        return (Class<T>) t.getClass();
    }

    /**
     * Inserts the entity, or updates the row that already has its id. A null entity is ignored.
     */
    @Override
    public <T, ID> void save(T t) {
        if (t == null) {
            return;
        }
        try {
            // An entity whose id has no row is inserted; otherwise that row is overwritten.
            getDao(classOf(t)).createOrUpdate(t);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public <T, ID> void update(T t) {
        if (t == null) {
            return;
        }
        try {
            getDao(classOf(t)).update(t);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public <T, ID> void delete(T t) {
        if (t == null) {
            return;
        }
        try {
            getDao(classOf(t)).delete(t);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public <T, ID> T queryById(Class<T> clazz, ID id) {
        try {
            return this.<T, ID>getDao(clazz).queryForId(id);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public <T, ID> List<T> queryByField(Class<T> clazz, String columnName, Object value) {
        try {
            // The value is sent as a bound argument, not as SQL text, so quotes in it need no
            // escaping.
            return this.<T, ID>getDao(clazz).queryBuilder().where().eq(columnName, new SelectArg(value)).query();
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    @Override
    public <T, ID> List<T> queryAll(Class<T> clazz) {
        try {
            return this.<T, ID>getDao(clazz).queryForAll();
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void clearAll() {
        List<Class<?>> classes;
        synchronized (tables) {
            // Clearing runs on this copy outside the lock, so other threads can keep calling
            // getDao meanwhile.
            classes = new ArrayList<>(tables);
        }
        try {
            if (tableName != null) {
                // A config made from the name alone lets the table be cleared without its entity
                // class.
                TableUtils.clearTable(connectionSource, new DatabaseTableConfig<>(Object.class, tableName, null));
                return;
            }
            // Tables are cleared in first-use order; a failure on one stops the rest.
            for (Class<?> clazz : classes) {
                TableUtils.clearTable(connectionSource, clazz);
            }
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }
}

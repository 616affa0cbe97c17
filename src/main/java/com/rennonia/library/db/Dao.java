package com.rennonia.library.db;

import java.util.List;

/**
 * 数据库通用操作
 * Entities are ORMLite-annotated classes. ID is the type of the entity's id field.
 */
public interface Dao {

    <T, ID> void save(T t);

    <T, ID> void update(T t);

    <T, ID> void delete(T t);

    <T, ID> T queryById(Class<T> clazz, ID id);

    /**
     * Rows whose column equals value. The value is bound as a query argument.
     */
    <T, ID> List<T> queryByField(Class<T> clazz, String columnName, Object value);

    /**
     * Names the one table that clearAll empties.
     */
    void setTableName(String tableName);

    <T, ID> List<T> queryAll(Class<T> clazz);

    /**
     * Deletes every row of the named table, or of every table used so far when none is named.
     */
    void clearAll();
}

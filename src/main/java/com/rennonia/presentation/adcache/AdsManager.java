/*
 * Lazily creates one AdsManager per process, which owns a single AdsDatabase opened under
 * AdsDatabase.DATABASE_NAME. Save, update, find and delete pass HomeActivityEntity objects
 * straight through to it, so they inherit its silent failure and null-on-error behaviour.
 */
package com.rennonia.presentation.adcache;

import android.content.Context;

import com.rennonia.presentation.model.localevent.HomeActivityEntity;

/**
 * 广告缓存管理
 */
public class AdsManager {
    private Context context;
    private AdsDatabase database;
    /**
     * Volatile so a thread that skips the lock in getInstance sees a fully constructed manager.
     */
    private static volatile AdsManager instance = null;

    private AdsManager(Context context){
        this.context = context;
        initDatabase();
    }

    private void initDatabase() {
        database = new AdsDatabase(context, AdsDatabase.DATABASE_NAME);
    }

    /**
     * Double-checked locking; only the context from the first call is kept, and later contexts are
     * ignored.
     */
    public static AdsManager getInstance(Context context) {
        if (instance == null) {
            synchronized (String.class) {
                if (instance == null) {
                    instance = new AdsManager(context);
                }
            }
        }

        return instance;
    }


    public void save(HomeActivityEntity spEntity){
        database.save(spEntity);
    }

    public void update(HomeActivityEntity spEntity){
        database.update(spEntity);
    }

    /**
     * Returns null if the row is missing or the query throws.
     */
    public HomeActivityEntity findById(String id){
        return database.queryById(HomeActivityEntity.class, id);
    }

    public void delete(HomeActivityEntity spEntity){
        database.delete(spEntity);
    }
}

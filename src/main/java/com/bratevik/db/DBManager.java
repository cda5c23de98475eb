/*
 * Keeps one process-wide list of database handles looked up by integer id. getInstance lazily
 * creates the single manager, openDatabase scans the list, and openOrCreateDatabase holds the
 * manager's lock across the lookup and the creation, so concurrent callers going through it share
 * one handle per id.
 */
package com.bratevik.db;

import com.bratevik.db.impl.DatabaseImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * DBManager的作用是管理所有的DB实例，创建、查找等操作在DBManager中进行，
 * 逻辑层不应该创建新的DB实例
 */
@SuppressWarnings("unused")
public class DBManager {

    // 单例
    public static DBManager instance = null;

    public static synchronized DBManager getInstance() {
        if (instance == null) {
            instance = new DBManager();
        }
        return instance;
    }

    public List<IDatabase> mListDB = new ArrayList<>();

    public IDatabase createDatabase(int dbId) {
        IDatabase db = new DatabaseImpl(dbId);
        // No duplicate check is done here, so two calls with the same id add two entries, and
        // openDatabase then returns the earlier one.
        mListDB.add(db);
        return db;
    }

    public IDatabase openDatabase(int tableId) {
        for (IDatabase d : mListDB) {
            if (d != null && d.getDBId() == tableId) {
                return d;
            }
        }
        // Returns null when no handle in the list has this id.
        return null;
    }

    public IDatabase openOrCreateDatabase(int mDBId) {
        synchronized (this) {
            IDatabase d = openDatabase(mDBId);
            if (d != null) {
                return d;
            } else {
                return createDatabase(mDBId);
            }
        }
    }
}

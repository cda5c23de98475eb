/*
 * Wraps OrmLite's helper so table setup can throw SQLException: onCreate and onUpgrade only
 * delegate to the onDb hooks and rethrow any SQLException unchecked.
 */
package com.garvato.core.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

/**
 * An OrmLite helper for one database file. Subclasses create and migrate their tables in
 * onDbCreate and onDbUpgrade.
 */
public abstract class DbHelper extends OrmLiteSqliteOpenHelper {
    private final String dbName;

    public DbHelper(Context context, String dbName, int version) {
        // The null is the cursor factory, so default cursors are used; a version higher than the
        // file's makes SQLite call onUpgrade with both numbers.
        super(context, dbName, null, version);
        this.dbName = dbName;
    }

    public String getDbName() {
        return dbName;
    }

    /**
     * Empty by default, so a subclass that does not override it creates no tables.
     */
    public void onDbCreate(SQLiteDatabase database, ConnectionSource connectionSource) throws SQLException {
    }

    public void onDbUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) throws SQLException {
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            onDbCreate(database, connectionSource);
        } catch (SQLException e) {
            // The overridden callback cannot declare SQLException, so the failure leaves the
            // database open call as a RuntimeException.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            onDbUpgrade(database, connectionSource, oldVersion, newVersion);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }
}

/*
 * Creates the abtest.db schema of three linked tables: layers keyed by text layer_id, groups keyed
 * by integer testId that point to a layer, and params with an autoincrement _id that point to a
 * group. Each time a writable connection opens, SQLite foreign key checks are turned on, so those
 * links are enforced for DBManager's inserts and deletes. Raising VERSION makes onUpgrade drop and
 * rebuild every table, which discards all stored rows.
 */
package com.duowan.kindsActivity.sqlite;

import android.content.Context;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.duowan.mobile.main.kinds.Logger;

public class DatabaseHelper extends SQLiteOpenHelper {
	
	// 数据库信息
	public static final String DATABASE_NAME = "abtest.db";

	public static final String TABLE_LAYER = "ab_layer";

	public static final String TABLE_GROUP = "ab_group";

	public static final String TABLE_PARAM = "ab_param";

	// Table Columns names
	public static final String COLUMN_ID = "_id";

	public static final String COLUMN_LAYER_ID = "layer_id";

	public static final String COLUMN_NAME = "name";

	public static final String COLUMN_LAYER_NAME = "layer_name";

	public static final String COLUMN_TEST_ID = "testId";
	
	public static final String COLUMN_EXPERIMENT_ID = "expermentId";
	
	public static final String COLUMN_CODE = "code";
	
	public static final String COLUMN_VALUE = "val";
	
	// 最初版本号为1
	public static final int VERSION = 1;

	public static final String TAG = "DatabaseHelper";
	
	/**
	 * Runs only when the database file is first created. Names are wrapped in square brackets,
	 * which SQLite accepts as identifier quoting.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		Logger.INSTANCE.i(TAG, "DatabaseHelper onCreate");
		String sql = null;
		sql = new StringBuffer().append("CREATE TABLE [").append(TABLE_LAYER)
					.append("] (").append("[").append(COLUMN_LAYER_ID)
					.append("] TEXT NOT NULL PRIMARY KEY , ").append("[")
					.append(COLUMN_LAYER_NAME).append("] TEXT , ")
					.append("[").append(COLUMN_TEST_ID)
					.append("] INTEGER)").toString();
		db.execSQL(sql);
		
		sql = new StringBuffer().append("CREATE TABLE [").append(TABLE_GROUP)
				.append("] (").append("[").append(COLUMN_TEST_ID)
				.append("] INTEGER NOT NULL PRIMARY KEY, ").append("[")
				.append(COLUMN_NAME).append("] TEXT,").append("[")
				.append(COLUMN_LAYER_ID).append("] TEXT,").append("FOREIGN KEY (")
				.append(COLUMN_LAYER_ID).append(") REFERENCES ").append(TABLE_LAYER)
				.append(" (").append(COLUMN_LAYER_ID).append("))").toString();
		db.execSQL(sql);
		
		sql = new StringBuffer().append("CREATE TABLE [").append(TABLE_PARAM)
				.append("] (").append("[").append(COLUMN_ID)
				.append("] INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, ").append("[")
				.append(COLUMN_EXPERIMENT_ID).append("] INTEGER,").append("[")
				.append(COLUMN_CODE).append("] TEXT,") .append("[")
				.append(COLUMN_VALUE).append("] TEXT,") .append("[")
				.append(COLUMN_TEST_ID).append("] INTEGER,").append("FOREIGN KEY (")
				.append(COLUMN_TEST_ID).append(") REFERENCES ").append(TABLE_GROUP)
				.append(" (").append(COLUMN_TEST_ID).append("))").toString();
		db.execSQL(sql);
	}
	
	/**
	 * SQLite turns foreign key enforcement off on each new connection, so it is switched on at
	 * every open; a read-only connection skips this.
	 */
	@Override
	public void onOpen(SQLiteDatabase db) {
		super.onOpen(db);
		Log.d(TAG, "DatabaseHelper onOpen");
		if (!db.isReadOnly())  {
    		db.execSQL("PRAGMA foreign_keys=ON;");
    	}
	}

	/**
	 * Drops param, then group, then layer, the reverse of their references, then rebuilds through
	 * onCreate; no rows survive an upgrade.
	 */
	@Override  
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {  
		if (oldVersion != newVersion){
			Logger.INSTANCE.i(TAG, "DatabaseHelper onUpgrade");
			db.execSQL( "DROP TABLE IF EXISTS "+ TABLE_PARAM);
			db.execSQL("DROP TABLE IF EXISTS "+ TABLE_GROUP);
			db.execSQL("DROP TABLE IF EXISTS "+ TABLE_LAYER);
			onCreate(db);
		}
    }  
	
	/**
	 * Uses the fixed file name and VERSION; the other constructors let callers choose the name,
	 * cursor factory and version.
	 */
	public DatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, VERSION);
	}

	public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version, DatabaseErrorHandler errorHandler) {
		super(context, name, factory, version, errorHandler);
	}

	public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		super(context, name, factory, version);
	}



}

/*
 * Lazily sets up one shared DbContext, a DbThread over the music info database, and attaches it to
 * database cores fetched through getDb. The first getDb or init call starts that thread. Helper
 * creation is forced onto that thread, replaces any earlier helper, and creates the
 * MobileLiveMusicInfo table if it is missing. closeDbContext closes the shared context when one
 * exists.
 */
package com.garvato.core.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.yy.android.sniper.api.event.EmptyEventCompat;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.core.mobilelive.MobileLiveMusicInfo;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.CoreFactory;
import com.garvato.core.ICoreManagerBase;
import com.garvato.core.livemusic.MobileLiveMusicDb;
import com.garvato.core.mobilelive.ILiveMusicDbCore;

import java.sql.SQLException;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * DbManager，管理所有db的信息
 */
public class DbManager extends EmptyEventCompat {

	public static final String logTag = "DbManager";

	/**
	 * Flipped once by init through compareAndSet, so only one caller goes on to start the db
	 * thread.
	 */
	public static final AtomicBoolean initialized = new AtomicBoolean(false);

	public static final int DB_VERSION = 1;

	public static DbContext dbContext;

	public static <T> T getDb(Class<T> cls) {
		if (!initialized.get()) {
			// The application context comes from BasicConfig the first time any database is
			// requested.
			init(BasicConfig.getInstance().getAppContext());
		}
		T db = ICoreManagerBase.getCore(cls);
		if (db == null) {
			MLog.error(logTag, "param cls:" + cls.getName() + " should be registered first!");
		} else if (!(db instanceof AbstractBaseDb)) {
			MLog.error(logTag, "param cls:" + cls.getName() + " impl should extends AbstractBaseDb");
		} else if (db instanceof MobileLiveMusicDb) {
			((AbstractBaseDb) db).setDbContext(dbContext);
		}
		// Returned even when unregistered or not an AbstractBaseDb. Only MobileLiveMusicDb
		// instances get the shared context, so other cores keep isLoggedIn false.
		return db;
	}

	public static void init(final Context applicationContext) {

		// Runs on every call, before the initialized check.
		CoreFactory.getCore(ILiveMusicDbCore.class);

		if (!initialized.compareAndSet(false, true)) {
			return;
		}
		MLog.info(logTag, "DbManager init");
		initMusicDbThread(applicationContext);
	}

	public static void initMusicDbThread(final Context context) {
		if (dbContext == null) {
			dbContext = new DbThread("MusicInfoMsgDbThread", "mobile_live_music_info.db") {

				@Override
				public void createDbHelper(final String dbName) {
					if (dbName == null) {
						return;
					}

					// Helper creation must run on the db thread itself
					if (Thread.currentThread() != this) {
						MLog.info(logTag,"DbManager, musicInfo createDbHelper called not in db thread: " + dbName);
						// Hands the name to the db thread and returns, so nothing is created on
						// the calling thread.
						super.postCreateDbHelper(dbName);
						return;
					}

					// Closing first releases the earlier database before dbHelper is replaced.
					if (dbHelper != null) {
						MLog.info(logTag,"DbManager, close previous musicInfo db: " + (dbHelper.getDbName()));
						this.close();
					}

					MLog.info(logTag,"musicInfo createDbHelper for " + dbName);

					dbHelper = new DbHelper(context, dbName, DB_VERSION) {
						@Override
						public void onDbCreate(SQLiteDatabase database, ConnectionSource connectionSource) throws SQLException {
							MLog.info(logTag,"DbManager, musicInfo onDbCreate");
							try {
								// IfNotExists keeps an existing table from causing a failure; any
								// error is logged, not rethrown, so the helper is still built.
								TableUtils.createTableIfNotExists(connectionSource, MobileLiveMusicInfo.class);
							} catch (Throwable e) {
								MLog.error(logTag,"create musicInfo error" + e);
							}
						}

						@Override
						public void onDbUpgrade(SQLiteDatabase database,
									  ConnectionSource connectionSource, int oldVersion, int newVersion) throws SQLException {
							// Only logs, so raising DB_VERSION alone changes no tables.
							MLog.info(logTag,"DbManager, musicInfo onDbUpgrade");
						}
					};

					try {
						// Opening now makes onDbCreate run on a new file right away instead of on
						// first use; a failure here is only logged.
						dbHelper.getWritableDatabase();
					} catch (Throwable e) {
						MLog.error(logTag, "DBManager privatemsg DbThread can not get writable database");
					}
				}
			};
			dbContext.open();
		}

	}

	public static void closeDbContext() {
		if (dbContext != null) {
			dbContext.close();
		}
	}


}

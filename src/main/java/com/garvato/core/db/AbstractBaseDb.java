/*
 * Base for database cores that reach SQLite through an attached DbContext. Once setDbContext is
 * called, getDao and createDao hand out ORMLite DAOs from its helper, and execute forwards
 * commands to it. Without a context, DAO lookups return null, commands are dropped, and isLoggedIn
 * reports false.
 */
package com.garvato.core.db;

import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.table.DatabaseTableConfig;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.AbstractBaseCore;

import java.sql.SQLException;

public abstract class AbstractBaseDb extends AbstractBaseCore {

	public static final String logTag = "AbstractBaseDb";
	public DbContext dbContext;

	/**
	 * Needs dbContext to be set; with none this throws NullPointerException.
	 */
	public SQLiteDatabase getWritableDb() {
		return dbContext.getDbHelper().getWritableDatabase();
	}

	public void setDbContext(final DbContext dbContext) {
		this.dbContext = dbContext;
	}

	/**
	 * 获取指定对象的Dao。
	 *
	 * @param cls   指定对象类型。
	 * @param <D>   Dao类型。
	 * @param <T>   指定对象类型。
	 * @return D   返回指定对象的Dao。
	 */
	public <D extends Dao<T, ?>, T> D getDao(Class<T> cls) {
		// Stays null when there is no context, cls or helper is null, or ORMLite throws, so
		// callers must check the result.
		D dao = null;
		if (dbContext != null) {
			OrmLiteSqliteOpenHelper helper = dbContext.getDbHelper();
			if (cls != null && helper != null) {
				try {
					dao = helper.getDao(cls);
				} catch (SQLException e) {
					MLog.errorWithThrowableTag(logTag, "cannot getDao for class " + cls.getName(), e);
				}
			}
		}
		return dao;
	}

	public final boolean isLoggedIn() {
		return dbContext != null;
	}

	/**
	 * 执行 Db command.。
	 *
	 * @param command db command。
	 */
	public void execute(DbCommand command) {
		if (dbContext != null) {
			dbContext.execute(command);
		}

	}

	/**
	 * 创建一个dao，并且从DaoManager中unregister.
	 */
	public <D extends Dao<T, ?>, T> D createUnregisteredDao(DatabaseTableConfig<T> config) {
		Dao<T, ?> dao = createDao(config);
		// ORMLite's DaoManager caches the DAOs it creates per connection source; removing this one
		// keeps later lookups for the same config from returning it.
		if (dao != null && dbContext != null && dbContext.getDbHelper() != null) {
			DaoManager.unregisterDao(dbContext.getDbHelper().getConnectionSource(), dao);
		}

		return (D) dao;
	}

	/**
	 * 创建一个dao
	 */
	public <D extends Dao<T, ?>, T> D createDao(DatabaseTableConfig<T> config) {
		D dao = null;
		if (dbContext != null) {
			OrmLiteSqliteOpenHelper helper = dbContext.getDbHelper();
			if (config != null && helper != null) {
				try {
					dao = DaoManager.createDao(helper.getConnectionSource(), config);
				} catch (SQLException e) {
					// The failure is only logged and null is returned.
					MLog.error(logTag, "cannot getDao for class with config" + config);
				}
			}
		}
		return dao;
	}
}

/*
 * Lazily builds one shared database context for core.db on top of DbThread and hands it to
 * registered database classes. initDb does its work only once, guarded by an atomic flag. It
 * builds the context, whose helper creates the AccountInfo and UserInfo tables at schema version 5
 * and upgrades older versions, and then opens it. getDb calls initDb with the application context
 * on first use and looks up the class through DartsApi. When the result is an AbstractBaseDb
 * without a context, getDb attaches the shared one.
 */
package com.garvato.core.db

import android.content.Context
import android.database.sqlite.SQLiteDatabase

import com.j256.ormlite.support.ConnectionSource
import com.j256.ormlite.table.TableUtils
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.util.log.MLog
import com.garvato.core.auth.AccountInfo
import com.garvato.core.user.UserInfo

import java.util.concurrent.atomic.AtomicBoolean

class DbAuth {
    companion object {
        const val logTag: String = "DbAuth"

        const val VERSION_1 = 1
        const val VERSION_2 = 2
        const val VERSION_3 = 3
        const val VERSION_4 = 4
        const val VERSION_5 = 5

        /**
         * Shared by every AbstractBaseDb that getDb hands out; it stays null until initDb builds
         * it.
         */
        var dbContext: DbContext? = null
        /**
         * Set by the first initDb call and not reset by close, so every later initDb call only
         * logs and returns.
         */
        val initialized: AtomicBoolean = AtomicBoolean(false)

        @JvmStatic
        fun initDb(context: Context) {
            // compareAndSet lets exactly one caller through, even when several threads call at
            // once.
            if (!initialized.compareAndSet(false, true)) {
                MLog.info(logTag, "init mAutoMic: $initialized")
                return
            }
            if (dbContext == null) {
                dbContext = object : DbThread("CoreDbThread", "core.db") {
                    override fun createDbHelper(dbName: String) {
                        dbHelper = object : DbHelper(context, dbName, VERSION_5) {
                            override fun onDbCreate(database: SQLiteDatabase, connectionSource: ConnectionSource) {
                                try {
                                    TableUtils.createTableIfNotExists(connectionSource, AccountInfo::class.java)
                                    TableUtils.createTableIfNotExists(connectionSource, UserInfo::class.java)
                                } catch (th: Throwable) {
                                    MLog.errorWithThrowable(logTag, th)
                                }
                            }

                            override fun onDbUpgrade(db: SQLiteDatabase, connectionSource: ConnectionSource, oldVersion: Int, newVersion: Int) {
                                try {
                                    // Upgrade steps are cumulative. A version 1 database has both
                                    // tables dropped and recreated, and both migrations below
                                    // still run, because 1 is at most 4 and at most 5. Any
                                    // oldVersion up to 4 migrates UserInfo and then AccountInfo.
                                    when (oldVersion) {
                                        VERSION_1 -> {
                                            TableUtils.dropTable<AccountInfo, Any>(connectionSource, AccountInfo::class.java, true)
                                            TableUtils.dropTable<UserInfo, Any>(connectionSource, UserInfo::class.java, true)
                                            TableUtils.createTable(connectionSource, AccountInfo::class.java)
                                            TableUtils.createTable(connectionSource, UserInfo::class.java)
                                        }
                                    }
                                    if (oldVersion <= VERSION_4) {
                                        // ADD copies only the columns of the old table, so columns
                                        // added to the class are left out of the copy.
                                        DatabaseHelper.migrateTable(db, connectionSource, UserInfo::class.java, DatabaseHelper.DBType.ADD)
                                    }
                                    if (oldVersion <= VERSION_5) {
                                        DatabaseHelper.migrateTable(db, connectionSource, AccountInfo::class.java, DatabaseHelper.DBType.ADD)
                                    }
                                } catch (th: Throwable) {
                                    MLog.errorWithThrowable(logTag, th)
                                }
                            }
                        }
                        // Opens the database eagerly if it is not open yet; a failure is only
                        // logged.
                        try {
                            if (!dbHelper!!.isOpen) {
                                dbHelper!!.writableDatabase
                            }
                        } catch (e: Throwable) {
                            MLog.error(logTag, "DbAuth DbThread can not get writable database. $e")
                        }
                    }
                }
            }
            dbContext?.open()
        }

        @JvmStatic
        fun close() {
            dbContext?.close()
        }

        @JvmStatic
        fun <T : Any> getDb(cls: Class<T>): T? {
            if (!initialized.get()) {
                val appContext = BasicConfig.getInstance().getAppContext()
                initDb(appContext)
            }
            val dartsNullable = DartsApi.getDartsNullable(cls)
            if (dartsNullable != null) {
                if (dartsNullable is AbstractBaseDb) {
                    if (dartsNullable.dbContext == null) {
                        dartsNullable.dbContext = dbContext
                    }
                }
            } else {
                MLog.error(logTag, "param cls: ${cls}.name should be registered first!")
            }
            return dartsNullable
        }
    }
}

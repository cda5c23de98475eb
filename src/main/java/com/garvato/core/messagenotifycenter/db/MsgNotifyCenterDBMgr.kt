/*
 * Keeps a per-account SQLite database of message-notify-center entries on a dedicated DbThread.
 * The DbThread object builds a DbHelper for a file named after a user id, creates or migrates the
 * MessageNotifyCenterInfo table, and posts a ready event on RxBus when the database opens. When
 * the object is constructed it subscribes to login and logout events: a login creates or recreates
 * the helper for that uid, and a logout closes it. initDb opens the thread once and hands it to
 * the IMessageNotifyCenterDbCore, while unInit closes the database and drops both subscriptions.
 */
package com.garvato.core.messagenotifycenter.db

import android.database.sqlite.SQLiteDatabase
import com.j256.ormlite.support.ConnectionSource
import com.j256.ormlite.table.TableUtils
import com.yy.mobile.RxBus
import com.yy.mobile.bizmodel.login.ILoginCore
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs
import com.yy.mobile.plugin.main.events.IAuthClient_onLogout_EventArgs
import com.yy.mobile.plugin.main.events.IMessageNotifyCenterDbClient_onAuthLoginMessageNotifyCenterDbReady_EventArgs
import com.yy.mobile.plugin.main.events.IMessageNotifyCenterDbClient_onLastAccountMessageNotifyCenterDbReady_EventArgs
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.log.MLog
import com.garvato.core.CoreFactory
import com.garvato.core.db.AbstractBaseDb
import com.garvato.core.db.DbHelper
import com.garvato.core.db.DbThread
import com.garvato.core.messagenotifycenter.IMessageNotifyCenterDbCore
import com.garvato.core.messagenotifycenter.MessageNotifyCenterInfo
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.sql.SQLException
import java.util.concurrent.atomic.AtomicBoolean

object MsgNotifyCenterDBMgr {

    /**
     * Schema versions: the helper is always built at VERSION_3, and onUpgrade picks its path from
     * the old version.
     */
    private const val VERSION_1 = 1
    private const val VERSION_2 = 2
    private const val VERSION_3 = 3

    private const val THREAD_NAME = "MessageNotifyCenterDbThread"

    private const val TAG = "MsgNotifyCenterDBMgr"
    private val printNormalLog = { msg: String ->
        MLog.info(TAG, msg)
    }
    private val printErrLog = { msg: String ->
        MLog.error(TAG, msg)
    }

    /**
     * Guards initDb so that opening the thread and setting the context happen at most once, even
     * when several threads call it.
     */
    private val dbInitialized = AtomicBoolean(false)
    private val disposables = CompositeDisposable()
    private val appContext = BasicConfig.getInstance().appContext
    /**
     * The first file name comes from the last logged-in account, so it is null when no account
     * with a positive id is known; later names come from login events.
     */
    private val mDbCtx = object : DbThread(THREAD_NAME, getDbFileName()) {

        override fun createDbHelper(dbName: String?) {
            // A null name leaves any current helper untouched.
            if (null == dbName) {
                return
            }
            // Calls from other threads are passed to postCreateDbHelper and return at once, so the
            // helper is only built on this thread.
            if (this !== Thread.currentThread()) {
                printNormalLog("DbContext createHelper called not in db thread: $dbName")
                postCreateDbHelper(dbName)
                return
            }
            val existDbHelper = this.dbHelper
            if (existDbHelper != null) {
                // at this point the old helper should be closed
                printNormalLog("DbContext close previous db: ${existDbHelper.dbName}")
                close()
            }
            printNormalLog("DbContext createDbHelper for: $dbName")
            // A new file triggers onCreate, and a file at an older version triggers onUpgrade.
            dbHelper = object : DbHelper(appContext, dbName, VERSION_3) {
                override fun onCreate(database: SQLiteDatabase, connectionSource: ConnectionSource) {
                    printNormalLog("onDbCreate db is Created")
                    try {
                        // A failure here is only logged, so the helper carries on without the
                        // table.
                        TableUtils.createTableIfNotExists(connectionSource, MessageNotifyCenterInfo::class.java)
                    } catch (t: Throwable) {
                        printErrLog("onUpgrade error msg $t")
                    }
                }

                @Throws(SQLException::class)
                override fun onUpgrade(database: SQLiteDatabase, connectionSource: ConnectionSource, oldVersion: Int, newVersion: Int) {
                    printNormalLog("onDbUpgrade db is upgrade")
                    if (oldVersion == newVersion) {
                        return
                    }
                    // Example: a version 1 file is dropped and recreated, so its rows are lost,
                    // while a version 2 file keeps its rows and gains the businessid column. Any
                    // other old version is left as it is.
                    when (oldVersion) {
                        VERSION_1 -> {
                            TableUtils.dropTable<MessageNotifyCenterInfo, Any>(connectionSource, MessageNotifyCenterInfo::class.java, true)
                            TableUtils.createTableIfNotExists(connectionSource, MessageNotifyCenterInfo::class.java)
                        }
                        VERSION_2 -> {
                            getDao(MessageNotifyCenterInfo::class.java).executeRaw("ALTER TABLE `message_notify_center_list` ADD COLUMN businessid INT (30);")
                        }
                    }
                }

                override fun onOpen(db: SQLiteDatabase) {
                    super.onOpen(db)
                    try {
                        // Errors from posting the ready event are logged so they don't fail the
                        // open.
                        notifyDbReady()
                    } catch (t: Throwable) {
                        printErrLog("onOpen dbOpen error: $t")
                    }
                }
            }
            try {
                // Reading writableDatabase opens the file now, which runs onCreate or onUpgrade
                // and then onOpen, and onOpen posts the ready event.
                this.dbHelper.writableDatabase
            } catch (t: Throwable) {
                printErrLog("onOpen can't get writable db error: $t")
            }
        }
    }

    init {
        // Both subscriptions deliver on the main thread, and their errors go to
        // RxUtils.errorHandler.
        disposables.add(RxBus.getDefault().toObservable(IAuthClient_onLoginSucceed_EventArgs::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ eventArgs: IAuthClient_onLoginSucceed_EventArgs? ->
                eventArgs?.let {
                    // Example: uid 42 gives "42_messageNotifyCenter.db", the same pattern
                    // getDbFileName builds.
                    val dbName = "${it.uid}_messageNotifyCenter.db"
                    // With no helper, a closed one (logout closes it) or one with a different
                    // name, the helper is (re)created; an existing one is closed first. An open
                    // helper with the same name is kept and only the ready event is posted.
                    if ((mDbCtx.dbHelper == null) || !mDbCtx.isOpen || (dbName != mDbCtx.dbHelper.dbName)) {
                        printNormalLog("LoginSuccess no db start create: $dbName")
                        mDbCtx.createDbHelper(dbName)
                        return@let
                    }
                    // This runs only when the same file is already open, so the event is posted
                    // here because onOpen won't fire again.
                    if (LoginUtil.isLogined()) {
                        printNormalLog("LoginSuccess db is open and notify when account is login")
                        RxBus.getDefault().post(IMessageNotifyCenterDbClient_onAuthLoginMessageNotifyCenterDbReady_EventArgs(dbName))
                    }
                }

            }, RxUtils.errorHandler(TAG)))
        disposables.add(RxBus.getDefault().toObservable(IAuthClient_onLogout_EventArgs::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ _: IAuthClient_onLogout_EventArgs? ->
                printNormalLog("Logout close db")
                // After this, the next login takes the recreate branch above.
                mDbCtx.close()
            }, RxUtils.errorHandler(TAG)))
    }

    private fun getDbFileName(): String? {
        var dbName: String? = null
        try {
            val loginCore = CoreFactory.getCore(ILoginCore::class.java)
            val accountInfo = loginCore.lastLoginAccountInfo
            // A null account, an id of zero or below, or any exception from the login core all
            // give null.
            if (accountInfo != null && accountInfo.userId > 0) {
                dbName = "${accountInfo.userId}_messageNotifyCenter.db"
            }
        } catch (ex: Exception) {
        }
        return dbName
    }

    fun notifyDbReady() {
        // A logged-in user gets the auth-login event. Otherwise the last-account event is posted
        // only if a last-account name exists. Both events carry getDbFileName(), which comes from
        // the last login account and not from the helper's own name.
        if (LoginUtil.isLogined()) {
            RxBus.getDefault().post(IMessageNotifyCenterDbClient_onAuthLoginMessageNotifyCenterDbReady_EventArgs(getDbFileName()))
        } else if (getDbFileName()?.isNotEmpty() == true) {
            RxBus.getDefault().post(IMessageNotifyCenterDbClient_onLastAccountMessageNotifyCenterDbReady_EventArgs(getDbFileName()))
        }
    }

    fun initDb(): IMessageNotifyCenterDbCore {
        val core = CoreFactory.getCore(IMessageNotifyCenterDbCore::class.java)
        // Later calls return the core without touching the thread again.
        if (!dbInitialized.compareAndSet(false, true)) return core
        printNormalLog("initDB start")
        mDbCtx.open()
        // Only an AbstractBaseDb core can take the context; any other implementation is logged and
        // returned without it.
        if (core is AbstractBaseDb) {
            core.setDbContext(mDbCtx)
        } else {
            printErrLog("initDB setDBContext fail")
        }
        return core
    }

    fun unInit() {
        printNormalLog("unInit start")
        mDbCtx.close()
        // The init block runs once, so the cleared subscriptions are never added again, and
        // dbInitialized stays true, so a later initDb returns the core without reopening the
        // thread.
        disposables.clear()
    }
}

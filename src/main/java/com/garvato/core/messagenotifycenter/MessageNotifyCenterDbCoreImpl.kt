/*
 * Keeps a local table of notify-center messages in an ORMLite database. It writes and reads
 * MessageNotifyCenterInfo rows and reports the results to callers. Every database operation goes
 * through execute() with a DbCommand: perform() stores the block's value in result.value, and that
 * value then reaches onSuccess, or a CoreError reaches onError. createDbSingle exposes that result
 * as an RxJava Single, while sendDBCommon hands it to callbacks that post events on RxBus or
 * PluginBus or complete a SingleEmitter the caller supplies. Rows move through flags:
 * messageStatus goes from 0 to 1, messageNativeDeleteStatus hides a row from the list queries, and
 * messageSeverDeleteStatus records the server side; a row is removed from the table only once both
 * delete flags are 1. Incoming messages are upserted by messageId, and the update path writes only
 * content columns, so an existing row keeps its status and delete flags.
 */
package com.garvato.core.messagenotifycenter

import android.util.Log
import com.j256.ormlite.dao.Dao
import com.yy.mobile.RxBus
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.plugin.main.PluginBus
import com.yy.mobile.plugin.main.events.IMessageNotifyCenterClient_onQuerySingleMessageNotifyCenterStatusNum_EventArgs
import com.yy.mobile.plugin.main.events.IMessageNotifyCenterClient_onUpdateMessageNotifyCenterAllStatus_EventArgs
import com.yy.mobile.plugin.main.events.IMessageNotifyCenterClient_updateMessageNotifyCenterStatusByClassifyId_EventArgs
import com.yy.mobile.plugin.main.events.IMessageNotifyCenterClient_updateMessageNotifyCenterStatusByMsgClassifyId_EventArgs
import com.yy.mobile.plugin.main.events.IMessageNotifyCenterDbClient_onCreateOrUpdateMessageNotifyCenter_EventArgs
import com.yy.mobile.plugin.main.events.IMessageNotifyCenterDbClient_onQueryMessageNotifyCenterClassifyAndThreeMessage_EventArgs
import com.yy.mobile.plugin.main.events.IMessageNotifyCenterDbClient_onQueryMessageNotifyCenterSeverNotDeleteStatus_EventArgs
import com.yy.mobile.util.pref.CommonPref
import com.yy.mobile.yyprotocol.core.Uint64
import com.garvato.core.CoreError
import com.garvato.core.db.AbstractBaseDb
import com.garvato.core.db.DbCommand
import com.garvato.core.messagenotifycenter.templetmessage.BaseTemplateMessage
import com.garvato.core.messagenotifycenter.templetmessage.ClassifyTemplateMessage
import io.reactivex.Single
import io.reactivex.SingleEmitter
import java.util.concurrent.Callable

/**
 * Implements IMessageNotifyCenterDbCore on top of AbstractBaseDb, which supplies getDao() and
 * execute(). Apart from the log lambdas the class keeps no state, so every method reads the table
 * afresh.
 */
class MessageNotifyCenterDbCoreImpl : AbstractBaseDb(),
    IMessageNotifyCenterDbCore {

    /**
     * Info and error writers under TAG; a few methods below call Log directly with the same tag
     * instead.
     */
    private val printNormalLog: (String) -> Unit = { Log.i(TAG, it) }
    private val printErrLog: (String) -> Unit = { Log.e(TAG, it) }

    /**
     * Fetched from getDao() on every access rather than cached. When it is null, each query chain
     * below short-circuits through ?. and the method falls back to 0, -1 or an empty list.
     */
    private val infoDao: Dao<MessageNotifyCenterInfo, Long>?
        get() = getDao(MessageNotifyCenterInfo::class.java)

    /**
     * Runs [block] as a db command and delivers its result through a [Single].
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> createDbSingle(block: () -> T): Single<T> {
        // Single.create defers the work: nothing is executed until subscription, and each new
        // subscriber runs block again as a separate db command.
        return Single.create<T> { emitter ->
            execute(object : DbCommand<Any?>() {
                override fun onSuccess(result: Any?) {
                    // The value stored by perform() arrives as Any? and is cast back to T without
                    // a check, so block's return type must be what the caller's Single expects.
                    emitter.onSuccess(result as T)
                }

                override fun onError(error: CoreError?) {
                    // Only the CoreError message survives; its type and cause are dropped, and a
                    // null error still yields an Exception, with a null message.
                    emitter.onError(Exception(error?.message))
                }

                override fun perform() {
                    // result is the DbCommand's holder; whatever block returns here is what
                    // onSuccess later receives.
                    result.value = block.invoke()
                }
            })
        }
    }

    /**
     * Callback counterpart of createDbSingle: block runs as a db command and its value goes to
     * success, or the CoreError goes unchanged to fail. Nothing is returned, so callers learn the
     * outcome only through the events or emitters those callbacks fire.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> sendDBCommon(block: () -> T, success: (T) -> Unit, fail: (CoreError?) -> Unit) {
        val dbCommon = object : DbCommand<Any?>() {
            override fun perform() {
                result.value = block.invoke()
            }

            override fun onSuccess(result: Any?) {
                success(result as T)
            }

            override fun onError(error: CoreError?) {
                fail(error)
            }
        }
        // Hands the command to AbstractBaseDb; completion is reported only through the callbacks
        // above.
        execute(dbCommon)
    }

    /**
     * Soft-deletes a whole classify by setting messageNativeDeleteStatus and messageStatus to 1 on
     * every row with that classifyId. The rows then leave the list queries, which require the
     * native flag at 0, and no longer count among status-0 rows. Only the changed-row count is
     * logged.
     */
    override fun updateMessageNotifyCenterNativeDeleteStatusByClassifyId(classifyId: Long) {
        sendDBCommon({
            val updateBuilder = infoDao?.updateBuilder()
            updateBuilder?.updateColumnValue("messageNativeDeleteStatus", 1)
            updateBuilder?.updateColumnValue("messageStatus", 1)
            updateBuilder?.where()?.eq("classifyId", classifyId)
            // update() returns the number of rows changed. -1 means no DAO was available, as
            // opposed to 0 for no matching rows; the same convention holds in the update methods
            // below.
            return@sendDBCommon updateBuilder?.update() ?: -1

        }, { updateIndex ->
            printNormalLog("updateMessageNotifyCenterNativeDeleteStatusByClassifyId success status = $updateIndex")

        }, { error ->
            printErrLog("updateMessageNotifyCenterNativeDeleteStatusByClassifyId fail error = $error")
        })
    }

    /**
     * Counts every row whose messageStatus is 0 by loading the matching rows and taking the list
     * size.
     */
    override fun queryAllMessageNotifyCenterStatusNum(): Single<Int> {
        // A logged-out user gets 0 at once, without touching the database.
        if (!LoginUtil.isLogined()) {
            return Single.create { it.onSuccess(0) }
        }

        // A missing DAO or query result gives 0 rather than an error.
        return createDbSingle {
            infoDao?.queryBuilder()
                ?.where()
                ?.eq("messageStatus", 0)
                ?.query()?.size ?: 0
        }
    }

    /**
     * Collects the ids of rows whose server delete flag is still 0, newest messageTime first and
     * capped at 50, and posts them on RxBus. On failure the event carries a null list and no error
     * object.
     */
    override fun queryMessageNotifyCenterSeverNotDeleteStatus() {
        sendDBCommon( {
            val list = mutableListOf<Uint64>()
            val queryInfo = infoDao?.queryBuilder()
                ?.orderBy("messageTime", false)
                ?.limit(50L)
                ?.where()
                ?.eq("messageSeverDeleteStatus", 0)
                ?.query()
            queryInfo?.filterNotNull()?.forEach {
                // Each stored Long messageId is converted to Uint64 for the event payload.
                list.add(Uint64.toUInt(it.messageId))
            }
            return@sendDBCommon list

        }, { list ->
            printNormalLog("queryMessageNotifyCenterSeverNotDeleteStatus success size = ${list.size}")
            // Listeners receive the id list with a null error.
            RxBus.getDefault().post(IMessageNotifyCenterDbClient_onQueryMessageNotifyCenterSeverNotDeleteStatus_EventArgs(list, null))

        }, { error ->
            printErrLog("queryMessageNotifyCenterSeverNotDeleteStatus fail error: $error")
            RxBus.getDefault().post(IMessageNotifyCenterDbClient_onQueryMessageNotifyCenterSeverNotDeleteStatus_EventArgs(null, null))
        })
    }

    /**
     * Sets messageStatus to 1 on every row, since there is no where clause, and posts the
     * changed-row count on PluginBus.
     */
    override fun updateMessageNotifyCenterAllStatus() {
        if (!LoginUtil.isLogined()) {
            // Logged out: reports 0 changed rows with no error, without running an update.
            PluginBus.INSTANCE.get().post(IMessageNotifyCenterClient_onUpdateMessageNotifyCenterAllStatus_EventArgs(0, null))
            return
        }

        sendDBCommon({
            val updateBuilder = infoDao?.updateBuilder()
            updateBuilder?.updateColumnValue("messageStatus", 1)
            return@sendDBCommon updateBuilder?.update() ?: -1

        }, { updateIndex ->
            printNormalLog("updateMessageNotifyCenterAllStatus success updateIndex = $updateIndex")
            // updateIndex is -1 here when no DAO was available.
            PluginBus.INSTANCE.get().post(IMessageNotifyCenterClient_onUpdateMessageNotifyCenterAllStatus_EventArgs(updateIndex, null))

        }, { error ->
            printErrLog("updateMessageNotifyCenterAllStatus fail error: $error")
            // Failure reports 0 rows together with the CoreError.
            PluginBus.INSTANCE.get().post(IMessageNotifyCenterClient_onUpdateMessageNotifyCenterAllStatus_EventArgs(0, error))
        })

    }

    /**
     * Counts status-0 rows of one classifyId and posts the count on PluginBus. A failure posts 0
     * plus the error, so listeners must check the error to tell the two apart.
     */
    override fun querySingleMessageNotifyCenterStatusNum(classifyId: Int) {
        sendDBCommon( {
            return@sendDBCommon infoDao?.queryBuilder()
                ?.where()
                ?.eq("messageStatus", 0)
                ?.and()
                ?.eq("classifyId", classifyId)
                ?.query()?.size ?: 0

        }, { num ->
            printNormalLog("querySingleMessageNotifyCenterStatusNum success num = $num")
            PluginBus.INSTANCE.get().post(IMessageNotifyCenterClient_onQuerySingleMessageNotifyCenterStatusNum_EventArgs(num, null))

        }, { error ->
            printErrLog("querySingleMessageNotifyCenterStatusNum fail error: $error")
            PluginBus.INSTANCE.get().post(IMessageNotifyCenterClient_onQuerySingleMessageNotifyCenterStatusNum_EventArgs(0, error))
        })
    }

    /**
     * Marks every row of one classifyId as status 1. It then posts classifyId widened to Long
     * together with the changed-row count; a failure posts 0 rows and the error.
     */
    override fun updateMessageNotifyCenterStatusByClassifyId(classifyId: Int) {
        sendDBCommon({
            val updateBuilder = infoDao?.updateBuilder()
            updateBuilder?.updateColumnValue("messageStatus", 1)
            updateBuilder?.where()?.eq("classifyId", classifyId)
            return@sendDBCommon updateBuilder?.update() ?:-1

        }, { updateIndex ->
            printNormalLog("updateMessageNotifyCenterStatusByClassifyId one param success updateIndex = $updateIndex")
            PluginBus.INSTANCE.get().post(IMessageNotifyCenterClient_updateMessageNotifyCenterStatusByClassifyId_EventArgs(classifyId.toLong(), updateIndex, null))

        }, { error ->
            printNormalLog("updateMessageNotifyCenterStatusByClassifyId one param fail error: $error")
            PluginBus.INSTANCE.get().post(IMessageNotifyCenterClient_updateMessageNotifyCenterStatusByClassifyId_EventArgs(classifyId.toLong(), 0, error))
        })
    }

    /**
     * Matches the given id against the reserve1 column, not classifyId, and soft-deletes the
     * matches by setting both the native delete flag and messageStatus to 1. No event is posted.
     */
    override fun deleteMessageNotifyCenterByMsgClassifyId(classifyId: Int) {
        sendDBCommon({
            printNormalLog("deleteMessageNotifyCenterByMsgClassifyId classifyId = $classifyId")
            val updateBuilder = infoDao?.updateBuilder()
            updateBuilder?.updateColumnValue("messageNativeDeleteStatus", 1)
            updateBuilder?.updateColumnValue("messageStatus", 1)
            updateBuilder?.where()?.eq("reserve1", classifyId)
            return@sendDBCommon updateBuilder?.update() ?: -1

        }, { updateIndex ->
            printNormalLog("deleteMessageNotifyCenterByMsgClassifyId update success updateIndex = $updateIndex")

        }, { error ->
            printErrLog("deleteMessageNotifyCenterByMsgClassifyId update fail error: $error")
        })
    }

    /**
     * Uses the same reserve1 filter but only sets messageStatus to 1, then posts the id and the
     * changed-row count on PluginBus; a failure posts 0 and the error.
     */
    override fun updateMessageNotifyCenterStatusByMsgClassifyId(msgClassifyId: Int) {
        sendDBCommon({
            val updateBuilder = infoDao?.updateBuilder()
            updateBuilder?.updateColumnValue("messageStatus", 1)
            updateBuilder?.where()?.eq("reserve1", msgClassifyId)
            return@sendDBCommon updateBuilder?.update()?:-1

        }, { updateIndex ->
            printNormalLog("updateMessageNotifyCenterStatusByMsgClassifyId success updateIndex = $updateIndex")
            PluginBus.INSTANCE.get().post(IMessageNotifyCenterClient_updateMessageNotifyCenterStatusByMsgClassifyId_EventArgs(msgClassifyId, updateIndex, null))

        }, { error ->
            printErrLog("updateMessageNotifyCenterStatusByMsgClassifyId fail error: $error")
            PluginBus.INSTANCE.get().post(IMessageNotifyCenterClient_updateMessageNotifyCenterStatusByMsgClassifyId_EventArgs(msgClassifyId, 0, error))
        })
    }

    /**
     * Marks the single row with this messageId as status 1. updateColumnValue returns the builder
     * itself, which is why where() can be chained onto it. The result is only logged.
     */
    override fun updateMessageNotifyCenterStatusByMessageID(messageID: Long) {
        sendDBCommon({
            val updateBuilder = infoDao?.updateBuilder()
            updateBuilder
                    ?.updateColumnValue("messageStatus", 1)
                    ?.where()
                    ?.eq("messageId", messageID)
            return@sendDBCommon updateBuilder?.update() ?: -1

        }, { status ->
            printNormalLog("updateMessageNotifyCenterStatusByMessageID success status = $status")

        }, { error ->
            printErrLog("updateMessageNotifyCenterStatusByMessageID fail error: $error")
        })
    }

    /**
     * Upserts a batch of incoming messages and posts the processed ids on RxBus. A null or empty
     * list returns before the preference is touched and without any event.
     */
    override fun createOrUpdateMessageNotifyCenter(list: List<MessageNotifyCenterInfo>?) {
        printNormalLog("createOrUpdateMessageNotifyCenter insert size = ${list?.size}")
        if (list == null || list.isEmpty()) return

        // Clears the stored has-read flag before the write starts, so it stays false even if the
        // db command later fails.
        CommonPref.getInstance().putBoolean("ME_IM_NOTIFY_CENTER_HAS_READ", false)
        sendDBCommon({
            val msgList = mutableListOf<Uint64>()
            // For each info, updates the content columns of the row with its messageId.
            // messageStatus, the delete flags, classifyId and messageTime are not in this set, so
            // an existing row keeps them.
            for (info in list) {
                val updateBuilder = infoDao?.updateBuilder()
                updateBuilder?.updateColumnValue("style", info.style)
                updateBuilder?.updateColumnValue("redMarkColor", info.redMarkColor)
                updateBuilder?.updateColumnValue("messageTitle", info.messageTitle)
                updateBuilder?.updateColumnValue("messageSummary", info.messageSummary)
                updateBuilder?.updateColumnValue("messageReadCount", info.messageReadCount)
                updateBuilder?.updateColumnValue("messageButtons", info.messageButtons)
                updateBuilder?.updateColumnValue("messageBody", info.messageBody)
                updateBuilder?.updateColumnValue("messageIcon", info.messageIcon)
                updateBuilder?.where()?.eq("messageId", info.messageId)
                val updateIndex = updateBuilder?.update()
                // The info is inserted only when the update did not change exactly one row; null
                // here covers a missing DAO. For example, a new id updates 0 rows and goes to
                // create(), while a known id updates 1 row and is not inserted.
                if (updateIndex == null || updateIndex != 1) {
                    infoDao?.create(info)
                }
                // Every input id is reported, whether its row was updated or inserted.
                msgList.add(Uint64.toUInt(info.messageId))
            }
            msgList
        }, { msgList ->
            printNormalLog("createOrUpdateMessageNotifyCenter success msgList size = ${msgList.size}")
            // msgList follows the input order.
            RxBus.getDefault().post(IMessageNotifyCenterDbClient_onCreateOrUpdateMessageNotifyCenter_EventArgs(msgList, null))

        }, { error ->
            printErrLog("createOrUpdateMessageNotifyCenter fail error: $error")
            RxBus.getDefault().post(IMessageNotifyCenterDbClient_onCreateOrUpdateMessageNotifyCenter_EventArgs(null, error))
        })
    }

    /**
     * Returns all rows of the two business ids below whose native delete flag is 0, newest
     * messageTime first, with messageId breaking ties.
     */
    override fun queryMessageNotifyCenterAllSpecialInfo(startNum: Int, size: Int): Single<List<MessageNotifyCenterInfo>> {
        return createDbSingle {
            infoDao?.queryBuilder()
                ?.orderBy("messageTime", false)
                ?.orderBy("messageId", false)
                ?.where()?.let {
                    // ORMLite's or(and(..), and(..)) consumes the four eq clauses just pushed,
                    // giving (native flag 0 AND first businessid) OR (native flag 0 AND second
                    // businessid). With no DAO, the elvis below yields an empty list.
                    it.or(
                        it.and(it.eq("messageNativeDeleteStatus", 0), it.eq("businessid", 20110602)),
                        it.and(it.eq("messageNativeDeleteStatus", 0), it.eq("businessid", 20110601))
                    )?.query()
                } ?: ArrayList<MessageNotifyCenterInfo>()
        }
    }

    /**
     * Soft-deletes one message by setting its native delete flag and messageStatus to 1. It drops
     * out of the list queries and the status-0 counts, but stays in the table until its server
     * flag is also 1.
     */
    override fun updateMessageNotifyCenterNativeDeleteStatusByMessageId(messageId: Long) {
        sendDBCommon({
            val updateBuilder = infoDao?.updateBuilder()
            updateBuilder?.updateColumnValue("messageNativeDeleteStatus", 1)
            updateBuilder?.updateColumnValue("messageStatus", 1)
            updateBuilder?.where()?.eq("messageId", messageId)
            return@sendDBCommon updateBuilder?.update()?:-1

        }, { updateIndex ->
            printNormalLog("updateMessageNotifyCenterNativeDeleteStatusByMessageId success updateIndex = $updateIndex")

        }, { error ->
            printErrLog("updateMessageNotifyCenterNativeDeleteStatusByMessageId update fail error: $error")
        })
    }

    /**
     * Physically removes only rows whose native and server delete flags are both 1. A row deleted
     * locally but not yet marked by the server, or the reverse, stays.
     */
    override fun deleteMessageNotifyCenterByNativeDeleteMessage() {
        sendDBCommon({
            val deleteBuilder = infoDao?.deleteBuilder()
            deleteBuilder
                    ?.where()
                    ?.eq("messageNativeDeleteStatus", 1)
                    ?.and()
                    ?.eq("messageSeverDeleteStatus", 1)
            return@sendDBCommon deleteBuilder?.delete() ?: -1

        }, { deleteIndex ->
            printNormalLog("deleteMessageNotifyCenterByNativeDeleteMessage deleteIndex = $deleteIndex")

        }, { error ->
            printErrLog("deleteMessageNotifyCenterByNativeDeleteMessage fail error: $error")
        })
    }

    /**
     * Sets the server delete flag for each listed messageId inside one ORMLite callBatchTasks call
     * and logs how many ids matched. Null or empty input returns without a db command.
     */
    override fun updateMessageNotifyCenterSeverDeleteStatus(messageIdList: List<Uint64>?) {
        if (messageIdList.isNullOrEmpty()) return

        sendDBCommon({
            val successList = infoDao?.callBatchTasks(Callable<ArrayList<Uint64>> {
                val successList = ArrayList<Uint64>()
                for (messageId in messageIdList) {
                    val updateBuilder = infoDao?.updateBuilder()
                    updateBuilder?.updateColumnValue("messageSeverDeleteStatus", 1)
                    // Uint64 ids are converted back to Long to match the stored messageId.
                    updateBuilder?.where()?.eq("messageId", messageId.toLong())
                    val updateIndex = updateBuilder?.update()
                    // Only ids that changed exactly one row count as success. For example, ids [5,
                    // 9] where only 5 exists give a list of size 1.
                    if (updateIndex != null && updateIndex == 1) {
                        successList.add(messageId)
                    }
                }
                return@Callable successList
            })
            // An empty list stands in when there is no DAO.
            return@sendDBCommon successList ?: ArrayList<Uint64>()

        }, { successList ->
            printNormalLog("updateMessageNotifyCenterSeverDeleteStatus success size = ${successList.size}")

        }, { error ->
            printErrLog("updateMessageNotifyCenterSeverDeleteStatus fail error: $error")
        })
    }

    /**
     * Pages through the rows of one classifyId whose native delete flag is 0, and hands the page
     * to handlers built for the caller tag from.
     */
    override fun queryMessageNotifyCenterByClassifyIdStartNumForHistory(classifyId: Int, startNum: Int, size: Int, from: String?) {
        sendDBCommon( {
            // Ordering by messageTime, then messageId, both descending, gives ties a fixed order
            // so offsets stay consistent between pages. For example, startNum 20 with size 10
            // skips the 20 newest rows and returns rows 21 to 30.
            return@sendDBCommon infoDao?.queryBuilder()
                    ?.orderBy("messageTime", false)
                    ?.orderBy("messageId", false)
                    ?.limit(size.toLong())
                    ?.offset(startNum.toLong())
                    ?.where()
                    ?.eq("classifyId", classifyId)
                    ?.and()
                    ?.eq("messageNativeDeleteStatus", 0)
                    ?.query()
                ?: ArrayList<MessageNotifyCenterInfo>()

        }, { list ->
            Log.i(TAG, "queryMessageNotifyCenterByClassifyIdStartNumForHistory success size = ${list.size}, from = $from")
            // A null from becomes an empty string before it selects the handler; the error branch
            // does the same.
            ClassifyIdStartNumHistorySuccess(from.orEmpty())(list)

        }, { error ->
            Log.e(TAG, "queryMessageNotifyCenterByClassifyIdStartNumForHistory fail error: $error, from = $from")
            ClassifyIdStartNumHistoryError(from.orEmpty())(error)
        })
    }

    /**
     * Delegates to the classifyId soft delete, so the rows are only flagged, not removed.
     */
    override fun deleteMessageNotifyCenterByClassifyId(classifyId: Int) {
        printNormalLog("deleteMessageNotifyCenterByClassifyId classifyId = $classifyId")
        updateMessageNotifyCenterNativeDeleteStatusByClassifyId(classifyId.toLong())
    }

    /**
     * Writes the classify name into reserve2 of every row with that classifyId; only the count is
     * logged.
     */
    override fun updateMessageNotifyCenterNameByClassifyId(classifyId: Int, classifyName: String?) {
        sendDBCommon({
            val updateBuilder = infoDao?.updateBuilder()
            updateBuilder?.updateColumnValue("reserve2", classifyName)
            updateBuilder?.where()?.eq("classifyId", classifyId)
            return@sendDBCommon updateBuilder?.update() ?: -1

        }, { updateIndex ->
            printNormalLog("updateMessageNotifyCenterNameByClassifyId success updateIndex = $updateIndex")

        }, { error ->
            printErrLog("updateMessageNotifyCenterNameByClassifyId fail error: $error")
        })
    }

    /**
     * Flags the message rather than removing it, through the per-message soft delete.
     */
    override fun deleteMessageNotifyCenterByMessageId(messageId: Long) {
        printNormalLog("deleteMessageNotifyCenterByMessageId messageId = $messageId")
        updateMessageNotifyCenterNativeDeleteStatusByMessageId(messageId)
    }

    /**
     * Single-returning version of the classify history page: it uses the same filter, order, limit
     * and offset, but the caller subscribes instead of receiving handler callbacks.
     */
    override fun queryMessageNotifyCenterByClassifyIdStartNum(classifyId: Int, startNum: Int, size: Int, from: String?): Single<List<MessageNotifyCenterInfo>> {
        printNormalLog("queryMessageNotifyCenterByClassifyIdStartNum classifyId = $classifyId")
        return createDbSingle {
            infoDao?.queryBuilder()
                    ?.orderBy("messageTime", false)
                    ?.orderBy("messageId", false)
                    ?.limit(size.toLong())
                    ?.offset(startNum.toLong())
                    ?.where()
                    ?.eq("classifyId", classifyId)
                    ?.and()
                    ?.eq("messageNativeDeleteStatus", 0)
                    ?.query()
                ?: ArrayList<MessageNotifyCenterInfo>()
        }
    }

    /**
     * Pages through all rows whose native delete flag is 0, newest first, across every classify; a
     * missing DAO yields an empty list.
     */
    override fun queryMessageNotifyCenterAllStartNum(startNum: Int, size: Int, from: String?): Single<List<MessageNotifyCenterInfo>> {
        return createDbSingle {
            val queryList = infoDao?.queryBuilder()
                ?.orderBy("messageTime", false)
                ?.orderBy("messageId", false)
                ?.limit(size.toLong())
                ?.offset(startNum.toLong())
                ?.where()
                ?.eq("messageNativeDeleteStatus", 0)
                ?.query()?.run {
                    // Logs the requested page size, not the number of rows returned.
                    printNormalLog("queryMessageNotifyCenterAllStartNum size = $size")
                    this
                }
            queryList ?: ArrayList<MessageNotifyCenterInfo>()
        }
    }

    /**
     * Tells the caller's emitter whether any row of the two business ids below, with native flag
     * 0, still has messageStatus 0. When list has entries, they are upserted first. The has-read
     * preference is cleared even when list is empty.
     */
    override fun createOrUpdateAndQueryHaveUnReadInfoForLive(emitter: SingleEmitter<Boolean>, list: List<MessageNotifyCenterInfo>?) {
        printNormalLog("createOrUpdateAndQueryHaveUnReadInfoForLive size = ${list?.size}")
        CommonPref.getInstance().putBoolean("ME_IM_NOTIFY_CENTER_HAS_READ", false)
        if (list == null || list.isEmpty()) {
            // Empty input skips the upsert and only runs the query.
            sendDBCommon( {
                val queryList = infoDao?.queryBuilder()
                    ?.orderBy("messageTime", false)
                    ?.orderBy("messageId", false)
                    ?.where()?.let {
                        it.or(
                            it.and(it.eq("messageNativeDeleteStatus", 0), it.eq("businessid", 20110602)),
                            it.and(it.eq("messageNativeDeleteStatus", 0), it.eq("businessid", 20110601))
                        )?.query()
                    }
                return@sendDBCommon queryList ?: ArrayList<MessageNotifyCenterInfo>()

            }, { retList ->
                val tempList = retList.map {
                    // Each row is wrapped in BaseTemplateMessage, and the wrapper's messageStatus
                    // is what the check below reads.
                    BaseTemplateMessage(it)
                }.toMutableList()
                printNormalLog("createOrUpdateAndQueryHaveUnReadInfoForLive tempList size = ${tempList.size}")
                if (tempList.isNotEmpty()) {
                    // Ascending messageId order only decides which match firstOrNull finds; the
                    // emitted boolean depends only on whether any wrapper has messageStatus 0.
                    tempList.sortWith(Comparator { o1, o2 ->
                        o1.messageId.compareTo(o2.messageId)
                    })
                    val unReadInfo = tempList.firstOrNull { it.messageStatus == 0 }
                    emitter.onSuccess(unReadInfo != null)
                } else {
                    emitter.onSuccess(false)
                }

            }, { error ->
                emitter.onError(error?.cause ?: Exception())
            })
            // Returning here keeps the upsert branch below from running on empty input.
            return
        }

        // Same upsert rule as createOrUpdateMessageNotifyCenter, followed by the same query as the
        // empty branch. Both run inside one db command, so the check sees the rows just written.
        sendDBCommon( {
            for (info in list) {
                val updateBuilder = infoDao?.updateBuilder()
                updateBuilder?.updateColumnValue("style", info.style)
                updateBuilder?.updateColumnValue("redMarkColor", info.redMarkColor)
                updateBuilder?.updateColumnValue("messageTitle", info.messageTitle)
                updateBuilder?.updateColumnValue("messageSummary", info.messageSummary)
                updateBuilder?.updateColumnValue("messageReadCount", info.messageReadCount)
                updateBuilder?.updateColumnValue("messageButtons", info.messageButtons)
                updateBuilder?.updateColumnValue("messageBody", info.messageBody)
                updateBuilder?.updateColumnValue("messageIcon", info.messageIcon)
                updateBuilder?.where()?.eq("messageId", info.messageId)
                val updateIndex = updateBuilder?.update()
                if (updateIndex == null || updateIndex != 1) {
                    infoDao?.create(info)
                }
            }
            val queryList = infoDao?.queryBuilder()
                ?.orderBy("messageTime", false)
                ?.orderBy("messageId", false)
                ?.where()?.let {
                    it.or(
                        it.and(it.eq("messageNativeDeleteStatus", 0), it.eq("businessid", 20110602)),
                        it.and(it.eq("messageNativeDeleteStatus", 0), it.eq("businessid", 20110601))
                    )?.query()
                }
            // An empty result leads the success callback to emit false.
            return@sendDBCommon queryList ?: ArrayList<MessageNotifyCenterInfo>()

        }, { retList ->
            printNormalLog("createOrUpdateAndQueryHaveUnReadInfoForLive retList size = ${retList.size}")
            val tempList = retList.map {
                BaseTemplateMessage(it)
            }.toMutableList()
            printNormalLog("createOrUpdateAndQueryHaveUnReadInfoForLive tempList size = ${tempList.size}")
            if (tempList.isNotEmpty()) {
                tempList.sortWith(Comparator { o1, o2 ->
                    o1.messageId.compareTo(o2.messageId)
                })
                val unReadInfo = tempList.firstOrNull { it.messageStatus == 0 }
                if (unReadInfo != null) {
                    emitter.onSuccess(true)
                    return@sendDBCommon
                }
                emitter.onSuccess(false)
                return@sendDBCommon
            }
            emitter.onSuccess(false)

        }, { error ->
            printErrLog("createOrUpdateAndQueryHaveUnReadInfoForLive error msg: $error")
            // Only the CoreError's cause reaches the emitter; when there is no cause, a bare
            // Exception is emitted.
            emitter.onError(error?.cause ?: Exception())
        })
    }

    /**
     * Handler-based counterpart of queryMessageNotifyCenterAllStartNum: it runs the same page
     * query and passes the result to AllStartNumHistorySuccess or AllStartNumHistoryError built
     * for from, with a null from read as empty.
     */
    override fun queryMessageNotifyCenterAllStartNumForHistory(startNum: Int, size: Int, from: String?) {
        sendDBCommon( {
            val queryList = infoDao?.queryBuilder()
                ?.orderBy("messageTime", false)
                ?.orderBy("messageId", false)
                ?.limit(size.toLong())
                ?.offset(startNum.toLong())
                ?.where()
                ?.eq("messageNativeDeleteStatus", 0)
                ?.query()?.run {
                    printNormalLog("queryMessageNotifyCenterAllStartNum size = $size")
                    this
                }
            return@sendDBCommon queryList ?: ArrayList<MessageNotifyCenterInfo>()

        }, { msgList ->
            Log.i(TAG, "queryMessageNotifyCenterAllStartNumForHistory success size = ${msgList.size}, from = $from")
            AllStartNumHistorySuccess(from.orEmpty())(msgList)

        }, { error ->
            Log.e(TAG, "queryMessageNotifyCenterAllStartNumForHistory fail error: $error, from = $from")
            AllStartNumHistoryError(from.orEmpty())(error)
        })
    }

    /**
     * Same flow as createOrUpdateAndQueryHaveUnReadInfoForLive, including clearing the has-read
     * preference, but it emits the whole list of wrapped rows instead of a boolean.
     */
    override fun createOrUpdateAndQueryAllSysInfoForEntLive(emitter: SingleEmitter<List<BaseTemplateMessage>>, list: List<MessageNotifyCenterInfo>?) {
        printNormalLog("createOrUpdateAndQueryAllSysInfoForEntLive size = ${list?.size}")
        CommonPref.getInstance().putBoolean("ME_IM_NOTIFY_CENTER_HAS_READ", false)

        if (list == null || list.isEmpty()) {
            sendDBCommon( {
                val queryList = infoDao?.queryBuilder()
                    ?.orderBy("messageTime", false)
                    ?.orderBy("messageId", false)
                    ?.where()?.let {
                        it.or(
                            it.and(it.eq("messageNativeDeleteStatus", 0), it.eq("businessid", 20110602)),
                            it.and(it.eq("messageNativeDeleteStatus", 0), it.eq("businessid", 20110601))
                        )?.query()
                    }
                return@sendDBCommon queryList ?: ArrayList<MessageNotifyCenterInfo>()

            }, { retList ->
                val templateList = retList.map {
                    BaseTemplateMessage(it)
                }
                // The wrappers keep the query order, newest messageTime first, with no further
                // sort.
                emitter.onSuccess(templateList)

            }, { error ->
                emitter.onError(error?.cause ?: Exception())
            })
            return
        }

        sendDBCommon( {
            for (info in list) {
                val updateBuilder = infoDao?.updateBuilder()
                updateBuilder?.updateColumnValue("style", info.style)
                updateBuilder?.updateColumnValue("redMarkColor", info.redMarkColor)
                updateBuilder?.updateColumnValue("messageTitle", info.messageTitle)
                updateBuilder?.updateColumnValue("messageSummary", info.messageSummary)
                updateBuilder?.updateColumnValue("messageReadCount", info.messageReadCount)
                updateBuilder?.updateColumnValue("messageButtons", info.messageButtons)
                updateBuilder?.updateColumnValue("messageBody", info.messageBody)
                updateBuilder?.updateColumnValue("messageIcon", info.messageIcon)
                updateBuilder?.where()?.eq("messageId", info.messageId)
                val updateIndex = updateBuilder?.update()
                if (updateIndex == null || updateIndex != 1) {
                    infoDao?.create(info)
                }
            }
            val queryList = infoDao?.queryBuilder()
                ?.orderBy("messageTime", false)
                ?.orderBy("messageId", false)
                ?.where()?.let {
                    it.or(
                        it.and(it.eq("messageNativeDeleteStatus", 0), it.eq("businessid", 20110602)),
                        it.and(it.eq("messageNativeDeleteStatus", 0), it.eq("businessid", 20110601))
                    )?.query()
                }
            return@sendDBCommon queryList ?: ArrayList<MessageNotifyCenterInfo>()

        }, { retList ->
            printNormalLog("createOrUpdateAndQueryAllSysInfoForEntLive retList size = ${retList.size}")
            val templateList = retList.map {
                BaseTemplateMessage(it)
            }
            emitter.onSuccess(templateList)

        }, { error ->
            printErrLog("createOrUpdateAndQueryAllSysInfoForEntLive error msg: $error")
            emitter.onError(error?.cause ?: Exception())
        })
    }

    /**
     * Marks status 1 only on rows where both reserve1 equals msgClassifyId and classifyId matches.
     * The event carries classifyId, so it reaches the same listeners as the one-argument overload.
     */
    override fun updateMessageNotifyCenterStatusByClassifyId(msgClassifyId: Int, classifyId: Int) {
        sendDBCommon({
            val updateBuilder = infoDao?.updateBuilder()
            updateBuilder?.updateColumnValue("messageStatus", 1)
            updateBuilder?.where()?.eq("reserve1", msgClassifyId)
                ?.and()?.eq("classifyId", classifyId)
            return@sendDBCommon updateBuilder?.update() ?: -1

        }, { updateIndex ->
            printNormalLog("updateMessageNotifyCenterStatusByClassifyId success updateIndex = $updateIndex")
            PluginBus.INSTANCE.get().post(IMessageNotifyCenterClient_updateMessageNotifyCenterStatusByClassifyId_EventArgs(classifyId.toLong(), updateIndex, null))

        }, { error ->
            printErrLog("updateMessageNotifyCenterStatusByClassifyId fail error: $error")
            PluginBus.INSTANCE.get().post(IMessageNotifyCenterClient_updateMessageNotifyCenterStatusByClassifyId_EventArgs(classifyId.toLong(), 0, error))
        })
    }

    /**
     * For each classify in list, loads up to size newest rows whose native flag is 0, and posts
     * them on PluginBus as entries that each pair one row with its classify. A null or empty list
     * returns without an event.
     */
    override fun queryMessageNotifyCenterClassifyAndThreeMessage(list: List<ClassifyTemplateMessage>?, size: Int) {
        if (list == null || list.isEmpty()) return

        sendDBCommon({
            // callBatchTasks runs the whole loop as one ORMLite batch task and returns the
            // callable's list.
            val resultList = infoDao?.callBatchTasks(Callable<ArrayList<MessageNotifyCenterClassifyAndMessageInfo>> {
                val retList = ArrayList<MessageNotifyCenterClassifyAndMessageInfo>()
                for (message in list) {
                    val classifyInfos = infoDao?.queryBuilder()
                        ?.orderBy("messageTime", false)
                        ?.orderBy("messageId", false)
                        ?.limit(size.toLong())
                        ?.where()
                        ?.eq("classifyId", message.classifyId)
                        ?.and()
                        ?.eq("messageNativeDeleteStatus", 0)
                        ?.query()

                    classifyInfos?.let {
                        val classifyList = mutableListOf<MessageNotifyCenterClassifyAndMessageInfo>()
                        for (info in it) {
                            // Counts status-0 rows of the whole classify and writes the count into
                            // the caller's ClassifyTemplateMessage; the value is the same on every
                            // pass of this loop.
                            message.noReadNum = infoDao?.queryBuilder()
                                ?.where()
                                ?.eq("classifyId", message.classifyId)
                                ?.and()
                                ?.eq("messageStatus", 0)
                                ?.query()?.size ?: 0
                            // Builds one entry per row, so a classify with three rows yields three
                            // entries sharing the same classify object.
                            val messageInfo = MessageNotifyCenterClassifyAndMessageInfo()
                            messageInfo.messageNotifyCenterInfo.add(info)
                            messageInfo.classifyInfo = message
                            classifyList.add(messageInfo)
                        }
                        retList.addAll(classifyList)
                    }
                }
                // Orders entries by their row's messageTime, newest first, across all classifies.
                // compareByDescending places an entry without a row or time last.
                if (retList.size > 1) {
                    retList.sortWith(compareByDescending<MessageNotifyCenterClassifyAndMessageInfo> {
                        it.messageNotifyCenterInfo.firstOrNull()?.messageTime
                    })
                }
                return@Callable retList
            })
            // An empty list stands in when there is no DAO.
            return@sendDBCommon resultList ?: ArrayList<MessageNotifyCenterClassifyAndMessageInfo>()

        }, { resultList ->
            printNormalLog("queryMessageNotifyCenterClassifyAndThreeMessage success size = ${resultList.size}")
            // Listeners get the sorted entries with a null error; failure posts a null list with
            // the CoreError.
            PluginBus.INSTANCE.get().post(IMessageNotifyCenterDbClient_onQueryMessageNotifyCenterClassifyAndThreeMessage_EventArgs(resultList, null))

        }, { error ->
            printErrLog("queryMessageNotifyCenterClassifyAndThreeMessage fail error: $error")
            PluginBus.INSTANCE.get().post(IMessageNotifyCenterDbClient_onQueryMessageNotifyCenterClassifyAndThreeMessage_EventArgs(null, error))
        })
    }

    companion object {
        const val TAG = "MessageNotifyCenterDbCoreImpl"
        const val retentionMillis = 2592000000L // 30天的毫秒
    }
}

/*
 * Loads the list of message classify templates, pulls the signed-in user's message list over HTTP,
 * stores it through the database core and answers queries from that database. Template JSON comes
 * from a network request made during construction, is written to a file in the app's files
 * directory, and is read back from that file (or an older preference key) whenever the in-memory
 * list is empty. Most query methods check that list first: while it is empty they read the first
 * database page, and once it is filled they ask the server, filtering by the classify ids it
 * holds. Database results arrive as RxBus events that registerEvents hands to the main thread and
 * re-posts as client events on PluginBus. Mutable state shared across threads is the template
 * list, the display title, the merged text and the notify flag.
 */
package com.garvato.core.messagenotifycenter

import android.os.Looper
import com.yy.mobile.RxBus
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.event.ui.OnNotifyMsgUpdate
import com.yy.mobile.http.DefaultRequestParam
import com.yy.mobile.http.Request
import com.yy.mobile.http.RequestError
import com.yy.mobile.http.RequestManager
import com.yy.mobile.http.ResponseErrorListener
import com.yy.mobile.http.ResponseListener
import com.yy.mobile.http.SimpleCacheController
import com.yy.mobile.http.UseCacheFirstAndGetNetworkCacheController
import com.yy.mobile.kotlinex.ifElse
import com.yy.mobile.kotlinex.ifTrue
import com.yy.mobile.main.request.IRequestSwitchDiversity
import com.yy.mobile.plugin.main.PluginBus
import com.yy.mobile.plugin.main.events.IMessageNotifyCenterClient_onCreateOrUpdateMessageNotifyCenterComplete_EventArgs
import com.yy.mobile.plugin.main.events.IMessageNotifyCenterClient_onQueryMessageNotifyCenterAll_EventArgs
import com.yy.mobile.plugin.main.events.IMessageNotifyCenterClient_onQueryMessageNotifyCenterByClassifyId_EventArgs
import com.yy.mobile.plugin.main.events.IMessageNotifyCenterDbClient_onAuthLoginMessageNotifyCenterDbReady_EventArgs
import com.yy.mobile.plugin.main.events.IMessageNotifyCenterDbClient_onCreateOrUpdateMessageNotifyCenter_EventArgs
import com.yy.mobile.plugin.main.events.IMessageNotifyCenterDbClient_onLastAccountMessageNotifyCenterDbReady_EventArgs
import com.yy.mobile.plugin.main.events.IMessageNotifyCenterDbClient_onQueryMessageNotifyCenterAll_EventArgs
import com.yy.mobile.plugin.main.events.IMessageNotifyCenterDbClient_onQueryMessageNotifyCenterByClassifyId_EventArgs
import com.yy.mobile.plugin.main.events.IMessageNotifyCenterDbClient_onQueryMessageNotifyCenterClassifyAndThreeMessage_EventArgs
import com.yy.mobile.plugin.main.events.IMessageNotifyCenterDbClient_onQueryMessageNotifyCenterSeverNotDeleteStatus_EventArgs
import com.yy.mobile.sdkwrapper.login.LoginProtocol
import com.yy.mobile.util.Base64Utils
import com.yy.mobile.util.FileUtil
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.SafeDispatchHandler
import com.yy.mobile.util.YYSchedulers
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.pref.CommonPref
import com.yy.mobile.yyprotocol.core.Uint32
import com.yy.mobile.yyprotocol.core.Uint64
import com.garvato.core.AbstractBaseCore
import com.garvato.core.CoreFactory
import com.garvato.core.UriProvider
import com.garvato.core.ent.ProtosMapper
import com.garvato.core.messagenotifycenter.db.MsgNotifyCenterDBMgr
import com.garvato.core.messagenotifycenter.templetmessage.BaseTemplateMessage
import com.garvato.core.messagenotifycenter.templetmessage.ClassifyTemplateMessage
import com.garvato.core.messagenotifycenter.templetmessage.MessageNotifyDataForIm
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import org.json.JSONArray
import org.json.JSONObject
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList

class NewMessageNotifyCenterCoreImpl : AbstractBaseCore(), IMessageNotifyCenterCore{

    companion object {
        const val TAG = "NewMessageNotifyCenterCoreImpl"
        /**
         * Preference key read by readCachedTemplateText only when the template file is missing or
         * empty, and removed each time a fresh template response arrives.
         */
        const val CLASSIFY_KEY = "classifyTemplateMessages"
        /**
         * Name of the file in the app's files directory that holds the raw template JSON exactly
         * as the server returned it.
         */
        const val FILE_NAME = "myclassifyTemplateMessages.txt"
        /**
         * Default page size for database paging: the first page read in the empty-template paths,
         * the page size in both IM queries, and the fallback when a caller passes 0.
         */
        const val PAGE_SIZE = 30

        /**
         * 消息列表请求的缓存策略，缓存按账号区分
         */
        private val handleListCacheController: SimpleCacheController = object : SimpleCacheController() {
            // The key gains "~" plus the current uid, so for uid 12345 it becomes the base key
            // followed by "~12345", and a switch of account never reads another account's cached
            // list.
            override fun getCacheKey(request: Request<*>?): String {
                return super.getCacheKey(request) + "~" + LoginUtil.getCurrentUid()
            }
        }
    }

    /**
     * Only the two database-ready subscriptions set this to true; setNotifyEnabled leaves it as it
     * is.
     */
    private var notifyEnabled = false
    /**
     * A getter, not a stored value, so each request reads the current address from UriProvider.
     */
    private val queryUrl: String get() = UriProvider.messageQuery
    private val normalLog: (String) -> Unit = { str: String -> MLog.info(TAG, str) }
    private val errLog: (String) -> Unit = { str: String -> MLog.error(TAG, str) }
    /**
     * Passed as the status argument to the classify-and-three-message database query in
     * clearAllMessages.
     */
    private val readType: Int = 1
    /**
     * Filled and replaced by updateTemplateMessages, which runs on io threads, and read on
     * callers' threads. A copy-on-write list lets those reads iterate without a
     * ConcurrentModificationException.
     */
    private val classifyTemplates = CopyOnWriteArrayList<ClassifyTemplateMessage>()
    private val disposables = CompositeDisposable()
    /**
     * Set from the template JSON's yyVersion field.
     */
    private var displayTitle = ""
    /**
     * Set from the template JSON's download field.
     */
    private var mergedText = ""
    /**
     * Main-thread handler used only to run clearDbCacheTask.
     */
    private val handler = SafeDispatchHandler(Looper.getMainLooper())
    /**
     * Removes rows already marked as deleted locally. It runs after the server confirms a delete.
     */
    private val clearDbCacheTask = Runnable { dbCore?.deleteMessageNotifyCenterByNativeDeleteMessage() }

    /**
     * Kotlin runs initializers in textual order, so this block runs before dbCore below is
     * assigned and dbCore is still null here. Protocols are registered before bindCore ties the
     * max type to this core. The template request is started, and the event subscriptions are made
     * before the database is opened.
     */
    init {
        MobMsgCenterProtocol.registerProtocols()
        ProtosMapper.bindCore(MobMsgCenterProtocol.MsgMaxType.MAX_TYPE.toLong(), this)
        requestMessageTypes()
        registerEvents()
    }

    /**
     * This can be null. Every database call below goes through ?., so without a database those
     * calls do nothing and the query methods return null or a placeholder. Opened after init's
     * subscriptions, so the ready event that the store posts from its own thread finds them.
     */
    private val dbCore: IMessageNotifyCenterDbCore? = MsgNotifyCenterDBMgr.initDb()

    /**
     * Returns null when there is no database. Otherwise it hands back the database core's count
     * Single unchanged.
     */
    override fun queryUnreadCount(): Single<Int>? {
        return dbCore?.queryAllMessageNotifyCenterStatusNum()
    }

    override fun getDisplayTitle(): String {
        return displayTitle
    }

    /**
     * A synchronous fallback: when the list is empty, the file (or preference) is read and parsed
     * on the caller's thread. If nothing is cached, or parsing fails, the list stays empty and the
     * result is null. Otherwise the first template whose classifyId matches is returned, or null
     * when none does.
     */
    override fun getClassifyTemplate(classifyId: Int): ClassifyTemplateMessage? {
        if (classifyTemplates.isEmpty()) {
            updateTemplateMessages(parseMessageTypeData(readCachedTemplateText()))
        }
        if (classifyTemplates.isEmpty()) {
            return null
        }
        return classifyTemplates.firstOrNull { it.classifyId == classifyId }
    }

    override fun isNotifyEnabled(): Boolean {
        return notifyEnabled
    }

    override fun setNotifyEnabled(enabled: Boolean) {
    }

    override fun isMergeEnabled(): Boolean {
        return false
    }

    /**
     * Three outcomes. Uid 0 gives false. With no templates, the answer comes from the database's
     * first page. Otherwise the server list is fetched, and the result is true when any parsed
     * message has status 0.
     */
    override fun queryHasNewMessage(): Single<Boolean>? {
        val uid = LoginUtil.getCurrentUid()
        normalLog("isHaveNewMessageInfo uid = $uid")
        if (uid == 0L) {
            return Single.just(false)
        }
        if (classifyTemplates.isEmpty()) {
            // Refills templates in the background for later calls. The check just below normally
            // runs before this finishes, so the current call still takes the database path.
            YYSchedulers.ioScheduler.scheduleDirect {
                val readCachedTemplateText = readCachedTemplateText()
                val parseMessageTypeData = parseMessageTypeData(readCachedTemplateText)
                if (parseMessageTypeData != null) {
                    updateTemplateMessages(parseMessageTypeData)
                }
            }
        }
        if (classifyTemplates.isEmpty()) {
            // Null when there is no database. An empty page maps to false; otherwise the rows are
            // converted and sorted, and the result is whether any row has messageStatus 0.
            return dbCore?.queryMessageNotifyCenterAllSpecialInfo(0, PAGE_SIZE)?.map {
                val msgList = it.map { BaseTemplateMessage(it)
                }.toMutableList()
                if (msgList.isEmpty()) {
                    false
                } else {
                    msgList.sortCompare()
                    msgList.firstOrNull { it.messageStatus == 0 } != null
                }
            }
        }
        // Both the empty callback (which also covers the case where fallback is not allowed) and a
        // request error complete the Single with false, so this Single never errors.
        return Single.create { emitter ->
            handleListReq(uid, { infoList ->
                emitter.onSuccess(infoList.firstOrNull { it.messageStatus == 0 } != null)
            }, {
                emitter.onSuccess(false)
            }) {
                emitter.onSuccess(false)
            }
        }
    }

    /**
     * With no templates, it posts the database-client event with two nulls itself. That event goes
     * on PluginBus, where the only subscriber shown (in registerEvents) just logs it. Otherwise
     * the database query runs with the current templates and readType.
     */
    override fun clearAllMessages() {
        if (classifyTemplates.isEmpty()) {
            PluginBus.INSTANCE.get().post(IMessageNotifyCenterDbClient_onQueryMessageNotifyCenterClassifyAndThreeMessage_EventArgs(
                    null, null
            ))
        } else {
            dbCore?.queryMessageNotifyCenterClassifyAndThreeMessage(classifyTemplates, readType)
        }
    }

    override fun getMergedText(): String {
        return mergedText
    }

    /**
     * Delegates to the database's per-classify status count query. Nothing is returned here.
     */
    override fun setLastReadClassify(classifyId: Int) {
        dbCore?.querySingleMessageNotifyCenterStatusNum(classifyId)
    }

    /**
     * Always returns 0.
     */
    override fun getLatestMessageTime(): Long {
        return 0L
    }

    /**
     * Same three-way choice as queryHasNewMessage. Uid 0 gives an empty list. With no templates,
     * the database's first page is returned converted but unsorted. Otherwise the server list is
     * converted and sorted with sortCompare.
     */
    override fun queryAllMessages(): Single<List<BaseTemplateMessage>>? {
        val uid = LoginUtil.getCurrentUid()
        normalLog("queryAllSysInfoForEntLive uid = $uid")
        if (uid == 0L) {
            return Single.just(ArrayList())
        }
        if (classifyTemplates.isEmpty()) {
            YYSchedulers.ioScheduler.scheduleDirect {
                val readCachedTemplateText = readCachedTemplateText()
                val parseMessageTypeData = parseMessageTypeData(readCachedTemplateText)
                if (parseMessageTypeData != null) {
                    updateTemplateMessages(parseMessageTypeData)
                }
            }
        }
        if (classifyTemplates.isEmpty()) {
            return dbCore?.queryMessageNotifyCenterAllSpecialInfo(0, PAGE_SIZE)?.map { infoList ->
                infoList.map { BaseTemplateMessage(it) }
            }
        }
        // An empty response, a skipped request and a request error all emit an empty list, so
        // callers cannot tell them apart.
        return Single.create { emitter ->
            handleListReq(uid, { infoList ->
                val messages = infoList.map { BaseTemplateMessage(it) }.toMutableList()
                messages.sortCompare()
                emitter.onSuccess(messages)
            }, {
                emitter.onSuccess(ArrayList())
            }) {
                emitter.onSuccess(ArrayList())
            }
        }
    }

    /**
     * Only updates the local delete status of the database row; no server request is made here.
     */
    override fun removeMessageById(messageId: Long) {
        dbCore?.updateMessageNotifyCenterNativeDeleteStatusByMessageId(messageId)
    }

    /**
     * Does nothing when a diversity core exists and disallows direct IP. Templates then load only
     * through the lazy cache reads in the query methods.
     */
    private fun requestMessageTypes() {
        val iRequestSwitchDiversity = getRequestSwitchDiversity()
        if (iRequestSwitchDiversity != null && (!iRequestSwitchDiversity.allowDirectIp())) {
            return
        }
        normalLog("requestMessageType start")
        RequestManager.getInstance().queryString(
                UriProvider.messageTypeJson,
                DefaultRequestParam().also {
                    it.setCacheController(UseCacheFirstAndGetNetworkCacheController())
                }, object : ResponseListener<String> {
            override fun onResponse(response: String?) {
                normalLog("requestMessageType response = " + response)
                // File and preference work moves off the callback thread. The preference copy is
                // dropped first, so later cache reads use the file. The raw text is written before
                // parsing, so a response that fails to parse still replaces the file, but it
                // leaves the in-memory templates unchanged.
                YYSchedulers.ioScheduler.scheduleDirect {
                    if (CommonPref.getInstance().contains(CLASSIFY_KEY)) {
                        CommonPref.getInstance().remove(CLASSIFY_KEY)
                    }

                    writeTemplateMsgToFile(response)
                    response?.let {
                        parseMessageTypeData(it)?.let {
                            updateTemplateMessages(it)
                        }
                    }
                }
            }
        }, object : ResponseErrorListener {
            // On a failed request, templates come from the cached file or preference instead. A
            // parse result of null leaves the current list alone.
            override fun onErrorResponse(error: RequestError?) {
                errLog("requestMessageType error: $error")

                YYSchedulers.ioScheduler.scheduleDirect {
                    parseMessageTypeData(readCachedTemplateText())?.let {
                        updateTemplateMessages(it)
                    }
                }

            }
        })
    }

    private fun getRequestSwitchDiversity(): IRequestSwitchDiversity? {
        return CoreFactory.getCore(IRequestSwitchDiversity::class.java)
    }

    /**
     * Delegates a bulk status update to the database core.
     */
    override fun reloadMessages() {
        dbCore?.updateMessageNotifyCenterAllStatus()
    }

    /**
     * Ignored when the user is not logged in.
     */
    override fun deleteClassifyMessages(classifyId: Int) {
        LoginUtil.isLogined().ifTrue { dbCore?.deleteMessageNotifyCenterByClassifyId(classifyId) }
    }

    /**
     * The database page starts at limit and always holds PAGE_SIZE rows. After sorting, the first
     * row with msgClassify "0" supplies read state, classify, time, classify and content. An empty
     * page, no match, or a missing database all give an object carrying only msgType "0".
     */
    override fun queryImMessageData(
        limit: Int,
        offset: Int,
        messageXml: String?
    ): Single<MessageNotifyDataForIm> {
        return dbCore?.queryMessageNotifyCenterAllStartNum(limit, PAGE_SIZE, messageXml)?.map {
            val msgList = it.map { BaseTemplateMessage(it)
            }.toMutableList()
            if (msgList.isEmpty()) {
                MessageNotifyDataForIm(msgType = "0")
            } else {
                msgList.sortCompare()
                val msg = msgList.firstOrNull { it.msgClassify == "0" }
                if (msg != null) {
                    MessageNotifyDataForIm(
                            msg.messageStatus == 0, msg.classifyId, msg.messageTime, msg.msgClassify, msg.messageContent
                    )
                } else {
                    MessageNotifyDataForIm(msgType = "0")
                }
            }
        } ?: return Single.just(
                MessageNotifyDataForIm(msgType = "0")
        )
    }

    /**
     * Mirrors queryImMessageData but looks for msgClassify "1", concatenates title and content
     * into the text, and uses msgType "1" for every fallback.
     */
    override fun queryImMessageDataPage(
        limit: Int,
        offset: Int,
        messageXml: String?
    ): Single<MessageNotifyDataForIm> {
        return dbCore?.queryMessageNotifyCenterAllStartNum(limit, PAGE_SIZE, messageXml)?.map {
            val msgList = it.map { BaseTemplateMessage(it)
            }.toMutableList()
            if (msgList.isEmpty()) {
                MessageNotifyDataForIm(msgType = "1")
            } else {
                msgList.sortCompare()
                val msg = msgList.firstOrNull { it.msgClassify == "1" }
                if (msg != null) {
                    MessageNotifyDataForIm(
                            msg.messageStatus == 0, msg.classifyId, msg.messageTime, msg.msgClassify, msg.messageTitle + msg.messageContent
                    )
                } else {
                    MessageNotifyDataForIm(msgType = "1")
                }
            }
        } ?: return Single.just(
                MessageNotifyDataForIm(msgType = "1")
        )
    }


    /**
     * 排序列表sortCompare
     */
    private fun MutableList<BaseTemplateMessage>.sortCompare() {
        //先检查是否是置顶，再按时间倒序排序
        this.sortWith { msg1: BaseTemplateMessage?, msg2: BaseTemplateMessage? ->
                msg1!!.bTop = msg1.messageStatus == 5
                // The !! calls assume the list holds no nulls; a null element throws during
                // sorting.
                msg2!!.bTop = msg2.messageStatus == 5
                // Both pinned: older first, because a larger time returns a positive value.
                if (msg1.bTop && msg2.bTop) {
                    return@sortWith when {
                        msg1.messageTime == msg2.messageTime -> {
                            0
                        }
                        msg1.messageTime > msg2.messageTime -> {
                            1
                        }
                        else -> {
                            -1
                        }
                    }
                }
                // Any positive value puts msg1 after msg2; the size of 2 has no other effect.
                if (!msg1.bTop && msg2.bTop) {
                    return@sortWith 2
                }
                // A negative value puts the pinned msg1 first.
                if (msg1.bTop && !msg2.bTop) {
                    return@sortWith -2
                }
                // Both unpinned: newer first, because a larger time returns a negative value.
                return@sortWith when {
                    msg1.messageTime == msg2.messageTime -> {
                        0
                    }
                    msg1.messageTime > msg2.messageTime -> {
                        -1
                    }
                    else -> {
                        1
                    }
                }
            }
    }

    /**
     * Fetches the user's message list from the server and writes it to the database. Uid 0 posts
     * the complete event with nulls and stops. With no templates it schedules a cache reload and
     * returns without a request. On success createOrUpdateMessageNotifyCenter stores the rows, and
     * its database event is re-posted as the complete event in registerEvents. An empty response
     * or a request error posts nothing; the error is only logged.
     */
    override fun deleteMessageById(uid: Long) {
        normalLog("requestMessageList uid = $uid")

        if (uid == 0L) {
            PluginBus.INSTANCE.get().post(IMessageNotifyCenterClient_onCreateOrUpdateMessageNotifyCenterComplete_EventArgs(null, null))
            normalLog("requestMessageList uid is 0")
            return
        }
        if (classifyTemplates.isEmpty()) {
            YYSchedulers.ioScheduler.scheduleDirect {
                val readCachedTemplateText = readCachedTemplateText()
                val parseMessageTypeData = parseMessageTypeData(readCachedTemplateText)
                if (parseMessageTypeData != null) {
                    updateTemplateMessages(parseMessageTypeData)
                }
            }
        }
        if (classifyTemplates.isEmpty()) {
            return
        }

        handleListReq(uid, { msgs ->
            dbCore?.createOrUpdateMessageNotifyCenter(msgs)
        }, {}) {
            errLog("requestMessageList error msg $it")
        }
    }


    /**
     * Calls onEmpty without a request when a diversity core exists and disallows fallback. An empty or
     * unparseable response goes to onEmpty, not onError.
     */
    private fun handleListReq(
        uid: Long,
        onSuccess: (List<MessageNotifyCenterInfo>) -> Unit,
        onEmpty: () -> Unit,
        onError: (RequestError) -> Unit
    ) {
        val iRequestSwitchDiversity = getRequestSwitchDiversity()
        if (iRequestSwitchDiversity != null && !iRequestSwitchDiversity.allowFallback()) {
            onEmpty()
            return
        }

        // Classify ids joined with commas; templates with ids 1 and 3 give "1,3". An empty list
        // gives an empty string, but callers return before reaching this when templates are empty.
        val joinToString =
            classifyTemplates.joinToString(",") { it.classifyId.toString() }
        normalLog("handleListReq tabs = $joinToString")

        val defaultRequestParam = DefaultRequestParam().apply {
            setCacheController(handleListCacheController)
            putParam("uid", uid.toString())
            putParam("ticket", LoginProtocol.Factory.getInstance().webToken)
            putParam("tabs", joinToString)
        }

        // 请求参数里带有登录票据，日志只打印地址
        normalLog("handleListReq reqUrl = " + queryUrl)

        RequestManager.getInstance().queryStringCached(
            queryUrl,
            defaultRequestParam,
            handleListResponseListener(
                onSuccess,
                onEmpty
            ),
            object : ResponseErrorListener {
                override fun onErrorResponse(error: RequestError) {
                    onError(error)
                }
            },
            true
        )
    }

    /**
     * Updates the status of that single message row in the database.
     */
    override fun markMessageRead(messageId: Long) {
        dbCore?.updateMessageNotifyCenterStatusByMessageID(messageId)
    }

    /**
     * 查询全部系统消息信息
     */
    override fun queryMessages(
        limit: Int,
        offset: Int,
        messageXml: String?
    ): Single<List<BaseTemplateMessage>>? {
        // limit is the start position and offset the page size. An offset of 0 means 30 rows; an
        // offset of 10 means 10 rows.
        val pageSize = if (offset == 0) PAGE_SIZE else offset
        return dbCore?.queryMessageNotifyCenterAllStartNum(limit, pageSize, messageXml)?.map {
            normalLog("queryMessageNotifyCenterAllStartNum it size = " + it.size)
            it.map { BaseTemplateMessage(it) }
        }
    }

    /**
     * Deletes the classify's rows through the database core.
     */
    override fun clearClassify(classifyId: Int) {
        dbCore?.deleteMessageNotifyCenterByMsgClassifyId(classifyId)
    }

    /**
     * Updates status for the classify's rows through the database core.
     */
    override fun removeClassify(classifyId: Int) {
        dbCore?.updateMessageNotifyCenterStatusByMsgClassifyId(classifyId)
    }

    /**
     * Delegates to the database's history query with all four arguments. Any result comes back
     * through the database core, not from this method.
     */
    override fun updateMessageStatus(uid: Int, classify: Int, origin: Int, msgIds: String?) {
        dbCore?.queryMessageNotifyCenterByClassifyIdStartNumForHistory(uid, classify, origin, msgIds)
    }

    /**
     * Updates status for one uid and classify through the database core.
     */
    override fun markMessagesRead(uid: Int, classify: Int) {
        dbCore?.updateMessageNotifyCenterStatusByClassifyId(uid, classify)
    }

    /**
     * 根据classifyId和messageXml 分页查询
     */
    override fun queryMessagesPage(
        origin: Int,
        classifyId: Int,
        limit: Int,
        messageXml: String?
    ): Single<List<BaseTemplateMessage>>? {
        // A limit of 0 falls back to PAGE_SIZE; any other value is used as the page size as given.
        val pageSize = if (limit == 0) PAGE_SIZE else limit
        return dbCore?.queryMessageNotifyCenterByClassifyIdStartNum(origin, classifyId, pageSize, messageXml)?.map {
            normalLog("queryMessageNotifyCenterByClassifyIdStartNum it = $it")
            it.map { BaseTemplateMessage(it) }
        }
    }


    /**
     * Unlike getClassifyTemplate, this does not load from cache; an empty list gives null. When
     * threeMessage is true, the matching template's name is also written to the database for that
     * classify before it is returned.
     */
    override fun getTemplateText(classifyId: Int, threeMessage: Boolean): String? {
        if (classifyTemplates.isEmpty()) {
            return null
        }
        classifyTemplates.forEach {
            if (it.classifyId == classifyId) {
                if (threeMessage) {
                    dbCore?.updateMessageNotifyCenterNameByClassifyId(classifyId, it.classifyName)
                }
                return it.classifyName
            }
        }
        return null
    }

    /**
     * Delegates to the database's history query. Any result arrives through the database core.
     */
    override fun saveMessage(classifyId: Int, originId: Int, messageXml: String?) {
        dbCore?.queryMessageNotifyCenterAllStartNumForHistory(classifyId, originId, messageXml)
    }

    /**
     * Updates status for the whole classify through the database core.
     */
    override fun setClassifyRead(classifyId: Int) {
        dbCore?.updateMessageNotifyCenterStatusByClassifyId(classifyId)
    }

    override fun syncMessages() {
    }

    /**
     * Returns null for null or empty text, a non-zero code, or any parse failure. With code 0 it
     * returns a list, which is empty when no row belongs to the current user.
     * handleListResponseListener sends null and empty alike to onEmpty.
     */
    private fun parseMessageList(messageXml: String?): List<MessageNotifyCenterInfo>? {
        var list: List<MessageNotifyCenterInfo>? = null

        if (!(messageXml.isNullOrEmpty())) {
            try {
                //"{"code": 0, "message": "success", "data": []}"
                val result = JSONObject(messageXml)
                val code = result.optInt("code")
                normalLog("initMessageList code = $code")
                if (code == 0) {
                    val infoList: MutableList<MessageNotifyCenterInfo> = mutableListOf()
                    val array = result.optJSONArray("data")
                    val length = array?.length() ?: 0
                    for (i in 0 until length) {
                        val data = array?.getJSONObject(i)
                        // A missing uid becomes 0. The row is kept only if the user is logged in
                        // and this uid equals the current one; every other row is logged and
                        // dropped.
                        val uid = data?.optLong("uid") ?: 0L
                        (LoginUtil.isLogined() && uid == LoginUtil.getCurrentUid()).ifElse({
                            var info: MessageNotifyCenterInfo? = null
                            info = MessageNotifyCenterInfo()
                            info.mergertext = data?.optString("mergerText") ?: ""
                            info.ismerger = data?.optInt("ismerger") ?: 0
                            info.title = data?.optString("title") ?: ""
                            info.reserve2 = data?.optString("msgname") ?: ""
                            info.classifyId = data?.optLong("msgtype") ?: 0
                            info.reserve1 = data?.optInt("msgclassify")?.toString() ?: ""
                            info.templateId = data?.optInt("templateid") ?: 0
                            info.businessId = data?.optInt("businessid") ?: 0
                            info.messageTime = data?.optLong("createtime") ?: 0
                            info.messageId = data?.optLong("msgid") ?: 0
                            // Each row from the server starts with status 0, and both delete flags
                            // cleared, before it reaches the database.
                            info.messageStatus = 0
                            info.messageSeverDeleteStatus = 0
                            info.messageNativeDeleteStatus = 0

                            var byte: String? = ""
                            // For these two classify ids, msgxml is Base64-decoded and turned into
                            // a string with Kotlin's default UTF-8. A decode failure stores an
                            // empty string instead of the raw value.
                            if (MobMsgCenterProtocol.CMD_6.toLong() == info.classifyId
                                    || MobMsgCenterProtocol.CMD_8.toLong() == info.classifyId) {
                                try {
                                    byte = data?.optString("msgxml")
                                    byte?.let { bytexml ->
                                        normalLog("initMessageList byte value = " + bytexml + "}")
                                        val value = Base64Utils.decode(bytexml, Base64Utils.DEFAULT)
                                        val str = String(value)
                                        byte = str
                                    }
                                } catch (e: Exception) {
                                    byte = ""
                                    errLog("initMessageList base64 decode fail: $e")
                                }
                            } else {
                                // All other classify ids keep msgxml as given. optString returns
                                // an empty string for a missing key.
                                val value = data?.optString("msgxml")
                                value?.let {
                                    byte = it
                                }
                            }
                            info.messageXml = byte
                            normalLog("initMessageList messageXml = ${info.messageXml}")
                            infoList.add(info)
                            // Counts one message per classify id; the counts are reported and
                            // reset once after the loop.
                            MessageStatisticUtil.increaseCount(info.classifyId.toString(), 1)
                        }, {
                            errLog("initMessageList uid is not uid: $uid")
                        })
                    }

                    normalLog("initMessageList info size = ${infoList.size}")
                    // Runs only when the code is 0, after the loop, even if no rows were kept.
                    MessageStatisticUtil.reportAndClearCounts()
                    list = infoList
                } else {
                    errLog("initMessageList message = ${result.optString("message")}")
                }
            } catch (e: Throwable) {
                errLog("initMessageList parse error: $e")
            }
        }
        return list
    }

    /**
     * Expects an object with optional yyVersion and download and a required tabs array of {key,
     * value} items. Empty text, a missing tabs array or a key that is not a number gives null, and
     * the whole result is discarded. For example, a tab with key "x" fails toInt and drops every
     * tab.
     */
    private fun parseMessageTypeData(messageXml: String): MessageTypeData? {
        var typeData: MessageTypeData? = null
        try {
            if (messageXml.isNotEmpty()) {

                val root = JSONObject(messageXml)
                //版本号
                val yyVersion = if (root.isNull("yyVersion")) {
                    ""
                } else {
                    root.optString("yyVersion")
                }
                //下载地址
                val download = if (root.isNull("download")) {
                    ""
                } else {
                    root.optString("download")
                }
                //消息分类
                val array: JSONArray = root.getJSONArray("tabs")
                val tabs: MutableList<ClassifyTemplateMessage> = mutableListOf()
                for (index in 0 until array.length()) {
                    val item = array.getJSONObject(index)
                    val classifyTemplateMessage = ClassifyTemplateMessage()
                    // The same numeric key sets both the classify id and the image.
                    classifyTemplateMessage.classifyId = item.optString("key").toInt()
                    classifyTemplateMessage.classifyImage = item.optString("key").toInt()
                    // Tabs whose id is not one of the listed constants are skipped, so they never
                    // become templates and are never sent as request tabs.
                    if (isSupportedClassify(classifyTemplateMessage.classifyId)) {
                        classifyTemplateMessage.classifyName = item.optString("value")
                        tabs.add(classifyTemplateMessage)
                    }
                }
                typeData = MessageTypeData(yyVersion, download, tabs)
            }
            return typeData
        } catch (throwable: Throwable) {
            errLog("parseMessageData error = $throwable")
        }
        return typeData
    }

    /**
     * True only when the id equals one of the eleven CMD constants listed.
     */
    private fun isSupportedClassify(classify: Int): Boolean {
        return MobMsgCenterProtocol.CMD_1.toInt() == classify ||
                MobMsgCenterProtocol.CMD_2.toInt() == classify ||
                MobMsgCenterProtocol.CMD_3.toInt() == classify ||
                MobMsgCenterProtocol.CMD_4.toInt() == classify ||
                MobMsgCenterProtocol.CMD_6.toInt() == classify ||
                MobMsgCenterProtocol.CMD_7.toInt() == classify ||
                MobMsgCenterProtocol.CMD_8.toInt() == classify ||
                MobMsgCenterProtocol.CMD_9.toInt() == classify ||
                MobMsgCenterProtocol.CMD_10.toInt() == classify ||
                MobMsgCenterProtocol.CMD_11.toInt() == classify ||
                MobMsgCenterProtocol.CMD_12.toInt() == classify
    }

    /**
     * A null argument changes nothing. A non-null argument replaces the title, the merged text and
     * every template, so a tabs array with no supported entries empties the list.
     */
    private fun updateTemplateMessages(typeData: MessageTypeData?) {
        if (typeData != null) {
            displayTitle = typeData.yyVersion
            mergedText = typeData.download
            classifyTemplates.clear()
            classifyTemplates.addAll(typeData.templateMessage)
        } else {
            normalLog("updateTemplateMessage typeData is null")
        }
    }

    /**
     * Synchronized on this core, the same lock readCachedTemplateText uses, so a file read and
     * write through these two methods never overlap.
     */
    @Synchronized
    private fun writeTemplateMsgToFile(messageXml: String?) {
        normalLog("writeTemplateMsgToFile data = $messageXml")

        if (messageXml != null) {
             FileUtil.writeBytes(BasicConfig.getInstance().appContext.filesDir.path, FILE_NAME, messageXml.toByteArray())
        }
    }

    @Synchronized
    private fun readCachedTemplateText(): String {
        // The file comes first and wins when non-empty. Then the preference key is tried, and when
        // neither holds text the result is an empty string, which parseMessageTypeData turns into
        // null.
        FileUtil.readBytes(File(BasicConfig.getInstance().appContext.filesDir.path, FILE_NAME))?.let {
            if (it.isNotEmpty()) {
               return String(it)
            }
        }
        if (CommonPref.getInstance().contains(CLASSIFY_KEY)) {
           return CommonPref.getInstance().getString(CLASSIFY_KEY)
        }
        return ""
    }

    /**
     * Sends a missing, failed or empty parse to onEmpty and a non-empty list to onSuccess.
     */
    private fun handleListResponseListener(
            onSuccess: (List<MessageNotifyCenterInfo>) -> Unit,
            onEmpty: () -> Unit
    ) = object : ResponseListener<String> {
        override fun onResponse(response: String?) {
            normalLog("handleListReq response = $response")
            val infoList = parseMessageList(response)
            if (infoList.isNullOrEmpty()) {
                onEmpty()
            } else {
                onSuccess(infoList)
            }
        }
    }

    /**
     * 删除服务端的消息
     */
    private fun deleteMobileMessages(msgIds: List<Uint64>) {
        if (LoginUtil.isLogined() && msgIds.isNotEmpty()) {
            val pDeleteMobileMsgV2Req =  MobMsgCenterProtocol.PDeleteMobileMsgV2Req()
            // The uid is narrowed to an unsigned 32-bit value for the protocol.
            pDeleteMobileMsgV2Req.uid = Uint32.toUInt(LoginUtil.getCurrentUid())
            pDeleteMobileMsgV2Req.msgIds.addAll(msgIds)

            val disposable =  CoreFactory.getEntCore().sendRequest(MobMsgCenterProtocol.PDeleteMobileMsgV2Rsp::class.java, pDeleteMobileMsgV2Req)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ pDeleteMobileMsgV2Rsp ->
                    normalLog("delMobileMessageRequest res = $pDeleteMobileMsgV2Rsp")
                    val result = pDeleteMobileMsgV2Rsp.result.toLong()
                    val uid = pDeleteMobileMsgV2Rsp.uid.toLong()
                    // Applied only when the result is 0 and the reply's uid matches the current
                    // user, so a reply that arrives after an account switch is ignored.
                    if (result == 0L && uid == LoginUtil.getCurrentUid()) {
                        // A null or empty id list in the reply skips the database update, but the
                        // cleanup task is still queued.
                        val rspMsgIds = pDeleteMobileMsgV2Rsp.msgIds?.takeIf { it.isNotEmpty() }
                        rspMsgIds?.toList()?.let{
                            dbCore?.updateMessageNotifyCenterSeverDeleteStatus(it)
                        }

                        // Removing before posting leaves at most one cleanup pending, however many
                        // successes arrive before it runs.
                        handler.removeCallbacks(clearDbCacheTask)
                        handler.post(clearDbCacheTask)

                    } else {
                        errLog("delMobileMessageRequest is fail")
                    }

                }, RxUtils.errorConsumer("NewMessageNotifyCenterCoreImpl"))

            disposables.add(disposable)
        } else {
            normalLog("delMobileMessageRequest is not login")
        }
    }

    /**
     * Every subscription moves to the main thread before it handles an event. Each disposable is
     * kept in the shared composite.
     */
    private fun registerEvents() {
        val disposable1 = RxBus.getDefault().register(IMessageNotifyCenterDbClient_onCreateOrUpdateMessageNotifyCenter_EventArgs::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The ids of the stored messages are re-posted as the client event.
                    PluginBus.INSTANCE.get().post(IMessageNotifyCenterClient_onCreateOrUpdateMessageNotifyCenterComplete_EventArgs(
                            it.getMsgIds(), it.getError()
                    ))
                }, RxUtils.errorConsumer("NewMessageNotifyCenterCoreImpl"))
        disposables.add(disposable1)

        val disposable2 = RxBus.getDefault().register(IMessageNotifyCenterDbClient_onAuthLoginMessageNotifyCenterDbReady_EventArgs::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    normalLog("onAuthLoginMessageNotifyCenterDbReady")
                    // Enables notification and tells listeners to refresh with a null payload.
                    notifyEnabled = true
                    RxBus.getDefault().post(OnNotifyMsgUpdate(null))
                }, RxUtils.errorConsumer("NewMessageNotifyCenterCoreImpl"))
        disposables.add(disposable2)

        val disposable3 = RxBus.getDefault().register(IMessageNotifyCenterDbClient_onLastAccountMessageNotifyCenterDbReady_EventArgs::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // isNotifyEnabled reports true only after a ready event (this or the signed-in one) has arrived.
                    notifyEnabled = true
                }, RxUtils.errorConsumer("NewMessageNotifyCenterCoreImpl"))
        disposables.add(disposable3)

        // An error is forwarded with a null list. Otherwise the list, empty when there are no
        // rows, is forwarded with the same tag.
        val disposable4 = RxBus.getDefault().register(IMessageNotifyCenterDbClient_onQueryMessageNotifyCenterByClassifyId_EventArgs::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    val messages = it.getMessages()
                    val error = it.getError()
                    if (error != null) {
                        PluginBus.INSTANCE.get().post(IMessageNotifyCenterClient_onQueryMessageNotifyCenterByClassifyId_EventArgs(
                                null, error, it.getTag()
                        ))
                    } else {
                        val msgList = ArrayList<BaseTemplateMessage>()
                        (messages == null || messages.isEmpty()).ifElse({
                            PluginBus.INSTANCE.get().post(IMessageNotifyCenterClient_onQueryMessageNotifyCenterByClassifyId_EventArgs(
                                    msgList, null, it.getTag()
                            ))
                        }, {
                            // Converted on the main thread, unlike the all-messages query below.
                            messages?.mapTo(msgList) { msg -> BaseTemplateMessage(msg) }
                            PluginBus.INSTANCE.get().post(IMessageNotifyCenterClient_onQueryMessageNotifyCenterByClassifyId_EventArgs(
                                    msgList, null, it.getTag()
                            ))
                        })
                    }
                }, RxUtils.errorConsumer("NewMessageNotifyCenterCoreImpl"))
        disposables.add(disposable4)

        val disposable5 = RxBus.getDefault().register(IMessageNotifyCenterDbClient_onQueryMessageNotifyCenterAll_EventArgs::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ args ->
                    if (args.getError() != null) {
                        PluginBus.INSTANCE.get().post(IMessageNotifyCenterClient_onQueryMessageNotifyCenterAll_EventArgs(
                                null, args.getError(), args.getTag()
                        ))
                    } else {
                        val infoList = args.getMessages()
                        if (infoList != null && infoList.isNotEmpty()) {
                            // 消息转换放到后台线程
                            YYSchedulers.computationScheduler.scheduleDirect {
                                val msgList = infoList.mapTo(ArrayList()) { BaseTemplateMessage(it) }
                                PluginBus.INSTANCE.get().post(IMessageNotifyCenterClient_onQueryMessageNotifyCenterAll_EventArgs(
                                        msgList, null, args.getTag()
                                ))
                            }
                        } else {
                            PluginBus.INSTANCE.get().post(IMessageNotifyCenterClient_onQueryMessageNotifyCenterAll_EventArgs(
                                    ArrayList<BaseTemplateMessage>(), null, args.getTag()
                            ))
                        }
                    }
                }, RxUtils.errorConsumer("NewMessageNotifyCenterCoreImpl"))
        disposables.add(disposable5)

        val disposable6 = RxBus.getDefault().register(IMessageNotifyCenterDbClient_onQueryMessageNotifyCenterSeverNotDeleteStatus_EventArgs::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Ids the database reports as not yet deleted on the server are passed to
                    // deleteMobileMessages. A null id list is ignored.
                    it.getIds()?.let { ids ->
                        deleteMobileMessages(ids)
                    }
                }, RxUtils.errorConsumer("NewMessageNotifyCenterCoreImpl"))
        disposables.add(disposable6)

        // Registered on PluginBus, not RxBus, which is the bus clearAllMessages posts to when
        // there are no templates. The handler only logs.
        val disposable7 = PluginBus.INSTANCE.get()
                .register(IMessageNotifyCenterDbClient_onQueryMessageNotifyCenterClassifyAndThreeMessage_EventArgs::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    normalLog("onQueryMessageNotifyCenterClassifyAndThreeMessage")
                }, RxUtils.errorConsumer("NewMessageNotifyCenterCoreImpl"))

        disposables.add(disposable7)
    }
}

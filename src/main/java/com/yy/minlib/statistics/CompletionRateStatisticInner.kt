/*
 * Records timestamped milestones of one live-room viewing session (plugin download, load, install
 * and init, channel join, content loaded, leave) as named entries in a JSON object, and sends the
 * whole object as a statistics event after each new milestone. Session parameters such as
 * session_id come from the union side through fetchArgs; if none arrive, local defaults are
 * generated. Each tag is kept only once per session: the tryAdd helpers return true only for a new
 * tag, and only then does reportCompletionDataFor send. clearData resets all session state, and it
 * runs when a new session id arrives, when no id exists, and after the room is left.
 */
package com.yy.minlib.statistics

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.yy.hiidostatis.api.HiidoSDK
import com.yy.minlib.ath.channel.ChannelHelper
import com.yy.mobile.baseapi.UnionVersion
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.internal.InternalApiBridge
import com.yy.mobile.internal.yy2union.YY2UnionCommonInfoAction
import com.yy.mobile.internal.yy2union.YY2UnionDeviceInfoAction
import com.yy.mobile.internal.yy2union.YY2UnionSourceInfoAction
import com.yy.mobile.internal.yy2union.YY2UnionStatisticAction
import com.yy.mobile.util.log.MLog
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import tv.athena.live.LivePlatformSdk
import tv.athena.live.api.config.ViewerConfig

internal class CompletionRateStatisticInner: ICompletionRateStatistic {

    /**
     * Plugin package names that toPluginName maps to short names; the entrance package is handled
     * separately by initPlugin and initPluginEnd.
     */
    companion object {
        const val PKG_ENTRANCE = "com.baidu.searchbox.valrelin.entrance"
        const val PKG_EXTLIB = "com.baidu.searchbox.valrelin.extlib"
        const val PKG_YYLIB = "com.baidu.searchbox.valrelin.yylib"
        const val PKG_GAME = "com.baidu.searchbox.valrelin.game"
        const val PKG_LIVEROOM = "com.baidu.searchbox.valrelin.liveroom"
        const val PKG_INTERACTION = "com.baidu.searchbox.valrelin.interaction"
        const val PKG_CREATELIVE = "com.baidu.searchbox.valrelin.createlive"
        const val PKG_AUDIOLIVE = "com.baidu.searchbox.valrelin.audiolive"
    }

    /**
     * Receives a second copy of the report, but only when a report marks a leave or a newly
     * reached completion milestone.
     */
    private var reporter = CompletionRateReport()

    private val defaultFrom = "yysdk"
    private val defaultType = "toload"
    private val defaultPage = "liveroom"
    /**
     * Source value copied into generated default args; it falls back to "other" when the source
     * info API or its value is null.
     */
    private var source = "other"
    private val defaultEntry = "--YY-inner-entry"
    private var pluginVer = ""
    /**
     * Told on every report and on every clearData; a CompletionRateAssert is registered when the
     * object is built.
     */
    private val listeners = mutableListOf<OnCompletionReportListener>()

    /**
     * Tags whose time entries also carry performance fields; only entries built through
     * buildTimeObject get them, so status entries named initEnd do not.
     */
    private val initTags = listOf("initEnd", "joinStart")

    /**
     * Incremented once per first joinStart of a session and decremented on every leaveRoom, so it
     * can go below zero when leaves outnumber joins.
     */
    private val joinCount = AtomicInteger(0)

    init {
        source = InternalApiBridge.getApi(YY2UnionSourceInfoAction::class.java)?.getSourceInfo()?.source ?: "other"
        listeners.add(CompletionRateAssert())
    }

    /**
     * Set when fetchArgs generates default args and reset by clearData.
     */
    private var innerArgsAdded = false

    /**
     * Sent as is_end; it becomes 1 when a leave report runs with a session id and returns to 0
     * only in clearData.
     */
    @Volatile
    private var endState = 0

    @Volatile
    private var sid: Long = 0

    @Volatile
    private var ssid: Long = 0

    @Volatile
    private var tplId: Long = 0

    /**
     * The accumulated path: tag name to an object holding time plus status, plugin or extra
     * fields; it is replaced, not cleared, on reset.
     */
    @Volatile
    private var completionData = JsonObject()

    /**
     * Session parameters from the union side or from the generated defaults; the report fields and
     * hasSessionId read from it.
     */
    @Volatile
    private var paramsMap = mutableMapOf<String, String>()

    /**
     * Maps known plugin packages to the prefix used in stage tags, for example PKG_EXTLIB plus
     * "Load" gives "rtcStartLoad". Other names yield the text after the last literal backslash-dot
     * pair, or "error" when that pair is absent.
     */
    private fun toPluginName(pkgName: String): String {
        return when (pkgName) {
            PKG_EXTLIB -> "rtc"
            PKG_YYLIB -> "yylib"
            PKG_GAME -> "game"
            PKG_LIVEROOM -> "liveroom"
            PKG_INTERACTION -> "interaction"
            PKG_CREATELIVE -> "createlive"
            PKG_AUDIOLIVE -> "audiolive"
            else -> if (pkgName.contains("""\.""")) {
                pkgName.substringAfterLast("""\.""")
            } else {
                "error"
            }
        }
    }

    // 接口，用于给业务层自定义tag信息
    override fun customizeTagInfo(tag: String, pkg: String?, time: Long) {
        // Duration tags are reserved for completionTag, so they are rejected here and nothing is
        // recorded.
        if (CompletionRateTags.getDurationTags().contains(tag)) {
            MLog.error("CompletionRateV2", "completionTag# $tag 已经被定义为完载tag，其它业务不能使用")
            return
        }

        // A blank pkg stores a plain tag; otherwise the entry also carries a "plugin" field. A
        // report is sent only when the tag was new.
        if (pkg.isNullOrBlank()) {
            if(tryAddTag(time, tag)){
                reportCompletionDataFor(time)
            }
        } else {
            if(tryAddPluginTag(time, tag, pkg)){
                reportCompletionDataFor(time)
            }
        }
    }

    // 接口，用于给业务层自定义tag信息
    override fun customizeTagInfo(
        tag: String,
        entList: Map<String, Any>,
        pkg: String?,
        time: Long
    ) {
        // Same flow as the overload above, but the entList values are also copied into the tag
        // entry.
        if (CompletionRateTags.getDurationTags().contains(tag)) {
            MLog.error("CompletionRateV2", "completionTag# $tag 已经被定义为完载tag，其它业务不能使用")
            return
        }

        if (pkg.isNullOrBlank()) {
            if(tryAddTag(time, tag, entList)){
                 reportCompletionDataFor(time)
            }
        } else {
            if(tryAddPluginTag(time, tag, pkg, entList)){
                reportCompletionDataFor(time)
            }
        }
    }

    override fun leaveRoom(sid: Long, ssid: Long, fromSwitch: Boolean, pkgName: String, time: Long) {
        super.leaveRoom(sid, ssid, fromSwitch, pkgName, time)
        MLog.info("CompletionRateV2", "decrementAndGet before: ${joinCount.get()}")
        // Counts every leave, even one for a channel other than the stored sid.
        joinCount.decrementAndGet()
        // Only the stored channel's first leave finalises the session. The report must run before
        // clearData, or the path and params would already be gone.
        if (sid == this.sid && !completionData.has("leaveRoom")) {
            // 上报开播状态
            reportLiveStatus(time, ChannelHelper.isLiveOn())

            // 收到离开频道请求，要及时上报完结数据
            reportCompletionDataFor(time, true)
            // 重置缓存数据
            clearData()
        }

        MLog.info("CompletionRateV2", "decrementAndGet after: ${joinCount.get()}")
    }

    /**
     * The entrance package only loads session args; other plugins record "<name>InitStart" without
     * sending a report.
     */
    override fun initPlugin(pkgName: String, time: Long) {
        // 设置业务session_id
        if (pkgName == PKG_ENTRANCE) {
            fetchArgs(time)
        } else {
            tryAddTag(time, toPluginName(pkgName) + "InitStart")
        }
    }

    override fun initPluginEnd(pkgName: String, result: Boolean, time: Long) {
        super.initPluginEnd(pkgName, result, time)
        // Only the entrance's init end triggers a report; plugin init ends are recorded silently
        // and go out with the next report.
        if (pkgName == PKG_ENTRANCE) {
            if (tryAddStatusTag(time, "initEnd", result)) {
                reportCompletionDataFor(time)
            }
        } else {
            tryAddStatusTag(time, toPluginName(pkgName) + "initEnd", result)
        }
    }

    override fun downloadPlugin(pkgName: String, time: Long) =
        reportStartTag(time, pkgName, "Download")

    override fun downloadPluginEnd(pkgName: String, result: Boolean, errorCode: Int?, time: Long) =
        reportEndTag(time, pkgName, "Download", result, errorCode)

    override fun loadPlugin(pkgName: String, time: Long) =
        reportStartTag(time, pkgName, "Load")

    override fun loadPluginEnd(pkgName: String, result: Boolean, errorCode: Int?, time: Long) =
        reportEndTag(time, pkgName, "Load", result, errorCode)

    override fun installPlugin(pkgName: String, time: Long) =
        reportStartTag(time, pkgName, "Install")

    override fun installPluginEnd(pkgName: String, result: Boolean, errorCode: Int?, time: Long) =
        reportEndTag(time, pkgName, "Install", result, errorCode)

    override fun joinChannel(sid: Long, ssid: Long, tplId: String?, pkgName: String, extras: Map<String, String>?, time: Long) {
        super.joinChannel(sid, ssid, tplId, pkgName, extras, time)

        // Runs first because a new session id clears data, which resets sid, ssid and tplId before
        // they are stored below.
        fetchArgs(time)
        // 将业务设置的sid,ssid进行保存
        if (this.sid == 0L) {
            this.sid = sid
        }
        if (this.ssid == 0L) {
            this.ssid = ssid
        }

        if (this.tplId == 0L) {
            // A tplId that is not a number leaves tplId at 0, so joinChannelEnd can still fill it.
            try {
                this.tplId = tplId?.toLong() ?: 0L
            } catch (e : Exception) {

            }
        }

        // Everything inside runs only for the first join of a session, since joinStart is then
        // already recorded.
        if (tryAddTag(time, "joinStart")) {
            if (!ChannelHelper.hasStreamInfo(this.sid, this.ssid)) {
                tryAddTag(time, "notLiveStream")
            }
            if (!isSubProcess()) {
                tryAddTag(time, "noSubProcess")
            }
            reportCompletionDataFor(time)

            notifyUnionClearData()

            MLog.info("CompletionRateV2", "joinChannelCount: ${joinCount.incrementAndGet()}")
            // Uses the interface's default time; the map goes in as extra fields of the
            // maxUsefulPluginInfo entry.
            customizeTagInfo("maxUsefulPluginInfo", WastedPluginStateGetter.getReportMap(), null)
        }
    }

    // 读取观众端配置中 CDN 播放器是否运行在子进程
    private fun isSubProcess(): Boolean {
        // Reads only the first module config; a missing config, a different type or any exception
        // gives false.
        return try {
            val config = LivePlatformSdk.getInstance().getConfig()
            val viewerConfig = config?.getModuleConfigs()?.firstOrNull() as? ViewerConfig
            viewerConfig?.cdnInitParams?.cdnPlayerInitParams?.isPlayerSubProcess ?: false
        } catch (e: Exception) {
            MLog.error("CompletionRateV2", "checkSubProcess#", e)
            false
        }
    }

    /**
     * Blocks the calling thread until the end command has run on the main dispatcher; exceptions
     * are only logged.
     */
    private fun notifyUnionClearData() {
        try {
            runBlocking (Dispatchers.Main){
                InternalApiBridge.getApi(YY2UnionCommonInfoAction::class.java)?.getCommonInfo(mutableMapOf("command" to "COMPLETION_RATE_END_V2"))
            }
        } catch (e: Exception) {
            MLog.error("CompletionRateV2", "notifyUnionClearData error", e)
        }
    }

    /**
     * Returns null when the union API is not registered. After an exception the call is retried
     * once with timing, and a second exception passes to fetchArgs, which catches it.
     */
    private fun getArgs(): Map<String, String>? {
        val api = InternalApiBridge.getApi(YY2UnionCommonInfoAction::class.java) ?: return null
        return try {
            MLog.info("CompletionRateV2", "getArgs called, thread is ${Thread.currentThread().name}")
            api.getCommonInfo(mutableMapOf("command" to "COMPLETION_RATE_ENTRY_INFO_V2"))
        } catch (e : Exception) {
            MLog.error("CompletionRateV2", "getPreStepCompletionData", e)
            MLog.info("CompletionRateV2", "getArgs called, thread is ${Thread.currentThread().name}")
            val startTime = System.currentTimeMillis()
            val argsMap = api.getCommonInfo(mutableMapOf("command" to "COMPLETION_RATE_ENTRY_INFO_V2"))
            MLog.info("CompletionRateV2", "getArgs called cost ${System.currentTimeMillis() - startTime}")
            argsMap
        }
    }

    override fun joinChannelEnd(sid: Long, ssid: Long, tplId: String?, result: Boolean, errorCode: Int?, pkgName: String, time: Long) {
        super.joinChannelEnd(sid, ssid, tplId, result, errorCode, pkgName, time)
        // Fills tplId only when joinChannel could not set it.
        if (this.tplId == 0L && tplId != null) {
            try {
                this.tplId = tplId.toLong()
            } catch (e : Exception) {

            }
        }
        // The first joinEnd of a session wins; status is 1 on success or 0 with the errorCode.
        if (tryAddStatusTag(time, "joinEnd", result, errorCode)) {
            reportCompletionDataFor(time)
        }
    }

    /**
     * Returns the current session id, or an empty string before any args exist.
     */
    override fun getTag(): String = getStoredValue("session_id")

    override fun updateTemplateId(sid: Long, ssid: Long, tplId: Long) {
        // Updates go only to the stored channel; after clearData sid is 0, so only an update with
        // sid 0 applies.
        if (this.sid != sid) {
            return
        }
        this.tplId = tplId;
    }

    override fun completionTag(tag: String, pkg: String, entList: Map<String, Any>?, time: Long) {
        // The reverse of customizeTagInfo: only duration tags are accepted here.
        if (!CompletionRateTags.getDurationTags().contains(tag)) {
            MLog.error("CompletionRateV2", "completionTag# $tag 不是一个完载tag")
            return
        }

        if (pkg.isBlank()) {
            if(tryAddTag(time, tag, entList)){
                reportCompletionDataFor(time)
            }
        } else {
            if(tryAddPluginTag(time, tag, pkg, entList)){
                reportCompletionDataFor(time)
            }
        }
    }

    /**
     * A missing key gives an empty string, so report fields are never null.
     */
    private fun getStoredValue(key: String): String {
        return if (paramsMap.containsKey(key)) {
            paramsMap[key]!!
        } else {
            ""
        }
    }

    /**
     * Listeners get the same completionData object after the send, even if the send failed and
     * only logged.
     */
    private fun realReportData(reportStub : Long, reportHd: Boolean) {
        MLog.info("CompletionRateV2", "realReportData# reportHd $reportHd")
        // 真实的上报过程
        sendUbcReport(reportStub, reportHd)
        listeners.forEach {
            it.onReport(completionData)
        }
    }

    /**
     * Sends the standard fields at top level, with the session details serialised as a JSON string
     * under "ext". Any exception is logged and the event is dropped.
     */
    private fun sendUbcReport(reportStub: Long, reportHd : Boolean) {
        val sendData = JSONObject()
        try {
            /**
             * 1. from : 业务埋点自行指定
             * 2. type : 业务埋点自行指定
             * 3. page : 业务埋点自行指定
             */
            sendData.put("from", getStoredValue("from"))
            sendData.put("type", getStoredValue("type"))
            sendData.put("page", getStoredValue("page"))

            val source = getStoredValue("source")
            sendData.put("source", source)

            val reportData = JSONObject()
            /**
             * 1. path : 记录关键路径内容
             * 2. entry : 入口信息，业务埋点自行指定
             * 3. yysdk_ver : yysdk 版本号
             * 4. plugin_ver: 插件版本号（取自入口侧传入）
             * 5. is_end: 频道是否离开 0：未结束 1：已结束
             * 6. is_Mix: 是否混音房间
             * 7. sid:主播sid
             * 8. ssid:主播ssid
             * 9. tpl_id:模板id
             * 10. time:上报时间戳
             * 11. session_id:单次会话的id
             */
            reportData.put("path", completionData.toString())
            reportData.put("entry", ChannelHelper.getEnterChannelSource(sid, ssid))
            reportData.put("yysdk_ver", UnionVersion.version)
            // Keeps the last seen plugin_ver so that generated default args reuse it.
            pluginVer = getStoredValue("plugin_ver")
            reportData.put("plugin_ver", pluginVer)
            reportData.put("is_end", endState)
            reportData.put("is_Mix", ChannelHelper.isMixRoom(sid, ssid))
            reportData.put("sid", sid)
            reportData.put("ssid", ssid)
            reportData.put("tpl_id", tplId)
            reportData.put("time", reportStub)
            reportData.put(
                "session_id",
                getStoredValue("session_id")
            )
            reportData.put(
                "hdid",
                HiidoSDK.instance().getHdid(BasicConfig.getInstance().getAppContext())
            )

            sendData.put("ext", reportData.toString())
            MLog.info("CompletionRateV2", "sendMsg json data : $sendData")

            // Sent only when the statistic API is registered; otherwise nothing is sent and no
            // error is raised.
            InternalApiBridge.getApi(YY2UnionStatisticAction::class.java)?.onEvent("4347", sendData)

            // Milestone and leave reports also go through the second reporter.
            if (reportHd) {
                reporter.report(completionData, reportData, sendData)
            }
        } catch (e: Exception) {
            MLog.error("CompletionRateV2", "reportUBC error", e)
        }
    }

    /**
     * Loads entry args from the union side and makes sure a session id exists. A new, non-blank
     * session id different from the stored one resets the data, copies all args and restores the
     * path they carry. If no id exists after that, local defaults are generated.
     */
    private fun fetchArgs(time: Long) {
        try {
            val startTime = System.currentTimeMillis()
            val curMap: Map<String, String>? = getArgs()
            var path: String? = null
            if (curMap != null) {
                for (paramKey in curMap.entries) {
                    MLog.info("CompletionRateV2", "COMPLETION_RATE_ENTRY_INFO_V2# ${paramKey.key} -> ${paramKey.value}")
                }
                val oldSessionId = curMap["session_id"]
                // The same id arriving again is ignored, so repeated calls within a session keep
                // the tags collected so far.
                if (oldSessionId != null && oldSessionId.isNotBlank() && oldSessionId != getStoredValue("session_id")) {
                    //收到新的会话id
                    clearData()

                    for (params in curMap.entries) {
                        paramsMap[params.key] = params.value
                    }

                    MLog.info("CompletionRateV2", "printData paramsMap # $paramsMap")

                    val argsPath = curMap["path"]
                    if (argsPath != null && argsPath.isNotBlank()) {
                        path = argsPath
                    }
                }
            }
            if (path != null) {
                try {
                    // Parsing is done only after clearData, so completionData is empty and the
                    // result equals the parsed path. A path that is not a JSON object throws and
                    // is only logged.
                    val element = JsonParser().parse(path)
                    val obelement = element.asJsonObject
                    if (obelement != null) {
                        completionData = mergeJson(completionData, obelement)
                    }
                } catch (e: Exception) {
                    MLog.error("CompletionRateV2", "parser error", e)
                }
            }
            MLog.debug("CompletionRateV2", "Completion Rate getArgs cost time is ${System.currentTimeMillis() - startTime}")
        } catch (e: Exception) {
            MLog.error("CompletionRateV2", "getArgs error", e)
        }
        // Also runs when fetching failed. Any tags recorded without a session id are dropped. If
        // the device API is missing, paramsMap stays empty and no report can be sent.
        if (getStoredValue("session_id").isBlank()) {
            clearData()
            MLog.info("CompletionRateV2", "getArgs# session_id is null, add inner args data")
            val api = InternalApiBridge.getApi(YY2UnionDeviceInfoAction::class.java)
            api?.let {
                // The session id is built as the device cuid and the call time, e.g. cuid "abc" at
                // time 1000 gives "abc-1000".
                val session_id = it.getCUid() + "-" + time
                paramsMap["session_id"] = session_id
                paramsMap["from"] = defaultFrom
                paramsMap["type"] = defaultType
                paramsMap["page"] = defaultPage
                paramsMap["source"] = source
                paramsMap["entry"] = defaultEntry
                paramsMap["plugin_ver"] = pluginVer
                innerArgsAdded = true
                if(tryAddTag(time, "entry")){
                    reportCompletionDataFor(time)
                }
            }
        }
    }

    /**
     * Entries already in target win. Keys of source that are missing from target are copied, but
     * only object-valued ones: source {a:{..}, b:1} into target {a:{..}} adds nothing.
     */
    private fun mergeJson(source: JsonObject, target: JsonObject): JsonObject {
        source.keySet().forEach { sourceKey ->
            val element = source[sourceKey]

            if (!target.has(sourceKey)) {
                if (element.isJsonObject) {
                    target.add(sourceKey, element)
                }
            }
        }

        return target
    }

    /**
     * The first call for a tag wins, and later results are ignored; status is 1 for success, or 0
     * with the optional errorCode.
     */
    private fun tryAddStatusTag(time : Long, tag: String, result: Boolean, errorCode: Int? = null): Boolean {
        if (!completionData.has(tag)) {
            MLog.info("CompletionRateV2", "tryAddTagAndStatus# $tag")
            if (result) {
                completionData.add(tag, buildStatusObject(time, 1))
            } else {
                completionData.add(tag, buildStatusObject(time, 0, errorCode))
            }
            return true
        }
        return false
    }

    private fun tryAddTag(time : Long, tag: String, entList: Map<String, Any>? = null): Boolean {
        // This tag name is always refused, so it can never be recorded or trigger a report.
        if ("U2YJoin" == tag) {
            return false
        }

        if (!completionData.has(tag)) {
            MLog.info("CompletionRateV2", "tryAddTag# $tag")

            //将fps等参数混到init相关打点中
            completionData.add(tag, buildTimeObject(time, initTags.contains(tag)).apply {
                // Only number, string, boolean and char values are copied; for example a list
                // value is dropped without notice.
                entList?.forEach {
                    when(it.value) {
                        is Number -> {
                            this.addProperty(it.key, it.value as Number)
                        }
                        is String -> {
                            this.addProperty(it.key, it.value as String)
                        }
                        is Boolean -> {
                            this.addProperty(it.key, it.value as Boolean)
                        }
                        is Char -> {
                            this.addProperty(it.key, it.value as Char)
                        }
                    }
                }
            })
            return true
        }
        return false
    }

    /**
     * Like tryAddTag, but the entry records the package under "plugin"; an entList key "plugin"
     * set after it replaces that value.
     */
    private fun tryAddPluginTag(time : Long, tag: String, pkgName: String, entList: Map<String, Any>? = null): Boolean {
        if (!completionData.has(tag)) {
            MLog.info("CompletionRateV2", "tryAddTag# $pkgName-$tag")

            completionData.add(
                tag,
                //将fps等参数混到init相关打点中
                buildTimeObject(time, initTags.contains(tag)).apply {
                    this.addProperty("plugin", pkgName)
                    entList?.forEach {
                        when(it.value) {
                            is Number -> {
                                this.addProperty(it.key, it.value as Number)
                            }
                            is String -> {
                                this.addProperty(it.key, it.value as String)
                            }
                            is Boolean -> {
                                this.addProperty(it.key, it.value as Boolean)
                            }
                            is Char -> {
                                this.addProperty(it.key, it.value as Char)
                            }
                        }
                    }
                })
            return true
        }
        return false
    }

    /**
     * Listeners are told a new report cycle starts; the channel ids and end flag return to their
     * unset values.
     */
    override fun clearData() {
        super.clearData()
        paramsMap.clear()
        completionData = JsonObject()
        listeners.forEach {
            it.onReportStart()
        }
        sid = 0
        ssid = 0
        tplId = 0

        endState = 0
        innerArgsAdded = false
    }

    /**
     * true records status 1; false records status 0 with errorCode -1; null, meaning unknown, uses
     * -100. Only the first call of a session counts.
     */
    private fun reportLiveStatus(time: Long, isLiveOn: Boolean?) {
        if (isLiveOn == true) {
            tryAddStatusTag(time, "openLiveStatus", true)
        } else {
            tryAddStatusTag(time, "openLiveStatus", false, if (isLiveOn == false) -1 else -100)
        }
    }

    /**
     * When isCont is set, performance fields are added if the performance API exists. An exception
     * stops adding at that point, so an entry may hold only some of them.
     */
    private fun buildTimeObject(time : Long, isCont : Boolean = false): JsonObject {
        return JsonObject().apply {
            this.addProperty("time", time)
            if (isCont) {
                try {
                    InternalApiBridge.getApi(IPerformanceInfoAction::class.java)?.let {
                        this.addProperty("c", it.getFps())
                        this.addProperty("t", it.getThreadCount())
                        this.addProperty("v", it.getTotalMemory())
                        this.addProperty("sm", it.getMemoryUsage())
                        this.addProperty("dC", it.getCpuUsage())
                        this.addProperty("dL", it.getErrorCount())
                        this.addProperty("dMF", it.getDuration())
                        this.addProperty("dTM", it.getNetworkBytes())
                    }
                } catch (e : Exception) {

                }

            }
        }
    }

    /**
     * Status entries never carry performance fields, even for tags listed in initTags.
     */
    private fun buildStatusObject(time : Long, status: Int, errorCode: Int? = null): JsonObject {
        return JsonObject().apply {
            this.addProperty("time", time)
            this.addProperty("status", status)

            errorCode?.let {
                this.addProperty("errorCode", it)
            }
        }
    }

    /**
     * The tag is built as plugin name, "Start" and the stage, e.g. PKG_GAME and "Install" give
     * "gameStartInstall"; the End variant gives "gameEndInstall".
     */
    private fun reportStartTag(time: Long, pkgName: String, stage: String) {
        if (tryAddTag(time, toPluginName(pkgName) + "Start" + stage)) {
            reportCompletionDataFor(time)
        }
    }

    private fun reportEndTag(time: Long, pkgName: String, stage: String, result: Boolean, errorCode: Int?) {
        if (tryAddStatusTag(time, toPluginName(pkgName) + "End" + stage, result, errorCode)) {
            reportCompletionDataFor(time)
        }
    }

    /**
     * Has the side effect of setting endState for leave reports, but only when a session id
     * exists.
     */
    private fun hasSessionId(time: Long, isEnd: Boolean = false): Boolean {
        if (paramsMap.containsKey("session_id") && paramsMap["session_id"] != "") {
            if (isEnd) {
                endState = 1
                MLog.info("CompletionRateV2", "leave channel report data")
            }

            return true
        }

        return false
    }


    /**
     * Without a session id nothing is sent; the tags stay and go out with the first report that
     * has one. reportHd becomes true only for a leave or a milestone reached for the first time.
     */
    private fun reportCompletionDataFor(time: Long, leaveChannel: Boolean = false) {
        if (hasSessionId(time, leaveChannel)) {
            var reportHd = false
            if (leaveChannel) {
                tryAddTag(time, "leaveRoom")
                reportHd = true
            }
            // Each milestone check is false once its tag exists, so each milestone is added once
            // per session; for example the last of the five content tags to arrive adds
            // "completion".
            if (isCompletionReady()) {
                tryAddTag(time,"completion")
                reportHd = true
            }
            if (isCompletion2Ready()) {
                tryAddTag(time,"completion2")
                reportHd = true
            }
            if (isCompletion3Ready()) {
                tryAddTag(time,"completion3")
                reportHd = true
            }

            realReportData(time, reportHd)
        }
    }

    private fun isCompletionReady(): Boolean {
        if (completionData.has("completion")) {
            return false
        }

        return completionData.has("inputMsg")
                && completionData.has("userOnline")
                && completionData.has("liveVideo")
                && completionData.has("anchorInfo")
                && completionData.has("publicChat")
    }

    private fun isCompletion2Ready(): Boolean {
        if (completionData.has("completion2")) {
            return false
        }

        // Completion2 needs every gift tag from CompletionRateTags to be recorded.
        return CompletionRateTags.giftTags.all {
            completionData.has(it)
        }
    }

    private fun isCompletion3Ready(): Boolean {
        if (completionData.has("completion3")) {
            return false
        }

        // Completion3 needs every optional tag from CompletionRateTags to be recorded.
        return CompletionRateTags.getOptionalTags().all {
            completionData.has(it)
        }
    }

    /**
     * The five content callbacks below record plugin tags that together make up the first
     * completion milestone; repeated calls for a tag are ignored.
     */
    override fun liveVideoLoaded(pkgName: String, time: Long)   {
        if (tryAddPluginTag(time, "liveVideo", pkgName)) {
            reportCompletionDataFor(time)
        }
    }

    override fun userOnlineLoaded(pkgName: String, time: Long)  {
        if (tryAddPluginTag(time, "userOnline", pkgName)) {
            reportCompletionDataFor(time)
        }
    }

    override fun anchorInfoLoaded(pkgName: String, time: Long)  {
        if (tryAddPluginTag(time, "anchorInfo", pkgName)) {
            reportCompletionDataFor(time)
        }
    }

    override fun publicChatLoaded(pkgName: String, time: Long)  {
        if (tryAddPluginTag(time, "publicChat", pkgName)) {
            reportCompletionDataFor(time)
        }
    }

    override fun inputMsgLoaded(pkgName: String, time: Long)  {
        if (tryAddPluginTag(time, "inputMsg", pkgName)) {
            reportCompletionDataFor(time)
        }
    }
}

/*
 * Builds one statistics event from a recorded timeline of tags and sends it. In the path
 * JsonObject, each tag maps to an object whose time field holds a long. report reads these
 * timestamps, adds fields from extJson, derives a load path string and a plugin status, then puts
 * everything into a Property together with the ubcJson text. The event goes out through an
 * IHiidoStatisticCore found via DartsApi, or through HiidoSDK when none is registered. Nothing is
 * sent unless the path has a joinStart entry.
 */
package com.yy.minlib.statistics

import com.google.gson.JsonObject
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.hiidostatis.api.HiidoSDK
import com.yy.hiidostatis.defs.obj.Property
import com.yy.mobile.util.log.MLog
import com.garvato.core.statistic.IHiidoStatisticCore
import org.json.JSONObject

/**
 * @Description: 完成率上报
 */
class CompletionRateReport {

    private val TAG = "CompletionRateReport"
    /**
     * appKey and eventId identify the event on both sending paths in report.
     */
    private val appKey = "52002"
    private val eventId = "0075"

    /**
     * 已加载组件路径，格式 tag#time，以 _ 分隔
     */
    private var componentLoadPath = ""

    /**
     * 取 saveLivenpsXXX 和 saveEntranceXXX，两种插件化方式
     * @return download,install,load,direct
     */
    private fun getPluginFromStatus(record: JsonObject): String {
        // download needs all four markers: the livenps download, install and load starts plus
        // initStart; an entrance-based record never reaches this branch.
        if (record.has("livenpsStartDownload") && record.has("livenpsStartInstall")
            && record.has("livenpsStartLoad") && record.has(CompletionRateTags.initStartTag)
        ) {
            return "download"
        }

        // Traces: entranceStartInstall, entranceStartLoad and initStart give install; only
        // entranceStartLoad and initStart give load; no load start and no initStart give direct,
        // even when an install start exists.
        return if ((record.has("livenpsStartInstall") || record.has("entranceStartInstall"))
            && (record.has("livenpsStartLoad") || record.has("entranceStartLoad"))
            && record.has(CompletionRateTags.initStartTag)
        ) "install" else if (!record.has("livenpsStartLoad") && !record.has("entranceStartLoad")
            && !record.has(CompletionRateTags.initStartTag)
        ) "direct" else "load"
    }

    private fun appendLoadPath(tag: String, time: Long = System.currentTimeMillis()) {
        if (!componentLoadPath.contains(tag)) {
            if (componentLoadPath.isNotEmpty()) {
                componentLoadPath = "${componentLoadPath}_"
            }
            componentLoadPath = "$componentLoadPath$tag#$time"
            MLog.info(TAG, "update yyComponentLoadPath from to $componentLoadPath")
        }
    }

    /**
     * 遍历已经成功过的组件，拼接当前执行路径
     * 1、durationTags 中的需要带时间
     * 2、completionTags 等同 durationTags 按照同样格式
     */
    private fun buildComponentLoadPath(record: JsonObject) : String{
        // Order follows getDurationTags and then completionTags, not record order; present tags
        // are joined with _ as tag#time. Example: liveVideo with time 100 and completion with time
        // 250 give liveVideo#100_completion#250, and an empty record gives an empty string.
        var componentLoadPath = StringBuilder()
        for (tag in CompletionRateTags.getDurationTags()) {
            if (record.has(tag)) {
                var componentObj = record.getAsJsonObject(tag)
                // getAsJsonObject expects the tag's value to be an object; a missing time field
                // leaves time null, which is written as tag#null.
                var time = componentObj?.get(CompletionRateTags.timeTag)?.asLong
                if (componentLoadPath.isNotBlank()) {
                    componentLoadPath = componentLoadPath.append("_")
                }
                componentLoadPath = componentLoadPath.append("$tag#$time")
            }
        }

        CompletionRateTags.completionTags.forEach {
            if (record.has(it)) {
                var componentObj = record.getAsJsonObject(it)
                var time = componentObj?.get(CompletionRateTags.timeTag)?.asLong
                if (componentLoadPath.isNotBlank()) {
                    componentLoadPath = componentLoadPath.append("_")
                }
                componentLoadPath = componentLoadPath.append("$it#$time")
            }
        }
        return componentLoadPath.toString()
    }

    fun report(path: JsonObject, extJson: JSONObject, ubcJson: JSONObject) {
        // Each timestamp below falls back to 0 when its tag or time field is absent, so a partial
        // timeline still reports.
        if (path.has(CompletionRateTags.joinStartTag)) {
            // 入口Time
            val entryTime =
                path.getAsJsonObject(CompletionRateTags.entryTag)?.get(CompletionRateTags.timeTag)?.asLong
                    ?: 0L
            // 进频道发起时间
            val hostJoinChannelTime =
                path.getAsJsonObject(CompletionRateTags.joinStartTag)?.get(CompletionRateTags.timeTag)?.asLong
                    ?: 0L
            // 进频道成功
            val yyJoinChannelSuccessTime =
                path.getAsJsonObject(CompletionRateTags.joinEndTag)?.get(CompletionRateTags.timeTag)?.asLong
                    ?: 0L
            // SDK初始化完成
            val sdkInitEndTime =
                path.getAsJsonObject(CompletionRateTags.initEndTag)?.get(CompletionRateTags.timeTag)?.asLong
                    ?: 0L
            // 实际加载的组件 状态
            val isComponentLoadsSuccess = if (path.has(CompletionRateTags.completionTag)) 1 else 0
            // 完整的加载路径
            val yyComponentLoadPath = buildComponentLoadPath(path)

            val liveSource = extJson.optString(CompletionRateTags.entryTag, "")
            // Exactly one of the two start fields carries entryTime. Source YY-Router with entry
            // time 1000 gives HostSchemeParseBegin 1000 and an empty HostJoinLiveBegin; any other
            // source, including an empty one, gives the reverse.
            val internalStartActivityTimeStr = if (liveSource.equals("YY-Router")) entryTime.toString() else ""
            val externalStartActivityTimeStr = if (!liveSource.equals("YY-Router")) entryTime.toString() else ""
           
            // 统计数据
            val sid = extJson.optLong("sid", 0L)
            val ssid = extJson.optLong("ssid", 0L)
            val subSid = extJson.optLong("tpl_id", 0L)
            val isBaiduMixLiveRoom = extJson.optInt("is_Mix", 0)
            val sessionId = extJson.optString("session_id", "")
            val timeMs = extJson.optLong("time", 0L)
            val pluginFromStatusStr = getPluginFromStatus(path)

            val pb = Property()
            pb.putString("HostSchemeParseBegin", internalStartActivityTimeStr) // 内部启动时间，外部为空
            pb.putString("HostJoinLiveBegin", externalStartActivityTimeStr)  // 外部启动时间，内部为空
            pb.putString("YYJoinLiveBegin", hostJoinChannelTime.toString()) // 发起时间
            pb.putString("YYJoinLiveSuccess", yyJoinChannelSuccessTime.toString()) // 进频道成功时间
            pb.putString("YYSDKInitEnd", sdkInitEndTime.toString()) // 初始化完成时间
            pb.putString("YYComponentLoadPath", yyComponentLoadPath)  // 组件加载尝试执行路径
            pb.putString("liveSource", liveSource) // 数据源
            pb.putString("YYComponentLoadEnd", isComponentLoadsSuccess.toString())
            // Joined as sid_ssid, so sid 123 with no ssid yields 123_0.
            pb.putString("YYSid", "${sid}_${ssid}")
            pb.putString("YYSidTpl", subSid.toString())
            pb.putString("time", timeMs.toString())
            pb.putString("HostJoinLivePluginFromStatus",pluginFromStatusStr)
            pb.putString("baiduMixLiveRoom", isBaiduMixLiveRoom.toString()) // 是否是百度直播
            pb.putString("sessionId", sessionId) // 百度直播sessionId
            // UBC数据
            MLog.info(TAG, "report data, ${pb.getConnectedPropertys()}")
            // Added after the log line, so the logged properties exclude the ubc payload.
            pb.putString("ubcData", ubcJson.toString())
            // Prefers the registered IHiidoStatisticCore; the HiidoSDK fallback is wrapped so that
            // a failure is only logged and never propagates out of report.
            val dartsReport = DartsApi.getDartsNullable(IHiidoStatisticCore::class.java)
            if (dartsReport != null) {
                dartsReport.sendEventStatistic(appKey, eventId, pb)
            } else {
                MLog.info(TAG, "send data from custom path")
                try {
                    HiidoSDK.instance().reportTimesEvent(0L, appKey, eventId, pb)
                } catch (t: Throwable) {
                    MLog.errorWithThrowableTag(TAG, "reportData", t)
                }

            }
            MLog.info(TAG, "report data done")
        } else {
            MLog.info(TAG, "\u6ca1\u6709\u8fdb\u9891\u9053\u65f6\u95f4\uff0c\u4e0d\u505a\u4e0a\u62a5")
        }

    }
}

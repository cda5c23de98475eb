/*
 * Collects per-task player statistics and turns them into two kinds of report strings sent through
 * StatisticsReport's Hiido reporter: a first-access report sent at most once per entry, and
 * repeated loop reports. Callers register an ATHLivePlayerStatistics per taskId, then fill it
 * through the setters (URL, statistics info, scene, DNS time, anchor uids) before the player fires
 * its callback. init() hooks Preference's statistics callback, which routes type 1 to the
 * first-access path and type 2 to the loop path. Both paths look up the shared map on the calling
 * thread, then build nested content objects and report them on the reporter's executor, appending
 * the player's own key=value string after URL-encoding its values. leave() decides when an entry
 * is dropped, posting a delayed fallback report on the main thread if no first-access report was
 * ever made.
 */
package tv.athena.live.player.vodplayer

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.yy.transvod.preference.OnPlayerStatistics
import com.yy.transvod.preference.Preference
import java.net.URLEncoder
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import tv.athena.core.axis.Axis
import tv.athena.live.player.IAthLivePlayerEngine
import tv.athena.live.player.IAthLivePlayerStatisticsService
import tv.athena.live.player.VodPlayerStatisticsCallback
import tv.athena.live.player.bean.ATHLivePlayerStatistics
import tv.athena.live.player.bean.PlayerStatisticsInfo
import tv.athena.live.player.statistics.StatisticsReport
import tv.athena.live.player.statistics.hiido.BaseHiidoContent
import tv.athena.live.player.statistics.hiido.fpflow.BasicDataContent
import tv.athena.live.player.statistics.hiido.fpflow.FpflowCommonContent
import tv.athena.live.player.statistics.hiido.fpflow.LinkCorrelationContent
import tv.athena.live.player.statistics.hiido.regularly.RegularlyBasicDataContent
import tv.athena.live.player.statistics.hiido.regularly.RegularlyCommonContent
import tv.athena.live.player.statistics.hiido.regularly.RegularlySystemContent
import tv.athena.live.player.statistics.util.SLog
import tv.athena.live.player.vodplayer.utils.BridgeRepo
import tv.athena.live.player.vodplayer.utils.DeviceUtil
import tv.athena.live.player.vodplayer.utils.GslbUtils
import tv.athena.live.player.vodplayer.utils.NetUtils
import tv.athena.live.player.vodplayer.utils.SystemUtil
import tv.athena.live.player.vodplayer.utils.UUidUtil

/**
 * All state lives in the taskId map and the callback list below; an entry stays until leave() or
 * its delayed cleanup removes it, so a taskId reused without leave() keeps its started flag unless
 * a new ATHLivePlayerStatistics is added for it.
 */
class VodAthLivePlayerStatisticsServiceImpl : IAthLivePlayerStatisticsService {

    companion object {
        private const val TAG = "VodAthLivePlayerStatisticsServiceImpl"
    }

    /**
     * Listeners receive the raw statistics string on every first-access call; the copy-on-write
     * list lets the dispatch loop iterate a snapshot while callbacks are added or removed from
     * other threads.
     */
    private val mStatisticsCallbacks = CopyOnWriteArrayList<VodPlayerStatisticsCallback>()
    /**
     * Bound to the main looper and used only by leave() to post the 5-second fallback, so that
     * runnable runs on the main thread.
     */
    private var mHandler: Handler? = Handler(Looper.getMainLooper())
    // key -> taskId; value -> ATHLivePlayerStatistics
    private var mPlayserStatisticsMap =
        ConcurrentHashMap<Int, ATHLivePlayerStatistics>()

    override fun init() {
        SLog.info(TAG, "init()")
        // Until this runs, player events produce no reports; only leave()'s fallback path can
        // still trigger a first-access report.
        Preference.setStatisticsCallback(object : OnPlayerStatistics {
            override fun onStatistics(taskId: Int, type: Int, statisStr: String?) {
                SLog.info(TAG, "onStatistics: taskId=$taskId, type=$type, text=$statisStr")
                // Type 1 reports first access with error code 0 and type 2 feeds the loop report;
                // any other type is only logged.
                if (1 == type) {
                    doLiveingFirstAccess(taskId, 0, statisStr)
                }
                if (type ==2) {
                    doLivingLoop(taskId, statisStr)
                }
            }
        })
    }

    /**
     * Builds one lpfplayerdownload report per call; unlike first access there is no started guard,
     * so every type 2 event for a registered task produces a report. An unknown taskId returns
     * without reporting.
     */
    private fun doLivingLoop(taskId: Int, statistics: String?) {
        val playerStatistics: ATHLivePlayerStatistics? = mPlayserStatisticsMap[taskId]
        if (null == playerStatistics) {
            SLog.info(TAG, "doLiveingFirstAccess playerStatistics == null")
            return
        }
        // Everything inside, including reading the entry's fields and updating errorCount, runs on
        // the reporter's executor rather than the callback thread.
        StatisticsReport.reporter.getHiidoReport().execute(Runnable {
            statistics?.let {
                SLog.debug(TAG, "doLivingLoop playerStatis = $statistics")
            }

            // Each field falls back to the string "-1" (scene to -1) when statisticsInfo or the
            // field itself is null, so every key in the report always carries a value.
            var info = playerStatistics.statisticsInfo
            var scenceMode: Int = -1
            if (info != null) {
                scenceMode =  info.scene

            }
            var euid: String = "-1";
            if (info != null) {
                euid = info.euid ?: "-1"
            }

            var cln: String = "-1";
            if (info != null) {
                cln = info?.cln ?: "-1"
            }

            var appInfo: String = "-1";
            if (info != null) {
                appInfo = info?.appinfo ?: "-1"
            }
            var hdid: String = "-1";
            if (info != null) {
                hdid = info?.hdid ?: "-1"
            }

            var pkg: String = "-1";
            if (info != null) {
                pkg = info?.pkg ?: "-1"
            }

            var qxd: String = "-1";
            if (info != null) {
                qxd = info?.qxd ?: "-1"
            }

            var fpfl: String = "-1";
            if (info != null) {
                fpfl = info?.fbl ?: "-1"
            }

            var osv: String = "-1";
            if (info != null) {
                osv = info?.osv ?: "-1"
            }

            var cdps : String = "-1";
            if (info != null) {
               cdps = info?.cdps ?: "-1"
            }

            // The content objects wrap each other in layers: event, common fields, regularly
            // common, basic data, then system data; only the outermost buildContent() is called to
            // produce the report string.
            val baseHiidoContent: BaseHiidoContent =
                BaseHiidoContent.BaseHiidoContentBuilder()
                    .withEvent("lpfplayerdownload")
                    .build()
            // subprs is 1 only when BridgeRepo has a bridge that reports connected; a null bridge
            // gives 0.
            val content: FpflowCommonContent = FpflowCommonContent.FpflowCommonContentBuilder()
                .withHiidoContent(baseHiidoContent)
                .withAppId(VodPlayerStatisticsConfig.sdkVersion.toLong())
                .withScene(scenceMode)
                .withEuid(euid)
                .withUrl(playerStatistics.channelId)
                .withCln(cln)
                .withAppinfo(appInfo)
                .withUuid(playerStatistics.sessionId)
                .withHdid(hdid)
                .withVer(VodPlayerStatisticsConfig.userId)
                .withInfo(DeviceUtil.getPhoneInfo())
                .withCtype(2)
                .withPkg(pkg)
                .withQxd(qxd)
                .withFbl(fpfl)
                .withOsv(osv)
                .withCdps(cdps)
                .withSubprs(
                    if (BridgeRepo.bridge?.isConnected() == true) 1
                    else 0
                )
                .build()

            // 去掉主播uid列表开头多余的逗号
            val anchorUids: String? = playerStatistics.logBuilder?.toString()
            // addAnchorUid writes a comma before every uid, so the list reads like ",1001,1002"
            // and dropping the first comma gives "1001,1002". Null or empty text passes through
            // unchanged, and this value becomes the cdps of the regularly common content.
            val videoCodecInfo: String? =
                if (anchorUids != null && !TextUtils.isEmpty(anchorUids) && anchorUids.startsWith(",")) {
                    anchorUids.replaceFirst(",", "")
                } else {
                    anchorUids
                }

            val regularlyCommon: RegularlyCommonContent =
                RegularlyCommonContent.RegularlyCommonContentBuilder()
                    .withHiidoContent(content)
                    .withOs(SystemUtil.getOs())
                    .withCdps(videoCodecInfo)
                    .build()

            // Milliseconds since the entry's startTime, narrowed to Int.
            var duraction: Int =
                (System.currentTimeMillis() - playerStatistics.startTime).toInt()
            var interval: Int
            // errorCount holds the time of the previous loop report here, stored as millis
            // narrowed to Int. On the first loop report it is 0, so interval equals duration;
            // afterwards interval is the gap between reports. Example: a first report 10000 ms
            // after start gives interval 10000, and one 60000 ms later gives interval 60000 with
            // duration 70000.
            if (playerStatistics.errorCount == 0) {
                interval = duraction
                playerStatistics.errorCount = System.currentTimeMillis().toInt()
            } else {
                val now = System.currentTimeMillis().toInt()
                interval = now - playerStatistics.errorCount
                playerStatistics.errorCount = now
            }

            // lsq goes into the basic data content here, whereas the first-access path puts it in
            // the common content.
            var lsq: String = "-1";
            val lsqInfo = playerStatistics.statisticsInfo
            if (lsqInfo != null) {
                lsq = lsqInfo.lsq ?: "-1"
            }

            var retrofitBasicData: RegularlyBasicDataContent =
                RegularlyBasicDataContent.RegularlyBasicDataContentBuilder()
                    .withCommonContent(regularlyCommon)
                    .withNetwork(
                        NetUtils.getNetworkType(
                            Axis.getService(
                                IAthLivePlayerEngine::class.java
                            )?.getApplicationContext()
                        )
                    )
                    .withInterval(interval)
                    .withDuration(duraction)
                    .withLsq(lsq)
                    .build()

            // The returned array is read by index: element 0 is passed as app CPU and element 1 as
            // system CPU.
            val cpuUsage = SystemUtil.getCpuUsage()
            val regularlySystem: RegularlySystemContent =
                RegularlySystemContent.RegularlySystemContentBuilder()
                    .withBasicData(retrofitBasicData)
                    .withCpuCores(SystemUtil.getCpuCoreCount())
                    .withSystemCpu(cpuUsage[1])
                    .withAppCpu(cpuUsage[0])
                    .withMemoryUsage(
                        SystemUtil.getUsedMemoryPercent(
                            Axis.getService(
                                IAthLivePlayerEngine::class.java
                            )?.getApplicationContext()
                        )
                    )
                    .withHeapUsage(
                        SystemUtil.getHeapUsagePercent(
                            Axis.getService(
                                IAthLivePlayerEngine::class.java
                            )?.getApplicationContext()
                        )
                    )
                    .withTotalMemory(SystemUtil.getTotalMemory().toInt())
                    .build()

            // A non-empty encoded string already starts with "&" (see urlEncodePlayerStatis), so
            // it is appended directly after the built content; a null result adds nothing.
            val playerStatis = urlEncodePlayerStatis(statistics)
            SLog.info(TAG, "doLivingLoop: playerStatis = $playerStatis")
            val sb = StringBuilder(regularlySystem.buildContent())
            sb.append(playerStatis ?: "")
            val result = sb.toString()
            SLog.info(TAG, "doLivingLoop: cdps=" + playerStatistics.statisticsInfo?.cdps + " ,result=" + result)
            StatisticsReport.reporter.getHiidoReport().report("lpfplayerdownload", result,
                playerStatistics.channelId
            )
        })
    }


    /**
     * Notifies callbacks on every call, then queues the lpfplayerfirstaccess report at most once
     * per entry. errorCode is 0 from the player callback and -2 from leave()'s fallback.
     */
    override fun doLiveingFirstAccess(taskId: Int, errorCode: Int, statistics: String?) {
        val playerStatistics: ATHLivePlayerStatistics? = mPlayserStatisticsMap[taskId]
        if (null == playerStatistics) {
            SLog.info(TAG, "doLiveingFirstAccess playerStatistics == null")
            return
        }
        // Callbacks run synchronously on the caller's thread before the started check, so they
        // also see repeat calls and the fallback call with an empty string.
        for (statisticsCallback in mStatisticsCallbacks) {
            statisticsCallback.onStatistics(taskId, statistics)
        }
        if (playerStatistics.started) {
            SLog.info(TAG, "doLiveingFirstAccess " + playerStatistics.started)
            return
        }
        // started is set on the caller's thread before the report is queued; this stops a second
        // type 1 event or the leave() fallback from reporting again, and lets removePlayerUid drop
        // the entry afterward.
        playerStatistics.started = true
        StatisticsReport.reporter.getHiidoReport().execute(Runnable {
            var info = playerStatistics.statisticsInfo
            var scenceMode: Int = -1
            if (info != null) {
                scenceMode =  info.scene

            }
            var euid: String = "-1";
            if (info != null) {
                euid = info.euid ?: "-1"
            }

            var cln: String = "-1";
            if (info != null) {
                cln = info?.cln ?: "-1"
            }

            var appInfo: String = "-1";
            if (info != null) {
                appInfo = info?.appinfo ?: "-1"
            }
            var hdid: String = "-1";
            if (info != null) {
                hdid = info?.hdid ?: "-1"
            }

            var pkg: String = "-1";
            if (info != null) {
                pkg = info?.pkg ?: "-1"
            }

            var lsq: String = "-1";

            if (info != null) {
                lsq = info?.lsq ?: "-1"
            }
            var qxd: String = "-1";
            if (info != null) {
                qxd = info?.qxd ?: "-1"
            }

            var fpfl: String = "-1";
            if (info != null) {
                fpfl = info?.fbl ?: "-1"
            }

            var osv: String = "-1";
            if (info != null) {
                osv = info?.osv ?: "-1"
            }

            var cdps : String = "-1";
            if (info != null) {
                cdps = info?.cdps ?: "-1"
            }

            val baseHiidoContent: BaseHiidoContent =
                BaseHiidoContent.BaseHiidoContentBuilder()
                    .withEvent("lpfplayerfirstaccess")
                    .build()

            val content: FpflowCommonContent = FpflowCommonContent.FpflowCommonContentBuilder()
                .withHiidoContent(baseHiidoContent)
                .withAppId(VodPlayerStatisticsConfig.sdkVersion.toLong())
                .withScene(scenceMode)
                .withEuid(euid)
                .withUrl(playerStatistics.channelId)
                .withUuid(playerStatistics.sessionId)
                .withHdid(hdid)
                .withCln(
                    cln
                ).withAppinfo(
                    appInfo
                ).withVer(VodPlayerStatisticsConfig.userId)
                .withInfo(DeviceUtil.getPhoneInfo())
                .withCtype(2)
                .withPkg(
                    pkg
                ).withLsq(lsq)
                .withQxd(
                    qxd
                ).withFbl(fpfl)
                .withOsv(osv)
                .withCdps(cdps)
                .withSubprs(
                    if (BridgeRepo.bridge?.isConnected() == true) 1
                    else 0
                )
                .build()

            // Milliseconds since startTime; a negative value, meaning startTime is later than now,
            // is replaced by 1.
            var duraction: Int =
                (System.currentTimeMillis() - playerStatistics.startTime).toInt()
            if (duraction < 0) {
                duraction = 1
            }
            val basicDataContent: BasicDataContent =
                BasicDataContent.BasicDataContentBuilder()
                    .withNetwork(
                        NetUtils.getNetworkType(
                            Axis.getService(
                                IAthLivePlayerEngine::class.java
                            )?.getApplicationContext()
                        )
                    )
                    .withDuration(duraction)
                    .withCode(errorCode)
                    .withHiidoContent(content)
                    .build()

            // cugi is 1 once GslbUtils reports initialized, otherwise 0. chps is the DNS time
            // setGslbTime stored under the current channelId, or -1 when none was stored for that
            // URL or counters is null. passThrough carries videoReady as set by setIsSupportQuic.
            val dnsFinished: Int = if (GslbUtils.isInitialized()) 1 else 0
            val dnsTime = playerStatistics.counters?.get(playerStatistics.channelId) ?: -1
            val linkCorrelationContent: LinkCorrelationContent =
                LinkCorrelationContent.LinkCorrelationContentBuilder()
                    .withHiidoContent(basicDataContent)
                    .withCugi(dnsFinished)
                    .withChps(dnsTime)
                    .withPassThrough(playerStatistics.videoReady)
                    .build()

            val playerStatis = urlEncodePlayerStatis(statistics)
            SLog.info(TAG, "doLiveingFirstAccess: playerStatis = $playerStatis")
            val sb = StringBuilder(linkCorrelationContent.buildContent())
            sb.append(playerStatis ?: "")
            val result = sb.toString()
            SLog.info(TAG, "doLiveingFirstAccess cdps=" + playerStatistics.statisticsInfo?.cdps + " ," + "result=" + result)
            StatisticsReport.reporter.getHiidoReport().report("lpfplayerfirstaccess", result,
                playerStatistics.channelId
            )
        })
    }

    /**
     * 使用URLEncoder.encode对string编码
     * [playerStatis] 原始统计字符串，格式为 key=value&key=value
     * 若没有chpi字段，则以cdn_ip的值补上chpi
     *
     * @return 编码后的字符串
     */
    private fun urlEncodePlayerStatis(playerStatis: String?): String? {
        // Null or empty input is returned as is. Otherwise each "&"-separated item that splits on
        // "=" into exactly two parts is kept with its value URL-encoded as UTF-8 and its key left
        // as is; items with no "=" or with more than one are dropped.
        if (TextUtils.isEmpty(playerStatis)) {
            return playerStatis
        }
        var isChpiUpload = false
        var cndIpValue: String? = null
        val builder = StringBuilder()
        val statisList: List<String>? = playerStatis?.split("&")
        if (statisList != null && statisList.isEmpty()) {
            return playerStatis
        }
        statisList?.forEach { item ->
            if (!TextUtils.isEmpty(item)) {
                val tempList: List<String>? = item.split("=")
                if (tempList?.size == 2) {
                    // Every kept pair is prefixed with "&", so a non-empty result begins with "&"
                    // and is meant to be appended to other content.
                    builder.append("&")
                    builder.append(tempList[0])
                    builder.append("=")
                    builder.append(URLEncoder.encode(tempList[1], "UTF-8"))
                    if (tempList[0] == "chpi") {
                        isChpiUpload = true
                    }
                    if (tempList[0] == "cdn_ip") {
                        cndIpValue = tempList[1]
                    }
                }
            }
        }
        // When no chpi key was seen but cdn_ip was, chpi is added with the cdn_ip value; if cdn_ip
        // appears more than once the last value wins. Example: "a=1 2&cdn_ip=x" becomes
        // "&a=1+2&cdn_ip=x&chpi=x".
        if (!isChpiUpload && cndIpValue != null) {
            builder.append("&")
            builder.append("chpi=")
            builder.append(URLEncoder.encode(cndIpValue, "UTF-8"))
        }

        // If every item was dropped, the result is an empty string rather than the input.
        return builder.toString()
    }

    override fun leave(taskId: Int) {
        leave(taskId, null)
    }

    override fun leave(
        taskId: Int,
        needClearTasks: java.util.ArrayList<Int>?,
        from: String?
    ) {
        SLog.info(TAG, "leave taskId=$taskId, from=$from")
        val playerStatistics: ATHLivePlayerStatistics? = mPlayserStatisticsMap[taskId]
        if (null == playerStatistics) {
            SLog.info(TAG, "leave playerStatistics == null, playerUUid=$taskId")
            return
        }
        // Not yet reported: after 5000 ms on the main thread, report first access with -2 and an
        // empty string, then remove the entry. If a real first-access report happens meanwhile,
        // the delayed call only notifies callbacks, and removal still succeeds because started is
        // then true.
        if (!playerStatistics.started) { //判断是否有过上报记录
            if (null != mHandler) {
                mHandler?.postDelayed({
                    doLiveingFirstAccess(taskId, -2, "")
                    removePlayerUid(taskId)
                }, 5000) //5s后仍未上报，则以-2补报并移除
            }
            // Only on this path are the other ids in needClearTasks removed at once, without any
            // report; the current taskId is skipped so its delayed fallback can still find its
            // entry.
            needClearTasks?.forEach { _taskId ->
                run {
                    if (taskId != _taskId) {
                        SLog.info(
                            TAG,
                            "clearTask: $_taskId, from=$from"
                        )
                        mPlayserStatisticsMap.remove(_taskId)
                    }
                }
            }
            return
        } else {
            // Already reported: the entry is removed now and needClearTasks is not used.
            removePlayerUid(taskId)
        }
    }

    /**
     * Removes the entry only if it has been reported, so an entry that never got a first-access
     * report stays in the map.
     */
    private fun removePlayerUid(uuid: Int) {
        val playerStatistics: ATHLivePlayerStatistics? = mPlayserStatisticsMap[uuid]
        SLog.info(TAG, "removePlayerUid $uuid, $playerStatistics")
        if (playerStatistics == null) {
            return
        }
        if (playerStatistics.started) {
            mPlayserStatisticsMap.remove(uuid)
        }
    }

    /**
     * A null entry is ignored; a new entry for an existing taskId replaces the old one, including
     * its started flag and counters.
     */
    override fun addATHLivePlayerStatistics(taskId: Int, playerStatistics: ATHLivePlayerStatistics?) {
        playerStatistics?.let {
            mPlayserStatisticsMap[taskId] = it
        }
    }

    /**
     * Null and duplicates (by equals) are ignored, so each listener is called at most once per
     * event.
     */
    override fun addStatisticsCallback(statisticsCallback: VodPlayerStatisticsCallback?) {
        statisticsCallback?.let {
            if (!mStatisticsCallbacks.contains(statisticsCallback)) {
                mStatisticsCallbacks.add(statisticsCallback)
            }
        }
    }

    override fun removeStatisticsCallback(statisticsCallback: VodPlayerStatisticsCallback?) {
        statisticsCallback?.let { mStatisticsCallbacks.remove(it) }
    }

    override fun getATHLivePlayerStatistics(taskId: Int, ): ATHLivePlayerStatistics? {
        return mPlayserStatisticsMap?.get(taskId)
    }

    /**
     * The flag is stored in videoReady, which the first-access report sends as passThrough; it
     * only appears in that report if set before the report runs.
     */
    override fun setIsSupportQuic( playerUUid: Int, isSupportQuic: Boolean) {
        val playerStatistics: ATHLivePlayerStatistics? = mPlayserStatisticsMap[playerUUid]
        if (null == playerStatistics) {
            SLog.info(TAG, "setIsSupportQuic playerStatistics == null")
            return
        }
        playerStatistics.videoReady = isSupportQuic
    }

    /**
     * The Long id is narrowed to Int; nothing changes while statisticsInfo is null, so
     * setPlayerStatisticsInfo has to come first.
     */
    override fun setSceneId( playerUUid: Int, sceneId: Long) {
        SLog.info(TAG, "setSceneId $playerUUid $sceneId")
        val playerStatistics: ATHLivePlayerStatistics? = mPlayserStatisticsMap[playerUUid]
        if (null == playerStatistics) {
            SLog.info(TAG, "setSceneId playerStatistics == null")
            return
        }
        playerStatistics?.statisticsInfo?.scene = sceneId.toInt()
    }

    /**
     * The URL becomes both the reported url and the key for stored DNS times, and a new sessionId
     * is generated, so each URL change is reported under a fresh uuid. setGslbTime should follow
     * this call because it keys by the channelId current at that moment.
     */
    override fun setPlayerUrl(playerUUid: Int, url: String) {
        SLog.info(TAG, "setPlayerUrl $playerUUid $url")
        val playerStatistics: ATHLivePlayerStatistics? = mPlayserStatisticsMap[playerUUid]
        if (null == playerStatistics) {
            SLog.info(TAG, "setPlayerUrl playerStatistics == null $playerUUid")
            return
        }
        playerStatistics?.channelId = url
        playerStatistics?.sessionId = UUidUtil.getUUID32()
    }

    /**
     * Replaces the whole info object, so a scene set through setSceneId on an earlier info object
     * is lost.
     */
    override fun setPlayerStatisticsInfo(playerUUid: Int, playerStatisticsInfo: PlayerStatisticsInfo?) {
        val playerStatistics: ATHLivePlayerStatistics? = mPlayserStatisticsMap[playerUUid]
        if (null == playerStatistics) {
            SLog.info(TAG, "doLiveingFirstAccess playerStatistics == null")
            return
        }
        playerStatistics?.statisticsInfo = playerStatisticsInfo
    }

    /**
     * Appends ",uid" to logBuilder when that text is not already in it; the loop report strips the
     * leading comma. Nothing is added when logBuilder is null, because the contains check then
     * yields null rather than false.
     */
    override fun addAnchorUid(playerUUid: Int, anchorUid: String?) {
        var playerStatistics = mPlayserStatisticsMap[playerUUid] ?: return
        anchorUid?.let {
            if (playerStatistics?.logBuilder?.contains(anchorUid) == false) {
                playerStatistics.logBuilder?.append(",")
                playerStatistics.logBuilder?.append(anchorUid)
            }
        }
    }

    /**
     * Stores dnsTime in counters under the current channelId; first access reads it back with that
     * same key, and a null counters map drops the value.
     */
    override fun setGslbTime(playerUUid: Int, dnsTime: Int) {
        SLog.info(TAG, "setGslbTime $playerUUid $dnsTime")
        val playerStatistics = mPlayserStatisticsMap[playerUUid]
        if (playerStatistics == null) {
            SLog.info(TAG, "setGslbTime playerStatistics == null")
            return
        }
        playerStatistics?.counters?.put(playerStatistics.channelId, dnsTime)
    }
}

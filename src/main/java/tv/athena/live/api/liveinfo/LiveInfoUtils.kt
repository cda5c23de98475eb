/*
 * Answers questions about LiveInfo objects: whether they carry video or audio, which of them match
 * a mic number or uid, which uid sits on a mic, and what client type their video streams report. A
 * mix liveInfo is matched through the mixLayout params of each stream's video, and a non-mix one
 * through its own micNo or uid. The object keeps no state beyond the log tag, so its methods can
 * be called in any order.
 */
package tv.athena.live.api.liveinfo

import tv.athena.live.api.util.StringUtils
import tv.athena.live.streamaudience.model.LiveInfo
import tv.athena.live.streamaudience.model.StreamInfo
import tv.athena.live.streambase.services.utils.FP
import tv.athena.live.utils.ALog

/**
 * @Description liveinfo 相关工具类
 */
internal object LiveInfoUtils {
    /**
     * 是否含有视频流的liveinfo集合
     * @param collection liveInfo 的集合
     */
    fun hasAnyVideo(collection: Collection<LiveInfo>?): Boolean {
        // A null or empty collection gives false before any liveInfo is checked.
        if (collection == null) {
            return false;
        }
        if (FP.empty(collection)) {
            return false
        }

        // The scan stops at the first liveInfo that reports video.
        for (liveInfo in collection) {
            if (liveInfo.hasVideo()) {
                return true
            }
        }
        return false
    }

    /**
     * 是否含有音频流的liveinfo对象
     * @param info  liveInfo对象
     */
    fun hasAudio(info: LiveInfo?): Boolean {
        // Only the first stream's audio is checked, so a liveInfo whose first stream has no audio
        // gives false even if a later stream has audio.
        return info != null && !FP.empty(info.streamInfoList) && info.streamInfoList.get(0).audio != null
    }

    /**
     *
     * 通过micNo去过滤出等于该micNo的liveInfo 集合（因为可能存在多个liveInfo 对应同一个micNo）
     * @param liveInfoList LiveInfo集合
     * @param micNo 麦位号
     * @param videoOnly 是否为过滤视频流
     */
    fun getLiveInfosByMicNo(liveInfoList: Collection<LiveInfo>, micNo: Int, videoOnly: Boolean): List<LiveInfo> {

        // mutableSetOf keeps insertion order and drops repeats by LiveInfo equality, so a mix
        // liveInfo that lists the mic in two streams is returned once, at the place of its first
        // match.
        val resultList: MutableSet<LiveInfo> = mutableSetOf()
        if (FP.empty(liveInfoList)) {
            return arrayListOf()
        }

        for (liveInfo in liveInfoList) {
            if (videoOnly && !liveInfo.hasVideo()) {
                continue
            }
            // For a mix liveInfo the liveInfo's own micNo is not used; any layout param with the
            // mic makes it match.
            if (liveInfo.isMix) {
                for (streamInfo in liveInfo.streamInfoList) {
                    val videoParams = streamInfo.video
                    if (videoParams?.mixLayout?.params == null) {
                        continue
                    }
                    for (param in videoParams.mixLayout.params) {
                        if (param.mic == micNo) {
                            resultList.add(liveInfo)
                        }
                    }
                }
            } else {
                if (micNo == liveInfo.micNo && (!videoOnly || liveInfo.hasVideo())) {
                    resultList.add(liveInfo)
                }
            }
        }

        // Each call logs the whole input list as well as the result.
        ALog.infoFormat(LOG_TAG, "getLiveInfosByMicNo called with: liveInfoList = [" + liveInfoList + "], micNo = [" + micNo + "], videoOnly = [" + videoOnly + "], resultList: %s", resultList)
        return ArrayList(resultList)
    }

    /**
     * 是否包含micNo
     * @param liveInfo LiveInfo
     * @param micNo 麦位号
     */
    fun containsMicNo(liveInfo: LiveInfo, micNo: Int): Boolean {
        // Non-mix compares its own micNo; mix returns true on the first layout param with the mic,
        // and false if no stream has layout params.
        if (!liveInfo.isMix) {
            return liveInfo.micNo == micNo
        } else {
            for (streamInfo in liveInfo.streamInfoList) {
                val videoParams = streamInfo.video
                if (videoParams?.mixLayout?.params == null) {
                    continue
                }
                for (param in videoParams.mixLayout.params) {
                    if (param.mic == micNo) {
                        return true
                    }
                }
            }
        }
        return false
    }

    /**
     * 通过uid去过滤对应的liveInfo对象集合
     * @param liveInfoList LiveInfo 集合
     * @param uid 主播的uid
     * @param videoOnly 是否为含有视频流liveinfo
     */
    fun getLiveInfosByUid(liveInfoList: List<LiveInfo>, uid: Long, videoOnly: Boolean): List<LiveInfo> {
        ALog.info(LOG_TAG, "getLiveInfosByUid called with: liveInfoList = [" + liveInfoList + "], uid = [" + uid + "], videoOnly = [" + videoOnly + "]")
        // A plain list is used here, unlike getLiveInfosByMicNo. A mix liveInfo whose layout lists
        // the uid in several params or streams is added once.
        val resultList: MutableList<LiveInfo> = mutableListOf()
        // An empty input returns the fresh mutable list, not a shared constant.
        if (FP.empty(liveInfoList)) {
            return resultList
        }
        for (liveInfo in liveInfoList) {
            if (videoOnly && !liveInfo.hasVideo()) {
                continue
            }
            if (liveInfo.isMix) {
                for (streamInfo in liveInfo.streamInfoList) {
                    val videoParams = streamInfo.video
                    if (videoParams?.mixLayout?.params == null) {
                        continue
                    }
                    for (param in videoParams.mixLayout.params) {
                        if (param.uid == uid && !resultList.contains(liveInfo)) {
                            resultList.add(liveInfo)
                        }
                    }
                }
            } else {
                if (liveInfo.uid == uid && (!videoOnly || liveInfo.hasVideo())) {
                    resultList.add(liveInfo)
                }
            }
        }

        return resultList
    }

    /**
     * 是否包含该uid
     * @param liveInfo LiveInfo对象
     * @param uid 主播的uid
     */
    fun containsUid(liveInfo: LiveInfo, uid: Long): Boolean {
        if (!liveInfo.isMix) {
            return liveInfo.uid == uid
        } else {
            val streamInfos: List<StreamInfo>? = liveInfo.streamInfoList
            // A mix liveInfo whose streamInfoList is null throws NullPointerException here.
            for (streamInfo in streamInfos!!) {
                val videoParams = streamInfo.video
                if (videoParams?.mixLayout?.params == null) {
                    continue
                }
                for (param in videoParams.mixLayout.params) {
                    if (param.uid == uid) {
                        return true
                    }
                }
            }
        }
        return false
    }

    /**
     * 查找包含该客户端类型的值
     * @param liveInfo LiveInfo对象
     */
    fun getClientType(liveInfo: LiveInfo?): Int {
        // Gathers the extend maps of every video stream's buzInfo; putAll lets later streams
        // overwrite earlier keys, so streams giving clientType "1" then "2" yield 2.
        var buzInfoExtendMap: MutableMap<String?, String?> = HashMap<String?, String?>()
        if (liveInfo != null) {
            if (liveInfo.hasVideo()) {
                val streamInfos: List<StreamInfo>? = liveInfo.streamInfoList
                for (streamInfo in streamInfos!!) {
                    if (streamInfo.video != null && streamInfo.video.buzInfo != null){
                        buzInfoExtendMap.putAll(streamInfo.video.buzInfo.extend)
                    }
                }
            }
        }
        // A null liveInfo, a liveInfo without video or a missing clientType key all reach this
        // parse with a null value, and -1 is passed as the fallback.
        val clientType: Int = StringUtils.safeParseInt(buzInfoExtendMap.get("clientType"), -1)
        ALog.info(LOG_TAG, "getClientType: $clientType, liveInfo: $liveInfo")
        return clientType
    }

    /**
     * 是否Live 集合中是否有其中任一个音频流的
     * @param liveInfoList LiveInfo 集合
     */
    fun anyHasAudio(liveInfoList: List<LiveInfo>): Boolean {
        // Uses hasAudio, so only the first stream of each liveInfo counts; an empty list gives
        // false.
        for (liveInfo in liveInfoList) {
            if (hasAudio(liveInfo)) {
                return true
            }
        }
        return false
    }

    /**
     * 获取对端视频流的uid
     * @param liveInfos LiveInfo 集合
     * @param micNo 麦位号
     */
    fun getUidByMicNo(liveInfos: Collection<LiveInfo>, micNo: Int): Long {
        // Set only when some liveInfo matches, so a matched uid of 0 is logged as an error while
        // no match, which also returns 0, is logged as info.
        var checkZero: Boolean = false
        var uid: Long = 0
        if (FP.empty(liveInfos)) {
            return 0
        }
        for (liveInfo in liveInfos) {
            if (!liveInfo.hasVideo()) {
                continue
            }
            if (liveInfo.isMix) {
                for (streamInfo in liveInfo.streamInfoList) {
                    val videoParams = streamInfo.video
                    if (videoParams?.mixLayout?.params == null) {
                        continue
                    }
                    // This break leaves only the param loop; later streams and liveInfos are still
                    // scanned and a later match overwrites uid. A mix liveInfo with mic 1 mapped
                    // to uid 10 in one stream and uid 20 in the next returns 20.
                    for (param in videoParams.mixLayout.params) {
                        if (param.mic == micNo) {
                            uid = param.uid
                            checkZero = true
                            break
                        }
                    }
                }
            } else {
                if (liveInfo.micNo == micNo) {
                    uid = liveInfo.uid
                    checkZero = true
                    // For a non-mix match this break ends the outer loop, so this uid is returned
                    // even if later liveInfos also match.
                    break
                }
            }
        }
        if (checkZero && uid == 0L) {
            ALog.errorFormat(LOG_TAG, "getUidByMicNo error,  micNo: " + micNo + ", uid is 0 from live info");
        } else {
            ALog.info(LOG_TAG, "getUidByMicNo, micNo: " + micNo + " uid: " + uid);
        }
        return uid
    }

    /**
     * Tag used for every log line in this object.
     */
    const val LOG_TAG: String = "LiveInfoUtils"
}

/*
 * Keeps the latest set of fast live info and the FastLineInfo flags derived from it.
 * updateFastLiveInfo stores a new set and recomputes hasFastLine. setUsingFastLine records whether
 * the fast line is used and why, and isFromFastLiveInfo checks a stream against the stored set.
 * clear resets only the flags, so the stored set stays until the next non-null update.
 */
package tv.athena.live.streamaudience.audience.fortest

import tv.athena.live.streamaudience.model.LiveInfo
import tv.athena.live.streamaudience.model.StreamInfo
import tv.athena.live.streambase.log.YLKLog

class FastLineInfoHandler() {

    private var fastLiveInfo: Set<LiveInfo>? = null

    private val fastLineInfo = FastLineInfo()

    fun getFastLineInfo(): FastLineInfo {
        return this.fastLineInfo
    }

    companion object {
        const val TAG = "FastLineInfoHandler"
    }

    fun setFastLiveInfo(fastLiveInfo: Set<LiveInfo>?) {
        this.fastLiveInfo = fastLiveInfo
    }

    fun getFastLiveInfo(): Set<LiveInfo>? {
        return fastLiveInfo
    }

    /**
     * The reason defaults to INIT, so a call without one overwrites any earlier reason.
     */
    fun setUsingFastLine(usingFastLine: Boolean, reason: FastLineInfo.UnUseReason = FastLineInfo.UnUseReason.INIT) {
        fastLineInfo.setUsingFastLine(usingFastLine)
        fastLineInfo.setReason(reason)
        YLKLog.info(TAG, "setUsingFastLine: $fastLineInfo")
    }

    /**
     * 更新fastLiveInfo
     */
    fun updateFastLiveInfo(liveInfos: Set<LiveInfo>?) {
        // A null set leaves both the stored set and hasFastLine as they were.
        if (liveInfos == null) {
            YLKLog.info(TAG, "setHasFastLine: null fastLiveInfo")
            return
        }
        setFastLiveInfo(liveInfos)
        fastLineInfo.setHasFastLine(false)
        liveInfos.forEach {
            val liveInfo = it
            // A stream counts only if it has a non-null lineHasUrl whose url is non-empty; for
            // example, a set holding one stream with an empty url and another with a non-empty url
            // is marked as having a fast line.
            val hasFastLine = liveInfo.streamInfoList?.firstOrNull { streamInfo ->
                val pullUrl = streamInfo?.lineHasUrl?.url
                pullUrl != null && pullUrl.isNotEmpty()
            } != null
            if (hasFastLine) {
                fastLineInfo.setHasFastLine(true)
                // This only moves on to the next live info. hasFastLine is reset to false at the
                // start of each non-null update and set to true here.
                return@forEach
            }
        }
        YLKLog.info(TAG, "setHasFastLine: ${fastLineInfo.getHasFastLine()}")
    }

    /**
     * 根据当前streamInfo判断是否来自快线
     */
    fun isFromFastLiveInfo(streamInfo: StreamInfo): Boolean {
        val fastLiveInfo = this.fastLiveInfo
        if (fastLiveInfo == null) {
            YLKLog.info(TAG, "isFromFastLiveInfo: null fastLiveInfo return false")
            return false
        }
        fastLiveInfo.forEach {
            val liveInfo = it
            liveInfo.streamInfoList?.forEach {
                // Both checks must pass, and the return leaves the whole method from inside the
                // nested forEach.
                if (it == streamInfo && it.lineHasUrl == streamInfo.lineHasUrl) {
                    YLKLog.info(TAG, "isFromFastLiveInfo: return true, streamInfo:${it}")
                    return true
                }
            }
        }
        YLKLog.info(TAG, "isFromFastLiveInfo: not found return false, streamInfo:${streamInfo}")
        return false
    }

    fun clear() {
        YLKLog.info(TAG, "clear: ")
        fastLineInfo.reset()
    }


}

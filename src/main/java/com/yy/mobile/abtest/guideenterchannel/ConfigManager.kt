/*
 * Keeps process-wide mutable state for choosing a sid and ssid pair. setGuideEnterChannelInfo
 * caches the info and copies the index and near ids from its receivePopup. setFirstSidAndSsid
 * records a separate pair, and setPosition picks which rule getSid and getSsid apply.
 */
package com.yy.mobile.abtest.guideenterchannel

import com.yy.mobile.abtest.guideenterchannel.data.GuideEnterChannelInfo
import com.yy.mobile.util.log.MLog

object ConfigManager {
    private const val TAG: String = "ConfigManager"
    private const val INDEX = "index"
    private var guideEnterChannelInfo: GuideEnterChannelInfo? = null
    private var idxSid: Long = 0
    private var idxSsid: Long = 0
    private var nearSid: Long = 0
    private var nearSsid: Long = 0
    private var firstSid: Long = 0
    private var firstSsid: Long = 0
    /**
     * Starts as INDEX, so until setPosition passes another string, getSid and getSsid return the
     * index ids.
     */
    private var position: String = INDEX

    fun setGuideEnterChannelInfo(info: GuideEnterChannelInfo) {
        MLog.info(TAG, "setGuideEnterChannelInfo info: $info")
        guideEnterChannelInfo = info
        // A missing receivePopup sets all four ids to 0, and the first pair is left as it was.
        idxSid = info.receivePopup?.idxSid ?: 0L
        idxSsid = info.receivePopup?.idxSsid ?: 0L
        nearSid = info.receivePopup?.nearSid ?: 0L
        nearSsid = info.receivePopup?.nearSsid ?: 0L
    }

    /**
     * Declared nullable, but every branch yields a Long. Any position other than exactly INDEX
     * uses the near id if it is positive, else the first id if positive, else the index id.
     * Example: nearSid 0 and firstSid 12 give 12.
     */
    fun getSid(): Long? {
        return if (position == INDEX) {
            idxSid
        } else {
            var sid = if (nearSid > 0) {
                nearSid
            } else if (firstSid > 0) {
                firstSid
            } else {
                idxSid
            }
            sid
        }
    }

    /**
     * Chosen apart from getSid, so nearSid 5 with nearSsid 0 pairs the near sid with the first or
     * index ssid.
     */
    fun getSsid(): Long? {
        return if (position == INDEX) {
            idxSsid
        } else {
            var ssid = if (nearSsid > 0) {
                nearSsid
            } else if (firstSsid > 0) {
                firstSsid
            } else {
                idxSsid
            }
            ssid
        }
    }

    fun getGuideEnterChannelInfo(): GuideEnterChannelInfo? {
        return guideEnterChannelInfo
    }

    fun setFirstSidAndSsid(sid: Long, ssid: Long) {
        MLog.info(TAG, "setFirstSidAndSSid sid: $sid  ssid: $ssid")
        firstSid = sid
        firstSsid = ssid
    }

    fun setPosition(position: String) {
        this.position = position
    }
}

/*
 * Data-class payload of an anchor ID, an avatar URL, a show time and an extra map.
 */
package com.duowan.mobile.entlive.events

data class PTLoveTargetNewFansNotifyMobRspEvent(val anchorId: Long, val avatarUrl: String, val showTime: Long, val extendInfo: Map<String, String>) {

    /**
     * Wraps avatarUrl in single quotes, while the other fields print bare.
     */
    override fun toString(): String {
        return "PTLoveTargetNewFansNotifyMobRspEvent(anchorId=$anchorId, avatarUrl='$avatarUrl', showTime=$showTime, extendInfo=$extendInfo)"
    }
}

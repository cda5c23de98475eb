package com.yy.mobile.plugin.main.events

/**
 * Holds a nullable anchorId and tips plus a non-null extendInfo map, and toString lists all three.
 */
class PTLoveNewFansCallNotifyMobRspEvent(
    var anchorId: Long?,
    var tips: String?,
    var extendInfo: Map<String, String>
) {
    override fun toString(): String {
        return "PTLoveNewFansCallNotifyMobRspEvent(anchorId=$anchorId, tips=$tips, extendInfo=$extendInfo)"
    }
}

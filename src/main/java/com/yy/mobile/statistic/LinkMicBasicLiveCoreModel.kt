/*
 * Data for one link-mic report, filled before sendLinkMicStatistic reads it; sessionId reads as an
 * empty string when unset.
 */
package com.yy.mobile.statistic

class LinkMicBasicLiveCoreModel : AbsBasicLiveCoreModel() {
    var lianmaiType: Int = 0
    var sessionId: String? = null
        get() = field ?: ""
    var hasStreamInfo: Boolean = false

    override fun toString(): String {
        return "LinkMicBasicLiveCoreModel(lianmaiType=$lianmaiType, sessionId=$sessionId, hasStreamInfo=$hasStreamInfo)"
    }
}

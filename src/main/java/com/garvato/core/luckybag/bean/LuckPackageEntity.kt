/*
 * Holds one lucky-bag packet as received on top of ActivityPackage: its id, sender, claim
 * conditions, active flag, countdown values, title, progress, draw animation texts and password.
 * toString prints the id, user and sender fields, password, conditions, isActive and leftSc, but
 * leaves out countdownMillis, bagTitle, progress and animInfo.
 */
package com.garvato.core.luckybag.bean

/**
 * @property animInfo 开奖动效的多语言
 */
class LuckPackageEntity : ActivityPackage() {
    var redPacketId: String? = null
    var userType = 0
    var firstMicUid: Long = 0

    var senderUid: Long = 0
    var senderNick: String? = null
    var senderIconUrl: String? = null
    var conditions: List<LuckyBagCondition>? = null
    var isActive = false
    var leftSc = 0
    var countdownMillis: Long = 0
    var bagTitle: String? = null
    var progress = 0f
    var animInfo: LuckyBagGrabInfo.AnimInfo? = null
    /**
     * Unlike the other text fields this is non-null and defaults to an empty string.
     */
    var password: String = ""

    override fun toString(): String {
        return "LuckPackageEntity(" +
                "redPacketId=$redPacketId, " +
                "userType=$userType, " +
                "firstMicUid=$firstMicUid, " +
                "senderUid=$senderUid, " +
                "senderNick=$senderNick, " +
                "senderIconUrl=$senderIconUrl, " +
                "password='$password', " +
                "condition=$conditions, " +
                "isActive=$isActive, " +
                "leftSc=$leftSc)"
    }
}

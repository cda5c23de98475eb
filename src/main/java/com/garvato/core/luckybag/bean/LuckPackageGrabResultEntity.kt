/*
 * Holds the outcome of grabbing a lucky-bag packet: the sender, the caller's achieved and grabbed
 * counts, rank, result text and extra info. A nested LuckyPackageGrabInfo summarises the whole
 * packet, with totals and a list of the people who reached the target.
 */
package com.garvato.core.luckybag.bean

class LuckPackageGrabResultEntity : ActivityPackage() {
    /** 红包ID  */
    var redPacketId: String? = null
    var senderUid: Long = 0
    var senderNick: String? = null
    var senderIconUrl: String? = null


    /** 达标数量  */
    var achieveCount = 0

    /** 提示 */
    var resultText: String? = null

    /** 领取红包获取的数量  */
    var grabbedCount = 0
    /**
     * Null until filled; when present it carries packet-wide totals rather than this user's own
     * result.
     */
    var grabInfo: LuckyPackageGrabInfo? = null

    /** 排名  */
    var rank = 0


    var extraInfo: String? = null

    /**
     * Leaves out resultText, rank and extraInfo.
     */
    override fun toString(): String {
        return "LuckPackageGrabResultEntity(redPacketId=$redPacketId, senderUid=$senderUid, senderNick=$senderNick, " +
                "senderIconUrl=$senderIconUrl, achieveCount=$achieveCount," +
                "achieveCount=$grabbedCount, grabInfo=$grabInfo)"
    }

    class LuckyPackageGrabInfo {
        var total = 0
        var grabbed = 0
        var totalValue = 0
        /**
         * Starts as an empty list rather than null, so callers can iterate without a null check.
         */
        var achievePersonList: List<AchievePerson> = arrayListOf()
        override fun toString(): String {
            return "LuckyPackageGrabInfo(total=$total, grabbed=$grabbed, totalValue=$totalValue, achievePersonList=$achievePersonList)"
        }

        class AchievePerson {
            var uid: Long = 0
            var achieveValue = 0
            /**
             * Defaults to 1, not 0, unlike the other numeric fields.
             */
            var count = 1
            var nick: String = ""
            var iconUrl: String = ""
        }
    }
}

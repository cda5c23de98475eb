/*
 * Mutable holder for one user's entry in a day rank, with every field defaulting to zero or an
 * empty string so an unfilled instance is usable, and a toString that prints all fields.
 */
package com.yy.mobile.ui.richtop.core

class DayRankInfo {
    var uid = 0L
    var nick: String = ""
    var logo: String = ""
    var ctbValue = 0L
    var guardianType = 0
    var nobleType = 0
    var nobleTypeLevel = 0
    var hide: Int = 0
    var userLevelIconUrl: String = ""
    var bigConsumerIconUrl: String = ""
    var medalJson: String = ""

    override fun toString(): String {
        return "DayRankInfo(uid=$uid, nick='$nick', logo='$logo', ctbValue=$ctbValue, guardianType=$guardianType, nobleType=$nobleType, nobleTypeLevel=$nobleTypeLevel, hide=$hide, userLevelIconUrl='$userLevelIconUrl', bigConsumerIconUrl='$bigConsumerIconUrl', medalJson='$medalJson')"
    }
}

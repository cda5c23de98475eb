/*
 * Mutable bean that pairs the sponsored anchor (aUid, aLogo, aNick) with the sponsoring user (uid,
 * logo, nick). It also holds channel ids, investor id and name, two SVGA URLs and an extension
 * map. Every field defaults to 0 or empty, and toString prints all of them.
 */
package com.garvato.core.sponsor.bean

class SponsorInfoUnicast {
    var topCid: Int = 0
    var subCid: Int = 0
    var aUid: Int = 0  // 赞助主播

    var uid: Int = 0  // 赞助者
    var investorId: Int = 0
    var aLogo: String = "" // 赞助主播头像
    var aNick: String = "" // 赞助主播昵称
    var logo: String = ""
    var nick: String = ""

    var investorName: String = ""
    var svgaUrl: String = ""
    var pcSvgaUrl: String = ""
    /**
     * 扩展信息
     */
    var extendInfo: Map<String, String> = hashMapOf()

    override fun toString(): String {
        return "SponsorInfoUnicast(topCid=$topCid, subCid=$subCid, aUid=$aUid, aLogo='$aLogo', aNick='$aNick', uid=$uid" +
                ", logo='$logo', nick='$nick', investorId=$investorId, investorName='$investorName', svgaUrl='$svgaUrl'" +
                ", pcSvgaUrl='$pcSvgaUrl', extendInfo=$extendInfo)"
    }

}

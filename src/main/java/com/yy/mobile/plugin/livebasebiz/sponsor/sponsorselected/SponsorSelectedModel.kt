/*
 * Holds one sponsor's id and name; a default instance serves as a blank padding row.
 */
package com.yy.mobile.plugin.livebasebiz.sponsor.sponsorselected

import com.yy.mobile.util.DontProguardClass

@DontProguardClass
class SponsorSelectedModel {
    var sponsorId = 0
    var sponsorName = ""

    fun printLog(): String {
        return " sponsorName:" + sponsorName + ", sponsorId:" + sponsorId
    }
}

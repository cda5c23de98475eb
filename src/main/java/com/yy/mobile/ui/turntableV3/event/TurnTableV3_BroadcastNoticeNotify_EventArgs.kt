/*
 * Immutable data holder for a turntable broadcast notice, carrying the sender, the text and the
 * channel ids, with an optional skip type and URL and a public-screen flag.
 */
package com.yy.mobile.ui.turntableV3.event

class TurnTableV3_BroadcastNoticeNotify_EventArgs(
    val uid: String,
    val desc: String,
    val name: String,
    val shortCid: String,
    val topCid: Long,
    val subCid: Long,
    var skipType: Int = 0,
    var skipUrl: String = "",
    val needPublicScreen: Boolean = false) {

    /**
     * The text leaves out uid and needPublicScreen, so a log line from it cannot tell notices from
     * different senders apart.
     */
    override fun toString(): String {
        return "TurnTableV3_BroadcastNoticeNotify_EventArgs(desc='$desc', name='$name', shortCid='$shortCid', topCid=$topCid, " +
               "subCid=$subCid, skipType=$skipType, skipUrl='$skipUrl')"
    }
}

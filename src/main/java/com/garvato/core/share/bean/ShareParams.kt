/*
 * Plain holder for share parameters; ids default to -1, tpl empty.
 */
package com.garvato.core.share.bean

class ShareParams(
    var sid: Long = -1,
    var ssid: Long = -1,
    var aid: Long = -1,
    var tpl: String = ""
)

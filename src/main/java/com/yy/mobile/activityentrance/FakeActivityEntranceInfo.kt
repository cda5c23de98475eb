/*
 * Plain holder for one entrance entry, whose constructor arguments are copied into mutable
 * properties except type, which stays fixed.
 */
package com.yy.mobile.activityentrance

class FakeActivityEntranceInfo(
    minLibImg: String = "",
    minLibTip: String = "",
    minLibRetentionTime: Int = 0,
    minLibDialogImgUrl: String = "",
    type: Int = 0
) {

    var libImg: String = minLibImg

    var libTip: String = minLibTip

    var retentionTime: Int = minLibRetentionTime

    var dialogImgUrl: String = minLibDialogImgUrl

    val type = type
}

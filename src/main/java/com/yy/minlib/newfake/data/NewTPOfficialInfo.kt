package com.yy.minlib.newfake.data

import com.yy.mobile.util.DontProguardClass

/**
 * 官方频道信息 (channelType 1): name, hot and the pictures are shown in the anchor area.
 */
@DontProguardClass
data class NewTPOfficialInfo(
    var name: String = "",
    var avatar: String = "",
    var baiDuPicture: String = "",
    var notice: String = "",
    var sid: Long = 0,
    var ssid: Long = 0,
    var uid: Long = 0,
    var hot: Long = 0,
    var anchorList: List<NewTPAnchorInfo> = ArrayList(),
    var widePic: String = "",
    var narrowPic: String = "",
    var jumpUrl: String = ""
)

/*
 * Builds an on-demand video entry from one server string map. parse maps resdesc to title,
 * snapshoturl to coverUrl and watchcount to watchCount, and copies the other keys as plain
 * strings. Keys that are missing leave their fields null.
 */
package com.garvato.core.notliving

import com.yy.mobile.util.log.MLog

/**
 * 点播信息
 */
class SmallVideoWorksInfo : WorksInfo() {
    var resId: String? = null
    var songName: String? = null
    var resUrl: String? = null
    var duration: String? = null
    /**
 * 添加时间
 */
var addTime: String? = null

    var resourceType: String? = null


    companion object {
        fun parse(map: Map<String, String>): SmallVideoWorksInfo {
            val smallVideoWorksInfo = SmallVideoWorksInfo()
            smallVideoWorksInfo.worksType = map["type"]
            // The default mode divides the second number by the first, so "1280*720" gives 0.5625.
            smallVideoWorksInfo.dpi = smallVideoWorksInfo.formatByDpi(map["dpi"])
            smallVideoWorksInfo.resId = map["resid"]
            smallVideoWorksInfo.songName = map["songname"]
            smallVideoWorksInfo.title = map["resdesc"]
            smallVideoWorksInfo.resUrl = map["resurl"]
            smallVideoWorksInfo.coverUrl = map["snapshoturl"]
            smallVideoWorksInfo.duration = map["duration"]
            smallVideoWorksInfo.addTime = map["addtime"]
            val watchCount = map["watchcount"]
            // A missing watchcount gives 0. A non-integer value makes toInt throw, and the
            // exception leaves parse.
            smallVideoWorksInfo.watchCount = if (watchCount != null) watchCount.toInt() else 0
            smallVideoWorksInfo.resourceType = map["resourcetype"]

            if (MLog.isDebuggable3()) {
                MLog.debug("SmallVideoWorksInfo", smallVideoWorksInfo.toString())
            }
            return smallVideoWorksInfo
        }
    }
}

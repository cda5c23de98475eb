/*
 * Builds a replay entry from one server string map. parse copies the keyed values into the
 * WorksInfo base fields and into this class's own fields. Along the way it turns viewer into the
 * watch count and dpi into a first-over-second ratio. It also sums the two extra viewer counters
 * into extraLength, counting each one only when it is numeric. Keys that are missing leave their
 * string fields null.
 */
package com.garvato.core.notliving

import com.yy.mobile.util.StringUtils
import com.yy.mobile.util.log.MLog
import java.util.regex.Pattern

/**
 * 回放信息
 */
class ReplyWorksInfo : WorksInfo() {
    var flag: String? = null
    var uid: String? = null
    var cid: String? = null
    var sid: String? = null
    /**
 * 回放开始时间
 */
var beginTime: String? = null
    /**
 * 回放结束时间
 */
var endTime: String? = null
    var ballot: String? = null
    var recordViewer: String? = null
    /** 录像海报逗号分隔  */
    var position: String? = null

    var videoQuality: String? = null
    /** 直播id，唯一值  */
    var liveId: String? = null
    /** 视频路径以逗号分隔  */
    var videoUrl: String? = null
    /** 区分是否为直播中和已经失效的录像块  */
    var flowFlag: String? = null
    /**
 * 扩展观看人数
 */
private var exViewer: String? = null
    /**
 * 扩展回看
 */
private var exRecordViewer: String? = null

    var snapshot: String? = null

    var vr: String? = null

    var vrPids: String? = null

    var storeReason: String? = null

    /**
     * Sum of the numeric ex_viewer and ex_record_viewer values. It is 0 when both are missing or
     * non-numeric.
     */
    var extraLength: Int = 0


    companion object {
        fun parse(map: Map<String, String>): ReplyWorksInfo {
            val replyWorksInfo = ReplyWorksInfo()
            replyWorksInfo.worksType = map["type"]
            // Passing false divides the first number by the second, so "16*9" gives about 1.78. A
            // missing dpi keeps the 0.75 default.
            replyWorksInfo.dpi = replyWorksInfo.formatByDpi(map["dpi"], false)
            replyWorksInfo.flag = map["flag"]
            replyWorksInfo.uid = map["uid"]
            replyWorksInfo.cid = map["cid"]
            replyWorksInfo.sid = map["sid"]
            replyWorksInfo.beginTime = map["t_begin"]
            replyWorksInfo.endTime = map["t_end"]
            replyWorksInfo.ballot = map["ballot"]
            val viewer = map["viewer"]
            // A missing viewer gives 0. A present but non-integer value makes toInt throw, and the
            // exception leaves parse.
            replyWorksInfo.watchCount = if (viewer != null) viewer.toInt() else 0
            replyWorksInfo.recordViewer = map["record_viewer"]
            replyWorksInfo.coverUrl = map["image_url"]
            replyWorksInfo.position = map["position"]
            replyWorksInfo.title = map["title"]
            replyWorksInfo.videoQuality = map["video_quality"]
            replyWorksInfo.liveId = map["live_id"]
            replyWorksInfo.videoUrl = map["video_url"]
            replyWorksInfo.flowFlag = map["flowflag"]

            // Example: ex_viewer "12" and ex_record_viewer "3" give 15. A blank or non-digit
            // counter adds nothing.
            var size = 0
            replyWorksInfo.exViewer = map["ex_viewer"]
            replyWorksInfo.exRecordViewer = map["ex_record_viewer"]
            if (isNumeric(replyWorksInfo.exViewer)) {
                size += StringUtils.safeParseInt(replyWorksInfo.exViewer)
            }
            if (isNumeric(replyWorksInfo.exRecordViewer)) {
                size += StringUtils.safeParseInt(replyWorksInfo.exRecordViewer)
            }
            replyWorksInfo.extraLength = size
            replyWorksInfo.snapshot = map["snapshot"]

            replyWorksInfo.vr = map["vr"]
            replyWorksInfo.vrPids = map["vr_pids"]

            replyWorksInfo.storeReason = map["store_reason"]

            if (MLog.isDebuggable3()) {
                MLog.debug("ReplyWorksInfo", replyWorksInfo.toString())
            }
            return replyWorksInfo
        }

        // 为空或只含控制字符/空格时视为空白
        private fun isBlank(str: String?): Boolean {
            return str == null || "" == str.trim { it <= ' ' }
        }


        /**
         * Returns true only for a non-blank string whose trimmed form is all ASCII digits. For
         * example, "-5" and "1.5" are false. A digit string too long for Int still passes and is
         * left to safeParseInt.
         */
        fun isNumeric(str: String?): Boolean {
            if (isBlank(str)) {
                return false
            }
            val pattern = Pattern.compile("[0-9]*")
            // The !! cannot fail here because isBlank has already returned true for null.
            val isNum = pattern.matcher(str!!.trim { it <= ' ' })
            return isNum.matches()
        }
    }
}

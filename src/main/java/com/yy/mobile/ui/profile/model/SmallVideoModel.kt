/*
 * Holds one video's display data for the profile list, and derives a height-to-width ratio from
 * its dpi string, falling back to 0.75 when that string cannot be used.
 */
package com.yy.mobile.ui.profile.model

import com.yy.mobile.util.log.MLog

class SmallVideoModel: BaseModel() {
    companion object {
        /**
         * 视频类型指示：1长视频，2短视频
         */
        const val VIDEO_TYPE_LONG = 1
        const val VIDEO_TYPE_SHORT = 2
    }

    var playCount = 0 // 播放次数
    var title: String? = "" // 标题
    var coverUrl: String? = "" // 视频播放封面
    var dpi = "" // 视频的宽*高
    var shareCount = 0 // 分享次数
    var commentCount = 0 // 评论次数
    var createTime:Long = 0
    var playUrl: String? = "" // 视频播放地址
    var thumbnailUrl: String? = "" // 视频的缩略图
    var ownerName = "" // 作者昵称
    var updateTime:Long = 0 // 视频更新时间
    var likeCount = 0 // 点赞数
    var duration = 0
    var collectCount = 0 // 视频收藏的数量
    var ownerAvatar: String? = "" // 作者的头像地址
    var extraInfo: String? = ""

    /**
     * Splits dpi on '*' as width then height and returns height divided by width, so "720*1280"
     * gives 1280/720 ≈ 1.78. A zero side returns 0.75 at once. A missing side or a non-number also
     * returns 0.75: an empty dpi leaves no parts, so the index throws into the catch.
     */
    fun getDpiRatio():Float{
        var ratio = 0.75f //case error to use default ratio 3/4
        try {
            var ss = dpi.split("\\*".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            MLog.info("SmallVideoModel", ss[0]+" " + ss[1])
            if (ss[0] == "0" || ss[1] == "0"){
                return ratio
            }else{
                ratio = ss[1].toFloat()/ss[0].toFloat()
            }
        }catch (t:Throwable){
            MLog.error("SmallVideoModel", "dpi = " + dpi + "; " + t)
        }
        return ratio
    }
}

package com.yy.mobile.ui.home.bubble

/**
 * @description: IM消息推送数据实体类
 **/
data class ImBubbleInfo(
    var msgType: Int,
    var msgNums: Int) {

    /**
     * These are body properties, so equals, hashCode and copy ignore them. Their values match the
     * msgType codes built in ImBubbleMsgTips.update.
     */
    val attentionType: Int = 1 // 关注
    val pkType: Int = 2  // pk
    val commentType: Int = 3 //私信和评论
    val likeType: Int = 4 // 访问我,赞我
}

package com.garvato.core.messagenotifycenter.templetmessage

/**
 * 私人消息消息提醒引用实体
 * Entity reference to private message notification
 */
data class MessageNotifyDataForIm (
        /**是否需要红点显示*/
        val showRedDot:Boolean = false,
        /**频道id*/
        val classifyId:Long = 0,
        /**消息时间*/
        val messageTime:Long = 0,
        /**消息类型*/
        val msgType:String = "",
        /**消息文本，用于显示给用户查看*/
        val messageText:String = ""
)

package com.garvato.core.im.activity

import com.google.gson.annotations.SerializedName

/**
 * 最近的N个公告信息
 */
class ActivityMsgInfoList(
        /** 请求结果  0：成功，非0：失败 */
        @SerializedName(value = "result")  var  result :Int,
        /** 消息列表 */
        @SerializedName(value = "msg_list")  var activityMsgList :List<ActivityMsgInfo> = ArrayList(),
        /** requset返回的appData */
        @SerializedName(value = "appData")  var appData :String
)

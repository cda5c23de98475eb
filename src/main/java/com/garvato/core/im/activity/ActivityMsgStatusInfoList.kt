package com.garvato.core.im.activity

import com.google.gson.annotations.SerializedName

/**
 * 官方公告的统计信息
 */
class ActivityMsgStatusInfoList(
        /**  请求结果  0：成功，非0：失败 */
        @SerializedName(value = "result")  var  result :Int,

        /**  未访问数量 */
        @SerializedName(value = "unvisit_num")  var  unVisitNum :Int,

        /** 最新一条消息 */
        @SerializedName(value = "last_msg")  var lastActivityMsgList :List<ActivityMsgInfo> = ArrayList()
)

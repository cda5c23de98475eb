/*
 * Gson model with a single result code, where 0 means success.
 */
package com.garvato.core.im.activity

import com.google.gson.annotations.SerializedName

class ActivityMsgVisitedInfo(
        /**  请求结果  0：成功，非0：失败 */
        @SerializedName(value = "result")  var  result :Int
)

/*
 * Gson-mapped reply to a join-channel request, carrying the result code and message, channel and
 * user ids, and an optional template extension.
 */
package com.yy.minlib.channel.auth

import com.google.gson.annotations.SerializedName

class RspJoinChannel(
  @SerializedName("res_code") val code: Int,
  @SerializedName("res_msg") val errMsg: String?,
  @SerializedName("topsid") val topSid: Long,
  @SerializedName("subsid") val subSid: Long,
  @SerializedName("uid") val uid: Long,
  @SerializedName("asid") val asid: Long,
  @SerializedName("extension") val extension: Extension?
) {

  /**
   * Success is signalled by res_code 4.
   */
  fun isSuccess(): Boolean = code == 4

  /**
   * A null message counts as not cancelled.
   */
  fun isCancel(): Boolean = errMsg?.contains("Canceled") ?: false

  /**
   * Builds a local failure reply with code -1, zero uid and asid, and a fixed template id.
   */
  constructor(errMsg: String, topSid: Long, subSid: Long) : this(
    -1, errMsg, topSid, subSid, 0, 0,
    Extension("16777217")
  )

  override fun toString(): String {
    return "RspJoinChannel: {res_code: $code, res_msg: $errMsg, topsid: $topSid, subsid:" +
      " $subSid, uid: $uid, extension: ${extension?.templateId}}"
  }
}

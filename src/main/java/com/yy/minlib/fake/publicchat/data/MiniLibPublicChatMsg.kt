/*
 * One public chat message with topSid and subSid ids, sender uid, send time, detail payload and
 * kind.
 */
package com.yy.minlib.fake.publicchat.data

import com.google.gson.annotations.SerializedName

/**
 * In JSON, timestamp is read from msg_send_time; type defaults to kindZero when the message is
 * built in Kotlin code.
 */
data class MiniLibPublicChatMsg(
  val topSid: Long,
  val subSid: Long,
  val uid: Long,

  @SerializedName("msg_send_time")
  val timestamp: Long,

  val msg_detail: ChatMsgDetail,

  val type:Int = kindZero
)

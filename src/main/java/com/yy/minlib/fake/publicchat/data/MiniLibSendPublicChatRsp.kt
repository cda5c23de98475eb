/*
 * Gson-mapped reply to sending a chat message, carrying only res_code and res_msg.
 */
package com.yy.minlib.fake.publicchat.data

import com.google.gson.annotations.SerializedName

class MiniLibSendPublicChatRsp(
  @SerializedName("res_code")
  val errCode: Int,
  @SerializedName("res_msg")
  val errMsg: String
)

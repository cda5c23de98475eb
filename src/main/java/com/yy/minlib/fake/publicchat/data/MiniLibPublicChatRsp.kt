/*
 * Gson-mapped reply to a public chat fetch, carrying res_code and res_msg, a has_more flag and
 * msg_list parsed into MiniLibPublicChatMsg items.
 */
package com.yy.minlib.fake.publicchat.data

import com.google.gson.annotations.SerializedName

class MiniLibPublicChatRsp(
  @SerializedName("res_code")
  val errCode: Int,
  @SerializedName("res_msg")
  val errMsg: String,

  @SerializedName("has_more")
  val hasMore: Boolean,

  @SerializedName("msg_list")
  val data: List<MiniLibPublicChatMsg>
)

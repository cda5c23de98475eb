/*
 * Holds one chat message's sender nick, text content and its attached medal list.
 */
package com.yy.minlib.fake.publicchat.data

data class ChatMsgDetail(
  val nick: String,
  val content: String,
  val mobMedal: List<MobMedal>
)

/*
 * One medal attached to a message, with its type, pos and id strings plus a MobMedalRes.
 */
package com.yy.minlib.fake.publicchat.data

data class MobMedal(
  val type: String,
  val pos: String,
  val id: String,
  val res: MobMedalRes
)

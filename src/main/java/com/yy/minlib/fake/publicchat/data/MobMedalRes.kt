/*
 * Width, height and url of a medal's resource, held in MobMedal.res.
 */
package com.yy.minlib.fake.publicchat.data

data class MobMedalRes(
  val width: Int,
  val height: Int,
  val url: String
)

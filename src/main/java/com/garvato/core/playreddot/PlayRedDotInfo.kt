package com.garvato.core.playreddot

import com.yy.mobile.util.DontProguardClass

/**
 * @Description 玩法红点
 */
@DontProguardClass
data class PlayRedDotInfo(
  val playKey: String,
  val version: String
)

/*
 * Gson model of a scene bubble, holding a sid, a word, and integer scene and sub-scene codes under
 * the same JSON names.
 */
package com.yy.mobile.livebizwrapper.hotword

import com.google.gson.annotations.SerializedName
import com.yy.mobile.util.DontProguardClass

@DontProguardClass
open class ScenesBubble {
  @SerializedName("sid") var sid: Long = 0L
  @SerializedName("word")  var word: String = ""
  @SerializedName("scenes") var scenes: Int = 0
  @SerializedName("subScenes") var subScenes: Int = 0
}

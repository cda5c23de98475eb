/*
 * Gson-mapped configuration for a DIY gift effect, holding a list of effects, a list of camera
 * animations and an optional clip rectangle, each read from the JSON key named in its annotation.
 * Nested classes are plain holders, and a property whose key is absent keeps its initializer
 * value.
 */
package com.yy.mobile.ui.gift.diygift.player.data

import com.google.gson.annotations.SerializedName

class DiyGiftEffectConfig {
  
  class Effect {
    @SerializedName("name")
    var name: String? = null
    @SerializedName("path")
    var path: String? = null
    @SerializedName("aspectRatio")
    var aspectRatio = 0f
    /**
     * When the key is missing, the 4500 initializer is kept.
     */
    @SerializedName("androidDuration")
    var androidDuration: Long = 4500
  }
  
  class CameraAnimation {
    @SerializedName("name")
    var name: String? = null
    @SerializedName("beginX")
    var beginX = 0
    @SerializedName("beginY")
    var beginY = 0
    @SerializedName("beginLength")
    var beginLength = 0
    @SerializedName("endX")
    var endX = 0
    @SerializedName("endY")
    var endY = 0
    @SerializedName("endLength")
    var endLength = 0
    @SerializedName("totalTime")
    var totalTime = 0.0
    /**
     * Stays -1 when the JSON has no animationID.
     */
    @SerializedName("animationID")
    var animationId = -1
    
    /**
     * Only animationID goes into the map; positions, lengths and totalTime are left out.
     */
    fun toMap(): Map<String, Any> {
      return mutableMapOf<String, Any>().apply {
        put("animationID", animationId)
      }
    }
  }
  
  class ClipRect {
    @SerializedName("topY")
    var topY = 0f
    @SerializedName("centerX")
    var centerX = 0f
    @SerializedName("modelAspectRatio")
    var   modelAspectRatio = 1f
    @SerializedName("modelBoxHeightRatio")
    var modelBoxHeightRatio = 1f
  }
  
  @SerializedName("effects")
  var effects: List<Effect>? = null
  /**
   * The JSON key is animationInfo, not the property name.
   */
  @SerializedName("animationInfo")
  var cameraAnimations: List<CameraAnimation>? = null
  @SerializedName("clipRect")
  var clipRect: ClipRect? = null
}

/*
 * Two mutable corner points plus a force flag, defaulting to zero and false, passed to
 * setDynamicParams.
 */
package tv.athena.live.player.bean

data class ATHJoyPkPipParameter(
    var bottomLeftX: Float = 0f,
    var bottomLeftY: Float = 0f,
    var upperRightX: Float = 0f,
    var upperRightY: Float = 0f,
    var forceEnable: Boolean = false,
)

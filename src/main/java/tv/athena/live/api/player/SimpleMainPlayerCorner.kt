/*
 * Integer codes for the cornerType argument of ISimpleMainPlayerApi.setVideoViewCorner.
 */
package tv.athena.live.api.player

object SimpleMainPlayerCorner {
    const val CORNER_TYPE_NONE = 0
    const val CORNER_TYPE_ROUND = 1
    const val CORNER_TYPE_CUT = 2
}

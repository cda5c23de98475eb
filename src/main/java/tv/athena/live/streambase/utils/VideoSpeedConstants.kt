/*
 * Holds the "spd==" prefix as a compile-time constant in a companion object.
 */
package tv.athena.live.streambase.utils

class VideoSpeedConstants {
    companion object {
        const val SPEED_PREFIX = "spd=="
    }
}

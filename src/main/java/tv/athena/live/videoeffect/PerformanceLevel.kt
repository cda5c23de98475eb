/*
 * Marked deprecated; three levels whose ordinals run from 0 to 2.
 */
package tv.athena.live.videoeffect

@Deprecated("废弃了")
enum class PerformanceLevel {
    Level_0,
    Level_1,
    Level_2
}

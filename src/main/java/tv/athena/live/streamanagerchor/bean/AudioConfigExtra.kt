/*
 * Holds two immutable integer audio settings, compared by value.
 */
package tv.athena.live.streamanagerchor.bean

data class AudioConfigExtra(
        val commutMode: Int,
        val scenarioMode: Int
)

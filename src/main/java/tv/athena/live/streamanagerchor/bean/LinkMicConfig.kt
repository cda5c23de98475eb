/*
 * Pairs an integer mode value with a list of LiveConfig entries, immutably.
 */
package tv.athena.live.streamanagerchor.bean

data class LinkMicConfig(
        val before_linkmic_thunder_pubmode: Int,
        val linkmic_gear: List<LiveConfig>
)

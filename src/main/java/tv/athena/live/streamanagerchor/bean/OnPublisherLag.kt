/*
 * Pairs a lag flag with a string uid, as an immutable value.
 */
package tv.athena.live.streamanagerchor.bean

data class OnPublisherLag(
        val lag: Boolean,
        val uid: String
)

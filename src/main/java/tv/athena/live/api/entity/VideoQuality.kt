/*
 * Describes one selectable quality gear by number and name, flagging the default.
 */
package tv.athena.live.api.entity

data class VideoQuality(
        val gear:Int,
        val name: String,
        val isDefault: Boolean
)

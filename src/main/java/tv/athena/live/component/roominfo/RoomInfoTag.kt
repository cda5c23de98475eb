/*
 * Builds tags by putting one fixed prefix in front of the given string.
 */
package tv.athena.live.component.roominfo

object RoomInfoTag {

    private const val TAG_PREFIX = "RoomInfo-"
    fun addPrefix(tag: String): String {
        return TAG_PREFIX + tag
    }
}

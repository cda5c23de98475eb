/*
 * Holds a room and uid pair as strings, compared by value.
 */
package tv.athena.live.streamanagerchor.bean

data class ThunderMeta(val thunderRoom: String, val thunderUid: String)

/*
 * An immutable holder for a room's id, scheme and avatar.
 */
package com.yy.mobile.livebasebiz

data class RoomInfoWrapper(
    val userRoomId: String,
    val userScheme: String,
    val userAvatar: String
) {
    /**
     * Lists the fields in a different order from the constructor: id, avatar, scheme.
     */
    override fun toString(): String {
        return "RoomInfoWrapper(userRoomId=$userRoomId, userAvatar=$userAvatar, userScheme=$userScheme)"
    }
}

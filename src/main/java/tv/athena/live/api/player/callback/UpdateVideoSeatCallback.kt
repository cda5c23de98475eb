package tv.athena.live.api.player.callback

/**
 * Gives the seat of a user's video in a multi-video player, or -1 when the user has none.
 */
interface UpdateVideoSeatCallback {
    fun getSeatByUid(uid: Long): Int
}

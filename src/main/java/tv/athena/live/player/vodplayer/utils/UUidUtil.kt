package tv.athena.live.player.vodplayer.utils

import java.util.UUID

/**
 * Random ids for players and statistics sessions: a UUID's 32 lowercase hex digits.
 */
object UUidUtil {
    fun getUUID32(): String = UUID.randomUUID().toString().replace("-", "").lowercase()

    fun generateUuid(): String = getUUID32()
}

package tv.athena.live.player.statistics.hiido

import android.content.Context

/**
 * The context and the player SDK version the statistics reports are made with.
 */
object HiddoSDKApi {
    var context: Context? = null
        private set
    var userId: String = ""
        private set

    fun init(context: Context?, userId: String) {
        this.context = context?.applicationContext ?: context
        this.userId = userId
    }
}

/*
 * Read-only view of a bridge: one Int state, a String tag and five Boolean flags.
 */
package tv.athena.live.player

interface IBridge {
    fun getBridgeState(): Int

    fun getBridgeTag(): String

    fun isActive(): Boolean

    fun isBridgeReady(): Boolean

    fun isConnected(): Boolean

    fun isMuted(): Boolean

    fun isStarted(): Boolean

}

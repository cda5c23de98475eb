package tv.athena.live.heartbeat

/**
 * A heartbeat sent at an interval until it is stopped.
 */
interface IHeartbeat {
    fun performHeartbeats()

    fun stopHeartbeat()
}

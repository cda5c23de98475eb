/*
 * Supplies heartbeat and network providers only while the engine runs. onStart creates and
 * initializes fresh instances, and onStop destroys and clears them, so both getters return null
 * before start and after stop.
 */
package tv.athena.live.room

import tv.athena.live.room.api.IHeartbeatProvider
import tv.athena.live.room.api.INetworkProvider
import tv.athena.live.room.provider.HeartbeatProvider
import tv.athena.live.room.provider.NetworkProvider

internal class AthEngineImpl : AthEngine() {
    private var heartbeatProvider: HeartbeatProvider? = null
    private var networkProvider: NetworkProvider? = null

    override fun onStart() {
        heartbeatProvider = HeartbeatProvider().apply { onCreate() }
        networkProvider = NetworkProvider().apply { onCreate() }
    }

    override fun onStop() {
        heartbeatProvider?.onDestroy()
        heartbeatProvider = null
        networkProvider?.onDestroy()
        networkProvider = null
    }

    override fun getHeartBeatProvider(): IHeartbeatProvider? {
        return heartbeatProvider
    }

    override fun getNetworkProvider(): INetworkProvider? {
        return networkProvider
    }


}

package tv.athena.live.room.api;

/**
 * The room engine's shared providers.
 */
public interface IEngine {
    IHeartbeatProvider getHeartBeatProvider();

    INetworkProvider getNetworkProvider();
}

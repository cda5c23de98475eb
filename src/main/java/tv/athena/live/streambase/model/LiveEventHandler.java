package tv.athena.live.streambase.model;

/**
 * Join progress of a YLKLive channel.
 */
public interface LiveEventHandler {
    void onJoining(Channel channel);

    void onJoinSuccess(Channel channel);

    void onJoinFailed(int statusCode, String message);

    void onLeave();
}

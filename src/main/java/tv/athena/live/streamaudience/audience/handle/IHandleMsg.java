package tv.athena.live.streamaudience.audience.handle;

/**
 * Handles one message.
 */
public interface IHandleMsg {
    void handle(Object msg);
}

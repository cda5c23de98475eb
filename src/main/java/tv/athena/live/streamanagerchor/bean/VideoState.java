package tv.athena.live.streamanagerchor.bean;

/**
 * Publishing state of the anchor's video.
 */
public enum VideoState {
    Idle, Pending, Publishing
}

package tv.athena.live.streamanagerchor.bean;

/**
 * Publishing state of the anchor's audio.
 */
public enum AudioState {
    Idle, Pending, Publishing, PublishFailed
}

package tv.athena.live.streambase.model;

/**
 * Role of this client in the stream session.
 */
public enum ClientRole {
    Audience, Anchor
}

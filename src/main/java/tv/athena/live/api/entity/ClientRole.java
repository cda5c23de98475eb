package tv.athena.live.api.entity;

/**
 * Role in a live room.
 */
public enum ClientRole {
    AUDIENCE, ANCHOR
}

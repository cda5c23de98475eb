package com.garvato.core.share;

/**
 * Where a share starts: a viewer in a live room, the room's owner, or the preview before going live.
 */
public enum ShareFrom {
    LIVE,
    OWNER,
    PREVIEW
}

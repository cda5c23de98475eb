package com.garvato.core.invincibledanmu;

/**
 * Posted on the live-room bus when invincible danmu start (active) or stop showing in the room.
 */
public final class InvincibleDanmuStateEventArgs {
    private final boolean active;

    public InvincibleDanmuStateEventArgs(boolean active) {
        this.active = active;
    }

    public boolean isActive() {
        return active;
    }
}

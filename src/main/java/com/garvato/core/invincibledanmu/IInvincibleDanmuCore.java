/*
 * Interface, extending IBaseCore, for a core that hands out queued InvincibleDanmuInfo entries,
 * exposes active and ready flags and a team level, and sends a message with user, channel and team
 * ids.
 */
package com.garvato.core.invincibledanmu;

import com.garvato.core.IBaseCore;

public interface IInvincibleDanmuCore extends IBaseCore {
    boolean canDisplay();

    boolean isActive();

    void setReady(boolean ready);

    InvincibleDanmuInfo pollDanmu();

    void setActive(boolean active);

    void clearQueue();

    void sendInvincibleDanmu(long uid,long topSid,long subSid,long teamId,int teamLevel,String message);

    int getTeamLevel();

    void setTeamLevel(int teamLevel);
}

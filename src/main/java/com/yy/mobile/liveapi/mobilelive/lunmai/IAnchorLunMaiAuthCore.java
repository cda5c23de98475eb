/*
 * Contract for looking up, updating, resetting and clearing an anchor's LunMai permission by uid
 * and channel ids, plus accessors for a status code and a display text.
 */
package com.yy.mobile.liveapi.mobilelive.lunmai;

import com.garvato.core.IBaseCore;

/**
 * 主播轮麦权限 Core
 *
 */
public interface IAnchorLunMaiAuthCore extends IBaseCore {

    void clearLunMaiAuth(long uid);

    int getLunMaiAuthStatus();

    void resetLunMaiAuth(long uid);

    String getLunMaiAuthText();

    void updateLunMaiAuth(long uid, long tcid, long scid, boolean canReuseCache);

    /**
     * @return 是否可启用轮麦
     */
    boolean isLunMaiAuthAvailable();

    AnchorLunMaiAuthInfo getAuthInfo(long uid, long topcid, long subcid);
}

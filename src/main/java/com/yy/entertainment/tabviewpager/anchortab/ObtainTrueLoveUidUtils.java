/*
 * Picks the uid whose true-love group should be shown, based on the lunmai auth status. Status 1
 * uses the current anchor uid, falling back to getCurrentOwUid when that is not positive. Status 0
 * uses getCurrentOwUid. Any other status returns 0, which callers treat as nothing to load.
 */
package com.yy.entertainment.tabviewpager.anchortab;

import com.yy.datacenter.LiveRoomDataCenter;
import com.yy.mobile.liveapi.mobilelive.lunmai.IAnchorLunMaiAuthCore;
import com.garvato.core.CoreFactory;

public class ObtainTrueLoveUidUtils {

    public static long obtainTrueLoveUid() {
        IAnchorLunMaiAuthCore anchorLunMaiAuthCore = CoreFactory.getCore(IAnchorLunMaiAuthCore.class);
        long anchorUid = 0L;
        int lunMaiAuthStatus = anchorLunMaiAuthCore.getLunMaiAuthStatus();
        if (lunMaiAuthStatus == 1) {
            anchorUid = LiveRoomDataCenter.INSTANCE.getState().getCurrentAnchorUid();
            if (anchorUid <= 0) {
                anchorUid = LiveRoomDataCenter.INSTANCE.getState().getCurrentOwUid();
            }
        } else if (lunMaiAuthStatus == 0) {
            anchorUid = LiveRoomDataCenter.INSTANCE.getState().getCurrentOwUid();
        }
        return anchorUid;
    }
}

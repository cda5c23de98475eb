/*
 * Switches the client between audience and anchor roles on the live kit channel component of
 * AthRoomManager, and reads the role back from it. The constructor applies the audience role at
 * once, so that component must be available when getInstance first runs. Anchor requests must pass
 * checks on two services looked up through DartsApi. When any check fails, the request is dropped
 * with only a log line.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.internal.common;

import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.mobile.sdkwrapper.flowmanagement.api.athroom.AthRoomManager;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.ycloud.IMobileLiveShieldDiversity;
import com.yy.mobile.ycloud.sdkwrapper.deversityapi.IRTCInitApiDiversity;

import tv.athena.live.streambase.model.ClientRole;

public class RoleManager {
    public static final String TAG = "RoleManager";

    public static RoleManager getInstance() {
        return Holder.getInstance();
    }

    private static class Holder {

        public static final RoleManager INSTANCE = new RoleManager();

        public static RoleManager getInstance() {
            return INSTANCE;
        }
    }

    private RoleManager() {
        MLog.info(TAG, "RoleManager constructor");
        updateClientRole(ClientRole.Audience);
    }

    private void updateClientRole(ClientRole clientRole) {
        MLog.infoTagged(TAG, "updateClientRole, %s", clientRole);
        // Anchor is applied only when four things hold: the shield service exists, it reports
        // shield disabled, the RTC init service exists, and getTimeoutMs returns RESULT_OK (0).
        // For example, a return of 3000 leaves the role unchanged.
        if (clientRole == ClientRole.Anchor) {
            IMobileLiveShieldDiversity mobileLiveShieldDiversity = DartsApi.getDartsNullable(IMobileLiveShieldDiversity.class);
            if (mobileLiveShieldDiversity == null || mobileLiveShieldDiversity.isShieldEnabled()) {
                MLog.info(TAG, "err==not allow update-ClientRole to anchor!");
                return;
            }
            IRTCInitApiDiversity rtcInitApiDiversity = DartsApi.getDartsNullable(IRTCInitApiDiversity.class);
            if (rtcInitApiDiversity == null) {
                MLog.error(TAG, "err==updateClientRole to anchor failed, IRTCInitApiDiversity is null");
                return;
            }
            int code = rtcInitApiDiversity.getTimeoutMs();
            MLog.info(TAG, "update-ClientRole need create rtc.., code = " + code);
            if (code != RESULT_OK) {
                return;
            }
        }
        // Audience maps to AUDIENCE and every other value to ANCHOR.
        AthRoomManager.instance.getLiveKitChannelComponentApi().setClientRole(clientRole == ClientRole.Audience ? tv.athena.live.api.entity.ClientRole.AUDIENCE : tv.athena.live.api.entity.ClientRole.ANCHOR);
    }

    public ClientRole getClientRole2() {
        return isAnchor() ? ClientRole.Anchor : ClientRole.Audience;
    }

    public boolean isAnchor() {
        return tv.athena.live.api.entity.ClientRole.ANCHOR.equals(AthRoomManager.instance.getLiveKitChannelComponentApi().getClientRole());
    }

    /**
     * isAnchor and isAudience are both false when the component reports neither role, for example
     * null.
     */
    public boolean isAudience() {
        return tv.athena.live.api.entity.ClientRole.AUDIENCE.equals(AthRoomManager.instance.getLiveKitChannelComponentApi().getClientRole());
    }

    public static final int RESULT_OK = 0;

    /**
     * Returns RESULT_OK even when the anchor checks refused the change; isAnchor tells the actual
     * outcome.
     */
    public int setAnchorRole() {
        MLog.info(TAG, "setAnchorRole");
        updateClientRole(ClientRole.Anchor);
        return RESULT_OK;
    }

    public int setAudienceRole() {
        MLog.info(TAG, "setAudienceRole");
        updateClientRole(ClientRole.Audience);
        return RESULT_OK;
    }

    public void setClientRole2(ClientRole clientRole) {
        updateClientRole(clientRole);
    }
}

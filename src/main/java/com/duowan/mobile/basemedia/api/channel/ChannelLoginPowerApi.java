/*
 * Gives the signed-in user's powers in the current channel: the full power info, one yes/no check
 * per role, and a setter of a user's role in a top/sub channel pair.
 */
package com.duowan.mobile.basemedia.api.channel;

import com.garvato.core.channel.ChannelLoginUserPowerInfo;

/**
 * Powers of the signed-in user in the current channel.
 */
public interface ChannelLoginPowerApi {
    class Factory {
        public static ChannelLoginPowerApi get() {
            // Each call asks ApiManager.INSTANCE again, so nothing is cached here.
            return ApiManager.INSTANCE.getChannelLoginPowerApi();
        }
    }

    ChannelLoginUserPowerInfo getCurrentChannelLoginUserPowerInfo();

    boolean isChannelAdmin();

    boolean isChannelMA();

    boolean isChannelOW();

    boolean isChannelPOLICE();

    boolean isChannelVP();

    void setUserChannelRoler(long tsid, long ssid, long userId, int role, int isAdd);
}

/*
 * Declares a core service for live-room filter settings: white-list and channel membership checks,
 * several black-list and service switches, numeric tuning values, and reloadConfig.
 * setServiceSwitchOpen is the only setter it declares.
 */
package com.duowan.mobile.basemedia.api.channel.config;

import com.garvato.core.IBaseCore;

import java.util.List;

public interface ILiveFilterCore extends IBaseCore {

    boolean isInWhiteList(String fromName);

    List<String> getWhiteList();

    boolean isInWerewolfChannel(long sid, long ssid);

    void reloadConfig();

    boolean isArLiveBlackList();
    boolean isVrLiveBlackList();
    boolean isVrReplayBlackList();

    boolean isOnePieceStockSwitch();

    void setServiceSwitchOpen(boolean b);

    boolean isServiceSwitchOpen();

    boolean isStopBindServiceMode();

    boolean isServiceSingleMode();

    boolean isStopKeepAlive();

    int getBulletScreenState();

    int getUseNewYYVideoLib();

    int getGameMinBuffer();
}

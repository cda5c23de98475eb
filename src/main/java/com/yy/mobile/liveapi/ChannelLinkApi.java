/*
 * Abstract channel API keyed mostly by sid strings that covers channel titles, lists of chat
 * medals per channel and per-channel medal counts. Callers read and write through these methods,
 * and subclasses supply the storage behind them.
 */
package com.yy.mobile.liveapi;

import com.yy.mobile.ylink.bridge.coreapi.BaseApi;
import com.garvato.core.channel.ChatMedalInfo;

import java.util.List;
import java.util.Map;

public abstract class ChannelLinkApi extends BaseApi {

    /**
     * Takes a second id, ssid, rather than title text; updateChannelTitle is the method that takes
     * the title itself.
     */
    public abstract void setChannelTitle(String sid, String ssid);

    public abstract String getChannelTitle(String sid);

    public abstract void updateChannelTitle(String sid, String title);

    public abstract void setMedals(String sid, List<ChatMedalInfo> medals);

    public abstract Map<String, List<ChatMedalInfo>> getAllMedals();

    public abstract void clearMedals();

    public abstract void removeMedals(String sid);

    /**
     * Takes a uid where the other medal methods take a sid.
     */
    public abstract void refreshMedals(String uid);

    public abstract void setMedalCount(String sid, int count);

    public abstract int getMedalCount(String sid);

    public abstract void setMedalCounts(String sid, Map<String, Integer> counts);

    public abstract Map<String, Integer> getMedalCounts();
}

/*
 * Declares the core service for cavalier features, obtained through CoreFactory. It covers info
 * lookup and refresh by uid, per-user level caching and clearing, and panel and visibility
 * control. It also covers task progress, reporting and timing, and building a ChannelMessage from
 * a sender's uid, name, level, cache key and medal level.
 */
package com.garvato.core.cavalier;

import com.garvato.core.IBaseCore;
import com.garvato.core.channel.ChannelMessage;

public interface ICavalierCore extends IBaseCore {

    void refreshCavalierInfo();

    CavalierInfo getCavalierInfo(long uid);

    void openCavalierPanel();

    void requestInfo();

    String getCavalierText();

    int getComboLevel();

    ChannelMessage buildCavalierMessage(long fromUid, String from, int level, long levelCacheKey, int medalLevel);

    void setCavalierVisible(boolean cav);

    boolean isCavalierEnabled();

    void updateCavalierLevel(long uid, int level, int medalLevel);

    int getTaskProgress();

    void startTaskTimer();

    void reportTask(String payload);

    void queryOtherCavalierInfo(long uid);

    int getTaskCount();

    void resetCavalier();

    int getSurplusCount();

    void clearUserCache(long uid);

    void closeCavalier();

    boolean isTaskFinished();

    void setAutoRefresh(boolean isOpen);
}

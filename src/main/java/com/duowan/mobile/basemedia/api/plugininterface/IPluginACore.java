package com.duowan.mobile.basemedia.api.plugininterface;

import android.util.Pair;

import com.garvato.core.IBaseCore;

import java.util.List;

/**
 * Microphone control contract built on IBaseCore; getMicQueue returns its entries as pairs of
 * longs.
 */
public interface IPluginACore extends IBaseCore {
    void closeMic();

    void releaseMic();

    void setMicEnabled(boolean enabled);

    boolean isMicOpen();

    boolean isSpeaking();

    void openMic(boolean open);

    void requestMic();

    boolean hasMicPermission();

   List<Pair<Long,Long>> getMicQueue();

    void cancelMicRequest();

    void resetMic();

    boolean isMicLocked();

    /**
     * True when the mic must stay open through a change of the channel's mic mode (a mobile live in
     * progress keeps it); otherwise the channel closes it.
     */
    boolean shouldKeepMic();
}

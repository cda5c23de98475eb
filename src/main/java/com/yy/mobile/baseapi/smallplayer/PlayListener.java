/*
 * Receives playback progress, duration changes and PlayStatus transitions reported by a player.
 */
package com.yy.mobile.baseapi.smallplayer;

/**
 * 播放进度回调
 */
public interface PlayListener {

    void onProgressChanged(long currentPosition, long duration);

    void onDurationChanged(long duration);

    void onPlayStatusChanged(PlayStatus newStatus);
}

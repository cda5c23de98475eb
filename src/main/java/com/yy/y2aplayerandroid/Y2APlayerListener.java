package com.yy.y2aplayerandroid;

/**
 * What a Y2APlayer reports: an effect loaded or played (errorCode 0 on success), stopped, and the
 * player destroyed.
 */
public interface Y2APlayerListener {

    void onLoaded(int errorCode);

    void onPlayed(int errorCode);

    void onStopped();

    void onDestroyed();
}

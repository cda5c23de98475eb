/*
 * The three playback states: started, paused and stopped.
 */
package com.yy.mobile.baseapi.smallplayer.v3;

public enum  PlayState {
    START,
    PAUSE,
    STOP
}

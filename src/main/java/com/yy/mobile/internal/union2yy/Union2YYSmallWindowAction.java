/*
 * Controls small-window playback: start, pause, resume and end.
 */
package com.yy.mobile.internal.union2yy;

public interface Union2YYSmallWindowAction {
    void startPlay();

    void pausePlay();

    void resumePlay();

    void endPlay();
}

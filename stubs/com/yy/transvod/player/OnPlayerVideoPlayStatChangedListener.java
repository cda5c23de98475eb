// Stand-in for the transvod VOD player SDK's video pause/resume callback.
package com.yy.transvod.player;

public interface OnPlayerVideoPlayStatChangedListener {
    void onPlayerVideoPlayPaused(boolean paused);
}

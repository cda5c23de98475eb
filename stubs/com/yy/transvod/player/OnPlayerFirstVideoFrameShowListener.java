// Stand-in for the transvod VOD player SDK's OnPlayerFirstVideoFrameShowListener callback.
package com.yy.transvod.player;

public interface OnPlayerFirstVideoFrameShowListener {
    void onPlayerFirstVideoFrameShow(VodPlayer player, int width, int height, int costMs);
}

// Stand-in for the transvod VOD player SDK's listener (outside code).
package com.yy.transvod.player;

public interface OnPlayerInfoListener {
    void onPlayerInfo(VodPlayer player, int what, long extra);
    void onPlayerVideoSizeUpdate(VodPlayer player, int width, int height);
}

// Stand-in for the transvod VOD player SDK's OnPlayerInfoListener callback.
package com.yy.transvod.player;

public interface OnPlayerInfoListener {
    void onPlayerInfo(VodPlayer player, int type, long value);

    void onPlayerVideoSizeUpdate(VodPlayer player, int width, int height);
}

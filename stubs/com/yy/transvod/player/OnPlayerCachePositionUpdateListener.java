// Stand-in for the transvod VOD player SDK's listener (outside code).
package com.yy.transvod.player;

public interface OnPlayerCachePositionUpdateListener {
    void onPlayerCachePositionUpdate(VodPlayer player, long positionMs);
    void onPlayerCacheWriteToDiskCompleted(VodPlayer player, String path);
}

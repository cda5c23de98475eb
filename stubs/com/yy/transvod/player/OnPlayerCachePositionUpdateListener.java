// Stand-in for the transvod VOD player SDK's OnPlayerCachePositionUpdateListener callback.
package com.yy.transvod.player;

public interface OnPlayerCachePositionUpdateListener {
    void onPlayerCacheWriteToDiskCompleted(VodPlayer player, String path);

    void onPlayerCachePositionUpdate(VodPlayer player, long positionMs);
}

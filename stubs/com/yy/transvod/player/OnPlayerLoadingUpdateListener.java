// Stand-in for the transvod VOD player SDK's OnPlayerLoadingUpdateListener callback.
package com.yy.transvod.player;

public interface OnPlayerLoadingUpdateListener {
    void onLoadingUpdate(VodPlayer player, int percent);
}

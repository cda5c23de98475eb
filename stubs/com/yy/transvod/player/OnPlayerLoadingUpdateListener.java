// Stand-in for the transvod VOD player SDK's listener (outside code).
package com.yy.transvod.player;

public interface OnPlayerLoadingUpdateListener {
    void onLoadingUpdate(VodPlayer player, int progress);
}

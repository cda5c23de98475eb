// Stand-in for the transvod VOD player SDK's OnPlayerStateUpdateListener callback.
package com.yy.transvod.player;

public interface OnPlayerStateUpdateListener {
    void onPlayerStateUpdate(VodPlayer player, int newState, int status);
}

// Stand-in for the transvod VOD player SDK's listener (outside code).
package com.yy.transvod.player;

public interface OnPlayerStateUpdateListener {
    void onPlayerStateUpdate(VodPlayer player, int status, int stateChangeReason);
}

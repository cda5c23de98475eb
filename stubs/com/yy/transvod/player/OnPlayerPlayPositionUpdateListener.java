// Stand-in for the transvod VOD player SDK's listener (outside code).
package com.yy.transvod.player;

public interface OnPlayerPlayPositionUpdateListener {
    void onPlayerPlayPositionUpdate(VodPlayer player, long position);
}

// Stand-in for the transvod VOD player SDK's OnPlayerPlayPositionUpdateListener callback.
package com.yy.transvod.player;

public interface OnPlayerPlayPositionUpdateListener {
    void onPlayerPlayPositionUpdate(VodPlayer player, long positionMs);
}

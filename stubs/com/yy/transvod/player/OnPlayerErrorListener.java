// Stand-in for the transvod VOD player SDK's OnPlayerErrorListener callback.
package com.yy.transvod.player;

public interface OnPlayerErrorListener {
    void onPlayerError(VodPlayer player, String msg, int error, int extra);
}

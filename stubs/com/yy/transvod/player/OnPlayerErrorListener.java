// Stand-in for the transvod VOD player SDK's listener (outside code).
package com.yy.transvod.player;

public interface OnPlayerErrorListener {
    void onPlayerError(VodPlayer player, String url, int errorCode, int statusCode);
}

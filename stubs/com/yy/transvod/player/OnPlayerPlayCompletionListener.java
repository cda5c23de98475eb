// Stand-in for the transvod VOD player SDK's OnPlayerPlayCompletionListener callback.
package com.yy.transvod.player;

public interface OnPlayerPlayCompletionListener {
    void onPlayerPlayCompletion(VodPlayer player);

    void onPlayerPlayCompletionOneLoop(VodPlayer player);
}

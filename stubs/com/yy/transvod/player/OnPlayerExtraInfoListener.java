// Stand-in for the transvod VOD player SDK's keyed extra info callback.
package com.yy.transvod.player;

public interface OnPlayerExtraInfoListener {
    void onPlayerExtraInfo(int key, long val1, long val2, long obj, String str, Object byteArray);
}

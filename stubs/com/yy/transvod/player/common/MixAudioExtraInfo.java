// Stand-in for the transvod VOD player SDK's mixed-audio entry: a user's uid and volume.
package com.yy.transvod.player.common;

public class MixAudioExtraInfo {
    public String uid;
    public int volume;
}

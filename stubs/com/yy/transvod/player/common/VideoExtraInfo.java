// Stand-in for the transvod VOD player SDK's SEI video extra info: payload type, uid and text.
package com.yy.transvod.player.common;

public class VideoExtraInfo {
    public int mPayload;
    public String mUid;
    public byte[] mStrExtraInfo;
}

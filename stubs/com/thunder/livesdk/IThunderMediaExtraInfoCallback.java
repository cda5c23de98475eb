// Stand-in for the RTC engine SDK (com.thunder.livesdk), which is outside code.
package com.thunder.livesdk;

import java.nio.ByteBuffer;
import java.util.ArrayList;

/**
 * a(int) send failed; a(String,ByteBuffer,int) info received; a/b(String,list) mixed audio/video info.
 */
public interface IThunderMediaExtraInfoCallback {
    void a(int status);

    void a(String uid, ByteBuffer data, int length);

    void a(String uid, ArrayList<ThunderEventHandler.MixAudioInfo> infos);

    void b(String uid, ArrayList<ThunderEventHandler.MixVideoInfo> infos);
}

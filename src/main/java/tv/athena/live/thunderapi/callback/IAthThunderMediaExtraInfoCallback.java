package tv.athena.live.thunderapi.callback;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import tv.athena.live.thunderapi.AthThunderEventHandler;

/**
 * Media extra info (SEI) sent with the streams: failures to send, and what arrives.
 */
public interface IAthThunderMediaExtraInfoCallback {
    default void onSendMediaExtraInfoFailedStatus(int status) {
    }

    default void onMediaExtraInfoType(int type) {
    }

    void onRecvMediaExtraInfo(String uid, ByteBuffer data, int length);

    void onRecvMixAudioInfo(String uid, ArrayList<AthThunderEventHandler.MixAudioInfo> infos);

    void onRecvMixVideoInfo(String uid, ArrayList<AthThunderEventHandler.MixVideoInfo> infos);
}

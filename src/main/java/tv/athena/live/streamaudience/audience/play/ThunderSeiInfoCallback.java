/*
 * Forwards media extra info (SEI) data received from Thunder to PlayerMessageCenter as player
 * messages. The other three callbacks, for mix video info, mix audio info and the extra-info type,
 * are left empty.
 */
package tv.athena.live.streamaudience.audience.play;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import tv.athena.live.streamaudience.audience.play.playermessage.PlayerMessage;
import tv.athena.live.streamaudience.audience.play.playermessage.PlayerMessageCenter;
import tv.athena.live.streamaudience.audience.play.playermessage.PlayerMessageObj;
import tv.athena.live.streambase.log.YLKLog;
import tv.athena.live.streambase.thunder.ThunderManager;
import tv.athena.live.thunderapi.AthThunderEventHandler;
import tv.athena.live.thunderapi.callback.IAthThunderMediaExtraInfoCallback;

public class ThunderSeiInfoCallback implements IAthThunderMediaExtraInfoCallback {

    public static final String TAG = "ThunderSeiInfoCallback";

    @Override
    public void onRecvMixVideoInfo(String streamId, ArrayList<AthThunderEventHandler.MixVideoInfo> mixVideoInfoList) {

    }

    @Override
    public void onRecvMixAudioInfo(String streamId, ArrayList<AthThunderEventHandler.MixAudioInfo> mixAudioInfoList) {

    }

    @Override
    public void onRecvMediaExtraInfo(String seiContent, ByteBuffer data, int length) {
        try{
            // Copies length bytes from the buffer's current position and advances that position.
            // With fewer bytes remaining, or a negative length, the exception is caught below,
            // logged, and nothing is posted.
            byte[] content = new byte[length];
            data.get(content,0,length);
            PlayerMessageObj.LiveStreamSeiData liveStreamSeiDataObj = new PlayerMessageObj.LiveStreamSeiData();
            // The seiContent string is stored in the uid field, and the copied bytes become the
            // only entry in dataList.
            liveStreamSeiDataObj.uid = seiContent;
            liveStreamSeiDataObj.dataList.add(content);
            // Tagged with message code 201 and with the channel ThunderManager reports at the time
            // of the callback, not the channel the data arrived on.
            PlayerMessage playerMessageObj = PlayerMessage.obtainWith(201,liveStreamSeiDataObj, ThunderManager.getInstance().getChannel());
            PlayerMessageCenter.INSTANCE.post(playerMessageObj);
        }catch (Throwable e) {
            YLKLog.exception(TAG,"onRecvMediaExtraInfo: exception:",e);
        }
    }

    @Override
    public void onMediaExtraInfoType(int type) {

    }
}

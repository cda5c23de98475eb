/*
 * Decodes ChannelAudioRegisteNotifyMessage broadcasts and converts each accepted one into a
 * GlobalAudioBCData for the Callback. A message must pass a chain of early returns: successful
 * parsing, a top-channel match, non-empty cid and sid strings, a msgType of 1 or 2, and a
 * thunderStream with both URL and id present. Only after every check passes is the data object
 * built, so the callback never sees a partially filled message.
 */
package tv.athena.live.streamaudience.audience.services;

import com.google.protobuf.nano.MessageNano;

import tv.athena.live.streamaudience.model.GlobalAudioBCData;
import tv.athena.live.streambase.Env;
import tv.athena.live.streambase.log.YLKLog;
import tv.athena.live.streambase.model.Channel;
import tv.athena.live.streambase.protocol.nano.StreamAudioBc2CThunder;
import tv.athena.live.streambase.protocol.nano.StreamCommon;
import tv.athena.live.streambase.services.base.Broadcast;
import tv.athena.live.streambase.services.core.Unpack;
import tv.athena.live.streambase.services.utils.FP;

public class OnGlobalChannelAudioBroadcast implements Broadcast {

    public static final String TAG = "all==pt==cab==OnChannelAudioBroadcast";

    public final Channel channel;
    public final Callback callback;

    public OnGlobalChannelAudioBroadcast(Channel channel,
                                         Callback callback) {
        this.channel = channel;
        this.callback = callback;
    }

    @Override
    public int serviceType() {
        return Env.svcTypeSenary;
    }

    @Override
    public int getMaxCount() {
        return 9807;
    }

    @Override
    public int getMinCount() {
        return 5;
    }

    @Override
    public void onBroadcast(Unpack unpack) {
        StreamAudioBc2CThunder.ChannelAudioRegisteNotifyMessage channelAudioRegisteNotifyMessage =
                new StreamAudioBc2CThunder.ChannelAudioRegisteNotifyMessage();
        byte[] response = unpack.popBytes();
        try {
            MessageNano.mergeFrom(channelAudioRegisteNotifyMessage, response);
        } catch (Throwable e) {
            YLKLog.error(TAG, "broadcast Throwable:" + e);
            return;
        }
        final Channel bcChannel = new Channel(channelAudioRegisteNotifyMessage.cidStr, channelAudioRegisteNotifyMessage.sidStr);
        // The top-channel check is skipped when no channel or no topStr is known, so in that case
        // broadcasts from any top channel are accepted; only the message's cidStr is compared, not
        // its sidStr.
        if (channel != null && channel.topStr != null) {
            if (!(channel.topStr.equals(channelAudioRegisteNotifyMessage.cidStr))) {
                YLKLog.error(TAG, "broadcast not cur top channel so ignore, ver:" + channelAudioRegisteNotifyMessage.version + ",bcChannel:" + bcChannel + ",channel:" + channel);
                return;
            }
        }

        // This runs after the top-channel match, so when topStr is null an empty cidStr is still
        // caught here.
        if (FP.empty(channelAudioRegisteNotifyMessage.cidStr) || FP.empty(channelAudioRegisteNotifyMessage.sidStr)) {
            YLKLog.error(TAG, "broadcast: invalid cidstr:%s or sidstr:%s", channelAudioRegisteNotifyMessage.cidStr, channelAudioRegisteNotifyMessage.sidStr);
            return;
        }
        int msgType = channelAudioRegisteNotifyMessage.msgType;
        // Only types 1 and 2 are handled; type 2 becomes register = true and type 1 becomes
        // register = false, while 0 or any other value is logged and dropped.
        if (msgType != 2 && msgType != 1) {
            YLKLog.info(TAG, "broadcast: none msg type ignore:%d", msgType);
            return;
        }

        StreamCommon.ThunderStream thunderStream = channelAudioRegisteNotifyMessage.thunderStream;
        // Stream URL and stream id are both required because together they form the AudioSubInfo
        // passed on.
        if (thunderStream == null || FP.empty(thunderStream.streamUrl) || FP.empty(thunderStream.streamId)) {
            YLKLog.error(TAG, "broadcast: invalid thunderStream:%s", thunderStream);
            return;
        }
        YLKLog.debug(TAG, "broadcast ver:" + channelAudioRegisteNotifyMessage.version + ",bcChannel:" + bcChannel + ",msgType:" + msgType + ",hash:" + hashCode());
        if (callback != null) {
            GlobalAudioBCData audioBCData = new GlobalAudioBCData();
            audioBCData.register = msgType == 2;
            // The message's cidStr is stored in tid and its sidStr in sid; roleMask and version
            // are copied unchanged.
            audioBCData.tid = channelAudioRegisteNotifyMessage.cidStr;
            audioBCData.sid = channelAudioRegisteNotifyMessage.sidStr;
            audioBCData.roleMask = channelAudioRegisteNotifyMessage.roleMask;
            audioBCData.audioSubInfo = new GlobalAudioBCData.AudioSubInfo(thunderStream.streamUrl,thunderStream.streamId);
            audioBCData.bcVersion = channelAudioRegisteNotifyMessage.version;
            callback.onAudioBroadcast(audioBCData);
        }
    }

    public interface Callback {
        void onAudioBroadcast(GlobalAudioBCData audioInfo);
    }
}

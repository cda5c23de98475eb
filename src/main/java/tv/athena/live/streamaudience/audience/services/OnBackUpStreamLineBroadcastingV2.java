/*
 * Decodes a ChannelDefaultLineInfoNotifyMessage pushed to the client and keeps it only when its
 * cid/sid pair equals the channel given at construction. It then turns the message's avpInfo and
 * defaultLine into a StreamLineInfo and hands it to the Callback. Decoding failures and broadcasts
 * for other channels are logged and dropped without reaching the callback. The channel and
 * callback are both final, so one instance serves one channel for its whole life.
 */
package tv.athena.live.streamaudience.audience.services;

import com.google.protobuf.nano.MessageNano;

import tv.athena.live.streamaudience.model.StreamLineInfo;
import tv.athena.live.streambase.Env;
import tv.athena.live.streambase.log.YLKLog;
import tv.athena.live.streambase.model.Channel;
import tv.athena.live.streambase.protocol.nano.StreamCliMsg2CThunder;
import tv.athena.live.streambase.services.base.Broadcast;
import tv.athena.live.streambase.services.core.Unpack;

public class OnBackUpStreamLineBroadcastingV2 implements Broadcast {

    public static final String TAG = "all==pt==bl==OnBackUpStreamLineBroad";
    public final Callback callback;
    public final Channel channel;


    public OnBackUpStreamLineBroadcastingV2(Channel channel, Callback callback) {
        this.callback = callback;
        this.channel = channel;
    }

    @Override
    public int serviceType() {
        return Env.svcTypeSecondary;
    }

    @Override
    public int getMaxCount() {
        return 9701;
    }

    @Override
    public int getMinCount() {
        return 11;
    }

    @Override
    public void onBroadcast(Unpack alert) {
        StreamCliMsg2CThunder.ChannelDefaultLineInfoNotifyMessage channelStreamNotifyMessage =
                new StreamCliMsg2CThunder.ChannelDefaultLineInfoNotifyMessage();
        // The payload is popped as raw bytes and parsed with the nano protobuf runtime; any
        // Throwable during parsing ends handling after an error log, so a malformed message never
        // reaches the callback.
        byte[] response = alert.popBytes();
        try {
            MessageNano.mergeFrom(channelStreamNotifyMessage, response);
        } catch (Throwable e) {
            YLKLog.error(TAG, "broadcast Throwable:" + e);
            return;
        }

        final Channel bcChannel = new Channel(channelStreamNotifyMessage.cid, channelStreamNotifyMessage.sid);
        if (!bcChannel.equals(this.channel)) {
            YLKLog.error(TAG, "broadcast not cur channel so ignore, seq:" + channelStreamNotifyMessage.seq + ",bcChannel:" + bcChannel + ",channel:" + channel);
            return;
        }
        YLKLog.info(TAG, "broadcast seq:" + channelStreamNotifyMessage.seq + ",bcChannel:" + bcChannel + ",hash:" + hashCode());
        // A null callback is tolerated: the message is still decoded, checked and logged, but no
        // StreamLineInfo is built.
        if (callback != null) {
            StreamLineInfo streamLineInfo =
                    StreamLineInfo.createFromAvpInfoResWithExpiry(channelStreamNotifyMessage.avpInfo, channelStreamNotifyMessage.defaultLine);
            callback.onStreamLine(streamLineInfo);
        }
    }


    public interface Callback {
        void onStreamLine(StreamLineInfo streamLineInfo);
    }
}

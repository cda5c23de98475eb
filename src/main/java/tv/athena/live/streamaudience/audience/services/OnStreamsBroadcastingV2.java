/*
 * Handles stream manager notifications for the channel the YLKLive object held at construction,
 * using two counters on that shared object: lastLeaveTime holds the last accepted mixSequence and
 * lastJoinTime the last accepted stream version. onBroadcast first drops messages whose
 * mixSequence is below the stored one and then dispatches on notifyType. Type 801 carries full
 * stream info, which is turned into live info, line info, metadata and business info and posted to
 * the main thread. Type 800 carries only a version and just reports the version change. A version
 * of 0 in either form means the live has stopped and triggers processStopLive.
 */
package tv.athena.live.streamaudience.audience.services;

import com.google.protobuf.nano.MessageNano;

import java.util.List;
import java.util.Map;
import java.util.Set;

import tv.athena.live.streamaudience.audience.monitor.AcceptanceRulesV2;
import tv.athena.live.streamaudience.audience.monitor.LiveInfoFactoryV2;
import tv.athena.live.streamaudience.model.BuzInfo;
import tv.athena.live.streamaudience.model.BuzInfoKey;
import tv.athena.live.streamaudience.model.GroupInfo;
import tv.athena.live.streamaudience.model.LiveInfo;
import tv.athena.live.streamaudience.model.StreamLineInfo;
import tv.athena.live.streamaudience.model.TransConfig;
import tv.athena.live.streamaudience.utils.BuzInfoFactory;
import tv.athena.live.streamaudience.utils.MetaDataFactoryV2;
import tv.athena.live.streambase.Env;
import tv.athena.live.streambase.YLKLive;
import tv.athena.live.streambase.log.YLKLog;
import tv.athena.live.streambase.model.Channel;
import tv.athena.live.streambase.protocol.nano.StreamCliMsg2CThunder;
import tv.athena.live.streambase.services.base.Broadcast;
import tv.athena.live.streambase.services.core.Unpack;
import tv.athena.live.streambase.services.utils.FP;
import tv.athena.live.streambase.threading.RunInMain;
import tv.athena.live.streambase.utils.MessageUtils;

public class OnStreamsBroadcastingV2 implements Broadcast {

    public static final String TAG = "all==pt==bc==OnStreamsBroadcastingV2";
    public final YLKLive live;
    public final Channel channel;
    public final AcceptanceRulesV2 rules;
    public final Callback callback;


    /**
     * The channel is read from live only once, here, so later channel changes on live are not seen
     * by this instance; live's counters, however, are read on every broadcast.
     */
    public OnStreamsBroadcastingV2(YLKLive live, AcceptanceRulesV2 rules, Callback callback) {
        this.channel = live.getChannel();
        this.live = live;
        this.rules = rules;
        this.callback = callback;
    }

    /**
     * Clears the stored stream version and publishes an empty state: the bundles are built from a
     * freshly created, empty ChannelStreamInfo, and onStreamsUpdated is posted to the main thread
     * with version 0.
     */
    private void processStopLive() {

        // A lastJoinTime of 0 means no version is held, so repeated stop notifications are
        // reported only once.
        if (live.lastJoinTime == 0) {
            YLKLog.info(TAG, "processStopLive already stop hash:" + hashCode());
            return;
        }

        YLKLog.info(TAG, "processStopLive hash:" + hashCode());
        // Reset before posting, so a following broadcast with any non-zero version is accepted as
        // newer.
        live.lastJoinTime = 0;
        StreamCliMsg2CThunder.ChannelStreamInfo streamInfo = new StreamCliMsg2CThunder.ChannelStreamInfo();
        final Map<String, Object> liveInfos = LiveInfoFactoryV2.buildLiveInfoBundle(rules, live.getUid(), streamInfo);
        final Map<Long, Map<Short, Long>> metaData = MetaDataFactoryV2.buildMetaData(streamInfo);
        final Map<BuzInfoKey, BuzInfo> buzInfos = BuzInfoFactory.Companion.makeBuzInfoMap(streamInfo);
        RunInMain.run(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onStreamsUpdated(0, (List<LiveInfo>) liveInfos.get("AnchorStream"),
                            (Set<LiveInfo>) liveInfos.get("AudienceStream"),
                            (List<GroupInfo>) liveInfos.get("GroupInfo"),
                            metaData, buzInfos, (Set<TransConfig>) liveInfos.get("TransConfig"));
                }
            }
        });
    }

    @Override
    public int serviceType() {
        return Env.svcTypeSecondary;
    }

    @Override
    public void onBroadcast(Unpack alert) {
        final StreamCliMsg2CThunder.StreamManagerNotifyMessage streamManagerNotifyMessage =
                new StreamCliMsg2CThunder.StreamManagerNotifyMessage();
        byte[] response = alert.popBytes();
        try {
            MessageNano.mergeFrom(streamManagerNotifyMessage, response);
        } catch (Throwable e) {
            YLKLog.error(TAG, "long msg Throwable:" + e);
            return;
        }
        // Worked example: with lastLeaveTime 100, a broadcast with mixSequence 90 is dropped while
        // 100 or 120 passes; a mixSequence of 0 always passes and stores 0, after which any
        // sequence is accepted.
        long bcSequence = streamManagerNotifyMessage.mixSequence;
        // drop broadcasts older than the last handled sequence
        if (bcSequence != 0 && bcSequence < live.lastLeaveTime) {
            YLKLog.info(TAG, "ignore sequence msg type:%d, bc sequence:%d, cur sequence:%d", streamManagerNotifyMessage.notifyType, bcSequence, live.lastLeaveTime);
            return;
        }
        // The sequence is stored before notifyType and channel are checked, so a message for
        // another channel or of an unknown type still advances it.
        live.lastLeaveTime = bcSequence;

        switch (streamManagerNotifyMessage.notifyType) {
            // long message: carries the full stream info
            case 801: {
                if (streamManagerNotifyMessage.longNotify == null || streamManagerNotifyMessage.longNotify.channelStreamInfo == null) {
                    YLKLog.error(TAG, "long msg streamNotifyLongMessage null:%s", streamManagerNotifyMessage.longNotify);
                    return;
                }
                // For long messages the version comes from channelStreamInfo.streamId, while short
                // messages use their own version field.
                final long bcVersion = streamManagerNotifyMessage.longNotify.channelStreamInfo.streamId;
                final Channel bcChannel = new Channel(streamManagerNotifyMessage.longNotify.cid, streamManagerNotifyMessage.longNotify.sid);
                if (!bcChannel.equals(channel)) {
                    YLKLog.error(TAG, "long msg not cur channel so ignore, seq:" + streamManagerNotifyMessage.seqId + ",bcChannel:" + bcChannel + ",channel:" + channel);
                    return;
                }

                if (bcVersion == 0) {
                    YLKLog.info(TAG, "long msg: bcVersion is 0 and stopLive");
                    processStopLive();
                    return;
                }

                // Only strictly newer versions pass: with lastJoinTime 5, a bcVersion of 5 is
                // ignored and 6 is processed.
                long curVersion = live.lastJoinTime;
                if (curVersion >= bcVersion) {
                    YLKLog.info("ig==", "long msg: bcVersion invalid, bcVersion:%d, curVersion:%d", bcVersion, curVersion);
                    return;
                }

                // With no visibility rules the bundles are not built; the callback only hears of
                // the version change, lastJoinTime stays unchanged, and the call runs on the
                // broadcasting thread.
                if (FP.empty(rules.visibilityRules)) {
                    YLKLog.info(TAG, "long msg: empty accept rules");
                    callback.onVersionChanged(live.lastJoinTime, bcVersion);
                    return;
                }
                // The version is recorded before the bundles are built and posted, so a second
                // copy of this broadcast arriving meanwhile fails the version check above.
                live.lastJoinTime = bcVersion;
                final Map<String, Object> liveInfos = LiveInfoFactoryV2.buildLiveInfoBundle(rules, live.getUid(), streamManagerNotifyMessage.longNotify.channelStreamInfo);
                final StreamLineInfo streamLineInfo = StreamLineInfo.createFromAvpInfoResMulti(streamManagerNotifyMessage.longNotify.multiAvpInfo);
                final Map<Long, Map<Short, Long>> metaData = MetaDataFactoryV2.buildMetaData(streamManagerNotifyMessage.longNotify.channelStreamInfo);
                final Map<BuzInfoKey, BuzInfo> buzInfos = BuzInfoFactory.Companion.makeBuzInfoMap(streamManagerNotifyMessage.longNotify.channelStreamInfo);
                String streamInfos = MessageUtils.describeStreamInfos(streamManagerNotifyMessage.longNotify.channelStreamInfo.streams);
                YLKLog.info(TAG, "long msg seq:" + streamManagerNotifyMessage.seqId
                        + ",bcVer:" + bcVersion + ",curVer:" + live.lastJoinTime
                        + ",mix_sequence:" + live.lastLeaveTime
                        + ",bcChannel:" + bcChannel + ",hash:" + hashCode() + "\n"
                        + "streamInfos:" + streamInfos + "\n" + "avpInfoResMulti:" + streamLineInfo);
                // Callbacks run on the main thread, and line info is delivered before stream info
                // for the same message.
                RunInMain.run(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            // The first argument passed here is the notify message's hash code
                            // rather than bcVersion.
                            callback.onStreamLineUpdated(streamManagerNotifyMessage.hashCode(), streamLineInfo);

                            callback.onStreamsUpdated(bcVersion, (List<LiveInfo>) liveInfos.get("AnchorStream"),
                                    (Set<LiveInfo>) liveInfos.get("AudienceStream"),
                                    (List<GroupInfo>) liveInfos.get("GroupInfo"),
                                    metaData, buzInfos, (Set<TransConfig>) liveInfos.get("TransConfig"));

                        }
                    }
                });
                break;
            }
            // short message: carries only the new version
            case 800: {
                // Short messages carry no stream data, so no bundles are built and lastJoinTime is
                // left unchanged; only onVersionChanged is called, on the broadcasting thread,
                // with the stored and the broadcast version.
                StreamCliMsg2CThunder.StreamNotifyShortMessage streamNotifyShortMessage = streamManagerNotifyMessage.shortNotify;
                if (streamNotifyShortMessage == null) {
                    YLKLog.error(TAG, "short msg streamNotifyShortMessage null");
                    return;
                }
                long bcVersion = streamNotifyShortMessage.version;
                Channel bcChannel = new Channel(streamNotifyShortMessage.cid, streamNotifyShortMessage.sid);
                if (!bcChannel.equals(channel)) {
                    YLKLog.error(TAG, "short msg not cur channel so ignore seq:" + streamManagerNotifyMessage.seqId + ",bcChannel:" + bcChannel + ",channel:" + channel);
                    return;
                }

                if (bcVersion == 0) {
                    YLKLog.info(TAG, "short msg: bcVersion is 0 and stopLive");
                    processStopLive();
                    return;
                }
                long curVersion = live.lastJoinTime;
                if (curVersion >= bcVersion) { //忽略小版本
                    YLKLog.info("ig==", "short msg: bcVersion invalid, bcVersion:%d, curVersion:%d", bcVersion, curVersion);
                    return;
                }

                YLKLog.info(TAG, "short msg seq:" + streamManagerNotifyMessage.seqId
                        + ",bcVer:" + bcVersion + ",curVer:" + live.lastJoinTime
                        + ",mix_sequence:" + live.lastLeaveTime
                        + ",bcChannel:" + bcChannel + ",hash:" + hashCode()
                        + ",response:" + streamManagerNotifyMessage.shortNotify);
                callback.onVersionChanged(live.lastJoinTime, bcVersion);
                break;
            }
            // Any other notifyType is ignored, although its mixSequence has already been stored.
            default:
                break;
        }
    }

    @Override
    public int getMaxCount() {
        return 9701;
    }

    @Override
    public int getMinCount() {
        return 1;
    }

    /**
     * Receives the results of onBroadcast: onVersionChanged for version bumps that bring no data,
     * onStreamsUpdated with the built live info and its metadata, and onStreamLineUpdated with
     * line info from long messages.
     */
    public interface Callback {
        void onVersionChanged(long curVersion, long broadcastVersion);

        void onStreamsUpdated(long broadcastVersion, List<LiveInfo> anchorStreams,
                              Set<LiveInfo> audienceStreams, List<GroupInfo> groupInfos,
                              Map<Long, Map<Short, Long>> liveLines, Map<BuzInfoKey, BuzInfo> buzInfos, Set<TransConfig> transConfigs);

        void onStreamLineUpdated(long broadcastVersion, StreamLineInfo avpInfoResMulti);
    }
}

/*
 * Builds the request that stops the anchor's stream on its transfer targets, and reports whether
 * the stop succeeded. The constructor takes a snapshot of the transfer set. packRequest then fills
 * in the header, the live version, the session id and the stop entries from makeStopInfos, writes
 * them into the Pack and returns the header sequence number. processResponse parses the reply and
 * calls the optional Completion with true only for a response code of 0, and with false when the
 * reply cannot be parsed. Routing is fixed to the primary service type and the stored channel.
 */
package tv.athena.live.streamanagerchor.service;

import com.google.protobuf.nano.MessageNano;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import protocol.stream_manager.nano.StreamAnchor2CThunder;

import tv.athena.live.streamanagerchor.AnchorLogWrapper;
import tv.athena.live.streamanagerchor.bean.LiveMeta;
import tv.athena.live.streamanagerchor.bean.TransferInfo;
import tv.athena.live.streambase.Env;
import tv.athena.live.streambase.model.Channel;
import tv.athena.live.streambase.protocol.nano.StreamCommon;
import tv.athena.live.streambase.services.base.Operation;
import tv.athena.live.streambase.services.core.Pack;
import tv.athena.live.streambase.services.core.Unpack;
import tv.athena.live.streambase.utils.StreamReqHeadMaker;

/**
 * Description : 停推接口请求
 */

public class OpStopStreamV2 extends Operation {
    public static final String TAG = "OpStopStreamV2";

    public final long uid;
    public final Channel channel;
    public final LiveMeta liveMeta;
    /**
     * A private snapshot taken in the constructor, so later changes to the caller's set do not
     * change which streams the request stops.
     */
    public final CopyOnWriteArraySet<TransferInfo> transferInfos;
    public final long liveVersion;
    /**
     * May be null; each place that calls it checks for null first.
     */
    public final Completion completion;

    public OpStopStreamV2(long uid, Channel channel, LiveMeta liveMeta, Set<TransferInfo> inTrans, long liveVersion, Completion completion) {
        this.uid = uid;
        this.channel = channel;
        this.liveMeta = liveMeta;
        this.liveVersion = liveVersion;
        this.completion = completion;
        // Throws NullPointerException when inTrans is null, because the copy constructor iterates
        // it.
        this.transferInfos = new CopyOnWriteArraySet<>(inTrans);
    }

    /**
     * Returns an empty array, not null, when thunderMeta is missing or there are no transfers, so
     * stopInfos is always set. Every entry shares the room and uid from thunderMeta; only the cid,
     * the reason and the stream type vary.
     */
    private StreamAnchor2CThunder.StopInfo[] makeStopInfos() {
        List<StreamAnchor2CThunder.StopInfo> stopInfos = new ArrayList<>();
        if (liveMeta.thunderMeta == null) {
            AnchorLogWrapper.logError(TAG, "ansr==makeStopInfos error thunderMeta == null");
            return stopInfos.toArray(new StreamAnchor2CThunder.StopInfo[stopInfos.size()]);
        }
        String thunderRoom = liveMeta.thunderMeta.getThunderRoom();
        String thunderUid = liveMeta.thunderMeta.getThunderUid();
        // Example: transfer A with filter Video and transfer B with filter Audio give two entries,
        // A with stream type 1 and B with stream type 2. A transfer whose filter is neither gives
        // both types, so three such transfers give six entries. A null filterType throws from
        // equals.
        for (TransferInfo tf : transferInfos) {
            // one stop info of stream type 2 unless the filter type is Video
            if (!tf.filterType.equals(TransferInfo.FilterType.Video)) {
                StreamAnchor2CThunder.StopInfo stopInfo = new StreamAnchor2CThunder.StopInfo();
                stopInfo.cid = tf.toCidStr;
                // The reason field carries toSidStr, and stopInfosToString prints it as toSid.
                stopInfo.reason = tf.toSidStr;
                StreamCommon.ThunderStream stream = new StreamCommon.ThunderStream();
                stream.streamUrl = thunderRoom;
                stream.streamId = thunderUid;
                stream.streamType = 2;
                stopInfo.stream = stream;
                stopInfos.add(stopInfo);
            }
            // one stop info of stream type 1 unless the filter type is Audio
            if (!tf.filterType.equals(TransferInfo.FilterType.Audio)) {
                StreamAnchor2CThunder.StopInfo stopInfo = new StreamAnchor2CThunder.StopInfo();
                stopInfo.cid = tf.toCidStr;
                stopInfo.reason = tf.toSidStr;
                StreamCommon.ThunderStream stream = new StreamCommon.ThunderStream();
                stream.streamUrl = thunderRoom;
                stream.streamId = thunderUid;
                stream.streamType = 1;
                stopInfo.stream = stream;
                stopInfos.add(stopInfo);
            }
        }

        return stopInfos.toArray(new StreamAnchor2CThunder.StopInfo[stopInfos.size()]);
    }

    @Override
    public long packRequest(Pack pack) {
        // The head is built first because its seq is logged and also returned to match the reply.
        // The uid field carries liveVersion rather than the user id, and streamName carries the
        // session id from Env.
        StreamAnchor2CThunder.StopStreamReq request = new StreamAnchor2CThunder.StopStreamReq();
        request.head = StreamReqHeadMaker.makeReqHead(uid, channel);
        request.uid = liveVersion;
        request.streamName = Env.getInstance().getSessionId();
        request.stopInfos = makeStopInfos();
        pack.pushBytes(MessageNano.toByteArray(request));
        AnchorLogWrapper.logInfo(TAG, "ansr==OpStopStreamV2 request hash:" + hashCode() + ",liveVer:" + liveVersion + ",seq:" + request.head.seq + ",uid:" + uid +
                ",channel:" + channel);
        AnchorLogWrapper.logInfo(TAG, "ansr==OpStopStreamV2 hash:" + hashCode() + ",stopInfos:" + StreamAnchorFactory.stopInfosToString(request.stopInfos));
        return request.head.seq;
    }

    @Override
    public PackType packType() {
        return PackType.Normal;
    }

    @Override
    public int serviceType() {
        return Env.svcTypePrimary;
    }

    @Override
    public Channel getChannel() {
        return channel;
    }

    @Override
    public void processResponse(int ackType, Unpack unpack) {
        StreamAnchor2CThunder.StopStreamResp response = new StreamAnchor2CThunder.StopStreamResp();
        byte[] bytes = unpack.popBytes();
        try {
            // If parsing fails, the error is logged and the caller is told the stop failed.
            MessageNano.mergeFrom(response, bytes);
        } catch (Throwable throwable) {
            AnchorLogWrapper.logError(TAG, "ansr==OpStopStreamV2 processResponse Throwable:" + throwable);
            if (completion != null) {
                completion.onComplete(false);
            }
            return;
        }
        AnchorLogWrapper.logInfo(TAG, "ansr==OpStopStreamV2 response ret:" + response.code + ",hash:" + hashCode());

        if (completion != null) {
            // Only a code of 0 counts as success. Any other code reaches the caller only as false;
            // the code itself appears only in the log line above.
            completion.onComplete(response.code == 0);
        }
    }

    @Override
    public int getMaxCount() {
        // Fixed limits. The heartbeat operation shares this 9700 maximum but uses 57 instead of 55
        // as its minimum.
        return 9700;
    }

    @Override
    public int getMinCount() {
        return 55;
    }

    /**
     * Called at most once for each processResponse call, on the thread that calls processResponse.
     */
    public interface Completion {
        void onComplete(boolean success);
    }
}

/*
 * Reports the anchor's current stream state to the server. The report holds one attribute entry
 * for each enabled video, audio or aux stream, the forwarding targets, and a JSON copy of the
 * business info map. Both payload arrays are computed once in the constructor from its arguments.
 * packRequest only adds a header, the live version and the session id before serializing, so
 * changing the public fields afterwards does not rebuild streamAttrs or transferInfos.
 * processResponse parses and logs the reply code and notifies no one.
 */
package tv.athena.live.streamanagerchor.service;

import com.google.protobuf.nano.MessageNano;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

import protocol.stream_manager.nano.StreamAnchor2CThunder;

import tv.athena.live.streamanagerchor.AnchorLogWrapper;
import tv.athena.live.streamanagerchor.bean.LiveConfig;
import tv.athena.live.streamanagerchor.bean.LiveMeta;
import tv.athena.live.streamanagerchor.bean.TransferInfo;
import tv.athena.live.streamanagerchor.config.AudioQualityConfig;
import tv.athena.live.streambase.Env;
import tv.athena.live.streambase.model.Channel;
import tv.athena.live.streambase.protocol.nano.StreamCommon;
import tv.athena.live.streambase.services.base.Operation;
import tv.athena.live.streambase.services.core.Pack;
import tv.athena.live.streambase.services.core.Unpack;
import tv.athena.live.streambase.utils.StreamReqHeadMaker;

/**
 * Description : 推流心跳，携带直播参数（音画配置参数）与转发信息
 */

public class OpStreamHeartBeatV2 extends Operation {

    public static final String TAG        = "OpStreamHeartBeatV2";
    public StreamAnchor2CThunder.StreamAttr[] streamAttrs;
    public StreamAnchor2CThunder.TransferInfo[] transferInfos;
    public final LiveMeta liveMeta;
    public final boolean highQuality;
    public final AudioQualityConfig audioConfig;
    public boolean videoEnabled;
    public boolean audioEnabled;
    public boolean auxEnabled;
    public boolean watermarkEnabled;
    public LiveConfig liveConfig;
    public LiveConfig subLiveConfig;
    public long uid;
    public long liveVersion;
    public Channel channel;
    /**
     * Copied from the caller's map. ConcurrentHashMap rejects null keys and values, so a null
     * entry in info makes the constructor throw.
     */
    public ConcurrentHashMap<String, Object> busInfo;


    //StreamHeartBeatReq
    public OpStreamHeartBeatV2(long uid, long liveVersion,
                               boolean videoEnabled, boolean audioEnabled, boolean auxEnabled,
                               Channel channel,
                               LiveMeta liveMeta, boolean highQuality,
                               AudioQualityConfig audioConfig,
                               LiveConfig liveConfig, LiveConfig subLiveConfig,
                               List<TransferInfo> inTransfers, Map<String, Object> info,
                               Map<Byte, Integer> metaData, boolean watermarkEnabled) {
        this.uid = uid;
        this.liveVersion = liveVersion;
        this.channel = channel;
        this.liveConfig = liveConfig;
        this.subLiveConfig = subLiveConfig;
        this.liveMeta = liveMeta;
        this.highQuality = highQuality;
        this.audioConfig = audioConfig;
        this.videoEnabled = videoEnabled;
        this.audioEnabled = audioEnabled;
        this.auxEnabled = auxEnabled;
        // Every flag and config must be assigned before makeStreamAttrs runs, because it reads
        // them; calling it earlier would see false flags and null configs.
        this.watermarkEnabled = watermarkEnabled;
        this.busInfo = new ConcurrentHashMap<>(info);
        this.streamAttrs = makeStreamAttrs();
        // Unlike makeStreamAttrs, makeForwardings accepts a null thunderMeta and returns an empty
        // array for it.
        this.transferInfos = StreamAnchorFactory.makeForwardings(inTransfers, liveMeta.thunderMeta, metaData);
    }

    /**
     * The result lists video, audio and aux in that order, each present only when its flag is set:
     * all three flags give three entries, no flags give an empty array. Each entry points at the
     * same room and uid from thunderMeta and differs only by stream type 2, 1 or 3. thunderMeta is
     * dereferenced without a check whenever any flag is true.
     */
    private StreamAnchor2CThunder.StreamAttr[] makeStreamAttrs() {
        List<StreamAnchor2CThunder.StreamAttr> attrs = new ArrayList<>();

        if (videoEnabled) {
            StreamCommon.ThunderStream stream = new StreamCommon.ThunderStream();
            stream.streamType = 2;
            stream.streamUrl = liveMeta.thunderMeta.getThunderRoom();
            stream.streamId = liveMeta.thunderMeta.getThunderUid();
            StreamAnchor2CThunder.StreamAttr attr = StreamAnchorFactory.makeVideoStreamAttr(liveConfig, subLiveConfig, stream);
            // The watermark flag only sets extra to {"watermark":1} on the video attribute; audio
            // and aux never carry it.
            if(watermarkEnabled) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("watermark", 1);
                }catch (JSONException e) {
                    e.printStackTrace();
                }
                attr.extra = jsonObject.toString();
            }
            attrs.add(attr);
        }
        if (audioEnabled) {
            StreamCommon.ThunderStream stream = new StreamCommon.ThunderStream();
            stream.streamType = 1;
            stream.streamUrl = liveMeta.thunderMeta.getThunderRoom();
            stream.streamId = liveMeta.thunderMeta.getThunderUid();
            attrs.add(StreamAnchorFactory.makeAudioStreamAttr(stream, highQuality, audioConfig));
        }
        if (auxEnabled) {
            StreamCommon.ThunderStream stream = new StreamCommon.ThunderStream();
            stream.streamType = 3;
            stream.streamUrl = liveMeta.thunderMeta.getThunderRoom();
            stream.streamId = liveMeta.thunderMeta.getThunderUid();
            // Aux uses the same audio attribute builder, so it gets the same codec and bitrate
            // settings as the main audio stream.
            attrs.add(StreamAnchorFactory.makeAudioStreamAttr(stream, highQuality, audioConfig));
        }

        return attrs.toArray(new StreamAnchor2CThunder.StreamAttr[attrs.size()]);
    }

    @Override
    public long packRequest(Pack pack) {
        // Only the head is made on each call. attrs and transfers reuse the arrays built at
        // construction, so packing the same operation again sends the same payload under a newly
        // made head.
        StreamAnchor2CThunder.StreamHeartBeatReq request = new StreamAnchor2CThunder.StreamHeartBeatReq();
        request.head = StreamReqHeadMaker.makeReqHead(uid, channel);
        request.uid = liveVersion;
        request.streamName = Env.getInstance().getSessionId();
        // appId carries the business info map as JSON; for example, a map {room=7} becomes
        // {"room":7}.
        request.appId = new JSONObject(busInfo).toString();
        request.attrs = streamAttrs;
        request.transfers = transferInfos;
        pack.pushBytes(MessageNano.toByteArray(request));
        AnchorLogWrapper.logInfo(TAG, "anshb==OpStreamHeartBeatV2 hash:" + hashCode() + ",liveVer:" + liveVersion + ",seq:" + request.head.seq + ",uid:" + uid +
                ",channel:" + channel);
        AnchorLogWrapper.logInfo(TAG, "anshb==OpStreamHeartBeatV2 hash:" + hashCode() + ",busInfo:" + request.appId);
        AnchorLogWrapper.logInfo(TAG, "anshb==OpStreamHeartBeatV2 streamAttrs:" + StreamAnchorFactory.streamAttrsToString(request.attrs));
        AnchorLogWrapper.logInfo(TAG, "anshb==OpStreamHeartBeatV2 tranInfos:" + StreamAnchorFactory.transferInfosToString(request.transfers));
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
        StreamAnchor2CThunder.StreamHeartBeatResp response = new StreamAnchor2CThunder.StreamHeartBeatResp();
        byte[] bytes = unpack.popBytes();
        try {
            // A parse failure is only logged. Execution continues, and the code logged below is
            // whatever response holds after the failed merge.
            MessageNano.mergeFrom(response, bytes);
        } catch (Throwable throwable) {
            AnchorLogWrapper.logError(TAG, "anshb==OpStreamHeartBeatV2 processResponse Throwable:" + throwable);
        }
        AnchorLogWrapper.logInfo(TAG, "anshb==OpStreamHeartBeatV2 response ret:" + response.code);
    }

    @Override
    public int getMaxCount() {
        // The 9700 maximum is shared with the stop operation; the minimum is 57 here and 55 there.
        return 9700;
    }

    @Override
    public int getMinCount() {
        return 57;
    }
}

/*
 * Builds a line query for one or more quality gears, sends it, and hands the server's answer to a
 * Completion callback. The constructor stores the query parameters and the AVP parameter.
 * packRequest turns them into a ChannelGearLineInfoQueryRequest: it sends the single gear from
 * buildKeyInfo and the gear list from buildKeyInfos side by side, then returns the request's
 * sequence number. processResponse parses the reply and passes the result code, gear name and
 * StreamLineInfo on to the callback. If the reply cannot be parsed, no callback is made.
 */
package tv.athena.live.streamaudience.audience.services;

import com.google.protobuf.nano.MessageNano;

import java.util.ArrayList;
import java.util.List;

import tv.athena.live.streamaudience.model.GearLineQueryParams;
import tv.athena.live.streamaudience.model.StreamLineInfo;
import tv.athena.live.streambase.Env;
import tv.athena.live.streambase.log.YLKLog;
import tv.athena.live.streambase.model.Channel;
import tv.athena.live.streambase.protocol.nano.StreamCliMsg2CThunder;
import tv.athena.live.streambase.services.base.Operation;
import tv.athena.live.streambase.services.core.Pack;
import tv.athena.live.streambase.services.core.Unpack;
import tv.athena.live.streambase.services.utils.FP;
import tv.athena.live.streambase.utils.StreamReqHeadMaker;

/**
 * 查询清晰度下线路
 */
public class OpQueryGearLineInfoV2 extends Operation {

    public static final String LOG_TAG = "all==pt==ql==OpQueryGearLineInfoV2";

    public final long uid;
    public final Channel channel;
    public final GearLineQueryParams queryParams;
    public final StreamCliMsg2CThunder.AvpParameter avpParameter;
    public final Completion completion;

    /**
     * Converts only the single gear from queryParams.getGear(). It returns null when the params or
     * that gear are missing, and then request.gearKeyInfo is left null. Its field mapping matches
     * toKeyInfo, so a change to one must be made in the other.
     */
    private StreamCliMsg2CThunder.GearStreamKeyInfo buildKeyInfo() {
        if (queryParams == null || queryParams.getGear() == null) {
            return null;
        }
        StreamCliMsg2CThunder.GearStreamKeyInfo keyInfo = new StreamCliMsg2CThunder.GearStreamKeyInfo();
        keyInfo.appId = queryParams.getGear().videoStreamKey;
        keyInfo.streamName = queryParams.getGear().audioStreamKey;
        keyInfo.sid = queryParams.getGear().streamVer;
        keyInfo.ssid = queryParams.getGear().rStreamVer;
        keyInfo.ext = queryParams.getGear().stage;
        keyInfo.extra = queryParams.getGear().rStage;
        return keyInfo;
    }

    /**
     * Returns null both for missing params and for an empty gear collection. The caller then
     * leaves request.gearKeyInfos at its default instead of sending an empty array.
     */
    private StreamCliMsg2CThunder.GearStreamKeyInfo[] buildKeyInfos() {
        if (queryParams == null) {
            return null;
        }
        if (FP.isEmptyCollection(queryParams.getGears())) {
            return null;
        }
        // The gears are copied into a list first, so the array size and the index loop both work
        // from the same snapshot.
        List<GearLineQueryParams.Gear> gears = new ArrayList<>(queryParams.getGears());
        StreamCliMsg2CThunder.GearStreamKeyInfo[] keyInfos = new StreamCliMsg2CThunder.GearStreamKeyInfo[gears.size()];
        for (int i = 0; i < gears.size(); i++) {
            // A null gear in the list becomes a null slot in the array, because toKeyInfo returns
            // null for it.
            StreamCliMsg2CThunder.GearStreamKeyInfo key = toKeyInfo(gears.get(i));
            keyInfos[i] = key;
        }
        return keyInfos;
    }

    /**
     * Static helper that builds the AVP parameter this operation takes. paramMode gets the current
     * time in whole seconds since the epoch, cast to int. lineSeq goes into paramValue and
     * gearLevel into paramLevel, which is why packRequest logs them back from those two fields.
     */
    public static StreamCliMsg2CThunder.AvpParameter createAvpParameter(int lineSeq, int gearLevel) {
        int curTime = (int) (System.currentTimeMillis() / 1000);
        StreamCliMsg2CThunder.AvpParameter avpParameter = new StreamCliMsg2CThunder.AvpParameter();
        avpParameter.paramType = 1;
        avpParameter.paramSubType = 2;
        avpParameter.paramMode = curTime;
        avpParameter.paramValue = lineSeq;
        avpParameter.paramLevel = gearLevel;
        return avpParameter;
    }

    /**
     * Copies each gear field into the wire key one to one, using the same mapping as buildKeyInfo.
     * It returns null for a null gear.
     */
    private StreamCliMsg2CThunder.GearStreamKeyInfo toKeyInfo(GearLineQueryParams.Gear gear) {
        if (gear == null) {
            return null;
        }
        StreamCliMsg2CThunder.GearStreamKeyInfo keyInfo = new StreamCliMsg2CThunder.GearStreamKeyInfo();
        keyInfo.appId = gear.videoStreamKey;
        keyInfo.streamName = gear.audioStreamKey;
        keyInfo.sid = gear.streamVer;
        keyInfo.ssid = gear.rStreamVer;
        keyInfo.ext = gear.stage;
        keyInfo.extra = gear.rStage;
        return keyInfo;
    }
    /**
     * Op 请求结果回调接口
     */
    public interface Completion {
        /**
         * 请求服务回调
         *
         * @param code           响应的结果码
         * @param streamLineInfo 全线路信息
         */
        void onResult(int code, String gearName, StreamLineInfo streamLineInfo);
    }

    /**
     * The GearLineQueryParams argument is stored as queryParams. avpParameter may be null, and
     * packRequest then logs -1 for both the line sequence and the gear.
     */
    public OpQueryGearLineInfoV2(long uid, Channel channel, StreamCliMsg2CThunder.AvpParameter avpParameter, GearLineQueryParams gearStreamKeyInfo,
                                 Completion completion) {
        this.uid = uid;
        this.channel = channel;
        this.avpParameter = avpParameter;
        this.queryParams = gearStreamKeyInfo;
        this.completion = completion;
    }

    @Override
    public long packRequest(Pack pack) {
        StreamCliMsg2CThunder.ChannelGearLineInfoQueryRequest request = new StreamCliMsg2CThunder.ChannelGearLineInfoQueryRequest();
        request.reqHead = StreamReqHeadMaker.makeReqHead(uid, channel);
        request.avpParam = this.avpParameter;
        // The single gear key and the gear key list are filled independently, so a request can
        // carry either one, both, or neither.
        request.gearKeyInfo = buildKeyInfo();
        StreamCliMsg2CThunder.GearStreamKeyInfo[] keyInfos = buildKeyInfos();
        if (keyInfos != null) {
            request.gearKeyInfos = keyInfos;
        }

        byte[] body = MessageNano.toByteArray(request);
        pack.pushBytes(body);

        // Both values are for logging only and fall back to -1 without an AVP parameter. For
        // example, an AVP parameter from createAvpParameter(3, 2) logs lineSeq:3 and gear:2.
        int level = -1;
        if (request.avpParam != null) {
            level = request.avpParam.paramValue;
        }
        int gear = -1;
        if (request.avpParam != null) {
            gear = request.avpParam.paramLevel;
        }

        GearLineQueryParams.Gear gearinfo = queryParams != null?queryParams.getGear():null;
        YLKLog.info(LOG_TAG, "request seq:" + request.reqHead.seq
                + ",uid:" + uid
                + ",channel:" + channel
                + ",hash:" + hashCode()
                + ",lineSeq:" + level
                + ",gear:" + gear
                + ",qryGear:" + gearinfo);

        // The returned value is the sequence number from the freshly made request head, the same
        // one printed in the log line above.
        return request.reqHead.seq;
    }

    @Override
    public PackType packType() {
        return PackType.Normal;
    }

    @Override
    public int serviceType() {
        return Env.svcTypeQuaternary;
    }

    @Override
    public int getMaxCount() {
        return 9701;
    }

    @Override
    public int getMinCount() {
        return 7;
    }

    @Override
    public Channel getChannel() {
        return channel;
    }

    @Override
    public void processResponse(int previousCode, Unpack response) {
        StreamCliMsg2CThunder.ChannelGearLineInfoQueryResponse rsp = new StreamCliMsg2CThunder.ChannelGearLineInfoQueryResponse();
        byte[] body = response.popBytes();
        try {
            MessageNano.mergeFrom(rsp, body);
        } catch (Throwable e) {
            YLKLog.error(LOG_TAG, "response Throwable:" + e);
            return;
        }

        StreamLineInfo streamLineInfo = StreamLineInfo.createFromAvpInfoRes(rsp.avpInfo);
        int resultCode = rsp.resultCode;

        // A missing response head is logged as seq -1. The value is used only in the log line.
        long seq = rsp.reqHead == null ? -1 : rsp.reqHead.seq;
        YLKLog.info(LOG_TAG, "response seq:%d, result:%d, streamLineInfo:%s", seq, resultCode, streamLineInfo);

        if (completion != null) {
            // Result code 555 is reported with a fixed name string and a null StreamLineInfo, even
            // though one was built above. Every other code forwards the server's gear name and the
            // parsed line info.
            if (resultCode == 555) {
                completion.onResult(555, "使用预备线路", null);
            } else {
                completion.onResult(resultCode, rsp.gearName, streamLineInfo);
            }
        }
    }
}

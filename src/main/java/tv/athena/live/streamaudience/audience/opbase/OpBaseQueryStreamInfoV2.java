/*
 * Builds a channel stream query, sends it through HttpOperation, and turns the reply into the
 * model objects handed to a Completion. packRequest assembles the request from the uid and channel
 * captured at construction plus device and A/B-test attributes, and adds an AVP parameter block
 * carrying the preferred gear only when needReqAvp is set. processResponse parses the reply,
 * substitutes empty messages for missing parts, and derives acceptance rules, live infos,
 * metadata, business info and line info. It then links lines to audience streams and passes
 * everything to onResult. Subclasses must supply getTag, which prefixes every log entry.
 */
package tv.athena.live.streamaudience.audience.opbase;

import android.os.Build;
import android.util.DisplayMetrics;

import com.google.protobuf.nano.MessageNano;

import java.util.List;
import java.util.Map;
import java.util.Set;

import tv.athena.live.streamaudience.abtest.decgear.DescGearAbTest;
import tv.athena.live.streamaudience.audience.monitor.AcceptanceRulesV2;
import tv.athena.live.streamaudience.audience.monitor.LiveInfoFactoryV2;
import tv.athena.live.streamaudience.model.AudioInfo;
import tv.athena.live.streamaudience.model.BuzInfo;
import tv.athena.live.streamaudience.model.BuzInfoKey;
import tv.athena.live.streamaudience.model.GroupInfo;
import tv.athena.live.streamaudience.model.LiveInfo;
import tv.athena.live.streamaudience.model.StreamInfo;
import tv.athena.live.streamaudience.model.StreamLineInfo;
import tv.athena.live.streamaudience.model.TransConfig;
import tv.athena.live.streamaudience.model.VideoInfo;
import tv.athena.live.streamaudience.utils.BuzInfoFactory;
import tv.athena.live.streamaudience.utils.GLVersionUtils;
import tv.athena.live.streamaudience.utils.MetaDataFactoryV2;
import tv.athena.live.streambase.Env;
import tv.athena.live.streambase.YLKLive;
import tv.athena.live.streambase.abtest.BusinessAbTest;
import tv.athena.live.streambase.hiidoreport.SMHttpReportUtil;
import tv.athena.live.streambase.http.HttpOperation;
import tv.athena.live.streambase.log.YLKLog;
import tv.athena.live.streambase.model.Channel;
import tv.athena.live.streambase.protocol.nano.StreamCliMsg2CThunder;
import tv.athena.live.streambase.protocol.nano.StreamCommon;
import tv.athena.live.streambase.services.IChannel;
import tv.athena.live.streambase.services.base.Operation;
import tv.athena.live.streambase.services.core.Pack;
import tv.athena.live.streambase.services.core.Unpack;
import tv.athena.live.streambase.services.utils.FP;
import tv.athena.live.streambase.utils.MessageUtils;
import tv.athena.live.streambase.utils.RuntimeKit;
import tv.athena.live.streambase.utils.StreamReqHeadMaker;

public abstract class OpBaseQueryStreamInfoV2 extends HttpOperation {

    /**
     * Receives the outcome of one query. Here onError is reached only when the reply bytes fail to
     * parse; every parsed reply goes to onResult whatever its resultCode, because the code never
     * checks resultCode.
     */
    public interface Completion {

        /**
         * payLoad is null when the reply has no payload. anchorPublishCfg, checkedLiveInfoSet,
         * groupInfoList and mixConfig are taken from the live info bundle, and checkedLiveInfoSet
         * arrives with lineHasUrl already set on its matched streams.
         */
        void onResult(byte[] payLoad,
               long streamId,
               Channel channel,
               AcceptanceRulesV2 acceptanceRules,
               List<LiveInfo> anchorPublishCfg,
               Set<LiveInfo> checkedLiveInfoSet,
               List<GroupInfo> groupInfoList,
               Map<Long, Map<Short, Long>> metaDataMap,
               Map<BuzInfoKey, BuzInfo> buzInfoMap,
               Set<TransConfig> mixConfig,
               StreamLineInfo streamLineInfoQuestViewResult);

        void onError(String errMsg);
    }

    /**
     * Sent as clientType: 1 when true, 0 when false.
     */
    public final boolean viewMode;

    /**
     * uid and channel are read from ylkLive once, in the constructor, so later changes on ylkLive
     * do not reach this operation's request head, getChannel or acceptance rules.
     */
    public final long uid;
    public final YLKLive ylkLive;
    public final Channel channel;
    /**
     * Sent as the AVP paramLevel, and only when needReqAvp is true.
     */
    public final int preferGear;
    public final boolean needReqAvp;
    /**
     * May be null; both the error path and the result path check it before calling.
     */
    public final Completion completion;

    public OpBaseQueryStreamInfoV2(YLKLive ylkLive, boolean needReqAvp, boolean viewMode, int preferGear, Completion completion) {
        this.viewMode = viewMode;
        this.uid = ylkLive.getUid();
        this.ylkLive = ylkLive;
        this.preferGear = preferGear;
        this.channel = ylkLive.getChannel();
        this.needReqAvp = needReqAvp;
        this.completion = completion;
    }

    @Override
    public long packRequest(Pack pack) {
        StreamCliMsg2CThunder.ChannelStreamsQueryRequest request = new StreamCliMsg2CThunder.ChannelStreamsQueryRequest();
        request.reqHead = StreamReqHeadMaker.makeReqHead(uid, channel);
        StreamCliMsg2CThunder.ClientAttribute clientAttribute = new StreamCliMsg2CThunder.ClientAttribute();
        DisplayMetrics dm = Env.getInstance().getContext().getResources().getDisplayMetrics();
        String ua = "" + Math.min(dm.widthPixels, dm.heightPixels);
        String pkgName = "" + Math.max(dm.widthPixels, dm.heightPixels);
        String appIdVal = RuntimeKit.getVersionName(Env.getInstance().getContext());
        clientAttribute.deviceId = "mobile";
        clientAttribute.osVersion = Build.MODEL;
        clientAttribute.networkType = "android";
        clientAttribute.ip = Build.VERSION.SDK;
        clientAttribute.userAgent = "";
        clientAttribute.sdkVersion = Env.getInstance().getAppNames().sdkVersion;
        clientAttribute.appId = appIdVal;
        clientAttribute.sessionId = "" + Env.getInstance().getAppIdSet().sessionId;
        clientAttribute.ua = ua;
        clientAttribute.pkgName = pkgName;
        clientAttribute.platform = 2;
        clientAttribute.clientType = viewMode ? 1 : 0;
        clientAttribute.model = Build.HARDWARE;
        clientAttribute.brand = "" + GLVersionUtils.getGLVersion();
        clientAttribute.imei = "" + RuntimeKit.getImei();
        clientAttribute.mac = RuntimeKit.getMac(Env.getInstance().getContext()) + "B";
        clientAttribute.extInfo = "" + BusinessAbTest.getInstance().getVideoQuality();
        clientAttribute.optionMap = DescGearAbTest.getInstance().getGearCodeRateMap();

        // When AVP is off, avpParam is set to null explicitly, and a null nano message field is
        // left out of the serialized request.
        if (needReqAvp) {
            StreamCliMsg2CThunder.AvpParameter avpParameter = new StreamCliMsg2CThunder.AvpParameter();
            // paramMode carries the current time in whole seconds since the epoch.
            int timeInSec = (int) (System.currentTimeMillis() / 1000);
            avpParameter.paramType = 1;
            avpParameter.paramSubType = 2;
            avpParameter.paramMode = timeInSec;
            avpParameter.paramValue = -1;
            avpParameter.paramLevel = preferGear;
            // paramSize is set to 1 only when getReportType reports HttpChannelStreamQuery; the
            // log line calls this mustGetLine, and other report types leave paramSize untouched.
            if (getReportType() == SMHttpReportUtil.HttpRequestType.HttpChannelStreamQuery ){
                avpParameter.paramSize = 1;
                YLKLog.info(getTag(),"avpParameter.mustGetLine=1");
            }
            request.avpParam = avpParameter;
        } else {
            request.avpParam = null;
        }

        request.clientAttr = clientAttribute;
        // The whole request goes into the pack as one serialized byte block, and processResponse
        // reads the reply the same way, as one block popped from Unpack.
        pack.pushBytes(MessageNano.toByteArray(request));

        YLKLog.info(getTag(), "request seq:" + request.reqHead.seq + ",uid:" + uid
                + ",channel:" + channel + ",needReqAvp:" + needReqAvp
                + ",hash:" + hashCode() + ", preferGear=" + preferGear
                + "，clientAttribute=" + MessageUtils.describeClientAttribute(clientAttribute));

        // Returns the head's seq, which both the request and response logs show.
        return request.reqHead.seq;
    }

    @Override
    public int getMaxCount() {
        return 9701;
    }

    @Override
    public int getMinCount() {
        return 3;
    }

    @Override
    public IChannel getChannel() {
        // Returns the channel captured in the constructor, not the current one on ylkLive.
        return channel;
    }

    @Override
    public Operation.PackType packType() {
        return Operation.PackType.Normal;
    }

    @Override
    public int serviceType() {
        return Env.svcTypePrimary;
    }

    @Override
    public void processResponse(int thisHashCode, Unpack responseData) {
        StreamCliMsg2CThunder.ChannelStreamsQueryResponse response = new StreamCliMsg2CThunder.ChannelStreamsQueryResponse();
        try {
            // Any parse failure, including a runtime exception, ends here with onError. In that
            // case ylkLive.lastJoinTime is left unchanged.
            MessageNano.mergeFrom(response, responseData.popBytes());
        } catch (Throwable e) {
            YLKLog.error(getTag(), "response Throwable:" + e);
            Completion completion = this.completion;
            if (completion != null) {
                completion.onError(getTag() + " unpack error");
            }
            return;
        }

        // An absent streamInfo becomes an empty message, so the streamId read, the describe call
        // and the factories below all receive a non-null object.
        if (response.streamInfo == null) {
            response.streamInfo = new StreamCliMsg2CThunder.ChannelStreamInfo();
        }

        // An empty head lets the response log read seq without failing.
        if (response.reqHead == null) {
            YLKLog.info(getTag(), "response head is null");
            response.reqHead = new StreamCommon.StreamReqHead();
        }

        ylkLive.lastJoinTime = response.streamInfo.streamId;

        String result = MessageUtils.describeStreamInfos(response.streamInfo.streams);
        AcceptanceRulesV2 acceptanceRules = createAcceptanceRules(response.capacity);
        byte[] payLoad = null;

        // payLoad stays null when the reply carries no payload message.
        if (response.payload != null) {
            payLoad = response.payload.payload;
        }

        // The bundle is keyed by strings, and each get below is an unchecked cast. A missing key
        // passes null for that argument to onResult.
        Map<String, Object> liveInfoBundle = LiveInfoFactoryV2.buildLiveInfoBundle(acceptanceRules, uid, response.streamInfo);

        List<GroupInfo> groupInfoList = (List<GroupInfo>) liveInfoBundle.get("GroupInfo");
        List<LiveInfo> anchorLiveInfoList = (List<LiveInfo>) liveInfoBundle.get("AnchorStream");
        Set<LiveInfo> audienceLiveInfoSet = (Set<LiveInfo>) liveInfoBundle.get("AudienceStream");
        Set<TransConfig> transConfigSet = (Set<TransConfig>) liveInfoBundle.get("TransConfig");

        StreamLineInfo streamLineInfo = StreamLineInfo.createFromAvpInfoRes(response.avpInfo);
        Map<Long, Map<Short, Long>> metaDataMap = MetaDataFactoryV2.createMetaDataMap(response.streamInfo);
        Map<BuzInfoKey, BuzInfo> buzInfoMap = BuzInfoFactory.Companion.makeBuzInfoMap(response.streamInfo);
        // This runs before onResult and changes the StreamInfo objects inside audienceLiveInfoSet
        // in place, so the Completion receives the set with lines already attached.
        assignLineInfoToStreamInfo(streamLineInfo, audienceLiveInfoSet);

        YLKLog.info(getTag(), "response seq:%d, result:%s, \nstreamInfo:%s", response.reqHead.seq, response.resultCode, result);
        YLKLog.info(getTag(), "avpInfoRes_streamLineInfo: " + streamLineInfo);

        if (completion != null) {
            completion.onResult(payLoad, response.streamInfo.streamId, channel, acceptanceRules, anchorLiveInfoList, audienceLiveInfoSet, groupInfoList, metaDataMap, buzInfoMap, transConfigSet, streamLineInfo);
        }
    }

    // 按 streamKey 把带 url 的线路赋给观众流中对应的 StreamInfo，每个 LiveInfo 只取第一个匹配的子流
    private void assignLineInfoToStreamInfo(StreamLineInfo streamLineInfoQuestViewResult,
                                            Set<LiveInfo> audienceLiveInfoSet) {
        // An empty audience set has nothing to link, so the method returns before inspecting any
        // line.
        if (FP.isEmptyCollection(audienceLiveInfoSet)) {
            YLKLog.info(getTag(), "assignLineInfoToStreamInfo: empty viewer set");
            return;
        }

        // A null line info, or one whose lineHasUrlList is empty, leaves every StreamInfo
        // unchanged.
        if (streamLineInfoQuestViewResult == null || FP.isEmptyCollection(streamLineInfoQuestViewResult.lineHasUrlList)) {
            YLKLog.info(getTag(), "assignLineInfoToStreamInfo: no line has url");
            return;
        }

        for (StreamLineInfo.Line eachLine : streamLineInfoQuestViewResult.lineHasUrlList) {
            // Lines without a url or a streamKey are skipped. Because the streamKey must be
            // non-empty, a StreamInfo whose key falls back to the empty string can never match.
            if (eachLine == null || FP.isEmptyText(eachLine.url) || FP.isEmptyText(eachLine.streamKey)) {
                YLKLog.error(getTag(), "assignLineInfoToStreamInfo: invalid line:%s", eachLine);
                continue;
            }

            // Each line is checked against every audience LiveInfo, so one line can attach to a
            // StreamInfo in several LiveInfo objects. Lines form the outer loop, so a later line
            // with the same key overwrites an earlier one. Example: lines A then B, both keyed s1,
            // leave B on the matching StreamInfo.
            for (LiveInfo viewer : audienceLiveInfoSet) {
                List<StreamInfo> streamInfoList = viewer.streamInfoList;
                if (FP.isEmptyCollection(streamInfoList)) {
                    continue;
                }
                for (StreamInfo eachStreamInfo : streamInfoList) {
                    VideoInfo videoInfo = eachStreamInfo.video;
                    AudioInfo audioInfo = eachStreamInfo.audio;
                    // The key comes from video first and from audio only when video is absent;
                    // with neither, it stays empty. A null video key simply fails the equals
                    // below.
                    String streamKey = "";
                    if (videoInfo != null) {
                        streamKey = videoInfo.streamKey;
                    } else if (audioInfo != null) {
                        streamKey = audioInfo.streamKey;
                    }

                    // The break stops at the first match within this LiveInfo, so any later
                    // StreamInfo in the same list with the same key is left without the line.
                    if (eachLine.streamKey.equals(streamKey)) {
                        eachStreamInfo.lineHasUrl = eachLine;
                        break;
                    }
                }
            }

        }
    }

    /**
     * Returns AcceptanceRulesV2.empty(uid) when the capacity is absent or has no visibility rules.
     * Otherwise it builds rules from those visibility rules and the constructor-captured uid, and
     * logs them.
     */
    private AcceptanceRulesV2 createAcceptanceRules(StreamCliMsg2CThunder.ClientCapacity clientCapacity) {
        if (clientCapacity == null || FP.isEmptyArray(clientCapacity.visibilityRules)) {
            return AcceptanceRulesV2.empty(uid);
        }

        AcceptanceRulesV2 rulesObj = new AcceptanceRulesV2(clientCapacity.visibilityRules, uid);
        YLKLog.info(getTag(), "OpQueryStreamInfoV2 AcceptanceRules rulesObj:" + rulesObj);

        return rulesObj;
    }

    /**
     * Used as the tag of every log entry here and as the prefix of the onError message, for
     * example tag plus " unpack error".
     */
    public abstract String getTag();

    /**
     * Defaults to false. The method is not final, so a subclass can override it.
     */
    public boolean isAudienceQuery() {
        return false;
    }
}

/*
 * Sends a stream-update request for the live session's channel and turns the reply into anchor
 * streams, audience streams, group info, metadata, business info and transparent-transfer config
 * for a Completion callback. packRequest combines the session's uid and channel with screen size,
 * app and SDK details and A/B test values. processResponse shares state with the YLKLive object:
 * it compares the reply's streamId with live.lastJoinTime, drops replies that are not newer, and
 * otherwise stores the new value before building the result maps. A reply that cannot be parsed,
 * or that lacks streamInfo, produces no callback.
 */
package tv.athena.live.streamaudience.audience.services;

import android.os.Build;
import android.util.DisplayMetrics;

import com.google.protobuf.nano.MessageNano;

import java.util.List;
import java.util.Map;
import java.util.Set;

import tv.athena.live.streamaudience.abtest.decgear.DescGearAbTest;
import tv.athena.live.streamaudience.audience.monitor.AcceptanceRulesV2;
import tv.athena.live.streamaudience.audience.monitor.LiveInfoFactoryV2;
import tv.athena.live.streamaudience.model.BuzInfo;
import tv.athena.live.streamaudience.model.BuzInfoKey;
import tv.athena.live.streamaudience.model.GroupInfo;
import tv.athena.live.streamaudience.model.LiveInfo;
import tv.athena.live.streamaudience.model.TransConfig;
import tv.athena.live.streamaudience.utils.BuzInfoFactory;
import tv.athena.live.streamaudience.utils.MetaDataFactoryV2;
import tv.athena.live.streambase.Env;
import tv.athena.live.streambase.YLKLive;
import tv.athena.live.streambase.abtest.BusinessAbTest;
import tv.athena.live.streambase.log.YLKLog;
import tv.athena.live.streambase.model.Channel;
import tv.athena.live.streambase.protocol.nano.StreamCliMsg2CThunder;
import tv.athena.live.streambase.protocol.nano.StreamCommon;
import tv.athena.live.streambase.services.base.Operation;
import tv.athena.live.streambase.services.core.Pack;
import tv.athena.live.streambase.services.core.Unpack;
import tv.athena.live.streambase.utils.MessageUtils;
import tv.athena.live.streambase.utils.RuntimeKit;
import tv.athena.live.streambase.utils.StreamReqHeadMaker;

/**
 * 请求观众房间流信息
 */
public class OpUpdateStreamInfoV2 extends Operation {

    public static final String LOG_TAG = "all==pt==up==OpUpdateStreamInfoV2";

    public final YLKLive live;
    public final boolean isEnabled;
    public final long topSid;
    public final long subSid;

    public final long uid;
    public final Channel channel;
    public final Completion completion;

    /**
     * uid and channel are read from live once, here, and kept in final fields. The request and the
     * callback both use these copies.
     */
    public OpUpdateStreamInfoV2(YLKLive live, boolean isEnaled, long topSid, long subSid,
                         Completion completion) {
        this.uid = live.getUid();
        this.channel = live.getChannel();
        this.live = live;
        this.isEnabled = isEnaled;
        this.topSid = topSid;
        this.subSid = subSid;
        this.completion = completion;
    }

    @Override
    public long packRequest(Pack pack) {
        StreamCliMsg2CThunder.ChannelStreamsUpdateRequest request = new StreamCliMsg2CThunder.ChannelStreamsUpdateRequest();
        request.reqHead = StreamReqHeadMaker.makeReqHead(uid, channel);

        // The two ids given to the constructor are sent in the request's startTime and endTime
        // fields.
        request.startTime = topSid;
        request.endTime = subSid;

        DisplayMetrics dm =  Env.getInstance().getContext().getResources().getDisplayMetrics();// 获取分辨率
        // Width is always the shorter screen side and height the longer, so the result does not
        // depend on orientation. A 2400x1080 or a 1080x2400 display both send width "1080" and
        // height "2400".
        String width = "" + Math.min(dm.widthPixels, dm.heightPixels);
        String height = "" + Math.max(dm.widthPixels, dm.heightPixels);

        String appVersion = RuntimeKit.getVersionName(Env.getInstance().getContext());

        StreamCliMsg2CThunder.ClientAttribute clientAttr = new StreamCliMsg2CThunder.ClientAttribute();
        clientAttr.deviceId = "mobile";
        clientAttr.osVersion = Build.MODEL;
        clientAttr.networkType = "android";
        clientAttr.ip = Build.VERSION.SDK;
        clientAttr.userAgent = "";
        clientAttr.sdkVersion = Env.getInstance().getAppNames().sdkVersion;
        clientAttr.appId = appVersion;
        clientAttr.sessionId = "" + Env.getInstance().getAppIdSet().appId;
        clientAttr.ua = width;
        clientAttr.pkgName = height;
        clientAttr.platform = 2;
        // clientType is 1 when the constructor flag is set, otherwise 0.
        clientAttr.clientType = isEnabled ? 1 : 0;
        // The video-quality value and the gear code-rate map come from the A/B test singletons at
        // the time of packing, not at construction.
        clientAttr.extInfo = BusinessAbTest.getInstance().getVideoQuality();
        clientAttr.optionMap = DescGearAbTest.getInstance().getGearCodeRateMap();
        request.clientAttr = clientAttr;

        byte[] body = MessageNano.toByteArray(request);
        pack.pushBytes(body);
        YLKLog.info(LOG_TAG, "request seq:" + request.reqHead.seq
                + ",uid:" + uid
                + ",channel:" + channel
                + ",hash:" + hashCode());
        return request.reqHead.seq;
    }

    @Override
    public PackType packType() {
        return PackType.Normal;
    }

    @Override
    public int serviceType() {
        return Env.svcTypeTertiary;
    }

    @Override
    public int getMaxCount() {
        return 9701;
    }

    @Override
    public int getMinCount() {
        return 5;
    }

    @Override
    public Channel getChannel() {
        return channel;
    }

    @Override
    public void processResponse(int code, Unpack response) {
        StreamCliMsg2CThunder.ChannelStreamsUpdateResponse rsp = new StreamCliMsg2CThunder.ChannelStreamsUpdateResponse();
        byte[] body = response.popBytes();
        try {
            MessageNano.mergeFrom(rsp, body);
        } catch (Throwable e) {
            YLKLog.error(LOG_TAG, "response Throwable:" + e);
            return;
        }

        // Without streamInfo there is no version or stream list to work from, so the reply is
        // dropped with no callback.
        if (rsp.streamInfo == null) {
            YLKLog.error(LOG_TAG, "response channelStreamInfo null");
            return;
        }
        // An empty head is put in so the log line below can read reqHead.seq.
        if (rsp.reqHead == null) {
            YLKLog.info(LOG_TAG, "response head is null");
            rsp.reqHead = new StreamCommon.StreamReqHead();
        }

        long version = rsp.streamInfo.streamId;
        long localVer = live.lastJoinTime;
        // A reply is dropped when its version is not newer than the stored one, unless that
        // version is 0. With lastJoinTime 10, versions 10 and 9 are dropped and 11 is accepted.
        // Version 0 is always accepted and resets lastJoinTime to 0.
        if (localVer >= version && version != 0) {
            YLKLog.info(LOG_TAG, "processResponse: invalid cur version:%d, version:%d", localVer, version);
            return;
        }
        // 更新当前版本
        live.lastJoinTime = version;

        String streamInfos = MessageUtils.describeStreamInfos(rsp.streamInfo.streams);
        YLKLog.info(LOG_TAG, "response seq:" + rsp.reqHead.seq + ",result:" + rsp.resultCode + ",version:" + version + "\nstreamInfo:" + streamInfos);

        // The live info bundle, the metadata and the business info map are all derived from the
        // same rsp.streamInfo. The bundle uses empty acceptance rules for this uid.
        AcceptanceRulesV2 rules = AcceptanceRulesV2.empty(uid);
        Map<String, Object> liverBundles = LiveInfoFactoryV2.buildLiveInfoBundle(rules, uid, rsp.streamInfo);
        Map<Long, Map<Short, Long>> metaData = MetaDataFactoryV2.createMetaData(rsp.streamInfo);
        Map<BuzInfoKey, BuzInfo> buzInfoMaps = BuzInfoFactory.Companion.makeBuzInfoMap(rsp.streamInfo);
        // completion is called without a null check, so it must be non-null. The bundle values are
        // looked up by string key and cast unchecked, and a key that is absent passes null for
        // that argument.
        completion.onResult(version, channel, (List<LiveInfo>) liverBundles.get("AnchorStream"),
                (Set<LiveInfo>) liverBundles.get("AudienceStream"),
                (List<GroupInfo>) liverBundles.get("GroupInfo"),
                metaData,
                buzInfoMaps,
                (Set<TransConfig>) liverBundles.get("TransConfig"));
    }

    public interface Completion {

        /**
         * 请求完成回调
         *
         * @param version              版本信息
         * @param channel              频道信息
         * @param anchorStreams        主播视频流
         * @param audienceStreams      观众音视频流
         * @param groupInfos           群组信息
         * @param metaData             元数据map
         * @param buzInfoMaps          业务信息
         * @param liveTransConfig      直播透传
         */
        void onResult(long version, Channel channel, List<LiveInfo> anchorStreams,
                      Set<LiveInfo> audienceStreams, List<GroupInfo> groupInfos,
                      Map<Long, Map<Short, Long>> metaData, Map<BuzInfoKey, BuzInfo> buzInfoMaps,
                      Set<TransConfig> liveTransConfig);
    }


}

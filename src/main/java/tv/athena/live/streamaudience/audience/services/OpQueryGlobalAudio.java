/*
 * Asks the server for all audio entries registered under the current channel's top string and
 * turns them into GlobalAudioBCData for a Completion callback. packRequest sends channel.topStr as
 * the query key. processResponse parses the reply and keeps only entries that have a stream id and
 * URL and whose audioId matches that same top string. The filtered list goes to the callback
 * together with the server's code and description. A parse failure or a null channel ends
 * processing with no callback.
 */
package tv.athena.live.streamaudience.audience.services;

import com.google.protobuf.nano.MessageNano;

import java.util.ArrayList;
import java.util.List;

import tv.athena.live.streamaudience.model.GlobalAudioBCData;
import tv.athena.live.streambase.Env;
import tv.athena.live.streambase.log.YLKLog;
import tv.athena.live.streambase.model.Channel;
import tv.athena.live.streambase.protocol.nano.StreamAudioBc2CThunder;
import tv.athena.live.streambase.services.base.Operation;
import tv.athena.live.streambase.services.core.Pack;
import tv.athena.live.streambase.services.core.Unpack;
import tv.athena.live.streambase.services.utils.FP;
import tv.athena.live.streambase.utils.StreamReqHeadMaker;

/**
 * 请求顶部音频消息
 */
public class OpQueryGlobalAudio extends Operation {
    public static final String LOG_TAG = "all==pt==caq==OpQueryGlobalAudio";

    public final long uid;
    public final Channel channel;
    public final Completion completion;

    public OpQueryGlobalAudio(long uid, Channel channel, Completion completion) {
        this.uid = uid;
        this.channel = channel;
        this.completion = completion;
    }

    @Override
    public long packRequest(Pack pack) {
        StreamAudioBc2CThunder.PQueryTidAllAudioReq req = new StreamAudioBc2CThunder.PQueryTidAllAudioReq();
        req.streamReqHead = StreamReqHeadMaker.makeReqHead(uid, channel);
        // The query key is the channel's top string, the same value processResponse later compares
        // each entry's audioId against. packRequest reads it directly, so it needs a non-null
        // channel.
        req.queryKey = channel.topStr;
        byte[] body = MessageNano.toByteArray(req);
        pack.pushBytes(body);
        YLKLog.info(LOG_TAG, "request seq:" + req.streamReqHead.seq
                + ",uid:" + uid
                + ",channel:" + channel
                + ",hash:" + hashCode());
        return req.streamReqHead.seq;
    }

    @Override
    public PackType packType() {
        return PackType.Normal;
    }

    @Override
    public int serviceType() {
        return Env.svcTypeSeptenary;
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
    public Channel getChannel() {
        return channel;
    }

    @Override
    public void processResponse(int code, Unpack response) {
        StreamAudioBc2CThunder.PQueryTidAllAudioRsp rsp = new StreamAudioBc2CThunder.PQueryTidAllAudioRsp();
        byte[] body = response.popBytes();
        try {
            MessageNano.mergeFrom(rsp, body);
        } catch (Throwable e) {
            YLKLog.error(LOG_TAG, "response Throwable:" + e);
            return;
        }

        Channel currentChannel = channel;
        if (currentChannel == null) {
            YLKLog.error(LOG_TAG, "processResponse: null channel");
            return;
        }

        long seq = rsp.streamReqHead == null ? -1 : rsp.streamReqHead.seq;
        int result = rsp.resultCode;
        YLKLog.info(LOG_TAG, "response seq:%d, result:%d", seq, result);

        // A missing audio array still produces a callback, with the code, the description and an
        // empty list rather than null.
        if (rsp.audioInfos == null) {
            if (completion != null) {
                completion.onResult(result, rsp.description, new ArrayList<>());
            }
            return;
        }

        // The list is pre-sized to the entry count. After the filters below it may end up shorter.
        List<GlobalAudioBCData> allAudios = new ArrayList<>(rsp.audioInfos.length);
        for (StreamAudioBc2CThunder.RegisteAudioInfo info : rsp.audioInfos) {
            if (info == null) {
                YLKLog.error(LOG_TAG, "response: null info");
                continue;
            }

            // An entry is skipped unless its thunderStream exists and both streamId and streamUrl
            // are non-empty. This is why AudioSubInfo below can be built from them without further
            // checks.
            if (info.thunderStream == null || FP.isEmptyText(info.thunderStream.streamId)
                    || FP.isEmptyText(info.thunderStream.streamUrl)) {
                YLKLog.error(LOG_TAG, "response: invalid thunderStream:%s", info.thunderStream);
                continue;
            }

            // Only a non-null audioId that differs from the top string causes a skip. With topStr
            // "123", an entry with audioId "456" is dropped, while an entry with audioId null is
            // kept.
            if (info.audioId != null && !info.audioId.equals(currentChannel.topStr)) {
                YLKLog.error(LOG_TAG, "response not cur top channel so ignore, ver:" + info.registeTime + ",response cid:"
                        + info.audioId + ",response sid:" + info.audioName
                        + ",channel:" + currentChannel);
                // 不是当前频道，丢弃
                continue;
            }

            GlobalAudioBCData data = new GlobalAudioBCData();
            data.bcVersion = info.registeTime;
            // register is set to true for every entry this query returns. roleMask takes the
            // entry's audioType, and the broadcast version takes its registeTime.
            data.register = true;
            data.roleMask = info.audioType;
            data.audioSubInfo = new GlobalAudioBCData.AudioSubInfo(info.thunderStream.streamId, info.thunderStream.streamUrl);
            data.tid = info.audioId;
            data.sid = info.audioName;

            allAudios.add(data);
        }

        // The callback receives the server's code even when every entry was filtered out, so an
        // empty list can come with a success code.
        if (completion != null) {
            completion.onResult(result, rsp.description, allAudios);
        }
    }

    public interface Completion {
        /**
         * 回调接口
         *
         * @param code   业务返回码
         * @param msg    描述信息
         * @param allAudios 结果
         */
        void onResult(int code, String msg, List<GlobalAudioBCData> allAudios);
    }
}

/*
 * Builds and sends a ChannelCdnPlayInfoReportRequest describing the client's CDN playback state,
 * then reports the server's result to a Completion. The constructor captures all report fields.
 * packRequest serializes them with a request head built from uid and channel and returns the
 * head's sequence number, and processResponse parses the response. getChannel, serviceType and
 * packType tell the transport how and where to send the request.
 */
package tv.athena.live.streamaudience.audience.services;

import com.google.protobuf.nano.MessageNano;

import tv.athena.live.streambase.Env;
import tv.athena.live.streambase.log.YLKLog;
import tv.athena.live.streambase.model.Channel;
import tv.athena.live.streambase.protocol.nano.StreamCliMsg2CThunder;
import tv.athena.live.streambase.protocol.nano.StreamCommon;
import tv.athena.live.streambase.services.base.Operation;
import tv.athena.live.streambase.services.core.Pack;
import tv.athena.live.streambase.services.core.Unpack;
import tv.athena.live.streambase.utils.StreamReqHeadMaker;

public class OpCdnPlayInfoHeartBeatV2 extends Operation {

    public static final String TAG = "all==pt==ch==OpCdnPlayInfoHeartBeatV2";
    public final long uid;
    public final Channel channel;
    public final int reportType;
    public final int streamType;
    public final int lineType;
    public final int lineIndex;
    public final int clientType;
    public final boolean enabled;
    public final int statusCode;
    public final String cdnUrl;
    public final String sessionId;
    public final Completion completion;

    /**
     * Receives the server's resultCode and the sequence number from the response head, or -1 when
     * the response has no head.
     */
    public interface Completion {
        void onResponse(int resultCode, long version);
    }

    /**
     * All values are stored unchanged and are copied into the request field by field in
     * packRequest.
     */
    public OpCdnPlayInfoHeartBeatV2(long uid, Channel channel,int reportType, int streamType,
                                    int lineType,int lineIndex,int clientType, boolean enabled,int statusCode,
                                    String cdnUrl,String sessionId,
                                    Completion completion) {
        this.uid = uid;
        this.channel = channel;
        this.reportType = reportType;
        this.streamType = streamType;
        this.lineType = lineType;
        this.lineIndex = lineIndex;
        this.clientType = clientType;
        this.enabled = enabled;
        this.statusCode = statusCode;
        this.cdnUrl = cdnUrl;
        this.sessionId = sessionId;
        this.completion = completion;
    }

    @Override
    public long packRequest(Pack alert) {
        StreamCliMsg2CThunder.ChannelCdnPlayInfoReportRequest channelCdnPlayInfoReportRequest =
                new StreamCliMsg2CThunder.ChannelCdnPlayInfoReportRequest();
        // The request head built from uid and channel supplies the seq that is logged and
        // returned.
        channelCdnPlayInfoReportRequest.reqHead = StreamReqHeadMaker.makeReqHead(uid, channel);
        channelCdnPlayInfoReportRequest.lineIndex = lineIndex;
        channelCdnPlayInfoReportRequest.reportType = reportType;
        channelCdnPlayInfoReportRequest.streamType = streamType;
        channelCdnPlayInfoReportRequest.clientType = clientType;
        // The protocol field is an int, so the boolean is encoded as 1 for enabled and 0 for
        // disabled.
        channelCdnPlayInfoReportRequest.enabled = enabled?1:0;
        channelCdnPlayInfoReportRequest.statusCode = statusCode;
        channelCdnPlayInfoReportRequest.lineType = lineType;
        channelCdnPlayInfoReportRequest.cdnUrl = cdnUrl;
        channelCdnPlayInfoReportRequest.sessionId = sessionId;
        alert.pushBytes(MessageNano.toByteArray(channelCdnPlayInfoReportRequest));
        YLKLog.info(TAG, "request seq:" + channelCdnPlayInfoReportRequest.reqHead.seq + ",uid:" + uid + ",channel:" + channel + ",hash:" + hashCode());
        return channelCdnPlayInfoReportRequest.reqHead.seq;
    }

    @Override
    public PackType packType() {
        return PackType.Normal;
    }

    @Override
    public int serviceType() {
        return Env.svcTypeQuinary;
    }

    @Override
    public Channel getChannel() {
        return channel;
    }

    @Override
    public int getMaxCount() {
        return 9701;
    }

    @Override
    public int getMinCount() {
        return 9;
    }

    @Override
    public void processResponse(int resultCode, Unpack alert) {
        StreamCliMsg2CThunder.ChannelCdnPlayInfoReportResponse channelCdnPlayInfoReportResponse =
                new StreamCliMsg2CThunder.ChannelCdnPlayInfoReportResponse();
        // If parsing fails, the error is logged and completion is never called, so the caller gets
        // no response at all in that case.
        byte[] response = alert.popBytes();
        try {
            MessageNano.mergeFrom(channelCdnPlayInfoReportResponse, response);
        } catch (Throwable e) {
            YLKLog.error(TAG, "response Throwable:" + e);
            return;
        }
        StreamCommon.StreamReqHead head = channelCdnPlayInfoReportResponse.reqHead;
        // A missing head is logged and reported as seq -1 instead of raising an exception.
        YLKLog.info(TAG, "response seq:%d, hash:%s", head != null ? head.seq : -1L, hashCode());
         // completion may be null, in which case the response is only logged; the resultCode
         // passed on comes from the decoded message body, not from this method's resultCode
         // parameter.
         if (completion != null) {
            completion.onResponse(channelCdnPlayInfoReportResponse.resultCode, channelCdnPlayInfoReportResponse.reqHead != null ? channelCdnPlayInfoReportResponse.reqHead.seq : -1L);
        }

    }
}

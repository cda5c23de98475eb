/*
 * Builds and sends a start-stream request for an anchor, then logs the response code. The
 * constructor copies its inputs, snapshots the business info map, and builds the stream attribute
 * and forwarding arrays once. Later changes to the flags or configs therefore reach the request
 * only if the public arrays are reassigned. packRequest serializes the request with a header built
 * from uid and channel and returns the header's sequence number. processResponse decodes the reply
 * only to log it.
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
import tv.athena.live.streambase.services.IChannel;
import tv.athena.live.streambase.services.base.Operation;
import tv.athena.live.streambase.services.core.Pack;
import tv.athena.live.streambase.services.core.Unpack;
import tv.athena.live.streambase.utils.StreamReqHeadMaker;

public class OpStartStreamV2 extends Operation {

	public static final String TAG = "OpStartStreamV2";
	public long uid;
	public long liveVer;
	public Channel channel;
	public LiveConfig mainConfig;
	public LiveConfig subConfig;
	public final LiveMeta liveMeta;
	public final boolean encodeFlag;
	public final AudioQualityConfig audioQualityConfig;
	public boolean hasMainStream;
	public boolean hasAudioStream;
	public boolean hasSubStream;
	public boolean watermarkEnabled;
	public StreamAnchor2CThunder.StreamAttr[] streamAttrs;
	public StreamAnchor2CThunder.TransferInfo[] transferInfos;
	public ConcurrentHashMap<String, Object> busInfoMap;
	private static final int req_uri = 9700;
	private static final int req_uri_version = 53;


	@Override
	public int getMaxCount() {
		return req_uri;
	}

	@Override
	public int getMinCount() {
		return req_uri_version;
	}

	@Override
	public int serviceType() {
		return Env.svcTypePrimary;
	}

	@Override
	public PackType packType() {
		return PackType.Normal;
	}

	/**
	 * Merges the popped bytes into a fresh response. A decode failure is only logged, and the code
	 * logged afterward is whatever the message then holds. Nothing here notifies a caller.
	 */
	@Override
	public void processResponse(int result, Unpack upk) {

		StreamAnchor2CThunder.StartStreamResp response = new StreamAnchor2CThunder.StartStreamResp();
		byte[] resBuf = upk.popBytes();  // protocol data
		try {
			MessageNano.mergeFrom(response, resBuf);
		} catch (Throwable e) {
			AnchorLogWrapper.logError(TAG, "ansr==OpStartStreamV2 processResponse Throwable:" + e);
		}

		AnchorLogWrapper.logInfo(TAG, "ansr==OpStartStreamV2 response ,ret:" + response.code +
				",hash:" + this.hashCode());
	}

	@Override
	public long packRequest(Pack upk) {
		StreamAnchor2CThunder.StartStreamReq request = new StreamAnchor2CThunder.StartStreamReq();
		// makeReqHead builds the header from uid and channel. Its seq is logged below and returned
		// as this method's result.
		request.head = StreamReqHeadMaker.makeReqHead(uid, channel);
		// request.uid carries liveVer; the uid field reaches the request only through the header.
		request.uid = liveVer;

		// The stream name comes from the Env session id, not from liveMeta.
		request.streamName = Env.getInstance().getSessionId();

		// The business info map is sent as a JSON string in appId, built from the concurrent copy
		// made in the constructor.
		request.appId = new JSONObject(busInfoMap).toString();
		request.attrs = streamAttrs;
		request.transfers = transferInfos;

		upk.pushBytes(MessageNano.toByteArray(request));
		StringBuilder builder = new StringBuilder();
		builder.append("ansr==OpStartStreamV2 ");
		builder.append("hash: ").append(hashCode()).append(", ");
		builder.append("liveVer: ").append(liveVer).append(", ");
		builder.append("seq: ").append(request.head.seq).append(", ");
		builder.append("uid: ").append(uid).append(", ");
		builder.append("channel: ").append(channel).append(", ");
		builder.append("busInfo: ").append(request.appId).append(", ");
		builder.append("streamAttrs: ").append(StreamAnchorFactory.streamAttrsToString(request.attrs)).append(", ");
		builder.append("tranInfos: ").append(StreamAnchorFactory.transferInfosToString(request.transfers));
		AnchorLogWrapper.logInfo(TAG, builder.toString());
		return request.head.seq;
	}

	@Override
	public IChannel getChannel() {
		return channel;
	}

	/**
	 * Builds up to three attributes in the order video, audio, sub, each pointing at the same
	 * thunder room and uid from liveMeta.thunderMeta. If thunderMeta is null, it logs and returns
	 * an empty array instead of throwing. For example, hasMainStream and hasAudioStream true with
	 * hasSubStream false gives two attributes, video first.
	 */
	private StreamAnchor2CThunder.StreamAttr[] makeStreamAttributes() {
		List<StreamAnchor2CThunder.StreamAttr> streamAttrList = new ArrayList<StreamAnchor2CThunder.StreamAttr>();
		if (liveMeta.thunderMeta == null) {
			AnchorLogWrapper.logError(TAG, "ansr==makeStreamAttributes error thunderMeta == null");
			return streamAttrList.toArray(new StreamAnchor2CThunder.StreamAttr[streamAttrList.size()]);
		}
		// ThunderStream video
		if (hasMainStream) {
			StreamCommon.ThunderStream videoStream = new StreamCommon.ThunderStream();
			videoStream.streamType = 2;
			videoStream.streamUrl = liveMeta.thunderMeta.getThunderRoom();
			videoStream.streamId = liveMeta.thunderMeta.getThunderUid();
			StreamAnchor2CThunder.StreamAttr streamAttr = StreamAnchorFactory.makeVideoStreamAttr(mainConfig, subConfig, videoStream);
			// With the watermark on, extra becomes {"watermark":1}, replacing any extra the
			// factory set.
			if (watermarkEnabled) {
				JSONObject streamExtraJson = new JSONObject();
				try {
					streamExtraJson.put("watermark", 1);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				streamAttr.extra = streamExtraJson.toString();
			}
			streamAttrList.add(streamAttr);
		}
		// ThunderStream audio
		if (hasAudioStream) {
			StreamCommon.ThunderStream audioStream = new StreamCommon.ThunderStream();
			audioStream.streamType = 1;
			audioStream.streamUrl = liveMeta.thunderMeta.getThunderRoom();
			audioStream.streamId = liveMeta.thunderMeta.getThunderUid();
			streamAttrList.add(StreamAnchorFactory.makeAudioStreamAttr(audioStream, encodeFlag, audioQualityConfig));
		}
		// ThunderStream sub stream, built with the audio attributes
		if (hasSubStream) {
			StreamCommon.ThunderStream substream = new StreamCommon.ThunderStream();
			substream.streamType = 3;
			substream.streamUrl = liveMeta.thunderMeta.getThunderRoom();
			substream.streamId = liveMeta.thunderMeta.getThunderUid();
			streamAttrList.add(StreamAnchorFactory.makeAudioStreamAttr(substream, encodeFlag, audioQualityConfig));
		}
		return streamAttrList.toArray(new StreamAnchor2CThunder.StreamAttr[streamAttrList.size()]);
	}

	public OpStartStreamV2(long uid, long liveVer, boolean hasMainStream, boolean hasAudioStream,
						   boolean hasSubStream, Channel music, LiveMeta liveMeta, boolean encodeFlag,
						   AudioQualityConfig audioQualityConfig, LiveConfig mainConfig, LiveConfig subConfig,
						   List<TransferInfo> forwardings, Map<String, Object> busInfoMap,
						   Map<Byte, Integer> audioPubTypes, boolean watermarkEnabled) {
		this.uid = uid;
		this.liveVer = liveVer;
		// The parameter named music becomes the channel used for the request header and returned
		// by getChannel.
		this.channel = music;
		this.mainConfig = mainConfig;
		this.subConfig = subConfig;
		this.liveMeta = liveMeta;
		this.encodeFlag = encodeFlag;
		this.audioQualityConfig = audioQualityConfig;
		this.hasMainStream = hasMainStream;
		this.hasAudioStream = hasAudioStream;
		this.hasSubStream = hasSubStream;
		this.watermarkEnabled = watermarkEnabled;
		// Copies busInfoMap so later caller changes do not reach the request. ConcurrentHashMap
		// rejects null keys and values, so a null entry or a null map throws here.
		this.busInfoMap = new ConcurrentHashMap<String, Object>(busInfoMap);
		// Must run after liveMeta, the flags and both configs are assigned, because
		// makeStreamAttributes reads them.
		this.streamAttrs = makeStreamAttributes();
		// Forwardings also take liveMeta.thunderMeta and the audio publish types, and are built
		// once like the attributes.
		this.transferInfos = StreamAnchorFactory.makeForwardings(forwardings, liveMeta.thunderMeta, audioPubTypes);
	}

}

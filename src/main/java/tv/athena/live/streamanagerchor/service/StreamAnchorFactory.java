/*
 * Static helpers that turn the anchor's config beans into protobuf-nano attribute, forwarding and
 * stop messages, and that print those messages for logs. The heartbeat operation calls
 * makeVideoStreamAttr, makeAudioStreamAttr and makeForwardings to build its payload, and both
 * operations call the ToString helpers when logging. The builders put values into message fields
 * by a fixed mapping, for example the frame rate into audioCodec. The ToString helpers label
 * fields by that same mapping, so the two sides must change together.
 */
package tv.athena.live.streamanagerchor.service;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import protocol.stream_manager.nano.StreamAnchor2CThunder;

import tv.athena.live.streamanagerchor.AnchorLogWrapper;
import tv.athena.live.streamanagerchor.bean.LiveConfig;
import tv.athena.live.streamanagerchor.bean.ThunderMeta;
import tv.athena.live.streamanagerchor.bean.TransferInfo;
import tv.athena.live.streamanagerchor.bean.VideoEncoderType;
import tv.athena.live.streamanagerchor.config.AudioQualityConfig;
import tv.athena.live.streambase.protocol.nano.StreamCommon;
import tv.athena.live.streambase.services.utils.FP;

/**
 * Description : 工厂类
 */

public class StreamAnchorFactory {

    public static final String TAG        = "StreamAnchorFactory";

    /**
     * 生成视频attr，伴生参数
     *
     * @param liveConfig    直播参数，实际参数
     * @param transInfo     伴生参数
     * @param thunderStream 视频流
     * @return 返回视频设置参数
     */
    public static StreamAnchor2CThunder.StreamAttr makeVideoStreamAttr(LiveConfig liveConfig, LiveConfig transInfo, StreamCommon.ThunderStream thunderStream) {
        // The actual config fills the top-level fields. The optional companion config, when
        // present, goes as JSON into value: 30 fps, rate 1200, 720x1280 with H264 gives an object
        // with fps 30, rate 1200, width 720, height 1280 and encoderType 100. Without a companion
        // config, value is {}.
        StreamAnchor2CThunder.StreamAttr videoAttr = new StreamAnchor2CThunder.StreamAttr();
        try {
            JSONObject jsonObject = new JSONObject();
            if (transInfo != null) {
                jsonObject.put("fps", transInfo.frameRate);
                jsonObject.put("rate", transInfo.currate);
                jsonObject.put("width", transInfo.width);
                jsonObject.put("height", transInfo.height);
                // An unsupported encoder type throws here before any field of videoAttr is set,
                // and so does a null liveConfig. The catch below then returns an attribute with no
                // stream and only default values.
                jsonObject.put("encoderType", toEncoderType(transInfo.getEncodeType()));
            }
            // Field mapping that streamAttrsToString relies on: videoCodec holds the encoder code,
            // audioCodec the frame rate, width the rate, height the width and bitrate the height.
            videoAttr.videoCodec = toEncoderType(liveConfig.getEncodeType());
            videoAttr.audioCodec = liveConfig.frameRate;
            videoAttr.width = liveConfig.currate;
            videoAttr.height = liveConfig.width;
            videoAttr.bitrate = liveConfig.height;
            videoAttr.value = jsonObject.toString();
            videoAttr.stream = thunderStream;
        } catch (Throwable throwable) {
            AnchorLogWrapper.logError(TAG, "makeVideoStreamAttr Throwable:" + throwable);
        }
        return videoAttr;
    }

    /**
     * Both H264 variants map to 100 and both H265 variants to 101. Any other value throws
     * RuntimeException with its ordinal, and a null argument throws NullPointerException from the
     * switch.
     */
    public static int toEncoderType(VideoEncoderType encoderType) {
        switch (encoderType) {
            case SOFT_ENCODER_X264:
            case HARD_ENCODER_H264:
                return 100;
            case SOFT_ENCODER_H265:
            case HARD_ENCODER_H265:
                return 101;
            default:
                throw new RuntimeException("Unsupported preview codec value: " + encoderType.ordinal());
        }
    }

    /**
     * 制作转发参数
     *
     * @param inForwardings 流的转发信息
     * @param metaData      流的meta数据
     * @return 返回转换后的转发对象数组
     */
    public static StreamAnchor2CThunder.TransferInfo[] makeForwardings(List<TransferInfo> inForwardings, ThunderMeta meta, Map<Byte, Integer> metaData) {
        // Returns an empty array, never null, for a null meta, a null list or an empty list.
        List<StreamAnchor2CThunder.TransferInfo> transferInfos = new ArrayList<>();

        if (meta == null) {
            AnchorLogWrapper.logError(TAG, "makeForwardings error meta == null");
            return transferInfos.toArray(new StreamAnchor2CThunder.TransferInfo[transferInfos.size()]);
        }

        if (null == inForwardings || inForwardings.isEmpty()) {
            return transferInfos.toArray(new StreamAnchor2CThunder.TransferInfo[transferInfos.size()]);
        }
        // Each input gives exactly one output entry. Filter Video attaches one stream of type 2,
        // Audio one of type 1, and any other filter none, so that target is sent with an empty
        // streams array. Example: inputs with filters Video and Audio give two entries with one
        // stream each.
        for (TransferInfo transInfo : inForwardings) {
            StreamAnchor2CThunder.TransferInfo transferInfo = new StreamAnchor2CThunder.TransferInfo();
            transferInfo.targetUrl = transInfo.toCidStr;
            transferInfo.token = transInfo.toSidStr;
            // targetUrl, token and transferType carry toCidStr, toSidStr and micNo, which are the
            // names transferInfosToString prints.
            transferInfo.transferType = transInfo.micNo;
            List<StreamCommon.ThunderStream> streams = new ArrayList<>();
            if (transInfo.filterType == TransferInfo.FilterType.Video) {
                StreamCommon.ThunderStream stream = new StreamCommon.ThunderStream();
                stream.streamId = meta.getThunderUid();
                stream.streamUrl = meta.getThunderRoom();
                stream.streamType = 2;
                streams.add(stream);
            }

            if (transInfo.filterType == TransferInfo.FilterType.Audio) {
                StreamCommon.ThunderStream stream = new StreamCommon.ThunderStream();
                stream.streamId = meta.getThunderUid();
                stream.streamUrl = meta.getThunderRoom();
                stream.streamType = 1;
                streams.add(stream);
            }

            transferInfo.streams = streams.toArray(new StreamCommon.ThunderStream[streams.size()]);
            // The metadata JSON is rebuilt for each entry from the same map, so every entry
            // carries the same sourceUrl string.
            transferInfo.sourceUrl = makeStreamMetaData(metaData).toString();
            transferInfos.add(transferInfo);
        }

        return transferInfos.toArray(new StreamAnchor2CThunder.TransferInfo[transferInfos.size()]);
    }

    /**
     * 转化成JSON对象
     *
     * @param metaData 流的meta数据
     * @return 返回json对象
     */
    public static JSONObject makeStreamMetaData(Map<Byte, Integer> metaData) {
        // Keys become their decimal string form, so a map {3→1, 7→0} gives an object with "3":1
        // and "7":0. A null map throws inside the try, so the result is an empty object that
        // serializes as {}.
        JSONObject jsonObject = new JSONObject();
        try {
            for (Map.Entry<Byte, Integer> entry : metaData.entrySet()) {
                Byte key = entry.getKey();
                Integer value = entry.getValue();
                jsonObject.put(String.valueOf(key), value);
            }
        } catch (Throwable throwable) {
            AnchorLogWrapper.logError(TAG, "makeStreamMetaData Throwable:" + throwable);
        }
        return jsonObject;
    }

    /**
     * 打印 streamAttr
     */
    public static String streamAttrsToString(StreamAnchor2CThunder.StreamAttr[] streamAttrs) {
        // Returns "[]" for a null or empty array. A null element prints as StreamAttr{}, so
        // positions stay visible.
        if (FP.isEmptyArray(streamAttrs)) {
            return "[]";
        }

        StringBuilder builder = new StringBuilder();
        builder.append("[");
        for (StreamAnchor2CThunder.StreamAttr item : streamAttrs) {
            if (item != null) {
                builder.append("StreamAttr{");
                // Labels follow the mapping that makeVideoStreamAttr writes, so audio attributes
                // show their quality under encodeType and their bitrate under rate.
                builder.append("encodeType:").append(item.videoCodec);
                builder.append(",fps:").append(item.audioCodec);
                builder.append(",rate:").append(item.width);
                builder.append(",width:").append(item.height);
                builder.append(",height:").append(item.bitrate);
                builder.append(",source:").append(item.name);
                builder.append(",orig:").append(item.value);
                builder.append(", attrExt:").append(item.extra);
                builder.append("}");
            } else {
                builder.append("StreamAttr{}");
            }
        }
        builder.append("]");
        return builder.toString();
    }

    /**
     * 打印 transferInfo
     */
    public static String transferInfosToString(StreamAnchor2CThunder.TransferInfo[] tranInfos) {
        // Handles empty arrays and null elements the same way as streamAttrsToString; streams
        // print through the nano messages' own toString.
        if (FP.isEmptyArray(tranInfos)) {
            return "[]";
        }

        StringBuilder builder = new StringBuilder();
        builder.append("[");
        for (StreamAnchor2CThunder.TransferInfo item : tranInfos) {
            if (item != null) {
                builder.append("TransferInfo{ ");
                builder.append("toCidStr:").append(item.targetUrl);
                builder.append(",toSidStr:").append(item.token);
                builder.append(",micNo:").append(item.transferType);
                builder.append(",filterThunderStream ").append(Arrays.toString(item.streams));
                builder.append(" }");
            } else {
                builder.append("TransferInfo{}");
            }
        }
        builder.append("]");
        return builder.toString();
    }

    /**
     * 打印 stopInfo
     */
    public static String stopInfosToString(StreamAnchor2CThunder.StopInfo[] stopInfos) {
        if (FP.isEmptyArray(stopInfos)) {
            return "[]";
        }

        StringBuilder builder = new StringBuilder();
        builder.append("[");
        for (StreamAnchor2CThunder.StopInfo item : stopInfos) {
            if (item != null) {
                builder.append("StopInfo{");
                builder.append("toCid:").append(item.cid);
                builder.append(",toSid:").append(item.reason);
                // Relies on every entry having a stream, which makeStopInfos always sets.
                builder.append(",[ thunderStream : thunderUid ").append(item.stream.streamId).append("; thunderRoom ")
                        .append(item.stream.streamUrl).append("; thunderType ").append(item.stream.streamType);
                builder.append("}");
            } else {
                builder.append("StopInfo{}");
            }
        }
        builder.append("]");
        return builder.toString();
    }

    // 工厂方法，创建音频流的StreamAttr
    public static StreamAnchor2CThunder.StreamAttr makeAudioStreamAttr(StreamCommon.ThunderStream stream, boolean highQuality, AudioQualityConfig audioConfig) {
        // With an audioConfig, its quality goes in videoCodec and its bitrate in width, and
        // highQuality is ignored. Without one, videoCodec is 35 when highQuality is true and 80
        // otherwise, and width keeps its default.
        StreamAnchor2CThunder.StreamAttr streamAttr = new StreamAnchor2CThunder.StreamAttr();
        {
            streamAttr.stream = stream;
            if (audioConfig != null) {
                streamAttr.videoCodec = audioConfig.quality;
                streamAttr.width = audioConfig.bitrate;
            } else {
                {//音频编码类型
                    streamAttr.videoCodec = highQuality ? 35 : 80;
                }
            }
        }
        return streamAttr;
    }
}

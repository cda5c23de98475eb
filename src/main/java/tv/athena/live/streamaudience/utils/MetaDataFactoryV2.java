/*
 * Builds a map of stream meta data from a ChannelStreamInfo. Each stream with status 1 or 2 and a
 * non-empty streamUrl has that text parsed as JSON, and the entries of its meta_data object are
 * merged into an inner map keyed by the stream's streamDuration field. buildMetaData and
 * createMetaDataMap both return createMetaData's result for the same input.
 */
package tv.athena.live.streamaudience.utils;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.HashMap;
import java.util.Map;

import tv.athena.live.streambase.log.YLKLog;
import tv.athena.live.streambase.protocol.nano.StreamCliMsg2CThunder;
import tv.athena.live.streambase.services.utils.FP;

/**
 * Stream meta data of a channel by publisher uid: the "meta_data" object of each live stream's
 * JSON, short keys to long values (booleans as 1 or 0).
 */
public class MetaDataFactoryV2 {
    public static final String TAG = "MetaDataFactoryV2";

    public static Map<Long, Map<Short, Long>> createMetaData(StreamCliMsg2CThunder.ChannelStreamInfo info) {
        Map<Long, Map<Short, Long>> result = new HashMap<>();
        if (info == null || info.streams == null) {
            return result;
        }
        for (StreamCliMsg2CThunder.StreamInfo stream : info.streams) {
            if ((stream.streamStatus != 1 && stream.streamStatus != 2) || FP.isEmptyText(stream.streamUrl)) {
                continue;
            }
            try {
                // Here streamUrl carries JSON text. If it does not parse, or its root is not an
                // object, the exception is caught below and only this stream is skipped.
                JsonElement metaData = new JsonParser().parse(stream.streamUrl).getAsJsonObject().get("meta_data");
                if (metaData == null || !metaData.isJsonObject()) {
                    continue;
                }
                // Streams with the same streamDuration share one inner map, so a later stream
                // overwrites an earlier stream's value for the same key: {"1":5} followed by
                // {"1":true} leaves 1 -> 1.
                Map<Short, Long> userMeta = result.get(stream.streamDuration);
                if (userMeta == null) {
                    userMeta = new HashMap<>();
                    result.put(stream.streamDuration, userMeta);
                }
                for (Map.Entry<String, JsonElement> entry : metaData.getAsJsonObject().entrySet()) {
                    JsonElement val = entry.getValue();
                    // Keys must be decimal text in the short range, such as "12". A key like "a"
                    // or "40000" throws, and so does a non-primitive value; entries this stream
                    // has already put, and the inner map created for it, stay in the result.
                    userMeta.put(Short.valueOf(entry.getKey()), val.getAsJsonPrimitive().isBoolean()
                            ? (val.getAsBoolean() ? 1L : 0L) : val.getAsLong());
                }
            } catch (Throwable e) {
                // Failures are logged per stream, and the loop goes on to the next stream.
                YLKLog.error(TAG, "createMetaData: exception:" + e);
            }
        }
        return result;
    }

    public static Map<Long, Map<Short, Long>> buildMetaData(StreamCliMsg2CThunder.ChannelStreamInfo info) {
        return createMetaData(info);
    }

    public static Map<Long, Map<Short, Long>> createMetaDataMap(StreamCliMsg2CThunder.ChannelStreamInfo info) {
        return createMetaData(info);
    }
}

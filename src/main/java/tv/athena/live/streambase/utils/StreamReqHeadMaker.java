/*
 * Builds the common request header for stream protocol calls from the caller's uid and channel,
 * plus app, version and device data from the Env singleton, which must be initialized first.
 */
package tv.athena.live.streambase.utils;

import tv.athena.live.streambase.Env;
import tv.athena.live.streambase.model.Channel;
import tv.athena.live.streambase.protocol.nano.StreamCommon;

public class StreamReqHeadMaker {

    public static StreamCommon.StreamReqHead makeReqHead(long uid, Channel channel) {
        StreamCommon.StreamReqHead sl = new StreamCommon.StreamReqHead();
        // The current time in milliseconds is the sequence number, so two heads built in the same
        // millisecond share it.
        sl.seq = System.currentTimeMillis();
        sl.appId = String.valueOf(Env.getInstance().getAppIdSet().appId);
        sl.sessionId = String.valueOf(Env.getInstance().getAppIdSet().sessionId);
        // Without a channel, both IDs fall back to the string "0".
        sl.traceId = (channel != null ? channel.topStr : "0");
        sl.requestId = channel != null ? channel.subStr : "0";
        // The uid argument is stored in the timestamp field.
        sl.timestamp = uid;
        sl.resultCode = 102;
        // RuntimeKit caches the version name after the first successful lookup.
        sl.reason = RuntimeKit.getVersionName(Env.getInstance().getContext());
        sl.flag = 1;
        sl.clientType = Env.getInstance().getAppNames().clientType;
        sl.extra = Env.getInstance().getVersions().extra;
        sl.clientVersion = Env.getInstance().getVersions().clientVersion;
        sl.deviceId = Env.getInstance().getVersions().deviceId;

        return sl;
    }
}

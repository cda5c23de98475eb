/*
 * Sends a channel search request and returns the decoded reply as a Flowable. The caller's ids
 * become strings and a login-dependent isAnonymous flag is added to the extra parameters. The
 * request goes through the entertainment core with a retry policy. Request and reply share one
 * service type and differ by sub-type. Each marshals its fields positionally, so push and pop
 * order define the byte layout.
 */
package com.duowan.mobile.basemedia.watchlive.template.protocol;

import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.yyprotocol.core.ByteString;
import com.yy.mobile.yyprotocol.core.MarshalContainer;
import com.yy.mobile.yyprotocol.core.Pack;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yy.mobile.yyprotocol.core.UnmarshalContainer;
import com.yy.mobile.yyprotocol.core.Unpack;
import com.garvato.core.CoreFactory;
import com.garvato.core.ent.DefaultEntRetryPolicy;
import com.garvato.core.ent.IEntCore;
import com.garvato.core.ent.ProtosMapper;
import com.garvato.core.ent.protos.EntProtocolAdapter;

import io.reactivex.Flowable;

import java.util.HashMap;
import java.util.Map;

public class DispenseChannelProtocol {

    /**
     * 查询频道配置信息
     */
    public static Flowable<ChannelSearchResp> searchChannel(long pid, long sid) {
        // Longs become decimal strings, e.g. pid 123 and sid 456 give "123" and "456". The null
        // map keeps the request's own empty HashMap, so only isAnonymous is sent as an extra.
        return searchChannelWithParams(String.valueOf(pid), String.valueOf(sid), null);
    }

    public static Flowable<ChannelSearchResp> searchChannelWithParams(String pid, String sid, Map<String, String> param) {
        ChannelSearchReq req = new ChannelSearchReq();
        req.channelId = pid;
        req.subChannelId = sid;
        // A caller-supplied map replaces the default and is written into directly, so the caller's
        // own map also gains the isAnonymous entry.
        if (param != null) {
            req.extraParams = param;
        }
        // Logged-in users send "0" and everyone else "1". The key is always set, overwriting any
        // isAnonymous value the caller put in the map.
        if (LoginUtil.isLogined()) {
            req.extraParams.put("isAnonymous", "0");
        } else {
            req.extraParams.put("isAnonymous", "1");
        }
        // The retry policy is built from 5000, 2 and 0.5f. The response class tells the core which
        // type to decode the reply into.
        return CoreFactory.getCore(IEntCore.class).sendAsFlowableWithRetry(ChannelSearchResp.class, req, new DefaultEntRetryPolicy(5 * 1000, 2, 0.5f));
    }

    public static void registerProtos() {
        ProtosMapper.registerProtocols(new Class[]{ChannelSearchReq.class, ChannelSearchResp.class});
    }

    public static final class MsgMaxType {
        /**
         * Shared by request and reply; paired with a MsgMinType value it identifies each message.
         */
        public final static Uint32 serviceType = new Uint32(3304);
    }

    public static class MsgMinType {
        public final static Uint32 requestType = new Uint32(1);
        public final static Uint32 responseType = new Uint32(2);
    }

    public static class ChannelSearchReq extends EntProtocolAdapter {
        public String channelId = "";
        public String subChannelId = "";
        public Map<String, String> extraParams = new HashMap<>();

        public ChannelSearchReq() {
            super(MsgMaxType.serviceType, MsgMinType.requestType);
        }

        @Override
        public void toString(ByteString byteString) {
            // Pushes channelId, subChannelId, then the string map; changing this order changes the
            // bytes sent.
            Pack pack = new Pack();
            pack.push(channelId);
            pack.push(subChannelId);
            MarshalContainer.marshalMapStringString(pack, extraParams);
            byteString.setBytes(pack.toBytes());
        }
    }

    public static class ChannelSearchResp extends EntProtocolAdapter {
        public String channelId = "";
        public String subChannelId = "";
        public String channelName = "";
        public String channelIcon = "";
        public Uint32 totalCount;
        public Uint32 pageSize;
        public Map<String, String> extraParams = new HashMap<>();

        public ChannelSearchResp() {
            super(MsgMaxType.serviceType, MsgMinType.responseType);
        }

        @Override
        public void unString(ByteString byteString) {
            // Pops four strings, two Uint32 counts, then the map, in the same positional order the
            // sender packed them. A mismatch misreads every later field.
            Unpack unpack = new Unpack(byteString.getBytes());
            channelId = unpack.popString();
            subChannelId = unpack.popString();
            channelName = unpack.popString();
            channelIcon = unpack.popString();
            totalCount = unpack.popUint32();
            pageSize = unpack.popUint32();

            UnmarshalContainer.unmarshalMapStringString(unpack, extraParams);
        }
    }
}

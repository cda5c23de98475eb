/*
 * Defines a request that carries a set of user ids and a response that maps ids to last live
 * times, both marshalled by hand with Pack and Unpack. Each body holds a uint32 count, then its
 * entries, then a string-to-string extras map. Each unString reads fields in exactly the order its
 * toString writes them. Both messages share one max type and differ only by min type.
 */
package com.yy.mobile.ui.basefunction.followguide.stoplive;

import com.yy.mobile.yyprotocol.core.ByteString;
import com.yy.mobile.yyprotocol.core.MarshalContainer;
import com.yy.mobile.yyprotocol.core.Pack;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yy.mobile.yyprotocol.core.Uint64;
import com.yy.mobile.yyprotocol.core.UnmarshalContainer;
import com.yy.mobile.yyprotocol.core.Unpack;
import com.garvato.core.ent.protos.EntProtocolAdapter;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class LastLiveTimeProtocol {
    public static final class MsgMaxType {
        public static final Uint32 MAX_TYPE = new Uint32(3110);

        public static Uint32 getMaxType() {
            return MAX_TYPE;
        }
    }

    public static class MsgMinType {
        public static final Uint32 REQ_TYPE = new Uint32(3018);

        public static final Uint32 RSP_TYPE = new Uint32(3019);

        public static Uint32 getReqType() {
            return REQ_TYPE;
        }

        public static Uint32 getRspType() {
            return RSP_TYPE;
        }
    }

    /**
     * 最近一次下播统计
     */
    public static class PQueryLastLiveTimeReq extends EntProtocolAdapter {
        public Map<String, String> extras = new HashMap();
        /**
         * Has no initializer, so callers assign the set before toString, which reads its size
         * first.
         */
        public Set<Uint64> uids;

        public PQueryLastLiveTimeReq() {
            super(MsgMaxType.getMaxType(), MsgMinType.getReqType());
        }

        @Override
        public void toString(ByteString byteString) {
            Pack pack = new Pack();
            // Example: uids {5, 9} yields count 2, then 5 and 9 as uint64 in the set's iteration
            // order, then the extras map.
            pack.push(new Uint32(uids.size()));
            for (Uint64 uid : uids) {
                pack.push(uid);
            }
            MarshalContainer.marshalMapStringString(pack, extras);
            byteString.setBytes(pack.toBytes());
        }

        @Override
        public void unString(ByteString byteString) {
            Unpack unpack = new Unpack(byteString.getBytes());
            Uint32 size = unpack.popUint32();
            for (int i = 0; i < size.intValue(); i++) {
                uids.add(unpack.popUint64());
            }
            UnmarshalContainer.unmarshalMapStringString(unpack, extras);
        }
    }

    public static class PQueryLastLiveTimeRsp extends EntProtocolAdapter {
        /**
         * Keys come from the first uint64 of each wire pair, read as a long; values are the
         * second, kept as Uint64.
         */
        public Map<Long, Uint64> lastLiveTimes = new HashMap<>();
        public Map<String, String> extras = new HashMap();
        public Uint32 resultCode;

        public PQueryLastLiveTimeRsp() {
            super(MsgMaxType.getMaxType(), MsgMinType.getRspType());
        }

        @Override
        public void toString(ByteString byteString) {
            Pack pack = new Pack();
            pack.push(resultCode);
            pack.push(new Uint32(lastLiveTimes.size()));
            for (Long aLong : lastLiveTimes.keySet()) {
                pack.push(aLong);
                pack.push(lastLiveTimes.get(aLong));
            }
            MarshalContainer.marshalMapStringString(pack, extras);
            byteString.setBytes(pack.toBytes());
        }

        @Override
        public void unString(ByteString byteString) {
            Unpack unpack = new Unpack(byteString.getBytes());
            // The result code comes first, then a count and that many pairs; for example, count 1
            // followed by 123 and t stores {123 → t}.
            resultCode = unpack.popUint32();
            Uint32 size = unpack.popUint32();
            for (int i = 0; i < size.intValue(); i++) {
                lastLiveTimes.put(unpack.popUint64().longValue(), unpack.popUint64());
            }
            UnmarshalContainer.unmarshalMapStringString(unpack, extras);
        }
    }
}

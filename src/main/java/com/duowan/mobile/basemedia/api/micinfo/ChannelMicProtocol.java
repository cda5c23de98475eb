/*
 * Defines the mic queue query packets and registers them with ProtosMapper. The request takes the
 * current top mic uid from ChannelApi and writes channel ids, size and an extend map. The response
 * reads channel ids, the queue as MicInfoMarshall entries, and then a counted list of uid-to-bytes
 * entries. Each byte block is stored as a UTF-8 string, and it is parsed into a NobleInfoStruct
 * only when its uid is in the queue. Queue membership is tested with MicInfoMarshall equality,
 * which compares uid only.
 */
package com.duowan.mobile.basemedia.api.micinfo;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.yyprotocol.core.ByteString;
import com.yy.mobile.yyprotocol.core.MarshalContainer;
import com.yy.mobile.yyprotocol.core.Marshallable;
import com.yy.mobile.yyprotocol.core.Pack;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yy.mobile.yyprotocol.core.UnmarshalContainer;
import com.yy.mobile.yyprotocol.core.Unpack;
import com.garvato.core.ent.ProtosMapper;
import com.garvato.core.ent.protos.EntProtocolAdapter;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public class ChannelMicProtocol {

    /**
     * Pairs QueryMicInfoReq with QueryMicInfoRsp; do this before using either packet.
     */
    public static void registerProtocols() {
        ProtosMapper.registerProtocols(QueryMicInfoReq.class, QueryMicInfoRsp.class);
    }

    // protocol max type
    public static final class MsgMaxType {
        public static final Uint32 maxType = new Uint32(3110);
    }


    // protocol min types for request and reply
    public static class MsgMinType {

        /**
         * Same max type as the mic card packets but different min types, 250 and 251.
         */
        public static final Uint32 reqType = new Uint32(250);

        public static final Uint32 rspType = new Uint32(251);
    }


    public static class QueryMicInfoReq extends EntProtocolAdapter {
        public static final String SELF_ADAPTION_FLAG_KEY = "selfAdaptionFlag";
        public static final String MAIXU_UIDS_KEY = "maixu_uids";

        public QueryMicInfoReq() {
            super(MsgMaxType.maxType, MsgMinType.reqType);
            // The map is built here rather than at declaration, so firstMicUid is already present;
            // callers should add entries instead of replacing the map, or the key is lost.
            extendInfo = new HashMap<>();
            // Stored as a decimal string, for example a top mic id of 12345 becomes "12345".
            extendInfo.put("firstMicUid", String.valueOf(ChannelApi.Factory.get().getCurrentTopMicId()));
        }

        public Uint32 topCid = new Uint32(0); //顶级频道编号
        public Uint32 subCid = new Uint32(0); //二级频道编号
        public Uint32 size = new Uint32(0);
        public Map<String, String> extendInfo;

        /*发送查询请求包*/
        @Override
        public void toString(ByteString buffer) {
            Pack pack = new Pack();
            pack.push(topCid);
            pack.push(subCid);
            pack.push(size);
            MarshalContainer.marshalMapStringString(pack, extendInfo);
            buffer.setBytes(pack.toBytes());
        }


        /**
         * Readable form for logs; separate from the buffer-writing toString(ByteString) overload
         * above.
         */
        @Override
        public String toString() {
            return "QueryMicInfoReq{" +
                    "topCid=" + topCid +
                    ", subCid=" + subCid +
                    ", size=" + size +
                    ", extendInfo=" + extendInfo +
                    '}';
        }
    }


    /* 麦序信息
     */
    public static class MicInfoMarshall implements Marshallable {
        /**
         * Unsigned 32-bit uid as read from the packet; getUid widens it to long.
         */
        public Uint32 uid = new Uint32(0);

        public String nick = "";

        public MicInfoMarshall() {
            copyFrom(this);
        }

        /**
         * 拷贝数据
         */
        public void copyFrom(MicInfoMarshall info) {
            if (info != null) {
                uid = info.uid;
                nick = info.nick;
            }
        }


        public String getNick() {
            return nick;
        }


        public long getUid() {
            return uid.longValue();
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || MicInfoMarshall.class != o.getClass()) return false;
            MicInfoMarshall that = (MicInfoMarshall) o;
            return uid.longValue() == that.uid.longValue();
        }

        @Override
        public int hashCode() {
            // Folds the 64-bit uid into an int and multiplies it by 31, so it depends only on uid,
            // like equals; for example uid 5 gives 155.
            return 31 * (int) (getUid() ^ getUid() >>> 32);
        }

        @Override
        public String toString() {
            return "MicInfoMarshall{" +
                    "uid=" + uid +
                    ", nick='" + nick + '\'' +
                    '}';
        }

        @Override
        public void unmarshall(Unpack po) {
            // Reads uid first and then nick, the order used in each queue entry on the wire.
            uid = po.popUint32();
            nick = po.popString();
        }

        @Override
        public void marshall(Pack pack) {

        }

        /**
         * Restores the defaults of uid 0 and an empty nick.
         */
        public void reset() {
            uid = new Uint32(0);
            nick = "";
        }

    }

    public static class QueryMicInfoRsp extends EntProtocolAdapter {
        public QueryMicInfoRsp() {
            super(MsgMaxType.maxType, MsgMinType.rspType);
        }

        public Uint32 result = new Uint32(0);
        public Uint32 topCid = new Uint32(0); //顶级频道编号
        public Uint32 subCid = new Uint32(0);
        public Uint32 size = new Uint32(0);
        /**
         * Queue entries in wire order; membership checks on it use uid-only equality.
         */
        public LinkedList<MicInfoMarshall> micQueueList = new LinkedList<>();

        /**
         * Maps each uid string to its byte block decoded as UTF-8, including uids not in the
         * queue.
         */
        public Map<String, String> extendInfo = new HashMap<>();

        /**
         * Holds parsed noble data, keyed by uid string, only for uids present in micQueueList.
         */
        public Map<String, NobleInfoStruct> nobleInfoStructs = new HashMap<>();


        @Override
        public void unString(ByteString buffer) {
            // Fixed order: result, topCid, subCid, size, queue entries, then a count followed by
            // that many (uid string, bytes) pairs.
            Unpack unpack = new Unpack(buffer.getBytes());
            result = unpack.popUint32();
            topCid = unpack.popUint32();
            subCid = unpack.popUint32();
            size = unpack.popUint32();
            UnmarshalContainer.unmarshalColMarshallable(unpack, micQueueList, MicInfoMarshall.class);
            // Number of trailing uid/bytes pairs; zero leaves both maps empty.
            Uint32 ids = unpack.popUint32();

            for (int i = 0; i < ids.intValue(); i++) {
                String uid = unpack.popString();
                byte[] micNoblePackByte = unpack.popBytes();
                // If decoding fails, the error is logged and only the extendInfo entry is skipped;
                // noble parsing below still runs.
                try {
                    extendInfo.put(uid, new String(micNoblePackByte, "utf-8"));
                } catch (UnsupportedEncodingException e) {
                    MLog.errorWithThrowable("QueryMicInfoRsp", e);
                }
                // A probe with only uid set is enough, since equals compares uid; for example,
                // "1001" matches a queue entry whose uid is 1001.
                MicInfoMarshall marshall = new MicInfoMarshall();
                marshall.uid = new Uint32(StringUtils.safeParseLong(uid));
                if (micQueueList.contains(marshall)) {
                    NobleInfoStruct nobleInfoStruct = new NobleInfoStruct();
                    // The raw bytes are unpacked on their own, independent of the outer Unpack's
                    // position.
                    Unpack micNobleInfoUnpack = new Unpack(micNoblePackByte);
                    nobleInfoStruct.unmarshall(micNobleInfoUnpack);
                    nobleInfoStructs.put(uid, nobleInfoStruct);
                }
            }
        }

        @Override
        public String toString() {
            return "QueryMicInfoRsp{" +
                    "result=" + result +
                    ", topCid=" + topCid +
                    ", subCid=" + subCid +
                    ", size=" + size +
                    ", micQueueList=" + micQueueList +
                    ", extendInfo=" + extendInfo +
                    ", nobleInfoStructextendInfo=" + nobleInfoStructs +
                    '}';
        }
    }

    /**
     * Noble attributes for one mic user, keyed by Uint32 codes; it is only read from packets.
     */
    public static class NobleInfoStruct implements Marshallable {

        public Map<Uint32, String> nobleInfoMap = new HashMap<Uint32, String>();

        @Override
        public String toString() {
            return "NobleInfoStruct{" +
                    "nobleInfoStructMap=" + nobleInfoMap +
                    '}';
        }

        @Override
        public void unmarshall(Unpack unpack) {
            // Fills nobleInfoMap from the start of the per-uid byte block.
            UnmarshalContainer.unmarshalMapUint32String(unpack, nobleInfoMap);
        }

        @Override
        public void marshall(Pack pack) {

        }
    }
}

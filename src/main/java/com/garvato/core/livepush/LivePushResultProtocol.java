/*
 * Defines the wire format of the live-push list exchange and registers both message classes with
 * ProtosMapper. The request and response share one max type and differ by min type. The request
 * packs fromUid, pageIndex and pageSize followed by a string map. The response unpacks five
 * counters, then a list of items, then a string map, in a fixed order that must match the sender.
 * Each item arrives as a string map whose known keys are copied into fields.
 */
package com.garvato.core.livepush;

import com.yy.mobile.yyprotocol.core.ByteString;
import com.yy.mobile.yyprotocol.core.MarshalContainer;
import com.yy.mobile.yyprotocol.core.Marshallable;
import com.yy.mobile.yyprotocol.core.Pack;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yy.mobile.yyprotocol.core.UnmarshalContainer;
import com.yy.mobile.yyprotocol.core.Unpack;
import com.garvato.core.ent.ProtosMapper;
import com.garvato.core.ent.protos.IEntProtocol;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LivePushResultProtocol {
    /**
     * Called from the LivePushCoreImpl constructor.
     */
    public static void registerProtocols() {
        ProtosMapper.registerProtocols(new Class[]{LivePushListReq.class, LivePushListRsp.class});
    }

    public static class LivePushListInfo implements Marshallable, Serializable {
        /**
         * The "" defaults last only until unmarshall. After it, each field holds the map lookup,
         * which is null for absent keys.
         */
        public Map<String, String> extendInfo = new HashMap();
        public String anchorId = "";
        public String topCid = "";
        public String anchorAuthV = "";
        public String livecover = "";
        public String subCid = "";
        public String anchorName = "";
        public String livetime = "";
        public String liveBegTime = "";
        public String livingUsers = "";
        public String livetype = "";
        public String title = "";
        public String tag = "";
        public String zhenai = "";
        public String anchorStName = "";
        public String templateid = "";

        @Override
        public void marshall(Pack pack) {
            MarshalContainer.marshalStringMap(pack, this.extendInfo);
        }

        @Override
        public void unmarshall(Unpack up) {
            UnmarshalContainer.unmarshalStringMap(up, this.extendInfo);
            this.anchorId = this.extendInfo.get("anchorId");
            this.topCid = this.extendInfo.get("topCid");
            this.subCid = this.extendInfo.get("subCid");
            this.livecover = this.extendInfo.get("livecover");
            this.anchorName = this.extendInfo.get("anchorName");
            this.livetime = this.extendInfo.get("livetime");
            this.liveBegTime = this.extendInfo.get("liveBegTime");
            this.livingUsers = this.extendInfo.get("livingUsers");
            this.livetype = this.extendInfo.get("livetype");
            this.title = this.extendInfo.get("title");
            this.tag = this.extendInfo.get("tag");
            this.zhenai = this.extendInfo.get("zhenai");
            this.anchorStName = this.extendInfo.get("anchorStName");
            this.templateid = this.extendInfo.get("templateid");
            // Read from key "anchorV", which does not match the field name.
            this.anchorAuthV = this.extendInfo.get("anchorV");
        }
    }

    public static final class MsgMaxType {
        /**
         * Shared by both messages; LivePushListReq and LivePushListRsp expose it as their
         * MAX_TYPE.
         */
        public static final Uint32 MAX_TYPE = new Uint32(3110);
    }

    public static class MsgMinType {
        /**
         * Request and response are told apart by these min types, and onProtocolSuccess compares
         * against the response's MIN_TYPE.
         */
        public static final Uint32 REQUEST_TYPE = new Uint32(231);
        public static final Uint32 RESPONSE_TYPE = new Uint32(232);
    }

    public static class LivePushListReq implements IEntProtocol {
        public static final Uint32 MAX_TYPE = LivePushResultProtocol.MsgMaxType.MAX_TYPE;
        public static final Uint32 MIN_TYPE = MsgMinType.REQUEST_TYPE;
        public Map<String, String> extendInfo;
        public Uint32 fromUid;
        public Uint32 pageIndex;
        public Uint32 pageSize;

        public LivePushListReq() {
            // Zero defaults and an empty map let toString pack a request even if the caller sets
            // only some fields.
            this.fromUid = new Uint32(0);
            this.pageIndex = new Uint32(0);
            this.pageSize = new Uint32(0);
            this.extendInfo = new HashMap();
        }

        @Override
        public Uint32 getMaxType() {
            return MAX_TYPE;
        }

        @Override
        public Uint32 getMinType() {
            return MIN_TYPE;
        }

        @Override
        public void toString(ByteString byteString) {
            // Wire order: fromUid, pageIndex and pageSize, then extendInfo. Reordering these
            // pushes changes the encoded request.
            Pack pack = new Pack();
            pack.push(this.fromUid);
            pack.push(this.pageIndex);
            pack.push(this.pageSize);
            MarshalContainer.marshalStringMap(pack, this.extendInfo);
            byteString.setBytes(pack.toBytes());
        }

        @Override
        public void unString(ByteString byteString) {
        }

        @Override
        public String toString() {
            // pageIndex and pageSize are left out of this text.
            return "LivePushResultProtocol[ LivePushListReq fromUid = " + this.fromUid + ", extendInfo = " + this.extendInfo + "]";
        }
    }

    public static class LivePushListRsp implements IEntProtocol {
        public static final Uint32 MAX_TYPE = LivePushResultProtocol.MsgMaxType.MAX_TYPE;
        public static final Uint32 MIN_TYPE = MsgMinType.RESPONSE_TYPE;
        public Map<String, String> extraParams;
        public List<LivePushListInfo> infoList;
        public Uint32 pageCount;
        public Uint32 pageIndex;
        public Uint32 pageSize;
        public Uint32 requestId;
        public Uint32 total;

        public LivePushListRsp() {
            // Zero counters and empty containers mean a response object never holds null fields
            // before decoding.
            this.total = new Uint32(0);
            this.requestId = new Uint32(0);
            this.pageIndex = new Uint32(0);
            this.pageCount = new Uint32(0);
            this.pageSize = new Uint32(0);
            this.extraParams = new HashMap();
            this.infoList = new ArrayList();
        }

        @Override
        public Uint32 getMaxType() {
            return MAX_TYPE;
        }

        @Override
        public Uint32 getMinType() {
            return MIN_TYPE;
        }

        @Override
        public void toString(ByteString byteString) {
        }

        @Override
        public void unString(ByteString byteString) {
            // Decoding order is total, requestId, pageIndex, pageCount and then pageSize.
            // pageCount sits between the two page fields here, unlike the request.
            Unpack unpack = new Unpack(byteString.getBytes());
            this.total = unpack.popUint32();
            this.requestId = unpack.popUint32();
            this.pageIndex = unpack.popUint32();
            this.pageCount = unpack.popUint32();
            this.pageSize = unpack.popUint32();
            // Appends decoded LivePushListInfo elements to infoList, which starts empty from the
            // constructor.
            UnmarshalContainer.unmarshalList(unpack, this.infoList, LivePushListInfo.class);
            // Read last. It carries the "token" value that LivePushCoreImpl copies into every
            // item.
            UnmarshalContainer.unmarshalStringMap(unpack, this.extraParams);
        }
    }
}

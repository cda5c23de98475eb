/*
 * Defines two request/response pairs under one shared max type, told apart by min types 101 to
 * 104: one pair asks whether an update is needed, the other uploads action-track data. Each
 * request fills in its device id, app version and platform in its constructor. It then writes its
 * fields into a Pack in a fixed order, and the receiving side must read them in that same order.
 * Each response reads a result value and then a string map from the received bytes.
 * registerProtocols hands all four classes to ProtosMapper in one call.
 */
package com.garvato.core.useraction;

import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.plugin.homepage.core.statistic.hiido.HiidoReportHelper;
import com.yy.mobile.util.VersionUtil;
import com.yy.mobile.yyprotocol.core.ByteString;
import com.yy.mobile.yyprotocol.core.MarshalContainer;
import com.yy.mobile.yyprotocol.core.Pack;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yy.mobile.yyprotocol.core.UnmarshalContainer;
import com.yy.mobile.yyprotocol.core.Unpack;
import com.garvato.core.ent.ProtosMapper;
import com.garvato.core.ent.protos.EntProtocolAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserActionTrackProtocol {
    public static final String logTag = "UserActionTrackProtocol";

    public static void registerProtocols() {
        ProtosMapper.registerProtocols(PQueryIfUpdateReq.class, PQueryIfUpdateRsp.class,
                PUpdateActionTrackReq.class, PUpdateActionTrackRsp.class);
    }

    public static final class MsgMaxType {
        /**
         * Shared by all four messages below, so a message is identified by this value together
         * with its min type.
         */
        public static final Uint32 maxType = new Uint32(8826);
    }

    public static class MsgMinType {
        /**
         * Each odd value is a request and the next even value is its response; for example, 101 is
         * answered by 102.
         */
        public static final Uint32 queryIfUpdateReq = new Uint32(101);
        public static final Uint32 queryIfUpdateRsp = new Uint32(102);
        public static final Uint32 updateActionTrackReq = new Uint32(103);
        public static final Uint32 updateActionTrackRsp = new Uint32(104);
    }

    public static class  PQueryIfUpdateReq extends EntProtocolAdapter {
        public String hdid;
        public Uint32 queryAction;
        public String version;
        public Uint32 platform;
        public Map<String, String> extendInfo;

        /**
         * Every field is set here, so the request can be encoded right after construction;
         * queryAction starts at 0 and extendInfo starts empty.
         */
        public PQueryIfUpdateReq() {
            super(MsgMaxType.maxType, MsgMinType.queryIfUpdateReq);
            // Device id and version are read only once, at construction, so an instance kept for
            // later still carries the values from when it was built.
            hdid = HiidoReportHelper.INSTANCE.getHdid();
            queryAction = Uint32.toUInt(0);
            version = VersionUtil.getLocalVer(BasicConfig.getInstance().getAppContext()).getVersionString();
            platform = Uint32.toUInt(3);
            extendInfo = new HashMap<>();
        }
        @Override
        public void toString(ByteString byteString) {
            // The push order is the wire layout: hdid, queryAction, version, platform, then the
            // map. Reordering these calls changes the encoded bytes.
            Pack pack = new Pack();
            pack.pushString(hdid);
            pack.pushUint32(queryAction);
            pack.pushString(version);
            pack.pushUint32(platform);
            MarshalContainer.marshalStringMap(pack, extendInfo);
            byteString.setBytes(pack.toBytes());
        }

        @Override
        public String toString() {
            return "PQueryIfUpdateReq{" +
                    "hdid='" + hdid + '\'' +
                    ", queryAction=" + queryAction +
                    ", version='" + version + '\'' +
                    ", platform=" + platform +
                    ", extendInfo=" + extendInfo +
                    '}';
        }
    }
    public static class PQueryIfUpdateRsp extends EntProtocolAdapter {
        public Uint32 result;
        public Map<String, String> extendInfo;

        /**
         * These defaults (result 0 and an empty map) stay in place until unString runs.
         */
        public PQueryIfUpdateRsp() {
            super(MsgMaxType.maxType, MsgMinType.queryIfUpdateRsp);
            result = Uint32.toUInt(0);
            extendInfo = new HashMap<>();
        }
        @Override
        public void unString(ByteString byteString) {
            // Pops result first, then decodes the map into the existing extendInfo instance.
            Unpack unpack = new Unpack(byteString.getBytes());
            result = unpack.popUint32();
            UnmarshalContainer.unmarshalStringMap(unpack, extendInfo);
        }

        @Override
        public String toString() {
            return "PQueryIfUpdateRsp{" +
                    "result=" + result +
                    ", extendInfo=" + extendInfo +
                    '}';
        }
    }

    public static class PUpdateActionTrackReq extends EntProtocolAdapter {
        public String hdid;
        public String version;
        public Uint32 platform;
        public List<Map<String, String>> dataGroup;
        public Map<String, String> extendInfo;

        /**
         * Uses the same defaults as PQueryIfUpdateReq but has no queryAction; dataGroup starts
         * empty, so encoding without adding entries writes an empty list.
         */
        public PUpdateActionTrackReq() {
            super(MsgMaxType.maxType, MsgMinType.updateActionTrackReq);
            hdid =  HiidoReportHelper.INSTANCE.getHdid();
            version = VersionUtil.getLocalVer(BasicConfig.getInstance().getAppContext()).getVersionString();
            platform = Uint32.toUInt(3);
            dataGroup = new ArrayList<>();
            extendInfo = new HashMap<>();
        }
        @Override
        public void toString(ByteString byteString) {
            // Wire order is hdid, version, platform, the list of maps, then extendInfo. Unlike the
            // query request, no queryAction sits between hdid and version.
            Pack pack = new Pack();
            pack.pushString(hdid);
            pack.pushString(version);
            pack.pushUint32(platform);
            MarshalContainer.marshalMapList(pack, dataGroup);
            MarshalContainer.marshalStringMap(pack, extendInfo);
            byteString.setBytes(pack.toBytes());
        }

        @Override
        public String toString() {
            return "PUpdateActionTrackReq{" +
                    "hdid='" + hdid + '\'' +
                    ", version='" + version + '\'' +
                    ", platform=" + platform +
                    ", dataGroup=" + dataGroup +
                    ", extendInfo=" + extendInfo +
                    '}';
        }
    }

    public static class PUpdateActionTrackRsp extends EntProtocolAdapter {
        public Uint32 result;
        public Map<String, String> extendInfo;

        public PUpdateActionTrackRsp() {
            super(MsgMaxType.maxType, MsgMinType.updateActionTrackRsp);
            result = Uint32.toUInt(0);
            extendInfo = new HashMap<>();
        }
        @Override
        public void unString(ByteString byteString) {
            // Decoded the same way as PQueryIfUpdateRsp: a result value followed by the string
            // map.
            Unpack unpack = new Unpack(byteString.getBytes());
            result = unpack.popUint32();
            UnmarshalContainer.unmarshalStringMap(unpack, extendInfo);
        }

        @Override
        public String toString() {
            return "PUpdateActionTrackRsp{" +
                    "result=" + result +
                    ", extendInfo=" + extendInfo +
                    '}';
        }
    }


}

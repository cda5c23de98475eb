/*
 * Defines request and response messages for gift naming info, gift naming status and an anchor
 * gallery status, plus the service and message type numbers that tag them. Requests serialize an
 * anchor uid followed by a string map of extra info into a Pack. Responses read their fields back
 * from an Unpack in a fixed order. Every message passes the shared service type and its own
 * message type to the EntProtocolAdapter constructor, and register() hands the naming-info and
 * gallery-status classes to ProtosMapper.
 */
package com.garvato.core.gift;

import com.yy.mobile.yyprotocol.core.ByteString;
import com.yy.mobile.yyprotocol.core.MarshalContainer;
import com.yy.mobile.yyprotocol.core.Pack;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yy.mobile.yyprotocol.core.Uint64;
import com.yy.mobile.yyprotocol.core.UnmarshalContainer;
import com.yy.mobile.yyprotocol.core.Unpack;
import com.garvato.core.ent.ProtosMapper;
import com.garvato.core.ent.protos.EntProtocolAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GiftNamingProtocol {
    public static final String TAG = "GiftNamingProtocol";
    /**
     * Registers the naming-info and gallery-status request and response classes with ProtosMapper
     * in one call.
     */
    public static void register() {
        ProtosMapper.registerProtocols(
                PGiftNamingInfoReq.class,
                PGiftNamingInfoRsp.class,
                PGalleryStatusReq.class,
                PGalleryStatusRsp.class
        );
    }

    /**
     * Requests naming info for one anchor; anchorUid defaults to 0 and extendInfo to an empty map,
     * so a fresh instance serializes as a zero uid followed by an empty map.
     */
    public static class PGiftNamingInfoReq extends EntProtocolAdapter {
        public Uint64 anchorUid = new Uint64(0);
        public Map<String, String> extendInfo = new HashMap();

        public PGiftNamingInfoReq() {
            super(MsgMaxType.serviceType, MsgMinType.namingInfoReq);
        }

        @Override
        public void toString(ByteString out) {
            // The order of pushes is the payload layout: anchorUid first, then extendInfo.
            // Reordering them changes the bytes produced.
            Pack pack = new Pack();
            pack.push(anchorUid);
            MarshalContainer.marshalStringMap(pack, this.extendInfo);

            // The packed bytes are placed into out through setBytes; this method only serializes
            // and sends nothing.
            out.setBytes(pack.toBytes());
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("PGiftNamingInfoReq{");
            sb.append("anchorUid=").append(anchorUid);
            sb.append("extendInfo=").append(extendInfo);
            sb.append("}");
            return sb.toString();
        }
    }

    /**
     * Response to PGiftNamingInfoReq; its message type is one above the request's (1121 and 1122).
     * The string fields stay null until unString fills them.
     */
    public static class PGiftNamingInfoRsp extends EntProtocolAdapter {
        public int result;
        public String errMsg;
        public List<Map<String, String>> intitleData = new ArrayList();
        public String namingSvgaUrl;
        public String ruleUrl;
        public String namedText;
        public Map<String, String> extendInfo = new HashMap();

        public PGiftNamingInfoRsp() {
            super(MsgMaxType.serviceType, MsgMinType.namingInfoRsp);
        }

        @Override
        public void unString(ByteString in) {
            // Fields are popped in the exact order they were packed: result, errMsg, a list of
            // string maps, three strings, then extendInfo. Popping out of order would misread
            // every later field.
            Unpack unpack = new Unpack(in.getBytes());
            result = unpack.popUint32().intValue();
            errMsg = unpack.popString();
            // intitleData and extendInfo are filled in place, so they must be non-null before
            // unString runs; their field initializers ensure that.
            UnmarshalContainer.unmarshalMapList(unpack, intitleData);
            namingSvgaUrl = unpack.popString();
            ruleUrl = unpack.popString();
            namedText = unpack.popString();
            UnmarshalContainer.unmarshalStringMap(unpack, extendInfo);
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("PGiftNamingInfoRsp{");
            sb.append("result=").append(result);
            sb.append("errMsg=").append(errMsg);
            sb.append("intitleData=").append(intitleData);
            sb.append("namingSvgaUrl=").append(namingSvgaUrl);
            sb.append("ruleUrl=").append(ruleUrl);
            sb.append("namedText=").append(namedText);
            sb.append(", extendInfo=").append(extendInfo);
            sb.append("}");
            return sb.toString();
        }
    }

    // 主播画廊点亮信息
    public static class PGalleryStatusReq extends EntProtocolAdapter {
        /**
         * Same payload layout as PGiftNamingInfoReq, anchorUid then extendInfo, so equal fields
         * give identical payload bytes; only the message type passed to the adapter differs.
         */
        public Uint64 anchorUid = new Uint64(0);
        public Map<String, String> extendInfo = new HashMap();

        public PGalleryStatusReq() {
            super(MsgMaxType.serviceType, MsgMinType.galleryStatusReq);
        }

        @Override
        public void toString(ByteString out) {
            Pack pack = new Pack();
            pack.push(anchorUid);
            MarshalContainer.marshalStringMap(pack, this.extendInfo);

            out.setBytes(pack.toBytes());
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("PGalleryStatusReq{");
            sb.append("anchorUid=").append(anchorUid);
            sb.append("anchorUid=").append(extendInfo);
            sb.append("}");
            return sb.toString();
        }
    }

    /**
     * Gallery status response; lightNum and totalNum are read as Uint32 values and stored as int.
     */
    public static class PGalleryStatusRsp extends EntProtocolAdapter {
        public int result;
        public String errMsg;
        public String rankUrl;
        public int lightNum;
        public int totalNum;
        public Map<String, String> extendInfo = new HashMap();

        public PGalleryStatusRsp() {
            super(MsgMaxType.serviceType, MsgMinType.galleryStatusRsp);
        }

        @Override
        public void unString(ByteString in) {
            // Read order is result, errMsg, rankUrl, lightNum, totalNum, extendInfo, and it must
            // match the packed order exactly.
            Unpack unpack = new Unpack(in.getBytes());
            result = unpack.popUint32().intValue();
            errMsg = unpack.popString();
            rankUrl = unpack.popString();
            lightNum = unpack.popUint32().intValue();
            totalNum = unpack.popUint32().intValue();
            UnmarshalContainer.unmarshalStringMap(unpack, extendInfo);
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("PGalleryStatusRsp{");
            sb.append("result=").append(result);
            sb.append("errMsg=").append(errMsg);
            sb.append("rankUrl=").append(rankUrl);
            sb.append("lightNum=").append(lightNum);
            sb.append("totalNum=").append(totalNum);
            sb.append(", extendInfo=").append(extendInfo);
            sb.append("}");
            return sb.toString();
        }
    }

    // 命名相关
    public static class PGiftNamingStatusReq extends EntProtocolAdapter {
        /**
         * Naming-status request, with the same payload layout as the other two requests, tagged
         * with message type 1007.
         */
        public Uint64 anchorUid = new Uint64(0);
        public Map<String, String> extendInfo = new HashMap();

        public PGiftNamingStatusReq() {
            super(MsgMaxType.serviceType, MsgMinType.namingStatusReq);
        }

        @Override
        public void toString(ByteString out) {
            Pack pack = new Pack();
            pack.push(anchorUid);
            MarshalContainer.marshalStringMap(pack, this.extendInfo);

            out.setBytes(pack.toBytes());
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("PGiftNamingStatusReq{");
            sb.append("anchorUid=").append(anchorUid);
            sb.append("extendInfo=").append(extendInfo);
            sb.append("}");
            return sb.toString();
        }
    }

    /**
     * Naming-status response. Here intitleData is a list of Uint32 and unintitleData a
     * Uint32-to-Uint32 map, unlike PGiftNamingInfoRsp, whose intitleData is a list of string maps.
     */
    public static class PGiftNamingStatusRsp extends EntProtocolAdapter {
        public int result;
        public String errMsg;
        public List<Uint32> intitleData = new ArrayList();
        public Map<Uint32, Uint32> unintitleData = new HashMap();
        public String userIcon;
        public String userName;
        public String namingSvgaUrl;
        public String ruleUrl;
        public String namedText;
        public Map<String, String> extendInfo = new HashMap();

        public PGiftNamingStatusRsp() {
            super(MsgMaxType.serviceType, MsgMinType.namingStatusRsp);
        }

        @Override
        public void unString(ByteString in) {
            // Reads ten fields in fixed order: result, errMsg, the Uint32 list, the Uint32 map,
            // five strings (userIcon, userName, namingSvgaUrl, ruleUrl, namedText), then
            // extendInfo.
            Unpack unpack = new Unpack(in.getBytes());
            result = unpack.popUint32().intValue();
            errMsg = unpack.popString();
            UnmarshalContainer.unmarshalUint32List(unpack, intitleData);
            UnmarshalContainer.unmarshalUint32Map(unpack, unintitleData);
            userIcon = unpack.popString();
            userName = unpack.popString();
            namingSvgaUrl = unpack.popString();
            ruleUrl = unpack.popString();
            namedText = unpack.popString();
            UnmarshalContainer.unmarshalStringMap(unpack, extendInfo);
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("PGiftNamingStatusRsp{");
            sb.append("result=").append(result);
            sb.append("errMsg=").append(errMsg);
            sb.append("intitleData=").append(intitleData);
            sb.append("unintitleData=").append(unintitleData);
            sb.append("userIcon=").append(userIcon);
            sb.append("userName=").append(userName);
            sb.append("namingSvgaUrl=").append(namingSvgaUrl);
            sb.append("ruleUrl=").append(ruleUrl);
            sb.append("namedText=").append(namedText);
            sb.append(", extendInfo=").append(extendInfo);
            sb.append("}");
            return sb.toString();
        }
    }

    /**
     * Service type shared by every message in this file; each constructor passes it together with
     * its own MsgMinType value.
     */
    public static final class MsgMaxType {
        public static final Uint32 serviceType = new Uint32(7711);
    }

    /**
     * Message types pair up as request and response, each response one above its request:
     * 1005/1006 gallery status, 1007/1008 naming status, 1121/1122 naming info.
     */
    public static class MsgMinType {
        public static final Uint32 namingStatusReq = new Uint32(1007);
        public static final Uint32 namingStatusRsp = new Uint32(1008);
        public static final Uint32 galleryStatusReq = new Uint32(1005);
        public static final Uint32 galleryStatusRsp = new Uint32(1006);
        public static final Uint32 namingInfoReq = new Uint32(1121);
        public static final Uint32 namingInfoRsp = new Uint32(1122);
    }
}

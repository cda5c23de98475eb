/*
 * Defines the binary messages for the sponsorship feature. Each nested class extends
 * EntProtocolAdapter and passes the shared major type from MsgMaxType and its own minor type from
 * MsgMinType to the base constructor. Outgoing data is written by toString(ByteString) into a Pack
 * in a fixed field order, and incoming bytes are read by unString from an Unpack in that same
 * order. Requests override only the packing side. Responses and the two pushed messages override
 * unpacking, and all but SponsorMedalInfoRsp also pack. registerProtocols hands every message
 * class to ProtosMapper in one call.
 */
package com.yy.mobile.plugin.livebasebiz.sponsor.proto;

import com.yy.mobile.util.StringUtils;
import com.yy.mobile.yyprotocol.core.ByteString;
import com.yy.mobile.yyprotocol.core.MarshalContainer;
import com.yy.mobile.yyprotocol.core.Pack;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yy.mobile.yyprotocol.core.UnmarshalContainer;
import com.yy.mobile.yyprotocol.core.Unpack;
import com.garvato.core.ent.ProtosMapper;
import com.garvato.core.ent.protos.EntProtocolAdapter;
import com.garvato.core.nick.MultiFlavorNickFactory;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

/**
 * 冠名协议类
 *
 */
@SuppressWarnings({"PMD", "AlibabaAvoidManuallyCreateThreadRule", "AlibabaAbstractClassShouldStartWithAbstractNaming", "AlibabaUndefineMagicConstant", "PublicInnerClassNeedAnnotationJavaDocRule"})
public class SponsorProtocol {

    // Passes all fourteen message classes to ProtosMapper in a single call. A message class added
    // to this file is not passed to the mapper unless it is also listed here.
    public static void registerProtocols() {
        ProtosMapper.registerProtocols(
                QuerySponsorInfoReq.class,
                QuerySponsorInfoRsp.class,
                SetSponsorInfoReq.class,
                SetSponsorInfoRsp.class,
                CancelSponsorReq.class,
                CancelSponsorRsp.class,
                SetSponsorAutoPlayReq.class,
                SetSponsorAutoPlayRsp.class,
                AddSponsorReq.class,
                AddSponsorRsp.class,
                SponsorMedalInfoReq.class,
                SponsorMedalInfoRsp.class,
                SponsorInfoUnicast.class,
                IdentityGrabbingUnicast.class
        );
    }

    // Holds the major type shared by every message in this file. Messages here differ only by
    // their minor type, so this value must stay the same across all of them.
    public static final class MsgMaxType {
        public static final Uint32 maxMsgType = new Uint32(9546);
    }

    // Minor types that tell the messages apart under the shared major type. Request and response
    // pairs use consecutive numbers, such as 1 and 2 or 15 and 16. The two pushed messages use 11
    // and 17, and the numbering jumps from 11 to 15, so these values are fixed codes and not list
    // positions.
    public static class MsgMinType {
        /**
         * 查询冠名信息请求
         */
        public static final Uint32 querySponsorInfoReqType = new Uint32(1);
        /**
         * 查询冠名信息应答
         */
        public static final Uint32 querySponsorInfoRspType = new Uint32(2);
        /**
         * 设置冠名信息请求
         */
        public static final Uint32 setSponsorInfoReqType = new Uint32(3);
        /**
         * 设置冠名信息应答
         */
        public static final Uint32 setSponsorInfoRspType = new Uint32(4);
        /**
         * 取消冠名信息请求
         */
        public static final Uint32 cancelSponsorReqType = new Uint32(5);
        /**
         * 取消冠名信息应答
         */
        public static final Uint32 cancelSponsorRspType = new Uint32(6);
        /**
         * 设置冠名自动播放开关请求
         */
        public static final Uint32 setSponsorAutoPlayReqType = new Uint32(7);
        /**
         * 设置冠名自动播放开关应答
         */
        public static final Uint32 setSponsorAutoPlayRspType = new Uint32(8);
        /**
         * 增加可赠送冠名号请求
         */
        public static final Uint32 addSponsorReqType = new Uint32(9);
        /**
         * 增加可赠送冠名号应答
         */
        public static final Uint32 addSponsorRspType = new Uint32(10);
        /**
         * 冠名推送广播
         */
        public static final Uint32 sponsorInfoUnicastType = new Uint32(11);
        /**
         * 冠名勋章信息请求
         */
        public static final Uint32 sponsorMedalInfoReqType = new Uint32(15);
        /**
         * 冠名勋章信息请求应答
         */
        public static final Uint32 sponsorMedalInfoRspType = new Uint32(16);
        /**
         * 身份抢占广播
         */
        public static final Uint32 identityGrabbingUnicastType = new Uint32(17);
    }


    /**
     * 查询冠名信息请求消息
     */
    public static class QuerySponsorInfoReq extends EntProtocolAdapter {
        /**
         * Holds the only payload of this request. It is final, so callers add entries to this map
         * rather than replacing it.
         */
        public final Map<String, String> extendInfo = new HashMap<String, String>();

        /**
         * With this constructor extendInfo stays empty, so the packed body is just an empty string
         * map.
         */
        public QuerySponsorInfoReq() {
            super(MsgMaxType.maxMsgType, MsgMinType.querySponsorInfoReqType);
        }

        @Override
        public void toString(ByteString ret) {
            // The whole body is the single string map; no fixed fields come before it.
            Pack po = new Pack();
            MarshalContainer.marshalMapStringString(po, extendInfo);
            ret.setBytes(po.toBytes());
        }

        /**
         * Stores the mode as its decimal text plus a fixed client tag. For example, modeType 2
         * yields the entries modeType=2 and clientType=android, which the packing method then
         * writes.
         */
        public QuerySponsorInfoReq(int modeType) {
            super(MsgMaxType.maxMsgType, MsgMinType.querySponsorInfoReqType);
            extendInfo.put("modeType", String.valueOf(modeType));
            extendInfo.put("clientType", "android");
        }

        @Override
        public String toString() {
            // The log label reads SponsorInfoReq rather than the class name, which matters when
            // searching logs for this message.
            return "SponsorInfoReq{" +
                    "extendInfo=" + extendInfo +
                    '}';
        }
    }

    /**
     * 查询冠名协议应答
     */
    public static class QuerySponsorInfoRsp extends EntProtocolAdapter {
        /**
         * Raw result code from the reply. This class only carries it and does not interpret it.
         */
        public Uint32 result;
        public Uint32 topCid; // YY频道id
        public Uint32 subCid; // 子频道id
        public Uint32 aUid; // 冠名userId
        public Uint32 fieldType; //字段类型
        public Uint32 investorId; //投资商id
        public String investorName; //投资商名字
        public Uint32 seatType; //冠名席位类型
        public Uint32 num; //冠名编号
        public Uint32 showNum;
        public Uint32 status; //冠名状态
        public Uint32 autoOpen; //自动播放开关
        public Uint32 giftId; //礼物编号
        public String giftUrl; //礼物地址
        public String giftName; //礼物名字
        /**
         * This vector and the map below are created once and then passed by reference to the
         * unmarshal helpers, so decoding fills these same instances in place.
         */
        public Vector<Map<Uint32, String>> investorTitle = new Vector<Map<Uint32, String>>(); // 投资商冠名列表
        public final Map<String, String> extendInfo = new HashMap<String, String>(); // 扩展字段

        public QuerySponsorInfoRsp() {
            super(MsgMaxType.maxMsgType, MsgMinType.querySponsorInfoRspType);
        }

        @Override
        public void toString(ByteString ret) {
            // The push order here must match the read order in unString. That order is the field
            // declaration order: twelve numbers and strings, then the list of uint32-to-string
            // maps, then the string map.
            Pack po = new Pack();
            po.pushUint32(result);
            po.pushUint32(topCid);
            po.pushUint32(subCid);
            po.pushUint32(aUid);
            po.pushUint32(fieldType);
            po.pushUint32(investorId);
            po.pushString(investorName);
            po.pushUint32(seatType);
            po.pushUint32(num);
            po.pushUint32(showNum);
            po.pushUint32(status);
            po.pushUint32(autoOpen);
            po.pushUint32(giftId);
            po.pushString(giftUrl);
            po.pushString(giftName);
            MarshalContainer.marshalColMapUint32String(po, investorTitle);
            MarshalContainer.marshalMapStringString(po, extendInfo);
            ret.setBytes(po.toBytes());
        }

        @Override
        public void unString(ByteString message) {
            // Fields are read in sequence with no tags, so moving or dropping any single read
            // shifts every later field and corrupts the rest of the decode.
            Unpack pr = new Unpack(message.getBytes());
            result = pr.popUint32();
            topCid = pr.popUint32();
            subCid = pr.popUint32();
            aUid = pr.popUint32();
            fieldType = pr.popUint32();
            investorId = pr.popUint32();
            investorName = pr.popString();
            seatType = pr.popUint32();
            num = pr.popUint32();
            showNum = pr.popUint32();
            status = pr.popUint32();
            autoOpen = pr.popUint32();
            giftId = pr.popUint32();
            giftUrl = pr.popString();
            giftName = pr.popString();
            // Reads the list of maps before the extension map, matching the writes in the packing
            // method above.
            UnmarshalContainer.unmarshalColMapUint32String(pr, investorTitle);
            UnmarshalContainer.unmarshalMapStringString(pr, extendInfo);
        }

        @Override
        public String toString() {
            return "QuerySponsorInfoRsp{" +
                    "result=" + result +
                    ", topCid=" + topCid +
                    ", subCid=" + subCid +
                    ", aUid=" + aUid +
                    ", fieldType=" + fieldType +
                    ", investorId=" + investorId +
                    ", investorName='" + investorName + '\'' +
                    ", seatType=" + seatType +
                    ", num=" + num +
                    ", showNum=" + showNum +
                    ", status=" + status +
                    ", autoOpen=" + autoOpen +
                    ", giftId=" + giftId +
                    ", giftUrl='" + giftUrl + '\'' +
                    ", giftName='" + giftName + '\'' +
                    ", investorTitle=" + investorTitle +
                    ", extendInfo=" + extendInfo +
                    '}';
        }
    }

    /**
     * 设置冠名信息请求消息
     */
    public static class SetSponsorInfoReq extends EntProtocolAdapter {
        /**
         * Sent only, so there is no unString. This class gives none of these fields a value;
         * whatever the caller assigns is pushed as it stands.
         */
        public Uint32 fieldType; //赠送字段类型
        public Uint32 investorId; //投资商id
        public Uint32 seatType; //冠名席位类型
        public Uint32 num; //冠名编号
        public Uint32 showNum;
        public Uint32 status; //冠名状态
        public Uint32 autoOpen; //自动播放开关
        public Uint32 giftId; //礼物编号
        public final Map<String, String> extendInfo = new HashMap<String, String>(); // 扩展字段

        public SetSponsorInfoReq() {
            super(MsgMaxType.maxMsgType, MsgMinType.setSponsorInfoReqType);
        }

        @Override
        public void toString(ByteString ret) {
            Pack po = new Pack();
            // The numbers follow the same sequence as in the query response, minus investorName:
            // fieldType, investorId, seatType, num, showNum, status, autoOpen, giftId, and then
            // the extension map.
            po.pushUint32(fieldType);
            po.pushUint32(investorId);
            po.pushUint32(seatType);
            po.pushUint32(num);
            po.pushUint32(showNum);
            po.pushUint32(status);
            po.pushUint32(autoOpen);
            po.pushUint32(giftId);
            MarshalContainer.marshalMapStringString(po, extendInfo);
            // The packed bytes are handed to the caller's ByteString, which carries the message
            // body out of this method.
            ret.setBytes(po.toBytes());
        }

        @Override
        public String toString() {
            return "SetSponsorInfoReq{" +
                    "fieldType=" + fieldType +
                    ", investorId=" + investorId +
                    ", seatType=" + seatType +
                    ", num=" + num +
                    ", showNum=" + showNum +
                    ", status=" + status +
                    ", autoOpen=" + autoOpen +
                    ", giftId=" + giftId +
                    ", extendInfo=" + extendInfo +
                    '}';
        }
    }

    /**
     * 设置冠名信息应答
     */
    public static class SetSponsorInfoRsp extends EntProtocolAdapter {
        /**
         * Result code for the set call. As in the other replies, it is the first value on the
         * wire.
         */
        public Uint32 result;
        /**
         * This map is not final. unString fills the map currently held here, so a map assigned
         * before decoding is the one that receives the entries.
         */
        public Map<String, String> extendInfo = new HashMap<String, String>(); // 扩展字段

        public SetSponsorInfoRsp() {
            super(MsgMaxType.maxMsgType, MsgMinType.setSponsorInfoRspType);
        }

        @Override
        public void toString(ByteString ret) {
            Pack po = new Pack();
            // Writes the result first and the map second, the same order that unString reads them
            // back.
            po.pushUint32(result);
            MarshalContainer.marshalMapStringString(po, extendInfo);
            ret.setBytes(po.toBytes());
        }

        @Override
        public void unString(ByteString message) {
            Unpack pr = new Unpack(message.getBytes());
            // Result must be read before the map because the map's bytes follow it directly.
            result = pr.popUint32();
            UnmarshalContainer.unmarshalMapStringString(pr, extendInfo);
        }

        @Override
        public String toString() {
            return "SetSponsorInfoRsp{" +
                    "result=" + result +
                    ", extendInfo=" + extendInfo +
                    '}';
        }
    }


    /**
     * 取消冠名信息请求消息
     */
    public static class CancelSponsorReq extends EntProtocolAdapter {
        /**
         * The only payload of the cancel request. Entries put here before packing are all that is
         * sent.
         */
        public Map<String, String> extendInfo = new HashMap<String, String>(); // 扩展字段

        public CancelSponsorReq() {
            super(MsgMaxType.maxMsgType, MsgMinType.cancelSponsorReqType);
        }

        @Override
        public void toString(ByteString ret) {
            Pack po = new Pack();
            // An empty map still produces a body: the encoded form of an empty string map.
            MarshalContainer.marshalMapStringString(po, extendInfo);
            ret.setBytes(po.toBytes());
        }

        @Override
        public String toString() {
            return "CancelSponsorReq{" +
                    "extendInfo=" + extendInfo +
                    '}';
        }
    }

    /**
     * 取消冠名信息应答
     */
    public static class CancelSponsorRsp extends EntProtocolAdapter {
        public Uint32 result;
        public Map<String, String> extendInfo = new HashMap<String, String>(); // 扩展字段

        public CancelSponsorRsp() {
            super(MsgMaxType.maxMsgType, MsgMinType.cancelSponsorRspType);
        }

        @Override
        public void toString(ByteString ret) {
            Pack po = new Pack();
            po.pushUint32(result);
            MarshalContainer.marshalMapStringString(po, extendInfo);
            ret.setBytes(po.toBytes());
        }

        @Override
        public void unString(ByteString message) {
            Unpack pr = new Unpack(message.getBytes());
            result = pr.popUint32();
            UnmarshalContainer.unmarshalMapStringString(pr, extendInfo);
        }

        @Override
        public String toString() {
            return "CancelSponsorRsp{" +
                    "result=" + result +
                    ", extendInfo=" + extendInfo +
                    '}';
        }
    }

    /**
     * 设置冠名自动播放开关请求消息
     */
    public static class SetSponsorAutoPlayReq extends EntProtocolAdapter {
        /**
         * Switch value for auto play, sent as a raw number. This class does not check its value.
         */
        public Uint32 autoStatus; // 自动播放开关
        public final Map<String, String> extendInfo = new HashMap<String, String>(); // 扩展字段

        public SetSponsorAutoPlayReq() {
            super(MsgMaxType.maxMsgType, MsgMinType.setSponsorAutoPlayReqType);
        }

        @Override
        public void toString(ByteString ret) {
            Pack po = new Pack();
            // The switch value goes first, then the extension map.
            po.pushUint32(autoStatus);
            MarshalContainer.marshalMapStringString(po, extendInfo);
            ret.setBytes(po.toBytes());
        }

        @Override
        public String toString() {
            return "SetSponsorAutoPlayReq{" +
                    "autoStatus=" + autoStatus +
                    "extendInfo=" + extendInfo +
                    '}';
        }
    }

    /**
     * 设置冠名自动播放开关请求应答
     */
    public static class SetSponsorAutoPlayRsp extends EntProtocolAdapter {
        /**
         * Reply to the auto play request, which is minor type 7; this reply is minor type 8.
         */
        public Uint32 result;
        public Map<String, String> extendInfo = new HashMap<String, String>(); // 扩展字段

        public SetSponsorAutoPlayRsp() {
            super(MsgMaxType.maxMsgType, MsgMinType.setSponsorAutoPlayRspType);
        }

        @Override
        public void toString(ByteString ret) {
            Pack po = new Pack();
            po.pushUint32(result);
            MarshalContainer.marshalMapStringString(po, extendInfo);
            ret.setBytes(po.toBytes());
        }

        @Override
        public void unString(ByteString message) {
            Unpack pr = new Unpack(message.getBytes());
            // Reads the result before the extension map, matching the pack order in the method
            // above.
            result = pr.popUint32();
            UnmarshalContainer.unmarshalMapStringString(pr, extendInfo);
        }

        @Override
        public String toString() {
            return "SetSponsorAutoPlayRsp{" +
                    "result=" + result +
                    ", extendInfo=" + extendInfo +
                    '}';
        }
    }

    /**
     * 增加可赠送冠名号请求消息
     */
    public static class AddSponsorReq extends EntProtocolAdapter {
        /**
         * User id sent with the request. It is pushed ahead of the map.
         */
        public Uint32 uid; // 请求uid
        public Map<String, String> extendInfo = new HashMap<String, String>(); // 扩展字段

        public AddSponsorReq() {
            super(MsgMaxType.maxMsgType, MsgMinType.addSponsorReqType);
        }

        @Override
        public void toString(ByteString ret) {
            Pack po = new Pack();
            // The uid is written before the map; a server reading this body expects the number
            // first.
            po.pushUint32(uid);
            MarshalContainer.marshalMapStringString(po, extendInfo);
            ret.setBytes(po.toBytes());
        }

        @Override
        public String toString() {
            return "AddSponsorReq{" +
                    "uid=" + uid +
                    "extendInfo=" + extendInfo +
                    '}';
        }
    }

    /**
     * 增加可赠送冠名号应答
     */
    public static class AddSponsorRsp extends EntProtocolAdapter {
        /**
         * Reply carrying the result for the add request.
         */
        public Uint32 result;
        public Map<String, String> extendInfo = new HashMap<String, String>(); // 扩展字段

        public AddSponsorRsp() {
            super(MsgMaxType.maxMsgType, MsgMinType.addSponsorRspType);
        }

        @Override
        public void toString(ByteString ret) {
            Pack po = new Pack();
            po.pushUint32(result);
            MarshalContainer.marshalMapStringString(po, extendInfo);
            ret.setBytes(po.toBytes());
        }

        @Override
        public void unString(ByteString message) {
            Unpack pr = new Unpack(message.getBytes());
            // Same two-step layout as the other replies: the result first, then the string map.
            result = pr.popUint32();
            UnmarshalContainer.unmarshalMapStringString(pr, extendInfo);
        }

        @Override
        public String toString() {
            return "AddSponsorRsp{" +
                    "result=" + result +
                    ", extendInfo=" + extendInfo +
                    '}';
        }
    }

    /**
     * 冠名勋章信息请求协议
     */
    public static class SponsorMedalInfoReq extends EntProtocolAdapter {
        /**
         * Only payload of the medal request. It is packed through this.extendInfo, which is the
         * same field.
         */
        public Map<String, String> extendInfo = new HashMap<String, String>(); //扩展字段

        public SponsorMedalInfoReq() {
            super(MsgMaxType.maxMsgType, MsgMinType.sponsorMedalInfoReqType);
        }

        @Override
        public void toString(ByteString ret) {
            Pack po = new Pack();
            MarshalContainer.marshalMapStringString(po, this.extendInfo);
            ret.setBytes(po.toBytes());
        }


        @Override
        public String toString() {
            return "SponsorMedalInfoReq{" +
                    "extendInfo=" + extendInfo +
                    '}';
        }

    }


    /**
     * 冠名勋章信息返回协议
     */
    public static class SponsorMedalInfoRsp extends EntProtocolAdapter {
        /**
         * The wire order is result, medalInfo, resInfo, extendInfo, which differs from the
         * declaration order here. Only unString defines that order.
         */
        public Uint32 result; //result 返回码
        public Map<String, String> extendInfo = new HashMap<String, String>(); //扩展字段
        /**
         * Nested map decoded by a dedicated helper that reads a string-keyed map of string maps.
         */
        public Map<String, Map<String, String>> resInfo = new HashMap<String, Map<String, String>>(); //资源信息
        public Map<String, String> medalInfo = new HashMap<String, String>(); //冠名勋章信息


        public SponsorMedalInfoRsp() {
            super(MsgMaxType.maxMsgType, MsgMinType.sponsorMedalInfoRspType);
        }

        @Override
        public String toString() {
            return "SponsorMedalInfoRsp{" +
                    "result=" + result +
                    ", medalInfo=" + medalInfo +
                    ", resInfo=" + resInfo +
                    ", extendInfo=" + extendInfo +
                    '}';
        }

        /**
         * Only decoding is defined for this reply; there is no packing override in this class.
         */
        @Override
        public void unString(ByteString message) {
            Unpack pr = new Unpack(message.getBytes());
            // Reads four parts in a fixed order. Reading extendInfo before resInfo, for example,
            // would put the wrong bytes into both maps.
            result = pr.popUint32();
            UnmarshalContainer.unmarshalMapStringString(pr, medalInfo);
            UnmarshalContainer.unmarshalMapStringMapStringString(pr, resInfo);
            UnmarshalContainer.unmarshalMapStringString(pr, extendInfo);
        }
    }

    /**
     * 冠名推送广播协议
     */
    public static class SponsorInfoUnicast extends EntProtocolAdapter {
        /**
         * Pushed message describing a sponsor change. It both packs and unpacks the same thirteen
         * parts in declaration order.
         */
        public Uint32 topCid; // YY频道id
        public Uint32 subCid;
        public Uint32 aUid; // 冠名主uid
        public String aLogo; // 冠名主logo地址
        public String aNick; // 冠名主昵称
        public Uint32 uid; // 取消赠送人uid
        public String logo; // 取消赠送人logo地址
        public String nick; // 取消赠送人昵称
        public Uint32 investorId; // 投资商id
        public String investorName; // 投资商名称
        public String svgaUrl; //address of svga
        public String pcSvgaUrl; //address of pc svga
        public Map<String, String> extendInfo = new HashMap<String, String>(); // 扩展字段

        public SponsorInfoUnicast() {
            super(MsgMaxType.maxMsgType, MsgMinType.sponsorInfoUnicastType);
        }

        /**
         * Returns the nickExt entry from extendInfo, or an empty string when the key is absent.
         * This means the nick factory never receives null for this argument.
         */
        private String getNickExt() {
            String ext = extendInfo.get("nickExt");
            return ext == null ? "" : ext;
        }

        /**
         * Builds the display nick for aUid from the raw aNick and the nick extension. It must run
         * after unString has set aUid: on a fresh instance aUid is null, and longValue throws
         * NullPointerException.
         */
        public String buildANick() {
            return MultiFlavorNickFactory.INSTANCE.resolveNickByUid(aUid.longValue(), aNick, getNickExt());
        }

        /**
         * Same as buildANick but for uid and nick. It shares the nickExt value, so both nicks are
         * resolved with one extension string.
         */
        public String buildNick() {
            return MultiFlavorNickFactory.INSTANCE.resolveNickByUid(uid.longValue(), nick, getNickExt());
        }

        @Override
        public void toString(ByteString ret) {
            Pack po = new Pack();
            // Push order is the declaration order: three ids and strings for the sponsor, three
            // for the second user, the investor id and name, two animation addresses, and then the
            // map.
            po.pushUint32(topCid);
            po.pushUint32(subCid);
            po.pushUint32(aUid);
            po.pushString(aLogo);
            po.pushString(aNick);
            po.pushUint32(uid);
            po.pushString(logo);
            po.pushString(nick);
            po.pushUint32(investorId);
            po.pushString(investorName);
            po.pushString(svgaUrl);
            po.pushString(pcSvgaUrl);
            MarshalContainer.marshalMapStringString(po, extendInfo);
            ret.setBytes(po.toBytes());
        }


        @Override
        public void unString(ByteString message) {
            // Reads back in exactly the push order above. A message missing its final map or later
            // strings depends on how Unpack handles running short, which this class does not
            // check.
            Unpack pr = new Unpack(message.getBytes());
            topCid = pr.popUint32();
            subCid = pr.popUint32();
            aUid = pr.popUint32();
            aLogo = pr.popString();
            aNick = pr.popString();
            uid = pr.popUint32();
            logo = pr.popString();
            nick = pr.popString();
            investorId = pr.popUint32();
            investorName = pr.popString();
            svgaUrl = pr.popString();
            pcSvgaUrl = pr.popString();
            // The map is read last. buildANick and buildNick read nickExt from it, so they give
            // full results only after this line has run.
            UnmarshalContainer.unmarshalMapStringString(pr, extendInfo);
        }

        @Override
        public String toString() {
            return "SponsorInfoUnicast{" +
                    "topCid=" + topCid +
                    ", subCid=" + subCid +
                    ", aUid=" + aUid +
                    ", aLogo='" + aLogo + '\'' +
                    ", aNick='" + aNick + '\'' +
                    ", uid=" + uid +
                    ", logo='" + logo + '\'' +
                    ", nick='" + nick + '\'' +
                    ", investorId=" + investorId +
                    ", investorName='" + investorName + '\'' +
                    ", svgaUrl='" + svgaUrl + '\'' +
                    ", pcSvgaUrl='" + pcSvgaUrl + '\'' +
                    ", extendInfo=" + extendInfo +
                    '}';
        }
    }

    // Pushed message with nine strings and one map. Its wire order differs from the declaration
    // order: headCardUrl, logoUrl, firstText, secondText, userNick, investorName, textColor,
    // nickColor, svgaUrl, then the map.
    public static class IdentityGrabbingUnicast extends EntProtocolAdapter {
        public String headCardUrl;
        public String logoUrl;
        public String userNick;
        public String firstText;
        public String secondText;
        public String svgaUrl;
        public String investorName;
        public String textColor;
        public String nickColor;
        public Map<String, String> extendInfo = new HashMap<String, String>();

        public IdentityGrabbingUnicast() {
            super(MsgMaxType.maxMsgType, MsgMinType.identityGrabbingUnicastType);
        }

        /**
         * Picks between two ways of resolving the nick. The userNickUid entry is parsed with
         * safeParseLong. For example, the value 12345 is above zero, so the nick is built from
         * that uid together with extendInfo and userNick. Any result not above zero takes the
         * second path, which resolves the nick from userNick and extendInfo without a uid.
         */
        public String buildNick() {
            long uid = StringUtils.safeParseLong(extendInfo.get("userNickUid"));
            if (uid > 0) {
                return MultiFlavorNickFactory.INSTANCE.getNickWithExt(extendInfo, userNick, uid);
            }
            return MultiFlavorNickFactory.INSTANCE.resolveNickFromExt(userNick, extendInfo);
        }

        @Override
        public void toString(ByteString ret) {
            Pack po = new Pack();
            // The strings are pushed in wire order rather than declaration order. firstText and
            // secondText come before userNick, and svgaUrl comes last before the map.
            po.pushString(headCardUrl);
            po.pushString(logoUrl);
            po.pushString(firstText);
            po.pushString(secondText);
            po.pushString(userNick);
            po.pushString(investorName);
            po.pushString(textColor);
            po.pushString(nickColor);
            po.pushString(svgaUrl);
            MarshalContainer.marshalMapStringString(po, extendInfo);
            ret.setBytes(po.toBytes());
        }

        @Override
        public void unString(ByteString message) {
            Unpack pr = new Unpack(message.getBytes());
            // Each read must line up with the matching push above. Swapping two string reads would
            // not fail; it would just put the wrong text in each field.
            headCardUrl = pr.popString();
            logoUrl = pr.popString();
            firstText = pr.popString();
            secondText = pr.popString();
            userNick = pr.popString();
            investorName = pr.popString();
            textColor = pr.popString();
            nickColor = pr.popString();
            svgaUrl = pr.popString();
            // extendInfo is filled last. buildNick depends on it for userNickUid, so it should be
            // called only after decoding.
            UnmarshalContainer.unmarshalMapStringString(pr, extendInfo);
        }

        /**
         * The log labels firstText and secondText as text1 and text2.
         */
        @Override
        public String toString() {
            return "IdentityGrabbingUnicast{" +
                    "headCardUrl='" + headCardUrl + '\'' +
                    ", logoUrl='" + logoUrl + '\'' +
                    ", text1='" + firstText + '\'' +
                    ", text2='" + secondText + '\'' +
                    ", userNick='" + userNick + '\'' +
                    ", investorName='" + investorName + '\'' +
                    ", textColor='" + textColor + '\'' +
                    ", nickColor='" + nickColor + '\'' +
                    ", svgaUrl='" + svgaUrl + '\'' +
                    ", extendInfo=" + extendInfo +
                    '}';
        }
    }
}

/*
 * Defines the wire messages of the first-recharge service (max type 20): two requests and two
 * responses, each carrying a map of string keys to string values. Requests copy their fields into
 * extData and marshal the map into the owner's bytes. Responses unpack the bytes and copy the keys
 * they know into typed fields. registerMessages lets ProtosMapper map incoming min types to these
 * classes; FirstRechargeCoreImpl calls it in its constructor.
 */
package com.yy.mobile.ui.firstrecharge.core;

import com.yy.mobile.util.StringUtils;
import com.yy.mobile.yyprotocol.core.ByteString;
import com.yy.mobile.yyprotocol.core.MarshalContainer;
import com.yy.mobile.yyprotocol.core.Pack;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yy.mobile.yyprotocol.core.UnmarshalContainer;
import com.yy.mobile.yyprotocol.core.Unpack;
import com.garvato.core.ent.ProtosMapper;
import com.garvato.core.ent.protos.EntProtocolAdapter;

import java.util.HashMap;
import java.util.Map;

public class FirstRechargeProtocol {

    /**
     * Registers all four message classes, requests and responses alike.
     */
    public static void registerMessages() {
        ProtosMapper.registerProtocols(
                FirstRechargeInfoReq.class,
                FirstRechargeInfoRsp.class,
                FirstRechargeEffectRsp.class,
                FirstRechargeEffectFinishReq.class
        );

    }

    public static class FirstRechargeInfoReq extends EntProtocolAdapter {
        public Map<String, String> extData = new HashMap<>();
        public String version = "";
        public String userAgent = "";

        public FirstRechargeInfoReq() {
            super(MsgMaxType.SERVICE_ID, MsgMinType.INFO_REQ_TYPE);
        }

        /**
         * The fields are written into extData on each call, so later changes to version or
         * userAgent are picked up; isCrossPKVersion is always sent as "true".
         */
        @Override
        public void toString(ByteString owner) {
            extData.put("version", version);
            extData.put("userAgent", userAgent);
            extData.put("isCrossPKVersion", "true");
            final Pack pack = new Pack();
            MarshalContainer.marshalStringMap(pack, extData);
            owner.setBytes(pack.toByteArray());
        }
    }

    public static class FirstRechargeInfoRsp extends EntProtocolAdapter {
        /**
         * MIN_TYPE is what FirstRechargeCoreImpl compares against to pick this class before
         * casting.
         */
        public static final Uint32 MAX_TYPE = MsgMaxType.SERVICE_ID;
        public static final Uint32 MIN_TYPE = MsgMinType.INFO_RSP_TYPE;
        public Uint32 result = new Uint32(0);
        public Map<String, String> extData = new HashMap<>();
        /**
         * info starts as FirstRechargeInfoExt because unString casts it to that type; a plain
         * FirstRechargeInfo here would make those casts throw ClassCastException.
         */
        public FirstRechargeInfo info = new FirstRechargeInfoExt();

        public FirstRechargeInfoRsp() {
            super(MsgMaxType.SERVICE_ID, MsgMinType.INFO_RSP_TYPE);
        }

        @Override
        public String toString() {
            return "FirstRechargeInfoRsp{" +
                    "result=" + result +
                    ", extData=" + extData.toString() +
                    '}';
        }

        @Override
        public void unString(ByteString owner) {
            // The order here is the wire layout: a uint32 result comes first, then the string map.
            final Unpack unpack = new Unpack(owner.getBytes());
            result = unpack.popUint32();
            UnmarshalContainer.unmarshalStringMap(unpack, extData);
            // The server sends "regDays", but it is stored in regDate; any key that is missing
            // leaves its field at its earlier value.
            if (extData.containsKey("regDays")) {
                info.regDate = StringUtils.safeParseInt(extData.get("regDays"));
            }
            if (extData.containsKey("payTimes")) {
                info.payTimes = StringUtils.safeParseInt(extData.get("payTimes"));
            }
            if (extData.containsKey("isFirstPay")) {
                info.isFirstPay = StringUtils.safeParseBoolean(extData.get("isFirstPay"));
            }
            if (extData.containsKey("isShowFlash")) {
                info.isShowFlash = StringUtils.safeParseBoolean(extData.get("isShowFlash"));
            }
            // Unlike the other flags, a missing isShowCrossPKFlash key turns it on.
            if (extData.containsKey("isShowCrossPKFlash")) {
                ((FirstRechargeInfoExt) info).isShowCrossPKFlash = StringUtils.safeParseBoolean(extData.get("isShowCrossPKFlash"));
            } else {
                ((FirstRechargeInfoExt) info).isShowCrossPKFlash = true;
            }
            if (extData.containsKey("isGiveCrossPKPacket")) {
                ((FirstRechargeInfoExt) info).isGiveCrossPKPacket = StringUtils.safeParseBoolean(extData.get("isGiveCrossPKPacket"));
            }
            if (extData.containsKey("hasCherishMedal")) {
                ((FirstRechargeInfoExt) info).hasCherishMedal = StringUtils.safeParseBoolean(extData.get("hasCherishMedal"));
            }
            // isFirstAdd is parsed as a number, not a boolean.
            if (extData.containsKey("isFirstAdd")) {
                ((FirstRechargeInfoExt) info).isFirstAdd = StringUtils.safeParseInt(extData.get("isFirstAdd"));
            }
        }
    }

    /**
     * Unlike the info reply, this reply has no result code; its bytes hold only the string map.
     */
    public static class FirstRechargeEffectRsp extends EntProtocolAdapter {
        public static final Uint32 MAX_TYPE = MsgMaxType.SERVICE_ID;
        public static final Uint32 MIN_TYPE = MsgMinType.EFFECT_RSP_TYPE;
        public Map<String, String> extData = new HashMap<>();
        public String type = "";
        /**
         * flashType stays null when the reply lacks that key, while type stays the empty string.
         */
        public String flashType;
        public boolean hasCherishMedal;

        public FirstRechargeEffectRsp() {
            super(MsgMaxType.SERVICE_ID, MsgMinType.EFFECT_RSP_TYPE);
        }

        @Override
        public String toString() {
            return "FirstRechargeEffectRsp{" +
                    "extData=" + extData +
                    ", type='" + type + '\'' +
                    ", flashType='" + flashType + '\'' +
                    '}';
        }

        @Override
        public void unString(ByteString owner) {
            final Unpack unpack = new Unpack(owner.getBytes());
            UnmarshalContainer.unmarshalStringMap(unpack, extData);
            if (extData.containsKey("type")) {
                type = extData.get("type");
            }
            if (extData.containsKey("flashType")) {
                flashType = extData.get("flashType");
            }

            if (extData.containsKey("hasCherishMedal")) {
                hasCherishMedal = StringUtils.safeParseBoolean(extData.get("hasCherishMedal"));
            }
        }
    }


    /**
     * Sent by requestFirstRecharge; it carries flashType besides the version and user agent that
     * the info request also sends.
     */
    public static class FirstRechargeEffectFinishReq extends EntProtocolAdapter {
        public Map<String, String> extData = new HashMap<>();
        public String version = "";
        public String userAgent = "";
        public String flashType;

        public FirstRechargeEffectFinishReq() {
            super(MsgMaxType.SERVICE_ID, MsgMinType.EFFECT_FINISH_REQ_TYPE);
        }

        @Override
        public void toString(ByteString owner) {
            extData.put("version", version);
            extData.put("userAgent", userAgent);
            extData.put("flashType", flashType);
            final Pack pack = new Pack();
            MarshalContainer.marshalStringMap(pack, extData);
            owner.setBytes(pack.toByteArray());
        }
    }

    public static final class MsgMaxType {
        /**
         * The same service id is shared by all four messages; the min type alone tells them apart.
         */
        public static final Uint32 SERVICE_ID = new Uint32(20);
    }

    public static final class MsgMinType {
        /**
         * Info request and reply are 4000/4001; the effect-finish request is 4002 and the effect
         * reply is 4003.
         */
        public static final Uint32 INFO_REQ_TYPE = new Uint32(4000);
        public static final Uint32 INFO_RSP_TYPE = new Uint32(4001);
        public static final Uint32 EFFECT_RSP_TYPE = new Uint32(4003);
        public static final Uint32 EFFECT_FINISH_REQ_TYPE = new Uint32(4002);
    }
}

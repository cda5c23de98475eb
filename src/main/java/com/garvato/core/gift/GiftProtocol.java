/*
 * Defines the binary messages exchanged for gift features (config fetches, sends, combo and
 * union-effect broadcasts, free props, corner labels, paid logs, multi-person queries and step
 * gifts), each as a nested class that pairs a max and a min type id with a fixed field layout.
 * Requests pack their fields in a set order into a Pack and store the bytes in a ByteString
 * through toString(ByteString). Responses and broadcasts read the same order back from an Unpack
 * in unString. Shared constants supply the type ids and the keys of the string-to-string extend
 * maps, and a few helpers turn map entries into typed values, display names or anchor objects.
 * registerProtocols hands the message classes to ProtosMapper in one call.
 */
package com.garvato.core.gift;

import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.yyprotocol.core.ByteString;
import com.yy.mobile.yyprotocol.core.Int64;
import com.yy.mobile.yyprotocol.core.MarshalContainer;
import com.yy.mobile.yyprotocol.core.Marshallable;
import com.yy.mobile.yyprotocol.core.Pack;
import com.yy.mobile.yyprotocol.core.Uint16;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yy.mobile.yyprotocol.core.UnmarshalContainer;
import com.yy.mobile.yyprotocol.core.Unpack;
import com.garvato.core.ent.ProtosMapper;
import com.garvato.core.ent.protos.EntProtocolAdapter;
import com.garvato.core.ent.protos.IEntProtocol;
import com.garvato.core.gift.config.bean.CategoryInfo;
import com.garvato.core.nick.MultiFlavorNickFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

/**
 * Acts only as a namespace: every member is static, and the nested classes are static, so each
 * message can be built without an outer instance.
 */
public class GiftProtocol {
    /**
     * Log tag passed to MLog by getCategoryInfos and parseAnchors.
     */
    public static final String TAG = "GiftProtocol";

    /**
     * Max type shared by the four step-gift messages near the end, which pair it with min types
     * 101 to 104 instead of using MsgMaxType.
     */
    public static final Uint32 GIFT_MAX_TYPE = new Uint32(1868);

    /**
     * Keys for the string-to-string maps these messages carry. Map lookups are exact and
     * case-sensitive, so a key such as isGlobalGift must match the sender's spelling character for
     * character.
     */
    public static final String KEY_GIFT_PIC_URL = "GIFT_PICURL";
    public static final String KEY_PRODUCT_INFO = "PBUY_KEY_PRODUCTINFO";
    public static final String KEY_IS_BIG_GIFT = "isbiggift";
    public static final String KEY_IS_AR_GIFT = "isargift";
    public static final String KEY_IS_GLOBAL_GIFT = "isGlobalGift";
    public static final String KEY_SUB_CHANNEL = "subch";
    public static final String KEY_IS_PREPAID = "isprepaid";
    public static final String KEY_Y_PRICE = "Y_Price";
    /** Extend-info key of the server's own text for a send refused for too few items. */
    public static final String KEY_INSUFFICIENT_TIPS = "insufficientTips";

    /**
     * JSON text for one object whose isHitGift member is the quoted string "true", not a JSON
     * boolean, so code that parses it gets a string value.
     */
    public static final String HIT_GIFT_EXTEND = "{\"isHitGift\": \"true\"}";


    /**
     * More extend-map keys, final like the ones above, so their text cannot change at run time.
     */
    public static final String KEY_PACKET_RED_HOT_NOTIFY = "USER_PACKET_RED_HOT_NOTIFY";
    public static final String KEY_PROPS_RED_HOT_NOTIFY = "USER_PROPS_RED_HOT_NOTIFY";
    public static final String KEY_PACKAGE_CACHE_EXPIRATION = "IS_PACKAGE_CACHE_EXPIRATION";
    public static final String KEY_BC_BAR = "BCBAR";
    public static final String KEY_BC_TYPE = "BCTYPE";

    /**
     * Unlike the final keys around it, KEY_MULTI_COMBOS, KEY_CURRENT_COUNT and the keys from
     * KEY_MASKED_ID to KEY_CUSTOM_NO_GIFT_TIPS are plain public static fields. Any code can
     * reassign them, and every later lookup through the field then uses the new text.
     */
    public static String KEY_MULTI_COMBOS = "multiCombos";
    /** Extend key of the multi-combo mode of a combo broadcast, read beside KEY_MULTI_COMBOS. */
    public static final String KEY_MULTI_COMBO_MODE = "multiComboMode";
    public static final String KEY_TEMPLATE_GIFT_XML = "TEMPLATE_GIFT_XML_KEY_BY_DEV";
    public static String KEY_CURRENT_COUNT = "current_Count";
    public static String KEY_MASKED_ID = "maskedId"; //json 中maskedId
    public static String KEY_ADD_HEART_AID = "addHeartAid";
    public static String KEY_ADD_HEART_ACT_NAME = "addHeartActName";
    public static String KEY_PROP_RECIPIENT_TOP_CID = "prop_recipient_topcid";
    public static String KEY_PROP_RECIPIENT_SUB_CID = "prop_recipient_subcid";

    public static String KEY_CUSTOM_NO_GIFT_TIPS = "kCustomNoGiftTips";

    /**
     * Gives the same result as extractNickExt. The paid broadcast element below calls this name
     * when it resolves display names.
     */
    public static String getNickExt(Map<String, String> extend) {
        return extractNickExt(extend);
    }

    /**
     * Returns the "nickExt" entry, or "" when the key is absent or maps to null, so callers never
     * get null. The map itself must be non-null, or the first get throws NullPointerException.
     */
    public static String extractNickExt(Map<String, String> extend) {
        return extend.get("nickExt") != null ? extend.get("nickExt") : "";
    }

    /**
     * Min type ids. Each constructor pairs one of them with a max type, and a message is
     * identified by the pair. A min value alone can therefore repeat across max types, as
     * PRIZE_TOAST_NOTIFY does below.
     */
    public static class MsgMinType {
        // 道具配置
        public static final Uint32 GIFT_CONFIG_REQ = new Uint32(1);
        /**
         * Request and response ids sit next to each other, the request odd and the response even:
         * 1/2 and 3/4 here, and 11/12, 13/14, 15/16 and 17/18 further down.
         */
        public static final Uint32 GIFT_CONFIG_RSP = new Uint32(2);
        // 送礼相关
        public static final Uint32 SEND_GIFT_REQ = new Uint32(3);
        public static final Uint32 SEND_GIFT_RSP = new Uint32(4);
        /**
         * Shares the value 1 with GIFT_CONFIG_REQ. PSendGiftPrizeToastNotify pairs it with
         * MsgMaxType.PRIZE, whereas the config request uses PRIMARY, so the two pairs differ.
         */
        public static final Uint32 PRIZE_TOAST_NOTIFY = new Uint32(1);

        //付费礼物INFORM
        public static final Uint32 PAID_GIFT_BROADCAST = new Uint32(7);

        //combo礼物
        public static final Uint32 COMBO_FLOAT_EFFECTS = new Uint32(8);
        // 全频礼物通知更新
        public static final Uint32 COMBO_ALL_CHANNEL_NOTIFY = new Uint32(9);

        //联动礼物
        public static final Uint32 GIFT_UNION_EFFECT_BC = new Uint32(10);
        //查询联动状态
        public static final Uint32 UNION_EFFECTS_STATUS_REQ = new Uint32(11);
        public static final Uint32 UNION_EFFECTS_STATUS_RSP = new Uint32(12);
        //发送联动
        public static final Uint32 GIFT_UNION_EFFECTS_REQ = new Uint32(13);
        public static final Uint32 GIFT_UNION_EFFECTS_RSP = new Uint32(14);

        //免费道具相关
        public static final Uint32 MOB_FREE_PROPS_REQ = new Uint32(15);
        public static final Uint32 MOB_FREE_PROPS_RSP = new Uint32(16);
        public static final Uint32 PSEND_FREE_GIFT_REQ = new Uint32(17);
        public static final Uint32 PSEND_FREE_GIFT_RSP = new Uint32(18);
        public static final Uint32 MOB_FREE_PROPS_BROADCAST = new Uint32(19);

        //TeamPK免费道具通知
        public static final Uint32 TEAM_PK_FREE_GIFT_NOTICE = new Uint32(65);

        /**
         * FCComboFloatEffectsMobBC pairs this with MsgMaxType.LEGACY. ComboFloatEffectsMobBC uses
         * PRIMARY with 8 and has the same body layout.
         */
        public static final Uint32 FC_COMBO_FLOAT_EFFECTS = new Uint32(116);

        /**
         * Paired with MsgMaxType.LEGACY by PUserPacketPropChangeNotify, as are the two
         * bd-condition ids below.
         */
        public static final Uint32 USER_PACKET_PROP_CHANGE = new Uint32(3004);

        /* 查询是否服务地区绑定 */
        public static final Uint32 QUERY_BD_CONDITION_REQ = new Uint32(5010);
        public static final Uint32 QUERY_BD_CONDITION_RES = new Uint32(5011);

        /**
         * In decimal 0x29 is 41 and 0x2A is 42. The hex constants in this class run from 41 to 54
         * and follow the same request-odd, response-even pattern: 45/46, 47/48, 49/50 and 53/54.
         */
        public static final Uint32 GET_GIFT_CONFIG_REQ = new Uint32(0x29);
        public static final Uint32 GET_GIFT_CONFIG_RSP = new Uint32(0x2A);

        /**
         * 查询礼物下方配置
         */
        public static final Uint32 GET_GIFT_CORNER_CONFIG_REQ = new Uint32(0x2D);
        public static final Uint32 GET_GIFT_CORNER_CONFIG_RSP = new Uint32(0x2E);
        /**
         * 查询礼物角标配置
         */
        public static final Uint32 GET_GIFT_LABEL_CONFIG_REQ = new Uint32(0x2F);
        public static final Uint32 GET_GIFT_LABEL_CONFIG_RSP = new Uint32(0x30);
        /**
         * 查询特殊礼物分类配置
         */
        public static final Uint32 GET_SPECIAL_CATEGORY_CFG_REQ = new Uint32(0x31);
        public static final Uint32 GET_SPECIAL_CATEGORY_CFG_RSP = new Uint32(0x32);

        /**
         * 0x35 is 53 and 0x36 is 54, used by PIsGiftCanSendReqMob and PIsGiftCanSendRspMob.
         */
        public static final Uint32 IS_GIFT_CAN_SEND_REQ = new Uint32(0x35);
        public static final Uint32 IS_GIFT_CAN_SEND_RSP = new Uint32(0x36);

        //combo定向通知
        public static final Uint32 COMBO_UNICAST_NOTIFY = new Uint32(55);

        //付费礼物combo
        public static final Uint32 MOB_GIFT_COMBO_INFO_NOTIFY = new Uint32(56);


        //公共多人
        public static final Uint32 COMMON_MULTI_PERSON_REQ = new Uint32(57);
        public static final Uint32 COMMON_MULTI_PERSON_RSP = new Uint32(58);

        public static final Uint32 PMOB_PROP_PAID_LOG_QUERY_REQ = new Uint32(59); //拉取普通付费礼物的礼物列表
        public static final Uint32 PMOB_PROP_PAID_LOG_QUERY_RSP = new Uint32(60);
    }

    /**
     * Major type ids. PRIMARY carries most messages here. LEGACY carries the FC combo effect, the
     * packet prop change push and the bd-condition pair. TEAM_PK carries the team PK free-gift
     * notice, and PRIZE carries the prize toast. The step-gift messages use GIFT_MAX_TYPE instead.
     */
    public static final class MsgMaxType {
        public static final Uint32 PRIMARY = new Uint32(3100);
        public static final Uint32 SECONDARY = new Uint32(8815);
        public static final Uint32 TEAM_PK = new Uint32(8816); // team pk 相关
        public static final Uint32 LEGACY = new Uint32(20);
        public static final Uint32 PRIZE = new Uint32(8807); //奖励相关的

    }

    /**
     * The request body is just the extendInfo map. The caller fills it before the message is
     * packed.
     */
    public static class PGiftConfigReq extends EntProtocolAdapter {

        public Map<String, String> extendInfo = new HashMap<String, String>();

        public PGiftConfigReq() {
            super(MsgMaxType.PRIMARY, MsgMinType.GIFT_CONFIG_REQ);
        }

        /**
         * This overload of toString is the packing hook, separate from the logging toString()
         * below. It writes the encoded body into os through setBytes.
         */
        @Override
        public void toString(ByteString os) {
            Pack pack = new Pack();
            MarshalContainer.marshalMapStringString(pack, this.extendInfo);
            os.setBytes(pack.toByteArray());
        }

        @Override
        public String toString() {
            return "PGiftConfigReq{" + "extendInfo=" + extendInfo + '}';
        }
    }

    /**
     * Overrides only decoding. The class is filled from received bytes, not built for sending.
     */
    public static class PGiftConfigRsp extends EntProtocolAdapter {


        public Map<String, String> mInfo = new HashMap<String, String>();
        public Map<String, String> extendInfo = new HashMap<String, String>();

        public PGiftConfigRsp() {
            super(MsgMaxType.PRIMARY, GiftProtocol.MsgMinType.GIFT_CONFIG_RSP);
        }

        /**
         * Reads two maps in wire order, mInfo first and then extendInfo. Entries go into the
         * existing map objects because neither field is reassigned.
         */
        @Override
        public void unString(ByteString os) {
            Unpack unpack = new Unpack(os.getBytes());
            UnmarshalContainer.unmarshalMapStringString(unpack, this.mInfo);
            UnmarshalContainer.unmarshalMapStringString(unpack, this.extendInfo);
        }

        @Override
        public String toString() {
            return "PGiftConfigRsp{" + "mInfo=" + mInfo + ", extendInfo=" + extendInfo + '}';
        }
    }

    /**
     * Paid gift send request. Its body is five Uint32 values, two strings and then two maps.
     */
    public static class PSendGiftReq extends EntProtocolAdapter {

        public Uint32 type = new Uint32(0);
        public Uint32 num = new Uint32(0);
        public Uint32 fromId = new Uint32(0);
        public Uint32 toId = new Uint32(0);
        public Uint32 channelId = new Uint32(0);
        public String fromName = "";
        public String toName = "";
        public Map<String, String> extend = new HashMap<String, String>();
        public Map<String, String> extendInfo = new HashMap<String, String>();

        public PSendGiftReq() {
            super(MsgMaxType.PRIMARY, MsgMinType.SEND_GIFT_REQ);
        }

        /**
         * The push order is the wire layout: type, num, fromId, toId, channelId, fromName, toName,
         * extend, extendInfo. Swapping two Uint32 pushes still packs without error, but the
         * receiver then reads the values into the wrong fields.
         */
        @Override
        public void toString(ByteString os) {
            Pack pack = new Pack();
            pack.push(this.type);
            pack.push(this.num);
            pack.push(this.fromId);
            pack.push(this.toId);
            pack.push(this.channelId);
            pack.push(this.fromName);
            pack.push(this.toName);
            MarshalContainer.marshalMapStringString(pack, this.extend);
            MarshalContainer.marshalMapStringString(pack, this.extendInfo);
            os.setBytes(pack.toByteArray());
        }

        @Override
        public String toString() {
            return "PSendGiftReq{" + "type=" + type + ", num=" + num + ", fromId=" + fromId + ", toId=" + toId + ", channelId=" + channelId + ", fromName='" + fromName + '\'' + ", toName='" + toName + '\'' + ", extend=" + extend + ", extendInfo=" + extendInfo + '}';
        }
    }

    /**
     * Answer to PSendGiftReq. It echoes the gift and the parties and adds toYYId, qinMiDuAdd and a
     * detailInfo map that the request does not have.
     */
    public static class PSendGiftRsp extends EntProtocolAdapter {

        /**
         * Result codes declared as Uint16 to match the type of the result field they are compared
         * with.
         */
        public static final Uint16 CODE_0 = new Uint16(0);
        public static final Uint16 CODE_1 = new Uint16(1);
        public static final Uint16 CODE_2 = new Uint16(2);
        public static final Uint16 CODE_3 = new Uint16(3);
        public static final Uint16 CODE_4 = new Uint16(4);
        public static final Uint16 CODE_5 = new Uint16(5);
        public static final Uint16 CODE_6 = new Uint16(6);
        public static final Uint16 CODE_7 = new Uint16(7);
        public static final Uint16 CODE_8 = new Uint16(8);
        public static final Uint16 CODE_9 = new Uint16(9);
        public static final Uint16 CODE_10 = new Uint16(10);
        public static final Uint16 CODE_11 = new Uint16(11);
        public static final Uint16 CODE_12 = new Uint16(12);
        public static final Uint16 CODE_13 = new Uint16(13);
        public static final Uint16 CODE_14 = new Uint16(14);
        public static final Uint16 CODE_103118 = new Uint16(103118);

        /**
         * The result is the first field and the only 16-bit value in this layout. Reading it with
         * a wider pop would shift every later field.
         */
        public Uint16 result = new Uint16(0);
        public Uint32 type = new Uint32(0);
        public Uint32 num = new Uint32(0);
        public Uint32 fromId = new Uint32(0);
        public Uint32 toId = new Uint32(0);
        public Uint32 toYYId = new Uint32(0);
        public String toName = "";
        public Uint32 qinMiDuAdd = new Uint32(0);
        public Map<String, String> detailInfo = new HashMap<String, String>();
        public Map<String, String> extendInfo = new HashMap<String, String>();

        public PSendGiftRsp() {
            super(MsgMaxType.PRIMARY, MsgMinType.SEND_GIFT_RSP);
        }

        /**
         * The decode order is result, type, num, fromId, toId, toYYId, toName, qinMiDuAdd,
         * detailInfo, extendInfo. It must match the sender exactly, because each pop consumes
         * bytes in sequence.
         */
        @Override
        public void unString(ByteString os) {
            Unpack unpack = new Unpack(os.getBytes());
            this.result = unpack.popUint16();
            this.type = unpack.popUint32();
            this.num = unpack.popUint32();
            this.fromId = unpack.popUint32();
            this.toId = unpack.popUint32();
            this.toYYId = unpack.popUint32();
            this.toName = unpack.popString();
            this.qinMiDuAdd = unpack.popUint32();
            UnmarshalContainer.unmarshalMapStringString(unpack, this.detailInfo);
            UnmarshalContainer.unmarshalMapStringString(unpack, this.extendInfo);
        }

        @Override
        public String toString() {
            return "PSendGiftRsp{" + "result=" + result + ", type=" + type + ", num=" + num + ", fromId=" + fromId + ", toId=" + toId + ", toYYId=" + toYYId + ", toName='" + toName + '\'' + ", qinMiDuAdd=" + qinMiDuAdd + ", detailInfo=" + detailInfo + ", extendInfo=" + extendInfo + '}';
        }

    }

    /**
     * One entry of a paid-gift broadcast. It implements Marshallable rather than extending
     * EntProtocolAdapter, so it has no type ids and travels only inside PPaidGiftBroadcastMerge's
     * list.
     */
    public static class PPaidGiftBroadcastSingle implements Marshallable {
        public Uint32 type = new Uint32(0);
        public Uint32 num = new Uint32(0);
        public Uint32 fromId = new Uint32(0);
        public Uint32 toId = new Uint32(0);
        public String fromName = "";
        public String toName = "";
        public Map<String, String> extend = new HashMap<String, String>();

        public PPaidGiftBroadcastSingle() {
        }

        /**
         * Delegates to MultiFlavorNickFactory with the sender's uid widened to long, the raw
         * fromName, and the nickExt entry from extend ("" when that entry is missing).
         */
        public String getFromDisplayName() {
            return MultiFlavorNickFactory.INSTANCE.resolveNickByUid(fromId.longValue(), fromName, getNickExt(extend));
        }

        public void setFromName(String fromName) {
            this.fromName = fromName;
        }

        public void setToName(String name) {
            toName = name;
        }

        /**
         * Same call as getFromDisplayName, but with the recipient's uid and toName. Both use the
         * one nickExt value from this entry's extend map.
         */
        public String getToDisplayName() {
            return MultiFlavorNickFactory.INSTANCE.resolveNickByUid(toId.longValue(), toName, getNickExt(extend));
        }

        /**
         * Same order as PSendGiftReq, minus channelId and the trailing extendInfo map: type, num,
         * fromId, toId, fromName, toName, extend.
         */
        public void marshall(Pack $) {
            $.push(this.type);
            $.push(this.num);
            $.push(this.fromId);
            $.push(this.toId);
            $.push(this.fromName);
            $.push(this.toName);
            MarshalContainer.marshalMapStringString($, this.extend);
        }

        /**
         * Mirrors marshall field for field. extend is filled in place, and the scalar and string
         * fields are replaced.
         */
        public void unmarshall(Unpack $) {
            this.type = $.popUint32();
            this.num = $.popUint32();
            this.fromId = $.popUint32();
            this.toId = $.popUint32();
            this.fromName = $.popString();
            this.toName = $.popString();
            UnmarshalContainer.unmarshalMapStringString($, this.extend);
        }

        /**
         * Prefers "headUrl" and falls back to "fromlogo" only when headUrl is null or empty and
         * fromlogo is not. For example, headUrl "" with fromlogo "b" gives "b", and headUrl absent
         * with fromlogo "" gives null.
         */
        public String getHeadUrl() {
            String headUrl = extend.get("headUrl");
            String fromLogo = extend.get("fromlogo");
            if (TextUtils.isEmpty(headUrl) && !TextUtils.isEmpty(fromLogo)) {
                headUrl = fromLogo;
            }
            return headUrl;
        }

        @Override
        public String toString() {
            return "PPaidGiftBroadcastSingle{" +
                    "type=" + type +
                    ", num=" + num +
                    ", fromId=" + fromId +
                    ", toId=" + toId +
                    ", fromName='" + fromName + '\'' +
                    ", toName='" + toName + '\'' +
                    ", extend=" + extend +
                    '}';
        }
    }

    /**
     * Batch of paid-gift entries sent as one message: a list of PPaidGiftBroadcastSingle followed
     * by one shared extendInfo map.
     */
    public static class PPaidGiftBroadcastMerge extends EntProtocolAdapter {

        public List<PPaidGiftBroadcastSingle> broadcastArray = new ArrayList<PPaidGiftBroadcastSingle>();
        public Map<String, String> extendInfo = new HashMap<String, String>();

        public PPaidGiftBroadcastMerge() {
            super(MsgMaxType.PRIMARY, MsgMinType.PAID_GIFT_BROADCAST);
        }

        @Override
        public void toString(ByteString os) {
            Pack pack = new Pack();
            // The list goes out first, each element through its own marshall, then the map.
            // unString reads them back in that order.
            MarshalContainer.marshalColMarshallable(pack, this.broadcastArray);
            MarshalContainer.marshalMapStringString(pack, this.extendInfo);
            os.setBytes(pack.toByteArray());
        }

        @Override
        public void unString(ByteString os) {
            Unpack unpack = new Unpack(os.getBytes());
            // The element class is handed to the container decoder along with the target list.
            // Each element's bytes follow PPaidGiftBroadcastSingle's unmarshall layout.
            UnmarshalContainer.unmarshalColMarshallable(unpack, this.broadcastArray, PPaidGiftBroadcastSingle.class);
            UnmarshalContainer.unmarshalMapStringString(unpack, this.extendInfo);
        }

        @Override
        public String toString() {
            return "PPaidGiftBroadcastMerge{" + "broadcastArray=" + broadcastArray + ", extendInfo=" + extendInfo + '}';
        }
    }

    /**
     * Combo effect broadcast. Its body is ten Uint32 values and two nickname strings, in the order
     * shown in toString(ByteString), followed by the extend map.
     */
    public static class ComboFloatEffectsMobBC extends EntProtocolAdapter {

        public Uint32 topCh = new Uint32(0);
        public Uint32 subCh = new Uint32(0);
        public Uint32 fromId = new Uint32(0);
        public Uint32 toId = new Uint32(0);
        public String fromNick = "";
        public String toNick = "";
        public Uint32 type = new Uint32(0);
        public Uint32 num = new Uint32(0);
        public Uint32 effectLv = new Uint32(0);
        public Uint32 showEffect = new Uint32(0);
        public Uint32 nowCombo = new Uint32(0);
        public Uint32 nextCombo = new Uint32(0);
        public Map<String, String> extend = new HashMap<String, String>();

        public ComboFloatEffectsMobBC() {
            super(MsgMaxType.PRIMARY, MsgMinType.COMBO_FLOAT_EFFECTS);
        }

        /**
         * The two nickname strings sit between toId and type. Moving them shifts every Uint32
         * after them.
         */
        @Override
        public void toString(ByteString os) {
            Pack pack = new Pack();
            pack.push(this.topCh);
            pack.push(this.subCh);
            pack.push(this.fromId);
            pack.push(this.toId);
            pack.push(this.fromNick);
            pack.push(this.toNick);
            pack.push(this.type);
            pack.push(this.num);
            pack.push(this.effectLv);
            pack.push(this.showEffect);
            pack.push(this.nowCombo);
            pack.push(this.nextCombo);
            MarshalContainer.marshalMapStringString(pack, this.extend);
            os.setBytes(pack.toByteArray());
        }

        @Override
        public void unString(ByteString os) {
            Unpack unpack = new Unpack(os.getBytes());
            this.topCh = unpack.popUint32();
            this.subCh = unpack.popUint32();
            this.fromId = unpack.popUint32();
            this.toId = unpack.popUint32();
            this.fromNick = unpack.popString();
            this.toNick = unpack.popString();
            this.type = unpack.popUint32();
            this.num = unpack.popUint32();
            this.effectLv = unpack.popUint32();
            this.showEffect = unpack.popUint32();
            this.nowCombo = unpack.popUint32();
            this.nextCombo = unpack.popUint32();
            UnmarshalContainer.unmarshalMapStringString(unpack, this.extend);
        }

        @Override
        public String toString() {
            return "ComboFloatEffectsMobBC{" + "topCh=" + topCh + ", subCh=" + subCh + ", fromId=" + fromId + ", toId=" + toId + ", fromNick='" + fromNick + '\'' + ", toNick='" + toNick + '\'' + ", type=" + type + ", num=" + num + ", effectLv=" + effectLv + ", showEffect=" + showEffect + ", nowCombo=" + nowCombo + ", nextCombo=" + nextCombo + ", extend=" + extend + '}';
        }
    }


    /**
     * Same fields and byte layout as ComboFloatEffectsMobBC, but registered under LEGACY with min
     * type 116. The two classes do not share code, so a layout change in one leaves the other
     * unchanged.
     */
    public static class FCComboFloatEffectsMobBC extends EntProtocolAdapter {

        public Uint32 topCh = new Uint32(0);
        public Uint32 subCh = new Uint32(0);
        public Uint32 fromId = new Uint32(0);
        public Uint32 toId = new Uint32(0);
        public String fromNick = "";
        public String toNick = "";
        public Uint32 type = new Uint32(0);
        public Uint32 num = new Uint32(0);
        public Uint32 effectLv = new Uint32(0);
        public Uint32 showEffect = new Uint32(0);
        public Uint32 nowCombo = new Uint32(0);
        public Uint32 nextCombo = new Uint32(0);
        public Map<String, String> extend = new HashMap<String, String>();

        public FCComboFloatEffectsMobBC() {
            super(MsgMaxType.LEGACY, MsgMinType.FC_COMBO_FLOAT_EFFECTS);
        }

        @Override
        public void toString(ByteString os) {
            Pack pack = new Pack();
            pack.push(this.topCh);
            pack.push(this.subCh);
            pack.push(this.fromId);
            pack.push(this.toId);
            pack.push(this.fromNick);
            pack.push(this.toNick);
            pack.push(this.type);
            pack.push(this.num);
            pack.push(this.effectLv);
            pack.push(this.showEffect);
            pack.push(this.nowCombo);
            pack.push(this.nextCombo);
            MarshalContainer.marshalMapStringString(pack, this.extend);
            os.setBytes(pack.toByteArray());
        }

        @Override
        public void unString(ByteString os) {
            Unpack unpack = new Unpack(os.getBytes());
            this.topCh = unpack.popUint32();
            this.subCh = unpack.popUint32();
            this.fromId = unpack.popUint32();
            this.toId = unpack.popUint32();
            this.fromNick = unpack.popString();
            this.toNick = unpack.popString();
            this.type = unpack.popUint32();
            this.num = unpack.popUint32();
            this.effectLv = unpack.popUint32();
            this.showEffect = unpack.popUint32();
            this.nowCombo = unpack.popUint32();
            this.nextCombo = unpack.popUint32();
            UnmarshalContainer.unmarshalMapStringString(unpack, this.extend);
        }

        @Override
        public String toString() {
            return "FCComboFloatEffectsMobBC{" + "topCh=" + topCh + ", subCh=" + subCh + ", fromId=" + fromId + ", toId=" + toId + ", fromNick='" + fromNick + '\'' + ", toNick='" + toNick + '\'' + ", type=" + type + ", num=" + num + ", effectLv=" + effectLv + ", showEffect=" + showEffect + ", nowCombo=" + nowCombo + ", nextCombo=" + nextCombo + ", extend=" + extend + '}';
        }
    }

    /**
     * 全频礼物通知更新
     */
    public static class ComboAllChannelNotifyMobBC extends EntProtocolAdapter {

        /**
         * The layout here differs from the combo float effect: no channel pair comes first. The
         * order is fromId, toId, fromNick, toNick, shortCh, comboNum, type, num, extend.
         */
        public Uint32 fromId = new Uint32(0);
        public Uint32 toId = new Uint32(0);
        public String fromNick = "";
        public String toNick = "";
        public Uint32 shortCh = new Uint32(0);
        public Uint32 comboNum = new Uint32(0);
        public Uint32 type = new Uint32(0);
        public Uint32 num = new Uint32(0);
        public Map<String, String> extend = new HashMap<String, String>();

        public ComboAllChannelNotifyMobBC() {
            super(MsgMaxType.PRIMARY, MsgMinType.COMBO_ALL_CHANNEL_NOTIFY);
        }

        /**
         * Lets a subclass reuse this layout, decoder and display-name logic under other ids.
         * ComboUnicastNotifyMobBC calls it with PRIMARY and COMBO_UNICAST_NOTIFY.
         */
        public ComboAllChannelNotifyMobBC(Uint32 maxType, Uint32 minType) {
            super(maxType, minType);
        }

        /**
         * Passes the whole extend map, the raw nick and the uid to getNickWithExt. The argument
         * order here is map first and uid last, the reverse of resolveNickByUid in the paid
         * broadcast element.
         */
        public String getFromDisplayName() {
            return MultiFlavorNickFactory.INSTANCE.getNickWithExt(extend, fromNick, fromId.longValue());
        }

        public String getToDisplayName() {
            return MultiFlavorNickFactory.INSTANCE.getNickWithExt(extend, toNick, toId.longValue());
        }

        @Override
        public void toString(ByteString os) {
            Pack pack = new Pack();
            pack.push(this.fromId);
            pack.push(this.toId);
            pack.push(this.fromNick);
            pack.push(this.toNick);
            pack.push(this.shortCh);
            pack.push(this.comboNum);
            pack.push(this.type);
            pack.push(this.num);
            MarshalContainer.marshalMapStringString(pack, this.extend);
            os.setBytes(pack.toByteArray());
        }

        @Override
        public void unString(ByteString os) {
            Unpack unpack = new Unpack(os.getBytes());
            this.fromId = unpack.popUint32();
            this.toId = unpack.popUint32();
            this.fromNick = unpack.popString();
            this.toNick = unpack.popString();
            this.shortCh = unpack.popUint32();
            this.comboNum = unpack.popUint32();
            this.type = unpack.popUint32();
            this.num = unpack.popUint32();
            UnmarshalContainer.unmarshalMapStringString(unpack, this.extend);
        }

        @Override
        public String toString() {
            return "ComboAllChannelNotifyMobBC{" +
                    "fromId=" + fromId +
                    ", toId=" + toId +
                    ", fromNick='" + fromNick + '\'' +
                    ", toNick='" + toNick + '\'' +
                    ", shortCh=" + shortCh +
                    ", comboNum=" + comboNum +
                    ", type=" + type +
                    ", num=" + num +
                    ", extend=" + extend +
                    '}';
        }
    }

    /**
     * 联动礼物通知
     */
    public static class GiftUnionEffectMobBC extends EntProtocolAdapter {
        /**
         * Union effect broadcast. unionId sits between toId and the two nicknames, and the extend
         * map comes last.
         */
        public Uint32 topCh = new Uint32(0);
        public Uint32 subCh = new Uint32(0);
        public Uint32 fromId = new Uint32(0);
        public Uint32 toId = new Uint32(0);
        public Uint32 unionId = new Uint32(0);
        public String fromNick = "";
        public String toNick = "";
        public Map<String, String> extend = new HashMap<String, String>();

        public GiftUnionEffectMobBC() {
            super(MsgMaxType.PRIMARY, MsgMinType.GIFT_UNION_EFFECT_BC);
        }

        /**
         * Packs topCh, subCh, fromId, toId, unionId, fromNick, toNick and extend. unString pops
         * them in the same sequence.
         */
        @Override
        public void toString(ByteString os) {
            Pack pack = new Pack();
            pack.push(this.topCh);
            pack.push(this.subCh);
            pack.push(this.fromId);
            pack.push(this.toId);
            pack.push(this.unionId);
            pack.push(this.fromNick);
            pack.push(this.toNick);
            MarshalContainer.marshalMapStringString(pack, this.extend);
            os.setBytes(pack.toByteArray());
        }

        @Override
        public void unString(ByteString os) {
            Unpack unpack = new Unpack(os.getBytes());
            this.topCh = unpack.popUint32();
            this.subCh = unpack.popUint32();
            this.fromId = unpack.popUint32();
            this.toId = unpack.popUint32();
            this.unionId = unpack.popUint32();
            this.fromNick = unpack.popString();
            this.toNick = unpack.popString();
            UnmarshalContainer.unmarshalMapStringString(unpack, this.extend);
        }

        @Override
        public String toString() {
            return "GiftUnionEffectMobBC{" +
                    "topCh=" + topCh +
                    ", subCh=" + subCh +
                    ", fromId=" + fromId +
                    ", toId=" + toId +
                    ", unionId=" + unionId +
                    ", fromNick='" + fromNick + '\'' +
                    ", toNick='" + toNick + '\'' +
                    ", extend=" + extend +
                    '}';
        }
    }


    /**
     * 联动礼物状态查询
     */
    public static class UnionEffectsStatusMobReq extends EntProtocolAdapter {
        /**
         * Status query for one user: a uid followed by an extend map.
         */
        public Uint32 uid = new Uint32(0);
        public Map<String, String> extend = new HashMap<String, String>();


        public UnionEffectsStatusMobReq() {
            super(MsgMaxType.PRIMARY, MsgMinType.UNION_EFFECTS_STATUS_REQ);
        }

        @Override
        public void toString(ByteString os) {
            Pack pack = new Pack();
            pack.push(this.uid);
            MarshalContainer.marshalMapStringString(pack, this.extend);
            os.setBytes(pack.toByteArray());
        }

        @Override
        public void unString(ByteString os) {
            Unpack unpack = new Unpack(os.getBytes());
            this.uid = unpack.popUint32();
            UnmarshalContainer.unmarshalMapStringString(unpack, this.extend);
        }

        @Override
        public String toString() {
            return "UnionEffectsStatusMobReq{" +
                    "uid=" + uid +
                    ", extend=" + extend +
                    '}';
        }
    }

    /**
     * The result here is a Uint32, unlike the Uint16 result of PSendGiftRsp, so each class must
     * keep the width its peer uses.
     */
    public static class UnionEffectsStatusMobRsp extends EntProtocolAdapter {
        public Uint32 result = new Uint32(0);
        public Uint32 uid = new Uint32(0);
        /**
         * Union ids listed in wire order. An empty list is packed as an empty collection, not
         * omitted.
         */
        public List<Uint32> currentUnionIds = new ArrayList<Uint32>();
        // 联动特效状态 map<unionId, map<uid, status>>
        public Map<Uint32, Map<Uint32, Uint32>> unionStatus = new HashMap<Uint32, Map<Uint32, Uint32>>();
        public Map<String, String> extend = new HashMap<String, String>();

        public UnionEffectsStatusMobRsp() {
            super(MsgMaxType.PRIMARY, MsgMinType.UNION_EFFECTS_STATUS_RSP);
        }

        @Override
        public void toString(ByteString os) {
            Pack pack = new Pack();
            pack.push(this.result);
            pack.push(this.uid);
            // After result and uid, the body holds the id list, then the nested map unionId to
            // (uid to status) through its dedicated marshaller, then extend.
            MarshalContainer.marshalColUint32(pack, this.currentUnionIds);
            MarshalContainer.marshalMapUint32MapUint32Uint32(pack, this.unionStatus);
            MarshalContainer.marshalMapStringString(pack, this.extend);
            os.setBytes(pack.toByteArray());
        }

        @Override
        public void unString(ByteString os) {
            Unpack unpack = new Unpack(os.getBytes());
            this.result = unpack.popUint32();
            this.uid = unpack.popUint32();
            UnmarshalContainer.unmarshalColUint32(unpack, this.currentUnionIds);
            UnmarshalContainer.unmarshalMapUint32MapUint32Uint32(unpack, this.unionStatus);
            UnmarshalContainer.unmarshalMapStringString(unpack, this.extend);
        }

        @Override
        public String toString() {
            return "UnionEffectsStatusMobRsp{" +
                    "result=" + result +
                    ", uid=" + uid +
                    ", currentUnionIds=" + currentUnionIds +
                    ", unionStatus=" + unionStatus +
                    ", extend=" + extend +
                    '}';
        }
    }

    /**
     * 联动发送
     */
    public static class GiftUnionEffectsMobReq extends EntProtocolAdapter {
        /**
         * Same positions and types as GiftUnionEffectMobBC (topCh, subCh, sender, toId, unionId,
         * two nicks, extend). The only difference is that the sender field is named uid here.
         */
        public Uint32 topCh = new Uint32(0);
        public Uint32 subCh = new Uint32(0);
        public Uint32 uid = new Uint32(0);
        public Uint32 toId = new Uint32(0);
        public Uint32 unionId = new Uint32(0);
        public String fromNick = "";
        public String toNick = "";
        public Map<String, String> extend = new HashMap<String, String>();

        public GiftUnionEffectsMobReq() {
            super(MsgMaxType.PRIMARY, MsgMinType.GIFT_UNION_EFFECTS_REQ);
        }

        @Override
        public void toString(ByteString os) {
            Pack pack = new Pack();
            pack.push(this.topCh);
            pack.push(this.subCh);
            pack.push(this.uid);
            pack.push(this.toId);
            pack.push(this.unionId);
            pack.push(this.fromNick);
            pack.push(this.toNick);
            MarshalContainer.marshalMapStringString(pack, this.extend);
            os.setBytes(pack.toByteArray());
        }

        @Override
        public void unString(ByteString os) {
            Unpack unpack = new Unpack(os.getBytes());
            this.topCh = unpack.popUint32();
            this.subCh = unpack.popUint32();
            this.uid = unpack.popUint32();
            this.toId = unpack.popUint32();
            this.unionId = unpack.popUint32();
            this.fromNick = unpack.popString();
            this.toNick = unpack.popString();
            UnmarshalContainer.unmarshalMapStringString(unpack, this.extend);
        }

        @Override
        public String toString() {
            return "GiftUnionEffectsMobReq{" +
                    "topCh=" + topCh +
                    ", subCh=" + subCh +
                    ", uid=" + uid +
                    ", toId=" + toId +
                    ", unionId=" + unionId +
                    ", fromNick='" + fromNick + '\'' +
                    ", toNick='" + toNick + '\'' +
                    ", extend=" + extend +
                    '}';
        }
    }

    /**
     * Send result for a union effect: result, unionId, fromId, toId, then extend.
     */
    public static class GiftUnionEffectsMobResp extends EntProtocolAdapter {
        public Uint32 result = new Uint32(0);
        public Uint32 unionId = new Uint32(0);
        public Uint32 fromId = new Uint32(0);
        public Uint32 toId = new Uint32(0);
        public Map<String, String> extend = new HashMap<String, String>();

        public GiftUnionEffectsMobResp() {
            super(MsgMaxType.PRIMARY, MsgMinType.GIFT_UNION_EFFECTS_RSP);
        }

        @Override
        public void toString(ByteString os) {
            Pack pack = new Pack();
            pack.push(this.result);
            pack.push(this.unionId);
            pack.push(this.fromId);
            pack.push(this.toId);
            MarshalContainer.marshalMapStringString(pack, this.extend);
            os.setBytes(pack.toByteArray());
        }

        @Override
        public void unString(ByteString os) {
            Unpack unpack = new Unpack(os.getBytes());
            this.result = unpack.popUint32();
            this.unionId = unpack.popUint32();
            this.fromId = unpack.popUint32();
            this.toId = unpack.popUint32();
            UnmarshalContainer.unmarshalMapStringString(unpack, this.extend);
        }

        @Override
        public String toString() {
            return "GiftUnionEffectsMobResp{" + "result=" + result + ", unionId=" + unionId + ", fromId=" + fromId + ", toId=" + toId + ", extend=" + extend + '}';
        }
    }

    /**
     * Free props query: a Uint32 flag followed by the extData map.
     */
    public static class MobFreePropsReq extends EntProtocolAdapter {
        public Uint32 flag = new Uint32(0);
        public Map<String, String> extData = new HashMap<String, String>();


        public MobFreePropsReq() {
            super(MsgMaxType.PRIMARY, MsgMinType.MOB_FREE_PROPS_REQ);
        }

        @Override
        public void toString(ByteString os) {
            Pack pack = new Pack();
            pack.push(this.flag);
            MarshalContainer.marshalMapStringString(pack, this.extData);
            os.setBytes(pack.toByteArray());
        }

        @Override
        public void unString(ByteString os) {
            Unpack unpack = new Unpack(os.getBytes());
            this.flag = unpack.popUint32();
            UnmarshalContainer.unmarshalMapStringString(unpack, this.extData);
        }

        @Override
        public String toString() {
            return "MobFreePropsReq{" +
                    "flag=" + flag +
                    ", extData=" + extData +
                    '}';
        }
    }

    /**
     * The maps are LinkedHashMaps, so they iterate in the order entries were put in during
     * decoding, not in hash order.
     */
    public static class MobFreePropsRsp extends EntProtocolAdapter {
        public Uint32 flag = new Uint32(0);
        public Map<String, String> propsInfoArray = new LinkedHashMap<String, String>();
        public Map<String, String> togetPropsInfoArray = new LinkedHashMap<String, String>();
        /**
         * countDownArray is final, so it cannot be replaced. Decoding fills this same instance,
         * and holders of a reference see the decoded entries.
         */
        public final Map<String, String> countDownArray = new LinkedHashMap<String, String>();
        public Map<String, String> extData = new LinkedHashMap<String, String>();


        public MobFreePropsRsp() {
            super(MsgMaxType.PRIMARY, MsgMinType.MOB_FREE_PROPS_RSP);
        }

        @Override
        public void toString(ByteString os) {
            Pack pack = new Pack();
            pack.push(this.flag);
            MarshalContainer.marshalMapStringString(pack, this.propsInfoArray);
            MarshalContainer.marshalMapStringString(pack, this.togetPropsInfoArray);
            MarshalContainer.marshalMapStringString(pack, this.countDownArray);
            MarshalContainer.marshalMapStringString(pack, this.extData);
            os.setBytes(pack.toByteArray());
        }

        /**
         * Reads flag, then four maps in fixed order: propsInfoArray, togetPropsInfoArray,
         * countDownArray, extData.
         */
        @Override
        public void unString(ByteString os) {
            Unpack unpack = new Unpack(os.getBytes());
            this.flag = unpack.popUint32();
            UnmarshalContainer.unmarshalMapStringString(unpack, this.propsInfoArray);
            UnmarshalContainer.unmarshalMapStringString(unpack, this.togetPropsInfoArray);
            UnmarshalContainer.unmarshalMapStringString(unpack, this.countDownArray);
            UnmarshalContainer.unmarshalMapStringString(unpack, this.extData);
        }

        @Override
        public String toString() {
            return "MobFreePropsRsp{" +
                    "flag=" + flag +
                    ", propsInfoArray=" + propsInfoArray +
                    ", togetPropsInfoArray=" + togetPropsInfoArray +
                    ",countDownArray=" + countDownArray +
                    ",extData=" + extData +
                    "}";
        }
    }

    /**
     * Free gift send request. Its layout is identical to PSendGiftReq, and only the min type (17
     * instead of 3) tells them apart.
     */
    public static class PSendFreeGiftReq extends EntProtocolAdapter {

        public Uint32 type = new Uint32(0);
        public Uint32 num = new Uint32(0);
        public Uint32 fromId = new Uint32(0);
        public Uint32 toId = new Uint32(0);
        public Uint32 channelId = new Uint32(0);
        public String fromName = "";
        public String toName = "";
        public Map<String, String> extend = new HashMap<String, String>();
        public Map<String, String> extendInfo = new HashMap<String, String>();

        public PSendFreeGiftReq() {
            super(MsgMaxType.PRIMARY, MsgMinType.PSEND_FREE_GIFT_REQ);
        }

        @Override
        public void toString(ByteString os) {
            Pack pack = new Pack();
            pack.push(this.type);
            pack.push(this.num);
            pack.push(this.fromId);
            pack.push(this.toId);
            pack.push(this.channelId);
            pack.push(this.fromName);
            pack.push(this.toName);
            MarshalContainer.marshalMapStringString(pack, this.extend);
            MarshalContainer.marshalMapStringString(pack, this.extendInfo);
            os.setBytes(pack.toByteArray());
        }

        @Override
        public String toString() {
            return "PSendFreeGiftReq{" +
                    "type=" + type +
                    ", num=" + num +
                    ", fromId=" + fromId +
                    ", toId=" + toId +
                    ", channelId=" + channelId +
                    ", fromName='" + fromName + '\'' +
                    ", toName='" + toName + '\'' +
                    ", extend=" + extend +
                    ", extendInfo=" + extendInfo +
                    '}';
        }
    }


    /**
     * Result codes are Uint32 here to match this class's 32-bit result. The declaration order (6
     * and 100 before 7, 5 after 10) has no effect on their values.
     */
    public static class PSendFreeGiftRsp extends EntProtocolAdapter {

        public static final Uint32 CODE_0 = new Uint32(0);
        public static final Uint32 CODE_1 = new Uint32(1);
        public static final Uint32 CODE_2 = new Uint32(2);
        public static final Uint32 CODE_3 = new Uint32(3);
        public static final Uint32 CODE_4 = new Uint32(4);
        public static final Uint32 CODE_6 = new Uint32(6);
        public static final Uint32 CODE_100 = new Uint32(100);
        public static final Uint32 CODE_7 = new Uint32(7);
        public static final Uint32 CODE_8 = new Uint32(8);
        public static final Uint32 CODE_9 = new Uint32(9);
        public static final Uint32 CODE_10 = new Uint32(10);
        public static final Uint32 CODE_5 = new Uint32(5);
        public static final Uint32 CODE_11 = new Uint32(11);
        public static final Uint32 CODE_12 = new Uint32(12);

        /**
         * This layout differs from PSendGiftRsp. The result is 32-bit, fromName is included,
         * toYYId and qinMiDuAdd are absent, and four maps follow the two strings.
         */
        public Uint32 result = new Uint32(0);
        public Uint32 type = new Uint32(0);
        public Uint32 num = new Uint32(0);
        public Uint32 fromId = new Uint32(0);
        public Uint32 toId = new Uint32(0);
        public String fromName = "";
        public String toName = "";
        public Map<String, String> extend = new LinkedHashMap<String, String>();
        public Map<String, String> propsInfoArray = new LinkedHashMap<String, String>();
        public Map<String, String> togetInfoArray = new LinkedHashMap<String, String>();
        public Map<String, String> extendInfo = new LinkedHashMap<String, String>();

        public PSendFreeGiftRsp() {
            super(MsgMaxType.PRIMARY, MsgMinType.PSEND_FREE_GIFT_RSP);
        }

        @Override
        public void unString(ByteString os) {
            // Decoding order is result, type, num, fromId, toId, fromName, toName, then the maps
            // extend, propsInfoArray, togetInfoArray and extendInfo.
            Unpack unpack = new Unpack(os.getBytes());
            this.result = unpack.popUint32();
            this.type = unpack.popUint32();
            this.num = unpack.popUint32();
            this.fromId = unpack.popUint32();
            this.toId = unpack.popUint32();
            this.fromName = unpack.popString();
            this.toName = unpack.popString();
            UnmarshalContainer.unmarshalMapStringString(unpack, this.extend);
            UnmarshalContainer.unmarshalMapStringString(unpack, this.propsInfoArray);
            UnmarshalContainer.unmarshalMapStringString(unpack, this.togetInfoArray);
            UnmarshalContainer.unmarshalMapStringString(unpack, this.extendInfo);
        }

        @Override
        public String toString() {
            return "PSendFreeGiftRsp{" +
                    "result=" + result +
                    ", type=" + type +
                    ", num=" + num +
                    ", fromId=" + fromId +
                    ", toId=" + toId +
                    ", fromName='" + fromName + '\'' +
                    ", toName='" + toName + '\'' +
                    ", extend=" + extend +
                    ", propsInfoArray=" + propsInfoArray +
                    ", togetInfoArray=" + togetInfoArray +
                    ", extendInfo=" + extendInfo +
                    '}';
        }


    }

    /**
     * 免费道具PB通知
     */
    public static class MobFreePropsBroadcastSingle implements Marshallable {

        /**
         * Free-prop broadcast entry with the same byte layout as PPaidGiftBroadcastSingle: type,
         * num, fromId, toId, fromName, toName, extend.
         */
        public Uint32 type = new Uint32(0);
        public Uint32 num = new Uint32(0);
        public Uint32 fromId = new Uint32(0);
        public Uint32 toId = new Uint32(0);
        public String fromName = "";
        public String toName = "";
        public Map<String, String> extend = new HashMap<String, String>();

        public MobFreePropsBroadcastSingle() {
        }

        /**
         * Uses getNickWithExt with the whole extend map, whereas the paid entry calls
         * resolveNickByUid with only the nickExt value.
         */
        public String getFromDisplayName() {
            return MultiFlavorNickFactory.INSTANCE.getNickWithExt(extend, fromName, fromId.longValue());
        }

        public String getToDisplayName() {
            return MultiFlavorNickFactory.INSTANCE.getNickWithExt(extend, toName, toId.longValue());
        }

        public void marshall(Pack $) {
            $.push(this.type);
            $.push(this.num);
            $.push(this.fromId);
            $.push(this.toId);
            $.push(this.fromName);
            $.push(this.toName);
            MarshalContainer.marshalMapStringString($, this.extend);
        }

        public void unmarshall(Unpack $) {
            this.type = $.popUint32();
            this.num = $.popUint32();
            this.fromId = $.popUint32();
            this.toId = $.popUint32();
            this.fromName = $.popString();
            this.toName = $.popString();
            UnmarshalContainer.unmarshalMapStringString($, this.extend);
        }

        /**
         * Same result as the paid entry's getHeadUrl, written as nested checks. For example,
         * headUrl null with fromlogo "a" gives "a", and headUrl "x" gives "x" whatever fromlogo
         * holds.
         */
        public String getHeadUrl() {
            String headUrl = extend.get("headUrl");
            if (TextUtils.isEmpty(headUrl)) {
                String pbHeadUrl = extend.get("fromlogo");
                if (!TextUtils.isEmpty(pbHeadUrl)) {
                    headUrl = pbHeadUrl;
                }
            }
            return headUrl;
        }

        @Override
        public String toString() {
            return "MobFreePropsBroadcastSingle{" +
                    "type=" + type +
                    ", num=" + num +
                    ", fromId=" + fromId +
                    ", toId=" + toId +
                    ", fromName='" + fromName + '\'' +
                    ", toName='" + toName + '\'' +
                    ", extend=" + extend +
                    '}';
        }
    }

    /**
     * 免费道具PB通知
     */
    public static class MobFreePropsBroadcastMerge extends EntProtocolAdapter {

        /**
         * Unlike PPaidGiftBroadcastMerge, this body is the list alone, with no trailing map.
         */
        public List<MobFreePropsBroadcastSingle> broadcastArray = new ArrayList<MobFreePropsBroadcastSingle>();

        public MobFreePropsBroadcastMerge() {
            super(MsgMaxType.PRIMARY, MsgMinType.MOB_FREE_PROPS_BROADCAST);
        }

        @Override
        public void toString(ByteString os) {
            Pack pack = new Pack();
            MarshalContainer.marshalColMarshallable(pack, this.broadcastArray);
            os.setBytes(pack.toByteArray());
        }

        @Override
        public void unString(ByteString os) {
            // Decodes from a fresh Unpack over the whole body, filling broadcastArray with
            // MobFreePropsBroadcastSingle elements.
            UnmarshalContainer.unmarshalColMarshallable(new Unpack(os.getBytes()), this.broadcastArray, MobFreePropsBroadcastSingle.class);
        }

        @Override
        public String toString() {
            return "MobFreePropsBroadcastMerge{" +
                    "broadcastArray=" + broadcastArray +
                    '}';
        }

    }

    /**
     * TeamPK免费道具通知
     */
    public static class PTeamPkFreeGiftNotice extends EntProtocolAdapter {
        /**
         * Team PK free-gift push, decode only. Six Uint32 fields come in order, then extData.
         * isFirst arrives as a number, not a boolean, so callers compare its value.
         */
        public Uint32 uid = new Uint32(0);
        public Uint32 topcid = new Uint32(0);
        public Uint32 subcid = new Uint32(0);
        public Uint32 giftId = new Uint32(0);
        public Uint32 giftNum = new Uint32(0);
        public Uint32 isFirst = new Uint32(0);
        public Map<String, String> extData = new HashMap<String, String>();

        public PTeamPkFreeGiftNotice() {
            super(MsgMaxType.TEAM_PK, MsgMinType.TEAM_PK_FREE_GIFT_NOTICE);
        }

        @Override
        public void unString(ByteString os) {
            Unpack unpack = new Unpack(os.getBytes());
            this.uid = unpack.popUint32();
            this.topcid = unpack.popUint32();
            this.subcid = unpack.popUint32();
            this.giftId = unpack.popUint32();
            this.giftNum = unpack.popUint32();
            this.isFirst = unpack.popUint32();
            UnmarshalContainer.unmarshalMapStringString(unpack, this.extData);
        }

        @Override
        public String toString() {
            return "PTeamPkFreeGiftNotice{" +
                    "uid=" + uid +
                    ", topcid=" + topcid +
                    ", subcid=" + subcid +
                    ", giftId=" + giftId +
                    ", giftNum=" + giftNum +
                    ", isFirst=" + isFirst +
                    ", extData=" + extData +
                    '}';
        }
    }

    /**
     * Push received when a user's packet props change: a uid and an ext map. It is decoded only.
     */
    public static class PUserPacketPropChangeNotify extends EntProtocolAdapter {

        public Uint32 uid = new Uint32(0);
        /**
         * Declared with the HashMap type rather than Map, so any replacement assigned to it must
         * also be a HashMap.
         */
        public HashMap<String, String> ext = new HashMap<String, String>();

        public PUserPacketPropChangeNotify() {
            super(MsgMaxType.LEGACY, MsgMinType.USER_PACKET_PROP_CHANGE);
        }

        @Override
        public void unString(ByteString os) {
            Unpack unpack = new Unpack(os.getBytes());
            this.uid = unpack.popUint32();
            UnmarshalContainer.unmarshalMapStringString(unpack, this.ext);
        }

        @Override
        public String toString() {
            return "{" + "uid=" + uid + ", ext=" + ext + "}";
        }
    }

    /**
     * Bd-condition query. Its body is only extendInfo, and the class packs only, with no decoder.
     */
    public static class PQueryBdConditionMobReq extends EntProtocolAdapter {

        public HashMap<String, String> extendInfo = new HashMap<String, String>();

        public PQueryBdConditionMobReq() {
            super(MsgMaxType.LEGACY, MsgMinType.QUERY_BD_CONDITION_REQ);
        }

        @Override
        public void toString(ByteString os) {
            Pack pack = new Pack();
            MarshalContainer.marshalMapStringString(pack, this.extendInfo);
            os.setBytes(pack.toByteArray());
        }
    }

    public static class PQueryBdConditionMobRes extends EntProtocolAdapter {

        /**
         * These four fields have no initial value and stay null until unString runs. Calling
         * toString() earlier prints null for each.
         */
        public Uint32 result;
        public Uint32 match;
        public Uint32 bdType;
        public String bdUrl;
        public HashMap<String, String> extendInfo = new HashMap<String, String>();

        public PQueryBdConditionMobRes() {
            super(MsgMaxType.LEGACY, MsgMinType.QUERY_BD_CONDITION_RES);
        }

        @Override
        public void unString(ByteString os) {
            // Reads result, match, bdType as Uint32 values, then bdUrl as a string, then
            // extendInfo.
            Unpack unpack = new Unpack(os.getBytes());
            result = unpack.popUint32();
            match = unpack.popUint32();
            bdType = unpack.popUint32();
            bdUrl = unpack.popString();
            UnmarshalContainer.unmarshalMapStringString(unpack, this.extendInfo);
        }

        @Override
        public String toString() {
            return "PQueryBdConditionMobRes{" + "result=" + result + ", match=" + match + ", bdType=" + bdType + ", bdUrl=" + bdUrl + '}';
        }

    }


    /**
     * Gift config response: a resource URL, a list of gift id strings and an extendInfo map. The
     * getters below read typed values out of that map.
     */
    public static class PGetGiftConfigRspMob extends EntProtocolAdapter {

        public String configResUrl;
        public List<String> putAwayGifts = new ArrayList<String>();
        public Map<String, String> extendInfo = new HashMap<String, String>();

        public PGetGiftConfigRspMob() {
            super(MsgMaxType.PRIMARY, MsgMinType.GET_GIFT_CONFIG_RSP);
        }


        @Override
        public void unString(ByteString os) {
            Unpack unpack = new Unpack(os.getBytes());

            // Wire order is configResUrl, then the putAwayGifts string list, then extendInfo.
            this.configResUrl = unpack.popString();

            UnmarshalContainer.unmarshalColString(unpack, this.putAwayGifts);

            UnmarshalContainer.unmarshalMapStringString(unpack, this.extendInfo);
        }


        /**
         * Parses the "categoryInfo" entry of extendInfo as a JSON array. A missing entry makes
         * Gson return null, and malformed JSON is caught and logged. Both cases give an empty
         * list, so callers never receive null.
         */
        public List<CategoryInfo> getCategoryInfos() {
            String categoryInfo = extendInfo.get("categoryInfo");
            List<CategoryInfo> infos = null;
            try {
                // The anonymous TypeToken subclass keeps the generic type List<CategoryInfo> at
                // run time, so Gson builds CategoryInfo elements instead of generic maps.
                infos = new Gson().fromJson(categoryInfo, new TypeToken<List<CategoryInfo>>() {
                }.getType());
            } catch (Exception e) {
                MLog.error(TAG, "PGetGiftConfigRspMob()->categoryInfo(): " + e);
            }
            // Collections.emptyList() is immutable, so a caller that adds to the returned list
            // after a failed parse gets UnsupportedOperationException.
            return infos == null ? Collections.<CategoryInfo>emptyList() : infos;
        }

        /**
         * Returns the "configLevel" entry as a long, or 0 when it is absent or not a valid long.
         * For example, "12" gives 12, while "12.5" or " 12" throw NumberFormatException inside and
         * give 0.
         */
        public long getConfigLevel() {
            String configLevel = extendInfo.get("configLevel");
            if (configLevel != null) {
                try {
                    return Long.parseLong(configLevel);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            return 0;
        }

        /**
         * True only for the exact text "1". "true" or "01" give false.
         */
        public boolean isForceRefresh() {
            return "1".equals(extendInfo.get("forceRefresh"));
        }

        /**
         * This flag uses the text "true", unlike the "1" flags around it. A sender writing "1"
         * here reads as false.
         */
        public boolean isMultiUserMode() {
            return "true".equals(extendInfo.get("multiUserMode"));
        }

        public boolean isNeedQuery() {
            return "1".equals(extendInfo.get("needQuery"));
        }

        /**
         * Parsed the same way as getConfigLevel: absent or non-numeric text gives 0, so 0 cannot
         * be told apart from a missing timestamp.
         */
        public long getTimeStamp() {
            String timeStamp = extendInfo.get("timeStamp");
            if (timeStamp != null) {
                try {
                    return Long.parseLong(timeStamp);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            return 0;
        }

        @Override
        public String toString() {
            return "PGetGiftConfigRspMob{" +
                    "configResUrl='" + configResUrl + '\'' +
                    "， putAwayGifts='" + putAwayGifts.size() + '\'' +
                    ", extendInfo=" + extendInfo +
                    '}';
        }


        @Override
        public void toString(ByteString os) {

        }
    }

    /**
     * Gift config request: moduleId followed by extendInfo.
     */
    public static class PGetGiftConfigReqMob extends EntProtocolAdapter {

        /**
         * moduleId has no default and stays null until a caller sets it, so it must be assigned
         * before the message is packed.
         */
        public Uint32 moduleId;
        public Map<String, String> extendInfo = new HashMap<String, String>();

        public PGetGiftConfigReqMob() {
            super(MsgMaxType.PRIMARY, MsgMinType.GET_GIFT_CONFIG_REQ);
        }

        @Override
        public void toString(ByteString os) {
            Pack pack = new Pack();
            pack.push(moduleId);
            MarshalContainer.marshalMapStringString(pack, this.extendInfo);
            os.setBytes(pack.toByteArray());
        }

        @Override
        public String toString() {
            return "PGetGiftConfigReqMob{" +
                    "moduleId=" + moduleId +
                    ", extendInfo=" + extendInfo +
                    '}';
        }

        @Override
        public void unString(ByteString os) {

        }


    }

    /**
     * 拉取角标
     */
    public static class PGetGiftCornerConfigReqMob implements IEntProtocol {
        /**
         * Implements IEntProtocol directly instead of extending EntProtocolAdapter. It therefore
         * supplies its ids through these constants and the two getters rather than through a super
         * constructor.
         */
        public static final Uint32 MAX_TYPE = MsgMaxType.PRIMARY;
        public static final Uint32 MIN_TYPE = MsgMinType.GET_GIFT_CORNER_CONFIG_REQ;

        public Map<String, String> extendInfo = new HashMap<String, String>();

        @Override
        public Uint32 getMaxType() {
            return MAX_TYPE;
        }

        @Override
        public Uint32 getMinType() {
            return MIN_TYPE;
        }

        @Override
        public void toString(ByteString os) {
            Pack pack = new Pack();
            MarshalContainer.marshalMapStringString(pack, this.extendInfo);
            os.setBytes(pack.toByteArray());
        }

        @Override
        public void unString(ByteString os) {
            // Decodes the same single map it packs, so this request can be both packed and read
            // back.
            UnmarshalContainer.unmarshalMapStringString(new Unpack(os.getBytes()), this.extendInfo);
        }

        @Override
        public String toString() {
            return "PGetGiftCornerConfigReqMob{" +
                    ",extendInfo=" + extendInfo +
                    '}';
        }
    }


    /**
     * 拉取角标
     */
    public static class PGetGiftCornerConfigRspMob implements IEntProtocol {
        /**
         * Corner config response, with ids supplied the same way as its request. Body: result, a
         * list of maps, urlIdToUrl, extendInfo.
         */
        public static final Uint32 MAX_TYPE = MsgMaxType.PRIMARY;
        public static final Uint32 MIN_TYPE = MsgMinType.GET_GIFT_CORNER_CONFIG_RSP;

        public Uint32 result;
        /**
         * A Vector of string maps, one map per list element on the wire. Vector methods are
         * synchronized.
         */
        public Vector<Map<String, String>> giftCornerList = new Vector<Map<String, String>>();
        public Map<String, String> urlIdToUrl = new HashMap<String, String>();
        public Map<String, String> extendInfo = new HashMap<String, String>();


        @Override
        public Uint32 getMaxType() {
            return MAX_TYPE;
        }

        @Override
        public Uint32 getMinType() {
            return MIN_TYPE;
        }

        @Override
        public void toString(ByteString os) {
            Pack pack = new Pack();
            pack.push(this.result);
            MarshalContainer.marshalColMapStringString(pack, this.giftCornerList);
            MarshalContainer.marshalMapStringString(pack, this.urlIdToUrl);
            MarshalContainer.marshalMapStringString(pack, this.extendInfo);
            os.setBytes(pack.toByteArray());
        }

        @Override
        public void unString(ByteString os) {
            // Reads result first, then each map of the list into giftCornerList, then the two
            // trailing maps.
            Unpack unpack = new Unpack(os.getBytes());
            this.result = unpack.popUint32();
            UnmarshalContainer.unmarshalColMapStringString(unpack, this.giftCornerList);
            UnmarshalContainer.unmarshalMapStringString(unpack, this.urlIdToUrl);
            UnmarshalContainer.unmarshalMapStringString(unpack, this.extendInfo);
        }

        @Override
        public String toString() {
            return "PGetGiftCornerConfigReqMob{" +
                    ",giftCornerList=" + giftCornerList +
                    ",urlIdToUrl=" + urlIdToUrl +
                    ",extendInfo=" + extendInfo +
                    '}';
        }
    }


    /**
     * 拉取礼物标签（角标）
     */
    public static class PGetGiftLabelConfigReqMob implements IEntProtocol {
        /**
         * Label config request, with ids supplied through constants like the corner messages.
         */
        public static final Uint32 MAX_TYPE = MsgMaxType.PRIMARY;
        public static final Uint32 MIN_TYPE = MsgMinType.GET_GIFT_LABEL_CONFIG_REQ;

        /**
         * These three Uint32 fields start as null. All three must be set before packing, because
         * toString(ByteString) pushes each of them.
         */
        public Uint32 giftId;
        public Uint32 labelNum; //本次拉取几个标签
        public Uint32 serviceType; //用来对应不同业务
        public Map<String, String> extendInfo = new HashMap<String, String>();

        @Override
        public Uint32 getMaxType() {
            return MAX_TYPE;
        }

        @Override
        public Uint32 getMinType() {
            return MIN_TYPE;
        }

        @Override
        public void toString(ByteString os) {
            Pack pack = new Pack();
            pack.push(this.giftId);
            pack.push(this.labelNum);
            pack.push(this.serviceType);
            MarshalContainer.marshalMapStringString(pack, this.extendInfo);
            os.setBytes(pack.toByteArray());
        }

        @Override
        public void unString(ByteString os) {
            Unpack unpack = new Unpack(os.getBytes());
            this.giftId = unpack.popUint32();
            this.labelNum = unpack.popUint32();
            this.serviceType = unpack.popUint32();
            UnmarshalContainer.unmarshalMapStringString(unpack, this.extendInfo);
        }

        @Override
        public String toString() {
            return "PGetGiftCornerConfigReqMob{" +
                    ",giftId=" + giftId +
                    ",labelNum=" + labelNum +
                    ",serviceType=" + serviceType +
                    ",extendInfo=" + extendInfo +
                    '}';
        }
    }


    /**
     * Label config response: result, giftId, a list of label maps, urlIdToUrl, extendInfo.
     */
    public static class PGetGiftLabelConfigRspMob implements IEntProtocol {
        public static final Uint32 MAX_TYPE = MsgMaxType.PRIMARY;
        public static final Uint32 MIN_TYPE = MsgMinType.GET_GIFT_LABEL_CONFIG_RSP;


        public Uint32 result;
        public Uint32 giftId;
        public List<Map<String, String>> labelList = new ArrayList<Map<String, String>>();
        public Map<String, String> urlIdToUrl = new HashMap<String, String>();
        public Map<String, String> extendInfo = new HashMap<String, String>();


        @Override
        public Uint32 getMaxType() {
            return MAX_TYPE;
        }

        @Override
        public Uint32 getMinType() {
            return MIN_TYPE;
        }

        @Override
        public void toString(ByteString os) {
            Pack pack = new Pack();
            pack.push(this.result);
            pack.push(this.giftId);
            MarshalContainer.marshalColMapStringString(pack, this.labelList);
            MarshalContainer.marshalMapStringString(pack, this.urlIdToUrl);
            MarshalContainer.marshalMapStringString(pack, this.extendInfo);
            os.setBytes(pack.toByteArray());
        }

        @Override
        public void unString(ByteString os) {
            // Decodes in the same order that toString(ByteString) packs, so the class can
            // round-trip its own bytes.
            Unpack unpack = new Unpack(os.getBytes());
            this.result = unpack.popUint32();
            this.giftId = unpack.popUint32();
            UnmarshalContainer.unmarshalColMapStringString(unpack, this.labelList);
            UnmarshalContainer.unmarshalMapStringString(unpack, this.urlIdToUrl);
            UnmarshalContainer.unmarshalMapStringString(unpack, this.extendInfo);
        }

        @Override
        public String toString() {
            return "PGetGiftCornerConfigReqMob{" +
                    ",result=" + result +
                    ",giftId=" + giftId +
                    ",labelList=" + labelList +
                    ",urlIdToUrl=" + urlIdToUrl +
                    ",extendInfo=" + extendInfo +
                    '}';
        }
    }


    /**
     * Prize toast push sent under MsgMaxType.PRIZE with min type 1. It is decoded only.
     */
    public static class PSendGiftPrizeToastNotify extends EntProtocolAdapter {

        public Uint32 dayTimesLimit;
        public String toast;
        public Map<String, String> extendInfo = new HashMap<String, String>();

        public PSendGiftPrizeToastNotify() {
            super(MsgMaxType.PRIZE, MsgMinType.PRIZE_TOAST_NOTIFY);
        }

        @Override
        public void unString(ByteString os) {
            // Reads dayTimesLimit as a Uint32, then the toast text, then extendInfo. Both scalar
            // fields are null until this runs.
            Unpack unpack = new Unpack(os.getBytes());
            this.dayTimesLimit = unpack.popUint32();
            this.toast = unpack.popString();
            UnmarshalContainer.unmarshalMapStringString(unpack, this.extendInfo);
        }

        @Override
        public String toString() {
            return "PSendGiftPrizeToastNotify{" +
                    "dayTimesLimit=" + dayTimesLimit +
                    ", toast='" + toast + '\'' +
                    ", extendInfo=" + extendInfo +
                    '}';
        }
    }

    /**
     * Special category query. categoryID and moduleID default to 0, so an unset field is packed as
     * 0 rather than null.
     */
    public static class PGetSpecialCatetoryCfgReqMob extends EntProtocolAdapter {
        public Uint32 categoryID = new Uint32(0);
        public Uint32 moduleID = new Uint32(0);
        public Map<String, String> extendInfo = new HashMap<String, String>();

        public PGetSpecialCatetoryCfgReqMob() {
            super(MsgMaxType.PRIMARY, MsgMinType.GET_SPECIAL_CATEGORY_CFG_REQ);
        }

        @Override
        public void toString(ByteString os) {
            Pack pack = new Pack();
            pack.push(categoryID);
            pack.push(moduleID);

            MarshalContainer.marshalMapStringString(pack, extendInfo);
            os.setBytes(pack.toByteArray());
        }

        @Override
        public String toString() {
            return "PGetSpecialCatetoryCfgReqMob{" + "categoryID=" + categoryID + ", moduleID=" + moduleID + ", extendInfo=" + extendInfo + '}';
        }
    }

    /**
     * Special category answer. The collections are final, and decoding fills these same instances.
     */
    public static class PGetSpecialCatetoryCfgRspMob extends EntProtocolAdapter {
        public Uint32 result;
        public Uint32 categoryID;
        public Uint32 moduleID;

        public final List<String> giftList = new ArrayList<String>();
        public final Map<String, String> extendInfo = new HashMap<String, String>();

        public PGetSpecialCatetoryCfgRspMob() {
            super(MsgMaxType.PRIMARY, MsgMinType.GET_SPECIAL_CATEGORY_CFG_RSP);
        }

        @Override
        public String toString() {
            return "PGetSpecialCatetoryCfgRspMob{" + "result=" + result + ", categoryID=" + categoryID + ", moduleID=" + moduleID + ", giftList=" + giftList + ", extendInfo=" + extendInfo + '}';
        }

        @Override
        public void unString(ByteString os) {
            // Reads result, categoryID and moduleID, then the giftList strings in wire order, then
            // extendInfo.
            Unpack unpack = new Unpack(os.getBytes());
            this.result = unpack.popUint32();
            this.categoryID = unpack.popUint32();
            this.moduleID = unpack.popUint32();

            UnmarshalContainer.unmarshalColString(unpack, giftList);
            UnmarshalContainer.unmarshalMapStringString(unpack, extendInfo);
        }

    }

    /**
     * Asks whether one gift can be sent. Three Uint32 ids are packed, then extendInfo, and each id
     * defaults to 0.
     */
    public static class PIsGiftCanSendReqMob extends EntProtocolAdapter {
        public Uint32 giftId = new Uint32(0);
        public Uint32 moduleId = new Uint32(0);
        public Uint32 categoryId = new Uint32(0);
        public Map<String, String> extendInfo = new HashMap<String, String>();

        public PIsGiftCanSendReqMob() {
            super(MsgMaxType.PRIMARY, MsgMinType.IS_GIFT_CAN_SEND_REQ);
        }

        @Override
        public void toString(ByteString os) {
            Pack pack = new Pack();
            pack.push(this.giftId);
            pack.push(this.moduleId);
            pack.push(this.categoryId);

            MarshalContainer.marshalMapStringString(pack, this.extendInfo);
            os.setBytes(pack.toByteArray());
        }

        @Override
        public String toString() {
            return "PIsGiftCanSendReqMob{" +
                    "giftId=" + giftId +
                    ", moduleId=" + moduleId +
                    ", categoryId=" + categoryId +
                    ", extendInfo=" + extendInfo +
                    '}';
        }
    }

    /**
     * Answer to the can-send query: result, a toast string, then extendInfo. result and toast are
     * null until unString runs.
     */
    public static class PIsGiftCanSendRspMob extends EntProtocolAdapter {
        public Uint32 result;
        public String toast;
        public final Map<String, String> extendInfo = new HashMap<String, String>();

        public PIsGiftCanSendRspMob() {
            super(MsgMaxType.PRIMARY, MsgMinType.IS_GIFT_CAN_SEND_RSP);
        }


        @Override
        public void unString(ByteString os) {
            Unpack unpack = new Unpack(os.getBytes());
            this.result = unpack.popUint32();
            this.toast = unpack.popString();
            UnmarshalContainer.unmarshalMapStringString(unpack, extendInfo);
        }

        @Override
        public String toString() {
            return "PIsGiftCanSendRspMob{" +
                    "result=" + result +
                    ", toast='" + toast + '\'' +
                    ", extendInfo=" + extendInfo +
                    '}';
        }
    }

    /***
     * combo定向通知
     */
    public static class ComboUnicastNotifyMobBC extends ComboAllChannelNotifyMobBC {

        /**
         * Inherits every field, the packing and decoding and the display-name helpers from
         * ComboAllChannelNotifyMobBC. Only the ids passed here and the toString label differ.
         */
        public ComboUnicastNotifyMobBC() {
            super(MsgMaxType.PRIMARY, MsgMinType.COMBO_UNICAST_NOTIFY);
        }

        @Override
        public String toString() {
            return "ComboUnicastNotifyMobBC{" +
                    "fromid=" + fromId +
                    ", toid=" + toId +
                    ", fromNick='" + fromNick + '\'' +
                    ", toNick='" + toNick + '\'' +
                    ", shortCh=" + shortCh +
                    ", comboNum=" + comboNum +
                    ", type=" + type +
                    ", num=" + num +
                    ", extend=" + extend +
                    '}';
        }
    }

    /**
     * 付费礼物的combo广播
     */
    public static class MobGiftComboInfoNotify extends EntProtocolAdapter {

        /**
         * Paid combo push. The body is ten Uint32 values, then a signed 64-bit timestamp, then
         * extend.
         */
        public Uint32 topch = new Uint32(0);
        public Uint32 subch = new Uint32(0);
        public Uint32 fromid = new Uint32(0);
        public Uint32 toid = new Uint32(0);
        public Uint32 type = new Uint32(0);
        public Uint32 num = new Uint32(0);
        public Uint32 comboNums = new Uint32(0);
        public Uint32 nextComboNums = new Uint32(0);
        public Uint32 nextComboLevel = new Uint32(0);
        public Uint32 shouldShow = new Uint32(0);
        public Int64 timestamp = new Int64(0);
        public Map<String, String> extend = new HashMap<String, String>();
        /**
         * Static, so one value is shared by every instance and outlives any single message.
         */
        public static long sequence;

        public MobGiftComboInfoNotify() {
            super(MsgMaxType.PRIMARY, MsgMinType.MOB_GIFT_COMBO_INFO_NOTIFY);
        }

        /**
         * True only when "isSpecialBC" is exactly "1". A missing entry, "true" or "01" give false.
         */
        public boolean isSpecialCombo() {
            String isSpecialBC = extend.get("isSpecialBC");
            return isSpecialBC != null && isSpecialBC.equals("1");
        }

        @Override
        public void toString(ByteString os) {
            Pack pack = new Pack();
            pack.push(this.topch);
            pack.push(this.subch);
            pack.push(this.fromid);
            pack.push(this.toid);
            pack.push(this.type);
            pack.push(this.num);
            pack.push(this.comboNums);
            pack.push(this.nextComboNums);
            pack.push(this.nextComboLevel);
            pack.push(this.shouldShow);
            pack.push(this.timestamp);
            MarshalContainer.marshalMapStringString(pack, this.extend);
            os.setBytes(pack.toByteArray());
        }

        /**
         * timestamp is the only Int64 in this layout and comes right after shouldShow. Popping it
         * as a Uint32 would misalign the extend map.
         */
        @Override
        public void unString(ByteString os) {
            Unpack unpack = new Unpack(os.getBytes());
            this.topch = unpack.popUint32();
            this.subch = unpack.popUint32();
            this.fromid = unpack.popUint32();
            this.toid = unpack.popUint32();
            this.type = unpack.popUint32();
            this.num = unpack.popUint32();
            this.comboNums = unpack.popUint32();
            this.nextComboNums = unpack.popUint32();
            this.nextComboLevel = unpack.popUint32();
            this.shouldShow = unpack.popUint32();
            this.timestamp = unpack.popInt64();
            UnmarshalContainer.unmarshalMapStringString(unpack, this.extend);
        }

        @Override
        public String toString() {
            return "MobGiftComboInfoNotify{" +
                    "topch=" + topch +
                    ", subch=" + subch +
                    ", fromid=" + fromid +
                    ", toid=" + toid +
                    ", type=" + type +
                    ", num=" + num +
                    ", comboNums=" + comboNums +
                    ", nextComboNums=" + nextComboNums +
                    ", nextComboLevel=" + nextComboLevel +
                    ", shouldShow=" + shouldShow +
                    ", timestamp=" + timestamp +
                    ", extend=" + extend +
                    '}';
        }

    }

    /**
     * Paid log query. The body is a start-time string, then offset and reqNum, then extendInfo.
     */
    public static class PMobPropPaidLogQueryReq extends EntProtocolAdapter {

        public String liveStartTime = ""; //直播开始时间
        public Uint32 offset = new Uint32(0); //偏移值，首次传递为0
        public Uint32 reqNum = new Uint32(50); //一次获取数量，默认50
        public Map<String, String> extendInfo = new HashMap<String, String>();

        public PMobPropPaidLogQueryReq() {
            super(MsgMaxType.PRIMARY, MsgMinType.PMOB_PROP_PAID_LOG_QUERY_REQ);
        }

        @Override
        public void toString(ByteString os) {
            Pack pack = new Pack();
            pack.push(liveStartTime);
            pack.push(offset);
            pack.push(reqNum);
            MarshalContainer.marshalMapStringString(pack, extendInfo);
            os.setBytes(pack.toByteArray());
        }


        @Override
        public String toString() {
            return "PMobPropPaidLogQueryReq{" +
                    "liveStartTime='" + liveStartTime + '\'' +
                    ", offset=" + offset +
                    ", reqNum=" + reqNum +
                    ", extendInfo=" + extendInfo +
                    '}';
        }
    }


    /**
     * Paid log answer: result, a list of per-gift string maps, then extendInfo.
     */
    public static class PMobPropPaidLogQueryRsp extends EntProtocolAdapter {
        public Uint32 result; //结果
        public List<Map<String, String>> giftInfos = new ArrayList<>();
        public Map<String, String> extendInfo = new HashMap<String, String>();

        public PMobPropPaidLogQueryRsp() {
            super(MsgMaxType.PRIMARY, MsgMinType.PMOB_PROP_PAID_LOG_QUERY_RSP);
        }

        @Override
        public void unString(ByteString os) {
            // The superclass decode runs first. This method then opens its own Unpack over the
            // same bytes, so its reads start from the beginning of the body whatever the
            // superclass consumed.
            super.unString(os);
            Unpack unpack = new Unpack(os.getBytes());
            result = unpack.popUint32();
            UnmarshalContainer.unmarshalColMapStringString(unpack, giftInfos);
            UnmarshalContainer.unmarshalMapStringString(unpack, extendInfo);
        }

        @Override
        public String toString() {
            return "PMobPropPaidLogQueryReq{" +
                    "result=" + result +
                    ", giftInfos=" + giftInfos +
                    ", extendInfo=" + extendInfo +
                    '}';
        }
    }

    /**
     * Multi-person query whose body is only extendInfo.
     */
    public static class CommonMultiPersonReq extends EntProtocolAdapter {
        public Map<String, String> extendInfo = new HashMap<String, String>();

        public CommonMultiPersonReq() {
            super(MsgMaxType.PRIMARY, MsgMinType.COMMON_MULTI_PERSON_REQ);
        }

        @Override
        public void toString(ByteString os) {
            Pack pack = new Pack();
            MarshalContainer.marshalMapStringString(pack, extendInfo);
            os.setBytes(pack.toByteArray());
        }

        @Override
        public String toString() {
            return "CommonMultiPersonReq{" +
                    "extendInfo=" + extendInfo +
                    '}';
        }
    }

    /**
     * Multi-person answer. userInfo holds one map per user, keyed by small numeric field codes
     * that parseAnchors interprets.
     */
    public static class CommonMultiPersonRsp extends EntProtocolAdapter {
        public Uint32 result; //结果
        public String message;
        public String appId;
        public Int64 endTime;
        public List<Map<Uint32, String>> userInfo = new ArrayList<Map<Uint32, String>>();
        public Int64 timeStamp;
        public final Map<String, String> extendInfo = new HashMap<String, String>();

        /**
         * Static like MobGiftComboInfoNotify.sequence, but a separate field. The two never share a
         * value.
         */
        public static long sequence;

        public CommonMultiPersonRsp() {
            super(MsgMaxType.PRIMARY, MsgMinType.COMMON_MULTI_PERSON_RSP);
        }

        @Override
        public void unString(ByteString os) {
            // Reads result, message, appId, endTime as Int64, the userInfo list of Uint32-keyed
            // maps, timeStamp as Int64, then extendInfo.
            Unpack unpack = new Unpack(os.getBytes());
            result = unpack.popUint32();
            message = unpack.popString();
            appId = unpack.popString();
            endTime = unpack.popInt64();
            UnmarshalContainer.unmarshalColMapUint32String(unpack, userInfo);
            timeStamp = unpack.popInt64();
            UnmarshalContainer.unmarshalMapStringString(unpack, extendInfo);
        }

        @Override
        public String toString() {
            return "CommonMultiPersonRsp{" +
                    "result=" + result +
                    ", message='" + message + '\'' +
                    ", appId='" + appId + '\'' +
                    ", endTime='" + endTime + '\'' +
                    ", userInfo=" + userInfo +
                    ", timeStamp='" + timeStamp + '\'' +
                    ", extendInfo=" + extendInfo +
                    '}';
        }

        /**
         * Builds one Anchor per userInfo map, in list order. It returns an empty list when
         * userInfo is null or empty and never returns null.
         */
        public List<Anchor> parseAnchors() {
            List<Anchor> anchorList = new LinkedList<Anchor>();
            if (userInfo != null) {
                for (Map<Uint32, String> userMap : userInfo) {
                    try {
                        Anchor anchor = new Anchor();
                        // Every anchor gets a reference to the same response extendInfo map, not a
                        // copy. Later changes to that map show through every anchor's getNickname.
                        anchor.setExtendInfo(extendInfo);
                        Set<Map.Entry<Uint32, String>> entrySet = userMap.entrySet();
                        for (Map.Entry<Uint32, String> entry : entrySet) {
                            // Field codes select the target: 1 is uid, 2 is name, 3 is sign, and
                            // any other code is skipped. For a duplicate code within one map the
                            // last entry iterated wins.
                            int anchorInfo = entry.getKey().intValue();
                            switch (anchorInfo) {
                                case 1:
                                    // Long.parseLong turns "1001" into 1001. Non-numeric text
                                    // throws NumberFormatException, which the catch below turns
                                    // into skipping this user.
                                    anchor.uid = Long.parseLong(entry.getValue());
                                    break;
                                // The decoded bytes become a String in the platform default
                                // charset, which is UTF-8 on Android.
                                case 2:
                                    // the name arrives Base64-encoded
                                    Anchor.setAnchorName(anchor, new String(Base64.decode(entry.getValue(), Base64.DEFAULT)));
                                    break;
                                case 3:
                                    // The sign is stored as received, with no decoding.
                                    anchor.sign = entry.getValue();
                                    break;
                                default:
                                    break;
                            }
                        }
                        // Reached only if every entry of the map parsed. A user whose uid is not
                        // numeric or whose name is not valid Base64 is left out, for example
                        // {1:"abc", 3:"s"} adds nothing.
                        anchorList.add(anchor);
                    } catch (Throwable th) {
                        // Failures are logged per user and the loop continues, so one bad map does
                        // not stop the rest from parsing.
                        MLog.errorWithThrowable(TAG, th);
                    }
                }
            }
            return anchorList;
        }

        /**
         * Plain holder for one parsed user. extendInfo stays null unless setExtendInfo is called,
         * and parseAnchors always calls it.
         */
        public static class Anchor {

            public long uid;

            public String name;

            public String sign;

            public Map<String, String> extendInfo;

            public Anchor() {
            }

            /**
             * Static setter that returns the value it stored, so the caller can use the name in
             * the same expression.
             */
            public static String setAnchorName(Anchor anchor, String str) {
                anchor.name = str;
                return str;
            }

            @Override
            public String toString() {
                return "Anchor{" +
                        "uid=" + uid +
                        ", name='" + name + '\'' +
                        ", sign='" + sign + '\'' +
                        '}';
            }

            /**
             * Leaves extendInfo null, so getNickname on an anchor built here passes a null map to
             * getNickWithExt unless setExtendInfo is called first.
             */
            public Anchor(long uid, String name, String sign) {
                this.uid = uid;
                this.name = name;
                this.sign = sign;
            }

            public void setExtendInfo(Map<String, String> map) {
                extendInfo = map;
            }

            /**
             * Resolves the shown nickname from the shared extend map, the decoded name and the
             * uid.
             */
            public String getNickname() {
                return MultiFlavorNickFactory.INSTANCE.getNickWithExt(extendInfo, name, uid);
            }
        }
    }


    public static class StepGiftListReq extends EntProtocolAdapter {

        /**
         * A HashSet, so duplicate ids collapse to one and the packed order of ids is not the
         * insertion order.
         */
        public Set<Uint32> ids = new HashSet<Uint32>();
        public Map<String, String> extendInfo = new HashMap<>();

        public StepGiftListReq() {
            // The constructor reads STEP_GIFT_LIST_REQ_TYPE, which is declared further down. It is
            // a static field of the outer class and is read at construction time, so its place in
            // the source does not matter.
            super(GIFT_MAX_TYPE, STEP_GIFT_LIST_REQ_TYPE);
        }

        @Override
        public void toString(ByteString os) {
            // The superclass packing runs first, then this body (ids, then extendInfo) is packed
            // and stored in os.
            super.toString(os);
            Pack pack = new Pack();
            MarshalContainer.marshalColUint32(pack, ids);
            MarshalContainer.marshalMapStringString(pack, extendInfo);
            os.setBytes(pack.toByteArray());
        }

        @Override
        public String toString() {
            return "StepGiftListReq{" +
                    "ids=" + ids +
                    ", extendInfo=" + extendInfo +
                    '}';
        }
    }


    public static class StepGiftListRsp extends EntProtocolAdapter {
        /**
         * The step-gift responses read result as a signed int with popInt, not as the Uint32 used
         * by the PRIMARY messages.
         */
        public int result;
        public String errorMsg;
        /**
         * Gift id to gift id map decoded with the Uint32-to-Uint32 container reader. Duplicate
         * keys on the wire leave one entry per key.
         */
        public Map<Uint32, Uint32> giftIdMap = new HashMap<>();
        public Map<String, String> extendInfo = new HashMap<>();

        public StepGiftListRsp() {
            super(GIFT_MAX_TYPE, STEP_GIFT_LIST_RSP_TYPE);
        }

        @Override
        public String toString() {
            return "StepGiftListRsp{" +
                    "result=" + result +
                    ", errorMsg='" + errorMsg + '\'' +
                    ", giftIdMap=" + giftIdMap +
                    ", extendInfo=" + extendInfo +
                    '}';
        }

        @Override
        public void unString(ByteString os) {
            super.unString(os);
            // A fresh Unpack over the whole body, separate from whatever super.unString read.
            // Fields come in order: result, errorMsg, giftIdMap, extendInfo.
            Unpack unpack = new Unpack(os.getBytes());
            result = unpack.popInt();
            errorMsg = unpack.popString();
            UnmarshalContainer.unmarshalMapUint32Uint32(unpack, giftIdMap);
            UnmarshalContainer.unmarshalMapStringString(unpack, extendInfo);
        }
    }

    /**
     * Step-gift detail request: one giftId, defaulting to 0, followed by extendInfo.
     */
    public static class StepGiftInfoReq extends EntProtocolAdapter {
        public Uint32 giftId = new Uint32(0);
        public Map<String, String> extendInfo = new HashMap<>();

        public StepGiftInfoReq() {
            super(GIFT_MAX_TYPE, STEP_GIFT_INFO_REQ_TYPE);
        }

        @Override
        public void toString(ByteString os) {
            super.toString(os);
            Pack pack = new Pack();
            pack.push(giftId);
            MarshalContainer.marshalMapStringString(pack, extendInfo);
            os.setBytes(pack.toByteArray());
        }

        @Override
        public String toString() {
            return "StepGiftInfoReq{" +
                    "giftId=" + giftId +
                    ", extendInfo=" + extendInfo +
                    '}';
        }
    }

    /**
     * Step-gift detail answer. The initial nulls and zeros only hold until unString runs, and
     * unString assigns every field.
     */
    public static class StepGiftInfoRsp extends EntProtocolAdapter {
        public int result;
        public String errorMsg;

        public int hadUnlockGiftId;
        public String hadUnlockGiftLevel;
        public int nextUnlockGiftId;
        public String nextUnlockGiftLevel = null;
        /**
         * Boxed Long fields. popLong's result is autoboxed, so after decoding they are non-null,
         * but before decoding reading them as long throws NullPointerException.
         */
        public Long currentScore = null;
        public Long maxScore = null;
        public String noticeMessage = null;
        public String bannerPicUrl = null;
        public String buttonDesc = null;
        public String buttonUrl = null;
        public Map<String, String> extendInfo = new HashMap<>();



        public StepGiftInfoRsp() {
            super(GIFT_MAX_TYPE, STEP_GIFT_INFO_RSP_TYPE);
        }

        @Override
        public String toString() {
            return "StepGiftInfoRsp{" +
                    "result=" + result +
                    ", errorMsg='" + errorMsg + '\'' +
                    ", hadUnlockGiftId=" + hadUnlockGiftId +
                    ", hadUnlockGiftLevel='" + hadUnlockGiftLevel + '\'' +
                    ", nextUnlockGiftId=" + nextUnlockGiftId +
                    ", nexUnlockGiftLevel='" + nextUnlockGiftLevel + '\'' +
                    ", currentScore=" + currentScore +
                    ", maxScore=" + maxScore +
                    ", noticeMessage='" + noticeMessage + '\'' +
                    ", bannerPicUrl='" + bannerPicUrl + '\'' +
                    ", buttonDesc='" + buttonDesc + '\'' +
                    ", buttonUrl='" + buttonUrl + '\'' +
                    ", extendInfo=" + extendInfo +
                    '}';
        }

        @Override
        public void unString(ByteString os) {
            super.unString(os);
            Unpack unpack = new Unpack(os.getBytes());
            // The wire order is fixed: result and errorMsg, the unlocked id and level, the next id
            // and level, current and max score, notice and banner text, button text and URL, and
            // finally extendInfo.
            result = unpack.popInt();
            errorMsg = unpack.popString();

            hadUnlockGiftId = unpack.popInt();
            hadUnlockGiftLevel = unpack.popString();
            nextUnlockGiftId = unpack.popInt();
            nextUnlockGiftLevel = unpack.popString();

            currentScore = unpack.popLong();
            maxScore = unpack.popLong();

            noticeMessage = unpack.popString();
            bannerPicUrl = unpack.popString();

            buttonDesc = unpack.popString();
            buttonUrl = unpack.popString();

            UnmarshalContainer.unmarshalMapStringString(unpack, extendInfo);
        }
    }

    /**
     * Min types for the step-gift messages, used with GIFT_MAX_TYPE: 101/102 for the list pair and
     * 103/104 for the info pair.
     */
    public static final Uint32 STEP_GIFT_LIST_REQ_TYPE = new Uint32(101);
    public static final Uint32 STEP_GIFT_LIST_RSP_TYPE = new Uint32(102);

    public static final Uint32 STEP_GIFT_INFO_REQ_TYPE = new Uint32(103);
    public static final Uint32 STEP_GIFT_INFO_RSP_TYPE = new Uint32(104);



    /**
     * Passes the message classes to ProtosMapper in one call. The two broadcast element classes
     * and Anchor are not listed, because they only travel inside other messages. A new message
     * class added to this file must also be added to this list.
     */
    public static void registerProtocols() {
        ProtosMapper.registerProtocols(
                PGiftConfigReq.class,
                PGiftConfigRsp.class,
                PSendGiftReq.class,
                PSendGiftRsp.class,
                PPaidGiftBroadcastMerge.class,
                ComboFloatEffectsMobBC.class,
                ComboAllChannelNotifyMobBC.class,
                GiftUnionEffectMobBC.class,
                UnionEffectsStatusMobReq.class, // 联动礼物状态检查请求
                UnionEffectsStatusMobRsp.class, // 联动礼物状态检查回复
                GiftUnionEffectsMobReq.class, // 联动礼物发送请求
                GiftUnionEffectsMobResp.class, // 联动礼物发送回复
                MobFreePropsReq.class, // 请求免费礼物信息
                MobFreePropsRsp.class, // 响应免费礼物信息
                PSendFreeGiftReq.class, // 发送免费礼物
                PSendFreeGiftRsp.class, // 发送免费礼物返回
                MobFreePropsBroadcastMerge.class,
                PTeamPkFreeGiftNotice.class, // TeamPK免费礼物通知
                FCComboFloatEffectsMobBC.class,
                PUserPacketPropChangeNotify.class, //背包改变push
                PQueryBdConditionMobReq.class,
                PQueryBdConditionMobRes.class,

                PGetGiftConfigReqMob.class,
                PGetGiftConfigRspMob.class,

                PGetGiftCornerConfigReqMob.class,
                PGetGiftCornerConfigRspMob.class,


                PGetGiftLabelConfigReqMob.class, //拉取礼物标签req
                PGetGiftLabelConfigRspMob.class, //拉取礼物标签rsp

                PSendGiftPrizeToastNotify.class,

                PGetSpecialCatetoryCfgReqMob.class, //拉取特殊分类礼物请求
                PGetSpecialCatetoryCfgRspMob.class, //拉取特殊分类礼物返回

                PIsGiftCanSendReqMob.class, //检查当前礼物是否可送
                PIsGiftCanSendRspMob.class, //检查当前礼物是否可送返回

                ComboUnicastNotifyMobBC.class,//combo定向通知

                MobGiftComboInfoNotify.class,

                CommonMultiPersonReq.class,
                CommonMultiPersonRsp.class,

                PMobPropPaidLogQueryReq.class,
                PMobPropPaidLogQueryRsp.class,


                StepGiftListReq.class,
                StepGiftListRsp.class,

                StepGiftInfoReq.class,
                StepGiftInfoRsp.class
        );

    }
}

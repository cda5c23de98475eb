/*
 * Turntable lottery messages for the yyprotocol transport, each sent under one shared max type
 * with its own min type. Request classes set defaults for their public fields in the constructor
 * and serialize them in toString(ByteString) through Pack. Response and notice classes start with
 * empty containers and decode in unString through Unpack, reading fields in a fixed wire order
 * that must match the sender's. Two responses go further and parse JSON strings stored in
 * extendInfo with Gson into LuckyInfo and AlchemistRoomKeyInfo objects. registerProtocols hands
 * all eleven message classes to ProtosMapper.
 */
package com.yy.mobile.ui.turntableV3;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.yy.mobile.yyprotocol.core.ByteString;
import com.yy.mobile.yyprotocol.core.MarshalContainer;
import com.yy.mobile.yyprotocol.core.Pack;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yy.mobile.yyprotocol.core.UnmarshalContainer;
import com.yy.mobile.yyprotocol.core.Unpack;
import com.garvato.core.ent.ProtosMapper;
import com.garvato.core.ent.protos.EntProtocolAdapter;
import com.garvato.core.nick.MultiFlavorNickFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 大转盘相关协议
 */

public class TurnTableV3Protocol {
    public static final String TAG = "TurnTableV3Protocol";
    /**
     * 注册协议
     */
    public static void registerProtocols() {
        // Covers every message class in this file: the four request/response pairs and the three
        // decode-only notices.
        ProtosMapper.registerProtocols(
                BroadcastNoticeMob.class,
                PStatusUpdateNoticeMob.class,
                PGetEntryInfoMobReq.class,
                PGetEntryInfoMobRsp.class,
                PLotteryHeartBeatMobReq.class,
                PLotteryHeartBeatMobRsp.class,
                PDoLotteryMobReq.class,
                PDoLotteryMobRsp.class,
                PUseHeartBlessMobReq.class,
                PUseHeartBlessMobRsp.class,
                PropsRedDotNotice.class
        );
    }

    /**
     * Max type passed by every message constructor here, so the min type alone tells these
     * messages apart.
     */
    public static final class MsgMaxType {
        public static final Uint32 type = new Uint32(0x2268);
    }

    /**
     * Each request's min type is followed by its response's: 0x3D/0x3E, 0x3F/0x40, 0x41/0x42 and
     * 0x53/0x54; the notices use single values.
     */
    public static class MsgMinType {
        /**
         * 获取入口信息
         */
        public static final Uint32 getEntryInfoReq = new Uint32(0x3D);
        public static final Uint32 getEntryInfoRsp = new Uint32(0x3E);
        /**
         * 大转盘心跳
         */
        public static final Uint32 lotteryHeartBeatReq = new Uint32(0x3F);
        public static final Uint32 lotteryHeartBeatRsp = new Uint32(0x40);

        /**
         * 抽奖请求
         */
        public static final Uint32 doLotteryReq = new Uint32(0x41);
        public static final Uint32 doLotteryRsp = new Uint32(0x42);

        /**
         * 广播通知
         */
        public static final Uint32 broadcastNotice = new Uint32(0x43);
        /**
         * 状态更新广播
         */
        public static final Uint32 statusUpdateNotice = new Uint32(0x44);

        public static final Uint32 useHeartBlessReq = new Uint32(0x53);
        public static final Uint32 useHeartBlessRsp = new Uint32(0x54);
        /**
         * Used only by PropsRedDotNotice, and still paired with the same max type as the rest.
         */
        public static final Uint32 propsRedDotNotice = new Uint32(0x3F2);
    }

    /**
     * 【大转盘】获取入口信息请求
     */
    public static class PGetEntryInfoMobReq extends EntProtocolAdapter {

        /**
         * 平台
         */
        public Uint32 platform;

        /**
         * 更多参数
         */
        public Map<String, String> extendInfo;

        /**
         * Platform starts at 4 and extendInfo as an empty map, so an untouched request packs a
         * defined value for both fields.
         */
        public PGetEntryInfoMobReq() {
            super(TurnTableV3Protocol.MsgMaxType.type, TurnTableV3Protocol.MsgMinType.getEntryInfoReq);

            platform = Uint32.toUInt(4);
            extendInfo = new HashMap<String, String>();
        }

        @Override
        public void toString(ByteString byteStr) {
            // The wire layout is a uint32 platform followed by a string-to-string map; the order
            // of these push calls fixes the byte order.
            Pack out = new Pack();
            out.pushUint32(platform);
            MarshalContainer.marshalMapStringString(out, extendInfo);
            byteStr.setBytes(out.toBytes());
        }

        @Override
        public String toString() {
            return "pGetEntryInfoMobReq{" +
                    "platform=" + platform +
                    ", extendInfo=" + extendInfo +
                    '}';
        }
    }

    /**
     * 【大转盘】获取入口信息响应
     */
    public static class PGetEntryInfoMobRsp extends EntProtocolAdapter {
        /**
         * 结果
         */
        @SerializedName("result")
        public Uint32 result;

        /**
         * 兑换券数量
         */
        @SerializedName("coupon_num")
        public Uint32 couponNum;

        /**
         * 礼物数量列表
         */
        @SerializedName("gifts_num")
        public List<Map<String, String>> giftsNum;

        /**
         * 中奖信息
         */
        @SerializedName("lucky_info")
        public Map<String, String> luckyInfo;

        /**
         * 大转盘配置版本
         */
        @SerializedName("turn_table_cfg_ver")
        public String turnTableCfgVer;

        /**
         * 大转盘banner配置
         */
        @SerializedName("banner_cfg")
        public Map<String, String> bannerCfg;

        /**
         * 大转盘配置列表
         */
        @SerializedName("turn_table_cfg")
        public List<Map<String, String>> turnTableCfg;

        /**
         * 许愿通知
         */
        @SerializedName("heart_bless_notice")
        public Map<String, String> heartBlessNotice;

        /**
         * 中奖广播配置
         */
        @SerializedName("win_bc_notice")
        public Map<String, String> winBcNotice;

        /**
         * 更多参数
         */
        @SerializedName("extend")
        public Map<String, String> extendInfo;

        /**
         * 从 extendInfo 的 alchemist_room_key_info 解析
         */
        public AlchemistRoomKeyInfo alchemistRoomKeyInfo = null;

        /**
         * Containers are created up front because unString hands these instances to
         * UnmarshalContainer to fill rather than assigning new ones; result starts at 1, and
         * couponNum stays null until a response is decoded.
         */
        public PGetEntryInfoMobRsp() {
            super(MsgMaxType.type, MsgMinType.getEntryInfoRsp);

            result = Uint32.toUInt(1);
            giftsNum = new ArrayList<Map<String, String>>();
            luckyInfo = new HashMap<String, String>();
            turnTableCfgVer = "";
            bannerCfg = new HashMap<String, String>();
            turnTableCfg = new ArrayList<Map<String, String>>();
            heartBlessNotice = new HashMap<>();
            winBcNotice = new HashMap<String, String>();
            extendInfo = new HashMap<String, String>();
        }

        @Override
        public String toString() {
            return "pGetEntryInfoMobRsp{" +
                    "result=" + result +
                    ", couponNum=" + couponNum +
                    ", giftsNum=" + giftsNum +
                    ", luckInfo=" + luckyInfo +
                    ", turnTableCfgVer='" + turnTableCfgVer + '\'' +
                    ", bannerCfg=" + bannerCfg +
                    ", turnTableCfg=" + turnTableCfg +
                    ", heartBlessNotice=" + heartBlessNotice +
                    ", winBcNotice=" + winBcNotice +
                    ", extendInfo=" + extendInfo +
                    '}';
        }

        @Override
        public void unString(ByteString byteStr) {
            // Fields are read in wire order, which differs from declaration order (turnTableCfg
            // comes before bannerCfg); swapping or skipping any pop shifts every later field and
            // corrupts the decode.
            Unpack out = new Unpack(byteStr.getBytes());
            result = out.popUint32();
            couponNum = out.popUint32();
            UnmarshalContainer.unmarshalListMapStringString(out, giftsNum);
            UnmarshalContainer.unmarshalMapStringString(out, luckyInfo);
            turnTableCfgVer = out.popString();
            UnmarshalContainer.unmarshalListMapStringString(out, turnTableCfg);
            UnmarshalContainer.unmarshalMapStringString(out, bannerCfg);
            UnmarshalContainer.unmarshalMapStringString(out, heartBlessNotice);
            UnmarshalContainer.unmarshalMapStringString(out, winBcNotice);
            UnmarshalContainer.unmarshalMapStringString(out, extendInfo);
            // alchemist_room_key_info holds a JSON object whose gift_id, name, level, cur_times,
            // need_times and gift_num keys Gson maps onto AlchemistRoomKeyInfo; without the key
            // the field stays null, and malformed JSON makes Gson throw out of unString.
            if (extendInfo.containsKey("alchemist_room_key_info")) {
                String strAlchemistRoomKeyInfo = extendInfo.get("alchemist_room_key_info");
                alchemistRoomKeyInfo = new Gson().fromJson(strAlchemistRoomKeyInfo, AlchemistRoomKeyInfo.class);
            }
        }
    }


    /**
     * 【大转盘】状态更新通知
     */
    public static class PStatusUpdateNoticeMob extends EntProtocolAdapter {
        /**
         * 中奖信息
         */
        @SerializedName("lucky_info")
        public Map<String, String> luckyInfo;

        /**
         * 大转盘配置版本
         */
        @SerializedName("turn_table_cfg_ver")
        public String turnTableCfgVer;

        /**
         * 大转盘配置列表
         */
        @SerializedName("turn_table_cfg")
        public List<Map<String, String>> turnTableCfg;

        /**
         * 许愿通知
         */
        @SerializedName("heart_bless_notice")
        public Map<String, String> heartBlessNotice;

        /**
         * 中奖广播配置
         */
        @SerializedName("win_bc_notice")
        public Map<String, String> winBcNotice;

        /**
         * 更多参数
         */
        @SerializedName("extend")
        public Map<String, String> extendInfo;


        /**
         * Holds the same containers as the entry response minus result, couponNum, giftsNum and
         * bannerCfg, each created empty so unString can fill it in place.
         */
        public PStatusUpdateNoticeMob() {
            super(MsgMaxType.type, MsgMinType.statusUpdateNotice);

            luckyInfo = new HashMap<String, String>();
            turnTableCfgVer = "";
            turnTableCfg = new ArrayList<Map<String, String>>();
            heartBlessNotice = new HashMap<>();
            winBcNotice = new HashMap<>();
            extendInfo = new HashMap<String, String>();
        }

        @Override
        public String toString() {
            return "PStatusUpdateNoticeMob{" +
                    "luckInfo=" + luckyInfo +
                    ", turnTableCfgVer='" + turnTableCfgVer + '\'' +
                    ", turnTableCfg=" + turnTableCfg +
                    ", heartBlessNotice=" + heartBlessNotice +
                    ", winBcNotice=" + winBcNotice +
                    ", extendInfo=" + extendInfo +
                    '}';
        }

        @Override
        public void unString(ByteString byteStr) {
            // Reads the shared fields in the same relative order the entry response uses, but
            // extendInfo is not searched for alchemist_room_key_info here.
            Unpack out = new Unpack(byteStr.getBytes());
            UnmarshalContainer.unmarshalMapStringString(out, luckyInfo);
            turnTableCfgVer = out.popString();
            UnmarshalContainer.unmarshalListMapStringString(out, turnTableCfg);
            UnmarshalContainer.unmarshalMapStringString(out, heartBlessNotice);
            UnmarshalContainer.unmarshalMapStringString(out, winBcNotice);
            UnmarshalContainer.unmarshalMapStringString(out, extendInfo);
        }
    }

    /**
     * 【大转盘】大转盘心跳
     */
    public static class PLotteryHeartBeatMobReq extends EntProtocolAdapter {

        /**
         * 平台
         */
        public Uint32 platform;

        /**
         * 更多参数
         */
        public Map<String, String> extendInfo;

        /**
         * Same wire layout and defaults as PGetEntryInfoMobReq; only the min type differs.
         */
        public PLotteryHeartBeatMobReq() {
            super(MsgMaxType.type, MsgMinType.lotteryHeartBeatReq);

            platform = Uint32.toUInt(4);
            extendInfo = new HashMap<String, String>();
        }

        @Override
        public void toString(ByteString byteStr) {
            // Packs platform, then the extendInfo map.
            Pack out = new Pack();
            out.pushUint32(platform);
            MarshalContainer.marshalMapStringString(out, extendInfo);
            byteStr.setBytes(out.toBytes());
        }

        @Override
        public String toString() {
            return "PLotteryHeartBeatMobReq{" +
                    "platform=" + platform +
                    ", extendInfo=" + extendInfo +
                    '}';
        }
    }

    /**
     * 【大转盘】大转盘心跳
     */
    public static class PLotteryHeartBeatMobRsp extends EntProtocolAdapter {
        /**
         * 结果
         */
        public Uint32 result;

        /**
         * 更多参数
         */
        public Map<String, String> extendInfo;

        /**
         * result starts at 1 and is replaced by the decoded value; extendInfo is filled in place.
         */
        public PLotteryHeartBeatMobRsp() {
            super(MsgMaxType.type, MsgMinType.lotteryHeartBeatRsp);

            result = Uint32.toUInt(1);
            extendInfo = new HashMap<String, String>();
        }

        @Override
        public String toString() {
            return "PLotteryHeartBeatMobRsp{" +
                    "result=" + result +
                    ", extendInfo=" + extendInfo +
                    '}';
        }

        @Override
        public void unString(ByteString byteStr) {
            // The wire order is result, then the extendInfo map.
            Unpack out = new Unpack(byteStr.getBytes());
            result = out.popUint32();
            UnmarshalContainer.unmarshalMapStringString(out, extendInfo);
        }
    }

    /**
     * 【大转盘】抽奖请求
     */
    public static class PDoLotteryMobReq extends EntProtocolAdapter {

        /**
         * 平台
         */
        public Uint32 platform;

        /**
         * 抽奖类型
         */
        public Uint32 lotteryType;

        /**
         * 本次抽奖凭证
         */
        public String suggToken;

        /**
         * 大转盘配置版本
         */
        public String turnTableCfgVer;

        /**
         * 更多参数
         */
        public Map<String, String> extendInfo;

        /**
         * lotteryType defaults to 0 and both strings to empty, so every field has a value when
         * packed even if the caller sets none.
         */
        public PDoLotteryMobReq() {
            super(MsgMaxType.type, MsgMinType.doLotteryReq);

            platform = Uint32.toUInt(4);
            lotteryType = Uint32.toUInt(0);
            suggToken = "";
            turnTableCfgVer = "";
            extendInfo = new HashMap<String, String>();
        }

        @Override
        public void toString(ByteString byteStr) {
            // Wire order is platform, lotteryType, suggToken, turnTableCfgVer, extendInfo; each
            // push appends to the buffer, so this sequence defines the byte layout.
            Pack out = new Pack();
            out.pushUint32(platform);
            out.pushUint32(lotteryType);
            out.pushString(suggToken);
            out.pushString(turnTableCfgVer);
            MarshalContainer.marshalMapStringString(out, extendInfo);
            byteStr.setBytes(out.toBytes());
        }

        @Override
        public String toString() {
            return "PDoLotteryMobReq{" +
                    "platform=" + platform +
                    ", lotteryType=" + lotteryType +
                    ", suggToken='" + suggToken + '\'' +
                    ", turnTableCfgVer='" + turnTableCfgVer + '\'' +
                    ", extendInfo=" + extendInfo +
                    '}';
        }
    }

    /**
     * 【大转盘】抽奖响应
     */
    public static class PDoLotteryMobRsp extends EntProtocolAdapter {
        /**
         * 结果
         */
        @SerializedName("result")
        public Uint32 result;

        /**
         * 兑换券数量
         */
        @SerializedName("coupon_num")
        public Uint32 couponNum;

        /**
         * 展示ID
         */
        @SerializedName("show_id")
        public Uint32 showId;

        /**
         * 提示消息
         */
        @SerializedName("tips")
        public String tips;

        /**
         * 错误信息
         */
        @SerializedName("error_msg")
        public String errorMsg;

        /**
         * 新增礼物
         */
        @SerializedName("added_gift_map")
        public Map<Uint32, Uint32> addedGiftMap;


        /**
         * 奖励
         */
        @SerializedName("reward_map")
        public Map<Uint32, Uint32> rewardMap;


        /**
         * 中奖信息
         */
        @SerializedName("lucky_info")
        public Map<String, String> luckyInfo;


        /**
         * 礼物数量列表
         */
        @SerializedName("gifts_num")
        public List<Map<String, String>> giftsNum;

        /**
         * 更多参数
         */
        @SerializedName("extend")
        public Map<String, String> extendInfo;

        /**
         * showId starts at Uint32.toUInt(-1), the all-ones 32-bit pattern, and result at 1;
         * unString overwrites both. The two Uint32-keyed maps start empty and are filled by
         * unmarshalMapUint32Uint32.
         */
        public PDoLotteryMobRsp() {
            super(MsgMaxType.type, MsgMinType.doLotteryRsp);

            result = Uint32.toUInt(1);
            couponNum = Uint32.toUInt(0);
            showId = Uint32.toUInt(-1);
            tips = "";
            errorMsg = "";
            addedGiftMap = new HashMap<Uint32, Uint32>();
            rewardMap = new HashMap<Uint32, Uint32>();
            luckyInfo = new HashMap<String, String>();
            giftsNum = new ArrayList<Map<String, String>>();
            extendInfo = new HashMap<String, String>();
        }

        @Override
        public String toString() {
            return "PDoLotteryMobRsp{" +
                    "result=" + result +
                    ", couponNum=" + couponNum +
                    ", showId=" + showId +
                    ", tips='" + tips + '\'' +
                    ", errorMsg='" + errorMsg + '\'' +
                    ", addedGiftMap=" + addedGiftMap +
                    ", rewardMap=" + rewardMap +
                    ", luckyInfo=" + luckyInfo +
                    ", giftsNum=" + giftsNum +
                    ", extendInfo=" + extendInfo +
                    ", luckyInfos=" + luckyInfos +
                    ", alchemistRoomKeyInfo=" + alchemistRoomKeyInfo +
                    '}';
        }

        /**
         * Element type of the lucky_gift_new JSON array; Gson maps the gift_id and gift_num keys
         * onto these fields.
         */
        public class LuckyInfo {
            @SerializedName("gift_id")
            public int giftId = -1;

            @SerializedName("gift_num")
            public int giftNum = 0;
        }

        /**
         * 从 extendInfo 的 lucky_gift_new 解析
         */
        public final List<LuckyInfo> luckyInfos = new ArrayList<>();

        /**
         * 从 extendInfo 的 alchemist_room_key_info 解析
         */
        public AlchemistRoomKeyInfo alchemistRoomKeyInfo = null;


        @Override
        public void unString(ByteString byteStr) {
            // Fields are popped in wire order: result, couponNum, showId, tips, errorMsg, the two
            // uint32 maps, luckyInfo, giftsNum, then extendInfo; any reordering misaligns
            // everything after it.
            Unpack out = new Unpack(byteStr.getBytes());
            result = out.popUint32();
            couponNum = out.popUint32();
            showId = out.popUint32();
            tips = out.popString();
            errorMsg = out.popString();
            UnmarshalContainer.unmarshalMapUint32Uint32(out, addedGiftMap);
            UnmarshalContainer.unmarshalMapUint32Uint32(out, rewardMap);
            UnmarshalContainer.unmarshalMapStringString(out, luckyInfo);
            UnmarshalContainer.unmarshalListMapStringString(out, giftsNum);
            UnmarshalContainer.unmarshalMapStringString(out, extendInfo);
            // lucky_gift_new is a JSON array. The TypeToken keeps the List<LuckyInfo> element type
            // that erasure would lose, so Gson builds LuckyInfo objects rather than generic maps.
            // Parsed entries are appended to luckyInfos, which unString never clears, so decoding
            // twice into one object repeats them.
            if (extendInfo.containsKey("lucky_gift_new")) {
                Gson gson = new Gson();
                String giftNew = extendInfo.get("lucky_gift_new");
                List<LuckyInfo> luckyInfoTmp = gson.fromJson(giftNew, new TypeToken<List<LuckyInfo>>() {}.getType());
                luckyInfos.addAll(luckyInfoTmp);
            }
            // Parsed the same way as in PGetEntryInfoMobRsp; the field stays null when the key is
            // absent.
            if (extendInfo.containsKey("alchemist_room_key_info")) {
                String strAlchemistRoomKeyInfo = extendInfo.get("alchemist_room_key_info");
                alchemistRoomKeyInfo = new Gson().fromJson(strAlchemistRoomKeyInfo, AlchemistRoomKeyInfo.class);
            }
        }

    }

    /**
     * 【大转盘】使用许愿
     */
    public static class PUseHeartBlessMobReq extends EntProtocolAdapter {

        /**
         * 平台
         */
        public Uint32 platform;

        /**
         * 更多参数
         */
        public Map<String, String> extendInfo;

        /**
         * Same layout and defaults as the other platform-plus-map requests, under the
         * useHeartBlessReq min type.
         */
        public PUseHeartBlessMobReq() {
            super(MsgMaxType.type, MsgMinType.useHeartBlessReq);

            platform = Uint32.toUInt(4);
            extendInfo = new HashMap<String, String>();
        }

        @Override
        public void toString(ByteString byteStr) {
            // Packs platform, then extendInfo.
            Pack out = new Pack();
            out.pushUint32(platform);
            MarshalContainer.marshalMapStringString(out, extendInfo);
            byteStr.setBytes(out.toBytes());
        }

        @Override
        public String toString() {
            return "PUseHeartBlessMobReq{" +
                    "platform=" + platform +
                    ", extendInfo=" + extendInfo +
                    '}';
        }
    }

    /**
     * 【大转盘】使用许愿
     */
    public static class PUseHeartBlessMobRsp extends EntProtocolAdapter {
        /**
         * 结果
         */
        public Uint32 result;

        /**
         * 错误信息
         */
        public String errorMsg;

        /**
         * 更多参数
         */
        public Map<String, String> extendInfo;

        /**
         * result starts at 1 and errorMsg as empty until unString overwrites them.
         */
        public PUseHeartBlessMobRsp() {
            super(MsgMaxType.type, MsgMinType.useHeartBlessRsp);

            result = Uint32.toUInt(1);
            errorMsg = "";
            extendInfo = new HashMap<String, String>();
        }

        @Override
        public String toString() {
            return "PUseHeartBlessMobRsp{" +
                    "result=" + result +
                    ", errorMsg='" + errorMsg + '\'' +
                    ", extendInfo=" + extendInfo +
                    '}';
        }

        @Override
        public void unString(ByteString byteStr) {
            // The wire order is result, errorMsg, then extendInfo.
            Unpack out = new Unpack(byteStr.getBytes());
            result = out.popUint32();
            errorMsg = out.popString();
            UnmarshalContainer.unmarshalMapStringString(out, extendInfo);
        }
    }

    /**
     * 【大转盘】广播通知
     */
    public static class BroadcastNoticeMob extends EntProtocolAdapter {

        /**
         * Broadcast payload; getDisplayName reads its name entry.
         */
        public Map<String, String> bcInfo;
        /**
         * Extra data; getDisplayName looks for a nickExt entry here.
         */
        public Map<String, String> extendInfo;

        /**
         * Both maps start empty, so unString can fill them in place and getDisplayName can query
         * them even before decoding.
         */
        public BroadcastNoticeMob() {
            super(MsgMaxType.type, MsgMinType.broadcastNotice);

            bcInfo = new HashMap<String, String>();
            extendInfo = new HashMap<>();
        }

        @Override
        public String toString() {
            return "BroadcastNoticeMob{" +
                    "bcInfo=" + bcInfo +
                    ", extendInfo=" + extendInfo +
                    '}';
        }

        @Override
        public void unString(ByteString byteStr) {
            // bcInfo comes first on the wire, then extendInfo.
            Unpack out = new Unpack(byteStr.getBytes());
            UnmarshalContainer.unmarshalMapStringString(out, bcInfo);
            UnmarshalContainer.unmarshalMapStringString(out, extendInfo);
        }

        /**
         * 返回展示用昵称，有 nickExt 时交给昵称工厂处理
         */
        public String getDisplayName() {
            // Example: bcInfo {name=Tom} with no nickExt, or an empty one, returns Tom unchanged;
            // with a non-empty nickExt the pair goes to resolveNick and its result is returned.
            // When bcInfo has no name the result is null, because the factory is only called with
            // a non-null name.
            String name = bcInfo.get("name");
            String nickExt = extendInfo.get("nickExt");

            return name != null && nickExt != null && !nickExt.isEmpty()
                    ? MultiFlavorNickFactory.INSTANCE.resolveNick(name, nickExt)
                    : name;
        }
    }

    /**
     * 【大转盘】道具红点推送
     */
    public static class PropsRedDotNotice extends EntProtocolAdapter {
        public Map<String, String> extendInfo;

        /**
         * The notice carries nothing but one string map, filled in place by unString.
         */
        public PropsRedDotNotice() {
            super(MsgMaxType.type, MsgMinType.propsRedDotNotice);
            extendInfo = new HashMap<>();
        }

        @Override
        public String toString() {
            return "PropsRedDotNotice{" +
                    "extendInfo=" + extendInfo +
                    '}';
        }

        @Override
        public void unString(ByteString byteStr) {
            // The whole body is a single string-to-string map.
            Unpack out = new Unpack(byteStr.getBytes());
            UnmarshalContainer.unmarshalMapStringString(out, extendInfo);
        }
    }

    /**
     * Target type for the alchemist_room_key_info JSON in PGetEntryInfoMobRsp and
     * PDoLotteryMobRsp; each SerializedName gives the JSON key Gson reads into that field.
     */
    public class AlchemistRoomKeyInfo {
        @SerializedName("gift_id")
        public int giftId = -1;     //礼物ID

        @SerializedName("name")
        public String name = "";    //名称

        @SerializedName("level")
        public int level = 0;       //等级

        @SerializedName("cur_times")
        public int curTimes = 0;    //当前次数

        @SerializedName("need_times")
        public int needTimes = 0;   //所需次数

        @SerializedName("gift_num")
        public int giftNum = 0;     //礼物数量

        @Override
        public String toString() {
            return "AlchemistRoomKeyInfo{" +
                    "giftId=" + giftId +
                    ", name='" + name + '\'' +
                    ", level=" + level +
                    ", curTimes=" + curTimes +
                    ", needTimes=" + needTimes +
                    ", giftNum=" + giftNum +
                    '}';
        }
    }
}

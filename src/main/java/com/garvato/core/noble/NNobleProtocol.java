/*
 * Declares the wire messages of the noble feature and registers them with ProtosMapper. Each
 * nested class extends EntProtocolAdapter and passes its module number (MsgMaxType) and message
 * number (MsgMinType) to the superclass constructor, and that pair is what marks the message.
 * Outgoing requests build a Pack in toString(ByteString) and store the bytes in the passed
 * ByteString. Incoming replies and broadcasts read such a buffer back with Unpack in unString, so
 * the push and pop order in each class must match the layout the other side uses. Messages in
 * module MAX_TASK_PUSH carry one JSON string parsed with org.json, while the others are read field
 * by field, some straight into bean objects.
 */
package com.garvato.core.noble;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.yyprotocol.core.ByteString;
import com.yy.mobile.yyprotocol.core.MarshalContainer;
import com.yy.mobile.yyprotocol.core.Pack;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yy.mobile.yyprotocol.core.Uint64;
import com.yy.mobile.yyprotocol.core.UnmarshalContainer;
import com.yy.mobile.yyprotocol.core.Unpack;
import com.garvato.core.ent.ProtosMapper;
import com.garvato.core.ent.protos.EntProtocolAdapter;
import com.garvato.core.nick.MultiFlavorNickFactory;
import com.garvato.core.noble.bean.NobleCommenBCBean;
import com.garvato.core.noble.bean.NobleInfoBean;
import com.garvato.core.noble.bean.NobleTypeBean;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NNobleProtocol {

    public static Gson gson = new Gson();

    /**
     * Hands every message class in this file to ProtosMapper in one call; each class supplies its
     * own module and message numbers through its no-argument constructor, so adding a message
     * class means adding it to this list too.
     */
    public static void registerProtocols() {
        ProtosMapper.registerProtocols(NobleTaskProgressReq.class,
                NobleTaskProgressRep.class,
                NNobleUpgradeBroadcastNotify.class,
                VulgarValueProgressBc.class,
                NobleUpgradeNotify.class,
                NobleTypeReq.class,
                NobleTypeRsp.class,
                NobleInfoReq.class,
                NobleInfoRsp.class,
                NobleCommonBC.class,
                NobleChatReq.class,
                NobleChatRsp.class,
                NobleChatTimesReq.class,
                NobleChatTimesRsp.class,
                NobleChatBroadCast.class,
                PNobleVIPNotifyResp.class,PNobleChangeNotify.class
        );
    }

    /**
     * 模块号定义
     */
    public static final class MsgMaxType {
        //勋爵任务推送
        public static final Uint32 MAX_TASK_PUSH = new Uint32(169);

        //vip通知moduleid
        public static final Uint32 MAX_VIP_NOTIFY = new Uint32(8801);

        //勋爵信息
        public static final Uint32 MAX_INFO = new Uint32(8830);

        //勋爵聊天
        public static final Uint32 MAX_CHAT = new Uint32(8831);
    }

    /**
     * 消息号定义
     */
    public static final class MsgMinType {
        /**
         * 获取勋爵进度请求
         */
        public static final Uint32 TASK_PROGRESS_REQ_TYPE = new Uint32(100);
        /**
         * 获取勋爵进度应答
         */
        public static final Uint32 TASK_PROGRESS_REP_TYPE = new Uint32(101);

        /**
         * 用户勋爵升级推送, 广播
         */
        public static final Uint32 UPGRADE_BROADCAST_TYPE = new Uint32(102);

        /**
         * 勋爵进度广播
         */
        public static final Uint32 VULGAR_VALUE_BC_TYPE = new Uint32(105);

        /**
         * 推送某个用户的升级通知
         */
        public static final Uint32 UPGRADE_NOTIFY_TYPE = new Uint32(106);


        public static final Uint32 UNUSED_33_TYPE = new Uint32(33);


        /**
         * Messages 1 to 5 are used with module MAX_INFO and 6 to 10 with module MAX_CHAT by the
         * constructors below, so a message number alone is not unique across modules.
         */
        public static final Uint32 NOBLE_TYPE_REQ_TYPE = new Uint32(1);
        public static final Uint32 NOBLE_TYPE_RSP_TYPE = new Uint32(2);
        public static final Uint32 NOBLE_INFO_REQ_TYPE = new Uint32(3);
        public static final Uint32 NOBLE_INFO_RSP_TYPE = new Uint32(4);
        public static final Uint32 NOBLE_COMMON_BC_TYPE = new Uint32(5);
        public static final Uint32 NOBLE_CHAT_REQ_TYPE = new Uint32(6);
        public static final Uint32 NOBLE_CHAT_RSP_TYPE = new Uint32(7);
        public static final Uint32 NOBLE_CHAT_TIMES_REQ_TYPE = new Uint32(8);
        public static final Uint32 NOBLE_CHAT_TIMES_RSP_TYPE = new Uint32(9);
        /**
         * VIP_NOTIFY_TYPE (9) and CHANGE_NOTIFY_TYPE (6) below repeat values from this block, but
         * they are paired with MAX_VIP_NOTIFY and MAX_INFO, while 9 and 6 here go with MAX_CHAT,
         * so each module and message pair stays distinct.
         */
        public static final Uint32 NOBLE_CHAT_BROADCAST_TYPE = new Uint32(10);

        //VIP通知信息
        public static final Uint32 VIP_NOTIFY_TYPE = new Uint32(9);

        //勋爵变化通知
        public static final Uint32 CHANGE_NOTIFY_TYPE = new Uint32(6);

    }

    /**
     * 勋爵变更通知
     */
    public static class PNobleChangeNotify extends EntProtocolAdapter {
        /**
         * 变化用户id
         */
        public Uint64 uid;
        /**
         * 变化前类型
         */
        public Uint32 rawType = new Uint32(0);

        /**
         * 变化前等级
         */
        public Uint32 rawLevel = new Uint32(0);
        /**
         * 变化后类型
         */
        public Uint32 newType = new Uint32(0);
        /**
         * 变化后等级
         */
        public Uint32 newLevel = new Uint32(0);

        /**
         * 变化类型
         */
        public Uint32 changeType = new Uint32(0);
        /**
         * 扩展字段
         */
        public Map<String, String> extendInfo = new HashMap<>();

        /**
         * Registered as module MAX_INFO with message 6, the same module as the type and info
         * messages.
         */
        public PNobleChangeNotify() {
            super(MsgMaxType.MAX_INFO, MsgMinType.CHANGE_NOTIFY_TYPE);
        }

        @Override
        public String toString() {
            return "PNobleChangeNotify{" +
                    "uid=" + uid +
                    ", rawType=" + rawType +
                    ", rawLevel=" + rawLevel +
                    ", newType=" + newType +
                    ", newLevel=" + newLevel +
                    ", changeType=" + changeType +
                    ", extend=" + extendInfo +
                    '}';
        }

        /**
         * Reads a 64-bit uid, then five 32-bit values in the order rawType, rawLevel, newType,
         * newLevel, changeType, and last a string-to-string map; moving any pop would shift every
         * field after it.
         */
        @Override
        public void unString(ByteString Empty) {
            Unpack content = new Unpack(Empty.getBytes());
            uid = content.popUint64();
            rawType = content.popUint32();
            rawLevel = content.popUint32();
            newType = content.popUint32();
            newLevel = content.popUint32();
            changeType = content.popUint32();
            // Decodes into the extendInfo map the object already holds, not into a newly created
            // map as NobleCommonBC and NobleInfoRsp do.
            UnmarshalContainer.unmarshalMapStringString(content, extendInfo);
        }

    }

    /**
     * vip通知协议
     */
    public static class PNobleVIPNotifyResp extends EntProtocolAdapter {

        public Uint32 result;
        public String tips;
        public Map<String,String> extendInfo = new HashMap<>();

        /**
         * Module MAX_VIP_NOTIFY with message 9; only the module tells it apart from
         * NobleChatTimesRsp, which also uses 9.
         */
        public PNobleVIPNotifyResp() {
            super(MsgMaxType.MAX_VIP_NOTIFY, MsgMinType.VIP_NOTIFY_TYPE);
        }

        /**
         * The layout is a 32-bit result, a tips string, then a string-to-string map.
         */
        @Override
        public void unString(ByteString Empty) {
            Unpack content = new Unpack(Empty.getBytes());
            result = content.popUint32();
            tips = content.popString();
            UnmarshalContainer.unmarshalMapStringString(content, extendInfo);
        }
    }

    /**
     * 全频道广播聊天：
     */
    public static class NobleChatBroadCast extends EntProtocolAdapter {
        /**
         * uid is a 32-bit value here, unlike the 64-bit uid of PNobleChangeNotify; formatMessage
         * widens it with longValue().
         */
        public Uint32 uid;
        public  String nickName; //昵称
        public  Uint32 identity; //身份
        public  Uint32 guardLevel; //守护等级
        public Uint64 amount;
        public  String sMsg;
        public Map<Uint32,String> extendInfo =  new HashMap<>();

        public NobleChatBroadCast() {
            super(MsgMaxType.MAX_CHAT, MsgMinType.NOBLE_CHAT_BROADCAST_TYPE);
        }

        /**
         * 用扩展字段 120 的内容解析昵称
         *
         * @return
         */
        public String formatMessage() {
            // Compares each key's intValue() with 120 and keeps the value of the last match; with
            // no such key the empty string is what reaches the resolver.
            String extendInfo = "";
            for (Uint32 e : this.extendInfo.keySet()) {
                if (e.intValue() == 120) {
                    extendInfo = this.extendInfo.get(e);
                }
            }
            // The uid, the sender's nickName and the key-120 text go together to
            // MultiFlavorNickFactory, and its result is returned as the name to show.
            return MultiFlavorNickFactory.INSTANCE.resolveNickByUid(uid.longValue(), nickName, extendInfo);
        }


        /**
         * The log text leaves out uid and amount.
         */
        @Override
        public String toString() {
            return "NobleChatBroadCast{" +
                    "nickName='" + nickName + '\'' +
                    ", identity=" + identity +
                    ", guardlevel=" + guardLevel +
                    ", sMsg='" + sMsg + '\'' +
                    ", extendInfo=" + extendInfo +
                    '}';
        }

        /**
         * Wire order is a 32-bit uid, nickName, identity, guardLevel, a 64-bit amount, sMsg, then
         * a map keyed by 32-bit numbers.
         */
        @Override
        public void unString(ByteString Empty) {
            Unpack content = new Unpack(Empty.getBytes());
            uid = content.popUint32();
            nickName = content.popString();
            identity = content.popUint32();
            guardLevel = content.popUint32();
            amount =  content.popUint64();
            sMsg = content.popString();
            UnmarshalContainer.unmarshalMapUint32String(content, extendInfo);
        }
    }

    /**
     * 全频道聊天次数应答
     */

    public static class NobleChatTimesRsp extends EntProtocolAdapter
    {
        public Uint32 chatLeftCount;    //剩余次数
        public Uint32 result;           //结果
        public String errorTips;        //错误提示
        public Map<Uint32,String> extendInfo = new HashMap<Uint32,String>();    //扩展字段

        public NobleChatTimesRsp(){
            super(MsgMaxType.MAX_CHAT,MsgMinType.NOBLE_CHAT_TIMES_RSP_TYPE);
        }

        @Override
        public String toString() {
            return "NobleChatTimesRsp{" +
                    "chatLeftCount=" + chatLeftCount +
                    ", result=" + result +
                    ", errorTips='" + errorTips + '\'' +
                    ", extendInfo=" + extendInfo +
                    '}';
        }

        /**
         * Reads chatLeftCount before result, then errorTips and a map keyed by 32-bit numbers;
         * this differs from NobleChatRsp, which starts with the message string.
         */
        @Override
        public void unString(ByteString Empty) {
            Unpack content = new Unpack(Empty.getBytes());
            chatLeftCount = content.popUint32();
            result = content.popUint32();
            errorTips = content.popString();
            UnmarshalContainer.unmarshalMapUint32String(content, extendInfo);
        }
    }

    /**
     * 全频道聊天次数请求
     */
    public static class NobleChatTimesReq extends EntProtocolAdapter {

        public  Uint32 identity;        //身份
        /**
         * guardLevel starts at 0, so it is packed as 0 when the caller leaves it alone; identity
         * has no starting value and is set by the caller before packing.
         */
        public Uint32 guardLevel = new Uint32(0);     //守护等级
        public Map<String,String> appData =  new HashMap<String,String>(); //扩展字段

        public NobleChatTimesReq() {
            super(MsgMaxType.MAX_CHAT, MsgMinType.NOBLE_CHAT_TIMES_REQ_TYPE);
        }

        @Override
        public String toString() {
            return "NobleChatTimesReq{" +
                    "identity=" + identity +
                    ", guardlevel=" + guardLevel +
                    ", mAppData=" + appData +
                    '}';
        }

        /**
         * Packs identity, guardLevel and appData in that order into a fresh Pack and stores the
         * bytes in the passed ByteString.
         */
        @Override
        public void toString(ByteString Empty) {
            Pack content = new Pack();
            content.push(identity);
            content.push(guardLevel);
            MarshalContainer.marshalMapStringString(content, appData);
            Empty.setBytes(content.toBytes());
        }
    }

    /**
     * 全频道聊天应答  port（8831 7）
     */

    public static class NobleChatRsp extends EntProtocolAdapter
    {
        public Uint32 result; //返回结果
        public String sMsg;  //返回的消息
        public Uint32 chatLeftCount;//剩余聊天频次
        public String errorTips;
        public Map<Uint32,String> extendInfo =  new HashMap<>();//扩展字段

        public NobleChatRsp() {
            super(MsgMaxType.MAX_CHAT, MsgMinType.NOBLE_CHAT_RSP_TYPE);
        }

        @Override
        public String toString() {
            return "NobleChatRsp{" +
                    "result=" + result +
                    ", sMsg='" + sMsg + '\'' +
                    ", chatLeftCount=" + chatLeftCount +
                    ", errorTips='" + errorTips + '\'' +
                    ", extendInfo=" + extendInfo +
                    '}';
        }

        /**
         * The reply starts with the message string and only then the result code, which is not the
         * order the fields are declared in; the pops have to stay in this sequence.
         */
        @Override
        public void unString(ByteString Empty) {
            Unpack content = new Unpack(Empty.getBytes());
            sMsg = content.popString();
            result = content.popUint32();
            chatLeftCount = content.popUint32();
            errorTips = content.popString();
            UnmarshalContainer.unmarshalMapUint32String(content, extendInfo);
        }
    }


    /**
     * 全频道聊天请求  port（8831 0x6）
     */
    public static class NobleChatReq extends EntProtocolAdapter {

        public  String nickName; //昵称
        public  Uint32 identity; //身份
        public  String sMsg;    //聊天内容
        /**
         * Only guardLevel and appData have starting values; nickName, identity and sMsg start null
         * and are filled by the caller.
         */
        public Uint32 guardLevel = new Uint32(0);     //守护等级
        public Map<String,String> appData =  new HashMap<String,String>(); //扩展字段

        public NobleChatReq() {
            super(MsgMaxType.MAX_CHAT, MsgMinType.NOBLE_CHAT_REQ_TYPE);
        }

        @Override
        public String toString() {
            return "NobleChatReq{" +
                    ", nickName='" + nickName + '\'' +
                    ", identity=" + identity +
                    ", guardlevel=" + guardLevel +
                    ", sMsg='" + sMsg + '\'' +
                    ", mAppData=" + appData +
                    '}';
        }

        /**
         * Packs nickName, identity, guardLevel, sMsg, then appData; NobleChatTimesReq uses the
         * same identity, guardLevel, appData sequence without the two strings.
         */
        @Override
        public void toString(ByteString Empty) {
            Pack content = new Pack();
            content.push(nickName);
            content.push(identity);
            content.push(guardLevel);
            content.push(sMsg);
            MarshalContainer.marshalMapStringString(content, appData);
            Empty.setBytes(content.toBytes());
        }
    }

    /**
     * port（8830 5）
     * 勋爵普通通知
     */
    public static class NobleCommonBC extends EntProtocolAdapter {

        /**
         * Created together with the message; unString writes into this same bean field by field.
         */
        public NobleCommenBCBean commonBean = new NobleCommenBCBean();

        public NobleCommonBC() {
            super(MsgMaxType.MAX_INFO, MsgMinType.NOBLE_COMMON_BC_TYPE);
        }

        /**
         * Reads notice type, uid, type, level, asset and rebate in that order, converting each to
         * a Java int or long, then a string-to-string map.
         */
        @Override
        public void unString(ByteString empty) {
            Unpack unpack = new Unpack(empty.getBytes());
            commonBean.noticeType = unpack.popUint32().intValue();
            // The uid arrives as a 32-bit value and is stored in the bean as a long.
            commonBean.uid = unpack.popUint32().longValue();
            commonBean.type = unpack.popUint32().intValue();
            commonBean.level = unpack.popUint32().intValue();
            // asset is the one fixed field read as a signed 64-bit value.
            commonBean.asset = unpack.popInt64().longValue();
            commonBean.rebate = unpack.popUint32().longValue();
            // A new map replaces any earlier one before the map entries are decoded.
            commonBean.extendInfo = new HashMap<>();
            UnmarshalContainer.unmarshalMapStringString(unpack, commonBean.extendInfo);
        }

    }

    /**
     * port（8830 4）
     * 勋爵信息应答
     */
    public static class NobleInfoRsp extends EntProtocolAdapter {

        /**
         * Created together with the message and filled in place by unString.
         */
        public NobleInfoBean infoBean = new NobleInfoBean();

        public NobleInfoRsp() {
            super(MsgMaxType.MAX_INFO, MsgMinType.NOBLE_INFO_RSP_TYPE);
        }

        /**
         * Fixed fields come first: result, uid, type, level and a signed 64-bit asset.
         */
        @Override
        public void unString(ByteString empty) {
            Unpack unpack = new Unpack(empty.getBytes());
            infoBean.result = unpack.popUint32().intValue();
            infoBean.uid = unpack.popUint32().longValue();
            infoBean.type = unpack.popUint32().intValue();
            infoBean.level = unpack.popUint32().intValue();
            infoBean.asset = unpack.popInt64().longValue();
            // Both maps are recreated, then upgradeInfo (string keys, 32-bit values) is read
            // before extendInfo (string keys and values); swapping the two calls would misread the
            // buffer.
            infoBean.extendInfo = new HashMap<>();
            infoBean.upgradeInfo = new HashMap<>();
            UnmarshalContainer.unmarshalMapStringUint32(unpack, infoBean.upgradeInfo);
            UnmarshalContainer.unmarshalMapStringString(unpack, infoBean.extendInfo);
            //需要的key-value解析出来，供app调用
            if (infoBean.upgradeInfo.containsKey("next_type")) {
                infoBean.nextType = infoBean.upgradeInfo.get("next_type").intValue();
            }
            if (infoBean.upgradeInfo.containsKey("next_level")) {
                infoBean.nextLevel = infoBean.upgradeInfo.get("next_level").intValue();
            }
            if (infoBean.upgradeInfo.containsKey("next_asset")) {
                infoBean.nextAsset = infoBean.upgradeInfo.get("next_asset").longValue();
            }
            if (infoBean.upgradeInfo.containsKey("notice")) {
                infoBean.notice = infoBean.upgradeInfo.get("notice").intValue();
            }
            // firstIn is true only when first_in parses to exactly 1; "1" gives firstInValue 1 and
            // firstIn true, "0" gives false, and an absent key also gives false.
            if (infoBean.extendInfo.containsKey("first_in")) {
                infoBean.firstInValue = StringUtils.safeParseInt(infoBean.extendInfo.get("first_in"));
                infoBean.firstIn = infoBean.firstInValue == 1;
            } else {
                infoBean.firstIn = false;
            }

            if(infoBean.upgradeInfo.containsKey("asset_get"))
                infoBean.assetGet = infoBean.upgradeInfo.get("asset_get").intValue();

            // The retain_num entry lands in assetThreshold, not in a field of the same name.
            if(infoBean.upgradeInfo.containsKey("retain_num"))
                infoBean.assetThreshold = infoBean.upgradeInfo.get("retain_num").intValue();

            if(infoBean.upgradeInfo.containsKey("expire_time")){
                infoBean.expireTime = infoBean.upgradeInfo.get("expire_time").longValue();
            }

            // isOldNobleExpired is parsed whenever its key exists, while the three keys below are
            // parsed only when their value is non-empty.
            if(infoBean.extendInfo.containsKey("isOldNobleExpired")){
                infoBean.isOldNobleExpired = StringUtils.safeParseInt(infoBean.extendInfo.get("isOldNobleExpired"));
            }

            String isOldNoble = infoBean.extendInfo.get("isOldNobleKey");
            if (!StringUtils.isEmpty(isOldNoble)) {
                infoBean.isOldNoble = StringUtils.safeParseInt(isOldNoble);
            }

            String oldNobleStatus = infoBean.extendInfo.get("oldNobleStatus");
            if (!StringUtils.isEmpty(oldNobleStatus)) {
                infoBean.oldNobleStatus = StringUtils.safeParseInt(oldNobleStatus);
            }
            String expNoble = infoBean.extendInfo.get("ExpNoble");
            if (!StringUtils.isEmpty(expNoble)) {
                infoBean.expNoble = StringUtils.safeParseInt(expNoble);
            }
        }

    }

    /**
     * port（8830 3）
     * 勋爵信息请求
     */
    public static class NobleInfoReq extends EntProtocolAdapter {

        public Map<String, String> extendInfo = new HashMap<>();
        public Uint32 uid;

        public NobleInfoReq() {
            super(MsgMaxType.MAX_INFO, MsgMinType.NOBLE_INFO_REQ_TYPE);
        }

        /**
         * Packs uid then extendInfo; uid starts null and is set by the caller before this runs.
         */
        @Override
        public void toString(ByteString empty) {
            Pack pack = new Pack();
            pack.push(uid);
            MarshalContainer.marshalMapStringString(pack, extendInfo);
            empty.setBytes(pack.toBytes());
        }

        @Override
        public String toString() {
            return "NobleInfoReq{" +
                    "extendInfo=" + extendInfo +
                    ", uid=" + uid +
                    '}';
        }

    }

    /**
     * port（8830 2）
     * 勋爵类型应答
     */
    public static class NobleTypeRsp extends EntProtocolAdapter {

        /**
         * Created together with the message and filled in place by unString.
         */
        public NobleTypeBean typeBean = new NobleTypeBean();

        public NobleTypeRsp() {
            super(MsgMaxType.MAX_INFO, MsgMinType.NOBLE_TYPE_RSP_TYPE);
        }

        /**
         * Same fixed layout as NobleInfoRsp without the asset: result, uid, type and level, then
         * only a string-to-string map.
         */
        @Override
        public void unString(ByteString empty) {
            Unpack content = new Unpack(empty.getBytes());
            typeBean.result = content.popUint32().intValue();
            typeBean.uid = content.popUint32().longValue();
            typeBean.type = content.popUint32().intValue();
            typeBean.level = content.popUint32().intValue();
            typeBean.extendInfo = new HashMap<>();
            UnmarshalContainer.unmarshalMapStringString(content, typeBean.extendInfo);

            // Lifts the same three old-noble keys as NobleInfoRsp, each only when its value is
            // non-empty.
            String isOldNoble = typeBean.extendInfo.get("isOldNobleKey");
            if (!StringUtils.isEmpty(isOldNoble)) {
                typeBean.isOldNoble = StringUtils.safeParseInt(isOldNoble);
            }

            String oldNobleStatus = typeBean.extendInfo.get("oldNobleStatus");
            if (!StringUtils.isEmpty(oldNobleStatus)) {
                typeBean.oldNobleStatus = StringUtils.safeParseInt(oldNobleStatus);
            }

            String expNoble = typeBean.extendInfo.get("ExpNoble");
            if (!StringUtils.isEmpty(expNoble)) {
                typeBean.expNoble = StringUtils.safeParseInt(expNoble);
            }

        }

    }

    /**
     * port（8830 1）
     * 勋爵类型请求
     */
    public static class NobleTypeReq extends EntProtocolAdapter {

        public Map<String,String> extendInfo =  new HashMap<>();
        public Uint32 uid;

        public NobleTypeReq() {
            super(MsgMaxType.MAX_INFO, MsgMinType.NOBLE_TYPE_REQ_TYPE);
        }

        /**
         * Byte layout matches NobleInfoReq, uid then the string map; only the message number
         * differs (1 instead of 3).
         */
        @Override
        public void toString(ByteString empty) {
            Pack content = new Pack();
            content.push(uid);
            MarshalContainer.marshalMapStringString(content,extendInfo);
            empty.setBytes(content.toBytes());
        }

        @Override
        public String toString() {
            return "NobleTypeReq{" +
                    "extendInfo=" + extendInfo +
                    ", uid=" + uid +
                    '}';
        }

    }


    //勋爵升级通知
    public static class NobleUpgradeNotify extends EntProtocolAdapter {
        /**
         * jsonBody keeps the raw text; uid and nobleType are the parts taken from it.
         */
        public String jsonBody;
        public int nobleType;
        public String uid;

        public NobleUpgradeNotify() {
            super(MsgMaxType.MAX_TASK_PUSH, MsgMinType.UPGRADE_NOTIFY_TYPE);
        }

        /**
         * The whole payload is one string holding JSON.
         */
        @Override
        public void unString(ByteString Empty) {
            Unpack content = new Unpack(Empty.getBytes());
            jsonBody = content.popString();
            // An empty body returns at once, leaving uid null and nobleType 0.
            if (TextUtils.isEmpty(jsonBody)) {
                return;
            }
            // optString and optInt give an empty string and 0 for missing keys, so only malformed
            // JSON reaches the catch, which logs and leaves the fields as they were.
            try {
                JSONObject jsonObject = new JSONObject(jsonBody);
                uid = jsonObject.optString("uid");
                nobleType = jsonObject.optInt("nobleType");
            } catch (JSONException e) {
                MLog.info("NNobleProtocol.java", "wwd NobleUpgradeNotify json error! " + e.toString());
            }
        }
    }


    //勋爵进度广播
    public static class VulgarValueProgressBc extends EntProtocolAdapter {
        /**
         * Stays null until a non-empty, well-formed JSON body is decoded.
         */
        public NNobleTaskBean taskBean;

        public VulgarValueProgressBc() {
            super(MsgMaxType.MAX_TASK_PUSH, MsgMinType.VULGAR_VALUE_BC_TYPE);
        }
        @Override
        public void unString(ByteString Empty) {
            Unpack content = new Unpack(Empty.getBytes());
            String jsonBody = content.popString();
            if (TextUtils.isEmpty(jsonBody)) {
                return;
            }
            // taskBean is created only after the JSONObject constructor succeeds, so malformed
            // JSON leaves it null; missing keys become 0 or an empty string through the opt
            // methods.
            try {
                JSONObject jsonObject = new JSONObject(jsonBody);
                taskBean = new NNobleTaskBean();
                taskBean.uid = jsonObject.optString("uid");
                taskBean.startFlag = jsonObject.optInt("startFlag");
                taskBean.nobleExists = jsonObject.optInt("nobleExists");
                taskBean.level = jsonObject.optInt("level");
                taskBean.treasureValue = jsonObject.optInt("treasureValue");
                taskBean.levelTreasure = jsonObject.optInt("levelTreasure");
                taskBean.levelMaxTreasure = jsonObject.optInt("levelMaxTreasure");
                taskBean.drawLevel = jsonObject.optInt("drawLevel");
                taskBean.dueTime = jsonObject.optString("dueTime");
            } catch (JSONException e) {
                MLog.info("NobleTaskProgressRep", "wwd NobleTaskProgressRep json error! " + e.toString());
            }
        }
    }

    /**
     * Upgrade broadcast in module MAX_TASK_PUSH, message 102, carrying JSON with uid, nick and
     * level.
     */
    public static class NNobleUpgradeBroadcastNotify extends EntProtocolAdapter {
        public String jsonBody;
        public String nick;
        public int level;
        public String uid;
        public NNobleUpgradeBroadcastNotify() {
            super(MsgMaxType.MAX_TASK_PUSH, MsgMinType.UPGRADE_BROADCAST_TYPE);
        }

        @Override
        public void unString(ByteString Empty) {
            Unpack content = new Unpack(Empty.getBytes());
            jsonBody = content.popString();
            // There is no empty check here: an empty body makes the JSONObject constructor throw
            // JSONException, which is caught, so uid, nick and level keep their defaults.
            try {
                JSONObject jsonObject = new JSONObject(jsonBody);
                uid = jsonObject.optString("uid");
                nick = jsonObject.optString("nick");
                level = jsonObject.optInt("level");
            } catch (JSONException e) {
                MLog.info("", "");
            }
        }
    }

    /**
     * Reply to NobleTaskProgressReq in module MAX_TASK_PUSH, message 101.
     */
    public static class NobleTaskProgressRep extends EntProtocolAdapter {

        public NNobleTaskBean taskBean;

        public NobleTaskProgressRep() {
            super(MsgMaxType.MAX_TASK_PUSH, MsgMinType.TASK_PROGRESS_REP_TYPE);
        }

        @Override
        public void unString(ByteString Empty) {
            Unpack content = new Unpack(Empty.getBytes());
            String jsonBody = content.popString();
            if (TextUtils.isEmpty(jsonBody)) {
                return;
            }
            // Parsing matches VulgarValueProgressBc key for key, so both deliver an
            // NNobleTaskBean, and taskBean is null for an empty or malformed body.
            try {
                JSONObject jsonObject = new JSONObject(jsonBody);
                taskBean = new NNobleTaskBean();
                taskBean.uid = jsonObject.optString("uid");
                taskBean.startFlag = jsonObject.optInt("startFlag");
                taskBean.nobleExists = jsonObject.optInt("nobleExists");
                taskBean.level = jsonObject.optInt("level");
                taskBean.treasureValue = jsonObject.optInt("treasureValue");
                taskBean.levelTreasure = jsonObject.optInt("levelTreasure");
                taskBean.levelMaxTreasure = jsonObject.optInt("levelMaxTreasure");
                taskBean.drawLevel = jsonObject.optInt("drawLevel");
                taskBean.dueTime = jsonObject.optString("dueTime");
            } catch (JSONException e) {
                MLog.info("NobleTaskProgressRep", "wwd NobleTaskProgressRep json error!");
            }
        }
    }

    /**
     * 获取勋爵进度请求
     */
    public static class NobleTaskProgressReq extends EntProtocolAdapter {

        public NobleTaskProgressReq() {
            super(MsgMaxType.MAX_TASK_PUSH, MsgMinType.TASK_PROGRESS_REQ_TYPE);
        }

        /**
         * The only field on the wire, packed as a single string, the same shape the task-push
         * replies come back in.
         */
        public String payload;

        @Override
        public void toString(ByteString Empty) {
            Pack content = new Pack();
            content.push(payload);
            Empty.setBytes(content.toBytes());
        }
    }
}

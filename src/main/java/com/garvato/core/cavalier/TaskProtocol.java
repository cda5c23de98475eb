/*
 * Defines the request and response messages of a medal service and a combo service. Each class
 * passes its service type and message type to EntProtocolAdapter. Requests write their fields into
 * a Pack in toString, and responses read them back from an Unpack in unString in a fixed order.
 * registerProtocols hands all twelve classes to ProtosMapper in one call. Combo responses carry a
 * single JSON string, parsed with org.json or Gson, and parse failures are only logged, in
 * debuggable builds.
 */
package com.garvato.core.cavalier;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yy.mobile.livebizwrapper.chatscreen.model.channelmessage.NTCommonInfo;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.yyprotocol.core.ByteString;
import com.yy.mobile.yyprotocol.core.MarshalContainer;
import com.yy.mobile.yyprotocol.core.Pack;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yy.mobile.yyprotocol.core.UnmarshalContainer;
import com.yy.mobile.yyprotocol.core.Unpack;
import com.garvato.core.ent.ProtosMapper;
import com.garvato.core.ent.protos.EntProtocolAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 勋章任务相关的协议；
 */
public class TaskProtocol {
    public static final String TAG = "TaskProtocol";

    public static final String USER_MEDAL_WALL_KEY = "UserMedalWallKey";
    public static final String ANCHOR_MEDAL_WALL_KEY = "AnchorMedalWallKey";
    public static final String TAIL_LIGHT_KEY = "tail_light";

    public static void registerProtocols() {
        // The numbers in the trailing comments are each class's message type within its service;
        // the service type set in each constructor separates the overlapping numbers.
        ProtosMapper.registerProtocols(
                PQueryShowedMedalReq.class, //1 请求展示勋章
                PQueryShowedMedalRsp.class, //2 返回展示勋章
                PQueryMedalUpdatedReq.class, //3 请求最新勋章
                PQueryMedalUpdatedRsp.class, //4 返回最新勋章
                PQueryMedalConfigReq.class, //5 请求勋章配置
                PQueryMedalConfigRsp.class, //6 返回勋章配置
                PQueryTaillightReq.class, //7 请求用户尾灯
                PQueryTaillightRsp.class, //8 返回尾灯信息

                UploadComobClickedEventReq.class, //1 上传连击点击事件
                UploadComobClickedEventRsp.class, //2 上传连击点击事件返回

                NComboTaskFinishRsp.class, //17 连击任务
                ComboTaskFinishNotifyRsp.class //18 连击任务提醒
        );

    }

    /**
     * 消息号
     */
    public final static class MsgMaxType {

        public static final Uint32 MEDAL_SERVICE_TYPE = new Uint32(8825); //0x2279

        public static final Uint32 COMBO_SERVICE_TYPE = new Uint32(170); //0xAA
    }

    /**
     * 消息号
     */
    public final static class MsgMinType {

        /**
         * Medal messages use odd numbers for requests and even numbers for responses, from 1 to 8.
         */
        public final static Uint32 SHOWED_MEDAL_REQ = new Uint32(1);
        public final static Uint32 SHOWED_MEDAL_RSP = new Uint32(2);

        public final static Uint32 MEDAL_UPDATED_REQ = new Uint32(3);
        public final static Uint32 MEDAL_UPDATED_RSP = new Uint32(4);

        public final static Uint32 MEDAL_CONFIG_REQ = new Uint32(5);
        public final static Uint32 MEDAL_CONFIG_RSP = new Uint32(6);

        public final static Uint32 TAILLIGHT_REQ = new Uint32(7);
        public final static Uint32 TAILLIGHT_RSP = new Uint32(8);


        /**
         * These reuse the numbers of the showed-medal pair; only the service type tells an upload
         * click message from a medal query.
         */
        public final static Uint32 UPLOAD_CLICK_REQ = new Uint32(1);
        public final static Uint32 UPLOAD_CLICK_RSP = new Uint32(2);

        /**
         * Only response classes use 17 and 18.
         */
        public final static Uint32 COMBO_FINISH_RSP = new Uint32(17);
        public final static Uint32 COMBO_FINISH_NOTIFY_RSP = new Uint32(18);
    }

    public static class PQueryShowedMedalReq extends EntProtocolAdapter {
        public List<Uint32> medalIds;
        public MEDAL_TYPE medalType;
        public Map<String, String> params = new HashMap<String, String>();

        public PQueryShowedMedalReq() {
            super(MsgMaxType.MEDAL_SERVICE_TYPE, MsgMinType.SHOWED_MEDAL_REQ);
        }

        @Override
        public void toString(ByteString byteArr2Save) {
            // Fields are written as id list, medal type value, then params; reordering these calls
            // changes the byte layout.
            Pack mPack = new Pack();
            MarshalContainer.marshalColUint32(mPack, medalIds);
            // medalType must be set before serialization, since its value is read here.
            mPack.putInteger(Integer.valueOf(medalType.getValue()));
            MarshalContainer.marshalMapStringString(mPack, params);
            byteArr2Save.setBytes(mPack.toBytes());
        }

    }


    public static class PQueryShowedMedalRsp extends EntProtocolAdapter {
        public Uint32 resultCode;
        public Map<Uint32, List<Uint32>> medalsByType;
        public Map<String, String> extras;

        public PQueryShowedMedalRsp() {
            super(MsgMaxType.MEDAL_SERVICE_TYPE, MsgMinType.SHOWED_MEDAL_RSP);
            // The maps exist before unString so the unmarshal helpers have containers to fill.
            medalsByType = new HashMap<Uint32, List<Uint32>>();
            extras = new HashMap<String, String>();
        }

        @Override
        public void unString(ByteString byteArr2Save) {
            Unpack unpack = new Unpack(byteArr2Save.getBytes());
            // The read order must match the packed bytes: result code, then the medal id lists
            // keyed by type, then extras.
            resultCode = unpack.popUint32();
            UnmarshalContainer.unmarshalMapUint32ListUint32(unpack, medalsByType);
            UnmarshalContainer.unmarshalMapStringString(unpack, extras);
        }

    }


    public static class PQueryMedalUpdatedReq extends EntProtocolAdapter {
        public Uint32 uid;
        public Map<String, String> params = new HashMap<String, String>();

        public PQueryMedalUpdatedReq() {
            super(MsgMaxType.MEDAL_SERVICE_TYPE, MsgMinType.MEDAL_UPDATED_REQ);
        }

        @Override
        public void toString(ByteString byteArr2Save) {
            Pack mPack = new Pack();
            // uid is written as a raw Uint32, followed by the params map.
            mPack.putUint32(uid);
            MarshalContainer.marshalMapStringString(mPack, params);
            byteArr2Save.setBytes(mPack.toBytes());

        }

    }


    public static class PQueryMedalUpdatedRsp extends EntProtocolAdapter {
        public Uint32 resultCode;
        public Uint32 updatedCount;
        public Map<String, String> extras;

        public PQueryMedalUpdatedRsp() {
            super(MsgMaxType.MEDAL_SERVICE_TYPE, MsgMinType.MEDAL_UPDATED_RSP);
            extras = new HashMap<String, String>();
        }

        @Override
        public void unString(ByteString byteArr2Save) {

            Unpack unpack = new Unpack(byteArr2Save.getBytes());
            // Result code, updated count and extras are read in this fixed order.
            resultCode = unpack.popUint32();
            updatedCount = unpack.popUint32();
            UnmarshalContainer.unmarshalMapStringString(unpack, extras);
        }

    }


    public static class PQueryMedalConfigReq extends EntProtocolAdapter {
        public Uint32 uid;
        public Map<String, String> params = new HashMap<String, String>();

        public PQueryMedalConfigReq() {
            super(MsgMaxType.MEDAL_SERVICE_TYPE, MsgMinType.MEDAL_CONFIG_REQ);
        }

        @Override
        public void toString(ByteString byteArr2Save) {
            Pack mPack = new Pack();
            mPack.putUint32(uid);
            MarshalContainer.marshalMapStringString(mPack, params);
            byteArr2Save.setBytes(mPack.toBytes());
        }

    }


    public static class PQueryMedalConfigRsp extends EntProtocolAdapter {
        public Uint32 resultCode;
        public String configName;
        public String configValue;
        public Map<String, String> extras;

        public PQueryMedalConfigRsp() {
            super(MsgMaxType.MEDAL_SERVICE_TYPE, MsgMinType.MEDAL_CONFIG_RSP);
            extras = new HashMap<String, String>();
        }

        @Override
        public void unString(ByteString byteArr2Save) {
            Unpack mUnpack = new Unpack(byteArr2Save.getBytes());
            // Two strings sit between the result code and extras.
            resultCode = mUnpack.popUint32();
            configName = mUnpack.popString();
            configValue = mUnpack.popString();
            UnmarshalContainer.unmarshalMapStringString(mUnpack, extras);
        }

    }


    public static class PQueryTaillightReq extends EntProtocolAdapter {
        public Uint32 uid;
        public Map<String, String> params = new HashMap<String, String>();

        public PQueryTaillightReq() {
            super(MsgMaxType.MEDAL_SERVICE_TYPE, MsgMinType.TAILLIGHT_REQ);
        }

        @Override
        public void toString(ByteString byteArr2Save) {
            // Same layout as the updated and config requests, uid then params; only the message
            // type differs.
            Pack mPack = new Pack();
            mPack.putUint32(uid);
            MarshalContainer.marshalMapStringString(mPack, params);
            byteArr2Save.setBytes(mPack.toBytes());
        }

    }

    public static class PQueryTaillightRsp extends EntProtocolAdapter {
        public Uint32 resultCode;
        public Uint32 taillightId;
        public Uint32 expireTime;
        public Map<String, String> extras;

        public PQueryTaillightRsp() {
            super(MsgMaxType.MEDAL_SERVICE_TYPE, MsgMinType.TAILLIGHT_RSP);
            extras = new HashMap<String, String>();
        }

        @Override
        public void unString(ByteString byteArr2Save) {
            Unpack unpack = new Unpack(byteArr2Save.getBytes());
            // Three Uint32 values precede extras.
            resultCode = unpack.popUint32();
            taillightId = unpack.popUint32();
            expireTime = unpack.popUint32();
            UnmarshalContainer.unmarshalMapStringString(unpack, extras);
        }

    }

    public static class UploadComobClickedEventReq extends EntProtocolAdapter {
        /**
         * Starts as a string so an unset upload still has text to pack.
         */
        public String uploadParams = "";

        public UploadComobClickedEventReq() {
            super(MsgMaxType.COMBO_SERVICE_TYPE, MsgMinType.UPLOAD_CLICK_REQ);
        }

        @Override
        public void toString(ByteString byteArr2Save) {
            Pack mPack = new Pack();
            // The whole payload is one string.
            mPack.putString(uploadParams);
            byteArr2Save.setBytes(mPack.toBytes());
        }

    }

    public static class UploadComobClickedEventRsp extends EntProtocolAdapter {

        /**
         * Filled from the JSON keys result, msg, uid and count; they keep their defaults when a
         * key is missing or the JSON fails to parse.
         */
        public int result;
        public String msg = "";
        public long uid;
        public int count;
        public String rawJson = "";


        public UploadComobClickedEventRsp() {
            super(MsgMaxType.COMBO_SERVICE_TYPE, MsgMinType.UPLOAD_CLICK_RSP);
        }

        @Override
        public void unString(ByteString byteArr2Save) {
            Unpack uu = new Unpack(byteArr2Save.getBytes());
            // The raw string is kept even if JSON parsing later fails.
            rawJson = uu.popString();

            try {
                // The opt getters fall back to 0 or empty text for missing keys, so only a
                // malformed string reaches the catch.
                JSONObject jsonObject = new JSONObject(rawJson);

                result = jsonObject.optInt("result");
                msg = jsonObject.optString("msg");
                uid = jsonObject.optLong("uid");
                count = jsonObject.optInt("count");
            } catch (Exception e) {
                if (MLog.isDebuggable3()) {
                    MLog.debug(TAG, "wwd e=" + e.toString());
                }
            }

        }

    }

    /**
     * <p>
     *     连击任务完成推送；serviceType:170，minProtoType:17；内容为 json 字符串；
     * </p>
     */
    public  static class NComboTaskFinishRsp extends EntProtocolAdapter {
        public String originStr;  //最原始的完整返回串
        /**
         * Stays null when the string cannot be parsed at all.
         */
        public NTCommonInfo commonInfo;

        public NComboTaskFinishRsp() {
            super(MsgMaxType.COMBO_SERVICE_TYPE, MsgMinType.COMBO_FINISH_RSP);
        }

        @Override
        public void unString(ByteString byteArr2Save) {
            Unpack unpack = new Unpack(byteArr2Save.getBytes());
            originStr = unpack.popString();
            try {
                Gson gson = new Gson();
                // Parses the whole string into NTCommonInfo, then parses its extendsInfo string
                // again, as a string map, into extInfo.
                commonInfo = gson.fromJson(originStr, NTCommonInfo.class);

                if (MLog.isDebuggable3()) {
                    MLog.debug(TAG, "wwd ===>originStr=" + originStr);
                }

                // The anonymous TypeToken subclass keeps the Map<String, String> type arguments
                // that erasure would otherwise lose.
                commonInfo.extInfo = gson.fromJson(commonInfo.extendsInfo, new TypeToken<Map<String, String>>() {
                }.getType());

                // webString keeps the full original text on the parsed object.
                commonInfo.webString= originStr;

                if (MLog.isDebuggable3()) {
                    MLog.debug(TAG, "wwd ====>" + commonInfo.toString());
                }
            } catch (Exception e) {
                if (MLog.isDebuggable3()) {
                    MLog.debug(TAG, "wwd ComboTaskFinishRsp e=" + e.toString());
                }
            }
        }
    }


    /**
     * <p>
     *     连击任务提醒推送；serviceType:170，minProtoType:18；内容为 json 字符串；
     * </p>
     */
    public static class ComboTaskFinishNotifyRsp extends EntProtocolAdapter {
        public String originStr;

        public NTCommonInfo commonInfo;

        public ComboTaskFinishNotifyRsp() {
            super(MsgMaxType.COMBO_SERVICE_TYPE, MsgMinType.COMBO_FINISH_NOTIFY_RSP);
        }

        @Override
        public void unString(ByteString byteArr2Save) {
            Unpack unpack = new Unpack(byteArr2Save.getBytes());
            originStr = unpack.popString();


            try {
                Gson gson = new Gson();
                // Same parsing as NComboTaskFinishRsp, except that webString is not filled.
                commonInfo = gson.fromJson(originStr, NTCommonInfo.class);
                commonInfo.extInfo = gson.fromJson(commonInfo.extendsInfo, new TypeToken<Map<String, String>>() {
                }.getType());
            } catch (Exception e) {
                if (MLog.isDebuggable3()) {
                    MLog.debug(TAG, "wwd ComboTaskFinishRsp e=" + e.toString());
                }
            }
        }
    }


    /**
     * <p>
     *     勋章展示类型；
     * </p>
     */
    public enum MEDAL_TYPE {

        /**
         * Each constant pairs the integer written by PQueryShowedMedalReq with the key returned by
         * getKey.
         */
        MOB_DATA_ALL(0, ""),
        MOB_DATA_CARD(1, "mob_data_card"),
        MOB_DATA_PAGE(2, "mob_data_page"),
        MOB_MEDAL_WALL(4, "mob_medal_wall"),
        MOB_TAILLIGHT(8, "mob_taillight"),
        MOB_PERSONAL_CENTER(256, "mob_personal_center");

        MEDAL_TYPE(int value, String key) {
            this.value = value;
            this.key = key;
        }

        public int value;

        public String key;

        public String getKey() {
            return key;
        }

        public int getValue() {
            return value;
        }
    }
}

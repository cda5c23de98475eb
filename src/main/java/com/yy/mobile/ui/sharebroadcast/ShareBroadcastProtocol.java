/*
 * Defines the share broadcast request and response messages, each carried as a single JSON string
 * inside a packed payload under main type 5000. The request writes its fields into a JSON object
 * when serialized. The response pops the string, keeps it as rawJson and maps it onto
 * ShareBroadcastInfo. registerProtocols lists both classes with ProtosMapper.
 */
package com.yy.mobile.ui.sharebroadcast;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.yyprotocol.core.ByteString;
import com.yy.mobile.yyprotocol.core.Pack;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yy.mobile.yyprotocol.core.Unpack;
import com.garvato.core.ent.ProtosMapper;
import com.garvato.core.ent.protos.EntProtocolAdapter;
import com.garvato.core.medal.MedalInfo;
import com.garvato.core.nick.MultiFlavorNickFactory;

import java.io.Serializable;

/**
 * 主播分享直播间成功信息接口
 */
public class ShareBroadcastProtocol {
    /**
     * This main type is shared by request and response; the minor type below tells them apart.
     */
    public static final class MsgMaxType {
        public static final Uint32 mainType = new Uint32(5000);
    }

    public static class MsgMinType {
        public static final Uint32 requestType = new Uint32(1046);
        public static final Uint32 responseType = new Uint32(1047);
    }

    /**
     * Called from the core's constructor so both message classes are known to ProtosMapper.
     */
    public static void registerProtocols() {
        ProtosMapper.registerProtocols(new Class[]{PMobileShareBroadcastReq.class,
                PMobileShareBroadcastRsp.class});
    }

    /**
     * json eg:
     * {"idolUid":"123456",
     * "fansUid":"10001",
     * "fansNick":"张三",
     * "idolNick":"张三",
     * "shareTo":"4",
     * "shareUrl":"http://xxx.apk",
     * "nobellevel":"1"}
     */
    public static class PMobileShareBroadcastReq extends EntProtocolAdapter {
        public String idolUid = "";//主播uid
        public String fansUid = "";//用户uid(分享时登陆人的uid)
        public String fansNick = "";//分享用户昵称
        public String idolNick = "";//主播昵称
        public String shareTo = "";//分享渠道
        public String shareUrl = "";//分享汇总的直播间链接
        public String nobleLevel = "";//贵族等级
        public String shareType = "";
        public String source = "";
        public String extInfo = "";
        /**
         * toString does not write this field itself; the sender folds it into extInfo under the
         * key "fromBD".
         */
        public String fromBdFlag = "0";
        /**
         * This object is kept across calls, so serializing twice overwrites the same keys.
         */
        public JsonObject jsonBody = new JsonObject();

        public PMobileShareBroadcastReq() {
            super(MsgMaxType.mainType, MsgMinType.requestType);
        }

        /**
         * Builds the JSON body and pushes it as one string. nobleLevel is written under
         * "nobellevel", the same key name the response's ShareBroadcastInfo uses.
         */
        @Override
        public void toString(ByteString bs) {
            Pack pack = new Pack();
            jsonBody.addProperty("idolUid", idolUid);
            jsonBody.addProperty("fansUid", fansUid);
            jsonBody.addProperty("fansNick", fansNick);
            jsonBody.addProperty("idolNick", idolNick);
            jsonBody.addProperty("shareTo", shareTo);
            jsonBody.addProperty("shareUrl", shareUrl);
            jsonBody.addProperty("nobellevel", nobleLevel);
            // shareType is left out when empty, while every other key is always written, empty
            // strings included.
            if (!TextUtils.isEmpty(shareType)) {
                jsonBody.addProperty("shareType", shareType);
            }
            jsonBody.addProperty("source", source);
            jsonBody.addProperty("extInfo", extInfo);
            pack.push(jsonBody.toString());
            bs.setBytes(pack.toBytes());
        }
    }

    public static class PMobileShareBroadcastRsp extends EntProtocolAdapter {
        public ShareBroadcastInfo shareInfo;
        /**
         * The unparsed payload is kept so callers can read keys that ShareBroadcastInfo does not
         * map, such as medal.revenueMedal.
         */
        public String rawJson;

        public PMobileShareBroadcastRsp() {
            super(MsgMaxType.mainType, MsgMinType.responseType);
            shareInfo = new ShareBroadcastInfo();
        }

        public static class ShareBroadcastInfo implements Serializable {
            public String idolUid;
            public String fansUid;
            public String nickExt;
            public String fansNick;
            public String idolNick;
            public String shareTo;
            public String shareUrl;
            public String nobellevel;
            public String extInfo;
            public int shareType = 0;
            public String fromBD = "0";
            public MedalInfo medal;

            public ShareFansInfo shareFansInfo;

            /**
             * 转发一度粉丝排行信息
             */
            public static class ShareFansInfo implements Serializable {
                public int effectFansNum = 0;//转发一度粉丝数
                public int shareRank = 0;//主播转发排名
            }

            /**
             * Long.parseLong throws NumberFormatException when fansUid is null or not numeric; the
             * same applies to idolUid in getIdolNick, and both getters pass the same nickExt.
             */
            public String getFansNick() {
                return MultiFlavorNickFactory.INSTANCE.resolveNickByUid(Long.parseLong(fansUid), fansNick, nickExt);
            }

            public String getIdolNick() {
                return MultiFlavorNickFactory.INSTANCE.resolveNickByUid(Long.parseLong(idolUid), idolNick, nickExt);
            }

        }

        @Override
        public void unString(ByteString bs) {
            Unpack unpack = new Unpack(bs.getBytes());
            rawJson = unpack.popString();
            // Replaces the instance created in the constructor with the parsed result.
            shareInfo = JsonParser.parseJson(rawJson, ShareBroadcastInfo.class);
        }
    }
}

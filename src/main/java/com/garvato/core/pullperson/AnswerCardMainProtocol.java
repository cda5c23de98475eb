/*
 * Defines four request and response messages under max type 191, each carried on the wire as a
 * single packed string that holds a JSON object. Each request builds its JSON from public fields
 * in toString(ByteString), pushes it into a Pack and writes the bytes into the given ByteString.
 * Each response pops that one string in unString, parses it with Gson and copies over only the
 * keys present, so absent keys leave field defaults in place. registerProtocols hands all four
 * classes to ProtosMapper, and each class is told apart by its getMaxType/getMinType pair. The
 * share classes share names with classes in AnswerCardProtocol but use min types 0xd3/0xd4 here
 * instead of 0xc9/0xca.
 */
package com.garvato.core.pullperson;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.yyprotocol.core.ByteString;
import com.yy.mobile.yyprotocol.core.Pack;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yy.mobile.yyprotocol.core.Unpack;
import com.garvato.core.ent.ProtosMapper;
import com.garvato.core.ent.protos.IEntProtocol;

public class AnswerCardMainProtocol {


    /**
     * Registers both request classes and both response classes together; each is identified by max
     * type 191 plus its own min type from MsgMinType.
     */
    public static void registerProtocols() {
        ProtosMapper.registerProtocols(PACLoginReportReq.class, PACShareSuccessReportReq.class,
                PACShareSuccessReportRsp.class, PACLoginReportRsp.class);
    }


    /**
     * 登陆回报请求
     */
    public static class PACLoginReportReq implements IEntProtocol {

        /**
         * 平台
         */
        public int pf = 2;

        /**
         * 登录用户uid
         */
        public long uid;

        /**
         * 设备id
         */
        public String deviceId;

        /**
         * 登录来源
         */
        public int loginSource;

        /**
         * 客户端版本
         */
        public String appVersion;


        @Override
        public Uint32 getMinType() {
            // Min type 0xcb under max type 191 is what marks this message as the login report
            // request.
            return MsgMinType.LOGIN_REPORT_REQ;
        }

        @Override
        public Uint32 getMaxType() {
            return MsgMaxType.ANSWER_CARD;
        }

        /**
         * Left empty because this request is only encoded, so decoding changes no field.
         */
        @Override
        public void unString(ByteString byteString) {
        }

        @Override
        public void toString(ByteString byteString) {
            // The Pack is created outside the try, so setBytes below still runs if building the
            // JSON throws; if that happens before push, an empty pack is written.
            Pack pack = new Pack();
            try {
                JsonObject jsonObject = new JsonObject();
                // Keys are pf, uid, deviceId, loginSource and appVersion; pf goes out as 2 unless
                // the caller changes it.
                jsonObject.addProperty("pf", this.pf);
                jsonObject.addProperty("uid", this.uid);
                jsonObject.addProperty("deviceId", this.deviceId);
                jsonObject.addProperty("loginSource", this.loginSource);
                jsonObject.addProperty("appVersion", this.appVersion);
                pack.push(jsonObject.toString());
            } catch (Throwable e) {
                // Any failure is logged under this tag and swallowed, so callers get no exception.
                MLog.errorWithThrowableTag("PACLoginReportReq", "toString: ", e);
            }
            byteString.setBytes(pack.toBytes());
        }
    }


    /**
     * 登录回报回包
     */
    public static class PACLoginReportRsp implements IEntProtocol {

        /**
         * Starts at -1, so a reply with no "result" key leaves result at -1, while the other int
         * fields stay 0 and url stays null.
         */
        public int result = -1;

        public String url;

        public int status;

        public int width;

        public int height;

        public int hWidth;

        public int hHeight;


        /**
         * Prints every decoded field for logging.
         */
        @Override
        public String toString() {
            return "PACLoginReportRsp{" +
                    "result=" + result +
                    ", url='" + url + '\'' +
                    ", status=" + status +
                    ", width=" + width +
                    ", height=" + height +
                    ", hWidth=" + hWidth +
                    ", hHeight=" + hHeight +
                    '}';
        }

        @Override
        public Uint32 getMinType() {
            return MsgMinType.LOGIN_REPORT_RSP;
        }

        @Override
        public Uint32 getMaxType() {
            return MsgMaxType.ANSWER_CARD;
        }

        @Override
        public void unString(ByteString byteString) {
            // Reads exactly one string from the payload and parses it as JSON; a payload that is
            // not a JSON object makes getAsJsonObject throw, and nothing here catches it.
            Unpack u = new Unpack(byteString.getBytes());
            String data = u.popString();
            JsonElement jsonElement = new JsonParser().parse(data);
            JsonObject jsonObject = jsonElement.getAsJsonObject();
            // Each key is checked before reading, so a missing key never overwrites the default,
            // whereas a present key with a non-numeric value throws in getAsInt.
            if (null != jsonObject.get("result")) {
                this.result = jsonObject.get("result").getAsInt();
            }
            if (null != jsonObject.get("url")) {
                this.url = jsonObject.get("url").getAsString();
            }
            if (null != jsonObject.get("status")) {
                this.status = jsonObject.get("status").getAsInt();
            }
            if (null != jsonObject.get("width")) {
                this.width = jsonObject.get("width").getAsInt();
            }
            if (null != jsonObject.get("height")) {
                this.height = jsonObject.get("height").getAsInt();
            }
            // The wire keys are all-lowercase "hwidth" and "hheight", unlike the camel-case field
            // names; a reply with "hWidth" would leave hWidth at 0.
            if (null != jsonObject.get("hwidth")) {
                this.hWidth = jsonObject.get("hwidth").getAsInt();
            }
            if (null != jsonObject.get("hheight")) {
                this.hHeight = jsonObject.get("hheight").getAsInt();
            }
        }

        /**
         * Left empty because this response is only decoded, so the ByteString is left untouched.
         */
        @Override
        public void toString(ByteString byteString) {
        }
    }


    /////////////////////////////////////////// 分享后 //////////////////////////////////////////////


    /**
     * 分享成功回报-请求
     */
    public static class PACShareSuccessReportReq implements IEntProtocol {
        /////////////////////// 成员变量 //////////////////////

        /**
         * 平台
         */
        public int pf = 2;

        /**
         * 登录用户uid
         */
        public long uid;

        /**
         * 顶级频道id
         */
        public long topCid;

        /**
         * 二级频道id
         */
        public long subCid;

        /**
         * 版本号
         */
        public String version;

        /**
         * Sent under the JSON key "url" with no processing.
         */
        public String url;

        /**
         * 主播uid
         */
        public long anchorUid;


        @Override
        public Uint32 getMinType() {
            // Min type 0xd3 under max type 191 marks this class; the same-named class in
            // AnswerCardProtocol uses 0xc9.
            return MsgMinType.SHARE_SUCCESS_REPORT_REQ;
        }

        /**
         * Prints all fields, including url and version, for logging.
         */
        @Override
        public String toString() {
            return "PACShareSuccessReportReq{" +
                    "pf=" + pf +
                    ", uid=" + uid +
                    ", topCid=" + topCid +
                    ", subCid=" + subCid +
                    ", version='" + version + '\'' +
                    ", url='" + url + '\'' +
                    ", anchorUid=" + anchorUid +
                    '}';
        }

        @Override
        public Uint32 getMaxType() {
            return MsgMaxType.ANSWER_CARD;
        }

        /**
         * Left empty because this request is only encoded.
         */
        @Override
        public void unString(ByteString byteString) {
        }

        @Override
        public void toString(ByteString byteString) {
            // Unlike the login request, nothing here is wrapped in try/catch, so any exception
            // during encoding reaches the caller and setBytes is skipped.
            Pack pack = new Pack();
            JsonObject jsonObject = new JsonObject();
            // Keys pf, uid, topCid, subCid, anchorUid, version and url are written in this order,
            // and the JSON text keeps that order.
            jsonObject.addProperty("pf", this.pf);
            jsonObject.addProperty("uid", this.uid);
            jsonObject.addProperty("topCid", this.topCid);
            jsonObject.addProperty("subCid", this.subCid);
            jsonObject.addProperty("anchorUid", this.anchorUid);
            jsonObject.addProperty("version", this.version);
            jsonObject.addProperty("url", this.url);
            pack.push(jsonObject.toString());
            byteString.setBytes(pack.toBytes());
        }
    }


    /**
     * 分享成功回报响应
     */
    public static class PACShareSuccessReportRsp implements IEntProtocol {

        /**
         * 结果
         */
        public int result=-1;


        @Override
        public Uint32 getMinType() {
            // Min type 0xd4 is the reply paired with request 0xd3.
            return MsgMinType.SHARE_SUCCESS_REPORT_RSP;
        }

        @Override
        public Uint32 getMaxType() {
            return MsgMaxType.ANSWER_CARD;
        }


        /**
         * Decodes only "result"; if the key is absent it stays at -1, so -1 cannot be told apart
         * from a reply that never set it.
         */
        @Override
        public void unString(ByteString byteString) {
            Unpack u = new Unpack(byteString.getBytes());
            String data = u.popString();
            JsonElement jsonElement = new JsonParser().parse(data);
            JsonObject jsonObject = jsonElement.getAsJsonObject();
            if (null != jsonObject.get("result")) {
                this.result = jsonObject.get("result").getAsInt();
            }
        }


        /**
         * Left empty because this response is only decoded.
         */
        @Override
        public void toString(ByteString byteString) {

        }
    }


    /**
     * Max type 191 is shared by every message in this file, and each request and response pair
     * uses consecutive min types, 0xcb/0xcc for login and 0xd3/0xd4 for share; a new message must
     * take a min type unused under 191.
     */
    public static final class MsgMaxType {
        /** 构建一个MsgMaxType */
        public MsgMaxType() {}

        /** 外层 max type */
        public static final Uint32 ANSWER_CARD = new Uint32(191);
    }

    /** 协议最小类型 */
    public static class MsgMinType {
        /** 外层 分享成功回报请求 min type */
        public static final Uint32 SHARE_SUCCESS_REPORT_REQ = new Uint32(0xd3);
        /** 外层 分享成功回报响应 min type */
        public static final Uint32 SHARE_SUCCESS_REPORT_RSP = new Uint32(0xd4);

        /** 外层 登录回报请求 min type*/
        public static final Uint32 LOGIN_REPORT_REQ = new Uint32(0xcb);
        /** 外层 登录回报响应 min type*/
        public static final Uint32 LOGIN_REPORT_RSP = new Uint32(0xcc);
    }

}

/*
 * Defines six messages under max type 191 that extend EntProtocolAdapter and pass their max and
 * min types to the super constructor instead of overriding getters. The two notices and the state
 * response keep the popped payload string unparsed in content. The state request and share request
 * encode their fields as one JSON string, and the share response parses JSON for "result". The
 * share classes reuse the names from AnswerCardMainProtocol but with min types 0xc9/0xca, and
 * registerProtocols hands all six classes to ProtosMapper.
 */
package com.garvato.core.pullperson;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.yy.mobile.yyprotocol.core.ByteString;
import com.yy.mobile.yyprotocol.core.Pack;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yy.mobile.yyprotocol.core.Unpack;
import com.garvato.core.ent.ProtosMapper;
import com.garvato.core.ent.protos.EntProtocolAdapter;

public class AnswerCardProtocol {


    /**
     * Registers both share messages, the state request and reply, and both notices, six classes in
     * all.
     */
    public static void registerProtocols() {
        ProtosMapper.registerProtocols(PACShareSuccessReportReq.class, PACShareSuccessReportRsp.class,
                PAnswerStateReq.class, PAnswerStateRsp.class, PAnswerCardNotice.class, PAnswerCardResultNotice.class);
    }


    /**
     * 答题推送通知
     */
    public static class PAnswerCardNotice extends EntProtocolAdapter {

        /**
         * Holds the raw popped string as-is; any JSON inside is left for the receiver to parse.
         */
        public String content;

        public PAnswerCardNotice() {
            // Max 191 with min 3 identifies the push notice.
            super(MsgMaxType.ANSWER_CARD, MsgMinType.ANSWER_CARD_NOTICE);
        }

        @Override
        public void unString(ByteString byteString) {
            // Pops exactly one string from the payload; no parsing happens here.
            Unpack p = new Unpack(byteString.getBytes());
            content = p.popString();
        }
    }


    /**
     * 答题结果通知
     */
    public static class PAnswerCardResultNotice extends EntProtocolAdapter {

        /**
         * 内容
         */
        public String content;

        public PAnswerCardResultNotice() {
            // Max 191 with min 4 identifies the result notice.
            super(MsgMaxType.ANSWER_CARD, MsgMinType.ANSWER_CARD_RESULT_NOTICE);
        }

        @Override
        public void unString(ByteString byteString) {
            // Same decoding as the push notice: one string stored unparsed.
            Unpack p = new Unpack(byteString.getBytes());
            content = p.popString();
        }
    }


    /**
     * 移动端答题状态回报回包
     */
    public static class PAnswerStateRsp extends EntProtocolAdapter {

        /**
         * 内容
         */
        public String content;

        public PAnswerStateRsp() {
            // Min type 2 is the reply to the state request with min type 1.
            super(MsgMaxType.ANSWER_CARD, MsgMinType.ANSWER_STATE_RSP);
        }

        @Override
        public void unString(ByteString byteString) {
            // Stores the reply text unparsed, unlike the share response, which reads "result" out
            // of its JSON.
            Unpack p = new Unpack(byteString.getBytes());
            content = p.popString();
        }
    }

    /**
     * 移动端答题状态回报请求
     */
    public static class PAnswerStateReq extends EntProtocolAdapter {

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
         * 版本号
         */
        public String version;


        public PAnswerStateReq() {
            // Min type 1 under max type 191 identifies the state request.
            super(MsgMaxType.ANSWER_CARD, MsgMinType.ANSWER_STATE_REQ);
        }

        /**
         * Sends only pf, uid, version and topCid as one JSON string, with no subCid or anchorUid.
         */
        @Override
        public void toString(ByteString byteString) {
            Pack pack = new Pack();
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("pf", this.pf);
            jsonObject.addProperty("uid", this.uid);
            jsonObject.addProperty("version", this.version);
            jsonObject.addProperty("topCid", this.topCid);
            pack.push(jsonObject.toString());
            byteString.setBytes(pack.toBytes());
        }
    }


    /**
     * 分享成功回报响应
     */
    public static class PACShareSuccessReportRsp extends EntProtocolAdapter {

        /**
         * 结果
         */
        public int result;

        public PACShareSuccessReportRsp() {
            super(MsgMaxType.ANSWER_CARD, MsgMinType.SHARE_SUCCESS_REPORT_RSP);
            // Setting -1 here means a reply without a "result" key keeps -1.
            result = -1;
        }

        @Override
        public void unString(ByteString byteString) {
            // Reads one string, parses it as a JSON object and copies "result" only if present;
            // malformed JSON throws out of this method.
            Unpack u = new Unpack(byteString.getBytes());
            String data = u.popString();
            JsonElement jsonElement = new JsonParser().parse(data);
            JsonObject jsonObject = jsonElement.getAsJsonObject();
            if (null != jsonObject.get("result")) {
                this.result = jsonObject.get("result").getAsInt();
            }
        }
    }


    /**
     * 分享成功回报-请求
     */
    public static class PACShareSuccessReportReq extends EntProtocolAdapter {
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

        public String url;

        /**
         * 主播uid
         */
        public long anchorUid;


        public PACShareSuccessReportReq() {
            // Min type 0xc9, which differs from the 0xd3 used by the same-named class in
            // AnswerCardMainProtocol.
            super(MsgMaxType.ANSWER_CARD, MsgMinType.SHARE_SUCCESS_REPORT_REQ);
        }


        /**
         * Prints all fields for logging.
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


        /**
         * Writes pf, uid, topCid, subCid, anchorUid, version and url as one JSON string in the
         * same key order as the other share request; any exception skips setBytes.
         */
        @Override
        public void toString(ByteString byteString) {
            Pack pack = new Pack();
            JsonObject jsonObject = new JsonObject();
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
     * Shares max type 191 with AnswerCardMainProtocol, so min types must not collide across the
     * two files; this file uses 1–4 and 0xc9/0xca.
     */
    public static final class MsgMaxType {
        /** 外层 max type */
        public static final Uint32 ANSWER_CARD = new Uint32(191);
    }

    /** 协议最小类型 */
    public static class MsgMinType {
        /** 外层 分享成功回报请求 min type */
        public static final Uint32 SHARE_SUCCESS_REPORT_REQ = new Uint32(0xc9);
        /** 外层 分享成功回报响应 min type */
        public static final Uint32 SHARE_SUCCESS_REPORT_RSP = new Uint32(0xca);

        /** 外层 移动端答题状态回报请求 min type*/
        public static final Uint32 ANSWER_STATE_REQ = new Uint32(1);
        /** 外层 移动端答题状态回报响应 min type*/
        public static final Uint32 ANSWER_STATE_RSP = new Uint32(2);
        /** 外层 答题推送通知 min type*/
        public static final Uint32 ANSWER_CARD_NOTICE = new Uint32(3);
        /** 外层 答题结果通知 min type*/
        public static final Uint32 ANSWER_CARD_RESULT_NOTICE = new Uint32(4);

    }

}

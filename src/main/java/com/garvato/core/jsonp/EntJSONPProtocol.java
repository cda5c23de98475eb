/*
 * Defines the transcode JSONP request and response pair under max type 0xe60, which is 3680, with
 * min types 1 and 2. registerProtocols passes both classes to ProtosMapper. The request turns its
 * header and body into JSON in the parent constructor. The response reports fixed types.
 */
package com.garvato.core.jsonp;

import com.yy.mobile.yyprotocol.core.Uint32;
import com.garvato.core.ent.ProtosMapper;

public class EntJSONPProtocol {

    public static final String TAG = "EntJSONPProtocol";

    public static void registerProtocols() {
        ProtosMapper.registerProtocols(new Class[]{
                MobTranscodeJSONPReq.class, MobTranscodeJSONPRsp.class
        });
    }

    public static final class MsgMinType {
        public static final Uint32 reqMinType = new Uint32(1);
        public static final Uint32 rspMinType = new Uint32(2);
    }

    public static final class MsgMaxType {
        public static final Uint32 maxType = new Uint32(0xe60);
    }

    public static class MobTranscodeJSONPReq extends JSONReqProtocol {
        public Uint32 maxType;
        public Uint32 minType;

        /**
         * super converts header and object to JSON strings before the type fields are set. Those
         * fields are public and can be changed per instance.
         */
        public MobTranscodeJSONPReq(EntJSONPProtoHeader header, Object object) {
            super(header, object);
            this.maxType = MsgMaxType.maxType;
            this.minType = MsgMinType.reqMinType;
        }

        @Override
        public Uint32 getMaxType() {
            return maxType;
        }

        @Override
        public Uint32 getMinType() {
            return minType;
        }
    }

    public static class MobTranscodeJSONPRsp extends JSONRepProtocol {
        /**
         * These are static finals, so every response instance reports max type 3680 and min type
         * 2.
         */
        public static final Uint32 maxType = MsgMaxType.maxType;
        public static final Uint32 minType = MsgMinType.rspMinType;

        @Override
        public Uint32 getMaxType() {
            return maxType;
        }

        @Override
        public Uint32 getMinType() {
            return minType;
        }
    }
}

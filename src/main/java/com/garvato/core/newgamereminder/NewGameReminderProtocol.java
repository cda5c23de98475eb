/*
 * Defines the wire messages for the reminder query: a request and a response that share one major
 * type and differ by minor type. Each carries a single JSON string written or read with the
 * protocol's Pack and Unpack helpers. registerProtocols hands both classes to ProtosMapper, and
 * NewGameReminderCoreImpl calls it from its constructor.
 */
package com.garvato.core.newgamereminder;

import com.yy.mobile.util.log.MLog;
import com.yy.mobile.yyprotocol.core.ByteString;
import com.yy.mobile.yyprotocol.core.Pack;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yy.mobile.yyprotocol.core.Unpack;
import com.garvato.core.ent.ProtosMapper;
import com.garvato.core.ent.protos.EntProtocolAdapter;

public class NewGameReminderProtocol {

    public static final String TAG = "NewGameReminderProtocol";

    /**
     * Minor type 5 marks the request and 6 the response; together with the shared major type 171
     * they identify each message class.
     */
    public static final class MsgMinType {
        public final static Uint32 reqType = new Uint32(5);
        public final static Uint32 rspType = new Uint32(6);
    }

    public static final class MsgMaxType {
        public final static Uint32 value = new Uint32(171);
    }

    /**
     * reqJson is the only payload written, so callers set it before sending.
     */
    public static class QueryNewGameReminderReq extends EntProtocolAdapter {

        public String reqJson;

        public QueryNewGameReminderReq() {
            super(MsgMaxType.value, MsgMinType.reqType);
        }

        /**
         * Serializes by pushing the JSON as one string into a Pack and storing the resulting bytes
         * in the given buffer.
         */
        @Override
        public void toString(ByteString sb) {
            Pack pack = new Pack();
            pack.push(reqJson);
            sb.setBytes(pack.toBytes());
        }

        @Override
        public String toString() {
            return "QueryNewGameReminderReq { reqJson = " + reqJson + "}";
        }
    }

    public static class QueryNewGameReminderRsp extends EntProtocolAdapter {

        /**
         * Defaults to empty, so toString prints a string before unString has run.
         */
        public String rspJson = "";

        public QueryNewGameReminderRsp() {
            super(MsgMaxType.value, MsgMinType.rspType);
        }

        @Override
        public String toString() {
            return "QueryNewGameReminderRsp { rspJson = " + rspJson + "}";
        }

        /**
         * Reads back exactly one string, mirroring the request layout; the caller parses the JSON
         * inside it later.
         */
        @Override
        public void unString(ByteString stpayload) {
            Unpack unpack = new Unpack(stpayload.getBytes());
            rspJson = unpack.popString();
        }
    }

    public static void registerProtocols() {
        MLog.info(TAG, "registerProtocols");
        ProtosMapper.registerProtocols(new Class[]{
            QueryNewGameReminderReq.class,
            QueryNewGameReminderRsp.class
        });
    }
}

/*
 * Defines the request/response pair used to query slide business entries. Both messages share one
 * max type and differ only by min type, and register() hands both classes to ProtosMapper in one
 * call. The request serialises its fields into a single JSON string pushed into a Pack. The
 * response pops one string from an Unpack and parses it into a Response.
 */
package com.yy.mobile.plugin.livebasebiz.slidefunction.impl;

import com.yy.mobile.livebizwrapper.slidefunction.SlideBizInfo;
import com.yy.mobile.util.DontProguardClass;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.yyprotocol.core.ByteString;
import com.yy.mobile.yyprotocol.core.Pack;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yy.mobile.yyprotocol.core.Unpack;
import com.garvato.core.ent.ProtosMapper;
import com.garvato.core.ent.protos.EntProtocolAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SlideBizFunctionsProtocol {

    public static final String TAG = "SlideBizFunctionsProtocol";

    public static void register() {
        ProtosMapper.registerProtocols(new Class[]{
                QuerySlideBizReq.class,
                QuerySlideBizRsp.class
        });
    }

    public static final class MsgMaxType {

        public static final Uint32 protocolType = new Uint32(0x00AB);

    }

    public static class MsgMinType {

        public static final Uint32 requestType = new Uint32(0x0001);
        public static final Uint32 responseType = new Uint32(0x0002);
    }

    /**
     * Outgoing query. The constructor fixes both message types, so callers only fill the public
     * fields.
     */
    public static class QuerySlideBizReq extends EntProtocolAdapter {
        public Uint32 topCid;
        public Uint32 subCid;
        public Uint32 sourceCid;
        public String version;
        public String moduleFlag = "";
        public Map<String, String> extras = new HashMap<>();

        public QuerySlideBizReq(){
            super(MsgMaxType.protocolType,MsgMinType.requestType);
        }

        @Override
        public void toString(ByteString byteString) {
            // The JSON is built by plain concatenation. topCid and subCid are written unquoted
            // through their string form, version and moduleFlag are quoted, and pf is a fixed
            // value. moduleFlag defaults to an empty string, so it is never written as null.
            String tagJson="{\"topCid\":"+topCid+",\"subCid\":"+subCid+",\"version\":\""+version+"\",\"pf\":"+" 2,\"moduleFlag\":\""+moduleFlag+"\"}";
            Pack p = new Pack();
            p.push(tagJson);
            byteString.setBytes(p.toBytes());
        }

    }

    public static class QuerySlideBizRsp extends EntProtocolAdapter {

        public String rawJson;
        public Response response;

        public QuerySlideBizRsp(){
            super(MsgMaxType.protocolType,MsgMinType.responseType);
        }

        @Override
        public void unString(ByteString byteString) {
            Unpack up = new Unpack(byteString.getBytes());
            rawJson = up.popString();
            // rawJson is always stored. If parsing throws, the error is logged and response keeps
            // its earlier value, which is null on a new instance; the debug log runs in both
            // cases.
            try {
                response = JsonParser.parseJson(rawJson,Response.class);
            } catch (Exception e) {
                MLog.error(TAG, "parser QuerySlideBizRsp response error", e);
            }
            MLog.debug(TAG, "QuerySlideBizRsp :" + rawJson);
        }

        @DontProguardClass
        public static class Response implements Serializable {

            public static final long serialVersionUID = -3969135135413882472L;

            /**
             * JsonParser fills these fields from the response JSON, and infos holds the returned
             * slide business entries.
             */
            public int result;
            public String msg;
            public ArrayList<SlideBizInfo> infos;
        }
    }
}

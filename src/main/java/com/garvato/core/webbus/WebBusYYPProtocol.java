/*
 * Holds generic pass-through messages whose type pair comes from the caller at run time instead of
 * fixed constants. The request body is just one string, and the response body is one string read
 * back. The response's max and min are plain ints, set after decoding by whoever handles it, as
 * WebBusCoreImpl does.
 */
package com.garvato.core.webbus;

import com.yy.mobile.yyprotocol.core.ByteString;
import com.yy.mobile.yyprotocol.core.Pack;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yy.mobile.yyprotocol.core.Unpack;
import com.garvato.core.ent.protos.IEntProtocol;

public class WebBusYYPProtocol {
    public static class WebBusYYPReq implements IEntProtocol {
        public Uint32 maxType;
        public Uint32 minType;
        /**
         * This field and responseMin are never packed, so they do not go on the wire. They only
         * travel with the request so the response handler can label its result.
         */
        public int responseMax;//期望响应的max
        public int responseMin;//期望响应的min
        public String data;

        public WebBusYYPReq(int maxType, int minType, int responseMax, int responseMin, String data) {
            // Both types are turned into Uint32 once at construction, and getMaxType and
            // getMinType return these same instances.
            this.maxType = new Uint32(maxType);
            this.minType = new Uint32(minType);
            this.data = data;
            this.responseMax = responseMax;
            this.responseMin = responseMin;
        }

        @Override
        public Uint32 getMaxType() {
            return maxType;
        }

        @Override
        public Uint32 getMinType() {
            return minType;
        }

        @Override
        public void unString(ByteString byteString) {
        }

        @Override
        public void toString(ByteString byteString) {
            Pack out = new Pack();
            // A null data produces an empty body instead of an empty string field.
            if (data != null) {
                out.pushString(data);
            }
            byteString.setBytes(out.toBytes());
        }
    }

    public static class WebBusYYPRsp implements IEntProtocol {
        public String data;
        /**
         * These stay 0 after decoding, so getMaxType and getMinType report 0 until a caller
         * assigns them.
         */
        public int max;
        public int min;

        @Override
        public Uint32 getMaxType() {
            return new Uint32(max);
        }

        @Override
        public Uint32 getMinType() {
            return new Uint32(min);
        }

        @Override
        public void unString(ByteString str) {
            Unpack unpack = new Unpack(str.getBytes());
            // The whole body is read as a single string, mirroring the request's one-field layout.
            this.data = unpack.popString();
        }

        @Override
        public void toString(ByteString byteString) {
        }

        @Override
        public String toString() {
            return "WebBusYYPRsp{" +
                    "data='" + data + '\'' +
                    ", max=" + max +
                    ", min=" + min +
                    '}';
        }
    }
}

/*
 * Defines the request message that carries batched photo view counts, identified by the max and
 * min type values 3315 and 1, and registers it with ProtosMapper. toString packs the watchCounts
 * list and then the extras string map into a Pack and copies the buffer into the ByteString. The
 * receiver must read the list before the map, since that is the order they are written.
 */
package com.garvato.core.gallery;

import com.yy.mobile.yyprotocol.core.ByteString;
import com.yy.mobile.yyprotocol.core.MarshalContainer;
import com.yy.mobile.yyprotocol.core.Pack;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.garvato.core.ent.ProtosMapper;
import com.garvato.core.ent.protos.IEntProtocol;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PhotoWatchCountProtocol {

    public static void registerMessages() {
        ProtosMapper.registerProtocols(PhotoWatchCountReqMsg.class);
    }

    public static class MsgMinType {
        public static final Uint32 value = new Uint32(1);
    }

    public static final class MsgMaxType {
        public static final Uint32 value = new Uint32(3315);
    }

    public static class PhotoWatchCountReqMsg implements IEntProtocol {
        /**
         * Shared by every instance; getMaxType and getMinType return these constants.
         */
        public static final Uint32 maxType = MsgMaxType.value;
        public static final Uint32 minType = MsgMinType.value;

        public List<PhotoWatchCount> watchCounts = new ArrayList<>();
        /**
         * Starts empty, and PhotoWatchCountImpl never fills it, so it goes out as an empty map.
         */
        public Map<String, String> extras = new HashMap<>();

        @Override
        public Uint32 getMaxType() {
            return maxType;
        }

        @Override
        public Uint32 getMinType() {
            return minType;
        }

        @Override
        public void toString(ByteString byteString) {
            Pack pack = new Pack();
            // Each PhotoWatchCount is written through its own marshall method.
            MarshalContainer.marshalList(pack, this.watchCounts);
            MarshalContainer.marshalStringMap(pack, this.extras);
            byteString.setBytes(pack.getBuffer());
        }

        @Override
        public void unString(ByteString byteString) {

        }
    }
}

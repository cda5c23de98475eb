/*
 * Defines the four wire messages of one server service: user-relation and LBS-time requests and
 * responses, which all share one max type and are told apart by min type. Requests encode their
 * Uint32 uid list and a string map into a ByteString. Responses decode a result code and maps,
 * then expose them with Long keys through the static conversion helpers. registerProtocols hands
 * all four classes to ProtosMapper; CommonConcernImpl calls it in its constructor.
 */
package com.garvato.core.foundation;

import com.yy.mobile.yyprotocol.core.ByteString;
import com.yy.mobile.yyprotocol.core.MarshalContainer;
import com.yy.mobile.yyprotocol.core.Pack;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yy.mobile.yyprotocol.core.UnmarshalContainer;
import com.yy.mobile.yyprotocol.core.Unpack;
import com.garvato.core.ent.ProtosMapper;
import com.garvato.core.ent.protos.IEntProtocol;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SocialCommonProtocol {

    /**
     * One max type groups all four messages; CommonConcernImpl binds itself to it.
     */
    public static final class MsgMaxType {

        public static final Uint32 MAX_TYPE = new Uint32(0x1BC7);
    }

    /**
     * Min types tell the four messages apart; CommonConcernImpl picks its response handler by
     * comparing them.
     */
    public static class MsgMinType {

        public static final Uint32 USER_RELATION_REQ = new Uint32(0x4BA);

        public static final Uint32 USER_RELATION_RESP = new Uint32(0x4BB);

        public static final Uint32 LBS_TIME_REQ = new Uint32(0x4B8);

        public static final Uint32 LBS_TIME_RESP = new Uint32(0x4B9);
    }
    public static class UserRelationReq implements IEntProtocol {

        public static final Uint32 MAX_TYPE = SocialCommonProtocol.MsgMaxType.MAX_TYPE;

        public static final Uint32 MIN_TYPE = SocialCommonProtocol.MsgMinType.USER_RELATION_REQ;

        public List<Uint32> uids = new ArrayList<Uint32>();

        public Map<String, String> extraParams = new HashMap<String, String>();

        @Override
        public Uint32 getMaxType() {
            return MAX_TYPE;
        }

        @Override
        public Uint32 getMinType() {
            return MIN_TYPE;
        }

        @Override
        public void unString(ByteString out) {
        }

        @Override
        public void toString(ByteString in) {
            // Encodes uids and then extraParams into a fresh Pack and writes its bytes into the
            // given ByteString.
            Pack out = new Pack();
            MarshalContainer.marshalColUint32(out, this.uids);
            MarshalContainer.marshalMapStringString(out, this.extraParams);
            in.setBytes(out.toBytes());
        }

    }
    public static class UserRelationResp implements IEntProtocol {

        public static final Uint32 MAX_TYPE = SocialCommonProtocol.MsgMaxType.MAX_TYPE;

        public static final Uint32 MIN_TYPE = SocialCommonProtocol.MsgMinType.USER_RELATION_RESP;

        public Uint32 resultCode;

        public Map<Uint32, List<Uint32>> relationMap = new HashMap<Uint32, List<Uint32>>();

        public Map<Uint32, String> nameMap = new HashMap<Uint32, String>();

        public Map<String, String> extraMap = new HashMap<String, String>();

        /**
         * Each call builds a new Long-keyed map with new id lists, so changes to the returned map
         * do not affect this response.
         */
        public Map<Long, List<Long>> getRelationMap() {
            return convertRelationMap(relationMap);
        }

        public Map<Long, String> getNameMap() {
            return convertUint32KeyedMap(nameMap);
        }
        @Override
        public Uint32 getMaxType() {
            return MAX_TYPE;
        }

        @Override
        public Uint32 getMinType() {
            return MIN_TYPE;
        }

        @Override
        public void unString(ByteString in) {
            // Reads resultCode, relationMap, nameMap and extraMap in that fixed order; bytes laid
            // out in a different order would misassign every field after the first mismatch.
            Unpack out = new Unpack(in.getBytes());
            this.resultCode = out.popUint32();
            UnmarshalContainer.unmarshalMapUint32ListUint32(out, this.relationMap);
            UnmarshalContainer.unmarshalMapUint32String(out, this.nameMap);
            UnmarshalContainer.unmarshalMapStringString(out, this.extraMap);
        }

        @Override
        public void toString(ByteString out) {
        }

    }
    public static class LbsTimeReq implements IEntProtocol {

        public static final Uint32 MAX_TYPE = SocialCommonProtocol.MsgMaxType.MAX_TYPE;

        public static final Uint32 MIN_TYPE = SocialCommonProtocol.MsgMinType.LBS_TIME_REQ;

        public List<Uint32> uids = new ArrayList<Uint32>();

        public Map<String, String> extraParams = new HashMap<String, String>();

        @Override
        public Uint32 getMaxType() {
            return MAX_TYPE;
        }

        @Override
        public Uint32 getMinType() {
            return MIN_TYPE;
        }

        @Override
        public void unString(ByteString out) {
        }

        @Override
        public void toString(ByteString in) {
            Pack out = new Pack();
            MarshalContainer.marshalColUint32(out, this.uids);
            MarshalContainer.marshalMapStringString(out, this.extraParams);
            in.setBytes(out.toBytes());
        }

    }
    public static class LbsTimeResp implements IEntProtocol {

        public static final Uint32 MAX_TYPE = SocialCommonProtocol.MsgMaxType.MAX_TYPE;

        public static final Uint32 MIN_TYPE = SocialCommonProtocol.MsgMinType.LBS_TIME_RESP;

        public Uint32 resultCode;

        public String message;

        public Map<Uint32, LbsTime> lbsTimeMap = new HashMap<Uint32, LbsTime>();

        public Map<String, String> extraMap = new HashMap<String, String>();

        public Map<Long, LbsTime> getLbsTimeMap() {
            return convertLbsTimeMap(lbsTimeMap);
        }
        @Override
        public Uint32 getMaxType() {
            return MAX_TYPE;
        }

        @Override
        public Uint32 getMinType() {
            return MIN_TYPE;
        }

        @Override
        public void unString(ByteString in) {
            // Decodes resultCode, message, the LbsTime map and extraMap in order; each LbsTime
            // value is created by class and filled through its own unmarshall.
            Unpack out = new Unpack(in.getBytes());
            this.resultCode = out.popUint32();
            this.message = out.popString();
            UnmarshalContainer.unmarshalMapUint32Marshallable(out, this.lbsTimeMap, LbsTime.class);
            UnmarshalContainer.unmarshalMapStringString(out, this.extraMap);
        }

        @Override
        public void toString(ByteString out) {
        }

    }

    /**
     * Converts the keys and each id list to Long, and drops entries whose list is null. For
     * example, {7: [1, 2], 8: null} becomes {7L: [1L, 2L]}. A null map returns null.
     */
    public static Map<Long, List<Long>> convertRelationMap(Map<Uint32, List<Uint32>> map) {
        if (map == null) {
            return null;
        }
        Map<Long, List<Long>> result = new HashMap<Long, List<Long>>();
        for (Uint32 key : map.keySet()) {
            List<Uint32> value = map.get(key);
            if (value != null) {
                result.put(key.longValue(), toLongList(value));
            }
        }
        return result;
    }
    /**
     * Unlike convertRelationMap, this keeps null values, so {5: null} becomes {5L: null}.
     */
    public static Map<Long, String> convertStringValueMap(Map<Uint32, String> params) {
        if (params == null) {
            return null;
        }
        Map<Long, String> result = new HashMap<Long, String>();
        for (Uint32 key : params.keySet()) {
            result.put(key.longValue(), params.get(key));
        }
        return result;
    }
    /**
     * Raw-typed pass-through to convertStringValueMap; the caller must supply Uint32 keys, or the
     * key loop throws ClassCastException.
     */
    public static Map convertUint32KeyedMap(Map map) {
        return convertStringValueMap(map);
    }


    /**
     * Raw-typed pass-through to convertLbsTimeMap2, which lets getLbsTimeMap return a Long-keyed
     * map; keys must be Uint32.
     */
    public static Map convertLbsTimeMap(Map map) {
        return convertLbsTimeMap2(map);
    }

    /**
     * Copies entries with their keys widened to Long; the LbsTime values are the same objects, not
     * copies, and a null map returns null.
     */
    public static Map<Long, LbsTime> convertLbsTimeMap2(Map<Uint32, LbsTime> params) {
        if (params == null) {
            return null;
        }
        Map<Long, LbsTime> result = new HashMap<Long, LbsTime>();
        for (Uint32 key : params.keySet()) {
            result.put(key.longValue(), params.get(key));
        }
        return result;
    }



    /**
     * Registers all four message classes with ProtosMapper; CommonConcernImpl calls this before
     * binding itself to MAX_TYPE.
     */
    public static void registerProtocols() {
        ProtosMapper.registerProtocols(new Class[] { SocialCommonProtocol.UserRelationReq.class,
            SocialCommonProtocol.UserRelationResp.class, SocialCommonProtocol.LbsTimeReq.class,
            SocialCommonProtocol.LbsTimeResp.class });
    }
    /**
     * Returns null for a null list and an empty list for an empty one, and keeps the element
     * order.
     */
    public static List<Long> toLongList(List<Uint32> value) {
        if (value == null) {
            return null;
        }

        List<Long> result = new ArrayList<Long>();
        for (Uint32 uint32 : value) {
            result.add(uint32.longValue());
        }
        return result;
    }
}

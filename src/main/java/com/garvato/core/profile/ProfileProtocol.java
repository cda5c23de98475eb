/*
 * Defines the three request/response message pairs the profile core sends and receives. All of
 * them share one max type and are told apart by min type. Requests write their fields into a
 * ByteString through Pack in toString(ByteString), and responses read theirs back through Unpack
 * in unString. The field order in those methods is the order on the wire, so a field added on one
 * side must be added at the same position on the other. registerProtocols hands all six classes to
 * ProtosMapper and is called from the ProfileImpl constructor.
 */
package com.garvato.core.profile;

import com.yy.mobile.yyprotocol.core.ByteString;
import com.yy.mobile.yyprotocol.core.MarshalContainer;
import com.yy.mobile.yyprotocol.core.Pack;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yy.mobile.yyprotocol.core.UnmarshalContainer;
import com.yy.mobile.yyprotocol.core.Unpack;
import com.garvato.core.ent.ProtosMapper;
import com.garvato.core.ent.protos.IEntProtocol;

import java.util.HashMap;
import java.util.Map;

/**
 * @brief 个人信息协议类
 */

public class ProfileProtocol {
    public static void registerProtocols() {
        // Lists each request before its response, in three pairs: user info, user-info
        // modification and fan count.
        ProtosMapper.registerProtocols(com.garvato.core.profile.ProfileProtocol.UserInfoReq.class, com.garvato.core.profile.ProfileProtocol.UserInfoRsp.class, com.garvato.core.profile.ProfileProtocol.UserInfoModReq.class, com.garvato.core.profile.ProfileProtocol.UserInfoModRsp.class, com.garvato.core.profile.ProfileProtocol.FansNumReq.class, com.garvato.core.profile.ProfileProtocol.FansNumRsp.class);
    }

    public static final class MsgMaxType {
        /**
         * Shared by all six message classes below through their maxType fields.
         */
        public static final Uint32 value = new Uint32(3110);
    }

    /**
     * Each response min type is its request's plus one: 1 and 2, 3 and 4, 209 and 210.
     */
    public static class MsgMinType {
        public static final Uint32 userInfoReq = new Uint32(1);
        public static final Uint32 userInfoRsp = new Uint32(2);
        public static final Uint32 userInfoModReq = new Uint32(3);
        public static final Uint32 userInfoModRsp = new Uint32(4);
        public static final Uint32 fansNumReq = new Uint32(209);
        public static final Uint32 fansNumRsp = new Uint32(210);
    }

    public static class UserInfoReq implements IEntProtocol {
        public static final Uint32 maxType = MsgMaxType.value;
        public static final Uint32 minType = MsgMinType.userInfoReq;
        /**
         * Starts at 0 until requestUserInfo sets it.
         */
        public Uint32 uid;
        /**
         * Always marshalled after the uid, as an empty map unless filled.
         */
        public Map<String, String> extras = new HashMap<>();

        public UserInfoReq() {
            this.uid = new Uint32(0);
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
        public void toString(ByteString dir) {
            Pack pack = new Pack();
            // Wire order is the uid, then the extras map.
            pack.pushUint32(uid);
            MarshalContainer.marshalStringMap(pack, extras);
            byte[] result = pack.toBytes();
            dir.setBytes(result);
        }

        @Override
        public void unString(ByteString dir) {

        }
    }

    public static class UserInfoRsp implements IEntProtocol {
        public static final Uint32 maxType = MsgMaxType.value;
        public static final Uint32 minType = MsgMinType.userInfoRsp;
        /**
         * Neither result nor userType is read by ProfileImpl; only userType is used, collapsed to
         * 0 or 1.
         */
        public Uint32 result;
        public Uint32 userType;
        /**
         * Filled by unString; ProfileImpl reads keys such as uid, entLevel, topCid and isliving
         * from it.
         */
        public Map<String, String> infoMap = new HashMap<>();
        public Map<String, String> extras = new HashMap<>();

        public UserInfoRsp() {
            // Defaults of 0 mean the fields are non-null before unString runs.
            this.result = new Uint32(0);
            this.userType = new Uint32(0);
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
        public void toString(ByteString dir) {

        }

        @Override
        public void unString(ByteString dir) {
            Unpack unpack = new Unpack(dir.getBytes());
            // Read order is result, userType, infoMap, then extras; it must match the server's
            // write order.
            this.result = unpack.popUint32();
            this.userType = unpack.popUint32();
            UnmarshalContainer.unmarshalStringMap(unpack, infoMap);
            UnmarshalContainer.unmarshalStringMap(unpack, extras);
        }
    }

    public static class UserInfoModReq implements IEntProtocol {
        public static final Uint32 maxType = MsgMaxType.value;
        public static final Uint32 minType = MsgMinType.userInfoModReq;
        /**
         * Set from the map passed to handleUserInfoMap.
         */
        public Map<String, String> updates = new HashMap<>();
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
        public void toString(ByteString dir) {
            Pack pack = new Pack();
            // Carries no uid: the body is just the updates map followed by the extras map.
            MarshalContainer.marshalStringMap(pack, updates);
            MarshalContainer.marshalStringMap(pack, extras);
            byte[] result = pack.toBytes();
            dir.setBytes(result);
        }

        @Override
        public void unString(ByteString dir) {

        }
    }

    public static class UserInfoModRsp implements IEntProtocol {
        public static final Uint32 maxType = MsgMaxType.value;
        public static final Uint32 minType = MsgMinType.userInfoModRsp;
        /**
         * Has no constructor, so result stays null until unString sets it.
         */
        public Uint32 result;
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
        public void toString(ByteString dir) {

        }

        @Override
        public void unString(ByteString dir) {
            Unpack unpack = new Unpack(dir.getBytes());
            // Read order is result, then extras.
            this.result = unpack.popUint32();
            UnmarshalContainer.unmarshalStringMap(unpack, extras);
        }
    }

    public static class FansNumReq implements IEntProtocol {
        public static final Uint32 maxType = MsgMaxType.value;
        public static final Uint32 minType = MsgMinType.fansNumReq;
        /**
         * Set by ProfileImpl.clearUserInfo from the anchor id it is given.
         */
        public Uint32 anchorId;
        public Map<String, String> extras = new HashMap<>();

        public FansNumReq() {
            this.anchorId = new Uint32(0);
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
        public void toString(ByteString dir) {
            Pack pack = new Pack();
            // Wire order is anchorId, then the extras map.
            pack.pushUint32(anchorId);
            MarshalContainer.marshalStringMap(pack, extras);
            byte[] result = pack.toBytes();
            dir.setBytes(result);
        }

        @Override
        public void unString(ByteString dir) {

        }
    }

    public static class FansNumRsp implements IEntProtocol {
        public static final Uint32 maxType = MsgMaxType.value;
        public static final Uint32 minType = MsgMinType.fansNumRsp;
        public Uint32 result;
        public Uint32 anchorId;
        public Uint32 count;
        public Map<String, String> extras = new HashMap<>();

        public FansNumRsp() {
            // All three counters start at 0, so the log line and event never see null before
            // unString.
            this.result = new Uint32(0);
            this.anchorId = new Uint32(0);
            this.count = new Uint32(0);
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
        public String toString() {
            // Used by the onQueryFansNum log line in ProfileImpl.
            return "result:" + result + ", anchorId:" + anchorId + ", count:" + count;
        }

        @Override
        public void toString(ByteString dir) {

        }

        @Override
        public void unString(ByteString dir) {
            Unpack unpack = new Unpack(dir.getBytes());
            // Read order is result, anchorId, count, then extras.
            this.result = unpack.popUint32();
            this.anchorId = unpack.popUint32();
            this.count = unpack.popUint32();
            UnmarshalContainer.unmarshalStringMap(unpack, extras);
        }
    }
}

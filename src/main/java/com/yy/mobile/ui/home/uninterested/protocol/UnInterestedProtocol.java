/*
 * Defines a request and a response message for the not-interested call and registers both with
 * ProtosMapper. The request only encodes: it packs the fields of a NotInterestedReqInfo into a
 * ByteString. The response only decodes: it unpacks a result code, a message, a position, user
 * info and an extension map into a NotInterestedRespInfo. Both messages report the same max type
 * and differ only in min type.
 */
package com.yy.mobile.ui.home.uninterested.protocol;

import com.yy.mobile.plugin.homeapi.model.NotInterestedReqInfo;
import com.yy.mobile.plugin.homeapi.model.NotInterestedRespInfo;
import com.yy.mobile.yyprotocol.core.ByteString;
import com.yy.mobile.yyprotocol.core.MarshalContainer;
import com.yy.mobile.yyprotocol.core.Pack;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yy.mobile.yyprotocol.core.UnmarshalContainer;
import com.yy.mobile.yyprotocol.core.Unpack;
import com.garvato.core.ent.ProtosMapper;
import com.garvato.core.ent.protos.IEntProtocol;

/**
 * <p>
 *     不感兴趣协议
 * </p>
 */
public class UnInterestedProtocol {

    /**
     * Both messages share this value, and each class sets its own min type.
     */
    public static final Uint32 MAX_TYPE = new Uint32(7123);

   /**
    * Registers both classes in one call; UninterestedCore does this in its constructor.
    */
   public static void register() {
        ProtosMapper.registerProtocols(new Class[]{NotInterestedReq.class, NotInterestedResp.class});
   }

    /**
     * Removes both classes from ProtosMapper, undoing register.
     */
    public static void registerPair() {
        ProtosMapper.removeProtocols(NotInterestedReq.class, NotInterestedResp.class);
    }

    /**
     * 请求
     */
    public static class NotInterestedReq implements IEntProtocol {
        public static final Uint32 MIN_TYPE = new Uint32(1002);

        /**
         * Must be set before toString(ByteString) runs, because a null info throws
         * NullPointerException there.
         */
        public NotInterestedReqInfo info;

        /**
         * Left empty because this message is only encoded.
         */
        @Override
        public void unString(ByteString data) {

        }

        @Override
        public void toString(ByteString data) {
            // The push order fixes the wire layout and has to match the decoder on the other side:
            // uid, position, page, token, then others as a uint64 collection and extendInfo as a
            // map.
            Pack pack = new Pack();
            pack.push(info.uid);
            pack.push(Integer.valueOf(info.position));
            pack.push(Integer.valueOf(info.page));
            pack.push(info.token);
            MarshalContainer.marshalColUint64(pack, info.others);
            MarshalContainer.marshalMap(pack, info.extendInfo);
            data.setBytes(pack.toBytes());
        }

        @Override
        public Uint32 getMinType() {
            return MIN_TYPE;
        }

        @Override
        public Uint32 getMaxType() {
            return MAX_TYPE;
        }
    }

    /**
     * 响应
     */
    public static class NotInterestedResp implements IEntProtocol {
        public static final Uint32 MIN_TYPE = new Uint32(1003);

        public NotInterestedRespInfo info;

        public NotInterestedResp() {
            // Created up front so that unString can write into it, including the extension map it
            // reaches through getExtendInfo.
            info = new NotInterestedRespInfo();
        }

        @Override
        public void unString(ByteString data) {
            // Reads in a fixed order: result code, message, position, user info, then the
            // extension map. Changing the order misreads every later field.
            Unpack unpack = new Unpack(data.getBytes());
            // The uint32 result code is narrowed to int.
            info.setResultCode(unpack.popUint32().intValue());
            info.setMsg(unpack.popString());
            info.setPosition(unpack.popInt());
            info.setUserInfo(unpack.popString());
            UnmarshalContainer.unmarshalMap(unpack, info.getExtendInfo());
        }

        /**
         * Left empty because responses are only decoded.
         */
        @Override
        public void toString(ByteString data) {

        }

        @Override
        public Uint32 getMinType() {
            return MIN_TYPE;
        }

        @Override
        public Uint32 getMaxType() {
            return MAX_TYPE;
        }

        /**
         * Gives a readable form for logging, built from info's own toString.
         */
        @Override
        public String toString() {
            return "NotInterestedResp{" +
                    "mNotInterestedRespInfo=" + info +
                    '}';
        }
    }
}

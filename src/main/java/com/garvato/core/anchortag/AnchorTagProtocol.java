/*
 * Defines the four binary messages exchanged with the ent service for anchor tags: a tag query and
 * its reply, and a tag input request and its reply. All four share one max type and are told apart
 * by min type, which AnchorTagImpl compares to route replies. Requests write their fields with
 * Pack in toString, replies read theirs with Unpack in unString, and registerProtos hands all four
 * classes to ProtosMapper. The field order in each encode or decode method is the wire layout and
 * must match the peer.
 */
package com.garvato.core.anchortag;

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

public class AnchorTagProtocol {
    /**
     * Called from the AnchorTagImpl constructor before that core is bound to MsgMaxType.PROTOCOL.
     */
    public static void registerProtos() {
        ProtosMapper.registerProtocols(PAnchorTagInputReq.class);
        ProtosMapper.registerProtocols(PAnchorTagInputRsp.class);
        ProtosMapper.registerProtocols(PAnchorTagReq.class);
        ProtosMapper.registerProtocols(PAnchorTagRsp.class);
    }

    /**
     * Max type shared by all four messages.
     */
    public static final class MsgMaxType {
        public static final Uint32 PROTOCOL = new Uint32(7110);
    }

    /**
     * Min types pair each request with its reply: INPUT_REQ with INPUT_RSP, and REQ with RSP.
     */
    public static class MsgMinType {
        public static final Uint32 INPUT_REQ = new Uint32(1100);
        public static final Uint32 INPUT_RSP = new Uint32(1101);
        public static final Uint32 REQ = new Uint32(1102);
        public static final Uint32 RSP = new Uint32(1103);
    }

    /**
     * Reply to PAnchorTagInputReq; AnchorTagImpl reads its resultCode and the msg entry of extras.
     */
    public static class PAnchorTagInputRsp implements IEntProtocol {
        public static final Uint32 MAX_TYPE = MsgMaxType.PROTOCOL;
        public static final Uint32 MIN_TYPE = MsgMinType.INPUT_RSP;
        public Map<String, String> extras = new HashMap();
        public Uint32 resultCode = new Uint32(0);

        @Override // com.garvato.core.ent.protos.IEntProtocol
        public Uint32 getMaxType() {
            return MAX_TYPE;
        }

        @Override // com.garvato.core.ent.protos.IEntProtocol
        public Uint32 getMinType() {
            return MIN_TYPE;
        }

        @Override // com.garvato.core.ent.protos.IEntProtocol
        public void unString(ByteString data) {
            // Reads resultCode first, then the string map into extras, in wire order.
            Unpack unpack = new Unpack(data.getBytes());
            this.resultCode = unpack.popUint32();
            UnmarshalContainer.unmarshalMapStringString(unpack, this.extras);
        }

        @Override // com.garvato.core.ent.protos.IEntProtocol
        public void toString(ByteString data) {
        }
    }

    /**
     * Sent by requestAnchorTagInput with the anchor id, a 0 or 1 flag and the tag list.
     */
    public static class PAnchorTagInputReq implements IEntProtocol {
        public static final Uint32 MAX_TYPE = MsgMaxType.PROTOCOL;
        public static final Uint32 MIN_TYPE = MsgMinType.INPUT_REQ;
        public Uint32 anchorId = new Uint32(0);
        public Uint32 flag = new Uint32(0);
        public Map<String, String> extras = new HashMap();
        public List<String> tags = new ArrayList();

        @Override // com.garvato.core.ent.protos.IEntProtocol
        public Uint32 getMaxType() {
            return MAX_TYPE;
        }

        @Override // com.garvato.core.ent.protos.IEntProtocol
        public Uint32 getMinType() {
            return MIN_TYPE;
        }

        @Override // com.garvato.core.ent.protos.IEntProtocol
        public void unString(ByteString data) {
        }

        @Override // com.garvato.core.ent.protos.IEntProtocol
        public void toString(ByteString res) {
            // Writes anchorId, flag, the tag list, then extras; AnchorTagImpl never fills extras,
            // so an empty map is encoded.
            Pack pack = new Pack();
            pack.push(this.anchorId);
            pack.push(this.flag);
            MarshalContainer.marshalColString(pack, this.tags);
            MarshalContainer.marshalMapStringString(pack, this.extras);
            res.setBytes(pack.toBytes());
        }
    }

    /**
     * Reply to PAnchorTagReq with the tag list, the user tags and a type that AnchorTagImpl copies
     * into AnchorTagInfo.
     */
    public static class PAnchorTagRsp implements IEntProtocol {
        public static final Uint32 MAX_TYPE = MsgMaxType.PROTOCOL;
        public static final Uint32 MIN_TYPE = MsgMinType.RSP;
        public Map<String, String> extras = new HashMap();
        public Uint32 resultCode = new Uint32(0);
        public List<String> tags = new ArrayList();
        public List<String> userTags = new ArrayList();
        public Uint32 type = new Uint32(0);

        @Override // com.garvato.core.ent.protos.IEntProtocol
        public Uint32 getMaxType() {
            return MAX_TYPE;
        }

        @Override // com.garvato.core.ent.protos.IEntProtocol
        public Uint32 getMinType() {
            return MIN_TYPE;
        }

        @Override // com.garvato.core.ent.protos.IEntProtocol
        public void unString(ByteString data) {
            // Reads resultCode, tags, userTags, type, then extras; moving any read shifts every
            // later field.
            Unpack unpack = new Unpack(data.getBytes());
            this.resultCode = unpack.popUint32();
            UnmarshalContainer.unmarshalColString(unpack, this.tags);
            UnmarshalContainer.unmarshalColString(unpack, this.userTags);
            this.type = unpack.popUint32();
            UnmarshalContainer.unmarshalMapStringString(unpack, this.extras);
        }

        @Override // com.garvato.core.ent.protos.IEntProtocol
        public void toString(ByteString data) {
        }
    }

    /**
     * Query for one anchor's tags, sent by requestAnchorTag.
     */
    public static class PAnchorTagReq implements IEntProtocol {
        public static final Uint32 MAX_TYPE = MsgMaxType.PROTOCOL;
        public static final Uint32 MIN_TYPE = MsgMinType.REQ;
        public Uint32 anchorId = new Uint32(0);
        public Map<String, String> extras = new HashMap();

        @Override // com.garvato.core.ent.protos.IEntProtocol
        public Uint32 getMaxType() {
            return MAX_TYPE;
        }

        @Override // com.garvato.core.ent.protos.IEntProtocol
        public Uint32 getMinType() {
            return MIN_TYPE;
        }

        @Override // com.garvato.core.ent.protos.IEntProtocol
        public void unString(ByteString data) {
        }

        @Override // com.garvato.core.ent.protos.IEntProtocol
        public void toString(ByteString res) {
            // Writes anchorId then extras, which stays empty because AnchorTagImpl sets only
            // anchorId.
            Pack pack = new Pack();
            pack.push(this.anchorId);
            MarshalContainer.marshalMapStringString(pack, this.extras);
            res.setBytes(pack.toBytes());
        }
    }
}

/*
 * Defines the wire messages for anchor works, replay works and barrage queries, each pairing a max
 * type with a min type. Request classes pack their fields into a ByteString and leave unString
 * empty, and response classes do the reverse. Packing and unpacking are positional, so the field
 * order in each toString or unString must match the peer's layout exactly. AnchorWorksImpl calls
 * registerProtocols from its constructor, which hands the six classes to ProtosMapper.
 */
package com.garvato.core.profile;

import com.yy.mobile.util.log.MLog;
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

public class AnchorWorksProtocol {
    public static final String TAG = "AnchorWorksProtocol";

    /**
     * Registers three request and response pairs in one call, the barrage pair included.
     */
    public static void registerProtocols() {
        ProtosMapper.registerProtocols(AnchorWorksProtocol.PQueryAnchorArtisticWorksV2Req.class, AnchorWorksProtocol.PQueryAnchorArtisticWorksV2Rsp.class,
                AnchorWorksProtocol.PQueryAnchorRePlayWorksReq.class, AnchorWorksProtocol.PQueryAnchorRePlayWorksRsp.class,
                AnchorWorksProtocol.QueryBarrageReq.class, AnchorWorksProtocol.QueryBarrageRsp.class);

    }

    /**
     * AnchorWorksImpl compares the max type of each reply against these constants to choose a
     * branch.
     */
    public final static class MsgMaxType {
        public static final Uint32 ARTISTIC_WORKS = new Uint32(3110);
        public static final Uint32 REPLAY_WORKS = new Uint32(3306);//获取精彩录像
        public static final Uint32 BARRAGE = new Uint32(3377);
    }

    /**
     * Each request min type is one below its response min type, for example 25 and 26.
     */
    public static class MsgMinType {
        public static final Uint32 ARTISTIC_WORKS_REQ = new Uint32(903);
        public static final Uint32 ARTISTIC_WORKS_RSP = new Uint32(904);

        //精彩录像协议
        public static final Uint32 REPLAY_WORKS_REQ = new Uint32(25);
        public static final Uint32 REPLAY_WORKS_RSP = new Uint32(26);

        //直播间弹幕
        public static final Uint32 BARRAGE_REQ = new Uint32(1001);
        public static final Uint32 BARRAGE_RSP = new Uint32(1002);
    }

    public static class QueryBarrageReq implements IEntProtocol {
        /**
         * Sent as the only field of the request and defaults to "0".
         */
        public String content = "0";
        public static final Uint32 MAX_TYPE = MsgMaxType.BARRAGE;
        public static final Uint32 MIN_TYPE = MsgMinType.BARRAGE_REQ;

        @Override
        public Uint32 getMaxType() {
            return MAX_TYPE;
        }

        @Override
        public Uint32 getMinType() {
            return MIN_TYPE;
        }

        @Override
        public void toString(ByteString out) {
            Pack pack = new Pack();
            pack.pushString(content);
            out.setBytes(pack.toBytes());
        }

        @Override
        public void unString(ByteString out) {

        }
    }

    public static class QueryBarrageRsp implements IEntProtocol {
        /**
         * Stays -1 until a reply is unpacked.
         */
        public int result = -1;
        public String message;
        public List<String> barrages = new ArrayList<>();

        @Override
        public Uint32 getMaxType() {
            return MAX_TYPE;
        }

        @Override
        public Uint32 getMinType() {
            return MIN_TYPE;
        }

        @Override
        public void toString(ByteString out) {
        }

        @Override
        public void unString(ByteString out) {
            // Reads result, then message, then the string list, in that fixed order.
            Unpack up = new Unpack(out.getBytes());
            this.result = up.popInt();
            this.message = up.popString();
            UnmarshalContainer.unmarshalStringList(up, barrages);

        }

        /**
         * These static constants are declared after the methods, but class initialisation still
         * sets them before getMaxType can return them.
         */
        public static final Uint32 MAX_TYPE = MsgMaxType.BARRAGE;
        public static final Uint32 MIN_TYPE = MsgMinType.BARRAGE_RSP;

        @Override
        public String toString() {
            return "result: " + result + " msg: " + message + " list: " + barrages;
        }
    }


    /**
     * Replay-works query in which offset and pageSize select the window and worksType carries the
     * caller's offline value.
     */
    public static class PQueryAnchorRePlayWorksReq implements IEntProtocol {
        public static final Uint32 MAX_TYPE = MsgMaxType.REPLAY_WORKS;
        public static final Uint32 MIN_TYPE = MsgMinType.REPLAY_WORKS_REQ;
        public Uint32 uid = new Uint32(0);
        public Uint32 offset = new Uint32(0);
        public Uint32 pageSize = new Uint32(0);
        public Uint32 worksType = new Uint32(0);
        public Map<String, String> extras = new HashMap();

        @Override
        public Uint32 getMaxType() {
            return MAX_TYPE;
        }

        @Override
        public Uint32 getMinType() {
            return MIN_TYPE;
        }

        @Override
        public void toString(ByteString out) {
            // Layout is uid, offset, pageSize and worksType as uint32 in that order, followed by
            // the extras map.
            Pack pack = new Pack();
            pack.pushUint32(this.uid);
            pack.pushUint32(this.offset);
            pack.pushUint32(this.pageSize);
            pack.pushUint32(this.worksType);
            MarshalContainer.marshalMap(pack, this.extras);
            out.setBytes(pack.toBytes());
        }

        @Override
        public void unString(ByteString out) {

        }

    }

    public static class PQueryAnchorRePlayWorksRsp implements IEntProtocol {
        public static final Uint32 MAX_TYPE = MsgMaxType.REPLAY_WORKS;
        public static final Uint32 MIN_TYPE = MsgMinType.REPLAY_WORKS_RSP;

        /**
         * A signed int here, whereas the artistic reply reads its result as uint32.
         */
        public int result = -1;
        public List<Map<String, String>> works = new ArrayList();
        public Map<String, String> extras = new HashMap();

        @Override
        public Uint32 getMaxType() {
            return MAX_TYPE;
        }

        @Override
        public Uint32 getMinType() {
            return MIN_TYPE;
        }

        @Override
        public void toString(ByteString out) {

        }

        @Override
        public void unString(ByteString out) {
            // Reads result, the list of work maps, and then the extras map, which AnchorWorksImpl
            // reads for "offset" and "has_more".
            Unpack up = new Unpack(out.getBytes());
            this.result = up.popInt();
            UnmarshalContainer.unmarshalMapList(up, works);
            UnmarshalContainer.unmarshalMap(up, extras);
        }
    }


    /**
     * Artistic-works query; AnchorWorksImpl sends zero cursors for a first page and echoes back
     * the cursors from the last reply for later pages.
     */
    public static class PQueryAnchorArtisticWorksV2Req implements IEntProtocol {
        public static final Uint32 MAX_TYPE = MsgMaxType.ARTISTIC_WORKS;
        public static final Uint32 MIN_TYPE = MsgMinType.ARTISTIC_WORKS_REQ;
        public Uint32 uid = new Uint32(0);
        public Uint32 cursorA = new Uint32(0);
        public Uint32 cursorB = new Uint32(0);
        public Uint32 pageSize = new Uint32(0);
        public Map<String, String> extras = new HashMap();

        @Override
        public Uint32 getMaxType() {
            return MAX_TYPE;
        }

        @Override
        public Uint32 getMinType() {
            return MIN_TYPE;
        }

        @Override
        public void toString(ByteString out) {
            Pack pack = new Pack();
            pack.pushUint32(this.uid);
            pack.pushUint32(this.cursorA);
            pack.pushUint32(this.cursorB);
            pack.pushUint32(this.pageSize);

            // Adds topVideo=1 to the field map on every serialisation, so the entry remains after
            // the first send; putting the same key again still leaves one entry.
            this.extras.put("topVideo", "1");

            MarshalContainer.marshalMap(pack, this.extras);
            out.setBytes(pack.toBytes());
        }

        @Override
        public void unString(ByteString out) {

        }
    }

    public static class PQueryAnchorArtisticWorksV2Rsp implements IEntProtocol {
        public static final Uint32 MAX_TYPE = MsgMaxType.ARTISTIC_WORKS;
        public static final Uint32 MIN_TYPE = MsgMinType.ARTISTIC_WORKS_RSP;
        public Uint32 result = new Uint32(0);
        public Uint32 uid = new Uint32(0);
        public Uint32 cursorA = new Uint32(0);
        public Uint32 cursorB = new Uint32(0);
        public Uint32 endFlag = new Uint32(0);
        public List<Map<String, String>> works = new ArrayList();
        public Map<String, String> extras = new HashMap();

        @Override
        public Uint32 getMaxType() {
            return MAX_TYPE;
        }

        @Override
        public Uint32 getMinType() {
            return MIN_TYPE;
        }

        @Override
        public void toString(ByteString out) {

        }

        @Override
        public void unString(ByteString out) {
            MLog.debug(TAG, "PQueryAnchorArtisticWorksV2Rsp");
            Unpack up = new Unpack(out.getBytes());
            // Five uint32 values are read in the order result, uid, cursorA, cursorB, endFlag,
            // followed by the work maps and extras. The uid comes from the reply itself, and
            // AnchorWorksImpl keys its paging state by it.
            this.result = up.popUint32();
            this.uid = up.popUint32();
            this.cursorA = up.popUint32();
            this.cursorB = up.popUint32();
            this.endFlag = up.popUint32();
            UnmarshalContainer.unmarshalMapList(up, this.works);
            UnmarshalContainer.unmarshalMap(up, this.extras);
        }
    }

}

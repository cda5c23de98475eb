/*
 * Defines the request and response classes for querying and setting artist name properties under
 * one max type, plus the call that registers them with ProtosMapper. Requests only encode and
 * responses only decode: each class fills a Pack in toString or reads an Unpack in unString. Each
 * side leaves the other method empty. The field order inside those methods is the wire layout, so
 * it must match the peer exactly.
 */
package com.garvato.core.artist;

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
import java.util.Vector;

public class ArtistNameProtocol {

    /**
     * All four classes below report this single max type and are told apart only by min type.
     */
    public final static class MsgMaxType {
        public static final Uint32 artistNameMaxType = new Uint32(6001);
    }

    /**
     * Each request id is followed by its response id: query is 1 and its reply 2, set is 3 and its
     * reply 4.
     */
    public static class MsgMinType {
        public static final Uint32 queryArtistNameInfo = new Uint32(1);
        public static final Uint32 queryArtistNameInfoRsp = new Uint32(2);
        public static final Uint32 setUserArtistProp = new Uint32(3);
        public static final Uint32 setUserArtistPropRsp = new Uint32(4);
    }

    /**
     * 艺人频道查询艺人信息
     */
    public static void registerProtocols() {

        // Registers all four classes in one call; a class left out here cannot be matched by
        // ProtosMapper.
        ProtosMapper.registerProtocols(PQueryUserArtistNameInfoReq.class, PQueryUserArtistNameInfoRsp.class,
                PSetUserArtistPropReq.class, PSetUserArtistPropRsp.class);
    }

    public static class PQueryUserArtistNameInfoReq implements IEntProtocol {

        public final static Uint32 maxType = ArtistNameProtocol.MsgMaxType.artistNameMaxType;
        public final static Uint32 minType = ArtistNameProtocol.MsgMinType.queryArtistNameInfo;
        public Map<String, String> params = new HashMap<>();

        @Override
        public Uint32 getMaxType() {
            return maxType;
        }

        @Override
        public Uint32 getMinType() {
            return minType;
        }

        @Override
        public void unString(ByteString data) {
        }

        /**
         * The params map is the whole body; an empty map still writes the map encoding with no
         * entries.
         */
        @Override
        public void toString(ByteString out) {
            Pack p = new Pack();
            MarshalContainer.marshalMapStringString(p, params);
            out.setBytes(p.toBytes());
        }
    }

    public static class PQueryUserArtistNameInfoRsp implements IEntProtocol {
        public static final Uint32 maxType = ArtistNameProtocol.MsgMaxType.artistNameMaxType;
        public static final Uint32 minType = ArtistNameProtocol.MsgMinType.queryArtistNameInfoRsp;
        public static final String ARTIST_STYLE_EDITABLE_KEY = "bArtistStyleEditable";
        public Uint32 uid = new Uint32(0);
        public Uint32 artistNameDate = new Uint32(0); // 艺人更改艺人名字的时间
        public String artistStyle = "";// 艺人个性签名
        public Uint32 guildId = new Uint32(0);
        public int result = 0;
        public String artistName = "";
        public Vector<String> styleList = new Vector<>();
        public Map<String, String> extras = new HashMap<String, String>();

        @Override
        public Uint32 getMaxType() {
            return maxType;
        }

        @Override
        public Uint32 getMinType() {
            return minType;
        }

        /**
         * Fields are read strictly in this order: uid, name date, style, guild id, result as a
         * signed int, name, style list, extras map. Reordering or skipping a read misaligns every
         * field after it.
         */
        @Override
        public void unString(ByteString data) {

            Unpack up = new Unpack(data.getBytes());

            uid = up.popUint32();// 艺人id
            artistNameDate = up.popUint32();// 上次修改时间
            artistStyle = up.popString();// 获取艺人个性签名
            guildId = up.popUint32();
            result = up.popInt();
            artistName = up.popString();
            UnmarshalContainer.unmarshalColString(up, styleList);

            UnmarshalContainer.unmarshalMapStringString(up, extras);
        }

        @Override
        public void toString(ByteString out) {

        }
    }


    public static class PSetUserArtistPropReq implements IEntProtocol {

        public final static Uint32 maxType = ArtistNameProtocol.MsgMaxType.artistNameMaxType;
        public final static Uint32 minType = ArtistNameProtocol.MsgMinType.setUserArtistProp;
        /**
         * Uint32 property type ids, kept beside propMapByType, which is keyed by Uint32.
         */
        public static final Uint32 typeArtistName = new Uint32(1001);
        public static final Uint32 typeArtistStyle = new Uint32(1002);

        public Map<Uint32, String> propMapByType = new HashMap<Uint32, String>();
        public Map<String, String> props = new HashMap<String, String>();

        @Override
        public Uint32 getMaxType() {
            return maxType;
        }

        @Override
        public Uint32 getMinType() {
            return minType;
        }

        @Override
        public void unString(ByteString data) {
        }

        /**
         * The Uint32-keyed map is written before the string map, and the receiver depends on that
         * order.
         */
        @Override
        public void toString(ByteString out) {
            Pack p = new Pack();
            MarshalContainer.marshalMapUint32String(p, propMapByType);
            MarshalContainer.marshalMapStringString(p, props);
            out.setBytes(p.toBytes());
        }
    }

    public static class PSetUserArtistPropRsp implements IEntProtocol {
        public static final Uint32 maxType = ArtistNameProtocol.MsgMaxType.artistNameMaxType;
        public static final Uint32 minType = ArtistNameProtocol.MsgMinType.setUserArtistPropRsp;
        public Uint32 result = new Uint32(0);
        public Map<String, String> props = new HashMap<String, String>();

        @Override
        public Uint32 getMaxType() {
            return maxType;
        }

        @Override
        public Uint32 getMinType() {
            return minType;
        }

        /**
         * The result is read here as a Uint32, while the query reply reads its result as a signed
         * int; the props map follows it.
         */
        @Override
        public void unString(ByteString data) {

            Unpack up;
            up = new Unpack(data.getBytes());
            result = up.popUint32();
            UnmarshalContainer.unmarshalMapStringString(up, props);
        }

        @Override
        public void toString(ByteString out) {

        }
    }


}

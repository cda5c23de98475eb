/*
 * Defines the binary messages for fan heart voting and for a user's ballot and experience query.
 * Each class carries a max/min type pair: max type 5001 groups the vote, info and heart-increase
 * messages, and 1102 groups the user-info query and its response. Requests push uint32 fields into
 * a Pack, and responses pop a uint32 result first. The heart responses then read a JSON string
 * into a small Serializable holder, using an empty holder when the result is non-zero or the text
 * is empty. register() lists classes for ProtosMapper.
 */
package com.garvato.core.channel.heart;

import android.text.TextUtils;

import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.yyprotocol.core.ByteString;
import com.yy.mobile.yyprotocol.core.Marshallable;
import com.yy.mobile.yyprotocol.core.Pack;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yy.mobile.yyprotocol.core.Unpack;
import com.garvato.core.ent.ProtosMapper;
import com.garvato.core.ent.protos.EntProtocolAdapter;

import java.io.Serializable;

public class ChannelHeartProtocol {

    public static void register(){
        ProtosMapper.registerProtocols(
                CliFansVoteReq.class, CliFansVoteRes.class,
                InfoRes.class,
                HeartIncrease.class,PQueryUserInfo.class,
                PQueryUserInfoRsp.class
        );
    }

    /**
     * ChannelHeartCoreImpl binds itself to both of these max types.
     */
    public static final class MsgMaxType {
        public static final Uint32 heartMaxType = new Uint32(5001);
        public static final Uint32 userInfoMaxType = new Uint32(1102);
    }


    /**
     * Min types pick the message within a max type. Each request and response has its own code,
     * such as 2004 paired with 2005 and 207 paired with 208.
     */
    public static class MsgMinType {
        public static final Uint32 cliFansVoteReqType = new Uint32(2002);

        public static final Uint32 cliFansVoteResType = new Uint32(2003);

        public static final Uint32 infoReqType = new Uint32(2004);
        public static final Uint32 infoResType = new Uint32(2005);
        public static final Uint32 heartIncreaseType = new Uint32(2001);
        public static final Uint32 pQueryUserInfoType = new Uint32(207);
        public static final Uint32 pQueryUserInfoRspType = new Uint32(208);
    }

    /**
     * Vote request for one mic uid. It pushes micUid and then num, and num starts at one.
     */
    public static class CliFansVoteReq extends EntProtocolAdapter {

        public static final String oneKeyTag = "OneKeyTag";

        public Uint32 micUid = new Uint32(0);
        public Uint32 num = new Uint32(1); // 投票数

        public CliFansVoteReq() {
            // Passes the type pair to EntProtocolAdapter, so callers only set the payload fields.
            super(MsgMaxType.heartMaxType, MsgMinType.cliFansVoteReqType);
        }

        @Override
        public void toString(ByteString byteString) {
            Pack pack = new Pack();
            pack.pushUint32(micUid);
            pack.pushUint32(num);
            byteString.setBytes(pack.toBytes());
        }

        @Override
        public String toString() {
            return "sendHeart{" +
                    "micUid=" + micUid +
                    ", num=" + num +
                    '}';
        }

    }

    public static class CliFansVoteRes extends EntProtocolAdapter {

        public Uint32 result = new Uint32(0);

        /**
         * Null until unString runs. After that it is parsed from data, or a default holder when
         * the result is non-zero or the text is empty.
         */
        public SendHeartReq heartInfo ;

        public String data;

        public CliFansVoteRes() {
            super(MsgMaxType.heartMaxType, MsgMinType.cliFansVoteResType);
        }


        /**
         * Holds the parsed vote outcome; a default instance has every uid and count at zero.
         */
        public static class SendHeartReq implements Serializable {
            public long fansUid ;
            public long idolUid ;
            public int fansHeartNum ;// 我的粉丝心 投票赠送心
            public int fansHeartConsumeNum ; // 粉丝投票消耗的粉丝心
            public int idolHeartNum ; // 被投票者获得的心
            public int idolFansNum ; // 粉丝数
        }

        @Override
        public void unString(ByteString byteString) {
            // On a non-zero result the string is never read, so data stays null and heartInfo
            // becomes an all-zero holder. On a zero result the JSON text is popped and parsed, and
            // empty text also gives the default holder.
            Unpack unpack = new Unpack(byteString.getBytes());
            this.result = unpack.popUint32();
            if (result.intValue() != 0) {
                heartInfo = new SendHeartReq() ;
                return;
            }
            this.data = unpack.popString();
            MLog.info("zhangsan", "on  send heart=" + result + " " + data);
            if (!TextUtils.isEmpty(data)) {
                heartInfo = JsonParser.parseJson(data, SendHeartReq.class);
            } else {
                heartInfo = new SendHeartReq() ;
            }
        }

        @Override
        public String toString() {
            return "SendHeardRsp{" +
                    "result=" + result +
                    ", data=" + data;
        }
    }

    public static class InfoReq extends EntProtocolAdapter {
        public static final String oneKeyTag = "OneKeyTag";

        /**
         * ChannelHeartCoreImpl.queryHeartInfo sets this to the mic uid.
         */
        public Uint32 uid = new Uint32(0);

        public InfoReq() {
            super(MsgMaxType.heartMaxType, MsgMinType.infoReqType);
        }

        @Override
        public void toString(ByteString byteString) {
            Pack pack = new Pack();
            pack.pushUint32(uid);
            byteString.setBytes(pack.toBytes());
        }

        @Override
        public String toString() {
            return "infoReq{" +
                    "stUid=" + uid +
                    '}';
        }
    }

    public static class InfoRes extends EntProtocolAdapter {

        public Uint32 result = new Uint32(0);

        /**
         * Filled by unString; ChannelHeartCoreImpl posts it as the event payload when result is
         * zero.
         */
        public InfoM info;

        public String data;

        public InfoRes() {
            super(MsgMaxType.heartMaxType, MsgMinType.infoResType);
        }

        /**
         * The string fields start empty, so a default holder still has a non-null head, nick and
         * tip.
         */
        public static class InfoM implements Serializable {
            public long fansUid ;
            public long idolUid ;
            public int fansHeartNum ;
            public int fansHeartConsumeNum ; // 粉丝投票消耗的粉丝心
            public int idolHeartNum ; // 被投票者获得的心
            public int idolFansNum ;
            public String idolHead ="";
            public String idolNick="";
            public String tip = "";
        }

        @Override
        public void unString(ByteString byteString) {
            // Same layout as CliFansVoteRes: the result, then a JSON string for InfoM only when
            // the result is zero.
            Unpack unpack = new Unpack(byteString.getBytes());
            this.result = unpack.popUint32();
            if (result.intValue() != 0) {
                info = new InfoM() ;
                return;
            }
            this.data = unpack.popString();
            MLog.info("zhangsan", "on  heart fragment query info=" + result + " " + data);
            if (!TextUtils.isEmpty(data)) {
                info = JsonParser.parseJson(data, InfoM.class);
            } else {
                info = new InfoM() ;
            }
        }

        @Override
        public String toString() {
            return "infoRsp{" +
                    "result=" + result +
                    ", data=" + data;
        }
    }

    public static class HeartIncrease extends EntProtocolAdapter {

        /**
         * Unlike most fields in these messages it has no default, so it is null before unString
         * runs.
         */
        public Uint32 result ;

        public Num num;
        public String data ;

        public HeartIncrease() {
            super(MsgMaxType.heartMaxType, MsgMinType.heartIncreaseType);
        }

        public static class Num implements Serializable {
            public long fansUid ; // 送心用户
            public int fansHeartNum ;// 我的粉丝心 投票赠送心
        }

        @Override
        public void unString(ByteString byteString) {
            // Here the string is popped before the result is checked. data is therefore kept even
            // for a non-zero result, while num still becomes an empty holder in that case.
            Unpack unpack = new Unpack(byteString.getBytes());
            this.result = unpack.popUint32();
            this.data = unpack.popString();
            if(result.intValue() != 0) {
                num = new Num() ;
                return;
            }
            if (!TextUtils.isEmpty(data)) {
                num = JsonParser.parseJson(data, Num.class);
            } else {
                num = new Num() ;
            }
            MLog.info("zhangsan", "on  get Heart" + data);
        }

        @Override
        public String toString() {
            return "infoRsp{" +
                    "data=" + data;
        }
    }

    /**
     * Carries one uid, which queryUserInfo fills through Uint32.toUInt.
     */
    public static class PQueryUserInfo extends EntProtocolAdapter {

        public Uint32 uid = new Uint32(0);

        public PQueryUserInfo() {
            super(MsgMaxType.userInfoMaxType, MsgMinType.pQueryUserInfoType);
        }

        @Override
        public void toString(ByteString byteString) {
            Pack pack = new Pack();
            pack.pushUint32(uid);
            byteString.setBytes(pack.toBytes());
        }

        @Override
        public String toString() {
            return "PQueryUserInfo{" +
                    "uid=" + uid +
                    '}';
        }
    }

    public static class PQueryUserInfoRsp extends EntProtocolAdapter {
        public Uint32 result = new Uint32(0);
        public Uint32 uid = new Uint32(0);
        public Uint32 ballot = new Uint32(0);
        public Uint32 quota = new Uint32(0);
        public Uint32 grade = new Uint32(0);
        public Uint32 experience = new Uint32(0);
        public Uint32 expToUpgrade = new Uint32(0);
        public Uint32 totalExp = new Uint32(0);

        public PQueryUserInfoRsp() {
            super(MsgMaxType.userInfoMaxType, MsgMinType.pQueryUserInfoRspType);
        }

        @Override
        public void unString(ByteString byteString) {
            // Eight uint32 values are popped in a fixed order with no tags or lengths, so this
            // order must match the sender field for field. ChannelHeartCoreImpl uses them only
            // when result is zero.
            Unpack unpack = new Unpack(byteString.getBytes());
            result = unpack.popUint32();
            uid = unpack.popUint32();
            ballot = unpack.popUint32();
            quota = unpack.popUint32();
            grade = unpack.popUint32();
            experience = unpack.popUint32();
            expToUpgrade = unpack.popUint32();
            totalExp = unpack.popUint32();
        }

        @Override
        public String toString() {
            return "PQueryUserInfoRsp{" +
                    "result=" + result +
                    ", uid=" + uid +
                    ", ballot=" + ballot +
                    ", quota=" + quota +
                    ", grade=" + grade +
                    ", experience=" + experience +
                    ", expToUpgrade=" + expToUpgrade +
                    ", totalExp=" + totalExp +
                    '}';
        }
    }

    /**
     * Wire order is fansUid then anchorUid, the reverse of the order the fields are declared in.
     */
    public static class StFansAnchorUid implements Marshallable {

        public Uint32 anchorUid = new Uint32(0);
        public Uint32 fansUid = new Uint32(0);

        @Override
        public void marshall(Pack pack) {
            pack.pushUint32(fansUid);
            pack.pushUint32(anchorUid);
        }

        @Override
        public void unmarshall(Unpack unpack) {

        }

        @Override
        public String toString() {
            return "stFansAnchorUid{" +
                    "anchorUid=" + anchorUid +
                    ", fansUid=" + fansUid +
                    '}';
        }
    }

    public static class MedalValue {
        public static Uint32 medalType1 = new Uint32(1);
        public static Uint32 medalType2 = new Uint32(2);
        public static Uint32 medalType3 = new Uint32(3);
        public static Uint32 medalType4 = new Uint32(4);
        public static Uint32 medalType5 = new Uint32(5);
        public static Uint32 medalType6 = new Uint32(6);
        public static Uint32 medalType7 = new Uint32(7);
    }
}

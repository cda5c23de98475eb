/*
 * Defines the request and response messages of one subscribe module, and tells ProtosMapper about
 * them. Each message class reports the shared major type from MsgMaxType and its own minor type
 * from MsgMinType. Request classes turn their public fields into bytes in toString(ByteString) by
 * pushing them in a fixed order into a Pack. Response classes fill their public fields in unString
 * by popping values in the server's order from an Unpack. BookAnchorRsp also picks user-facing
 * text from its extendInfo, and PQueryFriendNoBookRsp reads single entries of its userList.
 */
package com.garvato.core.subscribe;

import android.text.TextUtils;

import com.yy.mobile.util.log.MLog;
import com.yy.mobile.yyprotocol.core.ByteString;
import com.yy.mobile.yyprotocol.core.Int64;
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

/**
 * 订阅协议模块
 * 模块号：3110
 *
 */
public class SubscribeProtocol {

    // 查询关注主播列表协议开始 >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>
    // 查询关注主播列表协议，查询我关注的主播列表
    public static class MsgMinType {
        /**
         * Minor codes come in pairs, and each response code is its request code plus one (0xcd and
         * 0xce here, 0x1b9 and 0x1ba further down), so a new pair should follow the same step.
         */
        public final static Uint32 bookAnchorListInfoReq = new Uint32(0xcd);
        public final static Uint32 bookAnchorListInfoRsp = new Uint32(0xce);

        /** 关注主播协议Type */
        public final static Uint32 bookAnchorReq = new Uint32(0xcf);
        public final static Uint32 bookAnchorRsp = new Uint32(0xd0);

        /** 查询关注主播数协议Type */
        public final static Uint32 bookAnchorNumReq = new Uint32(0xcb);
        public final static Uint32 bookAnchorNumRsp = new Uint32(0xcc);

        /** 神去关注主播协议Type */
        public final static Uint32 shenquFollowAnchorReq = new Uint32(0x1b9);
        public final static Uint32 shenquFollowAnchorRsp = new Uint32(0x1ba);

        /** 批量查询好友哪些是主播协议Type */
        public final static Uint32 attentionFriendBatchReq = new Uint32(0xd3);
        public final static Uint32 attentionFriendBatchRsp = new Uint32(0xd4);
        // 查询关注好友协议
        /** 查询我的关注好友列表协议Type */
        public final static Uint32 attentionFriendListReq = new Uint32(0xD5);
        public final static Uint32 attentionFriendListRsp = new Uint32(0xD6);
        // 查询关注好友数
        /** 查询我的好友数协议Type */
        public final static Uint32 attentionFriendNumReq = new Uint32(0xd7);
        public final static Uint32 attentionFriendNumRsp = new Uint32(0xd8);
        // 查询关注主播数2.0
        /** 查询关注主播数2.0协议Type */
        public final static Uint32 bookAnchorNumV2Req = new Uint32(0xD9);
        public final static Uint32 bookAnchorNumV2Rsp = new Uint32(0xDA);
        // 查询关注主播列表协议，查询当前用户关注的主播列表，批量
        /** 查询关注主播列表协议Type */
        public final static Uint32 bookAnchorBatchReq = new Uint32(0xDB);
        public final static Uint32 bookAnchorBatchRsp = new Uint32(0xDC);
        // 查询关注主播直播间个数
        /** 查询关注主播直播间个数Type */
        public final static Uint32 bookAnchorLivingNumReq = new Uint32(0xDD);
        public final static Uint32 bookAnchorLivingNumRsp = new Uint32(0xDE);

        /**
         * Used by BookLivingNumReq and BookLivingNumRsp, which are separate from the 0xDD pair
         * above even though their fields and wire layout match it.
         */
        public final static Uint32 bookLivingNumReq = new Uint32(0xe5);
        public final static Uint32 bookLivingNumRsp = new Uint32(0xe6);

        /**
         * Used by BookAnchorSingleReq and BookAnchorSingleRsp, the single-target check whose reply
         * also carries an updateTime string.
         */
        public final static Uint32 bookAnchorSingleReq = new Uint32(0xf1);
        public final static Uint32 bookAnchorSingleRsp = new Uint32(0xf2);

        /**
         * Unlike the older pairs, the P-prefixed classes return these constants straight from
         * getMinType rather than keeping static maxType/minType copies.
         */
        public final static Uint32 pBatchBookAnchorReq = new Uint32(0xeb);
        public final static Uint32 pBatchBookAnchorRsp = new Uint32(0xec);

        /** 批量查询某些人不是自己的好友 */
        public final static Uint32 pQueryFriendNoBookReq = new Uint32(0xed);
        public final static Uint32 pQueryFriendNoBookRsp = new Uint32(0xee);

        /** 主播反查接口 */
        public final static Uint32 pQueryTwoWayBookNoFriendReq = new Uint32(0xef);
        public final static Uint32 pQueryTwoWayBookNoFriendRsp = new Uint32(0xf0);

    }

    /**
     * Every message class in this file returns this one major type, either directly from
     * getMaxType or through its own static maxType copy, so only the minor type tells two messages
     * apart.
     */
    public final static class MsgMaxType {
        /**
         * Changing this value moves all messages in the file to another major type at once.
         */
        public final static Uint32 subscribeMaxType = new Uint32(0xC26); // 订阅协议模块
    }

    /**
     * 注册协议
     */
    public static void registerProtocols() {
        // Hands all 26 message classes, the request and response of 13 pairs, to ProtosMapper in a
        // single call. The list is written out by hand, so a new message class in this file is
        // only registered if it is added here too.
        ProtosMapper.registerProtocols(
                BookAnchorListInfoReq.class,
                BookAnchorListInfoRsp.class,
                BookAnchorReq.class,
                BookAnchorRsp.class,
                BookAnchorNumReq.class,
                BookAnchorNumRsp.class,
                BookAnchorLivingNumReq.class,
                BookAnchorLivingNumRsp.class,
                ShenquFollowAnchorReq.class,
                ShenquFollowAnchorRsp.class,
                AttentionFriendNumReq.class,
                AttentionFriendNumRsp.class,
                AttentionFriendListReq.class,
                AttentionFriendListRsp.class,
                BookAnchorBatchReq.class,
                BookAnchorBatchRsp.class,
                BookLivingNumReq.class,
                BookLivingNumRsp.class,
                BookAnchorSingleReq.class,
                BookAnchorSingleRsp.class,
                PBatchBookAnchorReq.class,
                PBatchBookAnchorRsp.class,
                PQueryFriendNoBookReq.class,
                PQueryFriendNoBookRsp.class,
                PQueryTwoWayBookNoFriendReq.class,
                PQueryTwoWayBookNoFriendRsp.class
        );
    }

    /**
     * 查询关注主播列表协议，查询我关注的主播列表
     * 协议号：0xcd
     *
     */
    public static class BookAnchorListInfoReq implements IEntProtocol {
        /**
         * Static copies of the type codes, so callers can read them without an instance; the
         * getters below return the same objects.
         */
        public final static Uint32 maxType = MsgMaxType.subscribeMaxType;
        public final static Uint32 minType = MsgMinType.bookAnchorListInfoReq;
        public Uint32 uid = new Uint32(0);// 当前登录用户uid
        /**
         * offset and size are sent as given, for paging; the response echoes them, together with
         * endFlag.
         */
        public Uint32 offset = new Uint32(0);
        public Uint32 size = new Uint32(0);
        /**
         * Starts as an empty map, so a request whose extendInfo is never touched still sends an
         * empty map.
         */
        public Map<String, String> extendInfo = new HashMap<String, String>();

        @Override
        public Uint32 getMaxType() {
            return maxType;
        }

        @Override
        public Uint32 getMinType() {
            return minType;
        }

        @Override
        public void toString(ByteString out) {
            // Packs uid, offset and size as three 32-bit values and then extendInfo. The server
            // reads the fields in this order, so swapping two pushes changes the wire layout, not
            // just the field order in the class.
            Pack pack = new Pack();
            pack.pushUint32(uid);
            pack.pushUint32(offset);
            pack.pushUint32(size);
            MarshalContainer.marshalMapStringString(pack, extendInfo);
            // The result goes into the ByteString the caller passes in; nothing is returned, so
            // the caller reads the bytes back from out.
            out.setBytes(pack.toBytes());
        }

        /**
         * Requests are only encoded on this side, so there is nothing to decode.
         */
        @Override
        public void unString(ByteString in) {
            // do nothing
        }

        @Override
        public String toString() {
            // Log text only; it is built from the current field values each time it is called.
            return "BookAnchorListInfoReq{" + "uid=" + uid + ", offset=" + offset + ", size=" + size + ", extendInfo=" + extendInfo + '}';
        }

    }

    /**
     * 协议号：0xce
     *
     */
    public static class BookAnchorListInfoRsp implements IEntProtocol {
        public final static Uint32 maxType = MsgMaxType.subscribeMaxType;
        public final static Uint32 minType = MsgMinType.bookAnchorListInfoRsp;
        public final static Uint32 keyOne = new Uint32(0x1);
        public final static Uint32 keyTwo = new Uint32(0x2);

        /**
         * Stays 0 until unString runs, and is overwritten by the first value popped from the
         * reply.
         */
        public Uint32 result = new Uint32(0);// 执行结果
        public Uint32 uid = new Uint32(0);// 当前登录用户uid
        public Uint32 offset = new Uint32(0);
        public Uint32 size = new Uint32(0);
        /**
         * Each element is one map with Uint32 keys, filled during unString. The list is created
         * here because the unmarshal helper fills a list it is handed and does not make a new one.
         */
        public List<Map<Uint32, String>> userList = new ArrayList<>();
        /**
         * Read after the whole list, so its position in the reply comes between userList and
         * extendInfo.
         */
        public Uint32 endFlag = new Uint32(0);// 是否最后一页
        public Map<String, String> extendInfo = new HashMap<>();// 扩展信息

        @Override
        public Uint32 getMaxType() {
            return maxType;
        }

        @Override
        public Uint32 getMinType() {
            return minType;
        }

        /**
         * Responses are never sent from this side, so encoding stays empty.
         */
        @Override
        public void toString(ByteString out) {
        }

        @Override
        public void unString(ByteString in) {
            // Pops in the fixed order result, uid, offset, size, the list of maps, endFlag, then
            // extendInfo. Each pop takes the next bytes, so one step out of order shifts every
            // later field.
            Unpack up = new Unpack(in.getBytes());
            result = up.popUint32();
            uid = up.popUint32();
            offset = up.popUint32();
            size = up.popUint32();
            // The helper writes into userList in place, which is why the field must already hold a
            // list before unString is called.
            UnmarshalContainer.unmarshalColMapUint32String(up, userList);
            endFlag = up.popUint32();
            UnmarshalContainer.unmarshalMapStringString(up, extendInfo);
        }

        @Override
        public String toString() {
            // The log text leaves out result, so print result on its own when tracing a failed
            // query.
            return "BookAnchorListInfoRsp{" + "uid=" + uid + ", offset=" + offset + ", size=" + size + ", userList=" + userList + ", endFlag=" + endFlag + ", extendInfo=" + extendInfo + '}';
        }
    }

    // 查询关注主播列表协议结束 <<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<

    // 条目key信息
    public static class BookAnchorListItemKey {
        public final static Uint32 listItemKey1 = new Uint32(0x1);
        public final static Uint32 listItemKey2 = new Uint32(0x2);
        public final static Uint32 listItemKey3 = new Uint32(0x1);
        public final static Uint32 listItemKey4 = new Uint32(0x2);
        public final static Uint32 listItemKey5 = new Uint32(0x3);
        public final static Uint32 listItemKey6 = new Uint32(0x4);
        public final static Uint32 listItemKey7 = new Uint32(0x5);
        public final static Uint32 listItemKey8 = new Uint32(0x6);
        public final static Uint32 listItemKey9 = new Uint32(0x7);
        public final static Uint32 listItemKey10 = new Uint32(0x8);
        public final static Uint32 listItemKey11 = new Uint32(0x9);
        public final static Uint32 listItemKey12 = new Uint32(0xa);
        public final static Uint32 listItemKey13 = new Uint32(0xb);
        public final static Uint32 listItemKey14 = new Uint32(0xc);
        public final static Uint32 listItemKey15 = new Uint32(0xd);
        public final static Uint32 listItemKey16 = new Uint32(0xe);
        public final static Uint32 listItemKey17 = new Uint32(0x21);
        public final static Uint32 listItemKey18 = new Uint32(0x19);
    }

    // 查询关注主播协议开始 >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>
    // 查询关注主播协议，加关注，取消关注
    /**
     * 关注主播协议：0xcf
     *
     */
    public static class BookAnchorReq implements IEntProtocol {
        public final static Uint32 maxType = MsgMaxType.subscribeMaxType;
        public final static Uint32 minType = MsgMinType.bookAnchorReq;
        /**
         * The two action codes a follow request can carry. The response class has matching values,
         * and BookAnchorRsp.getTimeoutMessage compares against actionUnfollow.
         */
        public final static Uint32 actionFollow = new Uint32(0x1);// 请求动作码，1为关注
        public final static Uint32 actionUnfollow = new Uint32(0x2);// 请求动作码，2为取消关注

        /**
         * Starts at 0, which matches neither action constant, so a caller sets it to actionFollow
         * or actionUnfollow before the request is encoded.
         */
        public Uint32 action = new Uint32(0);// action
        public Uint32 anchorId = new Uint32(0);
        public Map<String, String> extendInfo = new HashMap();

        @Override
        public Uint32 getMaxType() {
            return maxType;
        }

        @Override
        public Uint32 getMinType() {
            return minType;
        }

        @Override
        public void toString(ByteString out) {
            // Wire order is action, anchorId, then extendInfo. Unlike the list and count requests,
            // no uid is packed here.
            Pack pack = new Pack();
            pack.pushUint32(action);
            pack.pushUint32(anchorId);
            MarshalContainer.marshalMapStringString(pack, extendInfo);
            out.setBytes(pack.toBytes());
        }

        @Override
        public void unString(ByteString in) {
        }

        @Override
        public String toString() {
            return "BookAnchorReq{" +
                    "action=" + action +
                    ", anchorId=" + anchorId +
                    ", extendInfo=" + extendInfo +
                    '}';
        }
    }

    /**
     * 关注主播协议：0xd0
     *
     */
    public static class BookAnchorRsp implements IEntProtocol {

        // 关注公用错误码
        public final static String codeFail1 = "126001";
        public final static String codeFail2 = "126002";
        public final static String codeFail3 = "126003";

        // 关注特定错误码
        public final static String codeLimitReached = "126004";  // 关注已达上限
        public final static String codeRestricted = "126005";    // 关注受限制
        public final static String codeAnchorViolation = "126006";   // 由于主播违规，暂时无法关注TA
        public final static String codeAccountAbnormal = "126007";   // 当前用户帐号存在异常
        public final static String codeTargetSetting = "126008"; // 由于对方设置 无法关注TA
        public final static String codeTargetAbnormal = "126009"; // 当前用户帐号存在异常

        // 取消关注公用错误码
        public final static String codeUnfollowFail1 = "126101";
        public final static String codeUnfollowFail2 = "126102";
        public final static String codeUnfollowFail3 = "126103";

        public final static Uint32 maxType = MsgMaxType.subscribeMaxType;
        public final static Uint32 minType = MsgMinType.bookAnchorRsp;

        /**
         * Action values a reply can report. Subscribe (1) and unsubscribe (2) carry the same
         * numbers as BookAnchorReq's actionFollow and actionUnfollow.
         */
        public final static Uint32 actionNone = new Uint32(0x0);
        public final static Uint32 actionSubscribe = new Uint32(0x1);
        public final static Uint32 actionUnsubscribe = new Uint32(0x2);
        public final static Uint32 actionCheck = new Uint32(0x3);

        /**
         * isSuccess treats only 0 as success.
         */
        public Uint32 result = new Uint32(0);// 执行结果
        public Uint32 action = new Uint32(0);
        public Uint32 anchorId = new Uint32(0);
        /**
         * The server's text for failures arrives here under the key "ATMSG", which
         * getServerMessageOrDefault reads.
         */
        public Map<String, String> extendInfo = new HashMap<String, String>();// 扩展信息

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
            return "BookAnchorRsp{" +
                    "result=" + result +
                    ", action=" + action +
                    ", anchorId=" + anchorId +
                    ", extendInfo=" + extendInfo +
                    '}';
        }

        @Override
        public void unString(ByteString in) {
            // Pops result, action, anchorId and then extendInfo, in the layout the server sends.
            Unpack up = new Unpack(in.getBytes());
            result = up.popUint32();
            action = up.popUint32();
            anchorId = up.popUint32();
            UnmarshalContainer.unmarshalMapStringString(up, extendInfo);
        }

        @Override
        public void toString(ByteString out) {

        }

        /**
         * Compares the int value with 0, so any nonzero result counts as failure. A new instance
         * that has not yet been through unString also reports success, because result starts at 0.
         */
        public boolean isSuccess() {
            return result.intValue() == 0;
        }

        /** The server's failure text (ATMSG), else a plain follow failure. */
        public String getMessage() {
            return getServerMessageOrDefault("关注失败");
        }

        /**
         * Picks the timeout text by action, always preferring server text. For example, action 2
         * with no ATMSG gives the unfollow timeout text; action 1, 0 or 3 with no ATMSG falls
         * through to the follow timeout text; and any action with a non-empty ATMSG returns that
         * ATMSG.
         */
        public String getTimeoutMessage() {
            // Compares int values rather than the Uint32 objects, because action is a new instance
            // made by popUint32 and so is never the same object as the constant.
            if (action.intValue() == BookAnchorReq.actionUnfollow.intValue()) {
                return getServerMessageOrDefault("取关超时，请稍后重试");
            }
            // 兜底文案
            return getServerMessageOrDefault("关注超时，请稍后重试。");
        }

        /**
         * Returns the "ATMSG" entry when extendInfo exists and the entry is neither null nor
         * empty, and defaultMessage otherwise. For example, {"ATMSG": ""} gives the default,
         * because TextUtils.isEmpty treats an empty string like null.
         */
        private String getServerMessageOrDefault(String defaultMessage) {
            if (extendInfo != null) {
                String errorMsg = extendInfo.get("ATMSG");
                if (!TextUtils.isEmpty(errorMsg)) {
                    // A log line is written only when server text is used; falling back to the
                    // default logs nothing.
                    MLog.info("BookAnchorRsp", "getSubscribeErrorMsgInfo errorMsg: " + errorMsg);
                    return errorMsg;
                }
            }
            return defaultMessage;
        }

        private String getErrorMessageByCode() {
            String msg = "";
            if (extendInfo == null) {
                return msg;
            }

            String atCode = extendInfo.get("ATCODE");
            if (codeLimitReached.equals(atCode)) {
                msg = "关注已达到5000上限，无法继续关注";
                return msg;
            }

            if (codeRestricted.equals(atCode)) {
                msg = "关注失败，关注受限制";
                return msg;
            }

            if (codeAnchorViolation.equals(atCode)) {
                msg = "由于主播违规，暂时无法关注TA";
                return msg;
            }

            if (codeAccountAbnormal.equals(atCode)) {
                msg = "你的帐号存在异常，无法进行关注操作，如有问题请联系客服";
                return msg;
            }

            if (codeTargetSetting.equals(atCode)) {
                msg = "由于对方的设置，无法关注TA";
                return msg;
            }

            if (codeTargetAbnormal.equals(atCode)) {
                msg = "当前用户帐号存在异常无法被关注，如有问题请联系客服";
                return msg;
            }

            if (codeUnfollowFail1.equals(atCode)
                    || codeUnfollowFail2.equals(atCode)
                    || codeUnfollowFail3.equals(atCode)) {
                msg = "关注失败，关注受限制";
                return msg;
            }

            if (codeFail1.equals(atCode)
                    || codeFail2.equals(atCode)
                    || codeFail3.equals(atCode)) {
                msg = "关注失败，请稍后重试";
                return msg;
            }

            return msg;
        }

        private String getUnsubscribeErrorMessage() {
            String msg = "取消关注失败";
            if (extendInfo == null) {
                return msg;
            }

            String errorMsg = extendInfo.get("ATMSG");
            if (!TextUtils.isEmpty(errorMsg)) {
                return errorMsg;
            }

            return msg;
        }

    }

    // 查询关注主播协议结束 <<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<

    // 查询神去协议开始 >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>
    /**
     * 神去关注主播协议：0x1b9
     *
     */
    public static class ShenquFollowAnchorReq implements IEntProtocol {
        public final static Uint32 maxType = MsgMaxType.subscribeMaxType;
        public final static Uint32 minType = MsgMinType.shenquFollowAnchorReq;
        /**
         * resId is the only 64-bit field in this pair and is packed first, ahead of the two 32-bit
         * ids.
         */
        public Int64 resId = new Int64(0);//资源id
        public Uint32 anchorId = new Uint32(0);   //主播Id
        public Uint32 uid = new Uint32(0);        //Uid
        public Map<String, String> extendInfo = new HashMap<String, String>();  //扩展信息

        @Override
        public Uint32 getMaxType() {
            return maxType;
        }

        @Override
        public Uint32 getMinType() {
            return minType;
        }

        @Override
        public void toString(ByteString out) {
            // Wire order is resId as Int64, then anchorId, uid and extendInfo; the response uses a
            // different order, so the two layouts cannot share code.
            Pack pack = new Pack();
            pack.pushInt64(resId);
            pack.pushUint32(anchorId);
            pack.pushUint32(uid);
            MarshalContainer.marshalMapStringString(pack, extendInfo);
            out.setBytes(pack.toBytes());
        }

        @Override
        public void unString(ByteString in) {

        }

        @Override
        public String toString() {
            return "ShenquFollowAnchorReq{" +
                    "resid=" + resId +
                    ", anchorId=" + anchorId +
                    ", uid=" + uid +
                    ", extendInfo=" + extendInfo +
                    '}';
        }
    }

    /**
     * 神去关注主播协议：0x1ba
     *
     */
    public static class ShenquFollowAnchorRsp implements IEntProtocol {
        public final static Uint32 maxType = MsgMaxType.subscribeMaxType;
        public final static Uint32 minType = MsgMinType.shenquFollowAnchorRsp;
        public Int64 resId = new Int64(0);//资源Id
        public Uint32 result = new Uint32(0);//执行结果
        public Uint32 uid = new Uint32(0);            //Uid
        public Uint32 anchorId = new Uint32(0);       //主播Id
        public Map<String, String> extendInfo = new HashMap<String, String>();   //扩展信息

        @Override
        public Uint32 getMaxType() {
            return maxType;
        }

        @Override
        public Uint32 getMinType() {
            return minType;
        }

        @Override
        public void toString(ByteString out) {

        }

        @Override
        public void unString(ByteString in) {
            // The reply starts with result and then resId, anchorId and uid, which differs from
            // the request order. Only this pop order matters, not the order in which the fields
            // are declared.
            Unpack up = new Unpack(in.getBytes());
            result = up.popUint32();
            resId = up.popInt64();
            anchorId = up.popUint32();
            uid = up.popUint32();
            UnmarshalContainer.unmarshalMapStringString(up, extendInfo);
        }

        @Override
        public String toString() {
            return "ShenquFollowAnchorRsp{" +
                    "result=" + result +
                    ", resId=" + resId +
                    ", anchorId=" + anchorId +
                    ", uid=" + uid +
                    ", extendInfo=" + extendInfo +
                    '}';
        }
    }

    // 查询神去协议结束 <<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<

    // 批量查询关注主播协议开始 >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>
    public static class BookAnchorBatchReq implements IEntProtocol {
        public final static Uint32 maxType = MsgMaxType.subscribeMaxType;
        public final static Uint32 minType = MsgMinType.bookAnchorBatchReq;
        public Uint32 uid = new Uint32(0);
        /**
         * A List despite its name, so nothing here removes repeated uids before packing; the
         * constructor creates it, and callers add anchor uids to it.
         */
        public List<Uint32> anchorUidSet;
        public Map<String, String> extendInfo = new HashMap();

        /**
         * Creates the list once per instance. Callers that reuse a request object keep appending
         * to the same list unless they clear it.
         */
        public BookAnchorBatchReq() {
            anchorUidSet = new ArrayList<Uint32>();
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
        public void toString(ByteString out) {
            Pack pack = new Pack();
            // Wire order is uid, then the uid collection, then extendInfo.
            pack.pushUint32(uid);
            MarshalContainer.marshalColUint32(pack, anchorUidSet);
            MarshalContainer.marshalMapStringString(pack, extendInfo);
            out.setBytes(pack.toBytes());
        }

        @Override
        public void unString(ByteString in) {
        }

        @Override
        public String toString() {
            return "QueryBookAnchorBatchReq{" + "uid=" + uid +
                    ", anchorUidset=" + anchorUidSet +
                    ", extendInfo=" + extendInfo + '}';
        }

    }

    public static class BookAnchorBatchRsp implements IEntProtocol {
        public final static Uint32 maxType = MsgMaxType.subscribeMaxType;
        public final static Uint32 minType = MsgMinType.bookAnchorBatchRsp;

        public Uint32 result = new Uint32(0);
        public Uint32 uid = new Uint32(0);
        /**
         * Filled in place by unmarshalMapUint32Uint32 during unString; the constructor must create
         * it first, for the same reason as the lists in other responses.
         */
        public Map<Uint32, Uint32> userList;
        public Map<String, String> extendInfo;

        public BookAnchorBatchRsp() {
            userList = new HashMap<Uint32, Uint32>();
            extendInfo = new HashMap<String, String>();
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
        public void toString(ByteString out) {
        }

        @Override
        public void unString(ByteString in) {
            // Pops result and uid, then the Uint32-to-Uint32 map, then extendInfo.
            Unpack up = new Unpack(in.getBytes());
            result = up.popUint32();
            uid = up.popUint32();
            UnmarshalContainer.unmarshalMapUint32Uint32(up, userList);
            UnmarshalContainer.unmarshalMapStringString(up, extendInfo);
        }

        @Override
        public String toString() {
            return "AttentionFriendBatchRsp{" + "result=" + result
                    + ", uid=" + uid + ", userList=" + userList + ", extendInfo=" + extendInfo + '}';
        }
    }

    // 批量查询关注主播协议结束 <<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<

    // 查询关注主播数协议开始 >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>
    /**
     * 查询关注主播数协议：0xcb
     *
     */
    public static class BookAnchorNumReq implements IEntProtocol {
        /**
         * There is no toString() override, so logging an instance prints Java's default Object
         * text instead of its fields.
         */
        public final static Uint32 maxType = MsgMaxType.subscribeMaxType;
        public final static Uint32 minType = MsgMinType.bookAnchorNumReq;
        public Uint32 uid = new Uint32(0);
        public Map<String, String> extendInfo = new HashMap();

        @Override
        public Uint32 getMaxType() {
            return maxType;
        }

        @Override
        public Uint32 getMinType() {
            return minType;
        }

        @Override
        public void toString(ByteString out) {
            // Packs uid and then extendInfo, the same two-field layout used by
            // BookAnchorLivingNumReq, AttentionFriendNumReq and BookLivingNumReq; only the minor
            // type tells them apart.
            Pack pack = new Pack();
            pack.pushUint32(uid);
            MarshalContainer.marshalMapStringString(pack, extendInfo);
            out.setBytes(pack.toBytes());
        }

        @Override
        public void unString(ByteString in) {
        }
    }

    /**
     * 查询关注主播数协议：0xcc
     *
     */
    public static class BookAnchorNumRsp implements IEntProtocol {
        public final static Uint32 maxType = MsgMaxType.subscribeMaxType;
        public final static Uint32 minType = MsgMinType.bookAnchorNumRsp;

        public Uint32 result = new Uint32(0);
        public Uint32 uid = new Uint32(0);
        /**
         * Holds the count sent by the server; it stays 0 until unString runs, so 0 here does not
         * tell an empty result from a reply that was never decoded.
         */
        public Uint32 bookNum = new Uint32(0);
        public Map<String, String> extendInfo = new HashMap();

        @Override
        public Uint32 getMaxType() {
            return maxType;
        }

        @Override
        public Uint32 getMinType() {
            return minType;
        }

        @Override
        public void toString(ByteString out) {
        }

        @Override
        public void unString(ByteString in) {
            // Pops result, uid, the count, and extendInfo, in that order.
            Unpack up = new Unpack(in.getBytes());
            result = up.popUint32();
            uid = up.popUint32();
            bookNum = up.popUint32();
            UnmarshalContainer.unmarshalMapStringString(up, extendInfo);
        }
    }

    // 查询关注主播数协议结束 <<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<

    // 查询关注主播直播间个数协议开始 >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>
    /**
     * 查询关注主播直播间个数协议：0xdd
     *
     */
    public static class BookAnchorLivingNumReq implements IEntProtocol {
        public final static Uint32 maxType = MsgMaxType.subscribeMaxType;
        public final static Uint32 minType = MsgMinType.bookAnchorLivingNumReq;
        /**
         * The only packed id; the server does not send the uid back on its own, but the response
         * has its own uid field popped from the reply.
         */
        public Uint32 uid = new Uint32(0);// 当前登录用户uid
        public Map<String, String> extendInfo = new HashMap();

        @Override
        public Uint32 getMaxType() {
            return maxType;
        }

        @Override
        public Uint32 getMinType() {
            return minType;
        }

        @Override
        public void toString(ByteString out) {
            // Same two-field layout as the other count requests; see BookAnchorNumReq.
            Pack pack = new Pack();
            pack.pushUint32(uid);
            MarshalContainer.marshalMapStringString(pack, extendInfo);
            out.setBytes(pack.toBytes());
        }

        @Override
        public void unString(ByteString in) {
        }
    }

    public static class BookAnchorLivingNumRsp implements IEntProtocol {
        public final static Uint32 maxType = MsgMaxType.subscribeMaxType;
        public final static Uint32 minType = MsgMinType.bookAnchorLivingNumRsp;

        public Uint32 result = new Uint32(0);// 执行结果
        public Uint32 uid = new Uint32(0);// 当前登录用户uid
        /**
         * Holds the count the server returns, read as an unsigned 32-bit value.
         */
        public Uint32 livingNum = new Uint32(0);//直播间个数
        public Map<String, String> extendInfo = new HashMap<String, String>();// 扩展信息

        @Override
        public Uint32 getMaxType() {
            return maxType;
        }

        @Override
        public Uint32 getMinType() {
            return minType;
        }

        @Override
        public void toString(ByteString out) {
        }

        @Override
        public void unString(ByteString in) {
            // Same four-step layout as BookAnchorNumRsp: result, uid, count, extendInfo.
            Unpack up = new Unpack(in.getBytes());
            result = up.popUint32();
            uid = up.popUint32();
            livingNum = up.popUint32();
            UnmarshalContainer.unmarshalMapStringString(up, extendInfo);
        }
    }

    // 查询关注主播直播间个数协议结束 <<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<

    // 查询关注好友数协议开始 >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>
    /**
     * 查询关注好友数协议：0xd7
     *
     */
    public static class AttentionFriendNumReq implements IEntProtocol {
        public final static Uint32 maxType = MsgMaxType.subscribeMaxType;
        public final static Uint32 minType = MsgMinType.attentionFriendNumReq;
        /**
         * Encoded as the first and only id in the request body.
         */
        public Uint32 uid = new Uint32(0);// 当前登录用户uid
        public Map<String, String> extendInfo = new HashMap();

        @Override
        public Uint32 getMaxType() {
            return maxType;
        }

        @Override
        public Uint32 getMinType() {
            return minType;
        }

        @Override
        public void toString(ByteString out) {
            // Packs uid and then extendInfo; the count comes back in
            // AttentionFriendNumRsp.friendNum.
            Pack pack = new Pack();
            pack.pushUint32(uid);
            MarshalContainer.marshalMapStringString(pack, extendInfo);
            out.setBytes(pack.toBytes());
        }

        @Override
        public void unString(ByteString in) {
        }
    }

    /**
     * 查询关注好友数协议：0xd8
     *
     */
    public static class AttentionFriendNumRsp implements IEntProtocol {
        public final static Uint32 maxType = MsgMaxType.subscribeMaxType;
        public final static Uint32 minType = MsgMinType.attentionFriendNumRsp;

        public Uint32 result = new Uint32(0);// 执行结果
        public Uint32 uid = new Uint32(0);// 当前登录用户uid
        /**
         * Stays 0 until unString fills it from the third value in the reply.
         */
        public Uint32 friendNum = new Uint32(0);// 关注好友数
        public Map<String, String> extendInfo = new HashMap<String, String>();// 扩展信息

        @Override
        public Uint32 getMaxType() {
            return maxType;
        }

        @Override
        public Uint32 getMinType() {
            return minType;
        }

        @Override
        public void toString(ByteString out) {
        }

        @Override
        public void unString(ByteString in) {
            // Pops result, uid, friendNum and extendInfo; the count sits between uid and the map.
            Unpack up = new Unpack(in.getBytes());
            result = up.popUint32();
            uid = up.popUint32();
            friendNum = up.popUint32();
            UnmarshalContainer.unmarshalMapStringString(up, extendInfo);
        }
    }

    // 查询关注好友数协议结束 <<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<

    // 查询我的关注好友列表协议开始 >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>
    /**
     * 查询我的关注好友列表协议：0xd5
     *
     */
    public static class AttentionFriendListReq implements IEntProtocol {
        public final static Uint32 maxType = MsgMaxType.subscribeMaxType;
        public final static Uint32 minType = MsgMinType.attentionFriendListReq;
        public Uint32 uid = new Uint32(0);// 当前登录用户uid
        /**
         * Sent as given for paging; the reply carries offset and size back along with endFlag.
         */
        public Uint32 offset = new Uint32(0);
        public Uint32 size = new Uint32(0);
        public Map<String, String> extendInfo = new HashMap();

        @Override
        public Uint32 getMaxType() {
            return maxType;
        }

        @Override
        public Uint32 getMinType() {
            return minType;
        }

        @Override
        public void toString(ByteString out) {
            // Same layout as BookAnchorListInfoReq: uid, offset, size, then extendInfo.
            Pack pack = new Pack();
            pack.pushUint32(uid);
            pack.pushUint32(offset);
            pack.pushUint32(size);
            MarshalContainer.marshalMapStringString(pack, extendInfo);
            out.setBytes(pack.toBytes());
        }

        @Override
        public void unString(ByteString in) {
        }

        @Override
        public String toString() {
            return "AttentionFriendListReq{" +
                    "uid=" + uid +
                    ", offset=" + offset +
                    ", size=" + size +
                    ", extendInfo=" + extendInfo +
                    '}';
        }
    }

    /**
     * 查询我的关注好友列表协议：0xd6
     *
     */
    public static class AttentionFriendListRsp implements IEntProtocol {

        public final static Uint32 maxType = MsgMaxType.subscribeMaxType;
        public final static Uint32 minType = MsgMinType.attentionFriendListRsp;
        public final static Uint32 keyOne = new Uint32(0x1);
        public final static Uint32 keyTwo = new Uint32(0x2);

        public Uint32 result = new Uint32(0);// 执行结果
        public Uint32 uid = new Uint32(0);// 当前登录用户uid
        public Uint32 offset = new Uint32(0);
        public Uint32 size = new Uint32(0);
        /**
         * Created in the constructor, not at the declaration; the unmarshal helper fills this list
         * in place during unString.
         */
        public List<Map<Uint32, String>> friendList;
        public Uint32 endFlag = new Uint32(0);// 是否最后一页
        public Map<String, String> extendInfo;// 扩展信息

        /**
         * Both containers must exist before unString, because the unmarshal helpers write into the
         * objects they are given.
         */
        public AttentionFriendListRsp() {
            friendList = new ArrayList<Map<Uint32, String>>();
            extendInfo = new HashMap<String, String>();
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
        public void toString(ByteString out) {
        }

        @Override
        public void unString(ByteString in) {
            // Same seven-step layout as BookAnchorListInfoRsp: result, uid, offset, size, list of
            // maps, endFlag, extendInfo.
            Unpack up = new Unpack(in.getBytes());
            result = up.popUint32();
            uid = up.popUint32();
            offset = up.popUint32();
            size = up.popUint32();
            UnmarshalContainer.unmarshalColMapUint32String(up, friendList);
            endFlag = up.popUint32();
            UnmarshalContainer.unmarshalMapStringString(up, extendInfo);
        }

        @Override
        public String toString() {
            return "AttentionFriendListRsp{" +
                    "uid=" + uid +
                    ", offset=" + offset +
                    ", size=" + size +
                    ", friendList=" + friendList +
                    ", endFlag=" + endFlag +
                    ", extendInfo=" + extendInfo +
                    '}';
        }
    }

    // 查询我的关注好友列表协议结束 <<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<

    // 查询关注好友信息关注信息Key
    public static class AttentionFriendListItemKey {
        public final static Uint32 itemKey1 = new Uint32(0x1);
        public final static Uint32 itemKey2 = new Uint32(0x2);
        public final static Uint32 itemKey3 = new Uint32(0x3);
        public final static Uint32 itemKey4 = new Uint32(0x4);
    }

    /**
     * Same fields and layout as BookAnchorLivingNumReq, but sent under minor type 0xe5 instead of
     * 0xDD.
     */
    public static class BookLivingNumReq implements IEntProtocol {
        public final static Uint32 maxType = MsgMaxType.subscribeMaxType;
        public final static Uint32 minType = MsgMinType.bookLivingNumReq;
        public Uint32 uid = new Uint32(0);// 当前登录用户uid
        public Map<String, String> extendInfo = new HashMap();

        @Override
        public Uint32 getMaxType() {
            return maxType;
        }

        @Override
        public Uint32 getMinType() {
            return minType;
        }

        @Override
        public void toString(ByteString out) {
            // Packs uid and then extendInfo.
            Pack pack = new Pack();
            pack.pushUint32(uid);
            MarshalContainer.marshalMapStringString(pack, extendInfo);
            out.setBytes(pack.toBytes());
        }

        @Override
        public void unString(ByteString in) {
        }
    }

    public static class BookLivingNumRsp implements IEntProtocol {
        public final static Uint32 maxType = MsgMaxType.subscribeMaxType;
        public final static Uint32 minType = MsgMinType.bookLivingNumRsp;

        public Uint32 result = new Uint32(0);// 执行结果
        public Uint32 uid = new Uint32(0);// 当前登录用户uid
        /**
         * Filled from the third value of the reply.
         */
        public Uint32 livingNum = new Uint32(0);//直播间个数
        public Map<String, String> extendInfo = new HashMap<String, String>();// 扩展信息

        @Override
        public Uint32 getMaxType() {
            return maxType;
        }

        @Override
        public Uint32 getMinType() {
            return minType;
        }

        @Override
        public void toString(ByteString out) {
        }

        @Override
        public void unString(ByteString in) {
            // Pops result, uid, livingNum and extendInfo, matching BookAnchorLivingNumRsp.
            Unpack up = new Unpack(in.getBytes());
            result = up.popUint32();
            uid = up.popUint32();
            livingNum = up.popUint32();
            UnmarshalContainer.unmarshalMapStringString(up, extendInfo);
        }
    }

    // 查询主播是否关注单条
    public static class BookAnchorSingleReq implements IEntProtocol {
        public static final Uint32 maxType = MsgMaxType.subscribeMaxType;
        public static final Uint32 minType = MsgMinType.bookAnchorSingleReq;

        public Uint32 uid = new Uint32(0);
        /**
         * The single target whose follow state is asked about; it is packed right after uid.
         */
        public Uint32 objectId = new Uint32(0);
        public Map<String, String> extendInfo = new HashMap<String, String>();

        @Override
        public Uint32 getMaxType() {
            return maxType;
        }

        @Override
        public Uint32 getMinType() {
            return minType;
        }

        @Override
        public void toString(ByteString out) {
            // Wire order is uid, objectId, then extendInfo.
            Pack pack = new Pack();
            pack.pushUint32(uid);
            pack.pushUint32(objectId);
            MarshalContainer.marshalMapStringString(pack, extendInfo);
            out.setBytes(pack.toBytes());
        }

        @Override
        public String toString() {
            return "BookAnchorSingleReq{" +
                    ", uid=" + uid +
                    ", objectId=" + objectId +
                    ", extendInfo=" + extendInfo +
                    '}';
        }

        @Override
        public void unString(ByteString in) {

        }

    }

    public static class BookAnchorSingleRsp implements IEntProtocol {
        public static final Uint32 maxType = MsgMaxType.subscribeMaxType;
        public static final Uint32 minType = MsgMinType.bookAnchorSingleRsp;

        /**
         * Ordinals are 0 for ISNOTBOOK and 1 for ISBOOK. Nothing in this class converts result or
         * any other field into this enum, so callers do that mapping themselves.
         */
        public enum BookEnum {
            ISNOTBOOK,
            ISBOOK;
        }

        public Uint32 result = new Uint32(0);
        public Uint32 uid = new Uint32(0);
        public Uint32 objectId = new Uint32(0);
        /**
         * Starts as an empty string and is replaced by the string popped from the reply.
         */
        public String updateTime = "";
        public Map<String, String> extendInfo = new HashMap<String, String>();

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
            return "BookAnchorSingleRsp{" +
                    "result=" + result +
                    ", uid=" + uid +
                    ", objectId=" + objectId +
                    ", updateTime=" + updateTime +
                    ", extendInfo=" + extendInfo +
                    '}';
        }

        @Override
        public void unString(ByteString in) {
            // Pops result, uid and objectId as 32-bit values, then updateTime as a string, then
            // extendInfo; the string sits between the ids and the map.
            Unpack unpack = new Unpack(in.getBytes());
            result = unpack.popUint32();
            uid = unpack.popUint32();
            objectId = unpack.popUint32();
            updateTime = unpack.popString();
            UnmarshalContainer.unmarshalMapStringString(unpack, extendInfo);
        }

        @Override
        public void toString(ByteString out) {

        }
    }

    public static class PBatchBookAnchorReq implements IEntProtocol {

        @Override
        public Uint32 getMaxType() {
            return MsgMaxType.subscribeMaxType;
        }

        @Override
        public Uint32 getMinType() {
            return MsgMinType.pBatchBookAnchorReq;
        }

        /**
         * Held as a plain long and wrapped in a new Uint32 only when the request is packed.
         */
        public long uid;
        public Map<String, String> extendInfo = new HashMap<>();
        /**
         * Has no initializer, so it is null until a caller assigns it; toString(ByteString)
         * handles that case.
         */
        public List<Uint32> anchorUids; //主播uid列表

        @Override
        public void unString(ByteString in) {

        }

        @Override
        public void toString(ByteString out) {
            Pack pack = new Pack();
            pack.pushUint32(new Uint32(uid));
            // A null list is replaced by an empty one and the field keeps it, so encoding changes
            // the request object, and an empty collection goes on the wire.
            if (anchorUids == null) {
                anchorUids = new ArrayList<>();
            }
            MarshalContainer.marshalColUint32(pack, anchorUids);
            // Same guard for extendInfo, which is public and may have been set to null by a
            // caller; afterwards the field holds the new empty map.
            if (extendInfo == null) {
                extendInfo = new HashMap<>();
            }
            MarshalContainer.marshalMapStringString(pack, extendInfo);
            out.setBytes(pack.toBytes());
        }
    }

    public static class PBatchBookAnchorRsp implements IEntProtocol {

        @Override
        public Uint32 getMaxType() {
            return MsgMaxType.subscribeMaxType;
        }

        @Override
        public Uint32 getMinType() {
            return MsgMinType.pBatchBookAnchorRsp;
        }

        /**
         * result is popped with popInt, not popUint32, so it is kept as a signed Java int.
         */
        public int result;
        public long uid;
        public Map<String, String> extendInfo = new HashMap<>();
        @Override
        public void unString(ByteString in) {
            Unpack unpack = new Unpack(in.getBytes());
            result = unpack.popInt();
            // uid is read as Uint32 and turned into long with longValue to fit the long field.
            uid = unpack.popUint32().longValue();
            // Puts back a map if a caller set the public field to null, since the unmarshal helper
            // writes into the map it is given.
            if (extendInfo == null) {
                extendInfo = new HashMap<>();
            }
            UnmarshalContainer.unmarshalMapStringString(unpack, extendInfo);
        }

        @Override
        public void toString(ByteString out) {

        }
    }

    /**
     * 批量查询某些人不是自己的好友
     */
    public static class PQueryFriendNoBookReq implements IEntProtocol {

        /**
         * Has the same layout as PQueryTwoWayBookNoFriendReq: uid and then extendInfo, with no
         * list of targets.
         */
        @Override
        public Uint32 getMaxType() {
            return MsgMaxType.subscribeMaxType;
        }

        @Override
        public Uint32 getMinType() {
            return MsgMinType.pQueryFriendNoBookReq;
        }

        public long uid;
        public Map<String, String> extendInfo = new HashMap<>();

        @Override
        public void unString(ByteString in) {

        }

        @Override
        public void toString(ByteString out) {
            Pack pack = new Pack();
            // uid is wrapped as Uint32 at pack time; extendInfo follows.
            pack.pushUint32(new Uint32(uid));
            if (extendInfo == null) {
                extendInfo = new HashMap<>();
            }
            MarshalContainer.marshalMapStringString(pack, extendInfo);
            out.setBytes(pack.toBytes());
        }
    }

    public static class PQueryFriendNoBookRsp implements IEntProtocol {

        @Override
        public Uint32 getMaxType() {
            return MsgMaxType.subscribeMaxType;
        }

        @Override
        public Uint32 getMinType() {
            return MsgMinType.pQueryFriendNoBookRsp;
        }

        public int result;
        public long uid;
        /**
         * Null until unString creates it, so reading userList before a reply has been decoded
         * gives null, not an empty list.
         */
        public List<Map<String, String>> userList;
        public Map<String, String> extendInfo = new HashMap<>();

        @Override
        public void unString(ByteString in) {
            Unpack unpack = new Unpack(in.getBytes());
            // Pops result as a signed int, uid as Uint32 widened to long, then the list of string
            // maps, then extendInfo.
            result = unpack.popInt();
            uid = unpack.popUint32().longValue();
            // The list is created on first decode and reused afterwards, so a second unString on
            // the same instance hands the same list to the helper again.
            if (userList == null) {
                userList = new ArrayList<>();
            }
            UnmarshalContainer.unmarshalColMapStringString(unpack, userList);
            if (extendInfo == null) {
                extendInfo = new HashMap<>();
            }
            UnmarshalContainer.unmarshalMapStringString(unpack, extendInfo);
        }

        @Override
        public void toString(ByteString out) {

        }

        /**
         * Returns 0 for a null map and for a missing or empty "uid" entry; otherwise it uses
         * Long.parseLong. For example, "10086" gives 10086L, while text such as "12a" makes
         * parseLong throw NumberFormatException, which is not caught here.
         */
        public static long parseUid(Map<String, String> userInfo) {
            if (userInfo == null) {
                return 0;
            }

            String uidStr = userInfo.get("uid");
            if (TextUtils.isEmpty(uidStr)) {
                return 0;
            }

            return Long.parseLong(uidStr);
        }

        /**
         * Builds on parseUid, so a missing uid becomes Uint32 0, the same as an entry that really
         * holds "0"; a non-numeric entry still throws from parseUid.
         */
        public static Uint32 parseUidAsUint32(Map<String, String> userInfo) {
            long uid = parseUid(userInfo);
            return new Uint32(uid);
        }

        /**
         * Returns null for a null map, and also when the "nickName" key is absent, because Map.get
         * gives null for a missing key.
         */
        public static String getNickName(Map<String, String> userInfo) {
            if (userInfo == null) {
                return null;
            }

            return userInfo.get("nickName");
        }

        /**
         * Returns null for a null map or a missing key, like getNickName; it reads the key spelled
         * exactly as in the code.
         */
        public static String getPhotoUrl(Map<String, String> userInfo) {
            if (userInfo == null) {
                return null;
            }

            return userInfo.get("photoUr");
        }
    }

    /**
     * 主播反查接口
     */
    public static class PQueryTwoWayBookNoFriendReq implements IEntProtocol {

        /**
         * The request body has the same layout as PQueryFriendNoBookReq; only the minor type
         * differs.
         */
        @Override
        public Uint32 getMaxType() {
            return MsgMaxType.subscribeMaxType;
        }

        @Override
        public Uint32 getMinType() {
            return MsgMinType.pQueryTwoWayBookNoFriendReq;
        }

        public long uid;
        public Map<String, String> extendInfo = new HashMap<>();

        @Override
        public void unString(ByteString in) {

        }

        @Override
        public void toString(ByteString out) {
            Pack pack = new Pack();
            // uid is wrapped as Uint32 and packed first, followed by extendInfo after its null
            // guard.
            pack.pushUint32(new Uint32(uid));
            if (extendInfo == null) {
                extendInfo = new HashMap<>();
            }
            MarshalContainer.marshalMapStringString(pack, extendInfo);
            out.setBytes(pack.toBytes());
        }
    }

    public static class PQueryTwoWayBookNoFriendRsp implements IEntProtocol {

        @Override
        public Uint32 getMaxType() {
            return MsgMaxType.subscribeMaxType;
        }

        @Override
        public Uint32 getMinType() {
            return MsgMinType.pQueryTwoWayBookNoFriendRsp;
        }

        public int result;
        public long uid;
        /**
         * A signed int popped between uid and extendInfo; it stays 0 until a reply is decoded.
         */
        public int total;
        public Map<String, String> extendInfo = new HashMap<>();

        @Override
        public void unString(ByteString in) {
            Unpack unpack = new Unpack(in.getBytes());
            // Pops result as a signed int, uid as Uint32 widened to long, total as a signed int,
            // then extendInfo.
            result = unpack.popInt();
            uid = unpack.popUint32().longValue();
            total = unpack.popInt();
            // Puts back a map if the public field was set to null, so the helper always has a map
            // to fill.
            if (extendInfo == null) {
                extendInfo = new HashMap<>();
            }
            UnmarshalContainer.unmarshalMapStringString(unpack, extendInfo);
        }

        @Override
        public void toString(ByteString out) {

        }
    }


}

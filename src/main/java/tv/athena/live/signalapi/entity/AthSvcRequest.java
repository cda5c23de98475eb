/*
 * Defines the service-module request objects (module type 4) that callers build and hand on for
 * sending. Each subclass pins its request type number in a static rtype and returns it from
 * reqType(), while SvcBaseReq supplies the module type and a context string that every request
 * carries. The constructors only copy their arguments into public fields and do no validation or
 * encoding. Chat and broadcast requests also collect tagged byte arrays in SparseArrays. The group
 * subscribe requests take arrays of UserGroupIdAndAppid, each pairing a group with the app ids to
 * subscribe or unsubscribe.
 */
package tv.athena.live.signalapi.entity;

import android.util.SparseArray;

/**
 * 用于解析athena service的所有业务请求
 */
public class AthSvcRequest {
    /**
     * Shared module type, equal to the 4 that AthSvcEvent.EtSvcBase reports, so requests and
     * events of this service carry the same module number.
     */
    public static final int mtype = 4;

    /**
     * 请求类型
     */
    public static class ReqType {
        public static final int SVC_REQ_SERVICEDATA = 1; //此处为 Service 应用层与连接层的通信的一个指令id。

        public static final int SVC_REQ_SUBSCRIBE_SVC = 2;

        public static final int SVC_REQ_CANCEL_SUBSCRIBE_SVC = 3;

        public static final int SVC_REQ_TEXT_CHAT_SERVICE = 4;

        public static final int SVC_REQ_JOIN_GROUP = 5;

        public static final int SVC_REQ_LEAVE_GROUP = 6;

        public static final int SVC_REQ_UINFOEX_MOD = 7;
        /**
         * 情报服务
         */
        public static final int SVC_REQ_BULLETIN_SVC = 8;

        /**
         * 广播消息
         */
        public static final int SVC_REQ_BROADCAST_TEXT_BY_SERVICE = 9;
        /**
         * 请求跟据手机端请求发送udp数据包给ap
         */
        public static final int SVC_REQ_UDP_SERVICEDATA = 10;
        /**
         * 根据手机号查询用户信息
         */
        public static final int SVC_REQ_GET_MOBILE_USER_INFO = 11;

        /**
         * 获取历史消息
         */
        public static final int SVC_REQ_TEXT_CHAT_HISTORY = 12;

        /**
         * Types 13 and 14 are the group-aware subscribe and unsubscribe used by
         * SvcSubScribeGroupAndAppidReq and SvcUnsubScribeGroupAndAppidReq; types 2 and 3 are the
         * plain app-id versions used by SvcSubscribeReq and SvcCancelSubscribeReq.
         */
        public static final int SVC_REQ_SUBSCRIBE_V1_SVC = 13;

        public static final int SVC_REQ_UNSUBSCRIBE_V1_SVC = 14;
        /**
         * 获取bd登录的状态
         */
        public static final int SVC_REQ_QUERY_BAIDU_UINFO = 15;
    }

    /**
     * Base of every request here: modType() answers the constant mtype, and each subclass adds
     * only its own reqType() and fields.
     */
    public static class SvcBaseReq extends AthProtoReq {
        @Override
        public int modType() {
            return mtype;
        }

        /**
         * Starts as an empty string rather than null, so getCtx returns a non-null value unless
         * setCtx is given null.
         */
        public String mContext = "";

        public String getCtx() {
            return mContext;
        }

        public void setCtx(String ctx) {
            mContext = ctx;
        }
    }

    /**
     * 发送业务数据请求
     */
    public static class SvcDataReq extends SvcBaseReq {
        /**
         * Being static, this value is the same for every instance of the class; reqType() returns
         * it instead of storing a type on each object.
         */
        public static final int rtype = ReqType.SVC_REQ_SERVICEDATA;


        /*
        *subsid 是应用层子频道的概念。
        */
        public SvcDataReq(int svctype, long messageid, byte[] data) {
            // The shorter constructors fill the fields they do not take with defaults: sub-channel
            // 0, hash key 0, and empty byte arrays for url, business URI and trace id. Those
            // arrays are therefore never null unless a longer constructor is passed null. Each
            // constructor takes a longer prefix of the same argument list, ending with traceId.
            this.mSvcType = svctype;
            this.msid = messageid;
            this.mSubSid = 0;
            this.mData = data;
            this.mUrl = "".getBytes();
            this.mHashKey = 0;
            this.mBusinessUri = "".getBytes();
            this.mTraceId = "".getBytes();
        }

        public SvcDataReq(int svctype, long messageid, long subSid, byte[] data) {
            this.mSvcType = svctype;
            this.msid = messageid;
            this.mSubSid = subSid;
            this.mData = data;
            this.mUrl = "".getBytes();
            this.mHashKey = 0;
            this.mBusinessUri = "".getBytes();
            this.mTraceId = "".getBytes();
        }

        public SvcDataReq(int svctype, long messageid, long subSid, byte[] data, byte[] url, long hashKey) {
            this.mSvcType = svctype;
            this.msid = messageid;
            this.mSubSid = subSid;
            this.mData = data;
            this.mUrl = url;
            this.mHashKey = hashKey;
            this.mBusinessUri = "".getBytes();
            this.mTraceId = "".getBytes();
        }

        public SvcDataReq(int svctype, long messageid, long subSid, byte[] data, byte[] url, long hashKey, byte[] businessUri) {
            this.mSvcType = svctype;
            this.msid = messageid;
            this.mSubSid = subSid;
            this.mData = data;
            this.mUrl = url;
            this.mHashKey = hashKey;
            this.mBusinessUri = businessUri;
            this.mTraceId = "".getBytes();
        }

        public SvcDataReq(int svctype, long messageid, long subSid, byte[] data, byte[] url, long hashKey, byte[] businessUri, byte[] traceId) {
            this.mSvcType = svctype;
            this.msid = messageid;
            this.mSubSid = subSid;
            this.mData = data;
            this.mUrl = url;
            this.mHashKey = hashKey;
            this.mBusinessUri = businessUri;
            this.mTraceId = traceId;
        }

        @Override
        public int reqType() {
            return rtype;
        }

        /**
         * msid holds the messageid argument. mData is stored by reference, so changing the
         * caller's array after construction changes what this request carries.
         */
        public int mSvcType;
        public long msid;
        public byte[] mData;
        public long mSubSid;
        public byte[] mUrl;
        public long mHashKey;
        public byte[] mBusinessUri;
        public byte[] mTraceId;
    }


    /**
     * 订阅 Appid 的消息
     * Appid 为一个数组 V1的subscribe  可订阅多个Appid
     */
    public static class SvcSubscribeReq extends SvcBaseReq {
        public static final int rtype = ReqType.SVC_REQ_SUBSCRIBE_SVC;

        /**
         * Keeps the caller's array itself, not a copy, so later edits to that array show up in the
         * request.
         */
        public SvcSubscribeReq(int[] appid) {
            mAppIds = appid;
        }

        @Override
        public int reqType() {
            return rtype;
        }

        public int[] mAppIds;
    }

    /**
     * 取消订阅 可取消多个 Appid的支持
     */
    public static class SvcCancelSubscribeReq extends SvcBaseReq {
        public static final int rtype = ReqType.SVC_REQ_CANCEL_SUBSCRIBE_SVC;

        /**
         * Same shape as SvcSubscribeReq, differing only in using rtype 3 instead of 2.
         */
        public SvcCancelSubscribeReq(int[] appid) {
            mAppIds = appid;
        }

        @Override
        public int reqType() {
            return rtype;
        }

        public int[] mAppIds;
    }

    /**
     * 发送文本消息给中心服务，将文本转码。
     */
    public static class SvcTextChatReq extends SvcBaseReq {
        public static final int rtype = ReqType.SVC_REQ_TEXT_CHAT_SERVICE;

        /**
         * SvcTextChatReq构造
         *
         * @param fromapptype 服务类型
         * @param msid        消息转发需要的标识
         * @param subsid      子频道
         * @param originlen    转码文本的长度　
         * @param data        消息体内的内容
         */
        public SvcTextChatReq(int fromapptype, long msid, long subsid, int originlen, String data) {
            // mSvcType takes the fromapptype argument. mOriginLen records the length the caller
            // gives and is not checked against data.length().
            mSvcType = fromapptype;
            this.msid = msid;
            mSubSid = subsid;
            mOriginLen = originlen;
            mData = data;
        }

        @Override
        public int reqType() {
            return rtype;
        }

        /**
         * Integer keys for mExtInfo and mExtProps, put in through setExtInfo or setExtProps.
         */
        public static final int NEED_BIND_PHONE = 0x01;
        public static final int RES_TAIL_LIGHT = 0x02;
        public static final int TERMINAL_TYPE = 0x03;
        public static final int IS_DEFAULT_CHAT = 0x04;
        public int mSvcType;
        public long msid;
        public long mSubSid;
        public String mData;
        public SparseArray<byte[]> mExtInfo = new SparseArray<>();     //扩展信息，如需要绑定手机号（0x01），pc尾灯(0x02),使用方式：byte[] data = new byte[0]; mExtInfo.put(NEED_BIND_PHONE, data);

        /**
         * A null data is ignored rather than stored. A second call with the same type replaces the
         * earlier bytes, because SparseArray.put overwrites an existing key.
         */
        public void setExtInfo(int type, byte[] data)   //扩展信息
        {
            if (null != data) {
                mExtInfo.put(type, data);
            }
        }

        public SparseArray<byte[]> mExtProps = new SparseArray<>();     //扩展角标信息：NEED_BIND_PHONE :是否需要绑定手机， RES_TAIL_LIGHT： PC尾灯（IP方位等），

        /**
         * Follows the same null and overwrite rules as setExtInfo but writes to the separate
         * mExtProps map, so a key set in one map is not seen in the other.
         */
        public void setExtProps(int type, byte[] data)   //扩展信息
        {
            if (null != data) {
                mExtProps.put(type, data);
            }
        }

        public int mOriginLen;
    }

    /**
     * 请求情报服务
     */
    public static class SvcBulletinServiceReq extends SvcBaseReq {
        public static final int rtype = ReqType.SVC_REQ_BULLETIN_SVC;

        public SvcBulletinServiceReq(long topsid, long subsid) {
            mTopSid = topsid;
            mSubSid = subsid;
        }

        @Override
        public int reqType() {
            return rtype;
        }

        public long mTopSid;
        public long mSubSid;
    }

    /**
     * 广播消息
     */
    public static class SvcBroadcastTextByServiceReq extends SvcBaseReq {
        public static final int rtype = ReqType.SVC_REQ_BROADCAST_TEXT_BY_SERVICE;

        /**
         * SvcBroadcastTextByServiceReq构造
         *
         * @param data 消息体内的内容
         */
        public SvcBroadcastTextByServiceReq(String data, long rolerMask, long[] sids) {
            // Stores the sids array by reference. Extra tagged data is added afterwards through
            // setExtInfo, which skips null values the same way the chat request does.
            mData = data;
            mRolerMask = rolerMask;
            mSubSids = sids;
        }

        @Override
        public int reqType() {
            return rtype;
        }

        public String mData;                                    //消息内容
        public SparseArray<byte[]> mExtInfo = new SparseArray<>();     //扩展信息

        public void setExtInfo(int type, byte[] data)   //扩展信息
        {
            if (null != data) {
                mExtInfo.put(type, data);
            }
        }

        public long mRolerMask;                                //本人在频道角色标记
        public long[] mSubSids;                                //频道号列表
    }


    /**
     * 获取历史消息
     */
    public static class SvcHistoryTextChatReq extends SvcBaseReq {
        public static final int rtype = ReqType.SVC_REQ_TEXT_CHAT_HISTORY;


        /**
         * SvcHistoryTextChatReq构造
         *
         * @param topsid top sid
         * @param subsid mSubSid
         */
        public SvcHistoryTextChatReq(long topsid, long subsid) {
            // This form leaves mLimit at 0; the three-argument constructor sets the message count
            // explicitly.
            mTopSid = topsid;
            mSubSid = subsid;
        }


        /**
         * SvcHistoryTextChatReq构造
         *
         * @param topsid top sid
         * @param subsid sub sid
         * @param limit  获取消息的条数
         */
        public SvcHistoryTextChatReq(long topsid, long subsid, long limit) {
            mTopSid = topsid;
            mSubSid = subsid;
            mLimit = limit;
        }

        @Override
        public int reqType() {
            return rtype;
        }

        public long mTopSid;
        public long mSubSid;
        public long mLimit;
    }

    /**
     * Holds a group type and id only; the subscribe requests below use UserGroupIdAndAppid
     * instead, which adds the app ids.
     */
    public static class UserGroupIdAndType {

        public long mGroupType;
        public long mGroupId;
    }


    public static class SvcSubScribeGroupAndAppidReq extends SvcBaseReq {
        /**
         * Keeps the caller's array reference; null elements, or entries whose mAppIds is null, are
         * passed along unchecked.
         */
        public SvcSubScribeGroupAndAppidReq(UserGroupIdAndAppid mGroupIdAndAppid[]) {
            this.mGroupIdAndAppid = mGroupIdAndAppid;
        }

        public static final int rtype = ReqType.SVC_REQ_SUBSCRIBE_V1_SVC;

        @Override
        public int reqType() {
            return rtype;
        }

        public UserGroupIdAndAppid[] mGroupIdAndAppid = null;
    }

    public static class UserGroupIdAndAppid {
        /**
         * Leaves mAppIds null, with group type and group id both 0.
         */
        public UserGroupIdAndAppid() {
            mGroupType = 0;
            mGroupId = 0;
        }

        public UserGroupIdAndAppid(long mGroupType, long mGroupId, int mAppIds[]) {
            this.mGroupType = mGroupType;
            this.mGroupId = mGroupId;
            this.mAppIds = mAppIds;
        }

        public long mGroupType;
        public long mGroupId;
        public int mAppIds[];
    }


    public static class SvcUnsubScribeGroupAndAppidReq extends SvcBaseReq {

        /**
         * Mirror of the subscribe request, using rtype 14 instead of 13, with entries in the same
         * group and app-id layout.
         */
        public SvcUnsubScribeGroupAndAppidReq(UserGroupIdAndAppid mGroupIdAndAppid[]) {

            this.mGroupIdAndAppid = mGroupIdAndAppid;
        }

        public static final int rtype = ReqType.SVC_REQ_UNSUBSCRIBE_V1_SVC;

        @Override
        public int reqType() {
            return rtype;
        }

        public UserGroupIdAndAppid[] mGroupIdAndAppid = null;
    }
}

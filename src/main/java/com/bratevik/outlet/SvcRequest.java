/*
 * Builds the outgoing requests of one protocol module. Each nested class holds the fields of one
 * request kind, and its marshall writes them through the ProtoReq push methods. Every request
 * extends SvcBaseReq, so modType always gives module number 4, and each class's reqType gives its
 * own rtype. The write order comes from the call chain: a subclass pushes its own fields first,
 * then SvcBaseReq pushes the context string, then ProtoReq.marshall produces the bytes. Callers
 * fill the fields through constructors, setters or direct public access, and must do so before
 * calling marshall.
 */
package com.bratevik.outlet;

import android.util.SparseArray;

import com.yy.model.fetch.FetchingParams;
import com.bratevik.base.ProtoReq;
import com.bratevik.base.SignalOSData;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class SvcRequest{
    /**
     * Module number returned by the modType of every request class below.
     */
    public static final int mtype = 4;

    /**
     * Request codes, one for each request class below. The matching class copies its code into
     * rtype and reports it from reqType. Codes 13 and 14 are repeated as literals in the V1
     * subscribe classes.
     */
    public static class reqType{
        public static final int SVC_REQ_SERVICEDATA         = 1;    // 业务的消息
        public static final int SVC_REQ_SUBSCRIBE_SVC       = 2;    // 订阅业务的组播消息
        public static final int SVC_REQ_CANCEL_SUBSCRIBE_SVC= 3;    // 退订业务的组播消息
        public static final int SVC_REQ_TEXT_CHAT_SERVICE   = 4;    // 文本聊天消息
        public static final int SVC_REQ_JOIN_GROUP          = 5;    // 添加渲染组
        public static final int SVC_REQ_LEAVE_GROUP         = 6;    // 取消渲染组
        public static final int SVC_REQ_UINFOEX_MOD         = 7;    // 用户信息更新
        public static final int SVC_REQ_BULLETIN_SVC        = 8;    // 发送公告的请求
        public static final int SVC_REQ_BROADCAST_TEXT_BY_SERVICE   = 9;// 组内广播(ServiceId) 调用渲染
        public static final int SVC_REQ_UDP_SERVICEDATA     = 10;    // 业务所有消息
        public static final int SVC_REQ_GET_MOBILE_USER_INFO = 11;   // get mobile user info
        public static final int SVC_REQ_TEXT_CHAT_HISTORY   = 12;    //历史消息纪录
        public static final int SVC_REQ_SUBSCRIBE_V1_SVC = 13;    //订阅业务的组播消息, 会有appid维度
        public static final int SVC_REQ_UNSUBSCRIBE_V1_SVC = 14;    // 退订业务的组播消息, 会有appid维度

        //百度
        public static final int SVC_REQ_QUERY_BAIDU_UINFO    = 15; // 根据uid查询信息

    }

    /**
      * 以下为公用部分
      */
    public static class SvcBaseReq extends ProtoReq{
        /**
         * Context string sent after each subclass's own fields. It starts empty so marshall always
         * has a string to push. SvcGetMobileUserInfoReq sets it from its constructor instead of
         * through setCtx.
         */
        public String mContext = "";

        public void setCtx(String ctx){
            mContext = ctx;
        }

        @Override
        public byte[] marshall(){
            // Runs after the subclass fields, because each subclass override pushes first and only
            // then calls this method.
            pushString16(mContext);
            return super.marshall();
        }

        @Override
        public int modType() {
            return mtype;
        }
    }

    /**
     * 服务数据推送请求
     *
     */
    public static class SvcDataReq extends SvcBaseReq{
        /**
         * Service data request. Every constructor sets all eight sent fields, so marshall never
         * meets an unset byte field.
         */
        public static final int  rtype = SvcRequest.reqType.SVC_REQ_SERVICEDATA;

        public int   mSvcType;

        public long  msid;
        public long  mSubSid;

        public byte[]  mData;
        public byte[]  mUrl;
        public long mHashKey;
        // return client
        public byte[] mBusinessUri;
        // 链路追踪id
        public byte[] mTraceId;

        /**
         * Sub sid and hash key start at zero and the other byte fields start empty. The later
         * constructors add, in turn, an explicit sub sid, then url and hash key, then business
         * uri, then trace id.
         */
        public SvcDataReq(int svctype, long sid, byte[] data){

            mSvcType  	= svctype;
            msid 	  	= sid;
            mSubSid		= 0;
            mData 		= data;
            // Byte fields the caller does not give get zero-length arrays, so each push below has
            // an array to write.
            mUrl = "".getBytes();
            mHashKey = 0;
            // return client
            mBusinessUri = "".getBytes();
            // 链路追踪id
            mTraceId = "".getBytes();
        }

        public SvcDataReq(int svctype, long sid, long subsid, byte[] data){

            mSvcType    = svctype;
            msid        = sid;
            mSubSid     = subsid;
            mData       = data;
            mUrl = "".getBytes();
            mHashKey = 0;
            // return client
            mBusinessUri = "".getBytes();
            // 链路追踪id
            mTraceId = "".getBytes();
        }

        public SvcDataReq(int svctype, long sid, long subsid, byte[] data, byte[] url, long hashkey){
            mSvcType    = svctype;
            msid        = sid;
            mSubSid     = subsid;
            mData       = data;
            mUrl = url;
            mHashKey = hashkey;
            // return client
            mBusinessUri = "".getBytes();
            // 链路追踪id
            mTraceId = "".getBytes();
        }

        public SvcDataReq(int svctype, long sid, long subsid, byte[] data, byte[] url, long hashkey, byte[] businessUri){
            mSvcType    = svctype;
            msid        = sid;
            mSubSid     = subsid;
            mData       = data;
            mUrl = url;
            mHashKey = hashkey;
            // return client
            mBusinessUri = businessUri;
            // 链路追踪id
            mTraceId = "".getBytes();
        }

        public SvcDataReq(int svctype, long sid, long subsid, byte[] data, byte[] url, long hashkey, byte[] businessUri,  byte[] traceId){
            mSvcType    = svctype;
            msid        = sid;
            mSubSid     = subsid;
            mData       = data;
            mUrl = url;
            mHashKey = hashkey;
            // return client
            mBusinessUri = businessUri;
            // 链路追踪id
            mTraceId = traceId;
        }

        /**
         * The pushes carry no field names, so the order of these calls is the layout. Data is the
         * only byte field written with pushBytes32; the others use pushBytes.
         */
        @Override
        public byte[] marshall(){
            pushInt(mSvcType);
            pushInt(msid);
            pushInt(mSubSid);
            pushBytes32(mData);
            pushBytes(mUrl);
            pushInt(mHashKey);
            // return client
            pushBytes(mBusinessUri);
            // 链路追踪id
            pushBytes(mTraceId);
            return super.marshall();
        }

        public int reqType()
        {
            return rtype;
        }
    }

    /**
     * Service data on the UDP request code. It uses a long service type and carries a resend flag,
     * unlike SvcDataReq.
     */
    public static class SvcUDPDataSendReq extends SvcBaseReq{
        public static final int  rtype = SvcRequest.reqType.SVC_REQ_UDP_SERVICEDATA;

        public long  mServiceType;
        public long  mTopSid;
        public long  mSubSid;
        public byte[]  mData;
        public boolean mIsResend;

        public SvcUDPDataSendReq(long serviceType, long sid,long subsid, byte[] data, boolean isResend){
            mServiceType = serviceType;
            mTopSid 	  = sid;
            mSubSid	  = subsid;
            mData 		  = data;
            mIsResend		= isResend;
        }

        @Override
        public byte[] marshall(){
            pushInt(mServiceType);
            pushInt(mTopSid);
            pushInt(mSubSid);
            // The resend flag goes out before the data, not in field declaration order.
            pushBool(mIsResend);
            pushBytes32(mData);
            return super.marshall();
        }

        public int reqType()
        {
            return rtype;
        }
    }

    /**
     * 订阅组播消息的请求
     *
     */
    public static class SvcSubscribeReq extends SvcBaseReq{
        public static final int rtype = reqType.SVC_REQ_SUBSCRIBE_SVC;
        public int[] mAppIds;

        /**
         * The app id array is stored as given and pushed whole by pushIntArray.
         * SvcCancelSubscribeReq has the same layout and differs only in rtype.
         */
        public SvcSubscribeReq(int[] appIds){
            mAppIds = appIds;
        }

        @Override
        public byte[] marshall(){
            pushIntArray(mAppIds);
            return super.marshall();
        }

        public int reqType()
        {
            return rtype;
        }
    }

    /**
     * 退订组播消息的请求
     *
     */
    public static class SvcCancelSubscribeReq extends SvcBaseReq{
        public static final int rtype = reqType.SVC_REQ_CANCEL_SUBSCRIBE_SVC;
        public int[] mAppIds;

        public SvcCancelSubscribeReq(int[] appIds){
            mAppIds = appIds;
        }

        @Override
        public byte[] marshall(){
            pushIntArray(mAppIds);
            return super.marshall();
        }

        public int reqType()
        {
            return rtype;
        }
    }

    /**
     * 发送文本聊天信息的请求
     */
    public static class SvcTextChatReq extends SvcBaseReq
    {
        public static final int  rtype = reqType.SVC_REQ_TEXT_CHAT_SERVICE;

        /**
         * Key values for entries in mExtInfo or mExtProps. Nothing here checks which map a key is
         * put into.
         */
        public static final int NEED_BIND_PHONE = 1;
        public static final int RES_TAIL_LIGHT  = 2;
        public static final int TERMINAL_TYPE   = 3;
        public static final int IS_DEFAULT_CHAT = 4;
        public static final int UUID = 10;
        public static final int TIMESTAMP = 11;
        public int mSvcType;

        public long msid;
        public long mSubSid;
        public String mData;
        /**
         * Length given by the caller and sent as is. marshall never compares it with mData.
         */
        public int mOriginLen;

        /**
         * Two keyed byte maps. Ext info keys go out as shorts; ext props keys go out as full ints.
         */
        public SparseArray<byte[]> mExtInfo;
        public SparseArray<byte[]> mExtProps;

        public SvcTextChatReq(int svctype, long sid, long subsid, int len, String data){
            mExtInfo = new SparseArray<byte[]>();
            mExtProps = new SparseArray<byte[]>();
            mSvcType    = svctype;
            msid        = sid;
            mSubSid     = subsid;
            mOriginLen  = len;
            mData       = data;
        }

        @Override
        public byte[] marshall(){
            pushInt(mSvcType);
            pushInt(msid);
            pushInt(mSubSid);
            pushInt(mOriginLen);
            // The text encoding is chosen at each marshall from the global SignalOSData state:
            // UTF-8 when the RTM business id is non-zero, UTF-16LE when it is zero. So "hi" is
            // sent as 2 bytes in one case and 4 in the other, and the same request can encode
            // differently if that id changes between calls.
            try {
                if (SignalOSData.getInstance().getRtmBusinessId() != 0){
                    pushBytes32(mData.getBytes("utf-8"));
                }else{
                    // little-endian UTF-16
                    pushBytes32(mData.getBytes("utf-16LE"));
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            // The entry count comes before the entries. SparseArray keyAt walks keys in ascending
            // order, so entries go out sorted by key whatever order they were put in.
            int nSize = mExtInfo.size();

            pushInt(nSize);

            for ( int i = 0; i < nSize; i++ ) {
                int nExtType = mExtInfo.keyAt(i);
                // The cast keeps only the low 16 bits of the key: key 70000 is sent as 4464.
                pushShort((short)nExtType);
                pushBytes(mExtInfo.get(nExtType));
            }

            nSize = mExtProps.size();

            pushInt(nSize);
            for ( int i = 0; i < nSize; i++ ) {
                int nExtType = mExtProps.keyAt(i);
                // Props keys keep their full int value, unlike ext info keys.
                pushInt(nExtType);
                pushBytes(mExtProps.get(nExtType));
            }

            return super.marshall();
        }

        /**
         * Null data is ignored, so pushBytes never gets a null entry. Putting a key that is
         * already present replaces its earlier value; setExtProps below works the same way.
         */
        public void setExtInfo(int nExtType, byte[] data ){
            if (data != null){
                mExtInfo.put(nExtType, data);
            }
        }

        public void setExtProps(int nPropsType, byte[] data){
            if(data != null){
                mExtProps.put(nPropsType, data);
            }
        }

        public int reqType(){
            return rtype;
        }
    }

    /**
     * One group entry for join and leave requests. marshall writes the type before the id, the
     * reverse of the field order here.
     */
    public static class UserGroupIdAndType{
        public long mGroupId;
        public long mGroupType;
    }

    public static class SvcJoinGroupReq extends SvcBaseReq{
        public static final int rtype = reqType.SVC_REQ_JOIN_GROUP;

        public UserGroupIdAndType[] mGroupAndType = null;

        public SvcJoinGroupReq(final UserGroupIdAndType[] groupAndTypes){
            mGroupAndType = groupAndTypes;
        }

        /**
         * A null array is sent as count 0. A null element still counts and is sent as two zero
         * longs, so the count always matches the number of pairs. Example: [g, null] gives count
         * 2, then g's type and id, then 0 and 0.
         */
        public byte[] marshall(){

            int sz = 0;

            if(mGroupAndType != null){
                sz = mGroupAndType.length;
            }

            pushInt(sz);

            for(int i = 0; i < sz; i ++){

                if(mGroupAndType[i] == null){
                    pushInt64(0);
                    pushInt64(0);
                }else{
                    pushInt64(mGroupAndType[i].mGroupType);
                    pushInt64(mGroupAndType[i].mGroupId);
                }
            }

            return super.marshall();
        }

        public int reqType()
        {
            return rtype;
        }

    }

    /**
     * Same layout and null handling as SvcJoinGroupReq; only rtype differs.
     */
    public static class SvcLeaveGroupReq extends SvcBaseReq{
        public static final int rtype = reqType.SVC_REQ_LEAVE_GROUP;

        public UserGroupIdAndType[] mGroupAndType = null;

        public SvcLeaveGroupReq(final UserGroupIdAndType[] groupAndTypes){
            mGroupAndType = groupAndTypes;
        }

        public byte[] marshall(){
            int sz = 0;

            if(mGroupAndType != null){
                sz = mGroupAndType.length;
            }

            pushInt(sz);

            for(int i = 0; i < sz; i ++){

                if(mGroupAndType[i] == null){
                    pushInt64(0);
                    pushInt64(0);
                }else{
                    pushInt64(mGroupAndType[i].mGroupType);
                    pushInt64(mGroupAndType[i].mGroupId);
                }
            }

            return super.marshall();
        }

        public int reqType()
        {
            return rtype;
        }
    }

    public static class SvcUInfoExModReq extends SvcBaseReq{
        public static final int  rtype = reqType.SVC_REQ_UINFOEX_MOD;
        /**
         * Icon data keyed by icon type. Keys are cut to shorts when sent, as in SvcTextChatReq ext
         * info.
         */
        public SparseArray<byte[]> mType2Icon;

        public SvcUInfoExModReq(){
            mType2Icon = new SparseArray<byte[]>();
        }

        @Override
        public byte[] marshall(){
            int nSize = mType2Icon.size();
            pushInt(nSize);

            for ( int i = 0; i < nSize; i++ ) {
                int nIconType = mType2Icon.keyAt(i);
                pushShort((short)nIconType);
                pushBytes(mType2Icon.get(nIconType));
            }

            return super.marshall();
        }

        /**
         * Null data is skipped and a repeated icon type replaces the earlier entry.
         */
        public void setIcon(int nIconType , byte[] data){
            if ( data != null ){
                mType2Icon.put(nIconType,data);
            }
        }

        public int reqType() {
            return rtype;
        }
    }

    /**
     * 群公告的请求
     *
     */
    public static class SvcBulletinServiceReq extends SvcBaseReq {
        public static final int  rtype = reqType.SVC_REQ_BULLETIN_SVC;
        public long mTopSid;
        public long mSubSid;

        public SvcBulletinServiceReq(long sid, long subSid){
            mTopSid     = sid;
            mSubSid     = subSid;
        }

        @Override
        public byte[] marshall(){
            // Only the two channel ids are sent before the context string.
            pushInt(mTopSid);
            pushInt(mSubSid);
            return super.marshall();
        }

        public int reqType() {
            return rtype;
        }
    }

    /**
     * 广播消息的请求
     */
    public static class SvcBroadcastTextByServiceReq extends SvcBaseReq {

        public static final int rtype = reqType.SVC_REQ_BROADCAST_TEXT_BY_SERVICE;

        public String mData;
        public long mRolerMask;
        public long[] mSubSids;
        public SparseArray<byte[]> mExtInfo;

        public SvcBroadcastTextByServiceReq(String data, long mask, long[] subsids){
            mExtInfo = new SparseArray<byte[]>();
            mData = data;
            mRolerMask = mask;
            mSubSids = subsids;
        }

        /**
         * The text here is always UTF-16LE, with no business id check as in SvcTextChatReq. After
         * the text come the role mask, the sub sid array, and the ext info count and entries.
         */
        @Override
        public byte[] marshall(){
            try {
                pushBytes32(mData.getBytes("utf-16LE"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            pushInt(mRolerMask);
            pushIntArray(mSubSids);
            int nSize = mExtInfo.size();

            pushInt(nSize);

            // Same walk as in SvcTextChatReq: ascending keys, each cut to a short.
            for ( int i = 0; i < nSize; i++ ) {
                int nExtType = mExtInfo.keyAt(i);
                pushShort((short)nExtType);
                pushBytes(mExtInfo.get(nExtType));
            }
            return super.marshall();
        }

        /**
         * Null data is ignored and a repeated key replaces the earlier value.
         */
        public void setExtInfo(int nExtType, byte[] data ){
            if (data != null){
                mExtInfo.put(nExtType, data);
            }
        }
        public int reqType()
        {
            return rtype;
        }

    }

    /**
     * Group entry with app ids for the V1 subscribe requests. The no-arg constructor leaves both
     * ids at 0 and mAppIds null.
     */
    public static class UserGroupIdAndAppid{
        public long mGroupType = 0;
        public long mGroupId = 0;
        public int[] mAppIds;
        public UserGroupIdAndAppid() {}

        public UserGroupIdAndAppid(long groupType, long groupId, int[] appids){
            mGroupType = groupType;
            mGroupId = groupId;
            mAppIds = appids;
        }
    }

    public static class SvcSubScribeGroupAndAppidReq extends SvcBaseReq {
        /**
         * Literal 13, equal to reqType.SVC_REQ_SUBSCRIBE_V1_SVC.
         */
        public static final int rtype = 13;
        public UserGroupIdAndAppid[] mGroupIdAndAppid = null;

        public SvcSubScribeGroupAndAppidReq(UserGroupIdAndAppid[] groupAndTypes){
            mGroupIdAndAppid = groupAndTypes;
        }

        @Override
        public byte[] marshall(){
            int sz = 0;
            // A null array is sent as count 0.
            if (mGroupIdAndAppid!=null){
                sz = mGroupIdAndAppid.length;
            }
            pushInt(sz);
            for (int i=0; i<sz; i++){

                // A null element still counts. It is sent as zero type, zero id and a one-element
                // array holding 0, so the entry count and the per-entry layout stay aligned.
                if (mGroupIdAndAppid[i] == null) {
                    pushInt64(0);
                    pushInt64(0);
                    pushIntArray(new int[]{0});
                } else {
                    pushInt64(mGroupIdAndAppid[i].mGroupType);
                    pushInt64(mGroupIdAndAppid[i].mGroupId);
                    pushIntArray(mGroupIdAndAppid[i].mAppIds);
                }

            }
            return super.marshall();
        }

        @Override
        public int reqType() {
            return rtype;
        }
    }

    public static class SvcUnsubScribeGroupAndAppidReq extends SvcBaseReq {
        /**
         * Literal 14, equal to reqType.SVC_REQ_UNSUBSCRIBE_V1_SVC. The layout and null handling
         * match the subscribe request above.
         */
        public static final int rtype = 14;
        public UserGroupIdAndAppid[] mGroupIdAndAppid = null;

        public SvcUnsubScribeGroupAndAppidReq(UserGroupIdAndAppid[] groupAndTypes){
            mGroupIdAndAppid = groupAndTypes;
        }

        @Override
        public byte[] marshall(){
            int sz = 0;
            if (mGroupIdAndAppid!=null){
                sz = mGroupIdAndAppid.length;
            }

            pushInt(sz);
            for (int i=0; i<sz; i++){
                if (mGroupIdAndAppid[i] == null) {
                    pushInt64(0);
                    pushInt64(0);
                    pushIntArray(new int[]{0});
                } else {

                    pushInt64(mGroupIdAndAppid[i].mGroupType);
                    pushInt64(mGroupIdAndAppid[i].mGroupId);
                    pushIntArray(mGroupIdAndAppid[i].mAppIds);
                }
            }
            return super.marshall();
        }

        @Override
        public int reqType() {
            return rtype;
        }
    }


    /**
     * Has no constructor, so callers set mGetall, mUids and mProps directly before marshall.
     */
    public static class SvcQueryBaiduUInfo extends SvcBaseReq {
        public static final int rtype = reqType.SVC_REQ_QUERY_BAIDU_UINFO;
        public boolean mGetall;
        public long[] mUids;
        /**
         * Starts as an empty list, so a count of 0 is sent unless props are added.
         */
        public List<byte[]> mProps = new ArrayList<byte[]>();

        @Override
        public byte[] marshall(){
            pushBool(mGetall);
            pushInt64Array(mUids);

            int size = mProps.size();
            pushInt(size);
            // Props are pushed without keys; their position in the list is all that separates
            // them.
            for ( int i = 0; i < size; i++ ) {
                pushBytes(mProps.get(i));
            }

            return super.marshall();
        }

        public int reqType()
        {
            return rtype;
        }
    }

    public static class SvcGetMobileUserInfoReq extends SvcBaseReq{
        public static final int rtype = reqType.SVC_REQ_GET_MOBILE_USER_INFO;

        public String mAppid;
        public String mDeviceInfo;
        public String mOtp;
        public String[] mMobiles;

        /**
         * Arguments are stored by position, not by name: otp becomes the context string, otpType
         * goes to mAppid, appid to mDeviceInfo and appsig to mOtp. mobiles must not be null,
         * because marshall reads its length.
         */
        public SvcGetMobileUserInfoReq(String otp,  String otpType, String appid, String appsig, String[] mobiles){
            mContext = otp;
            mAppid = otpType;
            mDeviceInfo = appid;
            mOtp = appsig;
            mMobiles = mobiles;
        }

        @Override
        public byte[] marshall(){
            // The three strings go out in field order, then the mobile count and each mobile
            // string. The context string follows last, from SvcBaseReq.
            pushString16(mAppid);
            pushString16(mDeviceInfo);
            pushString16(mOtp);
            int sz = mMobiles.length;
            pushInt(sz);

            for(int i = 0; i < sz; i ++){
                pushString16(mMobiles[i]);
            }

            return super.marshall();
        }

        public int reqType()
        {
            return rtype;
        }

    }

    public static class SvcHistoryTextChatReq extends SvcBaseReq{
        public static final int rtype = SvcRequest.reqType.SVC_REQ_TEXT_CHAT_HISTORY;
        public long mTopSid;
        public long mSubSid;
        public long mLimit;
        /**
         * Never null after construction. Each constructor builds a new FetchingParams when none is
         * given, because marshall calls its getters without a check.
         */
        public FetchingParams mFetchingParams;
        public SvcHistoryTextChatReq(long sid, long subsid, long limit){
            mTopSid     = sid;
            mSubSid     = subsid;
            mLimit      = limit;
            mFetchingParams = new FetchingParams();
        }
        public SvcHistoryTextChatReq(long sid, long subsid, long limit, FetchingParams fetchingParams){
            mTopSid     = sid;
            mSubSid     = subsid;
            mLimit      = limit;
            if(fetchingParams != null) {
                mFetchingParams = fetchingParams;
            }else{
                mFetchingParams = new FetchingParams();
            }
        }
        /**
         * With no limit given, the limit is sent as 0.
         */
        public SvcHistoryTextChatReq(long sid, long subsid){
            mTopSid     = sid;
            mSubSid     = subsid;
            mLimit      = 0;
            mFetchingParams = new FetchingParams();
        }
        @Override
        public byte[] marshall(){
            pushInt(mTopSid);
            pushInt(mSubSid);
            // After the ids and limit come the anchor id, the anchor token and the fetch mode
            // code, all taken from mFetchingParams.
            pushInt(mLimit);
            pushInt64(mFetchingParams.getAnchorId());
            pushString16(mFetchingParams.getAnchorToken());
            pushInt(mFetchingParams.getFetchMode().getCode());
            return super.marshall();
        }
        public int reqType() {
            return rtype;
        }
    }
}

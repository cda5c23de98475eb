/*
 * Carries the server response to an operation requested in a channel. It holds the targeted
 * channel and user, the operation and sub-operation types, a result code, extra byte-array
 * properties and a response message. The channel the response arrived on is passed to
 * BaseChannelInfo, while the targeted channel is kept in this class's own topSid and subSid. The
 * OPER constants list numeric operation codes, with their meanings noted beside each one.
 */
package com.yy.mobile.sdkwrapper.valrelin.event;

import android.util.SparseArray;

import com.yy.mobile.bizmodel.live.BaseChannelInfo;

/**
 * CodeDesc 响应返回操作
 */
public class RequestOPResInChannelEventArgs extends BaseChannelInfo {
    public final static int OPER_0 = 0;//开始互动关键字0
    public final static int OPER_1 = 1;//关麦 返回  1:关麦
    public final static int OPER_2 = 2;//开麦
    public final static int OPER_3 = 3;//顶麦
    public final static int OPER_4 = 4;//踢人
    public final static int OPER_5 = 5;//转让
    public final static int OPER_6 = 6;//抱上麦 返回 6
    public final static int OPER_7 = 7;//选麦包上麦返回:7
    public final static int OPER_8 = 8;//换麦
    public final static int OPER_12 = 12;//牵挂设置
    public final static int OPER_13 = 13;//发起RAC
    public final static int OPER_14 = 14;//响应RAC
    /**
     * 顶级频道id，如果不是查询频道用户信息，该值应该是0
     */
    public final long topSid;
    /**
     * 子频道id，如果不是查询频道用户信息，该值应该是0
     */
    public final long subSid;
    /**
     * 被关闭声音用户的uid
     */
    public final long uid;
    /**
     * 200表示操作成功。
     * 当操作参数错误或被临时禁止，都会返回该值。具体失败原因需要根据操作结果值(eOperateResult)来确定。
     * 404表示用户不存在(关闭声音用户的uid不存在于频道中)
     * 403客户端逻辑不正常，确保顶麦换麦时无人在上麦位置上、上下麦时被操作人不在上麦序列上、上麦时用户不在麦下序列上
     */
    public final int resCode;
    //扩充字段用来当作扩充使用可以根据K
    public final SparseArray<byte[]> props;
    //操作类型：每一种操作，将用一个数值来表式(包括:公屏发言、@用户等);200表：示成操作功，其它表示操作失败码 
    public final int operType;
    //子操作类型：是方便一些需要子每作作为一个操作来统一定义 
    public final int subOperType;
    //返回响应的信息
    public String resMsg;

    /**
     * operTopSid, operSubSid and operUid fill topSid, subSid and uid. The first two arguments go
     * only to the superclass, so getOperTopSid and getSubSid report the operated channel.
     */
    public RequestOPResInChannelEventArgs(long topSid, long subSid, String originChannel, long operTopSid,
                                          long operSubSid, long operUid, int operType, int subOperType, int resCode,
                                          SparseArray<byte[]> props, String resMsg) {
        super(topSid, subSid, originChannel);
        this.topSid = operTopSid;
        this.subSid = operSubSid;
        this.uid = operUid;
        this.operType = operType;
        this.subOperType = subOperType;
        this.resCode = resCode;
        // A null props is replaced by a new empty SparseArray, so getProps and toString never see
        // null. A non-null props is kept as given.
        if (props != null) {
            this.props = props;
        } else {
            props = new SparseArray<>();
            this.props = props;
        }
        // resMsg is the only field that is not final, so it can be replaced after construction.
        this.resMsg = resMsg;
    }

    public int getOperType() {
        return operType;
    }

    public SparseArray<byte[]> getProps() {
        return props;
    }

    public int getResCode() {
        return resCode;
    }

    public String getResMsg() {
        return resMsg;
    }

    public long getOperTopSid() {
        return topSid;
    }

    public int getSubOperType() {
        return subOperType;
    }

    public long getSubSid() {
        return subSid;
    }

    public long getUid() {
        return uid;
    }

    /**
     * The printed labels carry an m prefix (mTopSid, mUid and so on). props prints through
     * SparseArray's own toString.
     */
    @Override
    public String toString() {
        return "RequestOPResInChannelEventArgs{" +
            "mTopSid=" + topSid +
            ", mUid=" + uid +
            ", mSubSid=" + subSid +
            ", mResCode=" + resCode +
            ", mProps=" + props +
            ", mOperType=" + operType +
            ", mSubOperType=" + subOperType +
            ", mResMsg='" + resMsg + '\'' +
            '}';
    }
}

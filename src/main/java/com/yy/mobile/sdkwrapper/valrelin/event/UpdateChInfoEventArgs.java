/*
 * Carries the result of a channel or sub channel info change: an operation type, a uid and a
 * byte-array property map.
 */
package com.yy.mobile.sdkwrapper.valrelin.event;

import android.util.SparseArray;

import com.yy.mobile.bizmodel.live.BaseChannelInfo;

/**
 * 修改频道，子频道，属性表后，接入层返回的code。
 * 如果接入层直接失败，返回失败。
 * 如果接入层远程调用到了中心服务器，则等待yyns针对临时请求返回再发返回
 * 对于本事件发送，由客户端中转派发一个订阅，再重新post该事件。发事件已到达为准。
 */
public class UpdateChInfoEventArgs extends BaseChannelInfo {
    public static final int CH_INFO_CODE_200 = 200;
    public static final int CH_INFO_CODE_500 = 500;
    public static final int CH_INFO_CODE_601 = 601;
    public long topSid;
    public long subSid;
    public int operType;
    public long uid;
    public SparseArray<byte[]> props;

    /**
     * topSid and subSid are copied from the same arguments passed to the superclass, so both
     * places hold equal values. props is stored without a null check, and every field stays
     * mutable.
     */
    public UpdateChInfoEventArgs(long topSid, long subSid, String originChannel, int operType, long uid, SparseArray<byte[]> props) {
        super(topSid, subSid, originChannel);
        this.topSid = topSid;
        this.subSid = subSid;
        this.operType = operType;
        this.uid = uid;
        this.props = props;
    }
}

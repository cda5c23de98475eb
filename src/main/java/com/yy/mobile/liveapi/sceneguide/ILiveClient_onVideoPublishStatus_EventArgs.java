package com.yy.mobile.liveapi.sceneguide;

/**
 * <p> ILiveClient.onVideoPublishStatus的事件参数.
 */
public final class ILiveClient_onVideoPublishStatus_EventArgs {

    public static final int STATUS_1 = 1;

    public static final int STATUS_2 = 2;


    public final int status;

    /**
     *
     * <p> 构造函数
     *
     * @param status 值。
     * @see #STATUS_1
     * @see #STATUS_2
     */
    public ILiveClient_onVideoPublishStatus_EventArgs(int status) {
        // The value is not checked against STATUS_1 or STATUS_2; any int is stored as given.
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}

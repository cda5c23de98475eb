package com.yy.mobile.sdkwrapper.flowmanagement.api.line;

/**
 * @note: 流线路切换回调接口
 */
public interface StreamLineBrokenListener {

    /**
     * 流线路异常断开
     *
     * @param errorCode 断流错误码
     */
    void onLineBroken(int errorCode);
}

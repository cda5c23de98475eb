package com.yy.mobile.sdkwrapper.flowmanagement.api.sei;

/**
 * While at least one such listener is registered with VideoSeiInfoManager, the registered views
 * keep media extra info callbacks enabled.
 */
public interface SeiChangeListener {

    /**
     * sei 信息通知
     * @param info    sei数据
     */
    void onSeiChanged(SeiInfo info);

}

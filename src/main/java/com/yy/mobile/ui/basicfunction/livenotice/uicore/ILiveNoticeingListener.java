/*
 * Callback fired once a live notice has been triggered.
 */
package com.yy.mobile.ui.basicfunction.livenotice.uicore;

public interface ILiveNoticeingListener {
    /**
     * 触发完成
     */
    public void onNoticeTriggered();
}

/*
 * Contract for requesting a subscribe broadcast and clearing cached subscriptions.
 */
package com.yy.mobile.ui.subscribebroadcast;

public interface ISubscribeBroadcastCore {

    /**
     * 订阅
     */
    void subscribeBroadcast(String idolUid);


    /**
     * 清除订阅缓存
     */
    void clear();

}

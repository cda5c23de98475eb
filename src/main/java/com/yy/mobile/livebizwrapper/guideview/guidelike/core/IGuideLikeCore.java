package com.yy.mobile.livebizwrapper.guideview.guidelike.core;

import com.garvato.core.IBaseCore;

/**
 * In GuideLikeCoreImpl, isInWhiteList stays false until a query response turns the switch on.
 */
public interface IGuideLikeCore extends IBaseCore {

    /**
     * 获取公屏关注开关状态
     */
    void queryPublicChatSubscribeSwitch();

    /**
     * 公屏关注消息发送
     * @param scenes 场景
     * @param likeUid uid
     * @param likeText 发送消息
     */
    void sendGuideLikePublicChat(String scenes, long likeUid, String likeText);

    /**
     * @return       订阅开关打开 & 在订阅白名单内
     */
    boolean isInWhiteList(long sid, long ssid);
}

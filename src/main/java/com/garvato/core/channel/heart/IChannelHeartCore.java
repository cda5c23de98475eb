package com.garvato.core.channel.heart;

import com.garvato.core.IBaseCore;

/**
 * Results arrive asynchronously; these methods return nothing directly.
 */
public interface IChannelHeartCore extends IBaseCore {

    /**
     * 粉丝投票
     * @param micUid
     */
    void queryHeartInfo(long micUid);

    /**
     * 请求用户赠送礼物，经验等信息
     * @param micUid
     */
    void queryUserInfo(long micUid);
}

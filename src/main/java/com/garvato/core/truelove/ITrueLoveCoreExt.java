/*
 * Adds to ITrueLoveCore a per-channel group lookup, a group medal update and a request for a
 * channel's group info.
 */
package com.garvato.core.truelove;

import com.garvato.core.businesstranport.ITrueLoveCore;

/**
 * 真爱团业务管理接口定义。
 */
public interface ITrueLoveCoreExt extends ITrueLoveCore {

    /**获取真爱团信息*/
    TrueLoveGroupInfo getGroupInfo(long channelId);

    void updateGroupMedal(long channelId, int level, int lengthLimit, String weapon);

    /**
     * 请求频道的真爱团信息。
     */
    void requestGroupInfo(long channelId);
}

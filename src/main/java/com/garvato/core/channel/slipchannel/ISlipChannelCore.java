package com.garvato.core.channel.slipchannel;

import java.util.List;

/**
 *
 * 向左滑动模板.
 */
public interface ISlipChannelCore {

    /**
     * reset Slip Channel view.
     */
    void resetSlipChannels();

    /**
     * request Slip channel's.
     */
    void requestSlipChannels(int nSpanTime, SlipParam slipParam);

    /**
     * query channel list.
     */
    void queryChannels(List<Long> favChannelIds, String selLocation, int first, String biz);

    /**
     * 第一次进入的人的UID.
     */
    long getFirstEnterUid();

    /**
     * 每个入口所对应的serverType.
     * @return ServType
     */
    int getServType();

    /**
     * 各入口的id:
     * ModuleId
     * @return int
     */
    int getModuleId();

    /**
     * 是否同屏推荐:
     *  推荐,同屏推荐必须为1!! 其它的为0
     * @return
     * int ; 1: 有(同屏推荐), 0: 无
     */
    int getRecommend();

    /**
     * 获取滑动参数实例
     * @return Param
     */
    SlipParam getSlipParam();

}

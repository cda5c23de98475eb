package com.yy.mobile.livebizwrapper.contribution;

import com.garvato.core.IBaseCore;

/**
 * 贡献榜数据获取
 */
public interface IContributionCore extends IBaseCore {

    /**
     * 获取贡献榜单
     * @param topSid    频道主ID
     * @param subSid    频道子ID
     * @return          贡献榜单的返回结果
     */
    ContributionListRspEvent requestContributionList(long topSid, long subSid);

    /**
     * 请求贡献榜数据
     */
    void sendContributionRequest(long topSid, long subSid);


    /**
     * 获取当前的频道
     * @return  当前的频道
     */
    String getCurrentKey();


    /** 重置数据 */
    void reset();

}

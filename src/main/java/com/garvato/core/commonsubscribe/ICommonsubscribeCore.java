package com.garvato.core.commonsubscribe;

/**
 * 公共订阅模块
 *
 */
public interface ICommonsubscribeCore {

    /**
     * 获取订阅列表
     *
     * @param uid
     * @param objectId
     * @param pageNo
     * @param pageSize
     */
    void queryCommonSubscribeList(long uid, long objectId, int pageNo, int pageSize);

}

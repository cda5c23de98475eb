package com.garvato.core.ent.v2;

/**
 * This adds the inbound side to the request interface. The owner feeds raw server data in through
 * onSvcData and ends the core with release.
 */
public interface IEntCoreV2 extends IEntCoreReqV2 {
    /**
     * 分发服务端数据
     * @param entId 业务的 id
     * @param header 服务端消息的 header
     * @param body 服务端消息的 body
     */
    void onSvcData(int entId, byte[] header, byte[] body);

    void release();
}

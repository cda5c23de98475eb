/*
 * Two ways to get discovery idol data: a server request or the local cache.
 */
package com.garvato.core.discoveryidol;

public interface IDiscoveryIdolCore
{
    /**
     * 请求服务端的数据
     */
    void requestDiscoveryIdol();

    /**
     * 请求本地缓存的数据
     */
    void loadDiscoveryIdol();
}

package com.garvato.core.bdbigcustomer

import io.reactivex.Flowable

/**
 * <pre>
 * 大客户功能相关功能接口 <br></br>
 *
</pre> *
 */
interface IBdBigCustomerCore {

    /**
     * 获取最新的大客户信息
     * @return 大客户信息
     */
    fun getBigConsumerInfo(): BigConsumerInfo?

    fun reset()

    /**
     * 向服务器查询最新的大客户信息，结果到达后更新缓存
     */
    fun queryBigConsumerInfo()

    /**
     * 监听大客户变化
     */
    fun observeBigConsumerInfo(uid: Long): Flowable<BigConsumerInfo>
}

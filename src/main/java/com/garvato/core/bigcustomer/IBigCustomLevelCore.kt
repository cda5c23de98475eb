/*
 * Contract for the title-power query, whose result comes back as an RxBus event.
 */
package com.garvato.core.bigcustomer

interface IBigCustomLevelCore {

    /**
     * 发送查询BigCustomLevel请求.
     */
    fun queryBigCustomLevelTitlePower(uid: Long)
}

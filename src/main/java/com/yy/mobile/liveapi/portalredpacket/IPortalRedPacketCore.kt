/*
 * Exposes pushed PVideoUnicast messages as an RxJava Flowable for subscribers.
 */
package com.yy.mobile.liveapi.portalredpacket

import io.reactivex.Flowable

interface IPortalRedPacketCore {
    /**推送消息*/
    fun getVideoUnicastFlowable(): Flowable<PortalRedPacketProtocol.PVideoUnicast>
}

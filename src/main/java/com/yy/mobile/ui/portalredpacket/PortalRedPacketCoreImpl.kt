/*
 * Core that exposes unicast video messages of the portal red packet protocol as a Flowable, using
 * AbstractBaseCore's registerBroadcast for the subscription.
 */
package com.yy.mobile.ui.portalredpacket

import com.yy.mobile.liveapi.portalredpacket.IPortalRedPacketCore
import com.yy.mobile.liveapi.portalredpacket.PortalRedPacketProtocol
import com.garvato.core.AbstractBaseCore

import io.reactivex.Flowable

class PortalRedPacketCoreImpl : AbstractBaseCore(), IPortalRedPacketCore {

    companion object {
        const val LOG_TAG = "PortalRedPacketCoreImpl"
    }

    /**
     * Each call invokes registerBroadcast afresh for the PVideoUnicast class.
     */
    override fun getVideoUnicastFlowable(): Flowable<PortalRedPacketProtocol.PVideoUnicast> =
            registerBroadcast<PortalRedPacketProtocol.PVideoUnicast>(PortalRedPacketProtocol.PVideoUnicast::class.java)
}

/*
 * Sends a channel playing info query through the ent core and maps the first response's status to
 * a Boolean.
 */
package com.garvato.core.hotchat

import com.garvato.core.AbstractBaseCore
import com.garvato.core.CoreFactory
import com.garvato.liveapi.hotchat.IHotChatBridgeCore

import io.reactivex.Single

class HotChatBridgeCoreImpl : AbstractBaseCore(), IHotChatBridgeCore {

    override fun queryHotChatState(): Single<Boolean> {
        val req = PQryChnPlayingInfoReq()
        return CoreFactory.getEntCore()
                .sendRequest(
                        PQryChnPlayingInfoRsp::class.java,
                        req
                )
                .firstOrError()
                .map { rsp ->
                    rsp.status?.toInt() != 2
                }
    }

}

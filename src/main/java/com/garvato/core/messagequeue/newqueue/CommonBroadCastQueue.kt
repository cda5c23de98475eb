/*
 * Dispatches every entity, end markers included, by posting it to PluginBus from the main-thread
 * handler.
 */
package com.garvato.core.messagequeue.newqueue

import com.duowan.mobile.entlive.PluginBus
import com.garvato.core.messagequeue.BroadCastEntity

class CommonBroadCastQueue : BaseBroadCastQueue() {

    override fun dispatch(broadCastEntity: BroadCastEntity) {
        PluginBus.INSTANCE.get().post(broadCastEntity)
    }
}

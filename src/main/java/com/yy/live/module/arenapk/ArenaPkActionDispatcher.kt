/*
 * Plugin-center dispatcher for plugin id 171, named "擂台pk". It passes three false flags to the
 * base class. Each callback override only delegates to BasePluginCenterActionDispatcher, so all
 * behavior lives there. One shared instance is created in the companion object.
 */
package com.yy.live.module.arenapk

import android.content.Intent
import com.garvato.core.ent.protos.IEntProtocol
import com.garvato.liveapi.plugincenter.BasePluginCenterActionDispatcher
import com.garvato.liveapi.plugincenter.container.PluginCenterMutexContainerInfo

class ArenaPkActionDispatcher : BasePluginCenterActionDispatcher(
        171L,
        "擂台pk",
        false,
        false,
        false) {

    override fun onPluginPayload(pluginContainer: PluginCenterMutexContainerInfo, pushMsgResult: Intent, content: IEntProtocol?) {
        super.onPluginPayload(pluginContainer, pushMsgResult, content)
    }

    override fun onPluginStart(pluginContainer: PluginCenterMutexContainerInfo, pushMsgResult: Intent, content: IEntProtocol?) {
        super.onPluginStart(pluginContainer, pushMsgResult, content)
    }

    override fun onPluginClose(pluginContainer: PluginCenterMutexContainerInfo?, pushMsgResult: Intent) {
        super.onPluginClose(pluginContainer, pushMsgResult)
    }

    companion object {
        const val TAG = "ArenaPkActionDispatcher"
        /**
         * Makes instance a plain static field for Java callers, without a getter.
         */
        @JvmField
        val instance: ArenaPkActionDispatcher = ArenaPkActionDispatcher()
    }

}

/*
 * Singleton facade that forwards each call to a replaceable IMinLibBridgeCore. It starts with
 * MinLibImpl until setCore installs a different core, so swapping the core changes the behaviour
 * of every caller that goes through this object.
 */
package com.yy.minlib.user

import android.app.Activity
import android.content.Context
import com.yy.minlib.ath.channel.AthChannel
import com.yy.mobile.util.log.MLog

object MinLibBridgeCore : IMinLibBridgeCore {

    const val TAG = "MinLibBridgeCore"

    private var core: IMinLibBridgeCore? = MinLibImpl()

    fun setCore(core: IMinLibBridgeCore) {
        MLog.info(TAG, "MinLibBridgeCore called with: core = $core")
        this.core = core
    }

    override fun getUid(): Long {
        return core?.getUid() ?: 0L
    }

    override fun getTemplateId(): String? {
        return core?.getTemplateId()
    }

    /**
     * AthChannel.leaveChannel runs here whatever the core is, and the default MinLibImpl calls it
     * again in its own leaveChannel.
     */
    override fun leaveChannel() {
        AthChannel.leaveChannel()
        core?.leaveChannel()
    }

    override fun toJSSupportedWebView(context: Activity, url: String) {
        core?.toJSSupportedWebView(context, url)
    }

    override fun getModuleName(): String? {
        return core?.getModuleName()
    }

    override fun unionSilentLogin(context: Context) {
        core?.unionSilentLogin(context)
    }

}

/*
 * Answers every plugin request as if it had succeeded. Each install or load overload invokes its
 * callback at once, on the caller's thread, with true and a PluginInfo made of empty strings and
 * File(""). The state queries return null, and isPluginLoaded returns true for any package name.
 */
package com.yy.union.builtin.fakeimpl

import androidx.core.util.Consumer
import com.yy.mobile.internal.InternalApiBridge
import com.yy.mobile.internal.yy2union.PluginInfo
import com.yy.mobile.internal.yy2union.PluginProcessCallBack
import com.yy.mobile.internal.yy2union.PluginState
import com.yy.mobile.internal.yy2union.YY2UnionPluginInstallAction
import java.io.File

class YY2UnionPluginInstallActionImpl : YY2UnionPluginInstallAction {

    /**
     * The callback runs before this method returns, so callers that expect a later callback see it
     * synchronously.
     */
    override fun installPlugin(
        packageName: String,
        callback: Consumer<Pair<Boolean, PluginInfo>>
    ) {
        callback.accept(Pair(true, createEmptyPluginInfo()))
    }

    override fun loadPlugin(
        packageName: String,
        callback: Consumer<Pair<Boolean, PluginInfo>>
    ) {
        callback.accept(Pair(true, createEmptyPluginInfo()))
    }

    /**
     * processCallBack is never called, so no progress is reported before the success callback.
     */
    override fun installPlugin(
        packageName: String,
        callback: Consumer<Pair<Boolean, PluginInfo>>,
        processCallBack: PluginProcessCallBack
    ) {
        callback.accept(Pair(true, createEmptyPluginInfo()))
    }

    override fun loadPlugin(
        packageName: String,
        callback: Consumer<Pair<Boolean, PluginInfo>>,
        processCallBack: PluginProcessCallBack
    ) {
        callback.accept(Pair(true, createEmptyPluginInfo()))
    }

    override fun getCurrentPluginState(packageName: String): PluginState? {
        return null
    }

    override fun getPluginState(packageName: String): MutableList<PluginState>? {
        return null
    }

    override fun isPluginLoaded(packageName: String): Boolean {
        return true
    }

    /**
     * Returns a new placeholder for each call, so callers never share one PluginInfo instance.
     */
    private fun createEmptyPluginInfo(): PluginInfo {
        return PluginInfo("", "", File(""), "")
    }

    companion object {
        fun register() {
            InternalApiBridge.register(YY2UnionPluginInstallAction::class.java
            ) { YY2UnionPluginInstallActionImpl() }
        }
    }

}

/*
 * Shared lifecycle for plugins: an atomic state moves from IDLE to INIT to STARTED to STOP. Each
 * of init, start and stop returns early once the state has reached or passed its target. Start and
 * stop switch the state first and then notify every registered listener. Destroy resets the state
 * to IDLE so the cycle can begin again. InternalPlugin extends start and stop by calling super
 * first.
 */
package com.yy.booster.base.plugin

import com.yy.booster.base.BaseContext
import com.yy.booster.base.config.IConfig
import com.yy.booster.base.constant.BoosterConst.PluginState
import com.yy.booster.base.listeners.PluginListener
import com.yy.booster.base.log.BoosterLog
import java.util.concurrent.atomic.AtomicReference

abstract class BasePlugin<T : IConfig> : IPlugin {
    /**
     * The start and stop loops iterate this list. A listener that adds or removes a listener
     * during onStart or onStop makes that loop throw ConcurrentModificationException.
     */
    var listeners: ArrayList<PluginListener> = ArrayList<PluginListener>()
    val state: AtomicReference<PluginState> = AtomicReference<PluginState>(PluginState.IDLE)
    var config: T? = null

    override fun isStarted(): Boolean {
        return state.get() == PluginState.STARTED
    }

    fun addListener(mListener: PluginListener) {
        listeners.add(mListener)
    }

    override fun destroy() {
        // Sets IDLE without checking the current state and without calling any listener.
        state.set(PluginState.IDLE)
        BoosterLog.debug(getTag(), getTag() + " is already destroy")
    }

    override fun getTag(): String {
        // The default tag is "Booster." followed by the full runtime class name.
        return "Booster." + javaClass.getName()
    }

    override fun onForeground(isForeground: Boolean) {
        BoosterLog.debug(getTag(), "onForeground:" + isForeground)
    }

    fun removeListener(mListener: PluginListener) {
        listeners.remove(mListener)
    }

    override fun init() {
        // From INIT, STARTED or STOP this returns early, so a stopped plugin cannot be initialised
        // again until destroy sets IDLE.
        if (state.get().ordinal >= PluginState.INIT.ordinal) {
            BoosterLog.debug(getTag(), getTag() + " is already init")
            return
        }
        state.set(PluginState.INIT)
        BoosterLog.verbose(getTag(), " init")
    }

    override fun start() {
        // Start is allowed from IDLE or INIT, so calling init first is not required. After STOP it
        // is refused: calling stop and then start leaves the plugin stopped, and no listener hears
        // onStart.
        if (state.get().ordinal >= PluginState.STARTED.ordinal) {
            BoosterLog.debug(getTag(), getTag() + " is started")
            return
        }
        state.set(PluginState.STARTED)
        for (listener in listeners) {
            listener.onStart()
        }
        BoosterLog.verbose(getTag(), getTag() + " is started")
    }

    override fun stop() {
        // Stop is accepted from any earlier state, including IDLE, and still notifies the
        // listeners.
        if (state.get().ordinal >= PluginState.STOP.ordinal) {
            BoosterLog.debug(getTag(), getTag() + " is already stopped")
            return
        }
        state.set(PluginState.STOP)
        for (listener in listeners) {
            listener.onStop()
        }
        BoosterLog.verbose(getTag(), getTag() + " is stop")
    }

    override val context: BaseContext
        get() = BaseContext
}

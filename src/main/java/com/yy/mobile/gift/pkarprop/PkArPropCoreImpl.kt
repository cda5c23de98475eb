/*
 * Receives water polo unicast broadcasts, turns each into a PkArPropWaterPolo and hands it to a
 * lazily created PkArPropManager for queued playback. On construction it registers the protocol,
 * binds bus events and subscribes to the broadcast, in that order. A leave-channel or PK-stop
 * event destroys the manager and sets it to null, so the next broadcast builds a new one. The
 * session string stored through setUrl is read back by the manager, which uses it to filter
 * incoming effects.
 */
package com.yy.mobile.gift.pkarprop

import com.duowan.mobile.livebasebiz.events.IPKClient_onPKStop_EventArgs
import com.yy.mobile.liveapi.pk.IPkArPropCore
import com.yy.mobile.liveapi.pk.PkArPropBaseInfo
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.util.log.MLog
import com.garvato.core.AbstractBaseCore
import com.garvato.core.CoreFactory
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

class PkArPropCoreImpl : AbstractBaseCore(), IPkArPropCore {

    private var manager: PkArPropManager? = null

    private val tag = "[3-欢乐斗道具-PkArPropCoreImpl]"

    /**
     * Session id string that PkArPropManager compares with each broadcast's curSession; it stays
     * empty until setUrl is called.
     */
    private var currentSession: String = ""

    private var eventBinder: PkArPropCoreImplEventBinder? = null

    init {
        PkArPropProtocol.register()
        onEventBind()
        subscribeWaterPolo()
    }

    private fun subscribeWaterPolo() {
        CoreFactory.getEntCore()
                .registerBroadcast(PkArPropProtocol.PWaterPoloSpecialEffectsUnicast::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    MLog.info(tag, "[jdoe][accept][水球单播]$it")
                    val type = it.type.toInt()
                    val uid = it.uid.toLong()
                    val url = it.url
                    val curSession = it.curSession
                    val waterPolo = PkArPropWaterPolo(type, uid, url, curSession)
                    setBaseInfo(waterPolo)
                }, Consumer {
                    MLog.error(tag, "[jdoe][PWaterPoloSpecialEffectsUnicast]$it")
                })
    }

    /**
     * 设置场次id
     */
    override fun setUrl(curSession: String) {
        currentSession = curSession
    }

    /**
     * 获取场次id
     */
    override fun getUrl(): String {
        return currentSession
    }

    /**
     * Only stops the current renderer; the manager and its queue stay alive.
     */
    override fun clear() {
        manager?.stopRenderer()
    }

    fun onLeaveChannel(busEventArgs: IChannelLinkClient_leaveCurrentChannel_EventArgs) {
        manager?.onDestroy()
        manager = null
    }

    fun onPKStop(busEventArgs: IPKClient_onPKStop_EventArgs) {
        manager?.onDestroy()
        manager = null
    }

    /**
     * Creates the manager on first use and reuses it until a leave-channel or PK-stop event sets
     * it to null.
     */
    override fun setBaseInfo(info: PkArPropBaseInfo) {
        (manager ?: PkArPropManager().also { manager = it }).enqueue(info)
    }

    override fun onEventBind() {
        super.onEventBind()
        // The binder is created once and reused across rebinds.
        if (null == eventBinder) {
            eventBinder = PkArPropCoreImplEventBinder()
        }
        eventBinder?.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        eventBinder?.unBindEvent()
    }
}

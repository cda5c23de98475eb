/*
 * Keeps the latest broadcast notify that concerns the logged-in user, and asks the server for it
 * again after a rejoin. Construction registers the request protocol, subscribes to notify
 * broadcasts and then binds the join-success event, following the order of the init blocks. Each
 * broadcast is handled on the main thread. It is cached only when its dataList has an entry whose
 * uid equals the current login uid, and it is forwarded to PluginBus in every case. dispose clears
 * both cached values and the join flag.
 */
package com.garvato.core.entereffect

import com.duowan.mobile.entlive.PluginBus
import com.yy.android.sniper.api.event.EventBinder
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.log.MLog
import com.garvato.core.AbstractBaseCore
import com.garvato.core.ent.ProtosMapper

import io.reactivex.android.schedulers.AndroidSchedulers

class EnterChannelEffectCoreImpl : AbstractBaseCore(), IEnterChannelEffect {

    private var notify: EnterChannelEffectNotify? = null

    private var showData: UserShowDataMob? = null

    var isJoined = false //非重连进入房间标识

    private var eventBinder: EventBinder<EnterChannelEffectCoreImpl>? = null

    /**
     * 注册ENT的数据信息结构体
     */
    init {
        ProtosMapper.registerProtocols(EnterChannelReq::class.java)
        registerEnterChannelNotify()
    }

    companion object {
        const val TAG = "EnterChannelEffectCoreImpl"
    }

    override fun getNotifyData(): EnterChannelEffectNotify? {
        return notify
    }

    fun getNotifyField(): EnterChannelEffectNotify? {
        return notify
    }

    fun setNotifyField(notifyData:EnterChannelEffectNotify?){
        this.notify = notifyData
    }

    fun getShowDataField(): UserShowDataMob? {
        return showData
    }

    fun setShowDataField(value: UserShowDataMob?) {
        showData = value
    }

    override fun setNotifyData(value: EnterChannelEffectNotify?) {
        MLog.debug(TAG, "setEnterChannelNotifyData $value")
        notify = value
    }

    override fun getShowData(): UserShowDataMob? {
        return showData
    }

    override fun setShowData(value: UserShowDataMob?) {
        showData = value
    }

    override fun registerEnterChannelNotify() {
        registerBroadcast(EnterChannelEffectNotify::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ it ->
                    var showDataTemp: UserShowDataMob? = null
                    try {
                        // A null uid counts as 0, so it matches only when the current uid is also
                        // 0; for example, uid 123 with login uid 123 caches the whole notify, not
                        // just the matching entry.
                        showDataTemp = it.dataList.firstOrNull { data ->
                            (data.uid?.toLong() ?: 0) == (LoginUtil.getCurrentUid())
                        }

                        if (showDataTemp != null) {
                            MLog.info(TAG, "set enterEffect cache $showDataTemp")
                            setNotifyData(it)
                        }
                    } catch (e: Exception) {
                        // A failure while matching is logged and swallowed, so the notify is still
                        // posted below.
                        MLog.info(TAG, "error $e")
                    }
                    PluginBus.INSTANCE.get().post(it)
                    MLog.info(TAG, "registerEnterChannelNotify :$it")
                }, RxUtils.errorConsumer(TAG, "registerEnterChannelNotify error"))
    }

    override fun reqEnterChannel() {
        MLog.info(TAG, "reqEnterChannelReq")
        sendEntRequest(EnterChannelReq())
    }

    override fun dispose() {
        setNotifyData(null)
        setShowData(null)
        isJoined = false
    }

    init {
        onEventBind()
    }

    override fun onEventBind() {
        super.onEventBind()
        // The binder is created once and reused; it ignores repeated bindEvent calls, so calling
        // this method twice does not subscribe twice.
        if (eventBinder == null) {
            eventBinder = EnterChannelEffectCoreImplEventBinder()
        }
        eventBinder?.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        eventBinder?.unBindEvent()
    }

    /**
     * The first success after construction or dispose only sets the flag; every later one, such as
     * a reconnect, sends EnterChannelReq.
     */
    fun onJoinChannelSuccess(busEventArgs: IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
        if (!isJoined) {
            isJoined = true
            return
        }
        reqEnterChannel()
    }
}

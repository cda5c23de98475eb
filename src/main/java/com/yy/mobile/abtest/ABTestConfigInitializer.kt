/*
 * Listens on RxBus for login-succeeded events and, for each one, passes the event's uid to the AB
 * test SDK client's setTimeout config and applies it. The object binds itself through a private
 * EventProxy subclass that onEventBind creates lazily, and rebindEvents just runs that binding
 * again. The proxy's invoke flag gates both subscribing and delivery, so events are dropped while
 * the flag is false.
 */
package com.yy.mobile.abtest

import com.yy.abtest.YYABTestSDK
import com.yy.android.sniper.api.event.EmptyEventCompat
import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs
import com.yy.mobile.sniper.BusEventErrorHandler
import com.yy.mobile.util.log.MLog

/**
 * @desc : AB测试配置初始化
 */
object ABTestConfigInitializer : EmptyEventCompat() {
    const val TAG = "ABTestConfigInitializer"
    /**
     * Created on the first bind and kept afterwards, so later unbinds and rebinds reuse the same
     * proxy.
     */
    private var eventBinder: EventBinder? = null

    //监听登录态成功
    fun onLoginSucceed(busEventArgs: IAuthClient_onLoginSucceed_EventArgs) {
        val uid = busEventArgs.uid
        YYABTestSDK.getClient().config().setTimeout(uid).apply()
        MLog.debug(TAG, "[onLoginSucceed] uid = $uid")
    }

    /**
     * AB测试自己的eventBinder，重新绑定事件监听
     */
    fun rebindEvents() {
        onEventBind()
    }

    override fun onEventBind() {
        super.onEventBind()
        if (eventBinder == null) {
            eventBinder = EventBinder()
        }
        eventBinder!!.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        if (eventBinder != null) {
            eventBinder!!.unBindEvent()
        }
    }

    private class EventBinder : EventProxy<ABTestConfigInitializer>() {
        override fun bindEvent(target: ABTestConfigInitializer?) {
            // compareAndSet turns a repeated bindEvent into a no-op while the flag stays true, so
            // only one subscription is registered.
            if (super.invoke.compareAndSet(false, true)) {
                this.target = target
                mSniperDisposableList.add(RxBus.getDefault().register(IAuthClient_onLoginSucceed_EventArgs::class.java, true).subscribe(mProjectConsumer))
            }
        }

        override fun projectEventConsume(o: Any?) {
            if (!super.invoke.get()) {
                return
            }

            if (o is IAuthClient_onLoginSucceed_EventArgs) {
                try {
                    target.onLoginSucceed(o)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(target, "onLoginSucceed", o, e)
                }

                return
            }
        }
    }
}

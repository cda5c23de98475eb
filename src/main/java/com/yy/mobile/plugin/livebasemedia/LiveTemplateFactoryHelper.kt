/*
 * Installs the live template factory once, at the earliest of three triggers. The first is an
 * immediate call when the host id is "1" or the service state is 2. The second is a channel state
 * of 2 reported to the listener registered when this object is first used. The third is a
 * five-second timeout. The factorySet flag turns every later trigger into a no-op, and the
 * listener disposes the pending timer when it fires first. setFactory also starts a silent login
 * when the host id is not "1" and a channel sid is set.
 */
package com.yy.mobile.plugin.livebasemedia

import com.duowan.mobile.basemedia.api.pcu.ITerminalChannelReportCore
import com.duowan.mobile.basemedia.watchlive.newslide.factroy.ArchComponentFactory
import com.yy.minlib.ath.channel.AthChannel
import com.yy.minlib.livetemplate.ILiveView
import com.yy.minlib.livetemplate.factory.ILiveTemplateFactory
import com.yy.minlib.livetemplate.factory.LiveTemplateFactory
import com.yy.mobile.baseapi.HostId
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.login.IUnionSilentLoginCore
import com.yy.mobile.sdkwrapper.servicespi.OnDateReceiveListener
import com.yy.mobile.sdkwrapper.servicespi.ServiceProtocol
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.activity.YYActivityManager
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.taskexecutor.YYTaskExecutor
import com.garvato.core.CoreFactory
import com.garvato.core.ICoreManagerBase
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

private const val LOG_TAG = "LiveTemplateFactoryHelp"

object LiveTemplateFactoryHelper {
    private const val SERVICE_WAIT_SECONDS = 5L

    /**
     * Holds the timeout subscription created by setFactory, so that a service-ready callback or a
     * repeated setFactory call can dispose it.
     */
    private var pendingDisposable: Disposable? = null
    private var factorySet = false

    /**
     * Runs on first access to the object, which setFactory triggers, so the listener is in place
     * before any timer is scheduled. Only onChannelState reacts.
     */
    init {
        ServiceProtocol.Factory.getInstance().addOnDataReceiveListener(object : OnDateReceiveListener {
            override fun onDateReceive(code: Int, data: ByteArray, extra: ByteArray) {
            }

            override fun onServiceApIp(message: String) {
            }

            override fun onChannelState(state: Int) {
                // state 2: service ready
                if (!factorySet
                    && state == 2) {
                    MLog.info(LOG_TAG, "set factory on svc ready")
                    RxUtils.dispose(pendingDisposable)
                    // The factory is installed on the main thread here, as on the timer path,
                    // which also observes on the main thread.
                    YYTaskExecutor.postToMainThread(Runnable {
                        innerSetFactory()
                    })
                }

            }
        })
    }

    fun setFactory() {
        val serviceState = ServiceProtocol.Factory.getInstance().svcState
        val hostId = HostId.getHostId()
        // Example: host id "2" with service state 0 schedules the timer. If channel state 2
        // arrives after three seconds, the timer is disposed and the factory is set then. Host id
        // "1" installs it right away.
        if ("1" == hostId
            || serviceState == 2) {
            MLog.info(LOG_TAG, "directly setFactory called, hostId: $hostId")
            innerSetFactory()
        } else {
            MLog.info(LOG_TAG, "setFactory called delay, service not ready: $serviceState")
            RxUtils.dispose(pendingDisposable)
            pendingDisposable = Flowable.timer(SERVICE_WAIT_SECONDS, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    MLog.info(LOG_TAG, "setFactory on service connect timeout")
                    innerSetFactory()
                }, {
                    MLog.error(LOG_TAG, "setFactory failed: $it")
                })
        }

        // Silent login is decided separately from the factory setup above, and only the channel
        // sid gates it; the current activity is only logged.
        if ("1" != hostId) {
            val activity = YYActivityManager.INSTANCE.getCurrentActivity()
            //在频道页才登录
            if (AthChannel.getSid() > 0) {
                MLog.info(LOG_TAG, "current activity is $activity and in channel, silentLogin")
                ICoreManagerBase.getCore(IUnionSilentLoginCore::class.java)?.startSilentLogin(BasicConfig.getInstance().appContext)
            } else {
                MLog.info(LOG_TAG, "ignore silentLogin, current activity $activity")
            }

        }
    }

    private fun innerSetFactory() {

        if (factorySet) {
            MLog.info(LOG_TAG, "ignore innerSetFactory called, already added")
            return
        }
        MLog.info(LOG_TAG, "innerSetFactory called")
        // The flag is set before the report core and factory calls, so any trigger that arrives
        // during them returns at the check above.
        factorySet = true
        CoreFactory.getCore(ITerminalChannelReportCore::class.java).initChnDoReport()
        LiveTemplateFactory.setLiveTemplateFactory(object : ILiveTemplateFactory {
            override fun createLiveView(): ILiveView {
                return ArchComponentFactory.create()
            }
        })
    }
}

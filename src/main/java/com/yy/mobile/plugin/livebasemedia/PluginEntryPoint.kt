/*
 * Acts as the outer plugin entry point that wraps BasePluginEntryPoint. During initialize it sets
 * a step listener on the base entry, registers the mix live factory, starts the base entry,
 * requests a Publess config and adds a sid change observer. mainEntry and terminate pass straight
 * through to the base entry. The listener must be set before the base initialize call, because the
 * base init step reads it when it runs.
 */
package com.yy.mobile.plugin.livebasemedia

import android.app.Activity
import android.content.Intent
import android.view.ViewGroup
import com.duowan.mobile.basemedia.api.channel.SidChangeObserver
import com.duowan.mobile.basemedia.api.channel.config.HeatBeatCheckTreat
import com.duowan.mobile.basemedia.channel.ChannelSidChangeHelper
import com.example.configcenter.Publess
import com.yy.android.small.pluginbase.IPluginEntryPoint
import com.yy.android.small.pluginbase.IPluginManager
import com.yy.android.sniper.api.darts.DartsFactory
import com.yy.android.sniper.apt.darts.`basemediaunionimpl$$$DartsFactory$$$proxy`
import com.yy.android.sniper.apt.darts.`livebaseapi$$$DartsFactory$$$proxy`
import com.yy.minlib.CompletionTest
import com.yy.minlib.ath.channel.AthChannel
import com.yy.minlib.mixlive.ISimpleMixLive
import com.yy.minlib.mixlive.factory.IMixLiveFactory
import com.yy.minlib.mixlive.factory.MixLiveFactory
import com.yy.minlib.newtp.slice.SandwichSliceManager
import com.yy.mobile.livebasemedia.mixlive.MixLiveFactoryImpl
import com.yy.mobile.plugin.PluginEntryPointActionStepListenerAdapter
import com.yy.mobile.util.log.MLog

private const val LOG_TAG = "basemediaPluginEntryPoint"

enum class PluginEntryPoint : IPluginEntryPoint {
    INSTANCE;

    private fun registerUnionImpl() {
        MLog.info(LOG_TAG, "registerUnionImpl called")
        // Every createMixLive call returns whatever MixLiveFactoryImpl.getSimpleMixLive gives.
        MixLiveFactory.setFactory(object : IMixLiveFactory {
            override fun createMixLive(): ISimpleMixLive {
                return MixLiveFactoryImpl.getSimpleMixLive()
            }
        })
    }

    private fun initPubless() {
        Publess.of(HeatBeatCheckTreat::class.java).update()
    }
    private fun addSidChangeObserver() {
        MLog.info(LOG_TAG, "addSidChangeObserver")
        ChannelSidChangeHelper.addFirstSidChangeObserver(object : SidChangeObserver{
            override fun onSidChanged(sid: Long, oldSid: Long) {
                MLog.info("SandwichSliceManager", "minisid:" + AthChannel.getSid() + ", sid:" + sid + ", oldSid:" +oldSid)
                // Resets the slice manager unless the mini channel sid is positive and equals the
                // new sid. For example, mini sid 100 with new sid 100 does nothing, new sid 200
                // resets, and mini sid 0 always resets.
                if (AthChannel.getSid()  > 0 && AthChannel.getSid() != sid) {
                    SandwichSliceManager.onChannelReset(true)
                } else if (AthChannel.getSid() <= 0) {
                    SandwichSliceManager.onChannelReset(true)
                }
            }
        })
    }
    override fun initialize(manager: IPluginManager?) {
        CompletionTest.startTiming("media-Init")

        BasePluginEntryPoint.INSTANCE.setListener(object : PluginEntryPointActionStepListenerAdapter() {
            // Appends the union implementation and live base API Darts factories to the given
            // list; the other two overrides do nothing.
            override fun filterFactoryList(dartsFactoryList: MutableList<DartsFactory>) {
                //添加basemedia-union实现的DartsFactory
                dartsFactoryList.add(`basemediaunionimpl$$$DartsFactory$$$proxy`())
                dartsFactoryList.add(`livebaseapi$$$DartsFactory$$$proxy`())
            }

            override fun onPrepare() {}
            override fun onExecute() {}
        })

        registerUnionImpl()
        // Runs after setListener, so the queued base init sees this listener.
        BasePluginEntryPoint.INSTANCE.initialize(manager)
        initPubless()
        addSidChangeObserver()
        CompletionTest.stopTiming("media-Init")
        MLog.info("rqq", "initialize1")
    }

    override fun mainEntry(intent: Intent?, activity: Activity?, parentView: ViewGroup?) {
        BasePluginEntryPoint.INSTANCE.mainEntry(intent, activity, parentView)
    }

    override fun terminate(manager: IPluginManager?) {
        BasePluginEntryPoint.INSTANCE.terminate(manager)
    }

}

/*
 * Plugin entry singleton that forwards the host plugin manager's lifecycle calls to
 * BasePluginEntryPoint. initialize first installs a step listener that extends the Darts factory
 * list and refreshes config and homepage data. It then runs the base initialization and registers
 * quick-back handling. After that it eagerly creates two cores, upgrades the viewing room class to
 * the full union room and registers a gift banner view id. mainEntry and terminate pass their
 * arguments through unchanged.
 */
package com.duowan.mobile.entlive

import android.app.Activity
import android.content.Intent
import android.view.ViewGroup

import com.duowan.mobile.basemedia.api.template.ViewingRoomApi
import com.duowan.mobile.basemedia.watchlive.liveview.MixLiveFindViewSafeHelper
import com.yy.android.small.pluginbase.IPluginEntryPoint
import com.yy.android.small.pluginbase.IPluginManager
import com.yy.mobile.entlive.UnionQuickBackImpl
import com.yy.mobile.entlive.component.UnionFullViewingRoom
import com.yy.mobile.entlive.template.IUTemplateBaseConfigCore
import com.yy.mobile.ui.quickback.QuickBackManager
import com.yy.mobile.ui.revenueact.IRevenueRCBListenerDiversity
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R
import com.garvato.core.ICoreManagerBase

import com.example.configcenter.Publess
import com.teldafen.mobile.spdt.Spdt
import com.yy.android.sniper.api.darts.DartsFactory
import com.yy.android.sniper.apt.darts.`effectapi$$$DartsFactory$$$proxy`
import com.yy.android.sniper.apt.darts.`entliveunionimpl$$$DartsFactory$$$proxy`
import com.yy.mobile.entlive.client.personalcard.PersonalCardConfigData
import com.yy.mobile.entlive.push.ISpdtPushSetting
import com.yy.mobile.plugin.PluginEntryPointActionStepListenerAdapter
import com.yy.mobile.plugin.homepage.core.live.livecore.IHomepageLiveCore

enum class PluginEntryPoint : IPluginEntryPoint {
    /**
     * A single enum constant makes INSTANCE the one entry point object.
     */
    INSTANCE;

    override fun initialize(plugmanager: IPluginManager) {
        BasePluginEntryPoint.INSTANCE.setListener(object : PluginEntryPointActionStepListenerAdapter() {
            // Incoming factories keep their order, and this plugin's two generated factories are
            // appended, so an input of n factories returns n+2.
            override fun filterFactories(dartsFactoryList: Array<DartsFactory>): Array<DartsFactory> {
                val factories = ArrayList<DartsFactory>()
                factories.addAll(dartsFactoryList)
                factories.add(`entliveunionimpl$$$DartsFactory$$$proxy`())
                factories.add(`effectapi$$$DartsFactory$$$proxy`())
                return factories.toTypedArray()
            }

            // The push setting is hidden only when Spdt returns a service; getOrNull may return
            // null, and then that step is skipped.
            override fun onPrepare() {
                Publess.of(PersonalCardConfigData::class.java).update()
                ICoreManagerBase.getCore(IHomepageLiveCore::class.java).refreshData()
                Spdt.getOrNull(ISpdtPushSetting::class.java)?.hide()
            }
        })
        // Called after setListener, so the listener is already set when the base entry point
        // initializes.
        BasePluginEntryPoint.INSTANCE.initialize(plugmanager)
        QuickBackManager.INSTANCE.registerQuickBtnBridge(UnionQuickBackImpl())
        // Create these cores up front
        ICoreManagerBase.getCore(IUTemplateBaseConfigCore::class.java)
        ICoreManagerBase.getCore(IRevenueRCBListenerDiversity::class.java)

        // Room creation after this point uses UnionFullViewingRoom in place of the default room
        // class.
        ViewingRoomApi.Factory.getViewingRoomApi().upgradeRoomClz(UnionFullViewingRoom::class.java)
        MLog.info("PluginEntryPoint", "initialize")
        MixLiveFindViewSafeHelper.addViewResID(R.id.gift_new_scene_banner_view)
    }

    /**
     * Null intent, activity or parent view values are passed on to the base entry point as given.
     */
    override fun mainEntry(intent: Intent?, pluginActivity: Activity?, parentView: ViewGroup?) {
        BasePluginEntryPoint.INSTANCE.mainEntry(intent, pluginActivity, parentView)
    }

    override fun terminate(plugmanager: IPluginManager) {
        BasePluginEntryPoint.INSTANCE.terminate(plugmanager)
    }
}

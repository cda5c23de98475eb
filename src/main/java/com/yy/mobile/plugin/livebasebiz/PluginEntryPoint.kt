/*
 * Acts as this plugin's singleton entry point, handing lifecycle work to BasePluginEntryPoint and
 * supplying this plugin's own steps through a listener. initialize registers that listener before
 * running the shared initialization. The listener's callbacks refresh three Publess configs,
 * inject this object and register its route map, and add this plugin's Darts factory. After the
 * shared initialization, initialize replaces the viewing room class with UnionBaseViewingRoom and
 * registers this object with JsManager. mainEntry and terminate pass straight through to
 * BasePluginEntryPoint.
 */
package com.yy.mobile.plugin.livebasebiz

import android.app.Activity
import android.content.Intent
import android.view.ViewGroup
import com.alibaba.android.arouter.facade.template.IPluginInitalizer
import com.alibaba.android.arouter.launcher.ARouter
import com.duowan.mobile.basemedia.api.template.ViewingRoomApi
import com.duowan.mobile.jsannotation.PluginInit
import com.example.configcenter.Publess
import com.yy.android.small.pluginbase.IPluginEntryPoint
import com.yy.android.small.pluginbase.IPluginManager
import com.yy.android.sniper.api.darts.DartsFactory
import com.yy.android.sniper.apt.darts.`basebizunionimpl$$$DartsFactory$$$proxy`
import com.yy.mobile.js.JsManager
import com.yy.mobile.livebasebiz.chatscreen.HaoKanMobileLiveChatScreenNoticeConfig
import com.yy.mobile.livebasebiz.chatscreen.MobileLiveChatScreenNoticeConfig
import com.yy.mobile.livebasebiz.component.UnionBaseViewingRoom
import com.yy.mobile.livebasebiz.stoplive.BdStopLiveConfig
import com.yy.mobile.plugin.PluginEntryPointActionStepListenerAdapter

@PluginInit
enum class PluginEntryPoint : IPluginEntryPoint {
    INSTANCE;

    /**
     * Set only by ARouter.inject in onExecute, through the generated Autowired class; reading it
     * before that throws.
     */
    lateinit var mPluginInitializer : IPluginInitalizer;

    private val TAG = "PluginEntryPoint"

    override fun initialize(manager: IPluginManager) {
        BasePluginEntryPoint.INSTANCE.setListener(
            object : PluginEntryPointActionStepListenerAdapter(){
                override fun onPrepare() {
                    Publess.of(MobileLiveChatScreenNoticeConfig::class.java).update();
                    Publess.of(HaoKanMobileLiveChatScreenNoticeConfig::class.java).update();
                    Publess.of(BdStopLiveConfig::class.java).update();
                }

                override fun onExecute() {
                    // Injection must come first, because it is what assigns mPluginInitializer,
                    // which the next line reads.
                    ARouter.getInstance().inject(this@PluginEntryPoint);
                    ARouter.getInstance().addPluginRouteMap(mPluginInitializer);
                }

                override fun filterFactoryList(dartsFactoryList: MutableList<DartsFactory>) {
                    dartsFactoryList.add(`basebizunionimpl$$$DartsFactory$$$proxy`());
                }
            }
        )
        // The listener is registered before this call, so it is already in place for any step this
        // initialization triggers.
        BasePluginEntryPoint.INSTANCE.initialize(manager);

        //替换底层房间
        ViewingRoomApi.Factory.getViewingRoomApi().upgradeRoomClz(UnionBaseViewingRoom::class.java);

        JsManager.inject(this);
    }

    override fun mainEntry(intent: Intent?, activity: Activity?, parentView: ViewGroup?) {
        BasePluginEntryPoint.INSTANCE.mainEntry(intent, activity, parentView);
    }

    override fun terminate(manager: IPluginManager) {
        BasePluginEntryPoint.INSTANCE.terminate(manager);
    }
}

/*
 * Starts the main plug-in by giving the main BasePluginEntryPoint a listener and then calling its
 * initialize. After that, it requests updates of the web view feature and JS safe-domain configs
 * and pulls the web cache switch config. The pulled switches are stored as booleans in CommonPref,
 * where other code can read them. terminate and mainEntry are forwarded to the base object
 * unchanged.
 */
package com.yy.mobile.plugin.main

import android.app.Activity
import android.content.Intent
import android.view.ViewGroup
import com.example.configcenter.Publess
import com.yy.android.small.pluginbase.IPluginEntryPoint
import com.yy.android.small.pluginbase.IPluginManager
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.android.sniper.api.darts.DartsFactory
import com.yy.android.sniper.apt.darts.`mainunionimpl$$$DartsFactory$$$proxy`
import com.yy.mobile.config.JsSafeDomainConfig
import com.yy.mobile.config.WebCacheSwitchConfig
import com.yy.mobile.config.WebviewFeatureConfig
import com.yy.mobile.plugin.IMainPluginEntryCore
import com.yy.mobile.plugin.PluginEntryPointActionStepListenerAdapter
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.pref.CommonPref
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

object PluginEntryPoint : IPluginEntryPoint {
    override fun initialize(iPluginManager: IPluginManager?) {
        // Appends the main union factory after the main base's own ones.
        BasePluginEntryPoint.INSTANCE.setListener(object : PluginEntryPointActionStepListenerAdapter() {
            override fun filterFactories(dartsFactoryList: Array<DartsFactory>): Array<DartsFactory> {
                val list = ArrayList<DartsFactory>()
                list.addAll(dartsFactoryList) 
                list.add(`mainunionimpl$$$DartsFactory$$$proxy`())
                return list.toTypedArray()
            }

            // The main plug-in's own start has run (once): enter its entry core.
            override fun onPrepare() {
                // The lookup is nullable, so when no IMainPluginEntryCore implementation is
                // registered, nothing is entered.
                DartsApi.getDartsNullable(IMainPluginEntryCore::class.java)?.enter()
            }
        })
        BasePluginEntryPoint.INSTANCE.initialize(iPluginManager)

        // 拉取配置
        Publess.of(WebviewFeatureConfig::class.java).update()
        Publess.of(JsSafeDomainConfig::class.java).update()
        getWebCacheSwitchConfig()
    }

    override fun terminate(iPluginManager: IPluginManager?) {
        BasePluginEntryPoint.INSTANCE.terminate(iPluginManager)
    }

    override fun mainEntry(intent: Intent?, activity: Activity?, viewGroup: ViewGroup?) {
        BasePluginEntryPoint.INSTANCE.mainEntry(intent, activity, viewGroup)
    }

    //启动时 获取Web本地缓存开关配置
    private var mWebCacheSwitchDisposable: Disposable? = null
    private fun getWebCacheSwitchConfig() {
        // Disposing any earlier subscription first keeps a repeated initialize from leaving two
        // pulls writing the same preferences.
        RxUtils.dispose(mWebCacheSwitchDisposable)
        mWebCacheSwitchDisposable = Publess.of(WebCacheSwitchConfig::class.java)
                .pull()
                .subscribeOn(Schedulers.io()) 
                .subscribe(
                        {
                            MLog.info("PluginEntryPoint", "getWebCacheSwitchConfig配置$it")
                            // Each switch is stored as true only when its value is exactly 1. For
                            // example, openSwitch 1 and imgSwitch 0 give WebCacheOpen true and
                            // ImgSwitchOpen false. On error, the errorConsumer handles it and the
                            // stored values stay as they were.
                            CommonPref.getInstance().putBoolean("WebCacheOpen", it.openSwitch == 1)
                            CommonPref.getInstance().putBoolean("ImgSwitchOpen", it.imgSwitch == 1)
                            CommonPref.getInstance().putBoolean("VerifySwitchOpen", it.verifySwitch == 1)
                        },
                        RxUtils.errorConsumer("PluginEntryPoint") //OnError
                )
    }
}

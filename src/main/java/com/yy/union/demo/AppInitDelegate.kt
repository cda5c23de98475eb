/*
 * Runs the app's startup for this demo. onCreate stores the Application, registers host info,
 * initializes the plugin entry helper with the NPS plugin manager and installs the SmallProxy
 * implementation. It then registers the fake action implementations, logs its parameters, and
 * passes the app id and revenue source type to their cores. The stored instance is shared state
 * that can be read only after onCreate has assigned it.
 */
package com.yy.union.demo

import android.app.Application
import android.content.Context
import com.baidu.searchbox.valrelin.entrance.nps.pluginmanager.NpsPluginManager
import com.yy.mobile.framework.unionapi.IAppIdCore
import com.yy.mobile.small.SmallProxy
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.entrypoint.PluginEntryPointHelper
import com.yy.union.builtin.entrypoint.SmallImpl
import com.yy.union.builtin.fakeimpl.FakeY2UCommonInfoActionImpl
import com.yy.union.builtin.fakeimpl.Union2YYJoinChannelImpl
import com.yy.union.builtin.fakeimpl.YY2UnionHostInfoActionImpl
import com.yy.union.builtin.fakeimpl.YY2UnionPluginInstallActionImpl
import com.yy.union.builtin.fakeimpl.YY2UnionShareActionImpl
import com.yy.union.builtin.fakeimpl.YY2UnionToastActionImpl
import com.yy.union.demo.fakeimpl.FakeImplFactory
import com.garvato.core.CoreFactory
import com.garvato.core.ICoreManagerBase
import com.garvato.core.gift.IXiRangRevenueCore
import kotlin.properties.Delegates

object AppInitDelegate {

    /**
     * Delegates.notNull makes any read before onCreate assigns it throw IllegalStateException.
     */
    var instance: Application by Delegates.notNull()

    fun attachBaseContext(context: Context) {
    }


    /**
     * Registers the fake action implementations in a fixed sequence. It is called only from
     * onCreate, after the entry helper and SmallProxy are set up.
     */
    private fun registerFakeImpl() {
        YY2UnionToastActionImpl.register()
        YY2UnionShareActionImpl.register()
        FakeY2UCommonInfoActionImpl.register()
        YY2UnionPluginInstallActionImpl.register()
        Union2YYJoinChannelImpl.register()
        FakeImplFactory.register()
    }

    fun onCreate(app: Application, hiidoKey: String, renevnueSrcType: Int) {
        instance = app
        // The host's version, which the entrance's start reads.
        YY2UnionHostInfoActionImpl.register()
        PluginEntryPointHelper.INSTANCE.initialize(NpsPluginManager.INSTANCE)
        SmallProxy.setImpl(SmallImpl(instance))
        registerFakeImpl()
        MLog.info(
                "AppInitDelegate", "onCreate, hiidoKey:" + hiidoKey +
                ", renevnueSrcType:" + renevnueSrcType + ", versioncode:82"
        )
        // If a core lookup returns null, the app id or revenue source type is skipped without any
        // error.
        ICoreManagerBase.getCore(IAppIdCore::class.java)?.setAppId(hiidoKey)
        CoreFactory.getCore(IXiRangRevenueCore::class.java)?.setRevenueSrcType(renevnueSrcType)

    }
}

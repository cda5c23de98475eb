/*
 * Holds back a route jump until its plugin is active. run logs every query parameter. When
 * pluginId is present, it asks CustomPluginManager to activate that plugin and observes the result
 * on the main thread. Only a true result with a non-empty pluginAction leads to navigating that
 * action string with the original context. A false result, a missing action or an error does
 * nothing beyond logging, and without pluginId the call ends after logging.
 */
package com.yy.mobile.router.service

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import com.alibaba.android.arouter.facade.annotation.RouteDoc
import com.alibaba.android.arouter.facade.service.BusinessService
import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.launcher.ARouter
import com.yy.mobile.plugin.manager.CustomPluginManager
import com.yy.mobile.util.log.MLog
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * Description : 由于有的时候跳转命令点击的时候，插件还未加载或者下载完成导致无法跳转
 */
@RouteDoc(desc = "由于有的时候跳转命令点击的时候，插件还未加载或者下载完成导致无法跳转", eg = " garvato://PluginBridge/Entry?pluginId=xxx&pluginAction=xxxx", minVer = "7.16.0")
class PluginBridgeActionService : BusinessService {

    companion object {
        const val TAG = "PluginBridgeActionService"
        const val PLUGIN_ID_KEY = "pluginId"
        const val PLUGIN_ACTION_KEY = "pluginAction"
    }

    lateinit var jsonParser: SerializationService

    private fun processPluginAction(pluginId: String, pluginAction: String?, context: Context?) {
        // The jump happens inside the subscription, so it runs asynchronously after run has
        // returned.
        CustomPluginManager.INSTANCE.activePlugin(pluginId, 1)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { value ->
                    MLog.debugWithObject(TAG, "activePluginWithDownload=%b", value)
                    if (true == value) {
                        if (!TextUtils.isEmpty(pluginAction)) {
                            // pluginAction is used whole as the route to build, so it must itself
                            // be a routable path or link.
                            ARouter.getInstance().build(pluginAction!!).navigation(context)
                        }
                    }
                },
                { throwable ->
                    MLog.errorWithThrowableTag(TAG, "processPluginAction error=", throwable)
                }
            )
    }

    override fun init(context: Context?) {
        jsonParser = ARouter.getInstance().navigation(SerializationService::class.java)
    }

    override fun run(uri: Uri?, context: Context?, bundle: Bundle?) {
        MLog.debugWithObject(TAG, "uri=%s", uri)
        uri?.queryParameterNames?.forEach { name ->
            MLog.debugWithObject(TAG, "name=%s,value=%s", name, uri.getQueryParameter(name))
        }
        uri?.getQueryParameter(PLUGIN_ID_KEY)?.also {
            processPluginAction(it, uri.getQueryParameter(PLUGIN_ACTION_KEY), context)
        }
    }
}

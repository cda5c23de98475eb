/*
 * Handles ARouter navigations that found no route. interceptLostCallBack first tries to load the
 * plugin that owns the postcard's group behind a transparent loading dialog, then re-runs the
 * navigation once the plugin is active. Otherwise it rebuilds the postcard as a uri, with its
 * extras added as query parameters, and sends app schemes to the plugin nav handler and web links
 * to AppLinkRestHandler. Each load shares a cancel flag with its loading status callback, so
 * dismissing the loading state stops the pending navigation.
 */
package com.baidu.searchbox.valrelin.yylib.router

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.text.TextUtils
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.annotation.RouteDoc
import com.alibaba.android.arouter.facade.callback.NavigationCallback
import com.alibaba.android.arouter.facade.service.DegradeService
import com.alibaba.android.arouter.launcher.ARouter
import com.baidu.searchbox.valrelin.entrance.router.PluginLoadingRateManger
import com.teldafen.mobile.spdt.Spdt
import com.teldafen.mobile.spdt.annotation.LITE
import com.teldafen.mobile.spdt.annotation.MOBILEBAI
import com.yy.mobile.internal.InternalApiBridge
import com.yy.mobile.internal.yy2union.LoadingStatusCallback
import com.yy.mobile.internal.yy2union.YY2UnionPluginLoadAction
import com.yy.mobile.plugin.manager.Plugin
import com.yy.mobile.plugin.manager.loading.PluginLoadingDialog
import com.yy.mobile.small.SmallProxy
import com.yy.mobile.ui.utils.router.PluginRouteFactory
import com.yy.mobile.util.activity.YYActivityManager
import com.yy.mobile.util.log.MLog
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean

@RouteDoc(desc = "arouter跳转降级实现", eg = "garvato://arouter/service/degrade", minVer = "7.16.0")
class GlobalDegradeService : DegradeService {
    companion object {
        const val TAG = "GlobalDegradeService"
    }

    @JvmField
    val loadingCallbacks = CopyOnWriteArrayList<LoadingStatusCallback>()

    override fun init(context: Context?) {

    }

    override fun onLost(context: Context?, postcard: Postcard?): Boolean {
        return false
    }

    private fun interceptWithScheme(context: Context, postcard: Postcard, request: Int, callback: NavigationCallback?): Boolean {
        // Postcards without a uri are left unhandled, so ARouter's normal lost handling goes on.
        val baseUri = postcard.uri ?: return false
        MLog.info(TAG, "Handle degrade url: $baseUri")
        // Fast-pop home sub pages are opened through /Living/More and counted as arrived, skipping
        // the scheme handling below.
        if (LivingApiListRouteService.navigateIfFastPop(context, postcard)) {
            MLog.info(TAG, "FastPopSubPageAb")
            callback?.onArrival(postcard)
            return true
        }
        // Carry the postcard extras over as query parameters
        val newUri = baseUri.run {
            buildUpon().apply {
                postcard.extras.run {
                    keySet().forEach { key ->
                        get(key)?.also {
                            appendQueryParameter(key, it.toString())
                        }
                    }
                }
            }
        }.build()
        // A missing or empty scheme returns false at once; unknown schemes are logged and also
        // return false.
        when (newUri.scheme?.takeIf { it.isNotEmpty() } ?: return false) {
            "garvato", "yyunionlive", "yymelon", "zenlefen" -> {
                navRestApiList(context, postcard, newUri, callback)
                return true
            }
            "https", "http" -> {
                AppLinkRestHandler(newUri, context, postcard, callback).openUrl()
                return true
            }
            else -> MLog.error(TAG, "error uri!!!")
        }
        return false
    }

    /**
     * Returns true only when a plugin load has been started; no route filter, an empty group or an
     * already active plugin means the plugin is not the reason the route was lost.
     */
    private fun interceptWithCheckPluginActive(context: Context, postcard: Postcard, request: Int, callback: NavigationCallback?): Boolean {
        PluginRouteFactory.INSTANCE.getPluginRouteFilter()?.also { filter ->
            val group = filter.resolveGroup(postcard)
            MLog.info(TAG, "interceptWithCheckPluginActive postcard in plugin: $group, postCard is ${postcard.uri}")
            if (TextUtils.isEmpty(group)) {
                return false
            }
            val isPluginLoaded2 = SmallProxy.isPluginActive2(group)
            if (isPluginLoaded2) {
                MLog.info(TAG, "interceptLostCallBack and plugin has active1")
                return false
            }
            // Shared with InnerStatusCallback: onDismiss sets it, and the success runnable then
            // skips the navigation.
            var needCancel = AtomicBoolean(false)
            val loadingStatusCallback = InnerStatusCallback(needCancel)
            // MOBILEBAI and LITE report loading through PluginLoadingRateManger; the other flavors
            // register the callback here and announce the start to YY2UnionPluginLoadAction.
            if (Spdt.currentFlavor is MOBILEBAI || Spdt.currentFlavor is LITE) {
                PluginLoadingRateManger.onLoadingStart(group, loadingStatusCallback, context);
            } else {
                addLoadStatusCallBack(loadingStatusCallback)
                InternalApiBridge.getApi(YY2UnionPluginLoadAction::class.java)?.onLoadingStart(context, loadingStatusCallback)
            }
            PluginLoadingDialog.createLoader(context)
                    .setPluginId(group).setTransparent(true).load(Runnable {
                        MLog.info(TAG, "interceptLostCallBack and plugin has active2 $callback")
                        if (needCancel.get()) {
                            MLog.info(TAG, "interceptLostCallBack and plugin has active, but need cancel")
                            return@Runnable
                        }
                        // The plugin is now active, so the same navigation is issued again with
                        // the original request code and callback.
                        ARouter.getInstance().navigation(context, postcard, request, callback)
                    }, Runnable {
                        MLog.info(TAG, "interceptLostCallBack active plugin req has cancel")
                        // A cancelled plugin load is reported to the caller as a lost route.
                        callback?.onLost(postcard)
                    })
            return true
        }
        return false
    }


    /**
     * A null context falls back to the current activity; the plugin check runs first, and the
     * scheme fallback runs only when no plugin load was started. A null postcard returns false.
     */
    override fun interceptLostCallBack(context: Context?, postcard: Postcard?, request: Int, callback: NavigationCallback?): Boolean {

        return postcard?.run {
            val pageContext = context ?: YYActivityManager.INSTANCE.getCurrentActivity()
            if (interceptWithCheckPluginActive(pageContext, this, request, callback)) {
                return true
            }
            return interceptWithScheme(pageContext, this, request, callback)
        } ?: false
    }

    private fun navRestApiList(context: Context, postcard: Postcard, newUri: Uri, callback: NavigationCallback?) {
        // The plugin comes from the postcard's path; an empty result falls back to the main plugin
        // id.
        var pluginId = PluginRouteFactory.INSTANCE.getPluginRouteFilter()?.resolvePath(postcard)
        MLog.info(TAG, "navRest:" + newUri + ", pluginId is:" + pluginId)
        if (TextUtils.isEmpty(pluginId)) {
            pluginId = Plugin.Main.id
        }
        // Plain captured var written by onDismiss and read in the success runnable, both through
        // closures.
        var needCancel = false
        val loadingStatusCallback = object : LoadingStatusCallback {
            override fun onDismiss() {
                MLog.error(TAG, "LoadingStatusCallback -> onDismiss")
                needCancel = true
            }

            override fun onError(errorCode: Int, errorMsg: String?) {
                MLog.error(TAG, "LoadingStatusCallback -> onError: code = $errorCode, msg = $errorMsg")
            }
        }
        // The status callback is only registered when the plugin is not loaded yet, so loaded
        // plugins never dismiss earlier pending loads.
        var loadSuccess = SmallProxy.isPluginLoaded2(pluginId!!)
        if (!loadSuccess) {
            // The loading status is only reported outside the Baidu flavors
            if (Spdt.currentFlavor !is MOBILEBAI && Spdt.currentFlavor !is LITE) {
                addLoadStatusCallBack(loadingStatusCallback)
                InternalApiBridge.getApi(YY2UnionPluginLoadAction::class.java)?.onLoadingStart(context, loadingStatusCallback)
            }
        }
        PluginLoadingDialog.createLoader(context)
                .setPluginId(pluginId!!).setTransparent(true).loadWithChecks(false, Runnable {
                    MLog.info(TAG, "plugin active success, navRest:" + newUri + ", pluginId is:" + pluginId)
                    if (needCancel) {
                        MLog.info(TAG, "navRestApiList plugin has active, but need cancel")
                        return@Runnable
                    }
                    val navHandler = PluginRouteFactory.INSTANCE.getNavHandler()
                    // Without a nav handler the jump cannot be made, so the caller gets onLost.
                    if (navHandler == null) {
                        callback?.onLost(postcard)
                        return@Runnable
                    }
                    try {
                        // A context that is not an Activity fails this cast; the catch below then
                        // reports onLost.
                        navHandler.navigateWithBundle(context as Activity, newUri.toString(), true, postcard.extras)
                        callback?.onArrival(postcard)
                    } catch (e: Exception) {
                        MLog.errorWithThrowableTag(TAG, "navRest error", e)
                        callback?.onLost(postcard)
                    }
                }, Runnable {
                    MLog.info(TAG, "navRest but has cancel")
                    callback?.onLost(postcard)
                })
    }

    /**
     * Cancel hook for interceptWithCheckPluginActive; the flag only moves from false to true, so
     * repeated dismissals have no further effect.
     */
    class InnerStatusCallback(@JvmField val needCancel: AtomicBoolean) : LoadingStatusCallback {
        override fun onDismiss() {
            MLog.error(TAG, "LoadingStatusCallback -> onDismiss")
            needCancel.compareAndSet(false, true)
        }

        override fun onError(errorCode: Int, errorMsg: String?) {
            MLog.error(TAG, "LoadingStatusCallback -> onError: code = $errorCode, msg = $errorMsg")
        }
    }

    /**
     * Dismisses every registered callback first, which sets their cancel flags, then keeps only
     * the new one. Example: after two quick taps, the first load is dismissed and does not
     * navigate when it finishes; only the second one does.
     */
    private fun addLoadStatusCallBack(callback: LoadingStatusCallback) {
        if (loadingCallbacks.isNotEmpty()) {
            loadingCallbacks.forEach {
                it.onDismiss()
            }
            MLog.info(TAG, "addLoadStatusCallBack dismiss old callback size = ${loadingCallbacks.size}")
        }
        loadingCallbacks.clear()
        loadingCallbacks.add(callback)

    }
}

/*
 * Routing service that forwards replay requests to the /Settings/ShowReplayPage route. run
 * rewrites the incoming URI onto that path. It opens the page at once if the BdGame plugin is
 * loaded, or asks SmallProxy to load the plugin and opens the page only if loading succeeds.
 * openReplayPage navigates through ARouter; apart from logging, it acts only on arrival, where it
 * clears the small-window playing flag.
 */
package com.yy.mobile.livebasebiz.router

import android.content.Context
import android.net.Uri
import android.os.Bundle

import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.annotation.RouteDoc
import com.alibaba.android.arouter.facade.callback.NavigationCallback
import com.alibaba.android.arouter.facade.service.BusinessService
import com.alibaba.android.arouter.launcher.ARouter
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.mobile.deversityapi.ISmallWindowPlayDeversityApi
import com.yy.mobile.plugin.manager.Plugin
import com.yy.mobile.small.SmallProxy
import com.yy.mobile.util.log.MLog

@RouteDoc(
    desc = "YYSDK 直播回放功能中转",
    eg = "yyunionlive://Settings/replayVideoV2",
    minVer = "2.035.0"
)
class UnionReplayPageProvider : BusinessService {
    companion object {
        const val TAG = "UnionReplayPageProvider"
    }

    override fun init(context: Context?) {
        MLog.info(TAG, "init")
    }

    override fun run(uri: Uri?, context: Context?, args: Bundle?) {
        val realUri = Uri.Builder().path("/Settings/ShowReplayPage").apply {
            uri?.let {
                it.queryParameterNames?.forEach {
                    // Each name is appended once with getQueryParameter's first value, so repeated
                    // keys such as a=1&a=2 carry only a=1.
                    appendQueryParameter(it, uri.getQueryParameter(it))
                }
            }
        }.build()

        val pluginLoaded =
            SmallProxy.isPluginLoaded2(Plugin.BdGame.id)
        MLog.info(TAG, "run pluginLoaded=$pluginLoaded, uri=$uri,realUri=$realUri")

        if (pluginLoaded) {
            openReplayPage(realUri, context)
        } else {
            //加载直播回放插件
            SmallProxy.loadPlugin(
                Plugin.BdGame.id
            ) { result ->
                MLog.info(
                    TAG, "addLoadPluginRequest result = $result"
                )

                // A failed load is only logged; no page opens and the caller is not told.
                if (result) {
                    openReplayPage(realUri, context)
                }
            }
        }
    }

    private fun openReplayPage(uri: Uri, context: Context?) {
        ARouter.getInstance().build(uri).navigation(
            context,
            object : NavigationCallback {
                override fun onFound(postcard: Postcard?) {
                    MLog.info(
                        TAG,
                        "openReplayPage onFound p0=$postcard"
                    )
                }

                override fun onLost(postcard: Postcard?) {
                    MLog.info(
                        TAG,
                        "openReplayPage onLost p0=$postcard"
                    )
                }

                override fun onArrival(postcard: Postcard?) {
                    MLog.info(
                        TAG,
                        "openReplayPage onArrival p0=$postcard"
                    )
                    // This is the only callback with an effect: reaching the replay page marks
                    // small-window playback as not playing.
                    DartsApi.getDartsNullable(ISmallWindowPlayDeversityApi::class.java).playing = false
                }

                override fun onInterrupt(postcard: Postcard?) {
                    MLog.info(
                        TAG,
                        "openReplayPage onInterrupt p0=$postcard"
                    )
                }
            })
    }
}

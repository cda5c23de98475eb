/*
 * Gates navigation to the "/MobileLive/PreViewPage" route as an ARouter interceptor and passes
 * every other path straight on. That route goes ahead unless the face-detect core reports its
 * model or face detection as false, or plugin "58" is inactive. When it is blocked, a toast is
 * posted, activation of an inactive plugin is started with retries, and the route is interrupted
 * with an exception. The toast uses the context saved by init.
 */
package com.yy.mobile.ycloud.unionimpl.u2yimpl

import android.content.Context
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.InterceptorCallback
import com.alibaba.android.arouter.facade.template.IInterceptor
import com.yy.mobile.bizmodel.facedetection.IFaceDetectCore
import com.yy.mobile.plugin.manager.PluginUpdateProxy
import com.yy.mobile.small.SmallProxy
import com.yy.mobile.ui.widget.toast.Toast
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.taskexecutor.YYTaskExecutor
import com.yy.union.builtin.R
import com.garvato.core.CoreFactory

class VenusModelRouteInterceptor : IInterceptor {
    private var context: Context? = null

    override fun init(context: Context?) {
        this.context = context
    }

    override fun process(postcard: Postcard?, callback: InterceptorCallback?) {
        MLog.info(logTag, "postcard :$postcard")
        if (postcard?.path != "/MobileLive/PreViewPage") {
            callback?.onContinue(postcard)
            return
        }

        //检测模型是否下载完成
        val faceDetectCore: IFaceDetectCore? = CoreFactory.getCore(IFaceDetectCore::class.java)
        val faceModelAvailable = faceDetectCore?.isModelDownloaded()
        val gestureModelAvailable: Boolean? = faceDetectCore?.isFaceDetectEnabled()
        val pluginActive: Boolean = SmallProxy.isPluginActive2(PLUGIN_ID)

        MLog.info(
            logTag,
            "faceDetectCore = $faceDetectCore, faceModelAvailable = $faceModelAvailable, " +
                    "gestureModelAvailable =$gestureModelAvailable, pluginActive = $pluginActive"
        )

        // The two checks are nullable, and only an explicit false blocks the route. With no core,
        // both are null, so plugin state alone decides: null, null, pluginActive=true lets the
        // route continue.
        if (!(faceModelAvailable == false || gestureModelAvailable == false || !pluginActive)) {
            MLog.info(logTag, "gestureModel and faceModel Available,mobileLive plugin active success")
            callback?.onContinue(postcard)
        } else {
            // Posting to the main thread shows the toast there, whichever thread calls process.
            YYTaskExecutor.postToMainThread(Runnable {
                Toast.makeText(context, R.string.str_video_effect_not_ready, Toast.LENGTH_SHORT).show()
            })

            // The route is interrupted even while activation runs, so the user must open the page
            // again after it succeeds.
            if (!pluginActive) {
                //未激活插件尝试激活
                PluginUpdateProxy.activePluginWithRetry(3, 3, PLUGIN_ID)
            }

            callback?.onInterrupt(Exception("gestureModel or faceModel or segmentModel Not Available!"))
        }
    }

    companion object {
        //MobileLive 小程序id: 58
        private const val PLUGIN_ID = "58"
    }
}

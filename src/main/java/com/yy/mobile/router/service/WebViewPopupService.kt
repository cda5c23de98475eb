/*
 * Takes a routed URI, reads the popup options from its query string, picks a host activity and
 * shows a web popup with WebViewPopupBuilder. run rejects an empty URI and reads each option
 * through readQueryParam, where a missing or unreadable value becomes "". It stops if
 * isOrientationMismatch says a portrait popup was asked for while the screen is landscape. When
 * the context is the home activity and no main activity exists yet, it waits for a resume event on
 * RxBus; otherwise it picks an activity at once. openWebPopup turns non-empty strings into builder
 * settings and logs any failure instead of throwing.
 */
package com.yy.mobile.router.service

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle

import androidx.fragment.app.FragmentActivity

import com.alibaba.android.arouter.facade.annotation.RouteDoc
import com.alibaba.android.arouter.facade.service.BusinessService
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.homeapi.model.HostLifeCircleEvent
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.activity.ActUtils
import com.yy.mobile.util.activity.YYActivityManager
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R
import com.garvato.core.webview.popup.WebViewPopupBuilder

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

/**
 * 唤起网页半窗
 * garvato://Web/WebPopupWindow
 */
@RouteDoc(desc = "跳转web半窗Query方式", eg = "garvato://Web/WebPopupWindow", minVer = "7.43.2")
class WebViewPopupService : BusinessService {
    companion object {
        private const val TAG = "WebViewPopupService"
    }

    /**
     * Holds the subscription from the deferred path; each deferred call replaces the earlier
     * value.
     */
    private var subscription: Disposable? = null

    override fun run(uri: Uri?, context: Context?, bundle: Bundle?) {
        // An empty URI string is treated the same as null.
        if (uri == null || uri.toString().isEmpty()) {
            MLog.info(TAG, "run uri: null")
            return
        }
        MLog.info(TAG, "run context:$context, uri:$uri")
        val url = readQueryParam("url", uri)
        val dimAlpha = readQueryParam("dimAlpha", uri)
        val backGroundColor = readQueryParam("backGroundColor", uri)
        val backGroundAlpha = readQueryParam("backGroundAlpha", uri)
        val cancelable = readQueryParam("cancelable", uri)
        val width = readQueryParam("width", uri)
        val height = readQueryParam("height", uri)
        val landScapeWidth = readQueryParam("landScapeWidth", uri)
        val landScapeHeight = readQueryParam("landScapeHeight", uri)
        MLog.info(
            TAG,
            "gotoWebPopupWindow url:" + url + " dimAlpha:" + dimAlpha + " backGroundColor:" + backGroundColor + " backGroundAlpha" + backGroundAlpha + " cancelable:" + cancelable + " width:" + width + " height:" + height + " landScapeWidth:" + landScapeWidth + " landScapeHeight:" + landScapeHeight
        )
        // Returning here drops the request entirely; it is not deferred for later.
        if (isOrientationMismatch(uri)) {
            MLog.warn(TAG, "interceptUri")
            return
        }
        // && binds tighter than ||, so the immediate path runs whenever a main activity exists, or
        // when a non-null context is not the home activity. A null context with no main activity
        // goes to the deferred branch.
        if (context != null && context.javaClass.name != "com.yy.mobile.plugin.homepage.ui.home.HomeActivity" ||
            YYActivityManager.INSTANCE.mainActivity != null
        ) {
            var activity = context as? Activity
            // If the context is not a usable activity, actList is scanned from newest to oldest.
            // For example, with [Main, Splash], Splash at index 1 is rejected and Main is chosen.
            // If nothing qualifies, mainActivity is used, which may itself be null; the check
            // below handles that.
            if (!isValidActivity(activity)) {
                val actList = YYActivityManager.INSTANCE.actList
                for (i in actList.indices.reversed()) {
                    val temp = actList.get(i).get()
                    if (isValidActivity(temp)) {
                        MLog.infoTagged(TAG, "jump activity:%S", temp)
                        activity = temp
                        break
                    }
                }
                if (!isValidActivity(activity)) {
                    MLog.info(TAG, "startJumpAction act is not valid, change act main")
                    activity = YYActivityManager.INSTANCE.mainActivity
                }
            }
            // The popup needs a FragmentActivity, so a plain Activity is only logged.
            if (activity is FragmentActivity && ActUtils.isContextValid(activity)) {
                openWebPopup(activity, bundle, width, height, url, dimAlpha, backGroundColor, backGroundAlpha, landScapeWidth, landScapeHeight)
            } else {
                MLog.warnTagged(TAG, "activity:%s is not valid", activity)
            }
        } else {
            // Declared before assignment so the lambda can dispose of its own subscription.
            var disposable: Disposable? = null
            disposable = RxBus.getDefault().register(HostLifeCircleEvent::class.java)
                .subscribe(Consumer<HostLifeCircleEvent> { hostLifeCircleEvent ->
                    if (hostLifeCircleEvent.event == "ACTIVITY_ONRESUME") {
                        val activity = YYActivityManager.INSTANCE.mainActivity
                        if (activity is FragmentActivity && ActUtils.isContextValid(activity)) {
                            openWebPopup(activity, bundle, width, height, url, dimAlpha, backGroundColor, backGroundAlpha, landScapeWidth, landScapeHeight)
                        } else {
                            MLog.warnTagged(TAG, "activity:%s is not valid", activity)
                        }
                        // Disposed after the first resume, whether or not the popup was shown.
                        disposable?.dispose()
                    }
                }, RxUtils.errorConsumer(TAG))
            subscription = disposable
        }
    }


    /**
     * Any exception from parsing is logged and mapped to "", so callers treat "" as absent.
     */
    private fun readQueryParam(key: String, uri: Uri): String {
        return try {
            uri.getQueryParameter(key) ?: ""
        } catch (e: Exception) {
            MLog.info(TAG, e.message)
            ""
        }
    }


     /**
     * 打开网页窗口
     * @param activity 当前Activity
     * @param bundle 页面跳转参数存放
     * @param width 窗口宽度
     * @param height 窗口高度
     * @param url 网页地址
     * @param dimAlpha 蒙层透明度
     * @param backGroundColor 窗口背景色
     * @param backGroundAlpha 窗口背景色透明度
     * @param landScapeWidth 横屏宽度
     * @param landScapeHeight 横屏高度
     */
    private fun openWebPopup(activity: FragmentActivity, bundle: Bundle?, width: String, height: String, url: String, dimAlpha: String, backGroundColor: String, backGroundAlpha: String, landScapeWidth: String, landScapeHeight: String) {
        // toInt and toFloat throw on malformed values such as width "100px"; the catch then logs
        // it and no popup appears.
        try {
            // Red packet rain wins over bizStandardDialog in the branch below when both are set.
            val redPacketRain = bundle != null && bundle.getInt("red_packet_rain") == 1
            val bizStandardDialog = bundle?.getString("bizStandardDialog")
            
            // 初始化WebViewPopupBuilder
            val builder = WebViewPopupBuilder()

            //如果不为空则设置窗口大小
            if (width.isNotEmpty() && height.isNotEmpty()) {
                // The size is applied only when both width and height are given; a single value is
                // ignored.
                builder.setPortraitSizePx(width.toInt(), height.toInt())
            }
            // 设置网页地址
            builder.setPlainUrl(url)
            // 设置蒙层透明度
            if (dimAlpha.isNotEmpty()) {
                builder.setDimAlpha(dimAlpha.toFloat())
            }

            // 设置背景色
            if (backGroundColor.isNotEmpty()) {
                builder.setBackGroundColor(backGroundColor)
            }

            // 设置背景色透明度
            if (backGroundAlpha.isNotEmpty()) {
                builder.setBackGroundAlpha(backGroundAlpha.toFloat())
            }

            // 设置为可取消，忽略uri中的cancelable参数
            builder.setCancelable(true)

            // 设置横屏尺寸
            if (landScapeWidth.isNotEmpty() && landScapeHeight.isNotEmpty()) {
                builder.setLandscapeSizePx(landScapeWidth.toInt(), landScapeHeight.toInt())
            }
            // Red packet mode is full screen and adds a close button using the given drawable and
            // the constants 0.1 and 0.84.
            if (redPacketRain) {
                builder.setFrom("red_packet_rain")
                    .setFullScreen(true)
                    .setCloseButton(true, R.drawable.ic_red_packet_rain_close, 0.1, 0.84)
            } else if (!bizStandardDialog.isNullOrEmpty()) {
                // Any non-empty bizStandardDialog value becomes the builder's from value and
                // switches to full screen.
                builder.setFrom(bizStandardDialog).setFullScreen(true)
            }
            // 显示半屏窗口
            builder.show(activity)
        } catch (e: Exception) {
            MLog.errorWithThrowable(TAG, e)
        }
    }


    /**
     * 判断Activity是否有效
     * @param activity 当前Activity
     */
    private fun isValidActivity(activity: Activity?): Boolean {
        // The names are matched by substring, so any class whose name contains these words is
        // rejected.
        return activity != null
                && ActUtils.isContextValid(activity)
                && !activity.javaClass.name.contains("SplashActivity")
                && !activity.javaClass.name.contains("SchemeLaunchActivity")
    }

    /**
     * 方向是否不匹配
     * @param uri uri
     */
    private fun isOrientationMismatch(uri: Uri): Boolean {
        try {
            val portraitValue = uri.getQueryParameter("isPortrait")
            // Only the exact value "1" triggers the check; an absent or other value always yields
            // false.
            val isPortrait = "1" == portraitValue
            if (isPortrait) {
                val currentActivity = YYActivityManager.INSTANCE.currentActivity
                // Any exception here, including a missing current activity, is logged and treated
                // as no mismatch.
                return currentActivity.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
            }
        } catch (e: Exception) {
            MLog.errorWithThrowable(TAG, e)
        }
        return false
    }


    /**
     * No setup is needed; all work happens in run.
     */
    override fun init(context: Context?) {
    }



}

/*
 * Handles the openHalfWindow route by turning URI query parameters into a
 * WebOpenCommonWebComponentEventArgs (url, portrait height, landscape height, background colour,
 * alpha, bundle) posted on RxBus. A missing or empty actUrl ends the run before anything is
 * posted. In portrait orientation, read from the appContext stored by init, the portrait height
 * may be replaced by one derived from heightRatio or ratio. The query helpers fall back to
 * defaults for missing, empty or unparsable values.
 */
package com.yy.mobile.ui.utils.rest

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import com.alibaba.android.arouter.facade.annotation.RouteDoc
import com.alibaba.android.arouter.facade.service.BusinessService
import com.duowan.mobile.entlive.events.WebOpenCommonWebComponentEventArgs
import com.yy.mobile.RxBus
import com.yy.mobile.util.ScreenUtil
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.screen.ScreenRotationUtils
import tv.athena.util.common.ScreenUtils

/**
 * 半全窗协议
 */
@RouteDoc(desc = "拉起web半窗", eg = "garvato://HalfWindow/openHalfWindow?actUrl=xxx&portrait=200&landscape=200&backGroudColor=ff0000&alpha=1.0f&ratio=0.5&enablePortrait=0",
    minVer = "7.23.0")
class OpenHalfWebWindowService : BusinessService {

    var appContext: Context? = null
    companion object {
        const val logTag = "OpenHalfWebWindowService"
    }

    override fun init(context: Context?) {
        context?.run {
            this@OpenHalfWebWindowService.appContext = this.applicationContext
        }
    }

    override fun run(uri: Uri?, context: Context?, bundle: Bundle?) {
        MLog.info(logTag, "run:" + uri?.toString())

        if (uri == null) return
        var url = uri.getQueryParameter("actUrl")
        if(url == null) return

        if (TextUtils.isEmpty(url)) {
            MLog.infoTagged(logTag, "half window url = %s", url)
            return
        }

        MLog.info(logTag, "run getQueryParameter url :$url")

        // Both heights default to 350 when absent or not an integer.
        var height = getIntParam(uri, "landscape")

        var portrait = getIntParam(uri, "portrait")

        // If init never stored a context, appContext is null and this ratio adjustment is skipped.
        appContext?.run {
            if (this.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                val ratio = getFloatParam2(uri, "ratio")
                val heightRatio = getFloatParam2(uri, "heightRatio")
                // heightRatio takes precedence over ratio: e.g. a long side of 2000 px with
                // heightRatio 0.5 gives pxToDp(1000) as the portrait height.
                if (heightRatio > 0) {
                    portrait = ScreenUtil.getInstance().pxToDp((ScreenUtil.getInstance().longSide * heightRatio).toInt())
                } else if (ratio > 0) {
                    val shortSide = ScreenUtil.getInstance().pxToDp(ScreenUtil.getInstance().shortSide)
                    val longSide = ScreenUtil.getInstance().pxToDp(ScreenUtil.getInstance().longSide)
                    // ratio acts as width over height: e.g. a 360 dp short side with ratio 0.5
                    // gives 720, which replaces portrait only if below the long side in dp;
                    // otherwise the query value stays.
                    val wantH = (shortSide / ratio)
                    if (wantH < longSide) {
                        portrait = wantH.toInt()
                    }
                }
            }
        }

        // Portrait is forced only when enablePortrait=1, the screen is landscape and the caller
        // passed an Activity.
        if(getIntParam(uri, "enablePortrait")==1 && ScreenUtils.isLandscape() && context is Activity){
            ScreenRotationUtils.setScreenPortrait(context)
        }

        var backGroudColor = getStringParam(uri, "backGroudColor", "#ffffff")
        try {
            // A value without '#' gets one prefixed, e.g. ff0000 becomes #ff0000; parseColor
            // serves only as validation, and any failure reverts to white.
            if (!backGroudColor.contains("#")) {
                backGroudColor = "#$backGroudColor"
            }
            Color.parseColor(backGroudColor)
        } catch (throwable: Throwable) {
            MLog.errorWithThrowable(logTag, throwable)
            backGroudColor = "#ffffff"
        }
        // alpha defaults to 1.0 when missing or unparsable.
        val alpha = getFloatParam(uri, "alpha")
        MLog.info(logTag, "bundle:" + bundle?.getBoolean("isOpenGiftPanel"))
        RxBus.getDefault().post(WebOpenCommonWebComponentEventArgs(url, portrait, height, backGroudColor, alpha, bundle))
        MLog.info(logTag, "run over")
    }

    private fun getStringParam(uri: Uri, name: String, default: String): String {
        val value = uri.getQueryParameter(name)
        return if (TextUtils.isEmpty(value)) default else value!!
    }

    /**
     * Empty or non-integer text yields the default, e.g. "abc" gives 350.
     */
    private fun getIntParam(uri: Uri, name: String, default: Int = 350): Int {
        val value = uri.getQueryParameter(name)
        return if (TextUtils.isEmpty(value)) default else value?.toIntOrNull() ?: default
    }

    private fun getFloatParam(uri: Uri, name: String, default: Float = 1.0f): Float {
        val value = uri.getQueryParameter(name)
        return if (TextUtils.isEmpty(value)) default else value?.toFloatOrNull() ?: default
    }

    /**
     * Same parsing as getFloatParam but defaulting to 0, so a missing ratio or heightRatio fails
     * the > 0 checks in run.
     */
    private fun getFloatParam2(uri: Uri, name: String, default: Float = 0.0f): Float {
        val value = uri.getQueryParameter(name)
        return if (TextUtils.isEmpty(value)) default else value?.toFloatOrNull() ?: default
    }
}

/*
 * Rewrites a caller's RectF in place with screen coordinates for the two channel-PK video areas,
 * but only while the second picture-in-picture layout is shown. The left area becomes the whole
 * content area. The right area maps the fractional picture-in-picture rectangle onto that content
 * area. If any size is invalid or the activity is unusable, the passed rect is left unchanged.
 */
package com.yy.live.module.ofplayer

import android.app.Activity
import android.graphics.RectF
import android.view.View
import com.duowan.mobile.basemedia.api.video.VideoLayoutApi
import com.yy.mobile.sdkwrapper.flowmanagement.base.util.ActivityCheckUtils
import com.yy.mobile.util.ScreenUtil
import com.yy.mobile.util.log.MLog
import kotlin.jvm.JvmStatic

object OfPlayerFaceVideoRectAdapter {

    const val TAG = "OfPlayerFaceVideoRectAdapter"

    @JvmStatic
    fun fixChannelPkLeftVideoRect(activity: Activity?, rect: RectF) {
        if (!VideoLayoutApi.getInstance().isShowPip2()) {
            MLog.info(TAG,"fixChannelPkLeftVideoRect not in pip")
            return
        }
        getActivityContentRect(activity)?.let { rect.set(it) }
    }

    @JvmStatic
    fun fixChannelPkRightVideoRect(activity: Activity?, rect: RectF) {
        if (!VideoLayoutApi.getInstance().isShowPip2()) {
            MLog.info(TAG,"fixChannelPkRightVideoRect not in pip")
            return
        }
        VideoLayoutApi.getInstance().getPipRect()?.let { pipRect ->
            if (pipRect.width() <= 0 || pipRect.height() <= 0) {
                MLog.info(TAG,"fixChannelPkRightVideoRect pipRect invalid")
                // This return leaves the whole method, not just the lambda, so rect stays
                // untouched.
                return
            }
            getActivityContentRect(activity)?.let { contentRect ->
                val left = pipRect.left * contentRect.width()
                val top = contentRect.top + pipRect.top * contentRect.height()
                val right = pipRect.right * contentRect.width()
                val bottom = contentRect.top + pipRect.bottom * contentRect.height()
                rect.set(RectF(left, top, right, bottom))
            }
        }
    }

    private fun getActivityContentRect(activity: Activity?): RectF? {
        if (activity != null && ActivityCheckUtils.isActivityValid(activity)) {
            activity.findViewById<View>(android.R.id.content)?.let { contentView ->
                val width = contentView.width.toFloat()
                val height = contentView.height.toFloat()
                if (width <= 0 || height <= 0) {
                    MLog.info(TAG,"getActivityContentSize content view size invalid")
                    return null
                }
                val statusBarHeight = ScreenUtil.getStatusBarHeight()
                // The rectangle keeps the content height but shifts up by the status bar height.
                // Width 1080, height 2000 and a status bar of 60 give (0, -60, 1080, 1940).
                return RectF(0f, -statusBarHeight.toFloat(), width, height - statusBarHeight)
            }
        }
        return null
    }

}

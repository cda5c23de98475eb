/*
 * Opens a URL in a PKWebPopComponent popup whose size and placement come from the URL's own query
 * parameters. openUrl2 parses those parameters and builds the component with shared title-bar
 * styling. It then lets winType choose a centred fixed-size dialog, a bottom sheet, or a default
 * style, and shows the popup on the activity's fragment manager with the URL as its tag.
 */
package com.yy.mobile.base.utils

import android.graphics.Color
import android.view.Gravity
import android.view.View

import androidx.fragment.app.FragmentActivity

import com.yy.mobile.liveapi.pk.common.PKWebPopComponent
import com.yy.mobile.util.FP
import com.yy.mobile.util.ScreenUtil
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R

object OpenUrl {
    private const val TAG = "OpenUrl"

    fun openUrl2(url: String?, activity: FragmentActivity, heightWhenType3: Int = ScreenUtil.getInstance().dpToPx(400)) {
        var heightWhenType3 = heightWhenType3

        MLog.info(TAG, "openUrl() $url heightWhenType3=$heightWhenType3")
        if (FP.isNullOrEmpty(url)) return

        val params = UrlUtils.parseUrlParams(url)
        if (!activity.isFinishing) {
            val component = PKWebPopComponent()
                    .setUrl(url)
                    .setTitleColor(activity.resources.getColor(R.color.social_color_1))
                    .setBackIcon(R.drawable.icon_nav_back)
                    .setTitleBarBackgroundColor(activity.resources.getColor(R.color.color_white))
                    .setLandscapeLayout(ScreenUtil.getInstance().getShortSide(), 0, Gravity.BOTTOM)
                    .setOnBackClickListener(object : PKWebPopComponent.OnBackClickListener {
                        override fun onBackClick() {
                        }
                    })
            try {
                // winType "2" and "3" pick special layouts; any other value, or a missing one,
                // falls to the default branch.
                when (params["winType"]) {
                    "2" -> {
                        component.setBackgroundColorWithAlpha(Color.WHITE, 0.0f)
                        component.setTitleBarVisibility(View.GONE)

                        // A missing width or height defaults to 300 dp, and the same converted
                        // pixel size is used for both orientations.
                        val width = ScreenUtil.getInstance().dpToPx(params["width"]?.toInt() ?: 300)
                        val height = ScreenUtil.getInstance().dpToPx(params["height"]?.toInt() ?: 300)

                        component.setLandscapeLayout(width, height, Gravity.CENTER)
                        component.setPortraitLayout(width, height, Gravity.CENTER)
                    }
                    "3" -> {
                        component.setBackgroundColor(Color.WHITE)
                        //高度
                        if (params["heightRatio"] != null) {
                            // heightRatio wins over height and scales the long screen side: a
                            // ratio of 0.5 on a 2000 px side gives 1000 px.
                            heightWhenType3 = (ScreenUtil.getInstance().getLongSide() * params["heightRatio"]!!.toFloat()).toInt()
                        } else if (params["height"] != null) {
                            heightWhenType3 = ScreenUtil.getInstance().dpToPx(params["height"]!!.toInt())
                        }

                        component.setTitleBarVisibility(View.GONE)
                        component.setPortraitLayout(0, heightWhenType3, Gravity.BOTTOM)
                        // In landscape the popup docks as a 375 dp panel on the right.
                        component.setLandscapeLayout(ScreenUtil.getInstance().dpToPx(375), 0, Gravity.RIGHT)
                    }
                    else -> {
                        component.setBackgroundColor(Color.WHITE)
                        component.setShowStatusBar(false)
                    }
                }
            } catch (e: Exception) {
                // A non-numeric width, height or ratio throws NumberFormatException, but the popup
                // is still shown with whatever setters had already run.
                MLog.error(TAG, "openUrl() $e")
            }
            component.show(activity.supportFragmentManager, url)
        }
    }
}

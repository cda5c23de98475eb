/*
 * Turns a medal config into a Drawable and hands it to an IGetDrawable callback, and can rescale
 * the config's declared size to screen density with scaleMedal. getDrawable branches on
 * config.type: "direct" loads the res url with Glide and passes the image through as is, while
 * "tlove" and "goldMaster" load the same url and then build a composed medal from their own
 * payload. Results always arrive later, in Glide's success callback. Load failures, missing
 * payloads and unknown types only log under TAG and never call back, so callers must cope with
 * getting no result. Density comes from the app context's resources when BasicConfig provides one,
 * otherwise from the system resources.
 */
package com.yy.mobile.ui.publicchat.model.medal.utils

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.Base64
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.ui.sponsormedal.SponsorMedal
import com.yy.mobile.ui.tlove.TloveMedal
import com.yy.mobile.ui.truelove.TreasureMedal
import com.yy.mobile.util.Base64Utils
import com.yy.mobile.util.StringUtils
import com.yy.mobile.util.log.MLog
import com.garvato.core.medal.bean.BaseMedalConfig
import com.garvato.core.medal.bean.GoldMasterMedalConfig
import com.garvato.core.medal.bean.TrueLoveMedalConfig

/**
 * Base medal config helper.
 */
object BaseMedalConfigHelper {
    const val TAG = "BaseMedalConfigHelper"

    /**
     * Scale the image by
     * calculating the density of the target screen.
     * @param config The medal entity config
     */
    fun scaleMedal(config: BaseMedalConfig) {
        val res = config.res ?: return
        // getWidth returns an Int, so the halving is integer division before the density multiply:
        // width 41 at density 3.0 becomes 20 * 3.0 = 60.0, stored back as the string "60.0".
        // Calling this twice on the same config halves and scales it again.
        res.setWidth((res.getWidth() / 2 * (BasicConfig.getInstance()?.appContext
                ?.resources
                ?: Resources.getSystem()).displayMetrics.density).toString())
        res.setHeight((res.getHeight() / 2 * (BasicConfig.getInstance()?.appContext
                ?.resources
                ?: Resources.getSystem()).displayMetrics.density).toString())
    }

    /**
     * Get the actual drawable to draw.
     *
     * @param context The context used for loading
     * @param config The medal entity config
     * @param cb The success callback
     */
    fun getDrawable(context: Context, config: BaseMedalConfig, cb: IGetDrawable) {
        // Without res there is no url to load, so the method returns at once and cb is never
        // called.
        if (config.res == null) {
            return
        }
        // Only exceptions thrown while starting a load are caught here. Failures that happen later
        // reach onLoadFailed instead.
        try {
            when (config.type) {
                "direct" -> {
                    // The "direct" type does no resizing or composing: the loaded image is
                    // delivered unchanged.
                    Glide.with(context).load(config.res!!.url).into(object : SimpleTarget<Drawable>() {
                        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                            // load resource success
                            cb.onDrawableReady(resource)
                        }

                        // Only logs. cb is not told about the failure.
                        override fun onLoadFailed(errorDrawable: Drawable?) {
                            super.onLoadFailed(errorDrawable)
                            MLog.info(TAG, "load normal medal error")
                        }
                    })
                }
                "tlove" -> {
                    getTrueLoveDrawable(context, config, cb)
                }
                "goldMaster" -> {
                    getSponsorDrawable(context, config, cb)
                }
            }
        } catch (e: Exception) {
            MLog.info(TAG, "getDrawable error $e")
        }
    }

    /**
     * Get true love medal drawable.
     * @param context Context
     * @param baseMedalConfig Medal config
     * @param iGetDrawable Get drawable callback
     */
    private fun getTrueLoveDrawable(context: Context, baseMedalConfig: BaseMedalConfig, iGetDrawable: IGetDrawable) {
        // The fallback box, in pixels, is the TreasureMedal default size times density. Its height
        // also caps the medal height below.
        val width = (TreasureMedal.DEFAULT_WIDTH * (BasicConfig.getInstance()?.appContext
                ?.resources
                ?: Resources.getSystem()).displayMetrics.density).toInt()
        val height = (TreasureMedal.DEFAULT_HEIGHT * (BasicConfig.getInstance()?.appContext
                ?.resources
                ?: Resources.getSystem()).displayMetrics.density).toInt()
        // res!! holds because getDrawable, the only caller of this private method, returns early
        // when res is null.
        Glide.with(context).load(baseMedalConfig.res!!.url).into(object : SimpleTarget<Drawable>() {
            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                // If the config is not a TrueLoveMedalConfig despite the "tlove" type, the loaded
                // image is dropped without a callback.
                if (baseMedalConfig is TrueLoveMedalConfig) {
                    if (baseMedalConfig.tlove == null) {
                        MLog.info(TAG, "trueLoveMedalConfig.tlove == null")
                        return
                    }
                    // scale the image to custom size
                    val resWidth = baseMedalConfig.res!!.getWidth()
                    val resHeight = baseMedalConfig.res!!.getHeight()
                    val actualWidth: Int
                    val actualHeight: Int
                    // This keeps the aspect ratio and only ever shrinks. With res 120x60 and
                    // height 45, the width is 120 * 45 / 60 = 90 and the height is 45. With res
                    // 120x30 the size stays 120x30. If either side is not positive, the default
                    // box is used.
                    if (resWidth > 0 && resHeight > 0) {
                        if (resHeight > height) {
                            actualWidth = resWidth * height / resHeight
                            actualHeight = height
                        } else {
                            actualWidth = resWidth
                            actualHeight = resHeight
                        }
                    } else {
                        actualWidth = width
                        actualHeight = height
                    }
                    // Get medal name and fans level
                    val medalName = baseMedalConfig.tlove?.let {
                        // The stored name is Base64 text, decoded with NO_WRAP, and its bytes are
                        // turned into a String with the platform default charset.
                        String(Base64Utils.decode(it.medalName, Base64.NO_WRAP))
                    } ?: "\u73cd\u7231\u56e2"
                    val fansIntimateLevel = StringUtils.safeParseInt(baseMedalConfig.tlove?.fansLv)
                    // Only the exact string "1" marks the medal as custom.
                    val isCustom = baseMedalConfig.tlove?.custom == "1"
                    // Get medal level drawable
                    val drawable = TreasureMedal.getInstance().getMedalDrawableWithState(fansIntimateLevel, isCustom, context)
                    // compose medal by level,name and actual scaled size
                    iGetDrawable.onDrawableReady(TloveMedal.getInstance().composeMedalScaled(actualWidth, actualHeight, resource, drawable, medalName, isCustom, context))
                }
            }
            override fun onLoadFailed(errorDrawable: Drawable?) {
                super.onLoadFailed(errorDrawable)
                MLog.info(TAG, "getTrueLoveDrawable error")
            }
        })
    }

    /**
     * Get sponsor medal drawable.
     * @param context   Context
     * @param baseMedalConfig Medal config
     * @param iGetDrawable Get drawable callback
     */
    private fun getSponsorDrawable(context: Context, baseMedalConfig: BaseMedalConfig, iGetDrawable: IGetDrawable) {
        // res was checked non-null by getDrawable before this private method is reached.
        Glide.with(context).load(baseMedalConfig.res!!.url).into(object : SimpleTarget<Drawable>() {
            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                if (baseMedalConfig is GoldMasterMedalConfig) {
                    // A gold master config without its payload has no name or color to draw, so it
                    // logs and delivers nothing.
                    val goldMaster = baseMedalConfig.goldMaster ?: run {
                        MLog.info(TAG, "goldMaster == null")
                        return
                    }
                    // get name and sponsor icon
                    val name = String(Base64Utils.decode(goldMaster.medalName, Base64.NO_WRAP))
                    val sponsorMedal = SponsorMedal.getInstance()
                    // Glide can hand back drawables that are not bitmaps, such as animated images.
                    // createMedalDrawable needs a BitmapDrawable, so those are logged and dropped.
                    val bitmapDrawable = resource as? BitmapDrawable ?: run {
                        MLog.info(TAG, "sponsor medal resource is not a BitmapDrawable")
                        return
                    }
                    // The payload's color is passed through as is, together with the decoded name
                    // and the loaded icon.
                    val drawable = sponsorMedal.createMedalDrawable(context, name, baseMedalConfig.goldMaster.color,
                            bitmapDrawable)
                    iGetDrawable.onDrawableReady(drawable)
                }
            }
            // Only logs. iGetDrawable is not notified.
            override fun onLoadFailed(errorDrawable: Drawable?) {
                super.onLoadFailed(errorDrawable)
                MLog.info(TAG, "getSponsorDrawable error")
            }
        })
    }

    /**
     * Interface to get drawable
     */
    interface IGetDrawable {
        /**
         * This method is called when a drawable is ready.
         */
        fun onDrawableReady(resource: Drawable)
    }
}

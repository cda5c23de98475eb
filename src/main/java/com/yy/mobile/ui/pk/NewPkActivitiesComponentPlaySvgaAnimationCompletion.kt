/*
 * A parse callback that puts a parsed SVGA animation into svgaView and starts it. onError only
 * logs, leaving the view as it was. onComplete wraps the entity in an SVGADrawable. For
 * "选秀排名.svga" alone, it also renders number into a bitmap using the activity's resources and
 * attaches that bitmap under the "number" key.
 */
package com.yy.mobile.ui.pk

import android.content.res.Resources
import android.graphics.Bitmap

import androidx.fragment.app.FragmentActivity

import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGADynamicEntity
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.yy.mobile.ui.pk.utils.NewPkActivitiesUtils
import com.yy.mobile.util.log.MLog

import java.io.File

class NewPkActivitiesComponentPlaySvgaAnimationCompletion (val activity :FragmentActivity, val file :File, val fileName :String, val number :Int, val svgaView: SVGAImageView) : SVGAParser.ParseCompletion {

    override fun onError() {
        MLog.info("NewPkActivitiesComponent", "#playSvgaAnimation onError")
    }

    override fun onComplete(videoItem: SVGAVideoEntity) {
        MLog.info("NewPkActivitiesComponent", "#playSvgaAnimation onComplete fileName = %s", fileName)
        val dynamicEntity = SVGADynamicEntity()
        // This is a var because the plain drawable is replaced when a number bitmap exists. If
        // createNumberBitmap returns null, the animation plays without the dynamic image.
        var drawable = SVGADrawable(videoItem)
        // The file name must match exactly. Any other name gets no dynamic content.
        when (fileName) {
            "选秀排名.svga" -> {
                val resources: Resources = activity.resources
                val bitmap: Bitmap? =  NewPkActivitiesUtils.createNumberBitmap(number, resources)
                if (bitmap != null) {
                    dynamicEntity.setDynamicImage(bitmap, "number")
                    drawable = SVGADrawable(videoItem, dynamicEntity)
                }
            }
        }
        svgaView.setImageDrawable(drawable)
        MLog.info("NewPkActivitiesComponent", "#playSvgaAnimation  startAnimation")
        svgaView.startAnimation()
    }
}

/*
 * Takes the result of parsing an SVGA animation and shows it in the given SVGAImageView, first
 * filling named image slots for some files. The branch depends on the exact fileName. Two names
 * load bossAvatar with Glide as a 60x60 circle into the "head" slot, and one of these also puts a
 * rank number bitmap into "number". A third name adds only the number, and any other name plays
 * the plain animation. When an avatar is needed, playback waits for the bitmap, so nothing plays
 * if the activity check fails or the load never completes. A parse failure is only logged.
 */
package com.yy.mobile.ui.pk.giftmodule

import android.graphics.Bitmap

import androidx.fragment.app.FragmentActivity

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGADynamicEntity
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.yy.mobile.ui.pk.utils.NewPkActivitiesUtils
import com.yy.mobile.util.log.MLog

import java.io.File

class NewPkActivitiesGiftComponentSvgaParseCompletion(
    activity: FragmentActivity,
    component: NewPkActivitiesGiftComponent,
    file: File,
    fileName: String,
    bossAvatar: String,
    rank: Int,
    svgaImage: SVGAImageView
) : SVGAParser.ParseCompletion {
    /**
     * These fields are set from the matching constructor parameters in the init block at the end
     * of the class.
     */
    private val activity: FragmentActivity
    private val component: NewPkActivitiesGiftComponent
    private val file: File
    private val fileName: String
    private val bossAvatar: String
    private val rank: Int
    private val svgaImage: SVGAImageView

    /**
     * A parse failure is only logged: the SVGAImageView is left as it was and no animation starts.
     */
    override fun onError() {
        MLog.info("NewPkActivitiesGiftComponent", "#playSvgaAnimation onError")
    }

    override fun onComplete(videoItem: SVGAVideoEntity) {
        MLog.info(
            "NewPkActivitiesGiftComponent",
            "#playSvgaAnimation onComplete fileName = %s, bossAvatart = %s, rank = %d",
            fileName,
            bossAvatar,
            rank
        )
        // drawable starts out as the plain animation and is a var so that branches can swap in a
        // drawable built with dynamicEntity.
        var drawable = SVGADrawable(videoItem)
        val dynamicEntity = SVGADynamicEntity()
        // Matching uses the exact file name string, and any name not listed falls through to the
        // else branch.
        when (fileName) {
            "1V1胜利带贡献.svga" -> {
                // This callback runs when Glide delivers the avatar bitmap, so the animation
                // starts after the image has loaded, not when parsing finishes.
                val target = object : SimpleTarget<Bitmap>() {
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        MLog.info("NewPkActivitiesGiftComponent", "#onResourceReady victory")
                        dynamicEntity.setDynamicImage(resource, "head")
                        drawable = SVGADrawable(videoItem, dynamicEntity)
                        svgaImage.setImageDrawable(drawable)
                        svgaImage.startAnimation()
                    }
                }
                // The avatar is cropped to a circle and resized to 60x60 before it reaches the
                // target.
                val options = RequestOptions().apply {
                    circleCrop()
                    this.override(60, 60)
                }
                // If checkActivityValid returns false, no load is started and this file's
                // animation never plays.
                if (component.checkActivityValid()) {
                    Glide.with(activity).asBitmap().load(bossAvatar).apply(options).into(target)
                }
            }

            "选秀排名带贡献.svga" -> {
                val target = object : SimpleTarget<Bitmap>() {
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        MLog.info(
                            "NewPkActivitiesGiftComponent", "#onResourceReady ranking svgaImg = %s",
                            svgaImage
                        )
                        dynamicEntity.setDynamicImage(resource, "head")
                        // If createNumberBitmap returns null, the "number" slot stays empty and
                        // the animation still plays with the avatar.
                        NewPkActivitiesUtils.createNumberBitmap(rank, activity.resources)
                            ?.let { dynamicEntity.setDynamicImage(it, "number") }
                        drawable = SVGADrawable(videoItem, dynamicEntity)
                        svgaImage.setImageDrawable(drawable)
                        svgaImage.startAnimation()
                    }
                }
                val options = RequestOptions().apply {
                    circleCrop()
                    this.override(60, 60)
                }
                if (component.checkActivityValid()) {
                    Glide.with(activity).asBitmap().load(bossAvatar).apply(options).into(target)
                }
            }

            "选秀排名.svga" -> {
                MLog.info("NewPkActivitiesGiftComponent", "#ranking svgaImg = %s", svgaImage)
                // When no number bitmap is made, drawable stays as the plain animation built
                // above, and that still plays.
                NewPkActivitiesUtils.createNumberBitmap(rank, activity.resources)?.let {
                    dynamicEntity.setDynamicImage(it, "number")
                    drawable = SVGADrawable(videoItem, dynamicEntity)
                }
                svgaImage.setImageDrawable(drawable)
                svgaImage.startAnimation()
            }

            else -> {
                // Any other file plays without dynamic images, straight after parsing.
                svgaImage.setImageDrawable(drawable)
                svgaImage.startAnimation()
            }
        }
    }

    /**
     * Each val has no initializer, so each one must be assigned exactly once here from its
     * constructor argument.
     */
    init {
        this.activity = activity
        this.component = component
        this.file = file
        this.fileName = fileName
        this.bossAvatar = bossAvatar
        this.rank = rank
        this.svgaImage = svgaImage
    }
}

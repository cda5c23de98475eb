/*
 * Manages the blurred cover shown behind a live room. attach stores the host activity and
 * subscribes to bus events; loadCover resets the background view to the loading drawable and, for
 * a non-empty URL, starts a Glide load into one tracked target; a LoadCoverEventArgs with load
 * false cancels that load; onDestroy cancels it, drops the activity and unsubscribes. attach must
 * precede loadCover with a URL.
 */
package com.duowan.mobile.basemedia.watchlive.newslide

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.duowan.mobile.livebasebiz.event.LoadCoverEventArgs
import com.yy.android.sniper.api.event.EventBinder
import com.yy.android.sniper.api.event.EventCompat
import com.yy.mobile.util.FP
import com.yy.mobile.util.ResolutionUtils
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R
import jp.wasabeef.glide.transformations.CenterCropBlurTransformation

/**
 *   直播间背景管理
 */
class LiveBackgroundHelper : EventCompat {


    private var activity: Activity? = null

    private val tag = "LiveBackgroundCtrl"

    /**
     * The one in-flight Glide target; null when nothing is loading, and reset by both completion
     * callbacks so clearCover only cancels a live request.
     */
    private var target: SimpleTarget<Drawable>? = null
    
    private var mEventBinder: EventBinder<LiveBackgroundHelper>? = null

    fun onDestroy(){
        MLog.info(tag, "onDestroy")
        // Cancel before dropping the activity, since clearCover needs a non-null activity to reach
        // Glide.
        clearCover()
        activity = null

        onEventUnBind()


    }

    fun attach(host: Activity) {
        MLog.info(tag, "onCreate")
        activity = host

        onEventBind()

    }

    fun loadCover(view: View?, url: String?) {
        // Looks up the background view inside the given root; a null root or missing child leaves
        // bgView null, and every later background update is skipped.
        val bgView = view?.run { findViewById<View>(R.id.basic_liveroom_bg) }
        bgView?.setBackgroundResource(R.drawable.live_room_loading_new_bg)
        if (!FP.isNullOrEmpty(url)) {
            //w是手机分辨率宽度，h是手机分辨的高度，px(像素)
            val w = ResolutionUtils.getScreenWidth(activity)
            val h = ResolutionUtils.getScreenHeight(activity)
            MLog.info(tag, "loadCoverBg url=$url, w=$w,h=$h")
            // Decodes at a fifth of the screen size before blurring; on a 1080 by 2340 screen,
            // request and target are both 216 by 468 pixels.
            val requestOpt = RequestOptions()
                .override(
                    w / 5,
                    h / 5
                )
                .centerCrop()
                .transform(
                    CenterCropBlurTransformation(
                        25,
                        1,
                        Color.parseColor("#99000000")
                    )
                )
            // Cancels any earlier load so a slow previous cover cannot land on the view after this
            // one.
            clearCover()
            this.target = object : SimpleTarget<Drawable>(w / 5, h / 5) {
                override fun onLoadFailed(errorDrawable: Drawable?) {
                    super.onLoadFailed(errorDrawable)
                    target = null
                    MLog.info(tag, "onLoadFailed fail url=$url")
                    bgView?.setBackgroundResource(R.drawable.live_room_loading_new_bg)
                }

                override fun onResourceReady(
                    resource: Drawable,
                    transition: Transition<in Drawable>?
                ) {
                    //当glide异步加载图片完成后，会回调该方法，这里要做的就是把它设置到背景上去
                    target = null
                    // A result arriving after onDestroy is dropped, because the activity is null
                    // by then.
                    if (activity == null) {
                        MLog.info(tag, "onResourceReady fail url")
                        return
                    }
                    MLog.info(tag, "onResourceReady success")
                    if (bgView != null) {
                        MLog.info(tag, "success setBackgroundDrawable")
                        bgView.setBackgroundDrawable(resource)
                    }
                }
            }
            val context = activity!!
            Glide.with(context).asDrawable().load(
                    url
                )
                .apply(requestOpt).into(this.target!!)
        } else {
            MLog.info(tag, "not loadCoverBg")
        }
    }

    private fun clearCover() {
        MLog.info(tag, "closeLoadCoverBg")
        // Errors thrown by Glide's clear are logged and swallowed; target is reset either way, so
        // a second call does nothing.
        if (target != null && activity != null) {
            try {
                Glide.with(activity!!).clear(target)
            } catch (e: Throwable) {
                MLog.error(tag, "setBg2 clear e = $e")
            }
            target = null
        }
    }

    fun onLoadCoverEvent(busEventArgs: LoadCoverEventArgs) {
        MLog.info(tag, "LoadCoverEventArgs busEventArgs: $busEventArgs")
        if (!busEventArgs.load) {
            clearCover()
        }
    }


    override fun onEventBind() {
        if (mEventBinder == null){
            mEventBinder = LiveBackgroundHelperEventBinder()
        }
        mEventBinder?.bindEvent(this)
    }

    override fun onEventUnBind() {
        mEventBinder?.unBindEvent()
    }
}

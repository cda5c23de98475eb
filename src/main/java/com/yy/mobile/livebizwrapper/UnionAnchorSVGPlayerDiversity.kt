/*
 * Shows a short SVGA animation from an asset file at the top-left corner of a parent layout, then
 * hides it after a timer. play first calls release, detaches any earlier view, adds a new hidden
 * 42dp view and starts an asynchronous decode. The decode callback shows and starts the animation
 * only if release has not been called since and the view is still the current one. It then starts
 * a five-second timer that stops and hides the view. release sets the flag, cancels the timer and
 * hides the current view.
 */
package com.yy.mobile.livebizwrapper

import android.content.Context
import android.os.CountDownTimer
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.yy.android.sniper.api.darts.DartsTransfer
import com.yy.mobile.abtest.yreadundertakeopt.OsUtil
import com.yy.mobile.livebasebiz.IAnchorSVGAPlayDiversity
import java.lang.ref.WeakReference

class UnionAnchorSVGPlayerDiversity : DartsTransfer(), IAnchorSVGAPlayDiversity {

    private var svgaView : SVGAImageView? = null

    private var hideTimer : CountDownTimer? = null

    private var released = false


    override fun play(context: Context, parent: ViewGroup) {
        val weakReference = WeakReference<Context?>(context)
        if (weakReference.get() == null) {
            return
        }
        // release cancels the old timer and stops the old view; the next line detaches that view,
        // so repeated play calls never stack views in the parent.
        release()
        svgaView?.let { (it.parent as? ViewGroup)?.removeView(it) }
        // Clears the flag that release just set, so the new decode may show its result.
        released = false
        svgaView = SVGAImageView(weakReference.get()!!)

        svgaView!!.visibility = View.GONE
        val width = OsUtil.dpToPx(42)
        val height = OsUtil.dpToPx(42)
        val layoutParam = RelativeLayout.LayoutParams(width,height)
        layoutParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
        layoutParam.addRule(RelativeLayout.ALIGN_PARENT_TOP)
        // The negative margins push the view 3dp up and 2dp left, slightly past the parent's
        // corner. The rules and margins take effect only in a RelativeLayout parent.
        layoutParam.topMargin = OsUtil.dpToPx(-3)
        layoutParam.leftMargin = OsUtil.dpToPx(-2)
        // Captured locally so the callback can tell whether a later play has replaced svgaView.
        val svgaImageView = svgaView
        parent.addView(svgaImageView,layoutParam)
        val svgaParser = SVGAParser.shareParser()
        svgaParser.init(weakReference.get()!!)
        svgaParser.decodeFromAssets("anchor_circle.svga", object : SVGAParser.ParseCompletion {
            override fun onComplete(videoItem: SVGAVideoEntity) {
                // Drops stale results: either release ran after this play, or a newer play swapped
                // in another view.
                if (released || svgaImageView !== svgaView) return
                svgaImageView!!.clearsAfterStop = true
                svgaImageView.setVideoItem(videoItem)
                svgaImageView.visibility = View.VISIBLE
                svgaImageView.startAnimation()
                startHideTimer()
            }
            override fun onError() {
            }
        })
    }

    private fun startHideTimer() {
        // Runs 5000 ms in total. The ticks do nothing; only onFinish stops and hides the view.
        hideTimer = object : CountDownTimer(3000 + 2000, 1000) {
            override fun onFinish() {
                svgaView?.apply {
                    this.stopAnimation(true)
                    visibility = View.GONE
                }
                hideTimer = null
            }

            override fun onTick(millisUntilFinished: Long) {
            }

        }
        hideTimer?.start()

    }


    override fun release() {
        // Setting the flag also stops any decode still pending from showing its view.
        released = true
        hideTimer?.cancel()
        hideTimer = null
        svgaView?.apply {
            visibility = View.GONE
            this.stopAnimation(true)
        }
    }
}

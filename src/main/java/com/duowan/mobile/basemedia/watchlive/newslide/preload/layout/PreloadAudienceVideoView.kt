/*
 * A FrameLayout that acts as an audience video view by forwarding the video calls to an inner
 * IAudienceVideoView. When the preload experiment is off, each constructor builds that inner view
 * itself inside a full-size child container. When it is on, nothing is built and the caller must
 * pass one in through setVideoView. Until then every forwarded call is skipped through the
 * null-safe call, and isShowPip returns false. Attach, detach, measure, layout, child, visibility
 * and alpha changes are logged with the hash code, which shows which instance is affected.
 */
package com.duowan.mobile.basemedia.watchlive.newslide.preload.layout

import android.content.Context
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.duowan.mobile.basemedia.watchlive.newslide.preload.abtest.PreloadAbTest
import com.duowan.mobile.main.kinds.Kinds
import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.IAudienceVideoView
import com.yy.mobile.sdkwrapper.flowmanagement.base.common.LiveKitFactory
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoScaleMode
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.animation.AnimationHandler
import com.yy.mobile.util.log.MLog

import tv.athena.live.api.videoid.AbsVideoId

open class PreloadAudienceVideoView : FrameLayout, IAudienceVideoView {

    /**
     * Target of every forwarded call; it stays null until initVideoView or setVideoView runs, and
     * until then calls are dropped without error.
     */
    private var videoView: IAudienceVideoView? = null
    private val tag = "PreloadAudienceVideoView"
    /**
     * Child that hosts the self-built video; it stays null when the video comes from setVideoView.
     */
    private var videoContainer: ViewGroup? = null

    /**
     * All three constructors repeat the same experiment check, so a change to it must be made in
     * each one.
     */
    constructor(context: Context) : super(context) {
        // 预加载开启时，视频视图由 setVideoView 传入
        if (!Kinds.of(PreloadAbTest::class.java).isPreloadEnabled()) {
            initVideoView(context)
        }
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        if (!Kinds.of(PreloadAbTest::class.java).isPreloadEnabled()) {
            initVideoView(context)
        }
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        if (!Kinds.of(PreloadAbTest::class.java).isPreloadEnabled()) {
            initVideoView(context)
        }
    }

    override fun bindPlayerId(playerId: String?) {
        videoView?.bindPlayerId(playerId)
    }

    override fun enableMediaExtraInfoCallBack(enable: Boolean) {
        videoView?.enableMediaExtraInfoCallBack(enable)
    }

    override fun getAnimationHandler(): AnimationHandler? {
        return videoView?.getAnimationHandler()
    }

    /**
     * Returns the inner view itself, not this wrapper, so callers reach the real player directly;
     * this is null before a view is set.
     */
    override fun getAudienceVideoViewV2(): IAudienceVideoView? {
        return videoView
    }

    override fun init() {
        videoView?.init()
    }

    /**
     * Builds the default video: a full-size FrameLayout child handed to the
     * factory, so the video renders inside this view.
     */
    override fun initVideoView(context: Context) {
        val container = FrameLayout(context)
        videoContainer = container
        // This call goes through the overridden addView below, so the container add is also
        // logged.
        addView(container, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        // The factory receives the child container, not this view.
        videoView = LiveKitFactory.createAudienceVideoView(container)
        val index = indexOfChild(container)
        MLog.info(tag, "video container index: $index")
        // Together with the next line, this keeps both this view and everything the factory adds
        // under it from taking focus.
        setFocusable(false)
        setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS)
    }

    /**
     * Swaps in a view built elsewhere and clears the container reference, but a container that
     * initVideoView added earlier stays attached as a child.
     */
    fun setVideoView(audienceVideoView: IAudienceVideoView) {
        this.videoView = audienceVideoView
        this.videoContainer = null
    }

    /**
     * The elvis covers both a missing inner view and a null answer from it, so the result is false
     * in both cases and never null.
     */
    override fun isShowPip(): Boolean? {
        return videoView?.isShowPip() ?: false
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Logging the container next to the hash code shows whether this instance built its own
        // container (non-null) or took one from setVideoView (null).
        MLog.infoTagged(tag, "onAttachToWindow, videoContainer: %s, this: %s", videoContainer, hashCode())
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        MLog.infoTagged(tag, "onDetachedFromWindow, videoContainer: %s, this: %s", videoContainer, hashCode())
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        MLog.info(tag, "onLayout changed = $changed left $left top $top right $right bottom $bottom ${hashCode()}")
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Logs the layout params, not the measured size, so values can be -1 for MATCH_PARENT or
        // -2 for WRAP_CONTENT.
        MLog.info(tag, "onMeasure width = ${getLayoutParams().width} height = ${getLayoutParams().height} ${hashCode()}")
    }

    /**
     * Releases only the inner view; the container child and the videoView reference stay, unlike
     * AudienceVideoViewProxy.release, which also detaches and clears them.
     */
    override fun release() {
        videoView?.release()
    }

    override fun resetVideoAnimation() {
        videoView?.resetVideoAnimation()
    }

    override fun setAudioEnable(enable: Boolean) {
        videoView?.setAudioEnable(enable)
    }

    override fun setLayoutParams(params: ViewGroup.LayoutParams?) {
        super.setLayoutParams(params)
    }

    override fun setScaleMode(scaleMode: VideoScaleMode?) {
        videoView?.setScaleMode(scaleMode)
    }

    override fun setVideoEnable(enable: Boolean) {
        videoView?.setVideoEnable(enable)
    }

    override fun setZOrderMediaOverlay(isMediaOverlay: Boolean) {
        videoView?.setZOrderMediaOverlay(isMediaOverlay)
    }

    override fun setZOrderOnTop(onTop: Boolean) {
        videoView?.setZOrderOnTop(onTop)
    }

    override fun showPip(bottomRect: RectF?, forceEnable: Boolean) {
        videoView?.showPip(bottomRect, forceEnable)
    }

    override fun start(videoId: AbsVideoId?) {
        videoView?.start(videoId)
    }

    override fun startVideoAnimation(maxTransPercent: Float, currentTransPercent: Float, transDuration: Long, scaleDuration: Long) {
        videoView?.startVideoAnimation(maxTransPercent, currentTransPercent, transDuration, scaleDuration)
    }

    override fun stop() {
        videoView?.stop()
    }

    override fun stopVideo(needStopSound: Boolean) {
        videoView?.stopVideo(needStopSound)
    }

    /**
     * Every addView overload that reaches this three-argument form is logged, including the add
     * with layout params in initVideoView.
     */
    override fun addView(child: View?, index: Int, params: ViewGroup.LayoutParams?) {
        super.addView(child, index, params)
        MLog.info(tag, "who addView me " + this.hashCode())
    }

    /**
     * Only removeView(View) is logged; removeViewAt and removeAllViews do not pass through here.
     */
    override fun removeView(view: View?) {
        super.removeView(view)
        MLog.info(tag, "who removeView me " + this.hashCode())
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        // Logged after the change takes effect, even when the value is the same as before.
        MLog.info(tag, "setVisibility called with: visibility = [" + visibility + "]")
    }

    override fun setAlpha(alpha: Float) {
        super.setAlpha(alpha)
        MLog.info(tag, "setAlpha called with: alpha = [" + alpha + "]")
    }
}

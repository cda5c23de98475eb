/*
 * Hosts the caption and sticker views for live video and keeps their container sized and placed
 * over the video. Sticker data arrives in onStickerTextEvent, both from the presenter and from
 * StickerTextCore's stored event when the view is created. Captions from screenSubtitleMap are
 * merged and sorted off the main thread, while screenTextMap goes straight to the sticker
 * container. Layout is recomputed from video view sites on site and sticker changes, hot-chat
 * events set margins directly, and second-preview events toggle visibility. The animation listener
 * is held from onCreateView to onDestroyView, and a TextStickerComponentEventBinder delivers bus
 * events between onEventBind and onEventUnBind.
 */
package com.yy.textsticker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.duowan.mobile.basemedia.api.video.VideoAnimationApi
import com.duowan.mobile.basemedia.watchlive.MediaVideoViewSiteCompat
import com.duowan.mobile.basemedia.watchlive.template.annotation.ComponentName
import com.yy.android.sniper.annotation.mvp.DelegateBind
import com.yy.android.sniper.api.event.EventBinder
import com.yy.mobile.event.video.MediaVideoViewSiteChangeEvent
import com.yy.mobile.event.video.SecondPreviewSizeChangeEvent
import com.yy.mobile.liveapi.event.HotChatVideoSizeAnimEvent
import com.yy.mobile.liveapi.stickertext.IStickerComponent
import com.yy.mobile.liveapi.stickertext.StickerPosInfo
import com.yy.mobile.liveapi.stickertext.caption.CaptionViewContainer
import com.yy.mobile.liveapi.stickertext.core.StickerTextCore
import com.yy.mobile.liveapi.stickertext.event.StickerTextEvent
import com.yy.mobile.liveapi.stickertext.ui.StickerRenderContainer
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.animation.AnimListener
import com.yy.mobile.ui.basicchanneltemplate.component.Component
import com.yy.mobile.ui.meidabasicvideoview.MediaVideoViewSite
import com.yy.mobile.util.ScreenUtil
import com.yy.mobile.util.blockIfTrue
import com.yy.mobile.util.dpToPx
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R

import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.util.Collections

private val tag = "TextStickerComponent"

@DelegateBind(presenter = LiveTextStickerPresenter::class)
@ComponentName("用于承载贴纸，用于主播端和观看端")
class TextStickerComponent : Component<LiveTextStickerPresenter, IStickerComponent>(), IStickerComponent, AnimListener {
    private var captionContainer: CaptionViewContainer? = null
    private var stickerRenderContainer: StickerRenderContainer? = null
    /**
     * Created in onCreate and passed to Collections.sort to order the merged caption entries.
     */
    private var sortComparator: SortComparator? = null
    /**
     * Handle of the pending caption merge. It is disposed on each new event and in clear, so an
     * older result cannot overwrite newer captions.
     */
    private var disposable: Disposable? = null
    private var rootView: View? = null
    private var mEventBinder : EventBinder<TextStickerComponent>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        sortComparator = SortComparator()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        rootView = inflater.inflate(R.layout.fragment_text_sticker_container, container, false)
        captionContainer = rootView?.findViewById(R.id.caption_container)
        stickerRenderContainer = rootView?.findViewById(R.id.sticker_layout)
        // Registers for the onTransUpdate callbacks, which shift both containers horizontally.
        VideoAnimationApi.getInstance().animationHandler?.addAnimListener(this)
        return rootView
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing disposes any pending caption merge, so its main-thread callback cannot touch
        // views that are being destroyed.
        clear()
        VideoAnimationApi.getInstance().animationHandler?.removeAnimListener(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Replays a sticker event that StickerTextCore already holds from before this view
        // existed. The containers are cleared first, so the replay starts from empty.
        StickerTextCore.getInstance().getStickerTextEvent()?.let {
            clear()
            onStickerTextEvent(it)
        }
        // force = false, so updateLayout also posts a StickerTextCore refresh after the layout
        // pass.
        updateLayoutFromSites(false)
    }

    private fun updateLayoutFromSites(force: Boolean) {
        var site1 = MediaVideoViewSiteCompat.getInstance().firstVideoViewFrame
        var site2 = MediaVideoViewSiteCompat.getInstance().auxiliaryVideoViewFrame
        updateLayout(site1, site2, force)
    }


    /**
     * Only re-runs layout, with force = true so no refresh is posted. Sticker content for the same
     * StickerTextEvent reaches onStickerTextEvent through the presenter's binder.
     */
    fun onStickerChange(event: StickerTextEvent) {
        MLog.info(tag, "onStickerChange called with: event = $event")
        updateLayoutFromSites(true)
    }

    override fun clear() {
        MLog.info(tag, "clear")
        stickerRenderContainer?.clear()
        captionContainer?.removeAllViews()
        // Disposing drops a pending merge so it cannot refill captionContainer after the clear.
        disposable?.dispose()
    }

    override fun onStickerTextEvent(event : StickerTextEvent) {
        MLog.info(tag,"updateSticker:" +event)
        if (event != null) {
            val distributedMap = event.screenSubtitleMap
            // A null or empty subtitle map removes the captions, but stickers are still refreshed
            // below.
            if (distributedMap?.isNotEmpty() == true) {
                if (disposable == null) {
                    CompositeDisposable()
                }
                // Cancels the previous merge so only the latest event's captions reach the screen.
                disposable?.dispose()
                // Flattens every per-key list of screenSubtitleMap into one list and sorts it on
                // the computation scheduler, then shows it on the main thread. For example, lists
                // of 2 and 3 entries become one sorted list of 5.
                disposable = Observable.create(ObservableOnSubscribe<ArrayList<StickerPosInfo>> { emitter ->
                    val result = ArrayList<StickerPosInfo>()
                    for (value in event.screenSubtitleMap.entries) {
                        result.addAll(value.value)
                    }
                    Collections.sort(result, sortComparator)
                    emitter.onNext(result)
                    emitter.onComplete()
                }).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(Consumer<ArrayList<StickerPosInfo>> { captionResult -> captionContainer?.showCaptions(captionResult, event.hasTwoLayouts()) })
            } else {
                captionContainer?.removeAllViews()
            }
            // Stickers are shown immediately on the calling thread, independent of the caption
            // merge.
            stickerRenderContainer?.showStickers(event.screenTextMap)
        }
    }

    /**
     * Animation callback that moves both containers with the video horizontally. Scale updates are
     * ignored.
     */
    override fun onTransUpdate(trans: Float) {
        captionContainer?.translationX = trans
        stickerRenderContainer?.translationX = trans
    }

    override fun onScaleUpdate(scale: Float) {
    }


    //end animListener

    fun onVideoViewSiteChange(event: MediaVideoViewSiteChangeEvent) {
        MLog.info(tag, "onVideoViewSiteChange called with: event = $event")
        val videoViewSite1 = event.firstSite
        val videoViewSite2 = event.secondSite
        // Uses the sites carried by the event rather than MediaVideoViewSiteCompat. force is
        // false, so a refresh is posted.
        updateLayout(videoViewSite1, videoViewSite2, false)
    }

    fun onSecondMicPreviewChange(event: SecondPreviewSizeChangeEvent) {
        MLog.info(tag, "onSecondMicPreviewChangeEvent called with: event = $event")
        rootView?.let {
            // fullScreen chooses between hiding the overlay with INVISIBLE, which keeps its layout
            // space, and making it VISIBLE.
            blockIfTrue(event.fullScreen) {
                it.visibility = View.INVISIBLE
                it
            } ?: run {
                it.visibility = View.VISIBLE
            }
        }
    }

    fun onHotChatVideoSizeChange(event: HotChatVideoSizeAnimEvent) {
        MLog.info(tag, "onHotChatVideoSizeChange Top=${event.top}, Bottom=${event.bottom}, Left=${event.left}, Right=${event.right}")
        // If the root view's layout params are not margin params, nothing changes.
        val layoutParams = rootView?.layoutParams as? ViewGroup.MarginLayoutParams
        layoutParams?.run {
            topMargin = event.top
            // Bottom and right margins are the gaps from the event's bottom and right edges to the
            // screen's real height and short side. For example, height 2000 and bottom 1200 give
            // bottomMargin 800.
            bottomMargin = ScreenUtil.getRealScreenHeight(context) - event.bottom
            leftMargin = event.left
            rightMargin = ScreenUtil.getInstance().shortSide - event.right
            MLog.info(tag, "result Top=$topMargin, Bottom=$bottomMargin, Left=$leftMargin, Right=$rightMargin")
            rootView?.layoutParams = layoutParams
            rootView?.requestLayout()
        }
    }

    /**
     * Sizes the overlay to cover both video sites side by side: height comes from site1 and width
     * is the sum of both widths. When StickerTextCore reports a host or guest sticker, the anchor
     * preview site is used instead with its width doubled, so a site 540 wide and 960 high gives
     * 1080 by 960.
     */
    private fun updateLayout(site1: MediaVideoViewSite, site2: MediaVideoViewSite, force: Boolean) {
        var videoH = site1.videoHeight
        var videoW = site1.videoWidth + site2.videoWidth
        val hostPreview = StickerTextCore.getInstance().hasHostSticker()
        val guestPreview = StickerTextCore.getInstance().hasGuestSticker()
        val anchorPreviewSite = MediaVideoViewSiteCompat.getInstance().anchorPreviewSite
        if (hostPreview || guestPreview) {
            videoH = anchorPreviewSite.getVideoHeight()
            videoW = anchorPreviewSite.getVideoWidth() * 2
        }
        // A zero dimension sets both to -1 (MATCH_PARENT), so the overlay fills its parent instead
        // of collapsing.
        if (videoH == 0 || videoW == 0) {
            MLog.error(tag, "updateLayout, illegal videoW: -1 or videoH: -1")
            videoH = -1
            videoW = -1
        }

        if (rootView?.layoutParams is ViewGroup.MarginLayoutParams) {
            val layoutParams = rootView?.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.run {
                height = videoH
                width = videoW
                // In preview layout the overlay is pinned to the left edge, with top 0 in
                // landscape and 133dp in portrait.
                if (hostPreview || guestPreview) {
                    leftMargin = 0
                    topMargin = if (isLandScapeMode) {
                        0
                    } else {
                        dpToPx(133, requireContext())
                    }
                } else {
                    // Otherwise the overlay starts at the first video view's position.
                    leftMargin = site1.viewX
                    topMargin = site1.viewY
                }
                MLog.info(tag, "updateLayout, w: ${width}, h: $height")
                rootView?.layoutParams = layoutParams
                rootView?.requestLayout()
                // The refresh is posted so it runs after the requested layout. It is skipped when
                // force is true, which is the onStickerChange path.
                if (!force) {
                    rootView?.post { StickerTextCore.getInstance().refreshLayout() }
                }
            }
        }
    }

    override fun onEventBind() {
        super.onEventBind()
        if (mEventBinder == null) {
            mEventBinder = TextStickerComponentEventBinder()
        }
        mEventBinder?.bindEvent(this)
    }


    override fun onEventUnBind() {
        super.onEventUnBind()
        mEventBinder?.unBindEvent()
    }
}

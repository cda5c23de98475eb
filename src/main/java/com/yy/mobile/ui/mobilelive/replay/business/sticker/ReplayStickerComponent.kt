/*
 * Overlays replay captions and text stickers on the video area and keeps that overlay aligned with
 * the video. onCreateView inflates the layout, registers for video animation callbacks and applies
 * any position already held by StickerPositionManager. Later positions arrive through
 * onReplayLayoutChange from the event binder. Captions from sticker text events are flattened and
 * sorted on a computation thread and then shown on the main thread, while stickers are shown
 * directly. One caption job at a time is kept in updateDisposable, and clear disposes it and
 * empties both containers.
 */
package com.yy.mobile.ui.mobilelive.replay.business.sticker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.duowan.mobile.basemedia.api.video.VideoAnimationApi
import com.yy.android.sniper.annotation.mvp.DelegateBind
import com.yy.android.sniper.api.event.EventBinder
import com.yy.mobile.liveapi.stickertext.IStickerComponent
import com.yy.mobile.liveapi.stickertext.StickerPosInfo
import com.yy.mobile.liveapi.stickertext.caption.CaptionViewContainer
import com.yy.mobile.liveapi.stickertext.event.StickerTextEvent
import com.yy.mobile.liveapi.stickertext.position.StickerPositionManager
import com.yy.mobile.liveapi.stickertext.ui.StickerRenderContainer
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.animation.AnimListener
import com.yy.mobile.ui.basicchanneltemplate.component.Component
import com.yy.mobile.ui.mobilelive.replay.ReplayVideoLayoutEvent
import com.yy.mobile.util.log.MLog
import com.yy.textsticker.SortComparator
import com.yy.union.builtin.R

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.util.Collections

@DelegateBind(presenter = ReplayStickerPresenter::class)
class ReplayStickerComponent : Component<ReplayStickerPresenter, IStickerComponent>(),  IStickerComponent,
    AnimListener {

    private var rootView: View? = null
    private var captionContainer: CaptionViewContainer? = null
    private var stickerContainer: StickerRenderContainer? = null
    private var stickerRootLayout: FrameLayout? = null
    private var mEventBinder: EventBinder<ReplayStickerComponent>? = null;
    /**
     * Created in onCreate; orders caption positions before display.
     */
    private var sortComparator: SortComparator? = null
    /**
     * Latest caption sort job; disposed before a new one starts and in clear.
     */
    private var updateDisposable: Disposable? = null;



    companion object {
        var TAG = "ReplayStickerComponent"
    }

    /**
     * Clears what is drawn and cancels a pending caption job, so its result cannot refill the
     * captions afterwards.
     */
    override fun clear(){
        MLog.info(TAG,"clear")
        stickerContainer?.clear()
        captionContainer?.removeAllViews()
        updateDisposable?.dispose()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        sortComparator = SortComparator();
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        rootView = inflater.inflate(R.layout.fragment_replay_text_sticker_container, container, false)
        stickerRootLayout = rootView?.findViewById(R.id.sticker_root_layout)
        captionContainer = rootView?.findViewById(R.id.caption_container)
        stickerContainer = rootView?.findViewById(R.id.sticker_layout)
        // Paired with the removal in onDestroyView, so the handler stops calling back into a
        // destroyed view.
        VideoAnimationApi.getInstance().animationHandler?.addAnimListener(this);
        // Applies a position that was set before this view existed. If none is stored, the layout
        // keeps its inflated size until a layout event arrives.
        val pos = StickerPositionManager.getInstance().layoutParams;
        pos?.apply {
            updateLayout(pos.width, pos.height, pos.leftMargin, pos.topMargin);
        }
        return rootView;
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        VideoAnimationApi.getInstance().animationHandler?.removeAnimListener(this);
    }



    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()


    }

    /**
     * Example: a subtitle map with entries of two and three positions yields one list of five,
     * sorted by sortComparator and passed to captionContainer with hasTwoLayouts. An empty or null
     * map removes the captions at once instead. Stickers from screenTextMap are shown in both
     * cases.
     */
    override fun onStickerTextEvent(event: StickerTextEvent) {
        MLog.info(TAG, "updateSticker:$event")
        event?.let {
            if (!it.screenSubtitleMap.isNullOrEmpty()) {
                if (updateDisposable == null) {
                    CompositeDisposable()
                }
                // Cancels the previous sort, so an older result cannot arrive later and overwrite
                // a newer one.
                updateDisposable?.dispose()
                // Flatten and sort the caption positions off the main thread, then show them on it
                updateDisposable =
                        Observable.create { observableEmitter: ObservableEmitter<ArrayList<StickerPosInfo>> ->
                            val captionPosInfos = ArrayList<StickerPosInfo>()
                            it.screenSubtitleMap.forEach { entries ->
                                captionPosInfos.addAll(entries.value)
                            }
                            Collections.sort(captionPosInfos, sortComparator)
                            observableEmitter.onNext(captionPosInfos)
                            observableEmitter.onComplete()
                        }.subscribeOn(Schedulers.computation())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(object : Consumer<ArrayList<StickerPosInfo>> {
                                override fun accept(captionPosInfos: ArrayList<StickerPosInfo>) {
                                    captionContainer?.showCaptions(captionPosInfos, it.hasTwoLayouts())
                                }
                            })
            } else {
                captionContainer?.removeAllViews()
            }
            stickerContainer?.showStickers(it.screenTextMap)
        }
    }

    /**
     * Shifts captions and stickers by the same horizontal offset. The root layout is not moved, so
     * its margins stay as last set.
     */
    override fun onTransUpdate(transX: Float) {
        captionContainer?.setTranslationX(transX)
        stickerContainer?.setTranslationX(transX)
    }


    override fun onScaleUpdate(scale: Float) {
    }

    /**
     * Called by the event binder for each ReplayVideoLayoutEvent.
     */
    fun onReplayLayoutChange(event: ReplayVideoLayoutEvent) {
        MLog.info(TAG, "onReplayLayoutChange called with: event = $event")
        updateLayout(event.width, event.height, event.leftMargin, event.topMargin)
    }

    /**
     * Example: (720, 405, 0, 120) makes the overlay 720 by 405 pixels, flush with the parent's
     * left edge and 120 below its top. Nothing changes unless the root layout's params support
     * margins. Reassigning the params makes the view lay out again.
     */
    private fun updateLayout(width: Int, height: Int, leftMargin: Int, topMargin: Int) {
        MLog.info(TAG ,"updateLayout, w:$width, h:$height, left: $leftMargin, top: $topMargin")
        val layoutParams = stickerRootLayout?.layoutParams
        if (layoutParams is ViewGroup.MarginLayoutParams) {
            layoutParams.height = height
            layoutParams.width = width
            val margin = layoutParams
            margin.leftMargin = leftMargin
            margin.topMargin = topMargin
            stickerRootLayout?.layoutParams = layoutParams
        }
    }

    private fun initViews() {
    }





    /**
     * Creates the binder once and reuses it; bindEvent does nothing while its invoke flag is
     * already set.
     */
    override fun onEventBind() {
        super.onEventBind()
        if (mEventBinder == null) {
            mEventBinder = `ReplayStickerComponent$$EventBinder`()
        }
        (mEventBinder as `ReplayStickerComponent$$EventBinder`).bindEvent(this)
    }

    /**
     * Leaves unsubscribing to the binder; nothing happens if no binder was ever created.
     */
    override fun onEventUnBind() {
        super.onEventUnBind()
        mEventBinder?.let {
            (it as `ReplayStickerComponent$$EventBinder`).unBindEvent()
        }
    }
}

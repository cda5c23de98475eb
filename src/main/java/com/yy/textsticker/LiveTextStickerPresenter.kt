/*
 * Presenter that forwards sticker text events and channel-leave events to the attached
 * IStickerComponent view. Bus subscriptions go through a LiveTextStickerPresenterEventBinder,
 * which is created in onEventBind, released in onEventUnBind, and calls onStickerUpdate and
 * onLeaveChannel. Both handlers do nothing while no view is attached.
 */
package com.yy.textsticker

import android.os.Bundle

import com.yy.android.sniper.api.event.EventBinder
import com.yy.mobile.liveapi.stickertext.IStickerComponent
import com.yy.mobile.liveapi.stickertext.event.StickerTextEvent
import com.yy.mobile.mvp.MvpPresenter
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.util.log.MLog

import io.reactivex.disposables.CompositeDisposable

private var tag = "LiveTextStickerPresenter"

class LiveTextStickerPresenter : MvpPresenter<IStickerComponent>() {

    private var eventBinder: EventBinder<LiveTextStickerPresenter>? = null
    private var disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.clear()
    }


    override fun onEventBind() {
        super.onEventBind()
        // The binder is created once and then reused on later binds.
        if (eventBinder == null) {
            eventBinder = LiveTextStickerPresenterEventBinder()
        }
        eventBinder?.bindEvent(this)
        MLog.info(tag, "onEventBind")
    }


    override fun onEventUnBind() {
        super.onEventUnBind()
        eventBinder?.unBindEvent()
        MLog.info(tag, "onEventUnBind")
    }

    override fun onStart() {
        super.onStart()
    }

    fun onStickerUpdate(arg: StickerTextEvent) {
        MLog.info(tag, "onStickerUpdate: $arg")
        // The view receives the whole event and does its own caption and sticker rendering.
        view?.onStickerTextEvent(arg)
    }

    fun onLeaveChannel(args: IChannelLinkClient_leaveCurrentChannel_EventArgs) {
        MLog.info(tag, "onLeaveChannel() called")
        // Leaving the channel clears the view, so stickers from the old channel do not remain on
        // screen.
        view?.clear()
    }
}

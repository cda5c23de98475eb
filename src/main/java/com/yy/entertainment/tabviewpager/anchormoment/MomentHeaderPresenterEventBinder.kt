/*
 * Routes bus events to the handler methods of MomentHeaderPresenter. bindEvent runs once per
 * binder. It subscribes seven event types on the default RxBus through mProjectConsumer, and three
 * types on the "Live" plugin bus through mPluginConsumer, adding each subscription to
 * mSniperDisposableList. projectEventConsume and pluginEventConsume check invoke, match the event
 * by type and call the matching presenter method. Anything the handler throws is passed to
 * BusEventErrorHandler with a label instead of reaching the bus.
 */
package com.yy.entertainment.tabviewpager.anchormoment

import com.duowan.mobile.entlive.events.INNobleClient_onNobleV2TypeRsp_EventArgs
import com.yy.android.sniper.api.event.EventApi
import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.livebizwrapper.events.IProgramInfoClient_onSetAuthVBackground_EventArgs
import com.yy.mobile.livebizwrapper.events.IProgramInfoClient_onSetAuthVImgHidden_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs
import com.yy.mobile.plugin.main.events.ITrueLoveClient_onQueryAnchorRoomId_EventArgs
import com.yy.mobile.sniper.BusEventErrorHandler
import com.yy.mobile.ui.anchorInfoCard.CardMessageEvent
import com.garvato.core.im.event.AddToBlackListEventArgs
import com.garvato.core.im.event.IsInBlackListByServerEventArgs
import com.garvato.core.im.event.RemoveOutBlackListEventArgs
import com.garvato.core.noble.event.NobleEvent

/**
 * Binds the bus events of [MomentHeaderPresenter] to its handler methods.
 */
class MomentHeaderPresenterEventBinder : EventProxy<MomentHeaderPresenter>() {

    override fun bindEvent(target: MomentHeaderPresenter) {
        // The atomic compareAndSet makes binding happen once. A second call returns without adding
        // duplicate subscriptions or changing target.
        if (!invoke.compareAndSet(false, true)) {
            return
        }

        // target is set before any subscription, so dispatch never sees an unset target.
        this.target = target

        // The seven default-bus types all share mProjectConsumer, and projectEventConsume sorts
        // them apart.
        mSniperDisposableList.add(RxBus.getDefault().register(IsInBlackListByServerEventArgs::class.java, true)
                .subscribe(mProjectConsumer))

        mSniperDisposableList.add(RxBus.getDefault().register(AddToBlackListEventArgs::class.java, true)
                .subscribe(mProjectConsumer))

        mSniperDisposableList.add(RxBus.getDefault().register(RemoveOutBlackListEventArgs::class.java, true)
                .subscribe(mProjectConsumer))

        mSniperDisposableList.add(RxBus.getDefault().register(ITrueLoveClient_onQueryAnchorRoomId_EventArgs::class.java, true)
                .subscribe(mProjectConsumer))

        mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs::class.java, true)
                .subscribe(mProjectConsumer))

        mSniperDisposableList.add(RxBus.getDefault().register(CardMessageEvent::class.java, true)
                .subscribe(mProjectConsumer))

        mSniperDisposableList.add(RxBus.getDefault().register(NobleEvent::class.java, true)
                .subscribe(mProjectConsumer))

        // Each plugin-bus registration looks the "Live" bus up again. If it is not an RxBus, that
        // event never reaches the presenter.
        if (EventApi.getPluginBus<Any>("Live") is RxBus) {
            mSniperDisposableList.add((EventApi.getPluginBus("Live") as RxBus)
                    .register(IProgramInfoClient_onSetAuthVBackground_EventArgs::class.java, true)
                    .subscribe(mPluginConsumer))
        }

        if (EventApi.getPluginBus<Any>("Live") is RxBus) {
            mSniperDisposableList.add((EventApi.getPluginBus("Live") as RxBus)
                    .register(IProgramInfoClient_onSetAuthVImgHidden_EventArgs::class.java, true)
                    .subscribe(mPluginConsumer))
        }

        if (EventApi.getPluginBus<Any>("Live") is RxBus) {
            mSniperDisposableList.add((EventApi.getPluginBus("Live") as RxBus)
                    .register(INNobleClient_onNobleV2TypeRsp_EventArgs::class.java, true)
                    .subscribe(mPluginConsumer))
        }

    }

    override fun projectEventConsume(mBusEvent: Any) {
        // Events arriving while invoke is false are dropped.
        if (invoke.get()) {
            if (mBusEvent is IsInBlackListByServerEventArgs) {
                // Each handler call sits in its own try, so one throwing handler cannot break the
                // shared subscription.
                try {
                    target.onIsInBlackListResult(mBusEvent)
                } catch (t: Throwable) {
                    BusEventErrorHandler.reportError(target, "onIsInBlackListRes", mBusEvent, t)
                }

            }

            if (mBusEvent is AddToBlackListEventArgs) {
                try {
                    target.onAddToBlackListResult(mBusEvent)
                } catch (t: Throwable) {
                    BusEventErrorHandler.reportError(target, "onAddToBlackListResult", mBusEvent, t)
                }

            }

            if (mBusEvent is RemoveOutBlackListEventArgs) {
                try {
                    target.onRemoveFromBlackListResult(mBusEvent)
                } catch (t: Throwable) {
                    BusEventErrorHandler.reportError(target, "onRemoveFromBlackListResult", mBusEvent, t)
                }

            }

            if (mBusEvent is ITrueLoveClient_onQueryAnchorRoomId_EventArgs) {
                try {
                    target.onQueryAnchorRoomId(mBusEvent)
                } catch (t: Throwable) {
                    BusEventErrorHandler.reportError(target, "onQueryAnchorRoomId", mBusEvent, t)
                }

            }

            if (mBusEvent is IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs) {
                try {
                    target.onUpdateCurrentChannelMicQueue(mBusEvent)
                } catch (t: Throwable) {
                    // The label differs from the handler name onUpdateCurrentChannelMicQueue.
                    // Search error reports by this string.
                    BusEventErrorHandler.reportError(target, "updateCurrentChannelMicQueue", mBusEvent, t)
                }

            }

            if (mBusEvent is CardMessageEvent) {
                try {
                    target.onCardMessage(mBusEvent)
                } catch (t: Throwable) {
                    // Failures here are reported under "onCardMessage", the handler's name.
                    BusEventErrorHandler.reportError(target, "onCardMessage", mBusEvent, t)
                }

            }

            if (mBusEvent is NobleEvent) {
                try {
                    target.onNobleEvent(mBusEvent)
                } catch (t: Throwable) {
                    // This reports under "onNobleUpdate", although the handler called is
                    // onNobleEvent.
                    BusEventErrorHandler.reportError(target, "onNobleUpdate", mBusEvent, t)
                }

            }

        }
    }

    override fun pluginEventConsume(mBusEvent: Any) {
        // Same invoke gate as for default-bus events. These three types come only from the "Live"
        // plugin bus.
        if (invoke.get()) {
            if (mBusEvent is IProgramInfoClient_onSetAuthVBackground_EventArgs) {
                try {
                    // A null background in the event is passed to the view unchanged.
                    target.onSetAuthVBackground(mBusEvent)
                } catch (t: Throwable) {
                    BusEventErrorHandler.reportError(target, "onSetAuthVBackground", mBusEvent, t)
                }

            }

            if (mBusEvent is IProgramInfoClient_onSetAuthVImgHidden_EventArgs) {
                try {
                    target.onSetAuthVImgHidden(mBusEvent)
                } catch (t: Throwable) {
                    BusEventErrorHandler.reportError(target, "onSetAuthVImgHidden", mBusEvent, t)
                }

            }

            if (mBusEvent is INNobleClient_onNobleV2TypeRsp_EventArgs) {
                try {
                    target.onNobleV2TypeRsp(mBusEvent)
                } catch (t: Throwable) {
                    BusEventErrorHandler.reportError(target, "onNobleV2TypeRsp", mBusEvent, t)
                }

            }

        }
    }

}

/*
 * Connects a PackagePanelViewImpl to two buses. Five events from the default RxBus go through
 * mProjectConsumer to projectEventConsume. Six item, status, prop-select and scroll events from
 * the plugin bus named "Live" go through mPluginConsumer to pluginEventConsume. Both consume
 * methods match the event's class, call the matching handler on the target, and pass any Throwable
 * to BusEventErrorHandler rather than letting it propagate. The invoke flag gates both
 * registration and delivery, and every subscription's disposable is added to
 * mSniperDisposableList.
 */
package com.yy.mobile.ui.gift.gifttab.view.impl.packagepanel

import com.duowan.mobile.entlive.events.IGiftClient_onFreeGiftGet_EventArgs
import com.duowan.mobile.entlive.events.IGiftClient_onFreeGiftStatusUpdate_EventArgs
import com.duowan.mobile.entlive.events.IGiftClient_onUserPacketRedDotEnable_EventArgs
import com.duowan.mobile.entlive.events.IGiftClient_onUserPropsRedDotEnable_EventArgs
import com.duowan.mobile.entlive.events.IPackageClient_onPackagePropsSelect_EventArgs
import com.yy.android.sniper.api.event.EventApi
import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IGiftUIListener_onGiftUIHide_EventArgs
import com.yy.mobile.plugin.main.events.IGiftUIListener_onGiftUIShow_EventArgs
import com.yy.mobile.sniper.BusEventErrorHandler
import com.yy.mobile.ui.gift.gifttab.view.impl.packagepanel.event.PackagePanel_OnItemClick_EventArgs
import com.yy.mobile.ui.gift.gifttab.view.impl.packagepanel.event.PackagePanel_OnItemLongPress_EventArgs
import com.yy.mobile.ui.gift.gifttab.view.impl.packagepanel.event.PackagePanel_OnItemTouch_EventArgs
import com.yy.mobile.ui.gift.gifttab.view.impl.packagepanel.event.PakcagePanel_OnPackagePanelScrollChanged_EventArgs

/**
 * Holds no state of its own; target, invoke, the disposable list and both consumers come from
 * EventProxy.
 */
class PackagePanelViewImplEventBinder() :
    EventProxy<PackagePanelViewImpl?>() {
    override fun bindEvent(target: PackagePanelViewImpl?) {
        // compareAndSet lets only the first bind register. Further calls while invoke is true
        // change nothing, not even the target.
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            // The first five subscriptions are on the default bus, and all of them feed
            // mProjectConsumer.
            mSniperDisposableList.add(
                RxBus.getDefault().register(
                    IGiftClient_onUserPropsRedDotEnable_EventArgs::class.java,
                    true
                ).subscribe(mProjectConsumer)
            )
            // The packet and prop red-dot events both end in a tab view refresh on the panel.
            mSniperDisposableList.add(
                RxBus.getDefault().register(
                    IGiftClient_onUserPacketRedDotEnable_EventArgs::class.java,
                    true
                ).subscribe(mProjectConsumer)
            )
            mSniperDisposableList.add(
                RxBus.getDefault().register(
                    IGiftClient_onFreeGiftGet_EventArgs::class.java,
                    true
                ).subscribe(mProjectConsumer)
            )
            mSniperDisposableList.add(
                RxBus.getDefault().register(
                    IGiftUIListener_onGiftUIShow_EventArgs::class.java,
                    true
                ).subscribe(mProjectConsumer)
            )
            mSniperDisposableList.add(
                RxBus.getDefault().register(
                    IGiftUIListener_onGiftUIHide_EventArgs::class.java,
                    true
                ).subscribe(mProjectConsumer)
            )
            // Each plugin subscription is added only if the "Live" bus exists and is an RxBus;
            // otherwise that event never reaches the panel. Each of the six blocks repeats the
            // same lookup and check.
            if (EventApi.getPluginBus<Any>("Live") != null && EventApi.getPluginBus<Any>(
                    "Live"
                ) is RxBus
            ) {
                mSniperDisposableList.add(
                    (EventApi.getPluginBus<Any>("Live") as RxBus).register(
                        PackagePanel_OnItemLongPress_EventArgs::class.java, true
                    ).subscribe(mPluginConsumer)
                )
            }
            if (EventApi.getPluginBus<Any>("Live") != null && EventApi.getPluginBus<Any>(
                    "Live"
                ) is RxBus
            ) {
                mSniperDisposableList.add(
                    (EventApi.getPluginBus<Any>("Live") as RxBus).register(
                        PackagePanel_OnItemTouch_EventArgs::class.java, true
                    ).subscribe(mPluginConsumer)
                )
            }
            if (EventApi.getPluginBus<Any>("Live") != null && EventApi.getPluginBus<Any>(
                    "Live"
                ) is RxBus
            ) {
                mSniperDisposableList.add(
                    (EventApi.getPluginBus<Any>("Live") as RxBus).register(
                        PackagePanel_OnItemClick_EventArgs::class.java, true
                    ).subscribe(mPluginConsumer)
                )
            }
            if (EventApi.getPluginBus<Any>("Live") != null && EventApi.getPluginBus<Any>(
                    "Live"
                ) is RxBus
            ) {
                // The free-gift status update comes from the plugin bus, while the free-gift get
                // event above comes from the default bus.
                mSniperDisposableList.add(
                    (EventApi.getPluginBus<Any>("Live") as RxBus).register(
                        IGiftClient_onFreeGiftStatusUpdate_EventArgs::class.java, true
                    ).subscribe(mPluginConsumer)
                )
            }
            if (EventApi.getPluginBus<Any>("Live") != null && EventApi.getPluginBus<Any>(
                    "Live"
                ) is RxBus
            ) {
                mSniperDisposableList.add(
                    (EventApi.getPluginBus<Any>("Live") as RxBus).register(
                        IPackageClient_onPackagePropsSelect_EventArgs::class.java,
                        true
                    ).subscribe(mPluginConsumer)
                )
            }
            if (EventApi.getPluginBus<Any>("Live") != null && EventApi.getPluginBus<Any>(
                    "Live"
                ) is RxBus
            ) {
                mSniperDisposableList.add(
                    (EventApi.getPluginBus<Any>("Live") as RxBus).register(
                        PakcagePanel_OnPackagePanelScrollChanged_EventArgs::class.java,
                        true
                    ).subscribe(mPluginConsumer)
                )
            }
        }
    }

    override fun pluginEventConsume(eventObj: Any?) {
        // Delivery is dropped whenever invoke is false.
        if (invoke.get()) {
            // Each type is tested with its own if rather than else-if, and each handler call has
            // its own try/catch. A null target throws at !!, and the catch reports it like any
            // other handler error.
            if (eventObj is PackagePanel_OnItemLongPress_EventArgs) {
                try {
                    // The panel uses hard casts for long press, so an item of the wrong type for
                    // the current tab ends up here as a reported error.
                    target!!.onPackageItemLongPress(eventObj)
                } catch (throwable: Throwable) {
                    BusEventErrorHandler.reportError(
                        target,
                        "onPackageItemLongPress",
                        eventObj,
                        throwable
                    )
                }
            }
            if (eventObj is PackagePanel_OnItemTouch_EventArgs) {
                try {
                    target!!.onPackageItemTouch(eventObj)
                } catch (throwable: Throwable) {
                    BusEventErrorHandler.reportError(
                        target,
                        "onPackageItemTouch",
                        eventObj,
                        throwable
                    )
                }
            }
            if (eventObj is PackagePanel_OnItemClick_EventArgs) {
                try {
                    // The panel routes clicks to the gift or prop selection block according to its
                    // current tab.
                    target!!.onPackageItemSelected(eventObj)
                } catch (throwable: Throwable) {
                    BusEventErrorHandler.reportError(
                        target,
                        "onPackageItemSelected",
                        eventObj,
                        throwable
                    )
                }
            }
            if (eventObj is IGiftClient_onFreeGiftStatusUpdate_EventArgs) {
                try {
                    // The panel reloads page 0 with a status payload only while both it and the
                    // gift UI are visible.
                    target!!.onFreeGiftStatusUpdate(eventObj)
                } catch (throwable: Throwable) {
                    BusEventErrorHandler.reportError(
                        target,
                        "onFreeGiftStatusUpdate",
                        eventObj,
                        throwable
                    )
                }
            }
            if (eventObj is IPackageClient_onPackagePropsSelect_EventArgs) {
                try {
                    // Only records the prop on the panel; nothing is opened until resetPanel runs.
                    target!!.onPropsItemSelected(eventObj)
                } catch (throwable: Throwable) {
                    BusEventErrorHandler.reportError(
                        target,
                        "onPropsItemSelected",
                        eventObj,
                        throwable
                    )
                }
            }
            if (eventObj is PakcagePanel_OnPackagePanelScrollChanged_EventArgs) {
                try {
                    // Forwards to the panel's scroll callback, which receives no arguments.
                    target!!.OnPackagePanelScrollChanged(eventObj)
                } catch (throwable: Throwable) {
                    BusEventErrorHandler.reportError(
                        target,
                        "OnPackagePanelScrollChanged",
                        eventObj,
                        throwable
                    )
                }
            }
        }
    }

    override fun projectEventConsume(eventObj: Any?) {
        // Uses the same invoke gate and the same per-type try/catch as the plugin side, here for
        // the five default-bus events.
        if (invoke.get()) {
            if (eventObj is IGiftClient_onUserPropsRedDotEnable_EventArgs) {
                try {
                    target!!.onIGiftClientUserPropsRedDotEnableEventArgs(eventObj)
                } catch (throwable: Throwable) {
                    BusEventErrorHandler.reportError(
                        target,
                        "onIGiftClientUserPropsRedDotEnableEventArgs",
                        eventObj,
                        throwable
                    )
                }
            }
            if (eventObj is IGiftClient_onUserPacketRedDotEnable_EventArgs) {
                try {
                    target!!.onIGiftClientUserPacketRedDotEnableEventArgs(eventObj)
                } catch (throwable: Throwable) {
                    BusEventErrorHandler.reportError(
                        target,
                        "onIGiftClientUserPacketRedDotEnableEventArgs",
                        eventObj,
                        throwable
                    )
                }
            }
            if (eventObj is IGiftClient_onFreeGiftGet_EventArgs) {
                try {
                    // Reaches the panel's reload of page 0 only when both the panel and the gift
                    // UI are showing.
                    target!!.onFreeGiftGet(eventObj)
                } catch (throwable: Throwable) {
                    BusEventErrorHandler.reportError(
                        target,
                        "onFreeGiftGet",
                        eventObj,
                        throwable
                    )
                }
            }
            // Show and hide flip the panel's giftUiVisible flag, which gates both free-gift
            // refreshes.
            if (eventObj is IGiftUIListener_onGiftUIShow_EventArgs) {
                try {
                    target!!.onGiftUIShow(eventObj)
                } catch (throwable: Throwable) {
                    BusEventErrorHandler.reportError(
                        target,
                        "onGiftUIShow",
                        eventObj,
                        throwable
                    )
                }
            }
            if (eventObj is IGiftUIListener_onGiftUIHide_EventArgs) {
                try {
                    target!!.onGiftUIHide(eventObj)
                } catch (throwable: Throwable) {
                    BusEventErrorHandler.reportError(
                        target,
                        "onGiftUIHide",
                        eventObj,
                        throwable
                    )
                }
            }
        }
    }
}

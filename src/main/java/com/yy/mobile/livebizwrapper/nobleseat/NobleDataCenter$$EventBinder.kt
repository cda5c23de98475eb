/*
 * Routes bus events to a NobleDataCenter: bindEvent subscribes once to the audience-list event on
 * the default RxBus and to three seat and contribution events on the "Live" plugin bus. It keeps
 * each subscription in mSniperDisposableList. Incoming events reach projectEventConsume or
 * pluginEventConsume, which check that binding is still active and pick the target handler by the
 * event's type. A handler that throws is passed to BusEventErrorHandler with the handler's name.
 */
package com.yy.mobile.livebizwrapper.nobleseat

import com.duowan.mobile.basemedia.api.event.IAudienceClient_onGetAudienceList_EventArgs
import com.yy.android.sniper.api.event.EventApi
import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.livebizwrapper.contribution.ContributionListRspEvent
import com.yy.mobile.livebizwrapper.events.INobleSeatClient_onNobleSeatInfoRemoveRsp_EventArgs
import com.yy.mobile.livebizwrapper.events.INobleSeatClient_onNobleSeatInfoRsp_EventArgs
import com.yy.mobile.sniper.BusEventErrorHandler

class `NobleDataCenter$$EventBinder` : EventProxy<NobleDataCenter>() {
    override fun bindEvent(target: NobleDataCenter?) {
        // compareAndSet lets only the first call subscribe; any further call while invoke is
        // already true does nothing, so no subscription is added twice.
        if (invoke.compareAndSet(false, true)) {
            this.target = target

            // The audience list comes from the default bus and is fed to the project consumer, so
            // it ends in projectEventConsume.
            RxBus.getDefault().toObservable(IAudienceClient_onGetAudienceList_EventArgs::class.java, true)
                .subscribe(mProjectConsumer).apply { mSniperDisposableList.add(this) }
            // Each plugin subscription checks separately for a "Live" bus that is an RxBus; if
            // there is none, these three events are never subscribed to, while the audience event
            // still is.
            if (EventApi.getPluginBus<Any>("Live") != null && EventApi.getPluginBus<Any>("Live") is RxBus) {
                (EventApi.getPluginBus("Live") as RxBus).toObservable(ContributionListRspEvent::class.java, true)
                    .subscribe(mPluginConsumer).apply { mSniperDisposableList.add(this) }
            }
            // This subscription passes false as the second toObservable argument, where the other
            // three pass true.
            if (EventApi.getPluginBus<Any>("Live") != null && EventApi.getPluginBus<Any>("Live") is RxBus) {
                (EventApi.getPluginBus("Live") as RxBus).toObservable(INobleSeatClient_onNobleSeatInfoRsp_EventArgs::class.java, false)
                    .subscribe(mPluginConsumer).apply { mSniperDisposableList.add(this) }
            }
            if (EventApi.getPluginBus<Any>("Live") != null && EventApi.getPluginBus<Any>("Live") is RxBus) {
                (EventApi.getPluginBus("Live") as RxBus).toObservable(INobleSeatClient_onNobleSeatInfoRemoveRsp_EventArgs::class.java, true)
                    .subscribe(mPluginConsumer).apply { mSniperDisposableList.add(this) }
            }

        }
    }

    override fun projectEventConsume(args: Any?) {
        // Events that arrive while invoke is false are dropped without calling the target.
        if (invoke.get()) {
            if (args is IAudienceClient_onGetAudienceList_EventArgs) {
                // The handler's Throwable is caught and reported, so it does not leave this
                // consumer.
                try {
                    target.onGetAudienceList(args)
                } catch (t: Throwable) {
                    BusEventErrorHandler.reportError(target, "onGetAudienceList", args, t)
                }
            }
        }
    }

    override fun pluginEventConsume(args: Any?) {
        if (invoke.get()) {
            // The three checks are separate ifs on distinct event types, so each event reaches the
            // one handler that matches its class.
            if (args is ContributionListRspEvent) {
                try {
                    target.onReceiveContributionRankList(args)
                } catch (t: Throwable) {
                    BusEventErrorHandler.reportError(target, "onReceiveContributionRankList", args, t)
                }
            }
            if (args is INobleSeatClient_onNobleSeatInfoRsp_EventArgs) {
                try {
                    target.onNobleSeatInfoRsp(args)
                } catch (t: Throwable) {
                    BusEventErrorHandler.reportError(target, "onNobleSeatInfoRsp", args, t)
                }
            }
            if (args is INobleSeatClient_onNobleSeatInfoRemoveRsp_EventArgs) {
                try {
                    target.onNobleSeatInfoRemoveRsp(args)
                } catch (t: Throwable) {
                    BusEventErrorHandler.reportError(target, "onNobleSeatInfoRemoveRsp", args, t)
                }
            }
        }
    }
}

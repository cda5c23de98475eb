/*
 * Routes bus events to a TeamPkDialogController. bindEvent subscribes one shared consumer to the
 * open and close team PK events, and projectEventConsume sends each received object to the
 * matching controller method. The invoke flag gates both steps, so binding happens once and events
 * are dropped once the flag is false. Exceptions thrown by the controller are caught and passed to
 * BusEventErrorHandler with a label, so they never reach the bus.
 */
package com.yy.live.module.teampk

import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.sniper.BusEventErrorHandler
import com.garvato.event.teampk.WebCloseTeamPkWebComponentApi
import com.garvato.event.teampk.WebOpenTeamPkWebComponentApi

open class `TeamPkDialogController$$EventBinder` : EventProxy<TeamPkDialogController>() {

    override fun bindEvent(target: TeamPkDialogController) {
        // While the flag stays true, repeat bindEvent calls do nothing and add no second
        // subscription.
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            mSniperDisposableList.add(
                RxBus.getDefault().register(WebOpenTeamPkWebComponentApi::class.java, true).subscribe(mProjectConsumer)
            )
            mSniperDisposableList.add(
                RxBus.getDefault().register(WebCloseTeamPkWebComponentApi::class.java, true).subscribe(mProjectConsumer)
            )
        }
    }


    override fun projectEventConsume(o: Any?) {
        // Events that arrive after the flag is cleared are ignored.
        if (invoke.get()) {
            if (o is WebOpenTeamPkWebComponentApi) {
                try {
                    this.target.openTeamPkDialog(o)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(this.target, "startTeamPkDialog", o, e)
                }
            }

            if (o is WebCloseTeamPkWebComponentApi) {
                try {
                    this.target.closeTeamPkDialog(o)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(this.target, "closeTeamPkbDialog", o, e)
                }
            }
        }
    }

}

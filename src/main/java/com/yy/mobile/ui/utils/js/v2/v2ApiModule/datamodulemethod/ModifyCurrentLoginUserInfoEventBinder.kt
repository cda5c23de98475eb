/*
 * Connects ModifyCurrentLoginUserInfo to RxBus: once bound, each
 * IUserClient_onRequestEditUser_EventArgs is passed to the target's onRequestEditUserRsp. Any
 * exception there is reported to BusEventErrorHandler instead of propagating.
 */
package com.yy.mobile.ui.utils.js.v2.v2ApiModule.datamodulemethod

import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IUserClient_onRequestEditUser_EventArgs
import com.yy.mobile.sniper.BusEventErrorHandler

class ModifyCurrentLoginUserInfoEventBinder : EventProxy<ModifyCurrentLoginUserInfo>() {

    override fun projectEventConsume(event: Any) {
        // Events that arrive while the invoke flag is false are dropped.
        if (!invoke.get()) {
            return
        }
        when (event) {
            is IUserClient_onRequestEditUser_EventArgs -> {
                runCatching {
                    target.onRequestEditUserRsp(event)
                }.onFailure {
                    BusEventErrorHandler.reportError(target, "onRequestEditUserRsp", event, it)
                }
            }
        }
    }

    override fun bindEvent(target : ModifyCurrentLoginUserInfo) {
        // compareAndSet lets only the first bind subscribe; binding again while already bound
        // changes nothing.
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            val disposable = RxBus.getDefault().register(IUserClient_onRequestEditUser_EventArgs::class.java, true)
                .subscribe(mProjectConsumer)
            mSniperDisposableList.add(disposable)
        }
    }

}

/*
 * Connects a BasePersonalCardComponent to RxBus. bindEvent subscribes seven event types to one
 * consumer, and projectEventConsume routes each incoming event to the matching component call.
 * Both use the shared invoke flag, so registration happens once and events are ignored until
 * binding has happened. Every dispatch is wrapped so that a thrown error is reported through
 * BusEventErrorHandler instead of reaching the bus.
 */
package com.yy.mobile.ui.personalcard.component

import com.duowan.mobile.basemedia.api.event.ReadyLeaveChannelEvent
import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onChangeRoomId_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onProhibitBlackGoldUser_EventArgs
import com.yy.mobile.plugin.main.events.IProfileBasicClient_addRevenueBusinessView_EventArgs
import com.yy.mobile.sniper.BusEventErrorHandler
import com.garvato.event.infocard.UserInfoCardPopupInterceptArgs
import com.garvato.event.profile.AddPersonalInfoPopupExtendLayoutArgs

class BasePersonalCardComponentEventBinder : EventProxy<BasePersonalCardComponent<*, *>>() {

    override fun bindEvent(target: BasePersonalCardComponent<*, *>?) {
        // compareAndSet lets only the first bindEvent register; later calls return without
        // touching target or the subscriptions.
        if (!invoke.compareAndSet(false, true)) {
            return
        }
        this.target = target
        // Each Disposable is kept in mSniperDisposableList, and every subscription feeds the same
        // mProjectConsumer, so each event type adds one entry.
        mSniperDisposableList.add(RxBus.getDefault().register(ReadyLeaveChannelEvent::class.java, true).subscribe(mProjectConsumer))
        mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs::class.java, true).subscribe(mProjectConsumer))
        mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onChangeRoomId_EventArgs::class.java, true).subscribe(mProjectConsumer))
        mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onProhibitBlackGoldUser_EventArgs::class.java, true).subscribe(mProjectConsumer))
        mSniperDisposableList.add(RxBus.getDefault().register(UserInfoCardPopupInterceptArgs::class.java, true).subscribe(mProjectConsumer))
        mSniperDisposableList.add(RxBus.getDefault().register(IProfileBasicClient_addRevenueBusinessView_EventArgs::class.java, true).subscribe(mProjectConsumer))
        mSniperDisposableList.add(RxBus.getDefault().register(AddPersonalInfoPopupExtendLayoutArgs::class.java, true).subscribe(mProjectConsumer))
    }

    public override fun projectEventConsume(arg: Any?) {
        // Drops events while invoke is false, for example before bindEvent has run.
        if (!invoke.get()) {
            return
        }
        // Each branch catches its own Throwable, so a failing handler is reported with its method
        // label and the remaining checks still run.
        if (arg is ReadyLeaveChannelEvent) {
            try {
                this.target.onReadyLeaveChannel(arg)
            } catch (throwable: Throwable) {
                BusEventErrorHandler.reportError(this.target, "onReadyLeaveChannel", arg, throwable)
            }
        }
        if (arg is IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
            try {
                this.target.onJoinChannelSuccess(arg)
            } catch (throwable: Throwable) {
                BusEventErrorHandler.reportError(this.target, "onJoinChannelSuccess", arg, throwable)
            }
        }
        if (arg is IChannelLinkClient_onChangeRoomId_EventArgs) {
            try {
                this.target.onChangeRoomId(arg)
            } catch (throwable: Throwable) {
                BusEventErrorHandler.reportError(this.target, "onChannelIdChange", arg, throwable)
            }
        }
        if (arg is IChannelLinkClient_onProhibitBlackGoldUser_EventArgs) {
            try {
               this.target.onProhibitBlackGoldUser(arg)
            } catch (throwable: Throwable) {
                BusEventErrorHandler.reportError(this.target, "onProhibitBlackGoldUser", arg, throwable)
            }
        }
        if (arg is UserInfoCardPopupInterceptArgs) {
            try {
                // Only stores the intercept args on the component; onArchivesClick reads them
                // later to decide whether to stop.
                this.target.interceptArgs = arg
            } catch (throwable: Throwable) {
                BusEventErrorHandler.reportError(this.target, "onUserInfoCardPopupIntercept", arg, throwable)
            }
        }
        if (arg is IProfileBasicClient_addRevenueBusinessView_EventArgs) {
            try {
                // Revenue business view args are handed to addCenterView for placement on the
                // card.
                this.target.addCenterView(arg)
            } catch (throwable: Throwable) {
                BusEventErrorHandler.reportError(this.target, "addCenterView", arg, throwable)
            }
        }
        if (arg is AddPersonalInfoPopupExtendLayoutArgs) {
            try {
                this.target.onAddExtendLayout(arg)
            } catch (throwable: Throwable) {
                BusEventErrorHandler.reportError(this.target, "onAddExtendLayout", arg, throwable)
            }
        }
    }
}

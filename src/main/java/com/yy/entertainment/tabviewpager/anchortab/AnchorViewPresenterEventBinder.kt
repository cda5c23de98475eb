/*
 * Connects the default RxBus to AnchorViewPresenter. bindEvent subscribes one shared consumer to
 * nine event types, and projectEventConsume routes each delivered object to the presenter handler
 * for its type. The invoke flag gates both steps: repeated bindEvent calls register nothing more,
 * and events are dropped while the flag is false. Each handler runs in its own try block. A thrown
 * error goes to BusEventErrorHandler with the presenter, a label and the event, and does not
 * propagate out of the consumer.
 */
package com.yy.entertainment.tabviewpager.anchortab

import com.duowan.mobile.basemedia.api.event.OfficialInfoNoticeEvent
import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelInfo_EventArgs
import com.yy.mobile.plugin.main.events.IProfileClient_onQueryFansNum_EventArgs
import com.yy.mobile.plugin.main.events.IProfileClient_onRequestProfile_EventArgs
import com.yy.mobile.plugin.main.events.IUserClient_onRequestDetailUserInfo_EventArgs
import com.yy.mobile.sniper.BusEventErrorHandler
import com.garvato.core.mobilelive.MobileLiveDesc
import com.garvato.core.mobilelive.MobileLiveRoomType

class AnchorViewPresenterEventBinder : EventProxy<AnchorViewPresenter>() {
    override fun bindEvent(target: AnchorViewPresenter) {
        // compareAndSet lets registration happen only while the flag is false. A second call while
        // bound registers nothing and keeps the first target.
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            // Every subscription uses mProjectConsumer and is collected in mSniperDisposableList.
            // Each event type here has a matching branch in projectEventConsume.
            mSniperDisposableList.add(RxBus.getDefault().register(IProfileClient_onRequestProfile_EventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_updateCurrentChannelInfo_EventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(MobileLiveRoomType::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(IProfileClient_onQueryFansNum_EventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(IUserClient_onRequestDetailUserInfo_EventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(MobileLiveDesc::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(OfficialInfoNoticeEvent::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(IAuthClient_onLoginSucceed_EventArgs::class.java, true).subscribe(mProjectConsumer))
        }
    }

    override fun projectEventConsume(o: Any?) {
        // Checked for every event, so anything delivered while the flag is false is ignored.
        if (invoke.get()) {
            // The checks are separate ifs, not else-if; each event class matches exactly one
            // branch here.
            if (o is IProfileClient_onRequestProfile_EventArgs) {
                try {
                    target.onRequestProfile(o)
                } catch (throwable: Throwable) {
                    BusEventErrorHandler.reportError(target, "onRequestProfile", o, throwable)
                }

            }
            if (o is IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
                try {
                    target.onJoinChannelSuccess(o)
                } catch (throwable: Throwable) {
                    BusEventErrorHandler.reportError(target, "onJoinChannelSuccess", o, throwable)
                }

            }
            // Report labels do not always equal method names. This one is
            // updateCurrentChannelInfo, and queryRoomType, updateChannelTitle and
            // updateOfficialNotice below differ the same way.
            if (o is IChannelLinkClient_updateCurrentChannelInfo_EventArgs) {
                try {
                    target.onUpdateCurrentChannelInfo(o)
                } catch (throwable: Throwable) {
                    BusEventErrorHandler.reportError(target, "updateCurrentChannelInfo", o, throwable)
                }

            }
            // MobileLiveRoomType and MobileLiveDesc are delivered as the event objects themselves,
            // without an EventArgs wrapper.
            if (o is MobileLiveRoomType) {
                try {
                    target.onQueryRoomType(o)
                } catch (throwable: Throwable) {
                    BusEventErrorHandler.reportError(target, "queryRoomType", o, throwable)
                }

            }
            if (o is IProfileClient_onQueryFansNum_EventArgs) {
                try {
                    target.onQueryFansNum(o)
                } catch (throwable: Throwable) {
                    BusEventErrorHandler.reportError(target, "onQueryFansNum", o, throwable)
                }

            }
            // This handler sets the nickname and icon. An error here is reported, and later
            // branches and later events are still processed.
            if (o is IUserClient_onRequestDetailUserInfo_EventArgs) {
                try {
                    target.onRequestDetailUserInfo(o)
                } catch (throwable: Throwable) {
                    BusEventErrorHandler.reportError(target, "onRequestDetailUserInfo", o, throwable)
                }

            }
            if (o is MobileLiveDesc) {
                try {
                    target.onUpdateChannelTitle(o)
                } catch (throwable: Throwable) {
                    BusEventErrorHandler.reportError(target, "updateChannelTitle", o, throwable)
                }

            }
            if (o is OfficialInfoNoticeEvent) {
                try {
                    target.onOfficialInfoNotice(o)
                } catch (throwable: Throwable) {
                    BusEventErrorHandler.reportError(target, "updateOfficialNotice", o, throwable)
                }

            }
            if (o is IAuthClient_onLoginSucceed_EventArgs) {
                try {
                    target.onLoginSucceed(o)
                } catch (throwable: Throwable) {
                    BusEventErrorHandler.reportError(target, "onLoginSucceed", o, throwable)
                }

            }
        }
    }
}

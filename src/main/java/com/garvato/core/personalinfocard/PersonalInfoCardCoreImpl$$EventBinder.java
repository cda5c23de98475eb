/*
 * Connects PersonalInfoCardCoreImpl to the RxBus by subscribing its drag-add-mic and
 * invite-to-link-mic events, then routes each delivered event to the matching host handler by
 * type. All subscriptions feed one consumer, and events are dispatched only while invoke is true.
 */
package com.garvato.core.personalinfocard;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.livebasebiz.event.ILianMaiClient_onInviteLianMai_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelMicStateClient_channelMicStateDragAddMic_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class PersonalInfoCardCoreImpl$$EventBinder extends EventProxy<PersonalInfoCardCoreImpl> {
    @Override
    public void bindEvent(PersonalInfoCardCoreImpl host) {
        // compareAndSet lets only the first bind register, so repeated onEventBind calls do not
        // add duplicate subscriptions.
        if (invoke.compareAndSet(false, true)) {
            target = host;
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelMicStateClient_channelMicStateDragAddMic_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(ILianMaiClient_onInviteLianMai_EventArgs.class, true).subscribe(mProjectConsumer));
        }
    }

    @Override
    public void projectEventConsume(Object event) {
        PersonalInfoCardCoreImpl host = target;
        if (invoke.get()) {
            if (event instanceof IChannelMicStateClient_channelMicStateDragAddMic_EventArgs) {
                // Each handler is wrapped so that a throw is passed to BusEventErrorHandler
                // instead of escaping from projectEventConsume.
                try {
                    host.onChannelMicStateDragAddMic((IChannelMicStateClient_channelMicStateDragAddMic_EventArgs) event);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(host, "channelMicStateDragAddMic", event, e);
                }
            }
            if (event instanceof ILianMaiClient_onInviteLianMai_EventArgs) {
                try {
                    host.onInviteLianMai((ILianMaiClient_onInviteLianMai_EventArgs) event);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(host, "onInviteLianMai", event, e);
                }
            }
        }
    }
}

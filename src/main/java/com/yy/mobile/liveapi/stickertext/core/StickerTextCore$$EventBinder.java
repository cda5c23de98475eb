/*
 * Routes three channel and video stream bus events to StickerTextCore. bindEvent subscribes one
 * shared consumer to each event type on RxBus and keeps the disposables in the inherited list.
 * projectEventConsume then sends each delivered object, by its type, to the matching handler on
 * the bound target.
 */
package com.yy.mobile.liveapi.stickertext.core;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.streamcompat.VideoStreamListSizeChangeEvent;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class StickerTextCore$$EventBinder extends EventProxy<StickerTextCore> { 

    @Override 
    public void bindEvent(StickerTextCore target) { 
        // The atomic flag lets binding happen once. A later call, even with another target,
        // neither replaces the target nor adds duplicate subscriptions.
        if (invoke.compareAndSet(false, true)) { 
            this.target = target;
        mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs.class, true).subscribe(mProjectConsumer)); 
        mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs.class, true).subscribe(mProjectConsumer)); 
        mSniperDisposableList.add(RxBus.getDefault().register(VideoStreamListSizeChangeEvent.class, true).subscribe(mProjectConsumer)); 
        }
    } 


    @Override 
    public void projectEventConsume(Object o){ 
        // Events are handled only while the bound flag is set.
        if (invoke.get()) {
            if (o instanceof IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
                try{
                       target.onJoinChannelSuccess((IChannelLinkClient_onJoinChannelSuccess_EventArgs)o);
                }catch (Throwable e){
                    BusEventErrorHandler.reportError(target,"onJoinChannelSuccess", o,e);
                 }
             }
            if (o instanceof IChannelLinkClient_leaveCurrentChannel_EventArgs) {
                try{
                       target.onLeaveChannel((IChannelLinkClient_leaveCurrentChannel_EventArgs)o);
                }catch (Throwable e){
                    BusEventErrorHandler.reportError(target,"onLeaveChannel", o,e);
                 }
             }
            // The checks are separate ifs rather than else-ifs, so an object matching several
            // types would reach each of those handlers.
            if (o instanceof VideoStreamListSizeChangeEvent) {
                try{
                       target.onVideoSizeChange((VideoStreamListSizeChangeEvent)o);
                }catch (Throwable e){
                    BusEventErrorHandler.reportError(target,"onVideoSizeChange", o,e);
                 }
             }
        }
    } 
}

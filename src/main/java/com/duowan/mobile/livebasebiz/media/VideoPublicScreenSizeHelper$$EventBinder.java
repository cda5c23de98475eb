/*
 * Connects a VideoPublicScreenSizeHelper to RxBus. bindEvent subscribes the shared project
 * consumer to four event classes, and projectEventConsume sends each received event to the
 * matching helper method. The atomic invoke flag guards both steps: a second bind is ignored, and
 * events that arrive while the flag is false are dropped. Every dispatch is wrapped, so a
 * throwable from the helper goes to BusEventErrorHandler instead of escaping to the bus.
 */
package com.duowan.mobile.livebasebiz.media;

import com.duowan.mobile.livebasebiz.event.IVideoRectChangeEventArgs;
import com.duowan.mobile.livebasebiz.event.PublicScreenSizeChangeEventArgs;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.event.video.MediaVideoViewSiteChangeEvent;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class VideoPublicScreenSizeHelper$$EventBinder extends EventProxy<VideoPublicScreenSizeHelper> {
     @Override
     public void bindEvent(VideoPublicScreenSizeHelper target){
        // compareAndSet lets binding happen once per binder; later calls keep the first target and
        // its subscriptions.
        if (this.invoke.compareAndSet(false, true)) {
            this.target = target;
            
            // Each subscription's disposable is kept in mSniperDisposableList, held by the
            // EventProxy base, so it can be disposed later.
            this.mSniperDisposableList.add(RxBus.getDefault().register(PublicScreenSizeChangeEventArgs.class, true).subscribe(this.mProjectConsumer));
            this.mSniperDisposableList.add(RxBus.getDefault().register(MediaVideoViewSiteChangeEvent.class, true).subscribe(this.mProjectConsumer));
            this.mSniperDisposableList.add(RxBus.getDefault().register(IVideoRectChangeEventArgs.class, true).subscribe(this.mProjectConsumer));
            this.mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs.class, true).subscribe(this.mProjectConsumer));
        }
    }

    @Override
    public void projectEventConsume(Object event) {
        if(this.invoke.get()){
            // These are separate ifs rather than else-ifs, so an event that is an instance of
            // several of these types reaches each matching handler in turn.
            if (event instanceof PublicScreenSizeChangeEventArgs) {
                try{
                    this.target.onPublicScreenSizeChange((PublicScreenSizeChangeEventArgs) event);
                } catch (Throwable throwable) {
                    BusEventErrorHandler.reportError(this.target,"onPublicScreenSizeChange", event, throwable);

                }
            }
            if (event instanceof MediaVideoViewSiteChangeEvent) {
                try{
                    this.target.onMediaVideoViewSiteChange((MediaVideoViewSiteChangeEvent) event);
                } catch (Throwable throwable) {
                    BusEventErrorHandler.reportError(this.target,"onMediaVideoViewSiteChange", event, throwable);

                }
            }
            if (event instanceof IVideoRectChangeEventArgs) {
                try{
                    this.target.onAnchorVideoRectChanged((IVideoRectChangeEventArgs) event);
                } catch (Throwable throwable) {
                    BusEventErrorHandler.reportError(this.target,"onAnchorVideoRectChanged", event, throwable);

                }
            }
            if (event instanceof IChannelLinkClient_leaveCurrentChannel_EventArgs) {
                try{
                    this.target.onLeaveCurrentChannel((IChannelLinkClient_leaveCurrentChannel_EventArgs) event);
                } catch (Throwable throwable) {
                    BusEventErrorHandler.reportError(this.target,"leaveCurrentChannel", event, throwable);

                }
            }
       }
    }
}

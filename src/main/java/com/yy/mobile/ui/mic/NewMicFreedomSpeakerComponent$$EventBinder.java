/*
 * Connects the speaker component to two bus events. A queued mic speaker list goes to
 * onMicSpeakerListChanged, and a current channel info update goes to onCurrentChannelInfoUpdated.
 * bindEvent subscribes to both once, and projectEventConsume dispatches only while the invoke flag
 * is set. A handler's Throwable is reported with its event name rather than rethrown.
 */
package com.yy.mobile.ui.mic;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelInfo_EventArgs;
import com.yy.mobile.plugin.main.events.IMediaClient_onQueneMicSpeakerList_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class NewMicFreedomSpeakerComponent$$EventBinder extends EventProxy<NewMicFreedomSpeakerComponent> {
  @Override
  public void projectEventConsume(Object subscriber) {
    if (invoke.get()) {
      // Each event type has its own try block, so an error report names exactly the handler that
      // failed.
      if (subscriber instanceof IMediaClient_onQueneMicSpeakerList_EventArgs) {
        try {
          target.onMicSpeakerListChanged(((IMediaClient_onQueneMicSpeakerList_EventArgs) subscriber));
        } catch(Throwable th) {
          BusEventErrorHandler.reportError(target, "onQueneMicSpeakerList", subscriber, th);
        }
      }
      if (subscriber instanceof IChannelLinkClient_updateCurrentChannelInfo_EventArgs) {
        try {
          target.onCurrentChannelInfoUpdated(((IChannelLinkClient_updateCurrentChannelInfo_EventArgs) subscriber));
        } catch(Throwable th) {
          BusEventErrorHandler.reportError(target, "updateCurrentChannelInfo", subscriber, th);
        }
      }
    }
  }

  @Override
  public void bindEvent(NewMicFreedomSpeakerComponent targetObject) {
    // The compareAndSet guard keeps repeated binds from adding duplicate subscriptions for either
    // event.
    if (invoke.compareAndSet(false, true)) {
      target = targetObject;
      mSniperDisposableList.add(RxBus.getDefault().register(IMediaClient_onQueneMicSpeakerList_EventArgs.class, true).subscribe(this.mProjectConsumer));
      mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_updateCurrentChannelInfo_EventArgs.class, true).subscribe(this.mProjectConsumer));
    }
  }
}

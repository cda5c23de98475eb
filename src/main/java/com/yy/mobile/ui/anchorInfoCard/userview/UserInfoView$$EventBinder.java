/*
 * Connects a UserInfoView to RxBus for two event types and forwards each event to the matching
 * handler on that view. bindEvent puts both subscriptions into mSniperDisposableList, and both
 * feed mProjectConsumer, which ends up in projectEventConsume.
 */
package com.yy.mobile.ui.anchorInfoCard.userview;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs;
import com.yy.mobile.plugin.main.events.ITrueLoveClient_onQueryAnchorRoomId_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class UserInfoView$$EventBinder extends EventProxy<UserInfoView> {
  @Override
  public void bindEvent(UserInfoView target) {
    // compareAndSet lets only the first bind store the target and subscribe, so a second call
    // while still bound adds no duplicate subscriptions.
    if(invoke.compareAndSet(false, true)) {
      this.target = target;
      mSniperDisposableList.add(RxBus.getDefault().register(ITrueLoveClient_onQueryAnchorRoomId_EventArgs.class, true).subscribe(mProjectConsumer));
      mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs.class, true).subscribe(mProjectConsumer));
    }
  }

  @Override
  public void projectEventConsume(Object o) {
    // Events are acted on only while invoke is true and are routed by instanceof; a handler's
    // exception goes to BusEventErrorHandler with the handler name instead of being rethrown.
    if(invoke.get()) {
        if (o instanceof ITrueLoveClient_onQueryAnchorRoomId_EventArgs) {
          try {
            target.onQueryAnchorRoomId((ITrueLoveClient_onQueryAnchorRoomId_EventArgs)o);
          } catch (Throwable e) {
            BusEventErrorHandler.reportError(target, "onQueryAnchorRoomId", o, e);
          }
        }
      if (o instanceof IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs) {
        try {
          target.onUpdateCurrentChannelMicQueue((IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs)o);
        } catch (Throwable e) {
          BusEventErrorHandler.reportError(target, "updateCurrentChannelMicQueue", o, e);
        }
      }
    }
  }
}

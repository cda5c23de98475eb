/*
 * Connects an AnnualFestivalController to four bus event types: year-ceremony config updates,
 * video view site changes, channel join success and chat input toggles. bindEvent registers all
 * four subscriptions at most once while the invoke flag is set. projectEventConsume forwards each
 * event to the matching controller method and reports any error it throws along with the method
 * name.
 */
package com.yy.live.module.annualfestival;

import com.duowan.mobile.livebasebiz.event.IChatEmotionClient_onChatInputSwitch_EventArgs;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.event.video.MediaVideoViewSiteChangeEvent;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;
import com.garvato.core.annualfestival.YearCeremonyConfigEvent;

public class AnnualFestivalController$$EventBinder extends EventProxy<AnnualFestivalController> {
  @Override
  public void bindEvent(AnnualFestivalController target) {
    // The same flag guards binding and gates projectEventConsume, so events delivered while it is
    // false are dropped.
    if (invoke.compareAndSet(false, true)) {
      this.target = target;
      mSniperDisposableList.add(
        RxBus.getDefault().register(YearCeremonyConfigEvent.class,true).subscribe(mProjectConsumer)
      );
      mSniperDisposableList.add(
        RxBus.getDefault().register(MediaVideoViewSiteChangeEvent.class,true).subscribe(mProjectConsumer)
      );
      mSniperDisposableList.add(
        RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs.class,true).subscribe(mProjectConsumer)
      );
      mSniperDisposableList.add(
        RxBus.getDefault().register(IChatEmotionClient_onChatInputSwitch_EventArgs.class,true).subscribe(mProjectConsumer)
      );
    }
  }

  @Override
  public void projectEventConsume(Object event) {
    if (invoke.get()) {
      // The checks are independent ifs, not else-ifs, so an object matching several types reaches
      // each of those handlers.
      if (event instanceof YearCeremonyConfigEvent) {
        try {
          target.onAnnualFestivalDataChanged((YearCeremonyConfigEvent)event);
        } catch (Throwable th) {
          // Errors go to BusEventErrorHandler instead of propagating, so a failing handler does
          // not stop the remaining type checks.
          BusEventErrorHandler.reportError(target, "onAnnualFestivalDataChanged", event, th);
        }
      }
      if (event instanceof MediaVideoViewSiteChangeEvent) {
        try {
          target.onMediaVideoViewSiteChange((MediaVideoViewSiteChangeEvent)event);
        } catch (Throwable th) {
          BusEventErrorHandler.reportError(target, "onMediaVideoViewSiteChange", event, th);
        }
      }
      if (event instanceof IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
        try {
          target.onJoinChannelSuccess((IChannelLinkClient_onJoinChannelSuccess_EventArgs)event);
        } catch (Throwable th) {
          BusEventErrorHandler.reportError(target, "onJoinChannelSuccess", event, th);
        }
      }
      if (event instanceof IChatEmotionClient_onChatInputSwitch_EventArgs) {
        try {
          target.onChatInputSwitch((IChatEmotionClient_onChatInputSwitch_EventArgs)event);
        } catch (Throwable th) {
          BusEventErrorHandler.reportError(target, "onChatInputSwitch", event, th);
        }
      }
    }
  }
}

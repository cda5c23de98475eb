/*
 * Routes bus events to an ActMedalController. bindEvent subscribes the project consumer to
 * join-channel and mic-queue events on the default RxBus, and the plugin consumer to medal-info
 * responses on the "Live" plugin bus. Each consume method checks the shared invoke flag, matches
 * the event by type and calls the matching handler on the stored target. Any Throwable a handler
 * throws is reported through BusEventErrorHandler rather than passed on to the bus.
 */
package com.yy.mobile.ui.actmedal;

public class ActMedalController$$EventBinder extends com.yy.android.sniper.api.event.EventProxy<ActMedalController>{
  @Override
  public void bindEvent(ActMedalController target) {

    // The compare-and-set lets only the first call made while invoke is false store the target and
    // subscribe, so repeated binds add no duplicate subscriptions.
    if (invoke.compareAndSet(false, true)) {
      this.target = target;
      mSniperDisposableList.add(com.yy.mobile.RxBus.getDefault().toObservable(com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs.class, true).subscribe(mProjectConsumer));
      mSniperDisposableList.add(com.yy.mobile.RxBus.getDefault().toObservable(com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs.class, true).subscribe(mProjectConsumer));
      
      // The medal-info subscription is made only when the "Live" plugin bus exists and is an
      // RxBus; otherwise medal responses never reach the target.
      if (com.yy.android.sniper.api.event.EventApi.getPluginBus("Live") != null && com.yy.android.sniper.api.event.EventApi.getPluginBus("Live") instanceof com.yy.mobile.RxBus) {
        mSniperDisposableList.add(((com.yy.mobile.RxBus) com.yy.android.sniper.api.event.EventApi.getPluginBus("Live")).toObservable(com.duowan.mobile.entlive.events.IActMedalClient_onActMedalInfoRsp_EventArgs.class, true).subscribe(mPluginConsumer));
      }
    }
  }

  @Override
  public void pluginEventConsume(Object event) {
    // Events that arrive while invoke is false are dropped without calling the target.
    if (!invoke.get()){
      return;
    }

    if(event instanceof com.duowan.mobile.entlive.events.IActMedalClient_onActMedalInfoRsp_EventArgs) {

      try {
        target.onActMedalInfoRsp( (com.duowan.mobile.entlive.events.IActMedalClient_onActMedalInfoRsp_EventArgs) event);

      } catch(Throwable e) {
        com.yy.mobile.sniper.BusEventErrorHandler.reportError(target, "onActMedalInfoRsp", event, e);
      }

    }
  }

  @Override
  public void projectEventConsume(Object event) {
    if (!invoke.get()){
      return;
    }

    if(event instanceof com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs) {

      try {
        target.onJoinChannelSuccess( (com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs) event);

      } catch(Throwable e) {
        com.yy.mobile.sniper.BusEventErrorHandler.reportError(target, "onJoinChannelSuccess", event, e);
      }

    }
    if(event instanceof com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs) {

      try {
        target.onUpdateCurrentChannelMicQueue( (com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs) event);

      } catch(Throwable e) {
        com.yy.mobile.sniper.BusEventErrorHandler.reportError(target, "updateCurrentChannelMicQueue", event, e);
      }

    }
  }
}

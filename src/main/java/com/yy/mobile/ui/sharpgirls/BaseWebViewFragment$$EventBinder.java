/*
 * Connects a BaseWebViewFragment to event buses. bindEvent stores the fragment, subscribes six
 * event types on the default RxBus and three shake events on the "plugin_livebasesdk" bus, and
 * keeps every subscription in mSniperDisposableList. Default-bus events go through
 * mProjectConsumer and plugin-bus events through mPluginConsumer, both held by EventProxy.
 * projectEventConsume and pluginEventConsume then test the event's class and call the matching
 * fragment handler. Both dispatchers act only while invoke is true, the flag that bindEvent sets.
 */
package com.yy.mobile.ui.sharpgirls;

import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.event.SendWebViewBroadcastEvent;
import com.yy.mobile.event.TakeScreenShotEventArgs;
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs;
import com.yy.mobile.plugin.main.events.IAuthClient_onLogout_EventArgs;
import com.yy.mobile.plugin.main.events.IShakeClient_onShakeCountEvent_EventArgs;
import com.yy.mobile.plugin.main.events.IShakeClient_onShakeEndEvent_EventArgs;
import com.yy.mobile.plugin.main.events.IShakeClient_onShakeStartEvent_EventArgs;
import com.yy.mobile.ui.webview.event.IWebViewClient_reqRunJsFun_EventArgs;
import com.garvato.core.pay.RechargeEvent;

public class BaseWebViewFragment$$EventBinder extends EventProxy<BaseWebViewFragment>  {
  @Override
  public void bindEvent(BaseWebViewFragment target) {
    // compareAndSet makes binding happen once: a second call while invoke is already true
    // subscribes nothing, so no handler is registered twice.
    if (invoke.compareAndSet(false, true)) {
      this.target = target;
      mSniperDisposableList.add(RxBus.getDefault().register(IWebViewClient_reqRunJsFun_EventArgs.class, true).subscribe(mProjectConsumer));
      mSniperDisposableList.add(RxBus.getDefault().register(IAuthClient_onLoginSucceed_EventArgs.class, true).subscribe(mProjectConsumer));
      mSniperDisposableList.add(RxBus.getDefault().register(TakeScreenShotEventArgs.class, true).subscribe(mProjectConsumer));
      mSniperDisposableList.add(RxBus.getDefault().register(SendWebViewBroadcastEvent.class, true).subscribe(mProjectConsumer));
      mSniperDisposableList.add(RxBus.getDefault().register(RechargeEvent.class, true).subscribe(mProjectConsumer));
      mSniperDisposableList.add(RxBus.getDefault().register(IAuthClient_onLogout_EventArgs.class, true).subscribe(mProjectConsumer));
      // The shake subscriptions are made only when the plugin bus exists and is an RxBus.
      // Otherwise the fragment binds without them and never receives shake events. The bus is
      // looked up again for each check.
      if(EventApi.getPluginBus("plugin_livebasesdk") != null && EventApi.getPluginBus("plugin_livebasesdk") instanceof RxBus){
        mSniperDisposableList.add(((RxBus)EventApi.getPluginBus("plugin_livebasesdk")).register(IShakeClient_onShakeStartEvent_EventArgs.class, true).subscribe(mPluginConsumer));
      };
      if(EventApi.getPluginBus("plugin_livebasesdk") != null && EventApi.getPluginBus("plugin_livebasesdk") instanceof RxBus){
        mSniperDisposableList.add(((RxBus)EventApi.getPluginBus("plugin_livebasesdk")).register(IShakeClient_onShakeEndEvent_EventArgs.class, true).subscribe(mPluginConsumer));
      };
      if(EventApi.getPluginBus("plugin_livebasesdk") != null && EventApi.getPluginBus("plugin_livebasesdk") instanceof RxBus){
        mSniperDisposableList.add(((RxBus)EventApi.getPluginBus("plugin_livebasesdk")).register(IShakeClient_onShakeCountEvent_EventArgs.class, true).subscribe(mPluginConsumer));
      };
    }
  }

  @Override
  public void pluginEventConsume(Object object) {
    // Events that arrive while invoke is false are dropped. The type checks below are separate
    // ifs, not else-ifs, so an object matching several types reaches every matching handler.
    if (invoke.get()) {
      
      if (object instanceof IShakeClient_onShakeStartEvent_EventArgs) {
        target.onShakeStart((IShakeClient_onShakeStartEvent_EventArgs)object);
      }
      if (object instanceof IShakeClient_onShakeEndEvent_EventArgs) {
        target.onShakeEnd((IShakeClient_onShakeEndEvent_EventArgs)object);
      }
      if (object instanceof IShakeClient_onShakeCountEvent_EventArgs) {
        target.onShakeCount((IShakeClient_onShakeCountEvent_EventArgs)object);
      }
    }
  }
  
  @Override
  public void projectEventConsume(Object object) {
    // Same gate and same independent checks as the plugin path, here for the six default-bus event
    // types.
    if (invoke.get()) {
      
      if (object instanceof IWebViewClient_reqRunJsFun_EventArgs) {
        target.onRunJsFunction((IWebViewClient_reqRunJsFun_EventArgs)object);
      }
      if (object instanceof IAuthClient_onLoginSucceed_EventArgs) {
        target.onLoginSucceed((IAuthClient_onLoginSucceed_EventArgs)object);
      }
      if (object instanceof TakeScreenShotEventArgs) {
        target.onScreenShotEvent((TakeScreenShotEventArgs)object);
      }
      if (object instanceof SendWebViewBroadcastEvent) {
        target.onSendWebViewBroadcastEvent((SendWebViewBroadcastEvent)object);
      }
      if (object instanceof RechargeEvent) {
        target.onRechargeEvent((RechargeEvent)object);
      }
      if (object instanceof IAuthClient_onLogout_EventArgs) {
        target.onLogoutEvent((IAuthClient_onLogout_EventArgs)object);
      }
    }
  }
  
}
